package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Flux;
import alma.valuetypes.UserFrequency;

/**
 * ExpectedProperties: the properties the PI expects of a science target's source.
 */
public class ExpectedProperties extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ExpectedProperties(ExpectedPropertiesT castorObject) {
		super(castorObject);
	}

	/** @return new properties: no flux, no line width, no polarization */
	static ExpectedProperties createExpectedProperties() {
		// Only the fluxes and the line width are set in initAsNew. The polarisation percentages
		// keep the bean's values.
		ExpectedProperties properties = new ExpectedProperties(new ExpectedPropertiesT());
		properties.initAsNew();
		return properties;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// These go through the setters, so each fires a change from null. Both fluxes start at 0
		// mJy and the line width at 0 GHz.
		setExpectedPeakFluxDensity(Flux.createFlux(0, Flux.UNIT_MJY));
		setExpectedPeakLineFluxDensity(Flux.createFlux(0, Flux.UNIT_MJY));
		setExpectedLineWidth(UserFrequency.createUserFrequencyGHZ(0));
	}

	@Override
	public ExpectedPropertiesT getCastorObject() {
		return (ExpectedPropertiesT) super.getCastorObject();
	}

	public void setExpectedPeakFluxDensity(Flux expectedPeakFluxDensity) {
		// The previous flux is wrapped before it is replaced, so the event carries the old value.
		Object old = wrap(getCastorObject().getExpectedPeakFluxDensity());
		getCastorObject().setExpectedPeakFluxDensity((FluxT) adopt(expectedPeakFluxDensity));
		firePropertyChange("expectedPeakFluxDensity", old, expectedPeakFluxDensity);
	}

	public void setExpectedPeakLineFluxDensity(Flux expectedPeakLineFluxDensity) {
		Object old = wrap(getCastorObject().getExpectedPeakLineFluxDensity());
		getCastorObject().setExpectedPeakLineFluxDensity((FluxT) adopt(expectedPeakLineFluxDensity));
		firePropertyChange("expectedPeakLineFluxDensity", old, expectedPeakLineFluxDensity);
	}

	public void setExpectedLineWidth(UserFrequency expectedLineWidth) {
		Object old = wrap(getCastorObject().getExpectedLineWidth());
		getCastorObject().setExpectedLineWidth((UserFrequencyT) adopt(expectedLineWidth));
		firePropertyChange("expectedLineWidth", old, expectedLineWidth);
	}

	/**
	 * Sets the desired linear polarisation of the continuum, in percent.
	 */
	public void setDesiredPolarizationPercentage(double percentage) {
		// The old primitive is boxed for the event. The percentage is not limited to 0 to 100.
		Object old = getCastorObject().getDesiredPolarizationPercentage();
		getCastorObject().setDesiredPolarizationPercentage(percentage);
		firePropertyChange("desiredPolarizationPercentage", old, percentage);
	}

	/**
	 * Sets the desired linear polarisation of the line, in percent.
	 */
	public void setDesiredLinePolarizationPercentage(double percentage) {
		// No range check is made here either, and the value is stored as given.
		Object old = getCastorObject().getDesiredLinePolarizationPercentage();
		getCastorObject().setDesiredLinePolarizationPercentage(percentage);
		firePropertyChange("desiredLinePolarizationPercentage", old, percentage);
	}

	/**
	 * Sets the desired circular polarisation of the continuum, in percent.
	 */
	public void setDesiredCircularPolarizationPercentage(double percentage) {
		// The old value is read before the change, so listeners see both values.
		Object old = getCastorObject().getDesiredCircularPolarizationPercentage();
		getCastorObject().setDesiredCircularPolarizationPercentage(percentage);
		firePropertyChange("desiredCircularPolarizationPercentage", old, percentage);
	}

	/**
	 * Sets the desired circular polarisation of the line, in percent.
	 */
	public void setDesiredLineCircularPolarizationPercentage(double percentage) {
		// Each of the four percentages fires its own property name.
		Object old = getCastorObject().getDesiredLineCircularPolarizationPercentage();
		getCastorObject().setDesiredLineCircularPolarizationPercentage(percentage);
		firePropertyChange("desiredLineCircularPolarizationPercentage", old, percentage);
	}
}
