package alma.common.sensitivitycalculatorcore.enumerations;

/*
 * Stand-in for the outside library enum alma.common.sensitivitycalculatorcore.enumerations.Polarization, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Polarization: how many polarizations the receivers record.
 */
public enum Polarization {
	SINGLE("Single", 1),
	DUAL("Dual", 2);

	private final String name;

	private final int count;

	Polarization(String name, int count) {
		this.name = name;
		this.count = count;
	}

	/**
	 * The number of polarizations recorded, which multiplies the data in the radiometer equation.
	 */
	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The polarization of the given display name.
	 *
	 * @throws IllegalArgumentException for an unknown name
	 */
	public static Polarization getPolarization(String name) {
		for (Polarization p : values()) {
			if (p.name.equals(name)) {
				return p;
			}
		}
		throw new IllegalArgumentException("No polarization is named " + name);
	}
}
