package alma.obsprep.services.summaryfeedback;

/**
 * Renders an angular resolution in milliarcseconds or arcseconds, whichever reads better.
 */
public class AngularResolutionRenderer extends SummaryTableCellRendererFactory.SummaryTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public AngularResolutionRenderer(String milliarcFormat, String arcsecFormat) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	String format(Object value) {
		throw new UnsupportedOperationException("gap");
	}
}
