package alma.common.sensitivitycalculatorcore.enumerations;

/*
 * Stand-in for the outside library enum alma.common.sensitivitycalculatorcore.enumerations.Polarization, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Polarization.
 */
public enum Polarization {
	;

	/**
	 * The polarization of the given display name.
	 */
	public static Polarization getPolarization(String name) {
		throw new UnsupportedOperationException("gap");
	}
}
