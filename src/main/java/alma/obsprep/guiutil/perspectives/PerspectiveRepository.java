package alma.obsprep.guiutil.perspectives;

import alma.hla.runtime.obsprep.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * PerspectiveRepository: the named layouts of the main window (divider positions, visible panels,
 * ...), each a set of key/value settings. They are kept in one properties file of the user's
 * folder, with keys of the form {@code <perspective>.<setting>}.
 */
public class PerspectiveRepository {

	/**
	 * Name of the file in the directory.
	 */
	static final String FILE_NAME = "perspectives.properties";

	/**
	 * Kept sorted by perspective name.
	 */
	private final Map<String, Properties> perspectives = new TreeMap<String, Properties>();

	/**
	 * @return the settings of the named perspective, or null if none is stored
	 */
	public synchronized Properties getPerspective(String name) {
		// The stored object itself, so changes to it are saved with the repository.
		return perspectives.get(name);
	}

	/**
	 * Stores (or replaces) the settings of the named perspective.
	 */
	public synchronized void putPerspective(String name, Properties settings) {
		// Keeps the given object itself, not a copy.
		perspectives.put(name, settings);
	}

	/**
	 * Reads the perspectives stored in the directory; a directory without any leaves the
	 * repository empty.
	 */
	public synchronized void loadFromDirectory(String directory) {
		File file = new File(directory, FILE_NAME);
		// Loading merges into what is held; a missing file keeps it unchanged.
		if (!file.exists()) {
			return;
		}
		Properties all = new Properties();
		// FileReader uses the platform's default character set.
		try (Reader in = new FileReader(file)) {
			all.load(in);
		} catch (IOException e) {
			// An unreadable file is logged and leaves the repository unchanged.
			Log.logger(this).warning("Could not read perspectives from " + file + ": " + e);
			return;
		}
		for (String key : all.stringPropertyNames()) {
			// Splits at the first dot: "main.divider.left" gives perspective "main", setting
			// "divider.left". Perspective names therefore cannot contain dots.
			int dot = key.indexOf('.');
			// Keys without a dot, or starting with one, are ignored.
			if (dot > 0) {
				perspectives.computeIfAbsent(key.substring(0, dot), k -> new Properties())
						.setProperty(key.substring(dot + 1), all.getProperty(key));
			}
		}
	}

	/**
	 * Writes the perspectives into the directory.
	 */
	public synchronized void saveToDirectory(String directory) throws IOException {
		Properties all = new Properties();
		for (Map.Entry<String, Properties> p : perspectives.entrySet()) {
			for (String key : p.getValue().stringPropertyNames()) {
				all.setProperty(p.getKey() + "." + key, p.getValue().getProperty(key));
			}
		}
		// Rewrites the whole file with what is held now.
		try (Writer out = new FileWriter(new File(directory, FILE_NAME))) {
			all.store(out, "Perspectives of the main window");
		}
	}
}
