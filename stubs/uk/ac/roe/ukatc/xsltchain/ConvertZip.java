package uk.ac.roe.ukatc.xsltchain;

import java.io.IOException;

/*
 * Stand-in for the outside library class uk.ac.roe.ukatc.xsltchain.ConvertZip, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * ConvertZip.
 */
public class ConvertZip {

	/**
	 * Resets the converter's settings to their defaults.
	 */
	public static void load_defaults() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets where the converter finds its version map, version table and style sheets.
	 * @param baseUrl the base address, or null for the default
	 */
	public static void setBaseURL(String baseUrl) {
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
	}
}
