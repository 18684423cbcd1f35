package alma.obsprep.services.experts.spectralline;

import java.util.ArrayList;
import java.util.List;

import jsky.catalog.vo.VoTable;

/**
 * SlapParser: reads spectral lines from the VOTable answer of a Simple Line Access (SLAP) service.
 * A line needs the wavelength field (utype ssldm:Line.wavelength.value, in m unless the field
 * gives cm, mm, um or nm); its text is the title (ssldm:Line.title), else the species name, and
 * its id the field line_id, if any. A wavelength that cannot be read gives a NaN frequency.
 */
public class SlapParser {

	/**
	 * Speed of light in m/s.
	 */
	private static final double C = 2.99792458E08;

	/**
	 * @throws IllegalArgumentException if the table has no wavelength field
	 */
	public List<SpectralLine> parse(VoTable table) {
		// A negative index means the table has no such field.
		int wavelength = table.findColumn("ssldm:Line.wavelength.value", "wavelength");
		if (wavelength < 0) {
			throw new IllegalArgumentException("The line service answered a table without wavelengths");
		}
		int title = table.findColumn("ssldm:Line.title", "title");
		int species = table.findColumn("ssldm:Line.species.name", "species");
		int id = table.findColumn("line_id");
		// The unit is read once for the whole table. An unknown unit throws before any row is
		// read.
		double toMetres = metres(table.getUnit(wavelength));
		List<SpectralLine> lines = new ArrayList<SpectralLine>();
		for (int row = 0; row < table.getRowCount(); row++) {
			double frequencyInGHz;
			// For example, a wavelength of 1 in a mm field gives 299.792458 GHz.
			try {
				// to 1 Hz, which the wavelength's digits carry
				frequencyInGHz = Math.rint(C / (Double.parseDouble(table.getValueAt(row, wavelength)) * toMetres)) / 1e9;
			} catch (NumberFormatException | NullPointerException e) {
				// A row with an unreadable or missing wavelength is still kept, with a NaN
				// frequency.
				frequencyInGHz = Double.NaN;
			}
			String text = title >= 0 ? table.getValueAt(row, title) : null;
			// The species name stands in only when the title is missing or empty, so the text may
			// stay null.
			if ((text == null || text.isEmpty()) && species >= 0) {
				text = table.getValueAt(row, species);
			}
			String lineId = id >= 0 ? table.getValueAt(row, id) : null;
			// Only all-digit ids become line ids; any other id text gives null.
			lines.add(new SimpleSpectralLine(lineId == null || !lineId.matches("\\d+") ? null : Integer.valueOf(lineId), frequencyInGHz, text));
		}
		return lines;
	}

	private static double metres(String unit) {
		// A missing unit counts as metres.
		switch (unit == null ? "" : unit) {
		case "cm": return 1e-2;
		case "mm": return 1e-3;
		case "um": return 1e-6;
		case "nm": return 1e-9;
		case "": case "m": return 1;
		default: throw new IllegalArgumentException("Unknown wavelength unit " + unit);
		}
	}
}
