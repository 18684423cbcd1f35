package alma.Control.LOSolutions;

/*
 * Stand-in for the outside library enum alma.Control.LOSolutions.SidebandSelect, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * The sideband wanted for a baseband of an LO solution: lower, upper, both, or unknown.
 */
public enum SidebandSelect {
	Lower,
	Upper,
	Both,
	Unknown
}
