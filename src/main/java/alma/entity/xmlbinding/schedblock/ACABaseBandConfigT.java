package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of the ACA correlator configuration of one baseband.
 */
public class ACABaseBandConfigT extends AbstractBaseBandConfigT {

	/**
	 * Adds no state; its type alone tells it apart from BLBaseBandConfigT.
	 */
	private static final long serialVersionUID = 1L;
}
