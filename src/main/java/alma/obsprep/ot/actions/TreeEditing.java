package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.AbstractInstrumentSpec;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventReceiver;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.util.GUIUtilities;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * TreeEditing: the actions of the Edit and View menus and of the tree popups that change or walk
 * the project trees: add, duplicate, rename, cut, copy, paste and delete business objects, set the
 * representative target, export a scheduling block, expand or collapse a tree and find similar
 * nodes. They work on the object selected in the tree shown, and each is enabled while that
 * selection allows it. After a change the trees show the project anew, the changed object
 * selected.
 */
public class TreeEditing implements EventReceiver {

	/** Which objects hold which: an object of a key class holds objects of its value classes. */
	private static final Map<Class<?>, List<Class<?>>> HOLDS = Map.of(
			ObsProposal.class, List.of(AbstractScienceGoal.class),
			ObsProgram.class, List.of(AbstractScienceGoal.class),
			ObsUnitSet.class, List.of(ObsUnitSet.class, SchedBlock.class),
			SchedBlock.class, List.of(Target.class, FieldSource.class, AbstractInstrumentSpec.class, ObservingParameters.class,
					ObservingGroup.class));

	private final ObservingToolGui gui;

	/** The actions, each with the rule that tells whether the selected object allows it. */
	private final Map<OTAction, Predicate<BusinessObject>> rules = new LinkedHashMap<OTAction, Predicate<BusinessObject>>();

	/** The copy kept by Cut and Copy for Paste, or null. */
	private BusinessObject clipboard;

	public TreeEditing(ObservingToolGui gui) {
		this.gui = gui;
		EventManager.subscribeByType(EventTypes.NODESELECTED, this);
	}

	/** @return whether the object may hold objects of the type; the programme of a proposal holds none */
	public static boolean holds(BusinessObject holder, Class<?> type) {
		// A programme's parent is taken to be its project. In Phase 1 the goals live only in the
		// proposal.
		if (holder instanceof ObsProgram && ((ObsProject) holder.getParent()).isPhase1()) {
			return false;
		}
		// A null holder holds nothing. Types match by subclass, so ScienceGoal counts as
		// AbstractScienceGoal.
		return holder != null && HOLDS.entrySet().stream()
				.anyMatch(e -> e.getKey().isInstance(holder) && e.getValue().stream().anyMatch(c -> c.isAssignableFrom(type)));
	}

	/** @return the object or the nearest one above it that may hold objects of the type, or null */
	private static BusinessObject holderOf(BusinessObject bo, Class<?> type) {
		for (; bo != null; bo = bo.getParent()) {
			if (holds(bo, type)) return bo;
		}
		return null;
	}

	/** @return whether the object's parent holds it, so it may be deleted, cut or copied */
	private static boolean held(BusinessObject bo) {
		// The project at the top, whose parent holds nothing, cannot be deleted, cut or copied.
		return holds(bo.getParent(), bo.getClass());
	}

	@Override
	public void receiveEvent(Event event) {
		BusinessObject selected = selected();
		// The event itself is ignored (the actions pass null). Every rule is tested again against
		// the current selection.
		rules.forEach((action, rule) -> action.setEnabled(selected != null && rule.test(selected)));
	}

	private ProjectTreePanels trees() {
		return gui.primaryProjectCompartment().getProjectTreePanels();
	}

	/** @return the object selected in the tree shown, or null */
	private BusinessObject selected() {
		// With no compartment there is no selection, so every action is disabled.
		return gui.primaryProjectCompartment() == null ? null : trees().visibleTree().getSelectedBusinessObject();
	}

	/** @return an action that does the work on the selected object, enabled while the rule allows it */
	private OTAction action(String name, Predicate<BusinessObject> rule, Consumer<BusinessObject> work) {
		// The rule is tested again at run time, because the selection may have changed since the
		// action was enabled.
		OTAction action = OTActions.action(name, 0, null, () -> {
			BusinessObject selected = selected();
			if (selected != null && rule.test(selected)) {
				ActionLog.performed(name, "on", selected);
				work.accept(selected);
				// Updates the enabled actions for the selection the work left behind.
				receiveEvent(null);
			}
		});
		// Stays disabled until the first node selection.
		action.setEnabled(false);
		rules.put(action, rule);
		return action;
	}

	/**
	 * @param phase2 false for the proposal's goals (Phase 1 tree), true for the programme's goals
	 *        (Program tree of a Phase 2 project)
	 * @return Add Science Goal: adds a new science goal with a target and a name of its own
	 */
	public OTAction addScienceGoal(String name, boolean phase2) {
		// The rule ignores the selected object. It depends only on which tree is shown.
		return action(name, bo -> goalHolder(phase2) != null, bo -> {
			BusinessObject holder = goalHolder(phase2);
			ScienceGoal goal = ScienceGoal.createScienceGoal();
			goal.setName(uniqueName(holder, "Science Goal"));
			goal.setTargetParameters(TargetParameters.createTargetParameters());
			addGoal(holder, goal, goals(holder).length);
			show(goal);
		});
	}

	/** @return the proposal or the programme that new goals of the tree shown go to, or null */
	private BusinessObject goalHolder(boolean phase2) {
		ObsProject project = trees().getObsProject();
		// The Phase 1 tree adds goals only to the proposal, and the Program tree only to the
		// programme.
		if (phase2 != (trees().visibleTree() == trees().getPhase2Tree())) {
			return null;
		}
		try {
			BusinessObject holder = phase2 ? project.getObsProgram() : project.getObsProposal();
			return holds(holder, AbstractScienceGoal.class) ? holder : null;
		} catch (UnknownEntityException e) {
			throw new IllegalStateException("The project refers to a proposal it does not hold", e);
		}
	}

	/** @return Duplicate Science Goal: adds a copy of the selected goal after it, with a name of its own */
	public OTAction duplicateScienceGoal(String name) {
		return action(name, bo -> bo instanceof ScienceGoal && held(bo), bo -> {
			BusinessObject holder = bo.getParent();
			AbstractScienceGoal copy = (AbstractScienceGoal) copyOf(bo);
			copy.setName(uniqueName(holder, bo.getNameOrDefault()));
			// indexOf + 1 puts the copy right after the original.
			addGoal(holder, copy, Arrays.asList(goals(holder)).indexOf(bo) + 1);
			show(copy);
		});
	}

	/**
	 * @param kind the class of the new object
	 * @param maker makes the new object for the object that will hold it
	 * @return an action that adds a new object to the selected object, or to the nearest one above
	 *         it that may hold it
	 */
	public OTAction add(String name, Class<? extends BusinessObject> kind, Function<BusinessObject, BusinessObject> maker) {
		return action(name, bo -> holderOf(bo, kind) != null, bo -> {
			BusinessObject holder = holderOf(bo, kind);
			BusinessObject added = maker.apply(holder);
			add(holder, added);
			show(added);
		});
	}

	/** @return Delete: removes the selected object from its parent, once the user agrees */
	public OTAction delete(String name) {
		return action(name, TreeEditing::held, bo -> {
			// Nothing is removed if the user declines.
			if (GUIUtilities.confirm(null, "Delete " + bo.getNameOrDefault() + "?")) {
				remove(bo);
			}
		});
	}

	/** @return Copy: keeps a copy of the selected object for Paste */
	public OTAction copy(String name) {
		// The clipboard holds a copy made at this moment, not the object itself.
		return action(name, TreeEditing::held, bo -> clipboard = copyOf(bo));
	}

	/** @return Cut: keeps a copy of the selected object for Paste and removes the object */
	public OTAction cut(String name) {
		return action(name, TreeEditing::held, bo -> {
			// The copy is taken before the object is removed.
			clipboard = copyOf(bo);
			remove(bo);
		});
	}

	/** @return Paste: adds a new copy of the object kept to the selected object, if it may hold it */
	public OTAction paste(String name) {
		return action(name, bo -> clipboard != null && holds(bo, clipboard.getClass()), bo -> {
			// Each paste adds a fresh copy with new IDs, so one clipboard can be pasted many
			// times.
			BusinessObject copy = copyOf(clipboard);
			add(bo, copy);
			show(copy);
		});
	}

	/** @return Rename: asks for a new name of the selected object */
	public OTAction rename(String name) {
		// Only objects with a public setName(String) can be renamed. A target without a field
		// source is excluded.
		return action(name, bo -> setName(bo) != null && !(bo instanceof Target && ((Target) bo).getFieldSource() == null), bo -> {
			String newName = JOptionPane.showInputDialog(gui.frame, "New name of " + bo.getNameOrDefault() + ":", bo.getNameOrDefault());
			// Cancel gives null and leaves the name unchanged.
			if (newName != null) {
				try {
					setName(bo).invoke(bo, newName);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				show(bo);
			}
		});
	}

	/** @return the object's setName(String), or null if it has none */
	private static java.lang.reflect.Method setName(BusinessObject bo) {
		try {
			// getMethod finds only public methods, inherited ones included.
			return bo.getClass().getMethod("setName", String.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/** @return Set as Representative Target: makes the selected target that of its block */
	public OTAction setRepresentativeTarget(String name) {
		return action(name, bo -> bo instanceof Target && bo.getParent() instanceof SchedBlock, bo -> {
			((SchedBlock) bo.getParent()).getSchedulingConstraints().setRepresentativeTarget((Target) bo);
			show(bo);
		});
	}

	/** @return Export SchedBlock: writes the XML of the selected scheduling block to a file the user chooses */
	public OTAction exportSchedBlock(String name) {
		return action(name, bo -> bo instanceof SchedBlock, bo -> {
			JFileChooser chooser = GuiFactory.getFactory().giveFileChooser("xml");
			chooser.setDialogTitle("Export SchedBlock");
			// Proposes the block's name plus ".xml" in the chooser's current directory.
			chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), bo.getNameOrDefault() + ".xml"));
			if (chooser.showSaveDialog(gui.frame) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			// Files.newBufferedWriter writes UTF-8 and overwrites an existing file.
			try (Writer out = Files.newBufferedWriter(chooser.getSelectedFile().toPath())) {
				out.write(bo.toXml());
				gui.setProgressText("SchedBlock written to " + chooser.getSelectedFile());
			} catch (IOException e) {
				GUIUtilities.error(null, "Could not write " + chooser.getSelectedFile() + ":\n" + e.getMessage(), e);
			}
		});
	}

	/** @return Expand All or Collapse All: the whole tree shown */
	public OTAction expandAll(String name, boolean expand) {
		// The rule is always true, yet the action is still enabled only while something is
		// selected.
		return action(name, bo -> true, bo -> {
			if (expand) trees().visibleTree().expandAll();
			else trees().visibleTree().collapseAll();
		});
	}

	/** @return Find Next (or Previous) Similar Node: selects the next node in tree order whose object is of the selected one's class */
	public OTAction findSimilar(String name, boolean forwards) {
		return action(name, bo -> true, bo -> {
			ProjectTree tree = trees().visibleTree();
			// Preorder gives the order of the tree. The search starts next to the selected node
			// and does not wrap around.
			List<TreeNode> nodes = Collections.list(tree.getTop().preorderEnumeration());
			int step = forwards ? 1 : -1;
			// If the object has no node, indexOf gives -1: forwards then searches from the top,
			// backwards finds nothing.
			for (int i = nodes.indexOf(tree.findNode(bo)) + step; i >= 0 && i < nodes.size(); i += step) {
				ProjectTreeNode node = (ProjectTreeNode) nodes.get(i);
				// Exact class match; subclasses do not count as similar.
				if (node.getBusinessObject().getClass() == bo.getClass()) {
					tree.select(new TreePath(node.getPath()));
					return;
				}
			}
		});
	}

	/** Removes the object from its parent and selects the parent. */
	private void remove(BusinessObject bo) {
		BusinessObject holder = bo.getParent();
		// The kinds follow HOLDS. Anything that is not a goal, an ObsUnitSet or a block is held by
		// a scheduling block.
		if (bo instanceof AbstractScienceGoal) {
			if (holder instanceof ObsProgram) ((ObsProgram) holder).removeAbstractScienceGoal((AbstractScienceGoal) bo);
			else ((ObsProposal) holder).removeAbstractScienceGoal((AbstractScienceGoal) bo);
		} else if (bo instanceof ObsUnitSet) {
			((ObsUnitSet) holder).removeObsUnitSet((ObsUnitSet) bo);
		} else if (bo instanceof SchedBlock) {
			((ObsUnitSet) holder).removeSchedBlock((SchedBlock) bo);
		} else {
			((SchedBlock) holder).remove(bo);
		}
		// Afterwards the holder is selected.
		show(holder);
	}

	/** Adds the object, last, to the object that holds it. */
	private static void add(BusinessObject holder, BusinessObject bo) {
		if (bo instanceof AbstractScienceGoal) {
			// Targets and observing groups have their own adders. The other parts of a block go
			// through include.
			addGoal(holder, (AbstractScienceGoal) bo, goals(holder).length);
		} else if (bo instanceof ObsUnitSet) {
			((ObsUnitSet) holder).addObsUnitSet((ObsUnitSet) bo);
		} else if (bo instanceof SchedBlock) {
			((ObsUnitSet) holder).addSchedBlock((SchedBlock) bo);
		} else if (bo instanceof Target) {
			((SchedBlock) holder).addTarget((Target) bo);
		} else if (bo instanceof ObservingGroup) {
			((SchedBlock) holder).addObservingGroup((ObservingGroup) bo);
		} else {
			((SchedBlock) holder).include(bo);
		}
	}

	private static void addGoal(BusinessObject holder, AbstractScienceGoal goal, int index) {
		if (holder instanceof ObsProgram) ((ObsProgram) holder).addAbstractScienceGoal(index, goal);
		else ((ObsProposal) holder).addAbstractScienceGoal(index, goal);
	}

	/** @return the goals of the proposal or programme */
	private static AbstractScienceGoal[] goals(BusinessObject holder) {
		return holder instanceof ObsProgram ? ((ObsProgram) holder).getAbstractScienceGoal() : ((ObsProposal) holder).getAbstractScienceGoal();
	}

	/**
	 * @return the name (without a number in brackets at its end), or that name followed by the
	 *         first number in brackets from 2 that makes it a name no goal of the holder has
	 */
	private static String uniqueName(BusinessObject holder, String name) {
		// Only goal names count, so this suits only a proposal or programme holder.
		List<String> taken = new ArrayList<String>();
		for (AbstractScienceGoal goal : goals(holder)) {
			taken.add(goal.getName());
		}
		// Strips a trailing " (n)", so that duplicating "Goal (2)" does not give "Goal (2) (2)".
		name = name.replaceFirst(" \\(\\d+\\)$", "");
		String unique = name;
		// E.g. with "Goal" and "Goal (2)" taken, "Goal (2)" gives "Goal (3)".
		for (int n = 2; taken.contains(unique); n++) {
			unique = name + " (" + n + ")";
		}
		return unique;
	}

	/**
	 * @return a copy of the object with new IDs (entity IDs, spectral window IDs; part IDs are new
	 *         once it joins a block): an ObsUnitSet with copies of its scheduling blocks, a goal
	 *         without its generated ObsUnitSet, a target holding copies of its parts
	 */
	static BusinessObject copyOf(BusinessObject bo) {
		// Maps each old ID to its new one, for deepCopy to rewrite the references.
		Map<String, String> ids = new HashMap<String, String>();
		newIds(bo, ids);
		List<SchedBlock> blocks = new ArrayList<SchedBlock>();
		try {
			// An ObsUnitSet's blocks also need new IDs in the same map, because their copies are
			// made separately below.
			if (bo instanceof ObsUnitSet) blocks = ((ObsUnitSet) bo).findSchedBlocks();
		} catch (UnknownEntityException e) {
			throw new IllegalStateException("The ObsUnitSet refers to a scheduling block it does not hold", e);
		}
		blocks.forEach(sb -> newIds(sb, ids));
		BusinessObject copy = bo.deepCopy(ids);
		if (copy instanceof ObsUnitSet) {
			ReferenceablesMap documents = new ReferenceablesMap();
			// The block copies are keyed by their new entity IDs, so the copied ObsUnitSet
			// resolves its references to them and not to the originals.
			blocks.forEach(sb -> documents.put(ids.get(sb.getEntityID()), sb.deepCopy(ids)));
			((ObsUnitSet) copy).resolveSchedBlocks(documents);
		} else if (copy instanceof AbstractScienceGoal) {
			((AbstractScienceGoal) copy).setObsUnitSet(null);
		} else if (copy instanceof Target) {
			Target source = (Target) bo, target = (Target) copy;
			// The copied references to the parts are cleared first. Each part is then copied on
			// its own with new IDs, so the two targets share no part.
			target.getCastorObject().setFieldSourceRef(null);
			target.getCastorObject().setAbstractInstrumentSpecRef(null);
			target.getCastorObject().getObservingParametersRef().clear();
			if (source.getFieldSource() != null) target.setFieldSource((FieldSource) copyOf(source.getFieldSource()));
			if (source.getAbstractInstrumentSpec() != null) target.setAbstractInstrumentSpec((AbstractInstrumentSpec) copyOf(source.getAbstractInstrumentSpec()));
			for (ObservingParameters p : source.getObservingParameters()) {
				target.addObservingParameters((ObservingParameters) copyOf(p));
			}
		}
		return copy;
	}

	/** Gives the entities and science spectral windows in the object new IDs. */
	private static void newIds(BusinessObject bo, Map<String, String> ids) {
		// Recursive over all children, so nested entities and windows get new IDs too.
		if (bo instanceof Entity) ids.put(((Entity) bo).getEntityID(), Entity.newEntityID());
		if (bo instanceof ScienceSpectralWindow) ids.put(((ScienceSpectralWindow) bo).getUUID(), UUID.randomUUID().toString());
		for (BusinessObject child : bo.getChildren()) {
			newIds(child, ids);
		}
	}

	/** Shows the project anew in the trees and selects the object in the tree shown. */
	private void show(BusinessObject bo) {
		// The tree is taken before the rebuild, so the same tree does the selecting afterwards.
		ProjectTree tree = trees().visibleTree();
		trees().setObsProject(trees().getObsProject());
		ProjectTreeNode node = tree.findNode(bo);
		// Nothing is selected if the object has no node in this tree.
		if (node != null) tree.select(new TreePath(node.getPath()));
	}
}
