package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of polarization calibration parameters.
 */
public class PolarizationCalParametersT extends ObservingParametersT {

	/**
	 * Adds no state beyond ObservingParametersT; only the type differs.
	 */
	private static final long serialVersionUID = 1L;
}
