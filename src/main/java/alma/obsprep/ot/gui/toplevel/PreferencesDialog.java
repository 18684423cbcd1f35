package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.obstooluserprefs.DialogSettings;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.SetPerspective;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The preferences dialog, with one tab per group of settings: "General" (look and feel,
 * perspective, advanced options, remembered dialog answers) and "Login" (the credential panel of
 * the {@link UserAuthenticator}). OK applies the settings to the shared preferences of the
 * controller; File &gt; Save Preferences writes them to disk.
 */
public class PreferencesDialog extends GuiFactory.Dialog {

	private static final long serialVersionUID = 1L;

	public static final String TAB_GENERAL = "General";

	public static final String TAB_LOGIN = "Login";

	private final ObservingToolController controller;

	private final JTabbedPane tabs = new JTabbedPane();

	private final JList<String> lookAndFeels = GuiFactory.getFactory().giveLookAndFeelList();

	private final JList<String> perspectives = GuiFactory.getFactory().givePerspectivesList();

	private final JCheckBox advancedUser = new JCheckBox("Advanced user (staff options, if the role directory grants them)");

	private final JCheckBox debugMenuVisible = new JCheckBox("Show the Debug menu (advanced users)");

	private final JButton showAllDialogs = new JButton("Show All Dialogs Again");

	private final UserAuthenticator.CredentialPanel credentials;

	/**
	 * A dialog for the running controller.
	 */
	public PreferencesDialog() {
		controller = ObservingToolController.getMyInstance();
		setTitle("Preferences");
		setModal(true);
		setName("PreferencesDialog");

		JPanel general = new JPanel(new GridLayout(0, 1, 5, 5));
		general.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
		lists.add(GuiFactory.getFactory().giveLabeledPanel(new JLabel("Look and feel"), new JScrollPane(lookAndFeels)));
		lists.add(GuiFactory.getFactory().giveLabeledPanel(new JLabel("Perspective"), new JScrollPane(perspectives)));
		general.add(lists);
		JPanel options = new JPanel(new GridLayout(0, 1));
		options.add(advancedUser);
		options.add(debugMenuVisible);
		JPanel dialogs = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dialogs.add(showAllDialogs);
		options.add(dialogs);
		general.add(options);
		showAllDialogs.setToolTipText("Forget the answers given with \"Do not show again\"");
		showAllDialogs.addActionListener(e -> {
			// Clearing the remembered answers takes effect at once, not on OK, so Cancel does not
			// bring them back. The button is then disabled because nothing is left to forget.
			controller.getPreferences().setDialogSettings(new DialogSettings[0]);
			showAllDialogs.setEnabled(false);
		});
		tabs.addTab(TAB_GENERAL, general);

		credentials = controller.getUserAuthenticator().getCredentialPanel(false);
		JPanel login = new JPanel(new BorderLayout());
		login.add(credentials, BorderLayout.NORTH);
		tabs.addTab(TAB_LOGIN, login);

		JButton ok = new JButton("OK");
		ok.setName("PreferencesDialog.ok");
		ok.addActionListener(e -> {
			// The dialog is hidden first, then the settings are applied; apply() may switch the
			// look and feel of every window, this one included.
			setVisible(false);
			apply();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		setDefaultButton(ok);

		add(tabs, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Shows the dialog with the named tab selected (an unknown name keeps the tab shown last),
	 * filled from the current preferences and credentials.
	 */
	public void show(String tabName) {
		ObsToolUserPrefs prefs = controller.getPreferences();
		// The list is filled from the look and feel actually in use, not from the stored name, so
		// it shows what is on screen.
		lookAndFeels.setSelectedValue(UIManager.getLookAndFeel().getName(), true);
		perspectives.setSelectedValue(prefs.getPerspective(), true);
		advancedUser.setSelected(prefs.getAdvancedUser());
		debugMenuVisible.setSelected(prefs.getDebugMenuVisible());
		// Enabled only when there are remembered answers to forget.
		showAllDialogs.setEnabled(prefs.getDialogSettings().length > 0);
		controller.getUserAuthenticator().fillCredentialPanel(credentials);
		// A null name skips the lookup. An unknown name gives -1, so the tab shown last stays
		// selected.
		int tab = tabName == null ? -1 : tabs.indexOfTab(tabName);
		if (tab >= 0) {
			tabs.setSelectedIndex(tab);
		}
		pack();
		setVisible(true);
	}

	/**
	 * Takes the settings of the dialog over into the preferences, the look and feel and the
	 * credentials; the preferences listeners are told once the user's privileges have been
	 * assessed again.
	 */
	private void apply() {
		ObsToolUserPrefs prefs = controller.getPreferences();
		String lf = lookAndFeels.getSelectedValue();
		// With no selection, or the look and feel already in use, nothing is switched and no
		// window is redrawn.
		if (lf != null && !lf.equals(UIManager.getLookAndFeel().getName())) {
			LookAndFeel laf = GuiFactory.getFactory().giveLookAndFeel(lf);
			try {
				// A name the factory cannot build is treated like one UIManager rejects: a warning
				// is logged and the current look and feel stays.
				if (laf == null) {
					throw new UnsupportedLookAndFeelException(lf);
				}
				UIManager.setLookAndFeel(laf);
				// Every open window gets the new UI delegates, not just this dialog.
				for (Window w : Window.getWindows()) {
					SwingUtilities.updateComponentTreeUI(w);
				}
			} catch (UnsupportedLookAndFeelException e) {
				Log.logger(this).warning("Look and feel " + lf + " cannot be used here");
			}
		}
		// The name in use after the attempt is stored, so a failed switch stores the old look and
		// feel rather than the choice.
		prefs.setLookAndFeel(UIManager.getLookAndFeel().getName());
		String perspective = perspectives.getSelectedValue();
		if (perspective != null && !perspective.equals(prefs.getPerspective())) {
			// Run only when the perspective changed, as the menu action would run it, but without
			// an event.
			new SetPerspective(controller, perspective).actionPerformed(null);
		}
		prefs.setAdvancedUser(advancedUser.isSelected());
		prefs.setDebugMenuVisible(debugMenuVisible.isSelected());
		controller.getUserAuthenticator().consumeCredentialPanel(credentials);
		// The role directory may have to be asked, which is not done on the event thread.
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				controller.advancedOptionsReassess();
				return null;
			}

			@Override
			protected void done() {
				// done() runs on the event thread once the reassessment has finished. It also runs
				// if the reassessment throws, because the worker keeps the exception and nothing
				// here calls get().
				controller.firePreferencesChanged();
			}
		}.execute();
	}
}
