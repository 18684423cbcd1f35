/*
 * Holds what the user expects of a source: a peak flux density and a peak line flux density as
 * FluxT, an expected line width as UserFrequencyT, and four desired polarization percentages as
 * plain doubles.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;

import java.io.Serializable;

/**
 * ExpectedPropertiesT: Castor bean of the expected properties of a source.
 */
public class ExpectedPropertiesT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three value-type fields start null; callers must test them before reading their values.
	 */
	private FluxT expectedPeakFluxDensity;
	private FluxT expectedPeakLineFluxDensity;
	private UserFrequencyT expectedLineWidth;
	/**
	 * The four percentages are primitive doubles. A fresh bean reads 0.0 for each, which looks the
	 * same as an explicit 0.0, so a reader cannot tell "not set" from "zero". No range is applied:
	 * setDesiredPolarizationPercentage(150.0) stores 150.0 as given.
	 */
	private double desiredPolarizationPercentage;
	private double desiredLinePolarizationPercentage;
	/**
	 * The circular pair mirrors the two fields above field for field; setting any one of the four
	 * leaves the other three unchanged.
	 */
	private double desiredCircularPolarizationPercentage;
	private double desiredLineCircularPolarizationPercentage;

	public FluxT getExpectedPeakFluxDensity() { return expectedPeakFluxDensity; }

	public void setExpectedPeakFluxDensity(FluxT expectedPeakFluxDensity) { this.expectedPeakFluxDensity = expectedPeakFluxDensity; }

	public FluxT getExpectedPeakLineFluxDensity() { return expectedPeakLineFluxDensity; }

	public void setExpectedPeakLineFluxDensity(FluxT expectedPeakLineFluxDensity) { this.expectedPeakLineFluxDensity = expectedPeakLineFluxDensity; }

	public UserFrequencyT getExpectedLineWidth() { return expectedLineWidth; }

	public void setExpectedLineWidth(UserFrequencyT expectedLineWidth) { this.expectedLineWidth = expectedLineWidth; }

	public double getDesiredPolarizationPercentage() { return desiredPolarizationPercentage; }

	public void setDesiredPolarizationPercentage(double desiredPolarizationPercentage) { this.desiredPolarizationPercentage = desiredPolarizationPercentage; }

	public double getDesiredLinePolarizationPercentage() { return desiredLinePolarizationPercentage; }

	public void setDesiredLinePolarizationPercentage(double desiredLinePolarizationPercentage) { this.desiredLinePolarizationPercentage = desiredLinePolarizationPercentage; }

	public double getDesiredCircularPolarizationPercentage() { return desiredCircularPolarizationPercentage; }

	public void setDesiredCircularPolarizationPercentage(double desiredCircularPolarizationPercentage) { this.desiredCircularPolarizationPercentage = desiredCircularPolarizationPercentage; }

	public double getDesiredLineCircularPolarizationPercentage() { return desiredLineCircularPolarizationPercentage; }

	public void setDesiredLineCircularPolarizationPercentage(double desiredLineCircularPolarizationPercentage) { this.desiredLineCircularPolarizationPercentage = desiredLineCircularPolarizationPercentage; }
}
