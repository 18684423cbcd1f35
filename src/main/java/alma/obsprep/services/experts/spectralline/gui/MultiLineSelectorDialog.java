package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.obsprep.services.experts.spectralline.SpectralLinePublisher;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * MultiLineSelectorDialog: lets the user pick several lines from the line catalogue. The table
 * shows the catalogue lines within the rest frequency range and text given (at first the
 * receiver band of the spectral setup), with their sky frequencies for the source velocity; ticked
 * lines are chosen. OK hands the chosen lines to the publisher; closing the dialog in any way
 * tells the publisher that the choice is over.
 */
public class MultiLineSelectorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The order must match getColumnClass, getValueAt and the widths in the constructor.
	 */
	private static final String[] COLUMNS = { "Chosen", "Id", "Line", "Rest frequency (GHz)", "Sky frequency (GHz)", "Band", "Note" };

	/**
	 * Empty until setLinesInOtherBasebands. It is only read for the Note column.
	 */
	private Collection<SpectralLine> linesInOtherBasebands = Collections.emptyList();

	private SpectralLinePublisher publisher;

	private SelectedSpectralLineValidatorInterface selectedLineValidator;

	private Frequency lo1;

	private final EventList<SpectralLine> lines;

	/** The spectral setup the lines are chosen for, if any. */
	protected final Optional<SpectralSetupParameters> ssp;

	private final boolean single;

	/** sky frequency / rest frequency for the source velocity */
	private final double skyRatio;

	/**
	 * Keyed by SpectralLineCatalogue.key, so a line ticked twice is held once. Insertion order is
	 * the order in which lines are published.
	 */
	private final Map<String, SpectralLine> chosen = new LinkedHashMap<String, SpectralLine>();

	/**
	 * The table rows, sorted by rest frequency, with each key at most once.
	 */
	private final List<SpectralLine> shown = new ArrayList<SpectralLine>();

	private final JTextField from = new JTextField(8), to = new JTextField(8), text = new JTextField(10);

	private final JLabel count = new JLabel();

	private final LineTableModel tableModel = new LineTableModel();

	private final DefaultListModel<SpectralLine> chosenList = new DefaultListModel<SpectralLine>();

	/**
	 * The catalogue can change on other threads, e.g. after a search, so the refresh is moved to
	 * the event thread.
	 */
	private final ListEventListener<SpectralLine> catalogueListener = e -> SwingUtilities.invokeLater(this::refresh);

	private boolean completed;

	/**
	 * @param owner the owning frame, may be null
	 * @param lines the catalogue lines to choose from
	 * @param preselected the lines selected at the start
	 * @param velocity the source velocity, to show sky frequencies
	 * @param forOverlay true if the lines are chosen for the overlay of the spectral display
	 * @param ssp the spectral setup, if any
	 * @param instructions text shown above the lines, if any
	 */
	public MultiLineSelectorDialog(Frame owner, EventList lines, List<SpectralLine> preselected, Velocity velocity,
			boolean forOverlay, Optional<SpectralSetupParameters> ssp, Optional<String> instructions) {
		this(owner, lines, preselected, velocity, ssp, instructions, false);
		setTitle(forOverlay ? "Choose lines to overlay" : "Choose spectral lines");
	}

	/**
	 * @param single true if exactly one line is to be chosen
	 */
	@SuppressWarnings("unchecked")
	protected MultiLineSelectorDialog(Frame owner, EventList lines, List<SpectralLine> preselected, Velocity velocity,
			Optional<SpectralSetupParameters> ssp, Optional<String> instructions, boolean single) {
		super(owner);
		this.lines = lines;
		this.ssp = ssp;
		this.single = single;
		// This ratio comes from shifting 1 GHz. For example, a ratio of 0.999 shows a 100 GHz rest
		// line at 99.9 GHz sky; a null velocity gives 1, so sky equals rest.
		skyRatio = velocity == null ? 1.0 : velocity.dopplerShift(Frequency.createFrequencyGHZ(1.0)).getContentInGHz();
		for (SpectralLine line : preselected) {
			// Preselected lines start ticked; duplicates by key collapse into one.
			chosen.put(SpectralLineCatalogue.key(line), line);
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// Without this, the shared catalogue would keep refreshing a closed dialog.
				lines.removeListEventListener(catalogueListener);
				// The flag makes the publisher hear of completion once, whether the dialog closed
				// by OK, Cancel or the window frame. Without a publisher, nobody is told.
				if (!completed && publisher != null) {
					publisher.complete();
				}
				completed = true;
			}
		});
		JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filter.add(new JLabel("Rest frequency from"));
		filter.add(from);
		filter.add(new JLabel("to"));
		filter.add(to);
		filter.add(new JLabel("GHz    Text"));
		filter.add(text);
		JButton search = new JButton("Search Catalogue Service...");
		search.setToolTipText("Ask the line catalogue service for more lines in the range");
		filter.add(search);
		filter.add(count);
		JPanel north = new JPanel(new BorderLayout());
		instructions.ifPresent(t -> north.add(new JLabel(" " + t), BorderLayout.NORTH));
		north.add(filter, BorderLayout.CENTER);
		JTable table = new JTable(tableModel);
		table.setName("lineTable");
		table.setAutoCreateRowSorter(true);
		// One preferred width per entry of COLUMNS.
		int[] widths = { 50, 50, 260, 130, 130, 40, 200 };
		for (int i = 0; i < widths.length; i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
		// Both frequency columns show seven decimals with a point in every locale.
		table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				setHorizontalAlignment(RIGHT);
				setText(value == null ? "" : String.format(Locale.ROOT, "%.7f", (Double) value));
			}
		});
		JList<SpectralLine> chosenView = new JList<SpectralLine>(chosenList);
		JButton remove = new JButton("Remove");
		JPanel chosenPanel = new JPanel(new BorderLayout());
		chosenPanel.add(new JLabel(single ? "Chosen line" : "Chosen lines"), BorderLayout.NORTH);
		chosenPanel.add(new JScrollPane(chosenView), BorderLayout.CENTER);
		chosenPanel.add(remove, BorderLayout.EAST);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), chosenPanel);
		split.setResizeWeight(0.8);
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(north, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);

		DocumentListener refresher = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				refresh();
			}

			public void removeUpdate(DocumentEvent e) {
				refresh();
			}

			public void changedUpdate(DocumentEvent e) {
				refresh();
			}
		};
		// The search starts from the range typed here, and the table is refreshed once lines are
		// added.
		search.addActionListener(e -> SearchDialog.open(this, from.getText(), to.getText(), added -> refresh()));
		remove.addActionListener(e -> {
			for (SpectralLine line : chosenView.getSelectedValuesList()) {
				chosen.remove(SpectralLineCatalogue.key(line));
			}
			refresh();
		});
		ok.addActionListener(e -> accept());
		cancel.addActionListener(e -> dispose());
		lines.addListEventListener(catalogueListener);
		// The listeners are attached after the default range is written, so the two setText calls
		// trigger no refresh; the single refresh comes last.
		SwingUtilities.invokeLater(() -> {
			// after the subclass is built: it may give the range
			defaultRange().ifPresent(r -> {
				from.setText(String.format(Locale.ROOT, "%.3f", r[0]));
				to.setText(String.format(Locale.ROOT, "%.3f", r[1]));
			});
			for (JTextField field : new JTextField[] { from, to, text }) {
				field.getDocument().addDocumentListener(refresher);
			}
			refresh();
		});
		setSize(950, 600);
		setLocationRelativeTo(owner);
	}

	/**
	 * The lines already chosen for other basebands, shown as such.
	 */
	public void setLinesInOtherBasebands(Collection<SpectralLine> linesInOtherBasebands) {
		this.linesInOtherBasebands = linesInOtherBasebands;
		// Only the Note column depends on this, but the whole table is redrawn.
		tableModel.fireTableDataChanged();
	}

	public void setPublisher(SpectralLinePublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * Checks the selection before it is published.
	 */
	public void setSelectedLineValidator(SelectedSpectralLineValidatorInterface selectedLineValidator) {
		this.selectedLineValidator = selectedLineValidator;
	}

	/**
	 * The LO1 frequency, to show the sidebands.
	 */
	public void setLo1(Frequency lo1) {
		this.lo1 = lo1;
		tableModel.fireTableDataChanged();
	}

	/**
	 * @return the rest frequency range in GHz shown at first: that of the setup's receiver band
	 */
	protected Optional<double[]> defaultRange() {
		if (ssp.isPresent()) {
			try {
				ReceiverBand band = ReceiverBand.getReceiverBand(ssp.get());
				// The band's RF limits are sky frequencies; dividing by the ratio gives rest
				// frequencies. For example, 84-116 GHz at ratio 0.999 gives about 84.084-116.116.
				return Optional.of(new double[] { band.getRFMin() / skyRatio, band.getRFMax() / skyRatio });
			} catch (ReceiverBand.ReceiverNotFoundException | IllegalArgumentException e) {
				// a setup without frequencies: all lines
			}
		}
		return Optional.empty();
	}

	/**
	 * @return the sky frequency in GHz of the line for the source velocity
	 */
	protected double sky(SpectralLine line) {
		return line.getFrequencyInGHz() * skyRatio;
	}

	/**
	 * @return what the Note column tells of the line
	 */
	protected String note(SpectralLine line) {
		List<String> notes = new ArrayList<String>();
		for (SpectralLine other : linesInOtherBasebands) {
			if (SpectralLineCatalogue.key(other).equals(SpectralLineCatalogue.key(line))) {
				notes.add("in another baseband");
				break;
			}
		}
		// The sideband is shown only for a positive LO1. A sky frequency equal to the LO counts as
		// upper.
		if (lo1 != null && lo1.getContentInGHz() > 0) {
			notes.add(sky(line) < lo1.getContentInGHz() ? "lower sideband" : "upper sideband");
		}
		if (line.isLineOutsideOfSPWRange()) {
			notes.add("outside its spectral window");
		}
		return String.join(", ", notes);
	}

	/**
	 * @return why the chosen lines cannot be published, null if they can
	 */
	protected String checkChoice(List<SpectralLine> choice) {
		// In single mode exactly one line is required before the validator is asked.
		if (single && choice.size() != 1) {
			return "Please choose one line";
		}
		return selectedLineValidator == null ? null : selectedLineValidator.check(choice);
	}

	private void accept() {
		List<SpectralLine> choice = new ArrayList<SpectralLine>(chosen.values());
		String problem = checkChoice(choice);
		if (problem != null) {
			// The dialog stays open and the choice is kept, so the user can correct it.
			GUIUtilities.warning(null, problem);
			return;
		}
		if (publisher != null) {
			publisher.publish(choice);
		}
		// Disposing fires windowClosed, which tells the publisher the choice is complete after
		// publish.
		dispose();
	}

	/**
	 * Empty or unreadable text gives the fallback, leaving that end of the range open.
	 */
	private static double number(JTextField field, double otherwise) {
		try {
			return Double.parseDouble(field.getText().trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/**
	 * Shows the catalogue lines that pass the filter, by frequency, and the chosen lines.
	 */
	private void refresh() {
		// These defaults make empty fields unbounded. A NaN frequency fails both comparisons, so
		// such lines are never shown.
		double min = number(from, 0), max = number(to, Double.MAX_VALUE);
		// Empty text matches every line. A null description is matched as the text "null".
		String words = text.getText().trim().toLowerCase(Locale.ROOT);
		shown.clear();
		lines.getReadWriteLock().readLock().lock();
		try {
			Set<String> keys = new HashSet<String>();
			for (SpectralLine line : lines) {
				double f = line.getFrequencyInGHz();
				if (f >= min && f <= max && String.valueOf(line.getDescription()).toLowerCase(Locale.ROOT).contains(words)
						&& keys.add(SpectralLineCatalogue.key(line))) {
					shown.add(line);
				}
			}
		} finally {
			lines.getReadWriteLock().readLock().unlock();
		}
		shown.sort(Comparator.comparingDouble(SpectralLine::getFrequencyInGHz));
		// The total counts every catalogue line, including repeated keys.
		count.setText(shown.size() + " of " + lines.size() + " lines");
		tableModel.fireTableDataChanged();
		// Chosen lines stay listed even when the filter hides them from the table.
		chosenList.clear();
		chosen.values().forEach(chosenList::addElement);
	}

	private class LineTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return shown.size();
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			// Id and Band are Integer, so the row sorter orders them as numbers.
			return new Class<?>[] { Boolean.class, Integer.class, String.class, Double.class, Double.class, Integer.class, String.class }[column];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Only the Chosen column can be edited.
			return column == 0;
		}

		@Override
		public Object getValueAt(int row, int column) {
			SpectralLine line = shown.get(row);
			switch (column) {
			case 0: return chosen.containsKey(SpectralLineCatalogue.key(line));
			case 1: return line.getLineId();
			case 2: return line.getDescription();
			case 3: return line.getFrequencyInGHz();
			case 4: return sky(line);
			case 5:
				try {
					// The band is found from the sky frequency. A line that no band covers gets an
					// empty cell.
					return ReceiverBand.getReceiverBand(sky(line)).getNumber();
				} catch (IllegalArgumentException e) {
					return null;
				}
			default: return note(line);
			}
		}

		@Override
		public void setValueAt(Object value, int row, int column) {
			SpectralLine line = shown.get(row);
			if (Boolean.TRUE.equals(value)) {
				if (single) {
					// In single mode, ticking a line replaces the previous choice.
					chosen.clear();
				}
				chosen.put(SpectralLineCatalogue.key(line), line);
			} else {
				chosen.remove(SpectralLineCatalogue.key(line));
			}
			// A full refresh keeps the chosen list in step with the ticks.
			refresh();
		}
	}
}
