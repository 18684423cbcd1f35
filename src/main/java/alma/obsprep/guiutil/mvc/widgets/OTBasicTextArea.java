package alma.obsprep.guiutil.mvc.widgets;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A plain scrolling text area panel: lines are not wrapped.
 */
public class OTBasicTextArea extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * OTJTextArea does not wrap lines, so long lines scroll sideways.
	 */
	private final JTextArea textArea = new OTJTextArea();

	public OTBasicTextArea() {
		super(new BorderLayout());
		add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	/**
	 * @return the text area inside this panel
	 */
	public JTextArea getJTextArea() {
		return textArea;
	}

	public void setText(String text) {
		textArea.setText(text);
	}

	public String getText() {
		return textArea.getText();
	}
}
