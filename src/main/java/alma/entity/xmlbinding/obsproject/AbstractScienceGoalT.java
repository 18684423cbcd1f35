/*
 * Holds what every kind of goal shares: a name, a free-text note, the ID of its ObsUnitSet and two
 * nested setup beans. Subclasses such as ObservatoryGoalT and OpticalPointingScienceGoalT add
 * their own fields, and ObsProgramT keeps all goals in one list typed by this class.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * AbstractScienceGoalT: Castor bean of what every goal of a proposal or programme holds; the
 * ObsUnitSet of the goal is referred to by its ID.
 */
public abstract class AbstractScienceGoalT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String note;
	/**
	 * A plain string; nothing in this bean checks that an ObsUnitSet with this ID exists.
	 */
	private String obsUnitSetRef;
	/**
	 * Both setup beans are null until set, so a reader must check them before following them.
	 */
	private SpectralSetupParametersT spectralSetupParameters;
	private CalibrationSetupParametersT calibrationSetupParameters;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getNote() { return note; }

	public void setNote(String note) { this.note = note; }

	public String getObsUnitSetRef() { return obsUnitSetRef; }

	public void setObsUnitSetRef(String obsUnitSetRef) { this.obsUnitSetRef = obsUnitSetRef; }

	public SpectralSetupParametersT getSpectralSetupParameters() { return spectralSetupParameters; }

	public void setSpectralSetupParameters(SpectralSetupParametersT spectralSetupParameters) { this.spectralSetupParameters = spectralSetupParameters; }

	public CalibrationSetupParametersT getCalibrationSetupParameters() { return calibrationSetupParameters; }

	public void setCalibrationSetupParameters(CalibrationSetupParametersT calibrationSetupParameters) { this.calibrationSetupParameters = calibrationSetupParameters; }
}
