/*
 * Holds the amplitude calibration settings, of which only the default integration time is handled
 * here. A new instance comes from the factory, which runs initAsNew before returning it, and each
 * change of the time is reported as a property event.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The parameters of the amplitude calibration scans.
 */
public class AmplitudeCalParameters extends ObservingParameters {

	public AmplitudeCalParameters(AmplitudeCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new AmplitudeCalParameters with its defaults; the scheduling block adds it to itself. */
	public static AmplitudeCalParameters createAmplitudeCalParameters() {
		AmplitudeCalParameters parameters = new AmplitudeCalParameters(new AmplitudeCalParametersT());
		parameters.initAsNew();
		return parameters;
	}

	@Override
	public AmplitudeCalParametersT getCastorObject() {
		return (AmplitudeCalParametersT) super.getCastorObject();
	}

	public Time getDefaultIntegrationTime() {
		return wrap(getCastorObject().getDefaultIntegrationTime());
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		// Captured before the bean changes so the event holds the prior time.
		Time old = getDefaultIntegrationTime();
		getCastorObject().setDefaultIntegrationTime((TimeT) adopt(defaultIntegrationTime));
		firePropertyChange("defaultIntegrationTime", old, defaultIntegrationTime);
	}
}
