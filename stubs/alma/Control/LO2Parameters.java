package alma.Control;

/*
 * Stand-in for the outside library class alma.Control.LO2Parameters, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * LO2Parameters: the tuning of one baseband's second LO.
 */
public class LO2Parameters {

	/** The sideband(s) of the sky frequency this LO2 observes. */
	public SkyFreqSideband skyFreqSideband;

	/** The LO2 frequency, in Hz. */
	public double LO2Frequency;
}
