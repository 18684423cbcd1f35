package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a baseline correlator configuration.
 */
public class BLCorrelatorConfigurationT extends AbstractCorrelatorConfigurationT {

	private static final long serialVersionUID = 1L;
}
