/*
 * Holds the bandpass calibration settings, here just the default integration time. New instances
 * come from the factory, which runs initAsNew before handing the object over, and each change of
 * the time is reported as a property event with old and new values.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The parameters of the bandpass calibration scans.
 */
public class BandpassCalParameters extends ObservingParameters {

	public BandpassCalParameters(BandpassCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new BandpassCalParameters with its defaults; the scheduling block adds it to itself. */
	public static BandpassCalParameters createBandpassCalParameters() {
		BandpassCalParameters parameters = new BandpassCalParameters(new BandpassCalParametersT());
		parameters.initAsNew();
		return parameters;
	}

	@Override
	public BandpassCalParametersT getCastorObject() {
		return (BandpassCalParametersT) super.getCastorObject();
	}

	public Time getDefaultIntegrationTime() {
		return wrap(getCastorObject().getDefaultIntegrationTime());
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		// Taken before the bean changes so listeners get the prior time.
		Time old = getDefaultIntegrationTime();
		getCastorObject().setDefaultIntegrationTime((TimeT) adopt(defaultIntegrationTime));
		firePropertyChange("defaultIntegrationTime", old, defaultIntegrationTime);
	}
}
