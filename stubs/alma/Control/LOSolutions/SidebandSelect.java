package alma.Control.LOSolutions;

/*
 * Stand-in for the outside library enum alma.Control.LOSolutions.SidebandSelect, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * SidebandSelect.
 */
public enum SidebandSelect {
	Lower,
	Upper,
	Both,
	Unknown
}
