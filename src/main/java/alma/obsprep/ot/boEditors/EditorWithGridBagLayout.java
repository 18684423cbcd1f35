/*
 * Provides an abstract Swing editor base that lays out its widgets with one GridBagLayout and a
 * shared GridBagConstraints object that acts as a cursor. build creates the layout and
 * constraints, calls the subclass's addComponents, and then appends Show All/Hide All buttons when
 * more than one collapsible group exists. The add* helpers build a widget with the make* factories
 * and place it in one of four ways: on a new full-width line, next to the previous cell, below it,
 * or as a label in column 0 with the widget filling the rest of the row. Collapsible group panels
 * record their expand and collapse buttons in shared lists, so the global buttons and shift-clicks
 * can drive every group. Static helpers size and centre dialogs on the screen.
 */
package alma.obsprep.ot.boEditors;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.guiutil.mvc.verifiers.IntegerVerifier;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.guiutil.mvc.widgets.OTComboBox;
import alma.obsprep.guiutil.mvc.widgets.OTFileArea;
import alma.obsprep.guiutil.mvc.widgets.OTTextArea;
import alma.obsprep.ot.editors.misc.IsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.editors.valuetypes.VelocityEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.gui.toplevel.EditorDisablerController;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Subclasses fill in addComponents and call build. Every convenience overload without a container
 * argument places into this panel, using the layout and constraints fields that build sets.
 */
public abstract class EditorWithGridBagLayout extends Editor {
	private static final long serialVersionUID = -304618038986054415L;

	/**
	 * Placement code for a new full-width line. In addComponent, any value other than
	 * IN_SAME_COLUMN or IN_SAME_ROW takes the full-line branch, so this constant only needs to
	 * differ from those two.
	 */
	public static final int FILL_LINE = GridBagConstraints.NONE;

	/**
	 * Placement code that puts the next component one row below the current cell, in the same
	 * column.
	 */
	public static final int IN_SAME_COLUMN = 4;

	/**
	 * Placement code that puts the next component one column to the right of the current cell, in
	 * the same row.
	 */
	public static final int IN_SAME_ROW = 5;

	/**
	 * Initial value of textFieldWidth, which the short makeTextField overloads pass on as the
	 * field width.
	 */
	protected static final int DEFAULT_TEXTFIELDWIDTH = 15;

	/**
	 * Collects one line of components, each with a column span, for addComponentArray. The two
	 * vectors are parallel: the n-th width belongs to the n-th component.
	 */
	public final class ComponentCollection {
		/**
		 * Kept in insertion order, so components are laid out left to right in the order they were
		 * remembered.
		 */
		private final Collection<JComponent> components = new Vector<JComponent>();

		/**
		 * Column spans; addComponentArray advances gridx by each one, so the spans 1, 2, 1 put
		 * components at columns 0, 1 and 3.
		 */
		private final Collection<Integer> widths = new Vector<Integer>();

		/**
		 * Remembers each given component with a span of one column. An empty call adds nothing.
		 */
		public void remember(final JComponent... tobeRemembered) {
			for (final JComponent curr : tobeRemembered) {
				remember(curr, 1);
			}

		}

		/**
		 * Appends to both vectors together, which keeps the equal-length check in
		 * addComponentArray satisfied.
		 */
		public void remember(final JComponent tobeRemembered, final int width) {
			components.add(tobeRemembered);
			widths.add(width);
		}

		/**
		 * Reserves number columns with an empty JLabel. Because it is a JLabel, addComponentArray
		 * gives it the 5-pixel right inset that it gives every label.
		 */
		public void spaces(final int number) {
			remember((JComponent) new JLabel(), number);
		}

		public void space() {
			spaces(1);
		}

		/**
		 * Returns the live vector rather than a copy, so callers that change it also change what
		 * gets laid out.
		 */
		public Collection<JComponent> getComponents() {
			return components;
		}

		public Collection<Integer> getWidths() {
			return widths;
		}

		public int size() {
			return components.size();
		}
	}

	/**
	 * Layout of this panel, created by build. It is null until build runs, so the convenience add
	 * overloads must not be called before then.
	 */
	protected GridBagLayout layout;

	/**
	 * Shared placement cursor for this panel. gridy holds the last row used and gridx the last
	 * column, and each add method moves them forward. GridBagLayout.setConstraints stores a clone,
	 * so the one object can be changed and reused for every component.
	 */
	protected GridBagConstraints constraints;

	/**
	 * Expand (+) buttons of every collapsing group made so far. addGlobalButtons checks its size,
	 * and the Show All button clicks each of them.
	 */
	private ArrayList<JButton> expandButtons = new ArrayList<JButton>();

	/**
	 * Collapse (-) buttons, kept in the same order as expandButtons. Hide All and shift-clicks on
	 * an expand button go through this list.
	 */
	private ArrayList<JButton> collapseButtons = new ArrayList<JButton>();

	/**
	 * Hook in which a subclass adds its widgets. It runs inside build after the layout exists, and
	 * before the global buttons are considered.
	 */
	protected abstract void addComponents(String name);

	/**
	 * The order of steps matters. The layout and constraints must exist before addComponents uses
	 * them, and addGlobalButtons must come last so it counts the groups that addComponents
	 * created. gridy starts at 0 and each new line pre-increments it, so the first line lands on
	 * row 1.
	 */
	protected void build(final String name) {
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		setLayout(layout);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridy = 0;

		addComponents(name);

		addGlobalButtons();
	}

	/**
	 * Width passed by the two short makeTextField overloads. A subclass can change it before
	 * building so later text fields get another width.
	 */
	protected int textFieldWidth = DEFAULT_TEXTFIELDWIDTH;

	/**
	 * Shared logic of a group's + and - buttons. The listener on + uses expander true and the
	 * listener on - uses false, and doit shows the group's content and the opposite button
	 * accordingly.
	 */
	private final class GroupActionListener implements ActionListener {
		private JButton m_expand;

		private JButton m_collapse;

		private boolean m_expander;

		private JComponent m_group;

		public GroupActionListener(final JButton expand_, final JButton collapse_,
				final JComponent group_, final boolean expander_) {
			m_expand = expand_;
			m_collapse = collapse_;
			m_group = group_;
			m_expander = expander_;
			// Only the expand listener runs doit at construction. Creating a group therefore
			// leaves it expanded, with + hidden and - visible, until a collapse is clicked.
			if (m_expander)
				doit();
		}

		/**
		 * For expander true: - is shown and enabled, + is hidden and disabled, and the content is
		 * visible. For false everything is inverted, so exactly one of the two buttons is visible
		 * at a time.
		 */
		private void doit() {
			m_collapse.setVisible(m_expander);
			m_collapse.setEnabled(m_expander);
			m_expand.setVisible(!m_expander);
			m_expand.setEnabled(!m_expander);
			m_group.setVisible(m_expander);
		}

		public void actionPerformed(final ActionEvent e) {
			// A shift-click on + first fires every group's - button, this group's included. doit
			// then re-expands only this group, so it ends up as the single open group.
			if (m_expander && (e.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
				// if it's the expand button and it was clicked with shift held, first collapse all groups
				for (JButton b : collapseButtons) {
					b.doClick(0);
				}
			}
			doit();
		}
	}

	/**
	 * Listener of the Show All/Hide All buttons. It replays a click on every group's + or -
	 * button, so each group goes through its own GroupActionListener.
	 */
	private final class GlobalActionListener implements ActionListener {
		private boolean m_expander;

		public GlobalActionListener(final boolean expander_) {
			m_expander = expander_;
		}

		private void doit() {
			// true selects the expand buttons and false the collapse buttons. Groups created after
			// addGlobalButtons are included too, because the live list is read on each click.
			ArrayList<JButton> list = m_expander ? expandButtons : collapseButtons;
			for (JButton b : list) {
				b.doClick(0);
			}
		}

		public void actionPerformed(final ActionEvent e) {
			doit();
		}
	}

	/**
	 * Subclasses override this to return false and suppress Show All/Hide All even when there are
	 * several collapsing groups.
	 */
	protected boolean wantGlobalButtons() {
		return true;
	}

	protected void addGlobalButtons() {
		// The buttons are added only when at least two collapsing groups exist: with one group its
		// own +/- buttons are enough. When build calls this, only groups created in addComponents
		// have been counted.
		if (expandButtons.size() > 1 && wantGlobalButtons()) {
			JButton expand = new JButton("Show All");
			JButton collapse = new JButton("Hide All");
			JPanel np = new JPanel();
			np.setLayout(new BoxLayout(np, BoxLayout.X_AXIS));
			np.add(Box.createHorizontalGlue());
			np.add(expand);
			np.add(collapse);
			expand.setToolTipText("Show all the information.");
			collapse.setToolTipText("Hide all the information.");
			// The button bar goes on its own full-width line below everything addComponents
			// placed. The glue pushes both buttons to the right edge.
			addComponent(np);
			expand.addActionListener(new GlobalActionListener(true));
			collapse.addActionListener(new GlobalActionListener(false));
		}
	}

	/**
	 * Helper for nested panels. It gives the panel its own GridBagLayout so the panel can be
	 * filled with the explicit-container add overloads.
	 */
	protected GridBagLayout createNewLayout(final JPanel panel)
	{
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		return layout;
	}

	/**
	 * Starts a fresh cursor for a nested panel with the same defaults build uses, so a full-line
	 * add into that panel also starts on row 1.
	 */
	protected GridBagConstraints createNewConstraints()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		return c;
	}

	/**
	 * Builds a titled panel with a header row (glue, help ?, a 4-pixel gap, + and -) above the
	 * given component. The + and - buttons are wired to toggle the component and are registered
	 * for the global buttons. The returned panel comes from createNewGroup and is not added to any
	 * container yet.
	 */
	protected JPanel createCollapsingGroup(final JComponent component,
			final String title, final boolean collapsed) {
		JPanel make = createNewGroup();
		JButton help = new JButton(Icons.question);
		help.setPreferredSize(new Dimension(Icons.question.getIconWidth(), Icons.question.getIconHeight()));
		help.setMargin(new Insets(0, 0, 0, 0)); // so icon fits into the button nicely
		// The readonly-handler client property is set to
		// EditorDisablerController.keepEnabledStateOnReadonly on each header button.
		help.putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);

		// The preferred size matches the icon exactly and the margin is zero, so the button is no
		// larger than its icon.
		JButton expand = new JButton(Icons.plus);
		expand.setPreferredSize(new Dimension(Icons.plus.getIconWidth(), Icons.plus.getIconHeight()));
		expand.setMargin(new Insets(0, 0, 0, 0)); // so icon fits into the button nicely
		expand.putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);

		JButton collapse = new JButton(Icons.minus);
		collapse.setPreferredSize(new Dimension(Icons.minus.getIconWidth(), Icons.minus.getIconHeight()));
		collapse.setMargin(new Insets(0, 0, 0, 0)); // so icon fits into the button nicely
		collapse.putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);

		JPanel np = new JPanel();

		np.setLayout(new BoxLayout(np, BoxLayout.X_AXIS));
		np.add(Box.createHorizontalGlue());
		np.add(help);
		// make some horizontal space so that the help and + icons are seperate
		np.add(new Box.Filler(new Dimension(4, 0), new Dimension(4, 0), new Dimension(4, 0)));
		np.add(expand);
		np.add(collapse);
		help.setToolTipText("Display help from reference manual");
		expand.setToolTipText("Show the " + title + " information");
		collapse.setToolTipText("Hide the " + title + " information");

		// The vertical box stacks the header, a 1-pixel-high rigid area, the content and another
		// 1-pixel rigid area.
		make.setLayout(new BoxLayout(make, BoxLayout.Y_AXIS));
		make.add(np);
		make.add(Box.createRigidArea(new Dimension(np.getWidth(), 1)));
		make.add(component);
		make.add(Box.createRigidArea(new Dimension(component.getWidth(), 1)));
		make.setBorder(BorderFactory.createTitledBorder(title));
		// The help button gets a listener only when an ObservingToolController instance exists.
		// Otherwise it is shown but does nothing when clicked.
		ObservingToolController currentInstance = ObservingToolController.getMyInstance();
		if (currentInstance != null) {
			// JavaHelp's DisplayHelpFromFocus opens the reference-manual help set in its main
			// window, at the topic of the component that has focus.
			help.addActionListener(new CSH.DisplayHelpFromFocus(currentInstance.getReferenceManualHS(),
					"javax.help.MainWindow", null));
		}

		// add to list of expand/collapse so that we can operate on them on global button
		expandButtons.add(expand);
		// Both lists grow together, so index i in expandButtons and collapseButtons belongs to the
		// same group.
		collapseButtons.add(collapse);
		expand.addActionListener(new GroupActionListener(expand, collapse, component, true));
		collapse.addActionListener(new GroupActionListener(expand, collapse, component, false));
		// The expand listener has already expanded the group. Clicking - here runs the collapse
		// listener and hides the content and the - button.
		if (collapsed) {
			collapse.doClick();
		}

		return make;
	}

	/**
	 * Same header and layout as the collapsing group but with only the help button, so the content
	 * cannot be hidden and is not counted for the global buttons.
	 */
	protected JPanel createNonCollapsingGroup(final JComponent component, final String title) {
		JPanel make = createNewGroup();
		JButton help = new JButton(Icons.question);
		help.setPreferredSize(new Dimension(Icons.question.getIconWidth(), Icons.question.getIconHeight()));
		help.setMargin(new Insets(0, 0, 0, 0)); // so icon fits into the button nicely
		help.setToolTipText("Display help from reference manual");
		help.putClientProperty("readonly-handler", EditorDisablerController.keepEnabledStateOnReadonly);

		JPanel np = new JPanel();
		np.setLayout(new BoxLayout(np, BoxLayout.X_AXIS));
		np.add(Box.createHorizontalGlue());
		np.add(help);

		make.setLayout(new BoxLayout(make, BoxLayout.Y_AXIS));
		make.add(np);
		make.add(Box.createRigidArea(new Dimension(np.getWidth(), 1)));
		make.add(component);
		make.add(Box.createRigidArea(new Dimension(component.getWidth(), 1)));
		make.setBorder(BorderFactory.createTitledBorder(title));
		ObservingToolController currentInstance = ObservingToolController.getMyInstance();
		if (currentInstance != null) {
			help.addActionListener(new CSH.DisplayHelpFromFocus(currentInstance.getReferenceManualHS(),
					"javax.help.MainWindow", null));
		}

		return make;
	}

	/**
	 * Titled panel with the component and a 1-pixel rigid area below it, without any header row.
	 */
	protected JPanel createNonCollapsingGroupNoHelp(final JComponent component, final String title) {
		JPanel make = createNewGroup();

		make.setLayout(new BoxLayout(make, BoxLayout.Y_AXIS));
		make.add(component);
		make.add(Box.createRigidArea(new Dimension(component.getWidth(), 1)));
		make.setBorder(BorderFactory.createTitledBorder(title));
		return make;
	}

	/**
	 * Creates a collapsing group and places it with addComponent according to where, in the given
	 * container. The returned panel lets callers adjust it further.
	 */
	protected JPanel addGroup(final int where, final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final JComponent component, final String title, final boolean collapsed) {
		JPanel make = createCollapsingGroup(component, title, collapsed);
		addComponent(where, container, layout, constraints, make);
		return make;
	}

	// convenience variant that uses the builtin layout and constraints
	protected JPanel addGroup(final JComponent component, final String title) {
		// Uses this panel's layout and constraints, a full-width line and an expanded start.
		return addGroup(FILL_LINE, this, layout, constraints, component, title, false);
	}

	protected JPanel addGroup(final JComponent component, final String title,
			final boolean collapsed) {
		return addGroup(FILL_LINE, this, layout, constraints, component, title, collapsed);
	}
	
	protected JPanel addGroup(final int where, final JComponent component,
			final String title) {
		return addGroup(where, this, layout, constraints, component, title, false);
	}

	protected JPanel addGroup(final int where, final JComponent component,
			final String title, final boolean collapsed) {
		return addGroup(where, this, layout, constraints, component, title, collapsed);
	} 

	/**
	 * Non-collapsing variant with a help button, placed the same way as addGroup. It does not add
	 * to expandButtons.
	 */
	protected JComponent addNonCollapsingGroup(final int where, final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final JComponent component, final String title) {
		JPanel make = createNonCollapsingGroup(component, title);
		addComponent(where, container, layout, constraints, make);
		return make;
	}
	
	protected JComponent addNonCollapsingGroupNoHelp(final int where, final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final JComponent component, final String title) {
		JPanel make = createNonCollapsingGroupNoHelp(component, title);
		addComponent(where, container, layout, constraints, make);
		return make;
	}

	protected JComponent addNonCollapsingGroup(final JComponent component, final String title) {
		return addNonCollapsingGroup(FILL_LINE, this, layout, constraints, component, title);
	}
	
	protected JComponent addNonCollapsingGroupNoHelp(final JComponent component, final String title) {
		return addNonCollapsingGroupNoHelp(FILL_LINE, this, layout, constraints, component, title);
	}

	protected JComponent addNonCollapsingGroup(final int where, final JComponent component, final String title) {
		return addNonCollapsingGroup(where, this, layout, constraints, component, title);
	}

	/**
	 * Moves the cursor, places the component, then resets the span. Example for IN_SAME_COLUMN at
	 * gridy 2 with gridheight 3: the component goes to row 3, spans rows 3 to 5, and gridy jumps
	 * to 5, so the next IN_SAME_COLUMN lands on row 6.
	 */
	protected void addComponent(final int where, final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final JComponent component) {
		// Same column, next row: gridx and gridwidth are kept, so the component lines up under the
		// previous cell.
		if (where == IN_SAME_COLUMN) {
			constraints.gridy++;

		} else if (where == IN_SAME_ROW) {
			// Same row, next column. gridwidth was reset to 1 by the previous add, so the new
			// column is one to the right of where the last cell started.
			constraints.gridx++;
		} else {
			constraints.gridx = 0;
			constraints.gridy++;
			// REMAINDER makes the component fill the rest of the new row, starting at column 0.
			constraints.gridwidth = GridBagConstraints.REMAINDER;
		}

		layout.setConstraints(component, constraints);
		container.add(component);
		// Editor components are passed to registerSubView as well, so nested editors placed
		// through this method are registered with this one.
		if (component instanceof Editor) {
			registerSubView((Editor) component);
		}

		// This skips past the rows the component spans, so the next IN_SAME_COLUMN does not
		// overlap it.
		if (where == IN_SAME_COLUMN && constraints.gridheight > 1) {
			constraints.gridy += constraints.gridheight - 1;
		}

		// gridheight is kept after IN_SAME_COLUMN, so a column of tall cells can be stacked. Every
		// other mode resets it to 1.
		if (where != IN_SAME_COLUMN) {
			constraints.gridheight = 1;
		}
		// Resetting to 1 undoes REMAINDER or any custom span, so the next call starts from a
		// single-column cell.
		constraints.gridwidth = 1;
	}

	protected void addComponent(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final JComponent component) {
		addComponent(FILL_LINE, container, layout, constraints, component);
	}

	/***
	 *  adds a component on a new line filling the row, using the builtin layout and constraints
	 * @param component
	 */
	protected void addComponent(final JComponent component) {
		// Relies on build having set layout and constraints; before that they are null.
		addComponent(FILL_LINE, this, layout, constraints, component);
	}

	protected void addComponentArray(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final ComponentCollection components) {
		// Passes true, so lines added this way always use WEST anchoring and horizontal fill.
		addComponentArray(container, layout, constraints, components, true);
	}

	protected void addComponentArray(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final ComponentCollection components,
			final Boolean componentsCentered) {
		final int length;

		// The two vectors of a ComponentCollection filled only through remember always have equal
		// length. This check fires only if a caller changed one of the returned collections
		// directly.
		if ((length = components.components.size()) != components.widths.size()) {
			throw new IllegalArgumentException(
					"Argument components and cols must have the same length.");
		}

		// Anchor and fill are saved here and restored at the end, so a centred line does not
		// change how later components are placed.
		final int anchor = constraints.anchor;
		final int fill = constraints.fill;

		// Unboxing a null Boolean here throws NullPointerException.
		if (componentsCentered) {
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
		}

		// Each call starts a new row at column 0, placed below whatever the cursor last used.
		constraints.gridy++;
		constraints.gridx = 0;

		final JComponent[] componentArray = components.components.toArray(new JComponent[length]);
		final Integer[] widthArray = components.widths.toArray(new Integer[length]);

		for (int i = 0; i < length; i++) {
			constraints.gridwidth = widthArray[i].intValue();
			// The insets are saved per component because only labels and value-unit editors get
			// adjusted ones, and the next component must start from the original values.
			final int fullRight = constraints.insets.right;
			final int fullLeft = constraints.insets.left;
			if (componentArray[i] instanceof JLabel) {
				// Labels get a 5-pixel right inset as a gap before the next cell. Value-unit
				// editors get a -5 left inset, which pulls them 5 pixels to the left.
				constraints.insets.right = 5;
			} else if (componentArray[i] instanceof ValueUnitPairEditor) {
				constraints.insets.left = -5;
			}
			layout.setConstraints(componentArray[i], constraints);
			container.add(componentArray[i]);
			// Moves the cursor by the span just used. For example, after a component with span 2
			// at gridx 1 the next one starts at gridx 3.
			constraints.gridx += widthArray[i].intValue();
			if (componentArray[i] instanceof JLabel) {
				constraints.insets.right = fullRight;
			} else if (componentArray[i] instanceof ValueUnitPairEditor) {
				constraints.insets.left = fullLeft;
			}
		}

		// Leaves gridx at the column after the last component and gridy on this row, so a
		// following IN_SAME_ROW add continues the line.
		constraints.gridwidth = 1;
		constraints.anchor = anchor;
		constraints.fill = fill;
	}

	/**
	 * @deprecated
	 */
	protected void addComponentArray(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final JComponent[] components, final int[] cols,
			final FieldID[] fids, final String[] names) {

		// All four arrays must have the same length, because index i of each describes the same
		// component.
		if (!(components.length == cols.length && cols.length == fids.length && fids.length == names.length)) {
			throw new IllegalArgumentException(
					"Argument arrays cols, fids, names and tooltips must have the same length.");
		}

		for (int i = 0; i < components.length; i++) {
			// A null entry in names or fids skips that step for the component. fids are used only
			// for JCheckBox components, through initEvents.
			if (names[i] != null) {
				components[i].setToolTipText(names[i]);
			}
			if (fids[i] != null && components[i] instanceof JCheckBox) {
				initEvents((JCheckBox) components[i], fids[i]);
			}
		}

		addComponentArray(container, layout, constraints, components, cols);
	}

	/**
	 * Wraps parallel arrays into a ComponentCollection and lays them out as one centred line.
	 */
	protected void addComponentArray(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final JComponent[] components, final int[] cols) {

		if (!(components.length == cols.length)) {
			throw new IllegalArgumentException(
					"Argument arrays cols, fids, names and tooltips must have the same length.");
		}

		// Example: components {a, b} with cols {1, 3} become the pairs (a, 1) and (b, 3), so b
		// starts at column 1 and spans 3 columns.
		final ComponentCollection componentArgument = new ComponentCollection();
		for (int i = 0; i < components.length; i++) {
			componentArgument.remember(components[i], cols[i]);
		}
		addComponentArray(container, layout, constraints, componentArgument);
	}

	/**
	 * Add a line of components to the bottom of the current panel.
	 * 
	 * @param components The components, each together with its width in columns.
	 */
	protected void addComponentArray(final ComponentCollection components) {
		addComponentArray(this, layout, constraints, components);
	}

	/**
	 * Add a labelled component to the container.
	 * 
	 * @param container The container
	 * @param layout The layout manager
	 * @param constraints The current GridBagConstraints
	 * @param label The label
	 * @param component The component
	 */
	protected JLabel addLabeledComponent(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final String label, final JComponent component) {
		// Builds the JLabel with makeLabel and returns it, so callers can change or register the
		// label later.
		final JLabel jLabel = makeLabel(label);
		addLabeledComponent(container, layout, constraints, jLabel, component);
		return jLabel;
	}

	/**
	 * Add a labelled component to the container.
	 * 
	 * @param container The container
	 * @param layout The layout manager
	 * @param constraints The current GridBagConstraints
	 * @param label The label
	 * @param component The component
	 * @param fid The field Id of the component.
	 * @throws NullPointerException If the argument fid is null.
	 */
	protected JLabel addLabeledComponent(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final String label, final JComponent component, final FieldID fid) {
		// The check runs before anything is created or added, so a null fid leaves the container
		// unchanged.
		if (fid == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: FID");
		}
		final JLabel jLabel = makeLabel(label);
		addLabeledComponent(container, layout, constraints, jLabel, component);
		// The label is handed to register under fid after it has been placed.
		register(jLabel, fid);
		return jLabel;
	}

	/**
	 * Uses two columns on a new row: the label at column 0 with span 1, and the component from
	 * column 1 to the end of the row. Afterwards gridx is 1 and gridwidth is 1.
	 */
	protected void addLabeledComponent(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final JLabel label, final JComponent component) {

		final int oldInsetRight = constraints.insets.right;
		final int oldAnchor = constraints.anchor;

		// For text fields the 5-pixel right inset stays in place for both the label and the field,
		// and is restored only at the end. For sky coordinates only the label is anchored
		// NORTHWEST, so it sits at the top of the taller editor.
		if (component instanceof JTextField) {
			constraints.insets.right = 5;
		} else if (component instanceof SkyCoordsEditor) {
			constraints.anchor = GridBagConstraints.NORTHWEST;
		}

		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		layout.setConstraints(label, constraints);
		container.add(label);

		// The anchor is restored before the component is placed, so only the label is affected by
		// the NORTHWEST case.
		constraints.anchor = oldAnchor;
		constraints.gridx++;
		constraints.gridwidth = GridBagConstraints.REMAINDER;

		// Save and restore the old left inset.
		final int oldInsetLeft = constraints.insets.left;
		// Value-unit and velocity editors are shifted 5 pixels left by the negative inset.
		if (component instanceof ValueUnitPairEditor || component instanceof VelocityEditor) {
			constraints.insets.left = -5;
		}

		layout.setConstraints(component, constraints);
		container.add(component);

		constraints.insets.right = oldInsetRight;
		constraints.insets.left = oldInsetLeft;
		constraints.gridwidth = 1;
	}

	/**
	 * Builds a button with makeButton and places it on its own full-width line.
	 */
	protected JButton addButton(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String fieldText,
			final String tooltip) {
		final JButton button = makeButton(fieldId, fieldText, tooltip);
		addComponent(container, layout, constraints, button);
		return button;
	}

	/**
	 * The label fills its own line; used by the JPanel overload of addJustificationTextArea to
	 * stack a label above its field.
	 */
	protected JLabel addLabel(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final String label) {
		final JLabel jLabel = makeLabel(label);
		addComponent(FILL_LINE, container, layout, constraints, jLabel);
		return jLabel;
	}

	protected JLabel addLabel(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldID, final String label) {
		final JLabel jLabel = makeLabel(label);
		// initEvents receives the label and fieldID before placement; both variants then put the
		// label on a full-width line.
		initEvents(jLabel, fieldID);
		addComponent(container, layout, constraints, jLabel);
		return jLabel;
	}

	protected JLabel addLabel(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldID, final String label,
			final String tooltipText) {
		final JLabel jLabel = makeLabel(label);
		initEvents(jLabel, fieldID);
		jLabel.setToolTipText(tooltipText);
		addComponent(container, layout, constraints, jLabel);
		return jLabel;
	}

	protected void addVerticalSpace(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints) {
		// Default gap of 5 pixels.
		addVerticalSpace(container, layout, constraints, 5);
	}

	/**
	 * The gap is a strut inside a Box on its own full-width line, so it adds height but takes no
	 * space sideways.
	 */
	protected void addVerticalSpace(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final int verticalStrut) {
		final Box box = Box.createVerticalBox();
		box.add(Box.createVerticalStrut(verticalStrut));
		addComponent(container, layout, constraints, box);
	}

	/**
	 * Also placed on its own full-width line, with the strut setting the box's width.
	 */
	protected void addHorizontalSpace(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final int horizontalStrut) {
		final Box box = Box.createHorizontalBox();
		box.add(Box.createHorizontalStrut(horizontalStrut));
		addComponent(container, layout, constraints, box);
	}

	/**
	 * The label goes in column 0 and the check box made by makeCheckBox fills the rest of the row.
	 */
	public JCheckBox addBooleanComponent(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label,
			final String tooltipText) {
		final JCheckBox checkBox = makeCheckBox(fieldId, tooltipText);
		addLabeledComponent(container, layout, constraints, label, checkBox);
		return checkBox;
	}

	/**
	 * The tabbed pane fills a full-width line with no label.
	 */
	protected JTabbedPane addTabbedComponent(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final String tooltipText) {
		final JTabbedPane tabbedPane = makeTabbedPane(fieldId, tooltipText);
		addComponent(container, layout, constraints, tabbedPane);
		return tabbedPane;
	}

	/**
	 * The field comes from the two-argument makeTextField, so it uses textFieldWidth and is
	 * editable.
	 */
	protected JTextField addTextComponent(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label,
			final String tooltipText) {
		final JTextField textField = makeTextField(fieldId, tooltipText);
		addLabeledComponent(container, layout, constraints, label, textField);
		return textField;
	}
	
	/**
	 * The editor is built from the model and sits in the label row, where addLabeledComponent
	 * gives it the -5 left inset.
	 */
	protected ValueUnitPairEditor addValueUnitPair(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final ValueUnitPairModel model, final String label, final String toolTipText) {
		final ValueUnitPairEditor valueUnitPair = makeValueUnitPairEditor(model, toolTipText);
		addLabeledComponent(container, layout, constraints, label, valueUnitPair);
		return valueUnitPair;
	}

	/**
	 * Same as the string variant, but reuses a JLabel the caller made.
	 */
	protected ValueUnitPairEditor addValueUnitPair(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final ValueUnitPairModel model, final JLabel label, final String toolTipText) {
		final ValueUnitPairEditor valueUnitPair = makeValueUnitPairEditor(model, toolTipText);
		addLabeledComponent(container, layout, constraints, label, valueUnitPair);
		return valueUnitPair;
	}

	/**
	 * Velocity editors get the same -5 left inset as value-unit editors when placed in the label
	 * row.
	 */
	protected VelocityEditor addVelocity(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final VelocityModel model, final String label, final String tooltipText) {
		final VelocityEditor velocity = makeVelocityEditor(model, tooltipText);
		addLabeledComponent(container, layout, constraints, label, velocity);
		return velocity;
	}

	/**
	 * The label is a ready-made JLabel; the options go to makeComboBox along with the tooltip.
	 */
	protected JComboBox addComboBox(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final JLabel label, final String tooltipText,
			final String[] options) {
		final JComboBox comboBox = makeComboBox(fieldId, options, tooltipText);
		addLabeledComponent(container, layout, constraints, label, comboBox);
		return comboBox;
	}

	protected JComboBox addComboBox(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label, final String tooltipText,
			final String[] options) {
		final JComboBox comboBox = makeComboBox(fieldId, options, tooltipText);
		addLabeledComponent(container, layout, constraints, label, comboBox);
		return comboBox;
	}
	
	/**
	 * The mapping is passed through to makeComboBox together with the options.
	 */
	protected JComboBox addComboBox(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label, final String tooltipText,
			final String[] options, final Map<String, String> mapping) {
		final JComboBox comboBox = makeComboBox(fieldId, options, tooltipText, mapping);
		addLabeledComponent(container, layout, constraints, label, comboBox);
		return comboBox;
	}
	
	protected OTComboBox addOTComboBox(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label,
			final String tooltipText, final String[] options) {
		final OTComboBox comboBox = makeOTComboBox(fieldId, options, tooltipText);
		addLabeledComponent(container, layout, constraints, label, comboBox);
		return comboBox;
	}

	/**
	 * The list is placed inside a ScrollWhenFocusedPane, but the inner list is returned so callers
	 * work with its selection and model.
	 */
	protected JList<String> addJList(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label, final String tooltipText,
			final String[] options) {
		final JList list = makeJList(fieldId, options, tooltipText);
		addLabeledComponent(container, layout, constraints, label, new ScrollWhenFocusedPane(list));
		return list;
	}
	/**
	 * As with addJList, the table goes inside a scroll pane and the table itself is returned.
	 */
	protected Table addTable(final JComponent container, final GridBagLayout layout,
			final GridBagConstraints constraints, final FieldID fieldId, final String label, final String tooltipText,
			final boolean sortable, final String[] options) {
		final Table table = makeTable(fieldId, tooltipText, sortable, options);
		addLabeledComponent(container, layout, constraints, label, new ScrollWhenFocusedPane(table));
		return table;
	}

	/**
	 * For a container typed as JComponent, the label and scroll pane share one row. No horizontal
	 * scroll bar is ever shown, and the vertical one appears when needed.
	 */
	protected JTextArea addJustificationTextArea(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final int width, final int height, final String label,
			final String tooltipText) {
		final JTextArea justificationTextArea = makeTextArea(fieldId, tooltipText);
		final JScrollPane scrollPane = new ScrollWhenFocusedPane(justificationTextArea);
		// The preferred size is set on the scroll pane, not on the text area, so width and height
		// are the visible area in pixels.
		scrollPane.setPreferredSize(new java.awt.Dimension(width, height));
		scrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		addLabeledComponent(container, layout, constraints, label, scrollPane);
		return justificationTextArea;
	}

	/**
	 * Java picks this overload when the container's static type is JPanel. It stacks the label on
	 * its own full-width line with the scroll pane on the next one, instead of side by side.
	 */
	protected JTextArea addJustificationTextArea(final JPanel container,
				final GridBagLayout layout, final GridBagConstraints constraints,
				final FieldID fieldId, final int width, final int height, final String label,
			final String tooltipText) {
		final JTextArea justificationTextArea = makeTextArea(fieldId, tooltipText);
		final JScrollPane scrollPane = new ScrollWhenFocusedPane(justificationTextArea);
		scrollPane.setPreferredSize(new java.awt.Dimension(width, height));
		scrollPane
			.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane
			.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		addLabel(container, layout, constraints, label); 
		addComponent(container, layout, constraints, scrollPane);
		return justificationTextArea;
	}

	/**
	 * Same scroll setup as the JComponent justification variant, with the label and scroll pane on
	 * one row.
	 */
	protected JTextArea addJTextArea(final JComponent container,
				final GridBagLayout layout, final GridBagConstraints constraints,
				final FieldID fieldId, final int width, final int height, final String label,
				final String tooltipText) {
		final JTextArea textArea = makeTextArea(fieldId, tooltipText);
		final JScrollPane scrollPane = new ScrollWhenFocusedPane(textArea);
		scrollPane.setPreferredSize(new java.awt.Dimension(width, height));
		scrollPane
					.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane
					.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		addLabeledComponent(container, layout, constraints, label, scrollPane);
		return textArea;
	}
	/**
	 * No JLabel is added. The label text is passed to makeOTTextArea in the position where the
	 * other overload passes the tooltip, and the area fills its own full-width line.
	 */
	protected OTTextArea addOTTextArea(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final int width, final int height, final String label, boolean scrollbar) {
		OTTextArea textArea = makeOTTextArea(fieldId, label, width, height, scrollbar);
		addComponent(container, layout, constraints, textArea);
		return textArea;
	}
	/**
	 * The area is placed in the label row; width, height and the scrollbar flag go to
	 * makeOTTextArea.
	 */
	protected OTTextArea addOTTextArea(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final int width, final int height, final String label,
			final String tooltipText, boolean scrollbar) {
		OTTextArea textArea = makeOTTextArea(fieldId, tooltipText, width, height, scrollbar);
		addLabeledComponent(container, layout, constraints, label, textArea);
		return textArea;
	}

	/**
	 * The file area is built with makeOTFileArea and placed in a labelled row.
	 */
	protected OTFileArea addOTFileArea(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final int width, final int height, final String label,
			final String tooltipText) {
		OTFileArea fileArea = makeOTFileArea(fieldId, tooltipText, width, height);
		addLabeledComponent(container, layout, constraints, label, fileArea);
		return fileArea;
	}
	
	/**
	 * initEvents is called on the group here, after makeOTButtonGroup has built it, and before it
	 * is placed in the label row.
	 */
	protected OTButtonGroup addOTButtonGroup(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final String label, final String tooltipText,
			final String[] options) {
		OTButtonGroup button = makeOTButtonGroup(fieldId, options, tooltipText);
		initEvents(button, fieldId);
		addLabeledComponent(container, layout, constraints, label, button);
		return button;
	}
	
	/**
	 * The tooltipText argument becomes the row's label text, and tips and values go to
	 * makeOTButtonGroup in that order.
	 */
	protected OTButtonGroup addOTButtonGroup(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final String tooltipText,
			final String[] values, final String[] tips) {
		OTButtonGroup button = makeOTButtonGroup(fieldId, tips, values);
		initEvents(button, fieldId);
		addLabeledComponent(container, layout, constraints, tooltipText, button);
		return button;
	}
	
	/**
	 * Unlike the other overloads, the label becomes a titled border and the group fills its own
	 * full-width line. rows and columns are passed to makeOTButtonGroup.
	 */
	protected OTButtonGroup addOTButtonGroup(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final FieldID fieldId, final String label, final String tooltipText,
			final String[] options, final int rows, final int columns) {
		OTButtonGroup button = makeOTButtonGroup(fieldId, options, tooltipText, rows, columns);
		initEvents(button, fieldId);
		((JComponent) button).setBorder(BorderFactory.createTitledBorder(label));
		addComponent(container, layout, constraints, (JComponent) button);
		return button;
	}
	
	/**
	 * Sky coordinate editors get a NORTHWEST-anchored label in addLabeledComponent, so the label
	 * sits at the top of the editor.
	 */
	protected SkyCoordsEditor addSkyCoordinates(final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints,
			final SkyCoordsModel model, final String label, final String toolTipText) {
		final SkyCoordsEditor skyCoordinates = makeSkyCoordsEditor(model, toolTipText);  
		addLabeledComponent(container, layout, constraints, label, skyCoordinates);
		return skyCoordinates;
	}

	/**
	 * parent goes to makeIsoDateTimePanel; the picker is returned typed as a JPanel.
	 */
	protected JPanel addIsoDateTime(final Editor parent, final JComponent container,
			final GridBagLayout layout, final GridBagConstraints constraints, final FieldID fieldId, final String label,
			final String tooltipText) {
		final IsoDatePicker isoDateTimePanel = makeIsoDateTimePanel(parent, fieldId, tooltipText);
		addLabeledComponent(container, layout, constraints, label, isoDateTimePanel);
		return isoDateTimePanel;
	}
	
	/**
	 * Sets the width to two thirds of the screen and the height to the dialog's preferred height,
	 * then centres the dialog. Example: on a 1920x1080 screen with preferred height 600, the size
	 * is 1280x600 at (320, 240).
	 */
	public static void resizeDialog(Dialog dialog) {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// Multiplying before dividing keeps integer precision: 1000*2/3 gives 666, whereas
		// 1000/3*2 would give 666 only by chance and 1001/3*2 gives 666 instead of 667.
		int width = size.width*2/3;
		int height = dialog.getPreferredSize().height;
		int x = (size.width-width)/2;
		int y = (size.height-height)/2;
		dialog.setSize(width, height);
		dialog.setLocation(x,y);		
	}
	
	/**
	 * Centres the dialog at its current size. An 800x600 dialog on a 1920x1080 screen goes to
	 * (560, 240); a dialog larger than the screen gets negative coordinates.
	 */
	public static void centreDialog(Dialog dialog) {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		int width = dialog.getSize().width;
		int height = dialog.getSize().height;
		int x = (size.width-width)/2;
		int y = (size.height-height)/2;
		dialog.setLocation(x,y);		
	}
	
	protected static void runTestApp(Editor editor, int width, int height) {
		TestUtilities.runTestApp(editor, width, height);
	}

	protected static void runTestApp(Editor editor) {
		// Passes -1 for both sizes and leaves their handling to TestUtilities.runTestApp.
		runTestApp(editor, -1, -1);
	}
	
	/**
	 * All three group builders get their panel here, so a subclass can override this to supply its
	 * own panel type.
	 */
	protected JPanel createNewGroup()
	{
		return new GroupPanel();
	}

	/**
	 * Uses the current textFieldWidth, so changing that field only affects fields made afterwards.
	 */
	protected JTextField makeTextField(final FieldID id, final boolean setEditable, final String toolTipText) {
		return makeTextField(id, textFieldWidth, setEditable, toolTipText);
	}
	
	protected JTextField makeTextField(final FieldID id, final String toolTipText) {
		return makeTextField(id, textFieldWidth, true, toolTipText);
	}
	
	protected JTextField makeTextFieldWithDoubleVerifier(final FieldID id, final String toolTipText, double lower, double upper) {
		JTextField tf = makeTextField(id, toolTipText);
		// The verifier is registered under the FOCUSLOST_VERIFIER key, with this editor, the field
		// and the bounds lower and upper.
		setVerifier(tf, "FOCUSLOST_VERIFIER", new DoubleVerifier(this, tf, lower, upper));
		return tf;
	}

	/**
	 * Integer counterpart of the double verifier variant, registered under the same key.
	 */
	protected JTextField makeTextFieldWithIntegerVerifier(final FieldID id, final String toolTipText, int lower, int upper) {
		JTextField tf = makeTextField(id, toolTipText);
		setVerifier(tf, "FOCUSLOST_VERIFIER", new IntegerVerifier(this, tf, lower, upper));
		return tf;
	}

	/**
	 * Empty JPanel subclass returned by createNewGroup, so group panels have their own type apart
	 * from other panels.
	 */
	public static class GroupPanel extends JPanel {
		private static final long serialVersionUID = 78067162410073808L;

	}

}
