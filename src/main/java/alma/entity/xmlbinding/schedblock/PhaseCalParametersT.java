package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of phase calibration parameters.
 */
public class PhaseCalParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;
}
