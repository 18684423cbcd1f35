package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of focus calibration parameters.
 */
public class FocusCalParametersT extends ObservingParametersT {

	/**
	 * Adds no state beyond ObservingParametersT; only the type differs.
	 */
	private static final long serialVersionUID = 1L;
}
