package jsky.catalog.vo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import jsky.catalog.QueryResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Stand-in for the outside library class jsky.catalog.vo.VoTable, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * VoTable: the first TABLE of a VOTable document (IVOA), its FIELDs and its TABLEDATA rows as
 * text.
 */
public class VoTable implements QueryResult {

	private final List<Element> fields = new ArrayList<Element>();

	private final List<String[]> rows = new ArrayList<String[]>();

	/**
	 * Reads the document.
	 * @throws IOException if it is not a VOTable, or if it reports a failed query (INFO
	 *         QUERY_STATUS=ERROR)
	 */
	public VoTable(InputStream in) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			doc = factory.newDocumentBuilder().parse(in);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Not a VOTable: " + e.getMessage(), e);
		}
		if (!"VOTABLE".equals(doc.getDocumentElement().getLocalName())) {
			throw new IOException("Not a VOTable: " + doc.getDocumentElement().getLocalName());
		}
		for (Element info : elements(doc.getDocumentElement(), "INFO")) {
			if ("QUERY_STATUS".equals(info.getAttribute("name")) && "ERROR".equals(info.getAttribute("value"))) {
				throw new IOException("The service reports an error: " + info.getTextContent().trim());
			}
		}
		List<Element> tables = elements(doc.getDocumentElement(), "TABLE");
		if (tables.isEmpty()) {
			return;
		}
		fields.addAll(elements(tables.get(0), "FIELD"));
		for (Element tr : elements(tables.get(0), "TR")) {
			List<Element> tds = elements(tr, "TD");
			String[] row = new String[fields.size()];
			for (int i = 0; i < row.length && i < tds.size(); i++) {
				row[i] = tds.get(i).getTextContent().trim();
			}
			rows.add(row);
		}
	}

	private static List<Element> elements(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = parent.getElementsByTagNameNS("*", localName);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * @return the index of the first field whose utype, name or ID is one of the keys (letter case
	 *         aside), -1 if there is none
	 */
	public int findColumn(String... keys) {
		for (int i = 0; i < fields.size(); i++) {
			Element f = fields.get(i);
			for (String key : keys) {
				if (key.equalsIgnoreCase(f.getAttribute("utype")) || key.equalsIgnoreCase(f.getAttribute("name"))
						|| key.equalsIgnoreCase(f.getAttribute("ID"))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * @return the unit of the field, empty if it has none
	 */
	public String getUnit(int column) {
		return fields.get(column).getAttribute("unit");
	}

	/**
	 * @return the text of the cell, null for a missing cell
	 */
	public String getValueAt(int row, int column) {
		return rows.get(row)[column];
	}
}
