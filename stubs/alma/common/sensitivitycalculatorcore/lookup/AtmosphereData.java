package alma.common.sensitivitycalculatorcore.lookup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the atmosphere data type returned by the outside library class
 * alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * AtmosphereData: atmosphere figures at one frequency for one water vapour column, looked up in
 * the atmosphere table of the site (resource atmosphere.txt: zenith opacity on a 1 GHz grid for
 * each precipitable water vapour octile).
 */
public class AtmosphereData {

	/** The precipitable water vapour (mm) of the octiles, the columns of the table. */
	private static final double[] PWV_MM = { 0.472, 0.658, 0.913, 1.262, 1.796, 2.748, 5.186 };

	private static final String[] ORDINALS = { "1st", "2nd", "3rd", "4th", "5th", "6th", "7th" };

	/** Radiating temperature of the atmosphere in K. */
	public static final double T_ATM = 260.0;

	/** Rows of the table: frequency (GHz) followed by the opacity of each octile. */
	private static double[][] table;

	/** Zenith opacity. */
	private double tau;

	private AtmosphereData(double tau) {
		this.tau = tau;
	}

	public double getTau() {
		return tau;
	}

	/**
	 * Display label of the water vapour octile of the given index, e.g. "3rd Octile (0.913mm)".
	 */
	public static String getPwvLabel(int index) {
		return ORDINALS[index] + " Octile (" + PWV_MM[index] + "mm)";
	}

	public static int getPwvCount() {
		return PWV_MM.length;
	}

	/**
	 * The figures at the given frequency (GHz) for the octile of the given index, interpolated
	 * linearly; null if the frequency is outside the table.
	 */
	public static AtmosphereData lookup(double frequencyInGHz, int pwvIndex) {
		double[][] t = table();
		if (frequencyInGHz < t[0][0] || frequencyInGHz > t[t.length - 1][0]) {
			return null;
		}
		int i = Math.min((int) (frequencyInGHz - t[0][0]), t.length - 2);
		double f = (frequencyInGHz - t[i][0]) / (t[i + 1][0] - t[i][0]);
		return new AtmosphereData(t[i][pwvIndex + 1] * (1 - f) + t[i + 1][pwvIndex + 1] * f);
	}

	private static synchronized double[][] table() {
		if (table == null) {
			List<double[]> rows = new ArrayList<double[]>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					AtmosphereData.class.getResourceAsStream("atmosphere.txt"), StandardCharsets.US_ASCII))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					if (!line.startsWith("#")) {
						String[] cells = line.trim().split("\\s+");
						double[] row = new double[cells.length];
						for (int c = 0; c < cells.length; c++) {
							row[c] = Double.parseDouble(cells[c]);
						}
						rows.add(row);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			table = rows.toArray(new double[0][]);
		}
		return table;
	}
}
