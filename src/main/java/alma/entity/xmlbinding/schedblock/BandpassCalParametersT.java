package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of bandpass calibration parameters.
 */
public class BandpassCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;
}
