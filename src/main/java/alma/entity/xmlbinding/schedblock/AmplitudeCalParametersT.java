package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of amplitude calibration parameters.
 */
public class AmplitudeCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;
}
