package alma.obsprep.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * WidgetDetective: a developer tool that shows which widget lies under the mouse in a frame: the
 * widget and its parents up to the frame, with class, name and bounds, in a window of its own.
 * Closing that window stops it.
 */
public class WidgetDetective {

	private final Frame frame;

	private final JTextArea report = new JTextArea(12, 60);

	/**
	 * Kept in a field because removing a listener needs the same instance; a fresh
	 * this::mouseMoved would be a different object.
	 */
	private final AWTEventListener listener = this::mouseMoved;

	private JDialog dialog;

	public WidgetDetective(Frame frame) {
		this.frame = frame;
	}

	/** Starts showing the widgets under the mouse. */
	public void on() {
		// The dialog is built only once; later calls reuse it.
		if (dialog == null) {
			dialog = new JDialog(frame, "Widget Detective", false);
			report.setEditable(false);
			dialog.add(new JScrollPane(report));
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
				}
			});
			dialog.pack();
		}
		// Removing first keeps a second on() from registering the listener twice, which would
		// describe every move twice.
		Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_MOTION_EVENT_MASK);
		dialog.setVisible(true);
	}

	private void mouseMoved(AWTEvent event) {
		MouseEvent mouse = (MouseEvent) event;
		// The toolkit listener gets mouse motion from every window of the program, the detective's
		// own dialog included; only motion inside the frame is described.
		if (mouse.getComponent() != null && SwingUtilities.isDescendingFrom(mouse.getComponent(), frame))
			describe(SwingUtilities.convertPoint(mouse.getComponent(), mouse.getPoint(), frame));
	}

	private void describe(Point point) {
		StringBuilder text = new StringBuilder();
		// Walks from the deepest component up to the frame, without the frame itself. Each
		// position is relative to that component's parent.
		for (Component c = SwingUtilities.getDeepestComponentAt(frame, point.x, point.y); c != null && c != frame; c = c.getParent()) {
			text.append(c.getClass().getName()).append(c.getName() == null ? "" : " '" + c.getName() + "'")
					.append(" at ").append(c.getX()).append(',').append(c.getY()).append(" size ")
					.append(c.getWidth()).append('x').append(c.getHeight()).append('\n');
		}
		report.setText(text.toString());
		// Puts the caret back at the top, so the scroll pane shows the deepest component first.
		report.setCaretPosition(0);
	}
}
