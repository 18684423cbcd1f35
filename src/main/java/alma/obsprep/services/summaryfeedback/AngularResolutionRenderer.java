package alma.obsprep.services.summaryfeedback;

import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;

/**
 * Renders an angular resolution, or a range of them, in milliarcseconds below one arcsecond and
 * in arcseconds from there on.
 */
public class AngularResolutionRenderer extends SummaryTableCellRendererFactory.SummaryTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final String milliarcFormat;

	private final String arcsecFormat;

	/**
	 * @param milliarcFormat format of the value in mas, e.g. "%.0f mas"
	 * @param arcsecFormat format of the value in arcsec, e.g. "%.2f \""
	 */
	public AngularResolutionRenderer(String milliarcFormat, String arcsecFormat) {
		this.milliarcFormat = milliarcFormat;
		this.arcsecFormat = arcsecFormat;
	}

	@Override
	String format(Object value) {
		if (value instanceof VupRange<?>) {
			VupRange<?> range = (VupRange<?>) value;
			// Each end is formatted on its own, so one range can mix units, e.g. "800 mas - 1.20
			// "".
			return format(range.min()) + " - " + format(range.max());
		}
		if (!(value instanceof Angle)) {
			// Null and any non-Angle value render as an empty cell.
			return "";
		}
		double arcsec = ((Angle) value).getContentInUnits(Angle.UNIT_ARCSEC);
		// Below 1 arcsec, 0.25 arcsec shows as "250 mas" with "%.0f mas". Exactly 1.0 arcsec
		// already shows in arcseconds.
		return arcsec < 1.0 ? String.format(milliarcFormat, arcsec * 1000.0) : String.format(arcsecFormat, arcsec);
	}
}
