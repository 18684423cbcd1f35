package alma.obsprep.ot.editors.misc;

import javax.swing.JPanel;

/**
 * A panel to pick a date and time, kept as ISO 8601 text.
 */
public class IsoDatePicker extends JPanel {

	private static final long serialVersionUID = 1L;
}
