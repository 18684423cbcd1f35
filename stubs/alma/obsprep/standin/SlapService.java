package alma.obsprep.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Stand-in for the line catalogue service (Splatalogue's Simple Line Access service, IVOA SLAP
 * 1.0) that the spectral line chooser queries, which is an outside server. It answers from the
 * line list slap-lines.txt beside this class. It is also mounted at /slap of StandInServer.
 */
/**
 * SlapService: {@code GET /slap?REQUEST=queryData&WAVELENGTH=<min>/<max>} (metres; either end may
 * be left open, a single value matches within 1 part in 10^6) answers a VOTable of the lines in
 * the range: fields {@code line_id}, {@code species} (ssldm:Line.species.name), {@code title}
 * (ssldm:Line.title) and {@code wavelength} (ssldm:Line.wavelength.value, m). {@code MAXREC} caps
 * the rows. A bad request answers a VOTable with INFO QUERY_STATUS=ERROR.
 * <p>
 * Start alone: {@code SlapService [port [line list]]} (port 0 picks a free one).
 */
public class SlapService implements HttpHandler {

	/** The line list that ships with the service, relative to the project's folder. */
	public static final String LINES = "stubs/alma/obsprep/standin/slap-lines.txt";

	private static final double C = 2.99792458E08;

	/** id, rest frequency in Hz, species, transition of each line */
	private final List<String[]> lines = new ArrayList<String[]>();

	public SlapService(Path lineList) throws IOException {
		for (String row : Files.readAllLines(lineList, StandardCharsets.UTF_8)) {
			if (!row.trim().isEmpty() && !row.startsWith("#")) {
				String[] f = row.split(";");
				if (f.length != 4) {
					throw new IOException(lineList + ": not 'id;GHz;species;transition': " + row);
				}
				lines.add(f);
			}
		}
	}

	/**
	 * Starts the service alone on 127.0.0.1, on daemon threads: it ends with the program.
	 * @param port the port, 0 for a free one
	 * @return the service URL to give the tool (property ot.slap.url)
	 */
	public static String start(int port, Path lineList) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/slap", new SlapService(lineList));
		// the server's threads take the daemon flag of the thread that starts it
		Thread starter = new Thread(http::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/slap";
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		String body;
		try {
			body = answer(x.getRequestURI().getRawQuery());
		} catch (RuntimeException e) {
			body = votable("<INFO name=\"QUERY_STATUS\" value=\"ERROR\">" + escape(e.getMessage()) + "</INFO>");
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	private String answer(String query) {
		String request = null, wavelength = null;
		int maxrec = Integer.MAX_VALUE;
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nv = pair.split("=", 2);
			String value = nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "";
			// Only REQUEST, WAVELENGTH and MAXREC count in this stub; other SLAP 1.0 constraints
			// such as CHEMICAL_ELEMENT are ignored, whereas a SLAP service narrows its rows by
			// them.
			switch (nv[0].toUpperCase(Locale.ROOT)) {
			case "REQUEST": request = value; break;
			case "WAVELENGTH": wavelength = value; break;
			case "MAXREC": maxrec = Integer.parseInt(value); break;
			default:
			}
		}
		if (!"queryData".equals(request) || wavelength == null) {
			throw new IllegalArgumentException("REQUEST=queryData and WAVELENGTH are required");
		}
		double min, max;
		if (wavelength.contains("/")) {
			String[] r = wavelength.split("/", -1);
			min = r[0].isEmpty() ? 0 : Double.parseDouble(r[0]);
			max = r[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r[1]);
		} else {
			min = Double.parseDouble(wavelength) * (1 - 1e-6);
			max = Double.parseDouble(wavelength) * (1 + 1e-6);
		}
		StringBuilder rows = new StringBuilder();
		int n = 0;
		for (String[] l : lines) {
			double lambda = C / (Double.parseDouble(l[1]) * 1e9);
			if (lambda >= min && lambda <= max && n++ < maxrec) {
				rows.append(String.format(Locale.ROOT, "<TR><TD>%s</TD><TD>%s</TD><TD>%s</TD><TD>%.12e</TD></TR>%n", l[0],
						escape(l[2]), escape(l[2] + " " + l[3]), lambda));
			}
		}
		return votable("<INFO name=\"QUERY_STATUS\" value=\"OK\"/>\n<TABLE>\n"
				+ "<FIELD name=\"line_id\" datatype=\"int\"/>\n"
				+ "<FIELD name=\"species\" datatype=\"char\" arraysize=\"*\" utype=\"ssldm:Line.species.name\"/>\n"
				+ "<FIELD name=\"title\" datatype=\"char\" arraysize=\"*\" utype=\"ssldm:Line.title\"/>\n"
				+ "<FIELD name=\"wavelength\" datatype=\"double\" unit=\"m\" utype=\"ssldm:Line.wavelength.value\"/>\n"
				+ "<DATA><TABLEDATA>\n" + rows + "</TABLEDATA></DATA>\n</TABLE>");
	}

	private static String votable(String resource) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VOTABLE version=\"1.2\" xmlns=\"http://www.ivoa.net/xml/VOTable/v1.2\">\n"
				+ "<RESOURCE type=\"results\">\n" + resource + "\n</RESOURCE>\n</VOTABLE>\n";
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Runs the service until the process ends.
	 * @param args the port (default 8181; 0 for a free one) and the line list
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181, Paths.get(args.length > 1 ? args[1] : LINES));
		System.out.println("Stand-in line catalogue service running; start the tool with -Dot.slap.url=" + url);
		Thread.currentThread().join();
	}
}
