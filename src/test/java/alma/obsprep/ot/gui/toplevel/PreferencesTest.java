/*
 * Checks that user preferences survive being saved and loaded again, using a temporary file in
 * place of the real one. The test points the controller's static preferences location at that
 * file, runs the controller's load job and reads the result through getPreferences. The first test
 * saves a changed preferences object with marshal and loads it again. The second writes old-style
 * XML by hand and checks which settings are kept, converted or dropped. Both tests change the
 * static location and the controller's private static instance field, so the @After method puts
 * both back before the next test.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import alma.obsprep.obstooluserprefs.DialogSettings;
import alma.obsprep.obstooluserprefs.FavoriteDirectory;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * preferences.xml written as File &gt; Save Preferences writes it and read back by the
 * controller's load job, with the migration of old settings.
 */
public class PreferencesTest {

	/**
	 * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so
	 * preferences.xml is never written to the user's own location.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Read when the test object is built, before any test replaces the static field, so
	 * leaveBatchMode can restore the location the program started with.
	 */
	private final File saved = ObservingToolController.PREFERENCES_LOCATION;

	@After
	public void leaveBatchMode() throws Exception {
		ObservingToolController.PREFERENCES_LOCATION = saved;
		// Reflection sets the controller's private static field named instance to null, so a
		// controller made in one test does not carry over into the next.
		java.lang.reflect.Field instance = ObservingToolController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/**
	 * The location is set before the controller is built, so that the load job reads the given
	 * file. go() then runs the job before the preferences are returned.
	 */
	private ObsToolUserPrefs load(File file) throws Exception {
		ObservingToolController.PREFERENCES_LOCATION = file;
		ObservingToolController controller = new ObservingToolController();
		controller.jobLoadPreferences().go();
		return controller.getPreferences();
	}

	@Test
	public void writtenAndReadBack() throws Exception {
		File file = new File(folder.getRoot(), "preferences.xml");
		// The file does not exist yet, so this load gives the defaults, and their look and feel is
		// Metal.
		ObsToolUserPrefs prefs = load(file);
		assertEquals("Metal", prefs.getLookAndFeel());
		// favourite directories go through the file choosers' factory, as on save
		FavoriteDirectory fd = new FavoriteDirectory();
		fd.setKey("aot");
		fd.setDir(folder.getRoot().getPath());
		ObsToolUserPrefs before = new ObsToolUserPrefs();
		before.addFavoriteDirectory(fd);
		// readPreferences hands the one favourite directory to the file choosers' factory, and
		// writePreferences copies it into prefs, so exactly one directory is expected after
		// reading back.
		GuiFactory.getFactory().readPreferences(before);
		GuiFactory.getFactory().writePreferences(prefs);
		prefs.setLookAndFeel("Nimbus");
		prefs.setPerspective("2");
		prefs.setUserAuthenticationUsername("jdoe");
		DialogSettings suppressed = new DialogSettings();
		suppressed.setKey("Store.ConfirmSaveAsNew");
		suppressed.setSuppress(true);
		prefs.addDialogSettings(suppressed);
		// The marshalled XML replaces the file, and the next load reads it as if File > Save
		// Preferences had written it.
		try (Writer w = new BufferedWriter(new FileWriter(file))) {
			prefs.marshal(w);
		}
		ObsToolUserPrefs read = load(file);
		assertEquals("Nimbus", read.getLookAndFeel());
		assertEquals("2", read.getPerspective());
		assertEquals("jdoe", read.getUserAuthenticationUsername());
		// A dialog setting with suppress true is kept, unlike the unsuppressed one in
		// oldSettingsMigrated.
		assertEquals("Store.ConfirmSaveAsNew", read.getDialogSettings()[0].getKey());
		FavoriteDirectory[] dirs = read.getFavoriteDirectory();
		assertEquals(1, dirs.length);
		assertEquals(folder.getRoot().getPath(), dirs[0].getDir());
	}

	@Test
	public void oldSettingsMigrated() throws Exception {
		File file = new File(folder.getRoot(), "preferences.xml");
		// Old content: Aqua comes back as Metal, and the frame-bounds attributes come back as
		// separate values such as width 800 and y 20, with no bounds object. The unknown element
		// is ignored, and the unsuppressed dialog setting, authentication flag and submission host
		// are all dropped.
		Files.write(file.toPath(), ("<obs-tool-user-prefs><look-and-feel>Aqua</look-and-feel>"
				+ "<frame-bounds x='10' y='20' width='800' height='600'/><unknown-setting>1</unknown-setting>"
				+ "<dialog-settings suppress='false'><key>a</key></dialog-settings>"
				+ "<user-authentication-enabled>true</user-authentication-enabled>"
				+ "<web-submission-host>http://old</web-submission-host></obs-tool-user-prefs>").getBytes(StandardCharsets.UTF_8));
		ObsToolUserPrefs read = load(file);
		assertEquals("Metal", read.getLookAndFeel());
		assertEquals(800, read.getFrameWidth());
		assertEquals(20, read.getFrameY());
		assertNull(read.getFrameBounds());
		assertEquals(0, read.getDialogSettings().length);
		assertFalse(read.hasUserAuthenticationEnabled());
		assertNull(read.getWebSubmissionHost());
		// a file that cannot be read gives the defaults
		Files.write(file.toPath(), "<obs-tool-user-prefs>".getBytes(StandardCharsets.UTF_8));
		// The XML is cut off after its opening tag, so it cannot be parsed, and the default
		// perspective "1" is returned.
		assertEquals("1", load(file).getPerspective());
	}
}
