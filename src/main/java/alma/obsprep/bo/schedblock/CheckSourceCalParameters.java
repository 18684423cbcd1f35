/*
 * Holds the check source scan settings: a cycle time, a default integration time and the origin of
 * the calibration data. Each setter reads the stored value, writes the new one and then reports
 * the pair as a property event. New instances come from the factory, which runs initAsNew.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CheckSourceCalParametersT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.Time;

/**
 * The parameters of the check source scans.
 */
public class CheckSourceCalParameters extends ObservingParameters {

	public CheckSourceCalParameters(CheckSourceCalParametersT castorObject) {
		super(castorObject);
	}

	public static CheckSourceCalParameters createCheckSourceCalParameters() {
		CheckSourceCalParameters parameters = new CheckSourceCalParameters(new CheckSourceCalParametersT());
		parameters.initAsNew();
		return parameters;
	}

	@Override
	public CheckSourceCalParametersT getCastorObject() {
		return (CheckSourceCalParametersT) super.getCastorObject();
	}

	public Time getCycleTime() {
		return wrap(getCastorObject().getCycleTime());
	}

	public Time getDefaultIntegrationTime() {
		return wrap(getCastorObject().getDefaultIntegrationTime());
	}

	public void setCycleTime(Time cycleTime) {
		// The old value is wrapped from the bean before the set, so it reflects the stored cycle
		// time and not the argument.
		Time old = wrap(getCastorObject().getCycleTime());
		getCastorObject().setCycleTime((TimeT) adopt(cycleTime));
		firePropertyChange("cycleTime", old, cycleTime);
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		Time old = wrap(getCastorObject().getDefaultIntegrationTime());
		getCastorObject().setDefaultIntegrationTime((TimeT) adopt(defaultIntegrationTime));
		firePropertyChange("defaultIntegrationTime", old, defaultIntegrationTime);
	}

	/** Sets where the calibration data come from. */
	public void setDataOrigin(String dataOrigin) {
		String old = getCastorObject().getDataOrigin();
		getCastorObject().setDataOrigin(dataOrigin);
		firePropertyChange("dataOrigin", old, dataOrigin);
	}
}
