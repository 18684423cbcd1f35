package alma.common.sensitivitycalculatorcore.lookup;

/*
 * Stand-in for the atmosphere data type returned by the outside library class
 * alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * AtmosphereData: atmosphere figures at one frequency for one water vapour column.
 */
public class AtmosphereData {

	/** Zenith opacity. */
	private double tau;

	public double getTau() {
		return tau;
	}
}
