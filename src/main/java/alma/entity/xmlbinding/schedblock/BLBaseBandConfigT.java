package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of the baseline correlator configuration of one baseband.
 */
public class BLBaseBandConfigT extends AbstractBaseBandConfigT {

	/**
	 * Adds no state; its type alone tells it apart from ACABaseBandConfigT.
	 */
	private static final long serialVersionUID = 1L;
}
