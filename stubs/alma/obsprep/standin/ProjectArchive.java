package alma.obsprep.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
 * Part of the stand-in server (see StandInServer): stands in for the observatory's project
 * archive, which takes submitted projects, gives them their codes and keeps them.
 */
/**
 * ProjectArchive: keeps the projects submitted to the stand-in server, in memory, by project
 * code. A project travels as a project file ({@code .aot}: a zip of {@code ObsProject.xml},
 * {@code ObsProposal.xml}, ...). Storing a project gives it its code when it has none (or one
 * the archive does not know): {@code <cycle>.<serial of 5 digits>.<proposal type code>}, e.g.
 * {@code 2018.1.00001.S}; stamps its archive version (one more at each store) and turns a new
 * Phase 1 project into a submitted one.
 */
public class ProjectArchive {

	/** A project kept by the archive. */
	public static class Stored {
		public String code, name, pi, status, submitter;
		public int version;
		byte[] aot;
	}

	/** A store or retrieve the archive refuses, with the HTTP status that tells why. */
	public static class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** A project file taken apart, ready to be stored. */
	class Incoming {
		final Map<String, byte[]> entries;
		final Document project, proposal;
		final Stored old;

		Incoming(Map<String, byte[]> entries, Document project, Document proposal, Stored old) {
			this.entries = entries;
			this.project = project;
			this.proposal = proposal;
			this.old = old;
		}
	}

	private final Map<String, Stored> projects = new LinkedHashMap<String, Stored>();

	/**
	 * Reads a project file and checks that the user may store it.
	 * @param force true to overwrite a newer version kept by the archive
	 * @throws Refusal 400 for a file without a project and cycle, 403 for a project of others,
	 *         409 for a project older than the one kept
	 */
	public synchronized Incoming check(byte[] aot, UserTable.Entry user, boolean force) throws Refusal {
		Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
		Document project, proposal;
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(aot))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				entries.put(e.getName(), in.readAllBytes());
			}
			project = parse(entries.get("ObsProject.xml"));
			proposal = parse(entries.get("ObsProposal.xml"));
		} catch (Exception e) {
			throw new Refusal(400, "Not a project file: " + e);
		}
		if (project == null || text(proposal, "cycle").isEmpty()) {
			throw new Refusal(400, "The project file holds no project with a proposal and its cycle");
		}
		Stored old = projects.get(text(project, "code"));
		if (old != null && !may(user, old)) {
			throw new Refusal(403, "Project " + old.code + " belongs to " + old.pi + ", submitted by " + old.submitter);
		}
		String version = text(project, "version");
		if (old != null && !force && (version.matches("\\d+") ? Integer.parseInt(version) : 0) < old.version) {
			throw new Refusal(409, "The archive holds a more recent version (" + old.version + ") of project " + old.code);
		}
		return new Incoming(entries, project, proposal, old);
	}

	/** @return true if the user submitted the project, is its PI or contact scientist, or belongs to the Phase 2 group */
	private static boolean may(UserTable.Entry user, Stored s) {
		return user.uid.equals(s.submitter) || user.uid.equals(s.pi) || (" " + user.roles + " ").contains(" P2G ")
				|| (" " + user.contactScientistFor + " ").contains(" " + s.code + " ");
	}

	/**
	 * Gives the checked project its code and version (a new code when it has none the archive
	 * knows) and its submitted status.
	 * @return the code
	 */
	public synchronized String stamp(Incoming p) {
		String code = p.old != null ? p.old.code : null;
		if (code == null) {
			String cycle = text(p.proposal, "cycle"), type = text(p.proposal, "proposal-type-code");
			int serial = 1;
			while (projects.containsKey(code = String.format("%s.%05d.%s", cycle, serial, type.isEmpty() ? "S" : type))) {
				serial++;
			}
			projects.put(code, null);
		}
		set(p.project, "code", code);
		set(p.project, "version", String.valueOf(p.old == null ? 1 : p.old.version + 1));
		if ("NewPhase1".equals(text(p.project, "status"))) {
			set(p.project, "status", "Phase1Submitted");
		}
		return code;
	}

	/**
	 * Keeps the stamped project.
	 * @return the project as kept
	 */
	public synchronized Stored store(Incoming p, UserTable.Entry user) throws IOException {
		p.entries.put("ObsProject.xml", serialize(p.project));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (Map.Entry<String, byte[]> e : p.entries.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue());
				out.closeEntry();
			}
		}
		Stored s = new Stored();
		s.code = text(p.project, "code");
		s.version = Integer.parseInt(text(p.project, "version"));
		s.name = text(p.project, "project-name");
		s.status = text(p.project, "status");
		Element pi = child(p.proposal.getDocumentElement(), "principal-investigator");
		s.pi = pi == null ? "" : text(pi, "user-id");
		s.submitter = p.old != null ? p.old.submitter : user.uid;
		s.aot = bytes.toByteArray();
		projects.put(s.code, s);
		return s;
	}

	/** @return the projects the user may retrieve, in the order they were first stored */
	public synchronized List<Stored> list(UserTable.Entry user) {
		List<Stored> list = new ArrayList<Stored>();
		for (Stored s : projects.values()) {
			if (s != null && may(user, s)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * @return the project file kept under the code
	 * @throws Refusal 404 for an unknown code, 403 for a project of others
	 */
	public synchronized byte[] retrieve(String code, UserTable.Entry user) throws Refusal {
		Stored s = code == null ? null : projects.get(code);
		if (s == null) {
			throw new Refusal(404, "No project with the code " + code);
		}
		if (!may(user, s)) {
			throw new Refusal(403, "Project " + code + " belongs to " + s.pi);
		}
		return s.aot;
	}

	private static Document parse(byte[] xml) throws Exception {
		return xml == null ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static byte[] serialize(Document d) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException("Cannot write the project: " + e, e);
		}
		return out.toByteArray();
	}

	private static Element child(Node parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** @return the text of the named child of the document's root (or of the element), "" if none */
	private static String text(Node node, String name) {
		Node parent = node instanceof Document ? ((Document) node).getDocumentElement() : node;
		Element e = parent == null ? null : child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	private static void set(Document d, String name, String value) {
		Element e = child(d.getDocumentElement(), name);
		if (e == null) {
			e = (Element) d.getDocumentElement().appendChild(d.createElement(name));
		}
		e.setTextContent(value);
	}
}
