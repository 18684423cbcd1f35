package alma.obsprep.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashSet;
import java.util.Set;

/**
 * VerticalFlowLayout: lays components out top to bottom, each at its preferred height and, left
 * aligned, at its preferred width; a component added with the constraint {@link #STRETCH_WIDTH}
 * takes the whole width.
 */
public class VerticalFlowLayout implements LayoutManager {

	/** Constraint of a component that takes the whole width of the container. */
	public static final String STRETCH_WIDTH = "Stretch Width";

	/** Space between two components, in pixels. */
	private static final int GAP = 5;

	/**
	 * Holds the components added with STRETCH_WIDTH until they are removed; every other component
	 * is laid out at its preferred width.
	 */
	private final Set<Component> stretched = new HashSet<>();

	@Override
	public void addLayoutComponent(String name, Component comp) {
		// Any other name, null included, leaves the component at its preferred width, left
		// aligned.
		if (STRETCH_WIDTH.equals(name))
			stretched.add(comp);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		stretched.remove(comp);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, false);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, true);
	}

	/**
	 * Hidden components add neither height nor a gap. For example, three visible components 20, 30
	 * and 10 high with zero insets give 20 + 30 + 10 + 2 * 5 = 70.
	 */
	private Dimension size(Container parent, boolean minimum) {
		int width = 0, height = 0, count = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height;
				count++;
			}
		}
		Insets in = parent.getInsets();
		return new Dimension(width + in.left + in.right, height + GAP * Math.max(0, count - 1) + in.top + in.bottom);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		// Other components are cut to this width, and stretched ones take it even when it is
		// narrower than they prefer. Heights are never cut, so components past the bottom lie
		// outside the container.
		int available = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(in.left, y, stretched.contains(c) ? available : Math.min(d.width, available), d.height);
				y += d.height + GAP;
			}
		}
	}
}
