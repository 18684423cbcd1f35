package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A combo box panel that can mark its current value as valid or invalid: an invalid value is
 * framed and written in red. The action listeners hear of the items the user picks, with the
 * event's source this panel.
 */
public class OTComboBox extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JComboBox<Object> comboBox = new JComboBox<Object>();

	private final CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<ActionListener>();

	public OTComboBox(Object[] items) {
		super(new BorderLayout());
		for (Object item : items) comboBox.addItem(item);
		// Attached after the items are added, so selecting the first item is not forwarded. Every
		// later action event is forwarded, setSelectedItem calls included.
		comboBox.addActionListener(e -> {
			ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getActionCommand());
			for (ActionListener l : listeners) l.actionPerformed(event);
		});
		add(comboBox, BorderLayout.CENTER);
		// Valid and invalid borders are both 1 pixel wide, so switching them never moves the
		// layout.
		setValid(true);
	}

	/** @return the combo box inside this panel */
	public JComboBox<Object> getComboBox() {
		return comboBox;
	}

	/** Adds the listener unless it is null or already added. */
	public void addActionListener(ActionListener listener) {
		if (listener != null) listeners.addIfAbsent(listener);
	}

	public void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}

	public void setSelectedItem(Object item) {
		comboBox.setSelectedItem(item);
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	/**
	 * Shows whether the selected value is one the model accepts.
	 */
	public void setValid(boolean valid) {
		comboBox.setForeground(valid ? Color.BLACK : Color.RED);
		setBorder(valid ? BorderFactory.createEmptyBorder(1, 1, 1, 1) : BorderFactory.createLineBorder(Color.RED));
	}

	public int getItemCount() {
		return comboBox.getItemCount();
	}

	public Object getItemAt(int index) {
		return comboBox.getItemAt(index);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		comboBox.setEnabled(enabled);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		comboBox.setToolTipText(text);
	}
}
