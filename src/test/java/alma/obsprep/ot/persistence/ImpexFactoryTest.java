package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;
import alma.obsprep.ot.persistence.Apdm_to_BO.XmlBundle;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.obsprep.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Saving a project to a project file and reading it back.
 */
public class ImpexFactoryTest {

	@BeforeClass
	public static void dataModelVersion() {
		// as the program's start does
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
	}

	/** @return a project with a proposal (title, PI, a science goal) and a scheduling block */
	static ObsProject project(String name, String code, String pi) throws Exception {
		// The project has one ObsUnitSet and one scheduling block.
		ObsProject project = TestUtilities.makeObsProjectWithSBs(1, 1);
		project.setStatus(ObsProject.STATUS_NEWPHASE1);
		project.setCode(code);
		ObsProposal proposal = project.getObsProposal();
		proposal.setTitle(name);
		// the PI's user ID typed in the proposal editor is the project's PI that the finder reads
		new ObsProposalModel(proposal).update(null, ObsProposalModel.FID_PI_USERID, pi);
		// The full name differs from the user ID, so the finder tests can tell which of the two a
		// query returns.
		proposal.getPrincipalInvestigator().setFullName("PI " + pi);
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setTargetParameters(TestUtilities.generateSFTarget());
		proposal.addAbstractScienceGoal(goal);
		return project;
	}

	/** Writes the project to a project file. */
	static void save(ObsProject project, File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			ImpexFactory.getInstance().exportProject(project, out);
		}
	}

	private static String xml(ObsProject project) throws Exception {
		// All five XML parts are joined, so any difference in project, proposal, documents, review
		// or scheduling blocks fails the comparison.
		XmlBundle xml = Apdm_to_BO.down(Apdm_to_BO.down(Apdm_to_BO.decompose(project)));
		return xml.xmlProj + xml.xmlProp + xml.xmlDocs + xml.xmlReview + xml.xmlSBs;
	}

	@Test
	public void savedProjectReadsBackAsTheSameXml() throws Exception {
		ObsProject project = project("Dust in the disk", "2025.1.00001.S", "jdoe");
		File file = File.createTempFile("project", ".aot");
		// The file is removed only when the JVM exits.
		file.deleteOnExit();
		save(project, file);
		ObsProject read = ImpexFactory.getInstance().importObsProject(file.toURI().toURL(), false);
		// Comparing the XML covers every field; the assertions after it only make a failure easier
		// to read.
		assertEquals(xml(project), xml(read));
		assertEquals("Dust in the disk", read.getObsProposal().getTitle());
		assertEquals(1, read.getObsProposal().getAbstractScienceGoal().length);
		assertEquals(1, read.getObsProgram().getObsPlan().findSchedBlocks().size());
	}

	@Test
	public void standardLibraryIsReadableAndShowingItChangesNothing() throws Exception {
		ObsProject library = TestUtilities.importStandardLibrary();
		ObsProposal proposal = library.getObsProposal();
		ScienceGoal goal = proposal.getAbstractScienceGoalScienceGoal()[0];
		assertEquals("TW Hya", goal.getTargetParameters()[0].getSourceName());
		assertEquals(1, goal.getSpectralSetupParameters().getAbstractScienceSpectralWindow().length);
		// shown in the proposal editor and the goal's editor, the library is not taken for an edited project
		String read = library.toXml() + proposal.toXml();
		new ObsProposalModel(proposal).publish();
		new SingleFieldScienceGoalModel(null).setDocument(goal);
		// the goal's mode is checked by a timer on the event thread
		Thread.sleep(500);
		// An empty task on the event thread returns only after the events queued before it,
		// including the timer's check, have run.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(read, library.toXml() + proposal.toXml());
	}

	@Test
	public void fileThatIsNoProjectIsRefused() throws Exception {
		File file = File.createTempFile("notes", ".aot");
		file.deleteOnExit();
		// The import must refuse this with an IOException whose message says no project was found.
		Files.writeString(file.toPath(), "not a project file");
		try {
			ImpexFactory.getInstance().importObsProject(file.toURI().toURL(), false);
			fail("read a text file as a project");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("no project found"));
		}
	}
}
