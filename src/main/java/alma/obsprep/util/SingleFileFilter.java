package alma.obsprep.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * SingleFileFilter: a file chooser filter that shows directories and the files with one
 * extension.
 */
public class SingleFileFilter extends FileFilter {

	private final String extension;

	private final String description;

	/**
	 * @param extension the extension of the files to show, without the dot.
	 * @param description the description of those files.
	 */
	public SingleFileFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(File file) {
		// A name without a dot gives null, and equalsIgnoreCase(null) is false, so such files are
		// hidden. Case is ignored: "AOT" matches "aot".
		return file.isDirectory() || extension.equalsIgnoreCase(FileUtilities.getExtension(file));
	}

	@Override
	public String getDescription() {
		return description;
	}
}
