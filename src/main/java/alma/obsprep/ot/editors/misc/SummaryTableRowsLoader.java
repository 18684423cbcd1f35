package alma.obsprep.ot.editors.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a summary table from lines of comma-separated values.
 *
 * @param <T> the kind of object each row becomes
 */
public abstract class SummaryTableRowsLoader<T> {

	/**
	 * Rows pile up over calls to load, and nothing here clears them.
	 */
	private final List<T> rows = new ArrayList<T>();

	/**
	 * Turns the fields of one line into a row and adds it.
	 *
	 * @param errorBuffer collects the messages about fields that could not be read
	 */
	public abstract void parse(String[] fields, StringBuffer errorBuffer);

	/**
	 * Adds a row read by {@link #parse(String[], StringBuffer)}.
	 */
	protected void add(T row) {
		rows.add(row);
	}

	/**
	 * @return the rows read so far, in the order of their lines
	 */
	public List<T> getRows() {
		// This is the live list, not a copy.
		return rows;
	}

	/**
	 * Parses each line of the text that is neither blank nor a comment (starting with '#'), its
	 * fields split at the commas and trimmed. A line that {@link #parse} refuses by throwing
	 * stops the reading.
	 *
	 * @return the messages about fields that could not be read, empty if there were none
	 */
	public String load(Reader text) throws IOException {
		StringBuffer errors = new StringBuffer();
		// The reader is not closed here, so the caller still owns it.
		BufferedReader in = new BufferedReader(text);
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// Comments are tested after trimming, so "  # note" is skipped too.
			if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
			// A limit of -1 keeps trailing empty fields: "a,b," gives three fields, "a", "b" and
			// "". A comma inside quotes still splits.
			String[] fields = line.split(",", -1);
			for (int i = 0; i < fields.length; i++) fields[i] = fields[i].trim();
			parse(fields, errors);
		}
		return errors.toString();
	}
}
