package alma.obsprep.guiutil.mvc.widgets;

import alma.obsprep.guiutil.mvc.View;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel of radio buttons of which one is selected, addressed by their labels. Each button also
 * carries the model value it stands for (client property {@link View#BO_MAPPING_CLIENT_PROPERTY},
 * its label unless set otherwise) and its label ({@link View#UI_MAPPING_CLIENT_PROPERTY}). The
 * action listeners hear of the buttons the user clicks, with the event's source this group.
 */
public class OTButtonGroup extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<JRadioButton> buttons = new ArrayList<JRadioButton>();

	private final ButtonGroup group = new ButtonGroup();

	private final CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<ActionListener>();

	/**
	 * One radio button per label, side by side.
	 */
	public OTButtonGroup(String[] labels) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		for (String label : labels) {
			JRadioButton b = new JRadioButton(label);
			// Named after its label, so the button can be found by name.
			b.setName(label);
			// Until setBOMapping is called, a button stands for its own label.
			b.putClientProperty(View.BO_MAPPING_CLIENT_PROPERTY, label);
			b.putClientProperty(View.UI_MAPPING_CLIENT_PROPERTY, label);
			b.addActionListener(e -> {
				// Listeners get this group as source and the button's label as command.
				ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label);
				// Button action events come from clicks, not from setSelected, so setSelectedItem
				// tells no listener.
				for (ActionListener l : listeners) l.actionPerformed(event);
			});
			buttons.add(b);
			group.add(b);
			add(b);
		}
	}

	/**
	 * Lays the buttons out in a grid of the given rows and columns (0 for as many as needed).
	 */
	public void setGrid(int rows, int columns) {
		// Replaces the side-by-side layout. GridLayout throws IllegalArgumentException when rows
		// and columns are both 0.
		setLayout(new GridLayout(rows, columns));
	}

	/**
	 * Makes button i stand for values[i] in the model.
	 */
	public void setBOMapping(String[] values) {
		// values needs an entry for each button; extra entries are ignored, and fewer throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).putClientProperty(View.BO_MAPPING_CLIENT_PROPERTY, values[i]);
		}
	}

	/**
	 * @return the button whose model value (client property
	 *         {@link alma.obsprep.guiutil.mvc.View#BO_MAPPING_CLIENT_PROPERTY}) is the given one,
	 *         or null if none is
	 */
	public JRadioButton findButtonWithBOMapping(String boValue) {
		for (JRadioButton b : buttons) {
			// A null boValue never matches.
			if (b.getClientProperty(View.BO_MAPPING_CLIENT_PROPERTY).equals(boValue)) return b;
		}
		return null;
	}

	/**
	 * Selects the button with this label.
	 * @throws IllegalArgumentException if no button has this label
	 */
	public void setSelectedItem(String label) {
		for (JRadioButton b : buttons) {
			// Matches the label, not the model value.
			if (b.getText().equals(label)) {
				// The ButtonGroup clears the previous selection.
				b.setSelected(true);
				return;
			}
		}
		throw new IllegalArgumentException("No button labelled " + label);
	}

	/**
	 * @return the model value of the selected button, or null when none is selected
	 */
	public String getSelectedValue() {
		for (JRadioButton b : buttons) {
			if (b.isSelected()) return (String) b.getClientProperty(View.BO_MAPPING_CLIENT_PROPERTY);
		}
		return null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JRadioButton b : buttons) b.setEnabled(enabled);
	}

	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		// JPanel's constructor can call setForeground before the field initializers run, while
		// buttons is still null.
		if (buttons != null) {
			for (JRadioButton b : buttons) b.setForeground(fg);
		}
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		for (JRadioButton b : buttons) b.setToolTipText(text);
	}

	/** Adds the listener unless it is null or already added. */
	public void addActionListener(ActionListener listener) {
		// Copy-on-write, so a listener may add or remove listeners while an event is handed out.
		if (listener != null) listeners.addIfAbsent(listener);
	}

	public void removeActionListener(ActionListener listener) {
		listeners.remove(listener);
	}
}
