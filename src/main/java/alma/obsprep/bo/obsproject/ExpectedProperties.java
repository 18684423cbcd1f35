package alma.obsprep.bo.obsproject;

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
	protected ExpectedProperties(Object castorObject) {
		super(castorObject);
	}

	public void setExpectedPeakFluxDensity(Flux expectedPeakFluxDensity) {
		throw new UnsupportedOperationException("gap");
	}

	public void setExpectedPeakLineFluxDensity(Flux expectedPeakLineFluxDensity) {
		throw new UnsupportedOperationException("gap");
	}

	public void setExpectedLineWidth(UserFrequency expectedLineWidth) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the desired linear polarisation of the continuum, in percent.
	 */
	public void setDesiredPolarizationPercentage(double percentage) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the desired linear polarisation of the line, in percent.
	 */
	public void setDesiredLinePolarizationPercentage(double percentage) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the desired circular polarisation of the continuum, in percent.
	 */
	public void setDesiredCircularPolarizationPercentage(double percentage) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the desired circular polarisation of the line, in percent.
	 */
	public void setDesiredLineCircularPolarizationPercentage(double percentage) {
		throw new UnsupportedOperationException("gap");
	}
}
