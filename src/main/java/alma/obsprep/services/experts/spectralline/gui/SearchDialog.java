package alma.obsprep.services.experts.spectralline.gui;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.experts.spectralline.SlapParser;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.obsprep.services.network.AlmaSlapCatalog;
import alma.obsprep.services.network.NetworkService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import jsky.catalog.BasicQueryArgs;
import jsky.catalog.QueryArgs;
import jsky.catalog.vo.VoTable;
import jsky.util.gui.ProgressException;

/**
 * SearchDialog: lets the user search the Splatalogue server for lines by rest frequency range; the
 * lines found join the line catalogue.
 * <p>
 * The service's address is the setting {@value #SLAP_URL_PROPERTY} (a property, see
 * InitServices), or else {@code <server>/slap} of the server setting {@code ot.submission.host}.
 */
public class SearchDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The setting that holds the address of the Simple Line Access (SLAP) service. */
	public static final String SLAP_URL_PROPERTY = "ot.slap.url";

	/** The Simple Line Access (SLAP) service of Splatalogue as set when this class was loaded. */
	public static final String SLAP_URL = slapUrl();

	/** An answer of this many rows means the range was too wide. */
	private static final int MAX_ROWS = 10000;

	/**
	 * Speed of light in m/s, used to turn GHz into wavelengths in metres for the query.
	 */
	private static final double C = 2.99792458E08;

	private final JTextField from = new JTextField(8);

	private final JTextField to = new JTextField(8);

	private final JLabel status = new JLabel(" ");

	/**
	 * @return the address of the line catalogue service as now set, null if none is set
	 */
	public static String slapUrl() {
		Properties settings = InitServices.getPropertyHandler();
		// A system property wins over the setting. A blank value counts as unset, and a set value
		// is trimmed.
		String url = System.getProperty(SLAP_URL_PROPERTY, settings.getProperty(SLAP_URL_PROPERTY, ""));
		if (!url.trim().isEmpty()) {
			return url.trim();
		}
		try {
			// Without an explicit address, the service is "slap" on the submission host. Here too
			// the system property wins.
			URL server = NetworkService.serviceUrl(System.getProperty("ot.submission.host", settings.getProperty("ot.submission.host")), "slap");
			return server == null ? null : server.toString();
		} catch (IOException e) {
			Log.logger(SearchDialog.class).warning("No line catalogue service: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Asks the line catalogue service for the lines with rest frequencies in the range and adds the
	 * new ones to the line catalogue.
	 * @return the lines the service found
	 * @throws IOException if there is no service, it fails, or the range holds too many lines
	 * @throws ProgressException if the search was interrupted
	 */
	public static List<SpectralLine> search(double fromGHz, double toGHz) throws IOException, ProgressException {
		// Written negated so that NaN bounds are rejected too, since every comparison with NaN is
		// false.
		if (!(fromGHz > 0 && toGHz > fromGHz)) {
			throw new IllegalArgumentException("Give a frequency range in GHz, 0 < from < to");
		}
		String url = slapUrl();
		if (url == null) {
			throw new IOException("No line catalogue service is set (setting " + SLAP_URL_PROPERTY + " or ot.submission.host)");
		}
		AlmaSlapCatalog catalog = new AlmaSlapCatalog("line catalogue service", url);
		QueryArgs args = new BasicQueryArgs(catalog);
		// SLAP asks by wavelength in metres, so the upper frequency gives the lower bound. 100-101
		// GHz becomes about 0.002968/0.002998.
		args.setParamValue("WAVELENGTH", C / (toGHz * 1e9) + "/" + C / (fromGHz * 1e9));
		// The service returns at most MAX_ROWS rows. A full answer may be cut short, so it is
		// refused below rather than shown in part.
		args.setParamValue("MAXREC", Integer.toString(MAX_ROWS));
		Log.logger(SearchDialog.class).info("SLAP query " + url + "?REQUEST=queryData&" + args);
		VoTable table = (VoTable) catalog.query(args);
		if (table.getRowCount() >= MAX_ROWS) {
			throw new IOException("Your search space was too large.\nPlease try again with a reduced frequency range.");
		}
		List<SpectralLine> found = new ArrayList<SpectralLine>();
		for (SpectralLine line : new SlapParser().parse(table)) {
			// Lines whose frequency is NaN or infinite are dropped.
			if (!Double.isNaN(line.getFrequencyInGHz()) && !Double.isInfinite(line.getFrequencyInGHz())) {
				found.add(line);
			}
		}
		return found;
	}

	/**
	 * Opens the dialog.
	 * @param onFound told on the event thread of the lines that each search added to the catalogue
	 */
	public static void open(Window owner, String fromGHz, String toGHz, Consumer<List<SpectralLine>> onFound) {
		SearchDialog dialog = new SearchDialog(owner, onFound);
		dialog.from.setText(fromGHz);
		dialog.to.setText(toGHz);
		dialog.setVisible(true);
	}

	private SearchDialog(Window owner, Consumer<List<SpectralLine>> onFound) {
		super(owner, "Search the line catalogue service", ModalityType.MODELESS);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JButton search = new JButton("Search");
		JButton close = new JButton("Close");
		JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT));
		range.add(new JLabel("Rest frequency from"));
		range.add(from);
		range.add(new JLabel("to"));
		range.add(to);
		range.add(new JLabel("GHz"));
		range.add(search);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		add(range, BorderLayout.NORTH);
		add(status, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		close.addActionListener(e -> dispose());
		search.addActionListener(e -> {
			final double min, max;
			try {
				min = Double.parseDouble(from.getText().trim());
				max = Double.parseDouble(to.getText().trim());
			} catch (NumberFormatException x) {
				show(Color.RED, "Give the range as two numbers in GHz");
				return;
			}
			// Disabled so that searches never overlap. done() enables it again whatever the
			// outcome.
			search.setEnabled(false);
			show(Color.BLACK, "Searching...");
			new SwingWorker<List<SpectralLine>, Void>() {
				private List<SpectralLine> found;

				@Override
				protected List<SpectralLine> doInBackground() throws Exception {
					// Runs off the event thread. found is kept for the count in done(), while the
					// result is only the lines new to the catalogue.
					found = search(min, max);
					return SpectralLineCatalogue.getInstance().addLines(found);
				}

				@Override
				protected void done() {
					search.setEnabled(true);
					try {
						// get() rethrows a failure of doInBackground as an ExecutionException.
						List<SpectralLine> added = get();
						show(Color.BLACK, found.size() + " lines found, " + added.size() + " of them new to the catalogue");
						onFound.accept(added);
					} catch (InterruptedException x) {
						show(Color.RED, "Search interrupted");
					} catch (ExecutionException x) {
						Log.logger(SearchDialog.this).warning("Line search failed: " + x.getCause());
						// A ProgressException from search() means the user interrupted it, so it
						// is not reported as a failure.
						show(Color.RED, x.getCause() instanceof ProgressException ? "Search interrupted"
								: "Search failed: " + x.getCause().getMessage());
					}
				}
			}.execute();
		});
		// Enter in either field starts a search.
		getRootPane().setDefaultButton(search);
		pack();
		setLocationRelativeTo(owner);
	}

	private void show(Color colour, String text) {
		status.setForeground(colour);
		// HTML so that line breaks in messages, such as the too-large-range one, show in the
		// label.
		status.setText("<html>" + text.replace("\n", "<br>") + "</html>");
		// Repacked so the dialog fits the new text.
		pack();
	}
}
