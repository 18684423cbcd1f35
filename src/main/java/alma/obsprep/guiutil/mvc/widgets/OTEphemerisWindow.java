package alma.obsprep.guiutil.mvc.widgets;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The import window in which the user picks an ephemeris file for an {@link OTFileArea}. It
 * remembers the folder last read from.
 */
public class OTEphemerisWindow {

	private final JFileChooser chooser = new JFileChooser();

	private OTFileArea master;

	/**
	 * @param master the file area that receives the chosen ephemeris
	 */
	public OTEphemerisWindow(String title, OTFileArea master) {
		this.master = master;
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.addChoosableFileFilter(new FileNameExtensionFilter("Ephemeris files (*.eph, *.txt)", "eph", "txt"));
	}

	/**
	 * Makes the given file area the one that receives the next chosen ephemeris.
	 */
	public void SetMaster(OTFileArea master) {
		this.master = master;
	}

	/**
	 * Lets the user choose an ephemeris file and puts its text into the master file area, which
	 * tells its listeners; nothing changes when the user cancels.
	 */
	public void getEphemerisFromUser() throws IOException {
		// The master file area is the dialog's parent; on cancel nothing is read or changed.
		if (chooser.showDialog(master, "Load") != JFileChooser.APPROVE_OPTION) return;
		File file = chooser.getSelectedFile();
		// ISO-8859-1 maps every byte to a character, so any file reads without decoding errors. A
		// read failure throws before the master changes.
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		// The name is set first, so it is in place when setText(text, true) runs.
		master.setFilename(file.getName());
		master.setText(text, true);
	}
}
