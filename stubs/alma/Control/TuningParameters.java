package alma.Control;

/*
 * Stand-in for the outside library class alma.Control.TuningParameters, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * TuningParameters.
 */
public class TuningParameters {

	/** The LO2 settings, one per baseband. */
	public LO2Parameters[] LO2;
}
