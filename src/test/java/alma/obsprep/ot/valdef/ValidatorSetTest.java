/*
 * Runs validator sets over projects and compares the descriptions of the problems they report. The
 * validate helper fills a DefaultProblemListModel, requires that nothing is left unpublished, and
 * can require that each problem points at a given object. The standard set is run on an empty
 * proposal, on a filled but faulty one and on the standard library. Other tests cover a validator
 * that throws, and the seven consistency validators on a consistent project and on deliberately
 * broken ones.
 */
package alma.obsprep.ot.valdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.actions.Import;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.valdef.others.TestBoCanFindProjectValidator;
import alma.obsprep.ot.valdef.others.TestBoParentValidator;
import alma.obsprep.ot.valdef.others.TestEntityKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestEntityRefsNotBrokenValidator;
import alma.obsprep.ot.valdef.others.TestObjectStatusValidator;
import alma.obsprep.ot.valdef.others.TestObsUnitKnowsProjectValidator;
import alma.obsprep.ot.valdef.others.TestTargetAttachmentsValidator;
import alma.obsprep.problems.Problem;
import alma.obsprep.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The standard validator set on new and broken proposals, and the consistency validators of the
 * Debug menu on a consistent and on broken projects.
 */
public class ValidatorSetTest {

	/**
	 * When resource is not null, each problem must point at that very object; null skips the check
	 * for problems spread over several objects.
	 */
	private static List<String> validate(ValidatorSet set, ObsProject project, BusinessObject resource) {
		DefaultProblemListModel problems = new DefaultProblemListModel();
		set.validate(project, problems);
		// After validate returns, every problem must already be published, so iterating the model
		// sees all of them.
		assertTrue(problems.getUnpublishedProblems().isEmpty());
		List<String> found = new ArrayList<String>();
		for (Problem p : problems) {
			if (resource != null) assertSame(p.getDescription(), resource, p.getResource());
			found.add(p.getDescription());
		}
		return found;
	}

	@Test
	public void newProposalHasTheProblemsOfAnEmptyProposal() throws Exception {
		ObsProject project = ProjectFactory.emptyProject();
		List<String> found = validate(ValidatorSetFactory.createStandardValidatorSet(), project, project.getObsProposal());
		// The list is compared as a whole, so both these four problems and their order are fixed,
		// and all of them lie on the proposal.
		assertEquals(List.of("The proposal has no title", "The proposal has no abstract", "The proposal has no principal investigator",
				"The proposal has no science goal"), found);

		ObsProposal proposal = project.getObsProposal();
		proposal.setTitle("Dust in disks");
		// 1201 characters, one more than the 1200 the message names as allowed.
		proposal.getCastorObject().setAbstract("x".repeat(1201));
		proposal.getPrincipalInvestigator().setUserId("asouza");
		// 2015.1 is not among the cycles that the expected message lists.
		proposal.getCastorObject().setCycle("2015.1");
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		// Without spectral setup parameters the goal reports no spectral setup, and without target
		// parameters it reports no source.
		goal.getCastorObject().setSpectralSetupParameters(null);
		proposal.addAbstractScienceGoal(goal);
		// Here the problems lie on both the proposal and the goal, so no single resource is
		// checked.
		found = validate(ValidatorSetFactory.createStandardValidatorSet(), project, null);
		assertTrue(found.toString(), found.contains("The abstract has 1201 characters, more than the 1200 allowed"));
		assertTrue(found.toString(), found.contains("The proposal is for cycle 2015.1, but this tool prepares proposals for cycles 2018.1, 2018.A, 2018.2"));
		assertTrue(found.toString(), found.contains("The science goal has no source"));
		assertTrue(found.toString(), found.contains("The science goal has no spectral setup"));
	}

	@Test
	public void standardLibraryIsCheckedThroughout() throws Exception {
		// Sets the data-model version property, as the program's start does, before the library is
		// imported.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION, InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		ObsProject library = ImpexFactory.getInstance().importObsProject(getClass().getResource("/" + Import.STANDARD_LIBRARY));
		List<String> found = validate(ValidatorSetFactory.createStandardValidatorSet(), library, null);
		assertTrue(found.toString(), found.contains("The proposal has no abstract"));
		// No description starts with "The check of", the wording used when a validator throws, so
		// no check failed on the library.
		assertTrue(found.toString(), found.stream().noneMatch(d -> d.startsWith("The check of")));
	}

	@Test
	public void goalWithoutSpectralWindowOrSourceName() throws Exception {
		ObsProject project = ProjectFactory.emptyProject();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		// A fresh TargetParameters has no source name, and the new goal's spectral setup has no
		// spectral window.
		goal.setTargetParameters(TargetParameters.createTargetParameters());
		project.getObsProposal().addAbstractScienceGoal(goal);
		List<String> found = validate(ValidatorSetFactory.createStandardValidatorSet(), project, null);
		assertTrue(found.toString(), found.contains("A source of the science goal has no name"));
		assertTrue(found.toString(), found.contains("The spectral setup has no spectral window"));
	}

	@Test
	public void aFailingValidatorIsReportedInTheObjectItFailedOn() throws Exception {
		ValidatorSet set = new ValidatorSet();
		// An anonymous validator for ObsProposal that throws on every call.
		set.registerValidator(new AbstractValidator(ObsProposal.class) {
			@Override
			protected void localValidate(BusinessObject bo, ProblemListModel plm) {
				throw new IllegalStateException("broken");
			}
		});
		ObsProject project = ProjectFactory.emptyProject();
		// The exception does not escape validate: it becomes one problem on the proposal that
		// names the object and the exception's class.
		assertEquals(List.of("The check of Obs Proposal could not be completed (IllegalStateException)"),
				validate(set, project, project.getObsProposal()));
	}

	/**
	 * Builds a new set with the seven consistency validators on each call.
	 */
	private static ValidatorSet consistencyValidators() {
		ValidatorSet set = new ValidatorSet();
		set.registerValidator(new TestBoParentValidator());
		set.registerValidator(new TestTargetAttachmentsValidator());
		set.registerValidator(new TestEntityKnowsProjectValidator());
		set.registerValidator(new TestEntityRefsNotBrokenValidator());
		set.registerValidator(new TestObsUnitKnowsProjectValidator());
		set.registerValidator(new TestBoCanFindProjectValidator());
		set.registerValidator(new TestObjectStatusValidator());
		return set;
	}

	/** @return a Phase 2 project with one scheduling block holding one complete target */
	private static ObsProject phase2Project() {
		// The target gets a field source, a spectral spec and science parameters, each made by the
		// scheduling block's own factory methods.
		ObsProject project = ProjectFactory.phase2Project();
		SchedBlock sb = SchedBlock.createSchedBlock();
		project.getObsProgram().getObsPlan().addSchedBlock(sb);
		Target target = sb.createTarget();
		target.setFieldSource(sb.createFieldSource());
		target.setSpectralSpec(sb.createSpectralSpec());
		target.addScienceParameters(sb.createScienceParameters());
		return project;
	}

	@Test
	public void consistencyValidatorsFindNothingInAConsistentProject() {
		assertEquals(List.of(), validate(consistencyValidators(), phase2Project(), null));
		// A new Phase 1 project with an empty plan is consistent as well.
		assertEquals(List.of(), validate(consistencyValidators(), ProjectFactory.emptyProject(), null));
	}

	@Test
	public void consistencyValidatorsFindBrokenReferences() throws Exception {
		ObsProject project = phase2Project();
		SchedBlock sb = project.getObsProgram().getObsPlan().getSchedBlock()[0];
		Target target = sb.getAllTargets(java.util.Optional.empty()).get(0);
		EntityPartReferenceT missing = new EntityPartReferenceT();
		missing.setEntityId(sb.getEntityID());
		// The part ID names no field source in the block, so exactly one problem is reported, on
		// the target.
		missing.setPartId("X0000000000000000");
		target.getCastorObject().setFieldSourceRef(missing);
		List<String> found = validate(consistencyValidators(), project, target);
		assertEquals(1, found.size());
		assertTrue(found.get(0), found.get(0).endsWith("refers to a field source its scheduling block does not hold"));

		// The project keeps a proposal reference but no proposal, and it is given a status outside
		// the known ones; each gives its own problem.
		project.setObsProposal(null);
		project.getCastorObject().setObsProposalRef("uid://X0/X1");
		project.setStatus("Unknown");
		found = validate(consistencyValidators(), project, null);
		assertTrue(found.toString(), found.contains("ObsProject 'Obs Project' refers to the proposal uid://X0/X1, which the project does not hold"));
		assertTrue(found.toString(), found.contains("The status 'Unknown' of ObsProject 'Obs Project' is not a status the tool knows"));
	}
}
