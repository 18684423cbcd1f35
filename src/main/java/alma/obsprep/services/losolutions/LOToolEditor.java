package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;

/**
 * LOToolEditor: the view of the LO tool (receiver, baseband tables, LO1, results).
 */
public class LOToolEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** Receiver band text shown when no band is chosen. */
	public static final String UNDEFINED_RXB = "undefined";

	public static final FieldID RECEIVERTYPE_FID = new FieldID("Receiver Type");

	public static final FieldID RECEIVERBAND_FID = new FieldID("Receiver Band");

	public static final FieldID HARDWAREINFO_FID = new FieldID("Hardware Info");

	public static final FieldID ADDBUTTON_FID = new FieldID("Add");

	public static final FieldID DELETEBUTTON_FID = new FieldID("Delete");

	public static final FieldID CALCBUTTON_FID = new FieldID("Calculate");

	public static final FieldID FEEDBACK_FID = new FieldID("Feedback");

	public static final FieldID REQUESTLO1_FID = new FieldID("Request LO1");

	/**
	 * The receiver types offered in the receiver type chooser.
	 */
	public enum ReceiverType {
		SSB(false),
		DSB(true);

		/** true for a double sideband receiver */
		final boolean isDsb;

		ReceiverType(boolean isDsb) {
			this.isDsb = isDsb;
		}

		/**
		 * The receiver type shown by the given chooser text.
		 */
		static ReceiverType getItem(String text) {
			throw new UnsupportedOperationException("gap");
		}
	}

	@Override
	protected void build() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Index of the selected row of the baseband table shown, -1 if none.
	 */
	public int getSelectedRow() {
		throw new UnsupportedOperationException("gap");
	}
}
