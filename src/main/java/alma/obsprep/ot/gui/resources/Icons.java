package alma.obsprep.ot.gui.resources;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icons: the images of the program, read from PNG files beside this class.
 */
public class Icons {

	/**
	 * Loaded when the class initialises; one missing image throws there, and the class cannot be
	 * used at all.
	 */
	public static final ImageIcon otIcon = getIcon("otIcon");
	public static final ImageIcon okay = getIcon("okay");
	public static final ImageIcon close = getIcon("close");
	public static final ImageIcon destroy = getIcon("destroy");
	public static final ImageIcon error = getIcon("error");
	public static final ImageIcon warning = getIcon("warning");
	public static final ImageIcon info = getIcon("info");
	public static final ImageIcon question = getIcon("question");
	public static final ImageIcon plus = getIcon("plus");
	public static final ImageIcon minus = getIcon("minus");

	/**
	 * @param name name of the image among the program's resources, without extension
	 * @return the image as an icon
	 * @throws IllegalArgumentException if there is no such image
	 */
	public static ImageIcon getIcon(String name) {
		// The name is resolved relative to this class's package, so the PNG files must lie beside
		// the class.
		URL url = Icons.class.getResource(name + ".png");
		if (url == null) {
			throw new IllegalArgumentException("No image " + name + ".png among the resources");
		}
		return new ImageIcon(url, name);
	}
}
