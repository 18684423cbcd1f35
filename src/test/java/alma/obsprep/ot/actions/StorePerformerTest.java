/*
 * Runs StorePerformer end to end against a local submission server, with an Interactor that plays
 * the user: it answers yes to every question and records, in order, each question, busy state,
 * progress step and message it receives. submit() points a fresh ProjectRepository,
 * RoleDirectoryService and UserAuthenticator at one URL and performs a single store, and each test
 * then checks the recorded call list and the project that comes back. The server is shared by both
 * tests; it is started once before them and stopped after them.
 */
package alma.obsprep.ot.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.obsproject.LibraryProject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.submission.RemoteProgressListener;
import alma.obsprep.services.submission.SubmissionException;
import alma.obsprep.standin.StandInServer;
import alma.obsprep.util.MiscUtils;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Submit and Submit as New, as the File menu runs them, against the stand-in server; and the
 * refusals: no credentials, no server, a project with errors.
 */
public class StorePerformerTest {

	/**
	 * Shared by all tests: created in start() and stopped in stop(), so projects stored by one
	 * submission are on the server for the next.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Sets the data model version as a system property, taking its value from the program's
		// property handler, before the server is built.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		// Port 0 lets the system choose a free port, and getUrl() later gives the address; the
		// server's users are read from the file at StandInServer.USERS.
		server = new StandInServer(0, Paths.get(StandInServer.USERS));
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Takes the part of the Store action: answers yes, records what it is asked and told. */
	static class Interactor implements StoreInteractor {
		final List<String> calls = new ArrayList<String>();
		final boolean asNew;
		ObsProject project, shown;
		Exception error;

		Interactor(ObsProject project, boolean asNew) {
			this.project = project;
			this.asNew = asNew;
		}

		/**
		 * Keeps only the last exception; the tests cast it to SubmissionException to read its
		 * status or message.
		 */
		public void error(Exception e) { error = e; }
		public ObsProject duplicate(ObsProject p) { return null; }
		public void info(String title) { calls.add(title); }
		public void info(ObsProject p) { calls.add("info " + p.getCode()); }
		public boolean isProjectToBeStoredAsNew() { return asNew; }
		public boolean isValidationSkippable() { return false; }
		/**
		 * ArrayList.add always returns true, so each confirm method records its question and then
		 * answers yes.
		 */
		public boolean confirmAsNew() { return calls.add("as new"); }
		public ProjectRepository.StoreVariant getVariant() { return ProjectRepository.StoreVariant.submit; }
		public boolean confirmSubmit(boolean disclaimer, boolean isDdt) { return calls.add("submit " + disclaimer + " " + isDdt); }
		public boolean confirmSubmitAsNonPI(boolean isDdt) { return calls.add("non-PI"); }
		public boolean confirmSubmitToNewerCycle(String cycleOld, boolean previouslySubmitted) { return calls.add("cycle"); }
		public boolean confirmSubmitForceUpdate() { return calls.add("force"); }
		public boolean confirmResubmit() { return calls.add("resubmit"); }
		public ObsProject getObsProject() { return project; }
		public void busy(boolean isBusy, String state) { calls.add(state); }
		public void displayAfterStore(ObsProject p) { shown = p; }
		public void saveProjectAfterStore() { calls.add("save?"); }
		/**
		 * Each progress report is recorded as "step/steps", e.g. "1/3" for the first of three
		 * steps.
		 */
		public RemoteProgressListener getProgressListener() { return (step, steps, note) -> calls.add(step + "/" + steps); }
	}

	/**
	 * Builds new service objects on every call, so nothing carries from one submission to the next
	 * except what the server has stored.
	 */
	private static Interactor submit(String serverUrl, String user, String password, ObsProject project, boolean asNew) throws Exception {
		ProjectRepository repository = new ProjectRepository();
		repository.setUrl(serverUrl);
		RoleDirectoryService roles = new RoleDirectoryService();
		roles.setServerUrl(serverUrl);
		Interactor gui = new Interactor(project, asNew);
		UserAuthenticator ua = new UserAuthenticator();
		// Set so that the authenticator runs without graphics.
		ua.suppressGraphics = true;
		ua.setNameAndPasswordAndServer(user, password.toCharArray(), serverUrl);
		new StorePerformer(gui, repository, ua, roles).perform();
		return gui;
	}

	/** The example project of the library, complete for submission, of PI cwei. */
	private static ObsProject proposal() throws Exception {
		ObsProject project = LibraryProject.build();
		project.getObsProposal().getCastorObject().setAbstract("CO(2-1) maps of the nucleus.");
		project.getObsProposal().getPrincipalInvestigator().setUserId("cwei");
		return project;
	}

	@Test
	public void submitAndSubmitAsNew() throws Exception {
		// The first submission is made by a user who is not the proposal's PI, which is why
		// "non-PI" follows the submit question in the expected list.
		Interactor gui = submit(server.getUrl(), "dkowalski", "vistula", proposal(), false);
		assertNull(gui.error);
		String code = gui.shown.getCode();
		assertEquals("[submit true false, non-PI, preparing, validating, sanitising, summarising, storing, 1/3, 2/3, 3/3, post-processing, finished, info "
				+ code + ", save?]", gui.calls.toString());
		assertEquals(ObsProject.STATUS_PHASE1SUBMITTED, gui.shown.getStatus());
		assertEquals(LibraryProject.TITLE, gui.shown.getObsProposal().getTitle());
		// The PI submits the returned project again: "resubmit" is asked first and the project
		// code stays the same.
		gui = submit(server.getUrl(), "cwei", "panda2018", gui.shown, false);
		assertEquals(code, gui.shown.getCode());
		assertEquals("[resubmit, submit true false, preparing]", gui.calls.subList(0, 3).toString());
		// With asNew true, "as new" is asked first and the server gives the copy the next number,
		// so 00001 in the code becomes 00002.
		gui = submit(server.getUrl(), "cwei", "panda2018", gui.shown, true);
		assertEquals("as new", gui.calls.get(0));
		assertEquals(code.replace("00001", "00002"), gui.shown.getCode());
	}

	@Test
	public void refusals() throws Exception {
		// With empty credentials the login is refused before any question is asked, so the call
		// list stays empty.
		Interactor gui = submit(server.getUrl(), "", "", ProjectFactory.emptyProject(), false);
		assertEquals(SubmissionException.REFUSED_LOGIN, ((SubmissionException) gui.error).getStatus());
		assertTrue(gui.calls.isEmpty());
		// Binding port 0 and closing the socket at once yields a port with no listener, so the
		// next submission cannot connect.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		gui = submit("http://127.0.0.1:" + port, "dkowalski", "vistula", ProjectFactory.emptyProject(), false);
		assertTrue(((SubmissionException) gui.error).getUserMeaning().contains("cannot be reached"));
		// the empty proposal lacks a title, an abstract, a PI and a science goal
		gui = submit(server.getUrl(), "dkowalski", "vistula", ProjectFactory.emptyProject(), false);
		// Validation of the empty proposal fails on the server's side of the flow: the busy states
		// still end with "finished", and nothing is displayed.
		assertTrue(((SubmissionException) gui.error).getUserMeaning().contains("The proposal has no title"));
		assertEquals("finished", gui.calls.get(gui.calls.size() - 1));
		assertNull(gui.shown);
	}
}
