package alma.obsprep.bo.schedblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Optional;

import org.junit.Test;

/**
 * A scheduling block written to XML and read back, and the references between its parts.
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
		sb.createTarget().addPhaseCalParameters(sb.createPhaseCalParameters());
		return sb;
	}

	@Test
	public void schedBlockReadBackGivesSameXmlAndParts() throws Exception {
		SchedBlock sb = makeSchedBlock();
		String xml = sb.toXml();

		SchedBlock read = new SchedBlock(
				alma.entity.xmlbinding.schedblock.SchedBlock.unmarshalSchedBlock(new StringReader(xml)));

		assertEquals(xml, read.toXml());
		assertEquals(sb.getEntityID(), read.getEntityID());
		assertEquals("SB M31", read.getName());
		Target target = read.getScienceTargets().get(0);
		assertEquals("M31", target.getName());
		assertSame(read.getFieldSource()[0], target.getFieldSource());
		assertSame(read.getInstrumentSpec()[0], target.getSpectralSpec());
		BaseBandSpecification baseBand = target.getSpectralSpec().getFrequencySetup().getBaseBandSpecification()[0];
		assertSame(baseBand, baseBand.getBaseBandConfig().getBaseBandSpecification());
		assertEquals(1, baseBand.getBaseBandConfig().getSpectralWindow().length);
		assertEquals(2, read.getAllTargets(Optional.empty()).size());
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

		ScienceParameters parameters = science.getScienceParametersList()[0];
		assertTrue(science.hasTheParameters(parameters));
		science.removeObservingParameters(parameters);
		assertFalse(science.hasScienceParameters());
		assertEquals(2, sb.getObservingParameters().length);
		assertNull(Target.createTarget().getFieldSource());
	}

	@Test(expected = IllegalStateException.class)
	public void spectralSpecRefusesAFifthBaseBand() {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration();
		for (int i = 0; i <= SpectralSpec.maxBaseBandCount(); i++) {
			spec.addNewBaseBand();
		}
	}
}
