/*
 * Builds a phase-2 project whose single scheduling block holds two field sources, a spectral spec
 * and two targets, and searches it through SearchFilter.search. Plain text matches ignoring case,
 * so one word can find objects at every level, from the project down to the science parameters. A
 * leading keyword and colon limits the search to one class's filter. Some filters take flag words
 * such as ispointing and isrectangle, or a name=value form such as restline=.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Searching the objects of a project by text and by keyword values, through the filters of
 * {@link SearchActionFilters#getBOsearchfilters()}.
 */
public class SearchActionFiltersTest {

	private ObsProject project;
	private ObsProposal proposal;
	private SchedBlock sb;
	private FieldSource m31, quasar;
	private Target science, phaseCal;
	private SpectralSpec spec;
	private ScienceParameters parameters;

	@Before
	public void makeProject() throws Exception {
		// phase2Project supplies the observing program and plan that the block is added to.
		project = ProjectFactory.phase2Project();
		proposal = project.getObsProposal();
		proposal.setTitle("Dust lanes of M31");
		// The keyword is set on the Castor object, and the "proposal:" filter finds it.
		proposal.getCastorObject().setKeyword(new String[] { "Disks and star formation" });
		sb = SchedBlock.createSchedBlock();
		sb.setName("SB M31");
		project.getObsProgram().getObsPlan().addSchedBlock(sb);
		// The helper gives each source a pointing pattern, which "fieldsource:ispointing" matches
		// and "isrectangle" does not.
		m31 = field(sb, "M31");
		quasar = field(sb, "3C 279");
		spec = sb.createSpectralSpec();
		spec.setName("Band 3 continuum");
		parameters = sb.createScienceParameters();
		parameters.setName("Science of M31");
		science = sb.createTarget();
		science.setFieldSource(m31);
		science.addScienceParameters(parameters);
		phaseCal = sb.createTarget();
		phaseCal.setFieldSource(quasar);
		phaseCal.addPhaseCalParameters(sb.createPhaseCalParameters());
	}

	private static FieldSource field(SchedBlock sb, String name) {
		FieldSource fs = sb.createFieldSource();
		fs.setSourceName(name);
		fs.setFieldPattern(PointingPattern.createPointingPattern());
		return fs;
	}

	@Test
	public void findsObjectsByText() throws Exception {
		List<BusinessObject> found = SearchFilter.search(project, "m31");
		assertTrue(found.containsAll(List.of(project, proposal, sb, science, m31, parameters)));
		// The calibrator target, its source and the spectral spec mention M31 nowhere, so none of
		// them is found.
		assertFalse(found.contains(quasar) || found.contains(phaseCal) || found.contains(spec));
		// The spec's name matches regardless of case, and it is the only match.
		assertEquals(List.of(spec), SearchFilter.search(project, "band 3 CONT"));
		assertEquals(List.of(), SearchFilter.search(project, "NGC 253"));
	}

	@Test
	public void keywordRestrictsTheSearchToItsClass() throws Exception {
		assertEquals(List.of(m31), SearchFilter.search(project, "fieldsource:m31"));
		// A space after the colon is allowed; the phase-calibrator target is found through its
		// source name, "3C 279".
		assertEquals(List.of(phaseCal), SearchFilter.search(project, "target: 3C"));
		assertEquals(List.of(proposal), SearchFilter.search(project, "proposal:star formation"));
		// Results come back in the order the sources were created in the block.
		assertEquals(List.of(m31, quasar), SearchFilter.search(project, "fieldsource:ispointing"));
		assertEquals(List.of(), SearchFilter.search(project, "fieldsource:isrectangle"));
		// a word that names no filter is part of the text
		assertEquals(List.of(), SearchFilter.search(project, "galaxy:m31"));
	}

	@Test
	public void spectralSetupKeywordsMatchWhenTheKeywordContainsTheText() throws Exception {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		SpectralSetupParameters setup = goal.getSpectralSetupParameters();
		// The line is built directly on a new Castor ExpectedSpectralLineT, and only its
		// transition is set.
		ExpectedSpectralLine line = new ExpectedSpectralLine(new ExpectedSpectralLineT());
		line.getCastorObject().setTransition("HCN v=0 4-3");
		setup.addNewSpectralWindow().setExpectedSpectralLine(new ExpectedSpectralLine[] { line });
		assertEquals(List.of(setup), SearchFilter.search(project, "spectralsetup:spectral"));
		assertEquals(List.of(), SearchFilter.search(project, "spectralsetup:isspectralscan"));
		// restline= is matched against the expected lines' transitions; "HCN" is the start of "HCN
		// v=0 4-3".
		assertEquals(List.of(setup), SearchFilter.search(project, "spectralsetup:restline=HCN"));
	}

	@Test
	public void filterTellsItsClassAndSkipsObjectsItCannotRead() {
		// Picks the one filter whose getType is Target out of all the object filters.
		SearchFilter<? super BusinessObject> targets = SearchActionFilters.getBOsearchfilters().stream()
				.filter(f -> f.getType().equals(Target.class)).findFirst().get();
		assertEquals("target", targets.getKeyword().get());
		assertTrue(targets.matches(science, "M3"));
		// A field source is not of the filter's class, so it does not match even though its name
		// contains "M3".
		assertFalse(targets.matches(m31, "M3"));
		science.setFieldSource(null); // the test reads the field source's name
		// Without a field source the filter returns false instead of throwing.
		assertFalse(targets.matches(science, "M3"));
	}
}
