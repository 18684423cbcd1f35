/*
 * Phase calibration scan parameters, adding a cycle time, a default integration time and a data
 * origin to the inherited name and subscan duration. The createPhaseCalParameters factory builds a
 * fresh castor object and runs initAsNew before returning it. Each setter captures the current
 * value first, stores the new one and fires a property change under the property's name.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PhaseCalParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The parameters of the phase calibration scans.
 */
public class PhaseCalParameters extends ObservingParameters {

	public PhaseCalParameters(PhaseCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new PhaseCalParameters with its defaults; the scheduling block adds it to itself. */
	public static PhaseCalParameters createPhaseCalParameters() {
		PhaseCalParameters parameters = new PhaseCalParameters(new PhaseCalParametersT());
		parameters.initAsNew();
		return parameters;
	}

	@Override
	public PhaseCalParametersT getCastorObject() {
		// The cast holds because the only constructor takes a PhaseCalParametersT and passes it
		// up.
		return (PhaseCalParametersT) super.getCastorObject();
	}

	public Time getCycleTime() {
		return wrap(getCastorObject().getCycleTime());
	}

	public void setCycleTime(Time cycleTime) {
		Time old = wrap(getCastorObject().getCycleTime());
		// The Time value object is adopted and cast to TimeT, the form the castor document stores.
		getCastorObject().setCycleTime((TimeT) adopt(cycleTime));
		firePropertyChange("cycleTime", old, cycleTime);
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		Time old = wrap(getCastorObject().getDefaultIntegrationTime());
		getCastorObject().setDefaultIntegrationTime((TimeT) adopt(defaultIntegrationTime));
		firePropertyChange("defaultIntegrationTime", old, defaultIntegrationTime);
	}

	/** Where the calibration data come from. */
	public String getDataOrigin() {
		return getCastorObject().getDataOrigin();
	}

	public Time getDefaultIntegrationTime() {
		return wrap(getCastorObject().getDefaultIntegrationTime());
	}

	public void setDataOrigin(String dataOrigin) {
		// The data origin is a plain string, so it is stored as given without adopt, unlike the
		// Time values.
		String old = getDataOrigin();
		getCastorObject().setDataOrigin(dataOrigin);
		firePropertyChange("dataOrigin", old, dataOrigin);
	}
}
