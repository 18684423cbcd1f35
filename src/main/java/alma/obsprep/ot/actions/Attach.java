package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractInstrumentSpec;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.util.GUIUtilities;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Attach: the Edit menu and tree popup action that lets the user choose the field source, the
 * instrument (spectral) spec and the observing parameters the selected target uses, among those of
 * its scheduling block. It is enabled while a target is selected.
 */
public class Attach extends OTAction implements AttachInteractor, EventReceiver {

	private static final long serialVersionUID = 1L;

	/** The business object selected last in a project tree. */
	private BusinessObject selected;

	/** The main window, whose Phase 2 tree shows the target. */
	private final ObservingToolGui gui;

	public Attach(ObservingToolGui gui) {
		this.gui = gui;
		setPerformer(new AttachPerformer(this));
		// Every node selection in any tree comes here. The action starts disabled and is enabled
		// only while the selection is a Target.
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
		setEnabled(false);
	}

	/**
	 * Attaches, then shows the target's new name (that of its field source) in the tree and the
	 * target anew, so the actions that depend on its parts follow.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		JTree tree = gui.activeProjectCompartment().getProjectTreePanels().getPhase2Tree().getTree();
		if (tree.getSelectionPath() != null)
			((DefaultTreeModel) tree.getModel()).nodeChanged((TreeNode) tree.getSelectionPath().getLastPathComponent());
		// Selecting the same object again makes the editors and actions that depend on its parts
		// update.
		gui.businessObjectSelected(selected);
	}

	@Override
	public void receiveEvent(Event event) {
		// A subject that is not a business object clears the selection, which disables the action.
		selected = event.getSubject() instanceof BusinessObject ? (BusinessObject) event.getSubject() : null;
		setEnabled(selected instanceof Target);
	}

	@Override
	public BusinessObject getSelectedBO() {
		return selected;
	}

	/**
	 * Shows one choice per single slot (field source, instrument spec; "none" included) and a box
	 * per observing parameters, preset to the components attached now.
	 */
	@Override
	public Iterator select(List possible, List existing) {
		// Without a screen, or with dialogs turned off, returns null, which callers take as a
		// cancel: nothing changes.
		if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean(GUIUtilities.PROPERTY_NO_DIALOGS))
			return null;
		JPanel fields = group("Field source"), specs = group("Instrument spec"), params = group("Observing parameters");
		ButtonGroup fieldChoice = new ButtonGroup(), specChoice = new ButtonGroup();
		// Insertion order follows "possible", so the chosen components come back in the same order
		// they were offered.
		Map<AbstractButton, Object> buttons = new LinkedHashMap<AbstractButton, Object>();
		// The "none" buttons join the radio groups but are left out of "buttons". Choosing one
		// yields no component of that kind. Each is preset when no component of its kind is
		// attached now.
		fields.add(choice(fieldChoice, "none", !hasKind(existing, FieldSource.class)));
		specs.add(choice(specChoice, "none", !hasKind(existing, AbstractInstrumentSpec.class)));
		for (Object o : possible) {
			BusinessObject bo = (BusinessObject) o;
			AbstractButton b;
			if (bo instanceof FieldSource) {
				String source = ((FieldSource) bo).getSourceName();
				String name = bo.getNameOrDefault();
				// The label is the name alone when the source name is empty or equal to it,
				// otherwise "name: source", e.g. "Src1: M31".
				fields.add(b = choice(fieldChoice, source.isEmpty() || source.equals(name) ? name : name + ": " + source, existing.contains(bo)));
			} else if (bo instanceof AbstractInstrumentSpec) {
				specs.add(b = choice(specChoice, bo.getNameOrDefault(), existing.contains(bo)));
			} else {
				// Anything that is neither a field source nor an instrument spec gets a check box,
				// so any number may be chosen. The class name tells apart parameters that share a
				// name.
				params.add(b = new JCheckBox(bo.getNameOrDefault() + " (" + bo.getClass().getSimpleName() + ")", existing.contains(bo)));
			}
			buttons.put(b, bo);
		}
		JPanel all = new JPanel(new GridLayout(0, 1));
		all.add(fields);
		all.add(specs);
		all.add(params);
		if (JOptionPane.showConfirmDialog(null, new JScrollPane(all), "Attach components to " + selected.getNameOrDefault(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return null;
		List<Object> chosen = new ArrayList<Object>();
		// Only selected buttons count. When nothing is ticked and both "none" are chosen, the list
		// is empty but not null, meaning "attach nothing".
		buttons.forEach((b, bo) -> {
			if (b.isSelected()) chosen.add(bo);
		});
		return chosen.iterator();
	}

	private static JPanel group(String title) {
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.setBorder(BorderFactory.createTitledBorder(title));
		return p;
	}

	private static JRadioButton choice(ButtonGroup group, String label, boolean selected) {
		JRadioButton b = new JRadioButton(label, selected);
		group.add(b);
		return b;
	}

	private static boolean hasKind(List<?> components, Class<?> kind) {
		// isInstance also counts subclasses, e.g. any concrete instrument spec.
		return components.stream().anyMatch(kind::isInstance);
	}

	@Override
	public void error(String message) {
		GUIUtilities.error(null, message);
	}
}
