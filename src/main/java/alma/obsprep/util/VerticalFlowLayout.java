package alma.obsprep.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * VerticalFlowLayout: lays components out top to bottom, each at its preferred height.
 */
public class VerticalFlowLayout implements LayoutManager {

	@Override
	public void addLayoutComponent(String name, Component comp) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void layoutContainer(Container parent) {
		throw new UnsupportedOperationException("gap");
	}
}
