package alma.Control.LOSolutions;

import alma.Control.LO2Parameters;

/*
 * Stand-in for the outside library class alma.Control.LOSolutions.LOSolutions, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * LOSolutions.
 */
public class LOSolutions {

	/**
	 * Frequency of the given LO2 in Hz.
	 */
	public static double getLO2Freq(LO2Parameters lo2) {
		throw new UnsupportedOperationException("gap");
	}
}
