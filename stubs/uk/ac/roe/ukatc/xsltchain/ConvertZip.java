package uk.ac.roe.ukatc.xsltchain;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Stand-in for the outside library class uk.ac.roe.ukatc.xsltchain.ConvertZip, which no registry serves:
 * only the members that the observing tool calls. The real converter runs chains of style sheets
 * from one data model version to the next; this plain stand-in knows no structural changes and
 * only stamps every XML document of the project file with the target version (its "revision").
 */
/**
 * Converts the XML documents of a project file to a target data model version.
 */
public class ConvertZip {

	/** Where the version map, version table and style sheets are found; null for the default. */
	private static String baseUrl;

	/**
	 * Resets the converter's settings to their defaults.
	 */
	public static void load_defaults() {
		baseUrl = null;
	}

	/**
	 * Sets where the converter finds its version map, version table and style sheets.
	 * @param baseUrl the base address, or null for the default
	 */
	public static void setBaseURL(String baseUrl) {
		ConvertZip.baseUrl = baseUrl;
	}

	/**
	 * Converts the documents of a project file to the given data model version.
	 * @param inputFile the project file to convert
	 * @param versionMap name of the file that maps versions to conversion steps
	 * @param versionTable name of the file that lists the known versions
	 * @param targetVersion the data model version to convert to
	 * @param outputFile the file to write the converted project to
	 */
	public static void Converter(String inputFile, String versionMap, String versionTable, String targetVersion,
			String outputFile) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(inputFile));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outputFile))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				byte[] data = in.readAllBytes();
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(entry.getName().endsWith(".xml") ? stamp(data, targetVersion) : data);
				out.closeEntry();
			}
		} catch (IOException e) {
			throw new IOException("Cannot convert " + inputFile + (baseUrl == null ? "" : " with " + baseUrl) + ": " + e.getMessage(), e);
		}
	}

	/** @return the document with its revision (root attribute, else element below the root) set */
	private static byte[] stamp(byte[] xml, String version) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
			Element root = doc.getDocumentElement();
			Node revision = null;
			for (Node n = root.getFirstChild(); n != null && revision == null; n = n.getNextSibling())
				if ("revision".equals(n.getNodeName()))
					revision = n;
			if (root.hasAttribute("revision"))
				root.setAttribute("revision", version);
			else if (revision != null)
				revision.setTextContent(version);
			else
				root.insertBefore(doc.createElement("revision"), root.getFirstChild()).setTextContent(version);
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(bytes));
			return bytes.toByteArray();
		} catch (Exception e) {
			throw new IOException("Not a readable XML document: " + e.getMessage(), e);
		}
	}
}
