package alma.obsprep.ot.editors.sciencegoals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled panel of labelled rows, each label left of its component; the editors of a science goal
 * lay out their fields in such panels.
 */
public class FormPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The next free grid row. It only grows, so rows stack in the order they are added.
	 */
	private int rows;

	/**
	 * @param title the title of the border, or null for none
	 */
	public FormPanel(String title) {
		super(new GridBagLayout());
		if (title != null) {
			setBorder(BorderFactory.createTitledBorder(title));
		}
	}

	/**
	 * Adds a row; a null label lets the component span the row.
	 *
	 * @return the label made, or null
	 */
	public JLabel row(String label, JComponent component) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = rows++;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		JLabel l = null;
		if (label != null) {
			l = new JLabel(label);
			add(l, c);
		}
		// A label sits in column 0 and its component in column 1. Without a label the component
		// starts at column 0 and spans both.
		c.gridx = label == null ? 0 : 1;
		c.gridwidth = label == null ? 2 : 1;
		// The component column takes all spare width; labels keep their preferred size.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(component, c);
		return l;
	}
}
