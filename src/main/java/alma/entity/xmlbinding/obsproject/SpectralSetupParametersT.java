/*
 * Gathers a goal's spectral setup: type and polarisation strings, two frequencies, an advanced
 * setup and two lists. The window list is typed to the abstract window class, so
 * ScienceSpectralWindowT and SpectralScanT objects can sit side by side in it, and a reader must
 * check each entry's runtime type before using subclass getters. Both lists start empty and are
 * handed out and stored by reference, so edits made through a getter change this object.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SpectralSetupParametersT: Castor bean of the spectral setup of a science goal.
 */
public class SpectralSetupParametersT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Free-text strings, and no set of allowed values is checked here.
	 */
	private String type;
	private String polarisation;
	private FrequencyT representativeFrequency;
	private FrequencyT singleContinuumFrequency;
	private AdvancedSpectralSetupT advancedSpectralSetup;
	/**
	 * Setting this to null makes the getter return null rather than an empty list, so code that
	 * loops over it would then need a null check.
	 */
	private List<AbstractScienceSpectralWindowT> abstractScienceSpectralWindow = new ArrayList<>();
	private List<OverlaidSpectralLineT> overlaidSpectralLine = new ArrayList<>();

	public String getType() { return type; }

	public void setType(String type) { this.type = type; }

	public String getPolarisation() { return polarisation; }

	public void setPolarisation(String polarisation) { this.polarisation = polarisation; }

	public FrequencyT getRepresentativeFrequency() { return representativeFrequency; }

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) { this.representativeFrequency = representativeFrequency; }

	public FrequencyT getSingleContinuumFrequency() { return singleContinuumFrequency; }

	public void setSingleContinuumFrequency(FrequencyT singleContinuumFrequency) { this.singleContinuumFrequency = singleContinuumFrequency; }

	public AdvancedSpectralSetupT getAdvancedSpectralSetup() { return advancedSpectralSetup; }

	public void setAdvancedSpectralSetup(AdvancedSpectralSetupT advancedSpectralSetup) { this.advancedSpectralSetup = advancedSpectralSetup; }

	public List<AbstractScienceSpectralWindowT> getAbstractScienceSpectralWindow() { return abstractScienceSpectralWindow; }

	public void setAbstractScienceSpectralWindow(List<AbstractScienceSpectralWindowT> abstractScienceSpectralWindow) { this.abstractScienceSpectralWindow = abstractScienceSpectralWindow; }

	public List<OverlaidSpectralLineT> getOverlaidSpectralLine() { return overlaidSpectralLine; }

	public void setOverlaidSpectralLine(List<OverlaidSpectralLineT> overlaidSpectralLine) { this.overlaidSpectralLine = overlaidSpectralLine; }
}
