package alma.obsprep.services.summaryfeedback;

import alma.obsprep.services.summaryfeedback.SummaryTableCellRendererFactory.SummaryTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * A summary as titled sections of labelled values, each value shown through the summary table
 * renderer given with it: on screen as tables, on paper as a PDF document.
 */
class SummaryDocument implements FeedbackSummaryObsProposal.PdfExporter {

	/**
	 * A heading over rows of a label and a value with its renderer.
	 */
	static class Section {

		private final String title;

		/** true if the section starts a new page of the PDF document. */
		private final boolean newPage;

		private final List<String> labels = new ArrayList<String>();

		private final List<Object> values = new ArrayList<Object>();

		/**
		 * Labels, values and renderers are parallel lists: row i is element i of each, and add
		 * keeps them the same length.
		 */
		private final List<SummaryTableCellRenderer> renderers = new ArrayList<SummaryTableCellRenderer>();

		Section(String title, boolean newPage) {
			this.title = title;
			this.newPage = newPage;
		}

		Section add(String label, Object value, SummaryTableCellRenderer renderer) {
			labels.add(label);
			values.add(value);
			renderers.add(renderer);
			return this;
		}

		/** The value of the row as its renderer shows it. */
		String text(int row) {
			// The PDF uses this text, while the on-screen table hands the raw value to the same
			// renderer.
			return renderers.get(row).format(values.get(row));
		}

		int size() {
			return labels.size();
		}

		private JTable table() {
			// Two unnamed columns, label and value. The header is removed below.
			DefaultTableModel model = new DefaultTableModel(new String[] { "", "" }, 0) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			for (int i = 0; i < size(); i++) {
				model.addRow(new Object[] { labels.get(i), values.get(i) });
			}
			JTable table = new JTable(model) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					// Each row's value goes through its own renderer, so rows of one table can be
					// formatted differently. Labels use the default renderer.
					return column == 1 ? renderers.get(row) : super.getCellRenderer(row, column);
				}
			};
			table.setTableHeader(null);
			table.setName(title);
			return table;
		}
	}

	private final String title;

	private final List<Section> sections = new ArrayList<Section>();

	SummaryDocument(String title) {
		this.title = title;
	}

	Section section(String heading, boolean newPage) {
		Section s = new Section(heading, newPage);
		sections.add(s);
		return s;
	}

	List<Section> getSections() {
		return sections;
	}

	/** The sections as tables under their headings, in a scroll pane. */
	JComponent toComponent() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JLabel heading = new JLabel(title);
		heading.setFont(heading.getFont().deriveFont(Font.BOLD, 16f));
		panel.add(heading);
		for (Section s : sections) {
			JPanel box = new JPanel(new BorderLayout());
			box.setBorder(BorderFactory.createTitledBorder(s.title));
			box.add(s.table());
			// Caps the height at the preferred height so BoxLayout does not stretch the boxes to
			// fill the panel.
			box.setMaximumSize(new Dimension(Integer.MAX_VALUE, box.getPreferredSize().height));
			// Left alignment lines the boxes up with the heading in the vertical BoxLayout.
			box.setAlignmentX(0f);
			panel.add(box);
		}
		return new JScrollPane(panel);
	}

	/** Writes the title and the sections on A4 pages, the values as their renderers show them. */
	@Override
	public void exportToPdf(File file) {
		// The document is closed even when writing fails, and the file is only saved after every
		// page is written.
		try (PDDocument doc = new PDDocument()) {
			new PdfWriter(doc).write();
			doc.save(file);
		} catch (IOException e) {
			// exportToPdf declares no checked exception, so the IOException travels unchecked,
			// with the file name and the cause.
			throw new UncheckedIOException("Cannot write " + file, e);
		}
	}

	/** Writes lines top down, opening a new page when one is full. */
	private class PdfWriter {

		/**
		 * PDF points. An A4 page is about 595 by 842 points, and values start at x = 300.
		 */
		private static final float MARGIN = 50f, LINE = 14f, VALUE_X = 300f;

		private final PDDocument doc;

		private final PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

		private final PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);

		private PDPageContentStream content;

		private float y;

		PdfWriter(PDDocument doc) {
			this.doc = doc;
		}

		void write() throws IOException {
			// Opens the first page. content stays null until newPage runs.
			newPage();
			text(bold, 16f, MARGIN, title);
			y -= LINE;
			for (Section s : sections) {
				if (s.newPage) {
					newPage();
				}
				// Half a line of space above each section title.
				y -= LINE / 2;
				text(bold, 12f, MARGIN, s.title);
				for (int i = 0; i < s.size(); i++) {
					// The label column is 300 - 50 - 20 = 230 points wide. The value column below
					// is about 595 - 300 - 50 = 245 points wide.
					List<String> labels = wrap(s.labels.get(i), VALUE_X - MARGIN - 20f);
					List<String> values = wrap(s.text(i), PDRectangle.A4.getWidth() - VALUE_X - MARGIN);
					// A row whose lines would reach the bottom margin moves whole to a new page,
					// so a label stays beside its value. text still breaks pages for a row longer
					// than a page.
					if (y - LINE * Math.max(labels.size(), values.size()) < MARGIN) {
						newPage();
					}
					for (int l = 0; l < Math.max(labels.size(), values.size()); l++) {
						text(regular, 10f, MARGIN + 10f, l < labels.size() ? labels.get(l) : "");
						// text moved down a line, so this puts the value on the same baseline as
						// its label line. Printing the value then moves down again.
						y += LINE;
						text(regular, 10f, VALUE_X, l < values.size() ? values.get(l) : "");
					}
				}
			}
			// Closes the last page's stream. newPage closes the earlier ones.
			content.close();
		}

		private void newPage() throws IOException {
			if (content != null) {
				content.close();
			}
			PDPage page = new PDPage(PDRectangle.A4);
			doc.addPage(page);
			content = new PDPageContentStream(doc, page);
			// The PDF origin is at the bottom left, so y starts at the top margin and decreases.
			y = PDRectangle.A4.getHeight() - MARGIN;
		}

		/** Shows one line of text at x and moves down a line. */
		private void text(PDType1Font font, float size, float x, String text) throws IOException {
			if (y < MARGIN) {
				newPage();
			}
			content.beginText();
			content.setFont(font, size);
			content.newLineAtOffset(x, y);
			content.showText(encodable(text));
			content.endText();
			y -= LINE;
		}

		/** The words of the text in lines no wider than the width at 10 points. */
		private List<String> wrap(String text, float width) throws IOException {
			List<String> lines = new ArrayList<String>();
			StringBuilder line = new StringBuilder();
			for (String word : encodable(text).split(" ")) {
				String longer = line.length() == 0 ? word : line + " " + word;
				// getStringWidth is in thousandths of the font size. Example: 5000 at 10 points is
				// 50 points. A single word wider than the width still gets a line of its own,
				// unbroken.
				if (line.length() > 0 && regular.getStringWidth(longer) / 1000f * 10f > width) {
					lines.add(line.toString());
					line = new StringBuilder(word);
				} else {
					line = new StringBuilder(longer);
				}
			}
			lines.add(line.toString());
			return lines;
		}

		/** The text with the characters the standard fonts cannot show replaced by '?'. */
		private String encodable(String text) {
			StringBuilder sb = new StringBuilder();
			for (char c : (text == null ? "" : text).toCharArray()) {
				// Keeps the characters from 32 to 255 except 127. Control characters, tabs and
				// everything above 255 become '?'. Null text gives an empty string.
				sb.append(c >= ' ' && c < 256 && c != 127 ? c : '?');
			}
			return sb.toString();
		}
	}
}
