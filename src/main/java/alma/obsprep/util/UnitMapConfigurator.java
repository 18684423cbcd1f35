package alma.obsprep.util;

/**
 * UnitMapConfigurator: registers the unit maps of all quantities with
 * {@link alma.hla.runtime.obsprep.util.UnitMap}.
 */
public class UnitMapConfigurator {

	public static void configureUnitMaps() {
		throw new UnsupportedOperationException("gap");
	}
}
