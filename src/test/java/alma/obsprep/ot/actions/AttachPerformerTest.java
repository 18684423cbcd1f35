/*
 * Runs AttachPerformer on a scheduling block with two field sources, two spectral specs and two
 * observing parameters. One target starts attached to M31, spec1 and the science parameters. A
 * stub AttachInteractor takes the place of the dialog: it gives the target as the selection and
 * checks the components offered. It runs a callback in the middle of the choice to imitate an edit
 * made elsewhere, returns the chosen components and collects error messages. Setup is skipped when
 * there is no display; otherwise it places a GUI in the controller through reflection. Teardown
 * sets the controller's static instance field back to null.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Edit &gt; Attach Components: the performer brings a target's field source, instrument spec and
 * observing parameters into line with the user's choice, and reports what it refuses.
 */
public class AttachPerformerTest {

	private SchedBlock sb;
	private FieldSource m31, m33;
	private SpectralSpec spec1, spec2;
	private ScienceParameters science;
	private PhaseCalParameters phase;
	private Target target;
	/**
	 * Messages passed to the interactor's error, in the order they were reported.
	 */
	private final List<String> errors = new ArrayList<String>();

	@Before
	public void makeSchedBlock() throws Exception {
		// the performer refreshes the target's model in the main window
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		ObservingToolController controller = new ObservingToolController();
		// setGui is reached through reflection with access checks switched off, so the
		// controller's heap holds a GUI built on this controller.
		Method setGui = ObservingToolController.ModuleHeap.class.getDeclaredMethod("setGui", ObservingToolGui.class);
		setGui.setAccessible(true);
		setGui.invoke(controller.heap(), new ObservingToolGui(controller));
		sb = SchedBlock.createSchedBlock();
		m31 = sb.createFieldSource();
		m31.setSourceName("M31");
		m31.setName("M31");
		m33 = sb.createFieldSource();
		m33.setSourceName("M33");
		spec1 = sb.createSpectralSpec();
		spec2 = sb.createSpectralSpec();
		science = sb.createScienceParameters();
		phase = sb.createPhaseCalParameters();
		target = sb.createTarget();
		// Starting state: M31, spec1 and the science parameters are attached; m33, spec2 and phase
		// are free.
		target.setFieldSource(m31);
		target.setSpectralSpec(spec1);
		target.addScienceParameters(science);
	}

	@After
	public void leaveBatchMode() throws Exception {
		java.lang.reflect.Field instance = ObservingToolController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs the performer as if the user chose the given components (null: cancelled). */
	private void choose(Consumer<Target> meanwhile, Object... chosen) {
		// The interactor answers for the dialog: its selection is always the target, and its
		// errors go into the list.
		new AttachPerformer(new AttachInteractor() {
			public BusinessObject getSelectedBO() {
				return target;
			}

			public Iterator select(List possible, List existing) {
				// All of the block's components are offered, attached or not, in the order field
				// sources, instrument specs, observing parameters.
				assertEquals(Arrays.asList(m31, m33, spec1, spec2, science, phase), possible);
				// meanwhile runs after the components are offered and before the choice is
				// returned, so it can change the target after the performer has read it.
				meanwhile.accept(target);
				// A null array stands for a cancelled dialog and yields no iterator.
				return chosen == null ? null : Arrays.asList(chosen).iterator();
			}

			public void error(String message) {
				errors.add(message);
			}
		}).perform();
	}

	@Test
	public void chosenComponentsReplaceTheAttachedOnes() {
		choose(t -> {}, m33, spec2, science, phase);
		assertSame(m33, target.getFieldSource());
		assertSame(spec2, target.getSpectralSpec());
		assertArrayEquals(new ObservingParameters[] { science, phase }, target.getObservingParameters());
		// The target takes its name from its new field source; m33 has only a source name set,
		// "M33".
		assertEquals("M33", target.getName());

		// The cast makes null the varargs array itself rather than an array holding one null
		// element.
		choose(t -> {}, (Object[]) null); // cancelled: nothing changes
		assertSame(m33, target.getFieldSource());

		choose(t -> {}); // nothing chosen: everything detached
		assertNull(target.getFieldSource());
		assertNull(target.getAbstractInstrumentSpec());
		assertEquals(0, target.getObservingParameters().length);
		// Detaching leaves every component in the block: 2 field sources plus 2 specs plus 2
		// parameters make 6.
		assertEquals(6, sb.getFieldSource().length + sb.getInstrumentSpec().length + sb.getObservingParameters().length);
		assertEquals(List.of(), errors);
	}

	@Test
	public void refusesWhatCannotBeAttachedOrIsNoLongerAttached() {
		Target other = sb.createTarget();
		// the field source was detached elsewhere while the user was choosing
		choose(t -> t.setFieldSource(null), spec1, science, other);
		// Two refusals, in order: M31 can no longer be detached because the callback already
		// removed it, and a Target is not a kind of component that can be attached. The rest of
		// the choice still takes effect.
		assertEquals(List.of("Cannot detach the M31 from the Target : not attached",
				"Cannot attach an Target to a target."), errors);
		assertSame(spec1, target.getSpectralSpec());
		assertNull(target.getFieldSource());
	}
}
