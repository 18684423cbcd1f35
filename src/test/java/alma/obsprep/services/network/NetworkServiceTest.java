/*
 * Sets up RoleDirectoryService and VersionCheckerService through a NetworkServiceHandler, first
 * against a port with nothing listening and then against an in-process HttpServer. Each service is
 * added to the handler, given its URL and then taken online, in that order. The second test also
 * drives login, role and operation checks and a version check over HTTP, all answered by one
 * handler keyed on the request path.
 */
package alma.obsprep.services.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.UpdateStatus;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;
import alma.obsprep.services.userlookup.UserLookupRemote;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/**
 * The network clients as the controller sets them up at start, with and without a server.
 */
public class NetworkServiceTest {

	/** No server listening: the start goes on, every service stays offline. */
	@Test
	public void startWithoutServerStaysOffline() throws Exception {
		// Binding port 0 lets the system choose a free port. The socket is closed at once, so the
		// URL points at a port with nothing listening.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port;
		// The project repository and the user lookup are pointed at the same dead URL.
		new ProjectRepository().setUrl(url);
		new UserLookupRemote().setUrl(url);
		NetworkServiceHandler nsh = new NetworkServiceHandler();
		RoleDirectoryService rd = new RoleDirectoryService();
		nsh.addService(rd);
		assertTrue(rd.setServerUrl(url));
		// goOnline returns normally without a server, and the service simply reports itself
		// offline afterwards.
		nsh.goOnline(rd);
		VersionCheckerService vc = new VersionCheckerService();
		nsh.addService(vc);
		assertTrue(vc.setUrl(url));
		nsh.goOnline(vc);
		assertFalse(rd.isOnline());
		assertFalse(vc.isOnline());
		assertSame(vc, nsh.getService(VersionCheckerService.class));
		// While offline, the role directory allows no operation.
		assertFalse(rd.canExecute(OTOperation.ENABLE_ADVANCED_OPTIONS));
		try {
			vc.check("1.0");
			fail("version check without server");
		} catch (IOException expected) {
		}
		// a blank server URL means no server; an invalid one is refused
		assertTrue(vc.setUrl(" "));
		assertFalse(vc.setUrl(""));
		try {
			rd.setServerUrl("ftp://127.0.0.1/");
			fail("not an http URL");
		} catch (MalformedURLException expected) {
		}
	}

	/** A server that knows the user: online, roles by login, version status. */
	@Test
	public void serverAnswersLoginAndVersion() throws Exception {
		// Port 0 picks a free port again; a backlog of 0 leaves the queue length to the system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// This is the exact header value the handler compares, Basic followed by base64 of
		// user:password.
		String auth = "Basic " + Base64.getEncoder().encodeToString("jdoe:secret".getBytes(StandardCharsets.UTF_8));
		server.createContext("/", x -> {
			String path = x.getRequestURI().getPath();
			// /alive is answered for any path ending in it. The login path is answered only when
			// the Authorization header matches exactly, and the version path only for the query
			// version=1.0. Every other request gets 401 with no body.
			String body = path.endsWith("/alive") ? "ok=true"
					: path.equals("/roledirectory/login") && auth.equals(x.getRequestHeaders().getFirst("Authorization"))
							? "roles=P2G\noperations=ENABLE_ADVANCED_OPTIONS, NEW_COMMISSIONING_PROJECT\ncontactScientistFor=2024.1.00001.S"
					: path.equals("/versioncheck/check") && x.getRequestURI().getQuery().equals("version=1.0")
							? "status=CRITICAL\nupdateUrl=http://127.0.0.1/ot" : null;
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer that no body follows, which the empty 401 answers
			// need. The stream is still closed to end the exchange.
			x.sendResponseHeaders(body == null ? 401 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = x.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			NetworkServiceHandler nsh = new NetworkServiceHandler();
			RoleDirectoryService rd = new RoleDirectoryService();
			nsh.addService(rd);
			rd.setServerUrl(url);
			nsh.goOnline(rd);
			assertTrue(rd.isOnline());
			// A wrong password makes login throw IOException and leaves no role behind.
			rd.setCredentials("jdoe", "wrong");
			try {
				rd.login();
				fail("wrong password");
			} catch (IOException expected) {
			}
			assertFalse(rd.hasRole("P2G"));
			rd.setCredentials("jdoe", "secret");
			// No login() call follows the correct credentials; canExecute, hasRole and
			// isContactScientistFor are asserted right after setCredentials.
			// NEW_COMMISSIONING_PROJECT is in the served operations list, while
			// CREATE_OBSERVATORY_GOAL is not.
			assertTrue(rd.canExecute(OTOperation.NEW_COMMISSIONING_PROJECT));
			assertFalse(rd.canExecute(OTOperation.CREATE_OBSERVATORY_GOAL));
			assertTrue(rd.hasRole("P2G"));
			assertTrue(rd.isContactScientistFor("2024.1.00001.S"));
			VersionCheckerService vc = new VersionCheckerService();
			vc.setUrl(url);
			// Each check call is a separate request, and both get the CRITICAL answer.
			assertEquals(UpdateStatus.CRITICAL, vc.check("1.0").getStatus());
			assertEquals("http://127.0.0.1/ot", vc.check("1.0").getUpdateUrl());
		} finally {
			// Stopping in finally with no delay frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
