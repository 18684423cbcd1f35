package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of delay calibration parameters.
 */
public class DelayCalParametersT extends ObservingParametersT {

	/**
	 * Adds no state beyond ObservingParametersT; only the type differs.
	 */
	private static final long serialVersionUID = 1L;
}
