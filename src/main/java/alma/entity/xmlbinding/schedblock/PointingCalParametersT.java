package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of pointing calibration parameters.
 */
public class PointingCalParametersT extends ObservingParametersT {

	/**
	 * Adds no state beyond ObservingParametersT; only the type differs.
	 */
	private static final long serialVersionUID = 1L;
}
