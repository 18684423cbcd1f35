package alma.obsprep.services.experts.spectralline;

import alma.hla.runtime.obsprep.util.Log;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SpectralLineCatalogue: the spectral lines known to the tool, read from the line catalogue file
 * and extended by searches on the Splatalogue server.
 * <p>
 * The file ({@code lines.txt} beside this class) has one line per row: {@code id;rest frequency in
 * GHz;species;transition}; '#' starts a comment.
 */
public class SpectralLineCatalogue {

	/**
	 * Guarded by the synchronized getInstance.
	 */
	private static SpectralLineCatalogue instance;

	/**
	 * Single calls on this list are locked. Iteration needs the list's read or write lock, as
	 * addLines and the selector dialog take.
	 */
	private final EventList<SpectralLine> root = GlazedLists.threadSafeList(new BasicEventList<SpectralLine>());

	private SpectralLineCatalogue() {
		// The file is looked up in this class's package.
		try (InputStream in = SpectralLineCatalogue.class.getResourceAsStream("lines.txt")) {
			if (in == null) {
				throw new IllegalStateException("The line catalogue file lines.txt is missing");
			}
			// Lines from the file are added without the duplicate check that addLines makes.
			root.addAll(read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))));
		} catch (IOException e) {
			throw new IllegalStateException("The line catalogue file cannot be read", e);
		}
		Log.logger(this).info("Line catalogue read: " + root.size() + " lines");
	}

	/**
	 * The catalogue, read from its file on the first call.
	 */
	public static synchronized SpectralLineCatalogue getInstance() {
		if (instance == null) {
			instance = new SpectralLineCatalogue();
		}
		return instance;
	}

	/**
	 * All lines of the catalogue. The list is shared between threads: hold its lock while reading
	 * it through an iterator.
	 */
	public EventList<SpectralLine> getRootCatalogue() {
		return root;
	}

	/**
	 * Adds the lines that the catalogue does not hold yet (a line with the same id, or without ids
	 * the same frequency and description).
	 * @return the lines added
	 */
	public List<SpectralLine> addLines(Collection<SpectralLine> lines) {
		List<SpectralLine> added = new ArrayList<SpectralLine>();
		// The write lock spans reading the known keys and adding, so concurrent calls cannot both
		// add the same line.
		root.getReadWriteLock().writeLock().lock();
		try {
			Set<String> known = new HashSet<String>();
			for (SpectralLine l : root) {
				known.add(key(l));
			}
			for (SpectralLine l : lines) {
				// Set.add fails for keys already in the catalogue and for repeats within this
				// batch, so each new line is added once.
				if (known.add(key(l))) {
					added.add(l);
				}
			}
			root.addAll(added);
		} finally {
			root.getReadWriteLock().writeLock().unlock();
		}
		return added;
	}

	/**
	 * @return what tells lines apart: the id, or without id the frequency and description
	 */
	public static String key(SpectralLine line) {
		// The "#" prefix keeps id keys apart from frequency keys, e.g. "#1" against
		// "115.2712018|CO v=0 J=1-0".
		return line.getLineId() != null ? "#" + line.getLineId() : line.getFrequencyInGHz() + "|" + line.getDescription();
	}

	private static List<SpectralLine> read(BufferedReader reader) throws IOException {
		List<SpectralLine> lines = new ArrayList<SpectralLine>();
		for (String row = reader.readLine(); row != null; row = reader.readLine()) {
			// Only a '#' in the first column starts a comment; blank rows are skipped too.
			if (row.trim().isEmpty() || row.startsWith("#")) {
				continue;
			}
			// String.split drops trailing empty fields, so a row ending in ';' with no transition
			// has three fields and is rejected.
			String[] f = row.split(";");
			if (f.length != 4) {
				throw new IOException("Line catalogue: not 'id;GHz;species;transition': " + row);
			}
			// A bad id or frequency throws NumberFormatException, which the constructor does not
			// catch. Double.parseDouble ignores surrounding blanks; Integer.valueOf does not,
			// hence the trim.
			lines.add(new SimpleSpectralLine(Integer.valueOf(f[0].trim()), Double.parseDouble(f[1]), f[2].trim() + " " + f[3].trim()));
		}
		return lines;
	}
}
