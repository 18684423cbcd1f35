package alma.obsprep.services.summaryfeedback;

/**
 * Renders the sensitivities over a range of angular resolutions, as flux density and
 * temperature.
 */
public class ARRangeSensitivityRenderer extends SummaryTableCellRendererFactory.SummaryTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public ARRangeSensitivityRenderer(String fluxFormat, String tempFormat) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	String format(Object value) {
		throw new UnsupportedOperationException("gap");
	}
}
