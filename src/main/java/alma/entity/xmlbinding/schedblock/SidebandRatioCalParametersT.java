package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of sideband ratio calibration parameters.
 */
public class SidebandRatioCalParametersT extends ObservingParametersT {

	/**
	 * Adds no fields; only the class sets it apart from other observing parameters.
	 */
	private static final long serialVersionUID = 1L;
}
