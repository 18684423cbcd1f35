package alma.Control;

/*
 * Stand-in for the outside library enum alma.Control.SkyFreqSideband, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * SkyFreqSideband.
 */
public enum SkyFreqSideband {
	LSB,
	USB,
	DSB
}
