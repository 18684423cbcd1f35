package alma.obsprep.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.persistence.ProjectRepository.StoreVariant;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.UpdateStatus;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;
import alma.obsprep.services.submission.RemoteProgressListener;
import alma.obsprep.services.submission.SubmissionException;
import alma.obsprep.services.userlookup.UserLookupRemote;
import alma.obsprep.util.MiscUtils;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server, in-process on a free port, through the tool's own clients: login, store
 * and retrieve of projects, user lookup, version check.
 */
public class StandInServerTest {

	private static StandInServer server;

	@BeforeClass
	public static void start() throws IOException {
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
		server = new StandInServer(0, Paths.get(StandInServer.USERS));
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** @return the credentials of a user, as the tool gives them without dialogs */
	public static UserAuthenticator user(String name, String password, String serverUrl) {
		UserAuthenticator ua = new UserAuthenticator();
		ua.suppressGraphics = true;
		ua.setNameAndPasswordAndServer(name, password.toCharArray(), serverUrl);
		return ua;
	}

	private interface Request {
		void run() throws IOException;
	}

	/** @return the HTTP status with which the server refused the request */
	private static int status(Request request) throws IOException {
		try {
			request.run();
		} catch (SubmissionException e) {
			return e.getStatus();
		}
		fail("not refused");
		return 0;
	}

	/** Submit, resubmit, a refused older version and its forced update, submit as new, list and retrieve. */
	@Test
	public void projectsAreStoredAndRetrieved() throws Exception {
		ProjectRepository repository = new ProjectRepository();
		repository.setUrl(server.getUrl());
		RoleDirectoryService roles = new RoleDirectoryService();
		roles.setServerUrl(server.getUrl());
		assertEquals(401, status(() -> repository.login(user("cwei", "wrong", server.getUrl()), roles, "test")));
		String[] cwei = repository.login(user("cwei", "panda2018", server.getUrl()), roles, "test");
		assertFalse(roles.hasRole("P2G"));

		ObsProject project = ProjectFactory.emptyProject();
		project.setProjectName("Dust in a disk");
		List<String> notes = new ArrayList<String>();
		RemoteProgressListener progress = (step, steps, note) -> notes.add(step + "/" + steps + " " + note);
		String code = repository.submit(project, StoreVariant.submit, cwei, progress);
		assertEquals(project.getObsProposal().getCycle() + ".00001.S", code);
		assertEquals(3, notes.size());
		assertTrue(notes.get(1), notes.get(1).startsWith("2/3 Project code " + code));

		ObsProject stored = repository.retrieve(code, cwei);
		assertEquals(code, stored.getCode());
		assertEquals(ObsProject.STATUS_PHASE1SUBMITTED, stored.getStatus());
		assertEquals("Dust in a disk", stored.getProjectName());
		assertEquals(code, repository.submit(stored, StoreVariant.submit, cwei, progress));
		// the version retrieved before is now older than the server's
		assertEquals(SubmissionException.NEWER_ON_SERVER, status(() -> repository.submit(stored, StoreVariant.submit, cwei, progress)));
		assertEquals(code, repository.submit(stored, StoreVariant.forceupdate, cwei, progress));
		String second = repository.submit(Apdm_to_BO.renewEntityIds(stored), StoreVariant.submit, cwei, progress);
		assertEquals(project.getObsProposal().getCycle() + ".00002.S", second);

		List<ProjectRepository.StoredProject> list = repository.list(cwei);
		assertEquals(2, list.size());
		assertEquals(code, list.get(0).code);
		assertEquals("3", list.get(0).version);
		assertEquals("Dust in a disk", list.get(1).name);
		// others see nothing of it, the Phase 2 group sees all
		String[] other = repository.login(user("bokafor", "kilimanjaro", server.getUrl()), roles, "test");
		assertTrue(repository.list(other).isEmpty());
		assertEquals(SubmissionException.NOT_YOURS, status(() -> repository.retrieve(code, other)));
		assertEquals(2, repository.list(repository.login(user("p2gstaff", "staff-only", server.getUrl()), roles, "test")).size());
		assertTrue(roles.hasRole("P2G"));
		assertTrue(roles.isContactScientistFor("2018.1.00001.S"));
	}

	/** The user search by part of a name and by e-mail address, and the version check. */
	@Test
	public void usersAreFoundAndVersionsChecked() throws Exception {
		UserLookupRemote lookup = new UserLookupRemote();
		lookup.setUrl(server.getUrl());
		List<Investigator> found = lookup.find("wEi");
		assertEquals(1, found.size());
		assertEquals("cwei", found.get(0).getUserId());
		assertEquals("Chen Wei", found.get(0).getFullName());
		assertEquals("chen.wei@example.edu", found.get(0).getEMail());
		assertEquals("bokafor", lookup.find("B.Okafor@example.org").get(0).getUserId());
		assertEquals(2, lookup.find("AN").size());
		assertTrue(lookup.find("nobody").isEmpty());
		try {
			lookup.find("nobody@");
			fail("not an e-mail address");
		} catch (IOException expected) {
		}
		VersionCheckerService versions = new VersionCheckerService();
		versions.setUrl(server.getUrl());
		versions.goOnline();
		assertEquals(UpdateStatus.CURRENT, versions.check(InitServices.getFullAlmaVersion()).getStatus());
		assertEquals(UpdateStatus.CRITICAL, versions.check("10.9.2").getStatus());
	}
}
