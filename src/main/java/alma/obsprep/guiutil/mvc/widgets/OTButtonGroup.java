package alma.obsprep.guiutil.mvc.widgets;

import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of radio buttons of which one is selected, addressed by their labels.
 */
public class OTButtonGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * One radio button per label.
	 */
	public OTButtonGroup(String[] labels) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the button whose model value (client property
	 *         {@link alma.obsprep.guiutil.mvc.View#BO_MAPPING_CLIENT_PROPERTY}) is the given one,
	 *         or null if none is
	 */
	public JRadioButton findButtonWithBOMapping(String boValue) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Selects the button with this label.
	 */
	public void setSelectedItem(String label) {
		throw new UnsupportedOperationException("gap");
	}

	public void addActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}
}
