package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import javax.xml.ws.Endpoint;

/*
 * Stand-in for the observatory's servers that the observing tool talks to (project archive,
 * role directory, version check and the SOAP user lookup), which no registry serves. It speaks
 * the protocol of the tool's clients (see alma.obsprep.services.network.NetworkService) and does
 * the real work on the data it keeps: the users of users.txt and the projects submitted to it.
 */
/**
 * StandInServer: one HTTP server on 127.0.0.1 with these services:
 * <ul>
 * <li>{@code GET /<service>/alive} for each service below: {@code ok=true};
 * <li>{@code GET /roledirectory/login} (Basic authentication): the user's {@code roles=},
 * {@code operations=} and {@code contactScientistFor=}; 401 for unknown credentials;
 * <li>{@code GET /versioncheck/check?version=V}: {@code status=} CURRENT, UPDATE_AVAILABLE (V older
 * than the newest version) or CRITICAL (V older than the minimum version);
 * <li>{@code POST /projectrepository/submit?variant=submit|forceupdate} (Basic authentication), the
 * project file as body: stores it (see {@link ProjectArchive}); answers lines
 * {@code progress=<step>/<steps> <note>} as the steps are done, then {@code code=} and
 * {@code version=}; 400, 403 or 409 (a newer version is kept; {@code forceupdate} overwrites it)
 * with the reason as body;
 * <li>{@code GET /projectrepository/list} (Basic authentication): one line
 * {@code <code>=<version>|<status>|<PI>|<name>} per project the user may retrieve;
 * <li>{@code GET /projectrepository/retrieve?code=C} (Basic authentication): the project file;
 * <li>{@code /InvestigatorDbWS/MatchInvestigators}: the SOAP user lookup (WSDL at {@code ?wsdl}).
 * <li>{@code /slap}: the spectral line catalogue (see {@link SlapService}).
 * </ul>
 * Start: {@code StandInServer [port [users file]]} (port 0 picks a free one; the users file is
 * {@code stubs/alma/obsprep/standin/users.txt} by default).
 */
public class StandInServer {

	private static final Logger LOG = Logger.getLogger(StandInServer.class.getName());

	/** The users file that ships with the server, relative to the project's folder. */
	public static final String USERS = "stubs/alma/obsprep/standin/users.txt";

	private final HttpServer http;

	private final UserTable users;

	private final ProjectArchive archive = new ProjectArchive();

	private final Endpoint lookup;

	/**
	 * Starts the server.
	 * @param port the port on 127.0.0.1, 0 for a free one
	 */
	public StandInServer(int port, Path usersFile) throws IOException {
		users = new UserTable(usersFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/roledirectory/", x -> answer(x, () -> roleDirectory(x)));
		http.createContext("/versioncheck/", x -> answer(x, () -> versionCheck(x)));
		http.createContext("/projectrepository/", x -> answer(x, () -> repository(x)));
		http.createContext("/slap", new SlapService(Paths.get(SlapService.LINES)));
		lookup = Endpoint.create(new UserLookupEndpoint(users));
		lookup.publish(http.createContext("/InvestigatorDbWS/MatchInvestigators"));
		http.start();
		LOG.info("Stand-in server at " + getUrl() + " with the users of " + usersFile);
	}

	/** @return the server URL to give the tool (property ot.submission.host) */
	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		lookup.stop();
		http.stop(0);
	}

	/** The work of one request; returns the body of a 200 answer, or null when it answered itself. */
	private interface Work {
		String run() throws IOException, ProjectArchive.Refusal;
	}

	private static void answer(HttpExchange x, Work work) throws IOException {
		try (x) {
			int status = 200;
			String body;
			try {
				body = x.getRequestURI().getPath().endsWith("/alive") ? "ok=true\n" : work.run();
			} catch (ProjectArchive.Refusal r) {
				status = r.status;
				body = r.getMessage() + "\n";
			} catch (RuntimeException e) {
				status = 500;
				body = e + "\n";
			}
			LOG.info(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + (body == null ? "streamed" : status));
			if (body != null) {
				byte[] b = body.getBytes(StandardCharsets.UTF_8);
				x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
				x.getResponseBody().write(b);
			}
		}
	}

	private UserTable.Entry user(HttpExchange x) throws ProjectArchive.Refusal {
		UserTable.Entry u = users.authenticate(x.getRequestHeaders().getFirst("Authorization"));
		if (u == null) {
			throw new ProjectArchive.Refusal(401, "Unknown user or wrong password");
		}
		return u;
	}

	private static String query(HttpExchange x, String name) {
		String q = x.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static ProjectArchive.Refusal notFound(HttpExchange x) {
		return new ProjectArchive.Refusal(404, "No such service: " + x.getRequestURI().getPath());
	}

	private String roleDirectory(HttpExchange x) throws ProjectArchive.Refusal {
		if (!x.getRequestURI().getPath().equals("/roledirectory/login")) {
			throw notFound(x);
		}
		UserTable.Entry u = user(x);
		return "roles=" + u.roles + "\noperations=" + u.operations + "\ncontactScientistFor=" + u.contactScientistFor + "\n";
	}

	private String versionCheck(HttpExchange x) throws ProjectArchive.Refusal {
		String version = query(x, "version");
		if (!x.getRequestURI().getPath().equals("/versioncheck/check") || version == null) {
			throw notFound(x);
		}
		String status = older(version, users.setting("minimum-version")) ? "CRITICAL"
				: older(version, users.setting("newest-version")) ? "UPDATE_AVAILABLE" : "CURRENT";
		return "status=" + status + "\n";
	}

	/** @return true if version a is older than b (dotted numbers compared part by part); false without b */
	static boolean older(String a, String b) {
		if (b == null) {
			return false;
		}
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q;
			}
		}
		return false;
	}

	private String repository(HttpExchange x) throws IOException, ProjectArchive.Refusal {
		String path = x.getRequestURI().getPath();
		if (path.equals("/projectrepository/list")) {
			StringBuilder b = new StringBuilder();
			for (ProjectArchive.Stored s : archive.list(user(x))) {
				b.append(s.code).append('=').append(s.version).append('|').append(s.status).append('|').append(s.pi).append('|')
						.append(s.name.replace("\n", " ").replace("\\", "\\\\")).append('\n');
			}
			return b.toString();
		}
		if (path.equals("/projectrepository/retrieve")) {
			byte[] aot = archive.retrieve(query(x, "code"), user(x));
			x.getResponseHeaders().set("Content-Type", "application/zip");
			x.sendResponseHeaders(200, aot.length);
			x.getResponseBody().write(aot);
			return null;
		}
		if (!path.equals("/projectrepository/submit") || !"POST".equals(x.getRequestMethod())) {
			throw notFound(x);
		}
		UserTable.Entry u = user(x);
		ProjectArchive.Incoming p = archive.check(x.getRequestBody().readAllBytes(), u, "forceupdate".equals(query(x, "variant")));
		// From here on the steps are reported as they are done.
		x.sendResponseHeaders(200, 0);
		PrintWriter out = new PrintWriter(new OutputStreamWriter(x.getResponseBody(), StandardCharsets.UTF_8));
		progress(out, 1, "Project received and checked");
		String code = archive.stamp(p);
		progress(out, 2, "Project code " + code + " given");
		ProjectArchive.Stored s = archive.store(p, u);
		progress(out, 3, "Project stored, version " + s.version);
		out.print("code=" + s.code + "\nversion=" + s.version + "\n");
		out.flush();
		return null;
	}

	private static void progress(PrintWriter out, int step, String note) {
		out.print("progress=" + step + "/3 " + note + "\n");
		out.flush();
	}

	/**
	 * Starts the server until the process ends.
	 * @param args the port (default 8180; 0 for a free one) and the users file
	 */
	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8180, Paths.get(args.length > 1 ? args[1] : USERS));
		System.out.println("Stand-in server running; start the tool with -Dot.submission.host=" + s.getUrl());
	}
}
