package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a spectral spec.
 */
public class SpectralSpecT extends AbstractInstrumentSpecT {

	private static final long serialVersionUID = 1L;
}
