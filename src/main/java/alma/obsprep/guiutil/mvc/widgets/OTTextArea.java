package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * A text area panel for longer texts such as justifications, optionally scrolling. Lines wrap at
 * word boundaries.
 */
public class OTTextArea extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea textArea = new OTJTextArea();

	/**
	 * @param width preferred width in pixels
	 * @param height preferred height in pixels
	 * @param scrollbar whether the text scrolls vertically; otherwise the area grows with it
	 */
	public OTTextArea(int width, int height, boolean scrollbar) {
		super(new BorderLayout());
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		if (scrollbar) {
			JScrollPane scroll = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setPreferredSize(new Dimension(width, height));
			add(scroll, BorderLayout.CENTER);
		} else {
			// Rows from pixel height, e.g. 100 pixels with 16-pixel lines gives 6 rows; at least
			// one row, and a zero line height is read as 1.
			textArea.setRows(Math.max(1, height / Math.max(1, textArea.getFontMetrics(textArea.getFont()).getHeight())));
			add(textArea, BorderLayout.CENTER);
		}
	}

	/**
	 * @return the text area inside this panel
	 */
	public JTextArea getJTextArea() {
		return textArea;
	}

	public void setText(String text) {
		textArea.setText(text);
		// The caret goes to the start, so long text shows from its top.
		textArea.setCaretPosition(0);
	}

	public String getText() {
		return textArea.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textArea.setEnabled(enabled);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		textArea.setToolTipText(text);
	}
}
