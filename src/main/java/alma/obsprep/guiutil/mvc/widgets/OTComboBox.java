package alma.obsprep.guiutil.mvc.widgets;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * A combo box panel that can mark its current value as valid or invalid.
 */
public class OTComboBox extends JPanel {

	private static final long serialVersionUID = 1L;

	public void addActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeActionListener(ActionListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSelectedItem(Object item) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Shows whether the selected value is one the model accepts.
	 */
	public void setValid(boolean valid) {
		throw new UnsupportedOperationException("gap");
	}

	public int getItemCount() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getItemAt(int index) {
		throw new UnsupportedOperationException("gap");
	}
}
