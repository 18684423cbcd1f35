package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of check source calibration parameters.
 */
public class CheckSourceCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;
}
