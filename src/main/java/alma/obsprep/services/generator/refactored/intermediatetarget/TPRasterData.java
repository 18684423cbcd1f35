package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.valuetypes.Time;

/**
 * TPRasterData: timing of a total power raster map of one target.
 */
public class TPRasterData {

	/** Time to scan the rectangle once. */
	private Time t_rect;

	/** Expected total integration time on source, over all repeats. */
	private Time t_expectedTotalITOS;

	/**
	 * @param t_rect time to scan the rectangle once
	 * @param t_expectedTotalITOS expected total integration time on source
	 */
	public TPRasterData(Time t_rect, Time t_expectedTotalITOS) {
		// Both times are stored as given, with no check for null. Nothing here relates one time to
		// the other.
		this.t_rect = t_rect;
		this.t_expectedTotalITOS = t_expectedTotalITOS;
	}

	public Time getT_rect() {
		return t_rect;
	}

	public Time getT_expectedTotalITOS() {
		return t_expectedTotalITOS;
	}
}
