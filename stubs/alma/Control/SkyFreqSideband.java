package alma.Control;

/*
 * Stand-in for the outside library enum alma.Control.SkyFreqSideband, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * The sideband(s), lower, upper or both, in which a second LO observes the sky frequency.
 */
public enum SkyFreqSideband {
	LSB,
	USB,
	DSB
}
