package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a baseline correlator spectral window.
 */
public class BLSpectralWindowT extends AbstractSpectralWindowT {

	/**
	 * Adds no state; its type alone tells it apart from ACASpectralWindowT.
	 */
	private static final long serialVersionUID = 1L;
}
