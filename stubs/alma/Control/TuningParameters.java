package alma.Control;

/*
 * Stand-in for the outside library class alma.Control.TuningParameters, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * TuningParameters: a tuning of the local oscillators, the first LO and one second LO per
 * baseband.
 */
public class TuningParameters {

	/** The first LO, in Hz. */
	public double LO1Frequency;

	/** The LO2 settings, one per baseband. */
	public LO2Parameters[] LO2;
}
