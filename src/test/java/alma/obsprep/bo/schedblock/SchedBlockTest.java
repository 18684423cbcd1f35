package alma.obsprep.bo.schedblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Optional;

import org.junit.Test;

/**
 * The references between the parts of a scheduling block.
 */
public class SchedBlockTest {

	/** @return a block with one science target: field source, spectral spec with one window. */
	private static SchedBlock makeSchedBlock() {
		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.setName("SB M31");
		Target target = sb.createTarget();
		ScienceParameters science = sb.createScienceParameters();
		science.setName("Science");
		target.addScienceParameters(science);
		FieldSource fieldSource = sb.createFieldSource();
		fieldSource.setSourceName("M31");
		fieldSource.addReference(Reference.createReference());
		target.setFieldSource(fieldSource);
		SpectralSpec spec = sb.createSpectralSpec();
		spec.addNewBaseBand().getBaseBandConfig().addSpectralWindow(BLSpectralWindow.createBLSpectralWindow());
		target.setSpectralSpec(spec);
		// A second target with phase calibration parameters only, so the block holds two observing
		// parameters.
		sb.createTarget().addPhaseCalParameters(sb.createPhaseCalParameters());
		return sb;
	}

	@Test
	public void targetRefersToPartsOfItsBlock() {
		SchedBlock sb = makeSchedBlock();
		Target science = sb.getScienceTargets().get(0);
		Target phaseCal = sb.getAllTargets(Optional.of(Target::hasPhaseCalParameters)).get(0);

		// a part attached to a second target is shared, not copied
		phaseCal.setFieldSource(science.getFieldSource());
		assertEquals(1, sb.getFieldSource().length);
		assertSame(science.getFieldSource(), phaseCal.getFieldSource());

		// a copy is a new part of the block
		FieldSource copy = science.getFieldSource().deepCopy();
		phaseCal.setFieldSource(copy);
		assertEquals(2, sb.getFieldSource().length);
		assertSame(copy, phaseCal.getFieldSource());
		// a part removed from the block is no longer referred to
		sb.remove(copy);
		assertNull(phaseCal.getFieldSource());
		assertEquals(1, sb.getFieldSource().length);

		ScienceParameters parameters = science.getScienceParametersList()[0];
		assertTrue(science.hasTheParameters(parameters));
		// Removing parameters from the target leaves them in the block, which still holds two.
		science.removeObservingParameters(parameters);
		assertFalse(science.hasScienceParameters());
		assertEquals(2, sb.getObservingParameters().length);
		// A target made outside any block has no field source.
		assertNull(Target.createTarget().getFieldSource());
	}

	@Test(expected = IllegalStateException.class)
	public void spectralSpecRefusesAFifthBaseBand() {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration();
		// The loop adds maxBaseBandCount() + 1 base bands, and only the last addition must throw.
		for (int i = 0; i <= SpectralSpec.maxBaseBandCount(); i++) {
			spec.addNewBaseBand();
		}
	}
}
