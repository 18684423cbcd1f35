package alma.obsprep.services.summaryfeedback;

import alma.obsprep.util.VupRange;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Renders the sensitivities at the two ends of a range of angular resolutions, given as a range
 * of user sensitivities carrying their beams: the flux density once, then the temperatures.
 */
public class ARRangeSensitivityRenderer extends SummaryTableCellRendererFactory.SummaryTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final SummaryTableCellRendererFactory.SummaryTableCellRenderer pair;

	public ARRangeSensitivityRenderer(String fluxFormat, String tempFormat) {
		pair = new SummaryTableCellRendererFactory().getSensitivityARRangeRenderer(fluxFormat, tempFormat);
	}

	@Override
	String format(Object value) {
		// Anything but a VupRange, null included, renders as an empty cell.
		if (!(value instanceof VupRange<?>)) {
			return "";
		}
		VupRange<?> range = (VupRange<?>) value;
		// Passed to the pair renderer as a two-element list, lower end first.
		return pair.format(new ArrayList<Object>(Arrays.asList(range.min(), range.max())));
	}
}
