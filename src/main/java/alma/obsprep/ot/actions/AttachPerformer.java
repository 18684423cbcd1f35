/*
 * Brings a selected Target's attachments into line with what the user picks. The performer gathers
 * every field source, instrument spec and observing-parameters object of the target's SchedBlock
 * as candidates. It also gathers what the target holds now, then lets the interactor choose which
 * should remain. Items dropped from the choice are detached first, then newly chosen items are
 * attached. Each success refreshes the target's editor model and is logged; each failure message
 * goes to the interactor's error method. Both helpers return null on success and a message
 * otherwise.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractInstrumentSpec;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AttachPerformer extends Performer {
	AttachInteractor gui;
	
	public AttachPerformer(AttachInteractor gui) {
		super(gui);
		this.gui = gui;
	}
	
	public void perform() {
		// Data for the attachment. p1 is the Target, p2 is the valid list of possibles, the thing represented by the longer side of the arrow in 
		// the UML diagram. p3 is the existing sub-elements
		AttachInteractor gui = (AttachInteractor) getGui();
		// The selected business object must be a Target; any other type fails this cast before
		// anything changes.
		Target p1 = (Target) gui.getSelectedBO();
		SchedBlock p2 = p1.getSchedBlock();
		Object p3 = null;
		
		List possible = this.getAttachableComponents(p2); // Get the list of all possible attachable objects.
		List existing = this.getAttachedComponents(p1); // Get the list of all the existing attached target ojects
		// A null iterator from the interactor ends the action with the target unchanged.
		Iterator stuffAttachedAfter = gui.select(possible, existing); // Select the ones that need to still be there.
		if (stuffAttachedAfter==null) {
			return;
		}
		// Copied into a list so it can be searched with contains() in the detach pass and walked
		// again in the attach pass.
		List stuffAttachedAfter2 = new ArrayList();
		while (stuffAttachedAfter.hasNext()) {
			stuffAttachedAfter2.add(stuffAttachedAfter.next());
		}
		Iterator p3It = existing.iterator();
		while (p3It.hasNext()) {
			p3 = p3It.next();
			// Nulls are skipped because getAttachedComponents adds the field source and instrument
			// spec even when the target has none.
			if (p3!=null && !stuffAttachedAfter2.contains(p3)) {
				String problem = this.performDetachFromTarget(p3, p1);
				// OK is null, so any non-null string here is an error message.
				if (problem!=OK) {
					gui.error(problem);
				}
				else {
					ObservingToolController.getMyInstance().getGui().getEditorManager().modelFor(p1)
							.setDocument(p1);
					ActionLog.performed("Detach",p3,"from",p1);
				}
			}
		}
		// Only newly chosen items are attached. With existing [A, B] and choice [B, C], A is
		// detached, C is attached and B is left untouched.
		p3It = stuffAttachedAfter2.iterator();
		while (p3It.hasNext()) {
			p3 = p3It.next();
			if (p3!=null && !existing.contains(p3)) {
				String problem = this.performAttachToTarget(p3, p1);
				if (problem!=OK) {
					gui.error(problem);
				}else{
					ObservingToolController.getMyInstance().getGui().getEditorManager().modelFor(p1)
							.setDocument(p1);
					ActionLog.performed("Attach",p3,"to",p1);
				}
			}
		}
	}
	
	/**
	 * Simply null for success.
	 */
	private final String OK = null;
	/**
	 * A field source or instrument spec replaces whatever the target held through its setter,
	 * while observing parameters are added alongside existing ones.
	 */
	private String performAttachToTarget(Object comp, Target target){
		if (comp instanceof FieldSource) {
			target.setFieldSource((FieldSource)comp);
		}
		else if (comp instanceof AbstractInstrumentSpec) {
			target.setAbstractInstrumentSpec((AbstractInstrumentSpec) comp);
		}
		else if (comp instanceof ObservingParameters) {
			target.addObservingParameters((ObservingParameters) comp);
		}
		else return "Cannot attach an " + ((BusinessObject)comp).getNameOrDefault() + " to a target.";
		return OK;
	}
	
	/*
	 * Detaches the component from the target; returns OK or an error message.
	 */
	private String performDetachFromTarget(Object comp, Target target){
		// Detaching requires the exact instance (==) now on the target; an equal but different
		// object yields the "not attached" message.
		if (comp instanceof FieldSource) {
			if(target.getFieldSource() == comp) {
				target.setFieldSource(null);
			}
			else return "Cannot detach the " + ((BusinessObject)comp).getNameOrDefault() + " from the Target : not attached"; 
		}
		else if (comp instanceof AbstractInstrumentSpec) {
			if(target.getAbstractInstrumentSpec() == comp) {
				target.setAbstractInstrumentSpec(null);
			}
			else return "Cannot detach the " + ((BusinessObject)comp).getNameOrDefault() + " from the Target : not attached"; 
		}
		else if (comp instanceof ObservingParameters) {
			if(target.hasTheParameters((ObservingParameters)comp)) {
				target.removeObservingParameters((ObservingParameters)comp);
			}
			else return "Cannot detach the " + ((BusinessObject)comp).getNameOrDefault() + " from the Target : not attached"; 
		}
		else return "Cannot detach the " + ((BusinessObject)comp).getNameOrDefault() + " from the Target"; 
		return OK;
	}

	/**
	 * Candidates are listed in a fixed order: field sources, then instrument specs, then observing
	 * parameters.
	 */
	public List<BusinessObject> getAttachableComponents(SchedBlock sb) {
		List temp = new ArrayList();
		FieldSource[] fields = sb.getFieldSource();
		for (int i=0; i<fields.length; i++) {
			temp.add(fields[i]);
		}
		AbstractInstrumentSpec[] aises = sb.getInstrumentSpec();
		for (int i=0; i<aises.length; i++) {
			temp.add(aises[i]);
		}
		ObservingParameters[] observingParameters = sb.getObservingParameters();
		for (int i=0; i<observingParameters.length; i++) {
			temp.add(observingParameters[i]);
		}
		return temp;
	}

	/**
	 * The first two entries are the field source and instrument spec, either of which may be null;
	 * each observing-parameters object follows.
	 */
	public List<BusinessObject> getAttachedComponents(Target t) {
		List temp = new ArrayList();
		temp.add(t.getFieldSource());
		temp.add(t.getAbstractInstrumentSpec());
		ObservingParameters[] ops1 = t.getObservingParameters();
		for (ObservingParameters ops: ops1) temp.add(ops);
		return temp;
	}
}
