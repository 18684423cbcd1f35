package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of an ACA correlator spectral window.
 */
public class ACASpectralWindowT extends AbstractSpectralWindowT {

	/**
	 * Adds no state; its type alone tells it apart from BLSpectralWindowT.
	 */
	private static final long serialVersionUID = 1L;
}
