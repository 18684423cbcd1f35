package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of an ACA correlator configuration.
 */
public class ACACorrelatorConfigurationT extends AbstractCorrelatorConfigurationT {

	/**
	 * Unlike BLCorrelatorConfigurationT, adds nothing to the base, so it has no dump duration.
	 */
	private static final long serialVersionUID = 1L;
}
