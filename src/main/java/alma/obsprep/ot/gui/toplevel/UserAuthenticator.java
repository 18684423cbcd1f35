package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.editors.investigator.InvestigatorSearchDialog;
import alma.obsprep.ot.persistence.CredentialsProvider;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The UserAuthenticator provides credentials (username/password, etc) and if the credentials are not yet available
 * it will initiate display of a dialog to ask the user for the information and keep it in the main frame.
 * 
 * Username and Password for authentication purposes are required in several different places in the tool.
 * The various panels that require the data get their information from the UserAuthenticator object in the main frame.
 */
public class UserAuthenticator implements PreferencesReadWrite, CredentialsProvider {
    
	public volatile boolean suppressGraphics = false;
	
	@Override
	public String[] getCredentials(String explanation) {
		if (suppressGraphics) {
			// Without graphics the current values are returned as they are, even when empty,
			// because no dialog can ask for missing ones.
			return new String[] {getUsername(), getPassword()};
		} else {
			String message = null;
			// A dialog appears only if the account or the password is empty; otherwise the stored
			// values are returned without asking.
			if (!areCredentialsGiven()) {
				message = "Requested operation: " + explanation + "\n\n"
					+ "A valid ALMA username and password are required to continue.\n"
					+ "Please enter your username and password.";

				// False means the user cancelled, and the caller gets null.
				if (!launchPasswordDialog(message)) {
					// user cancelled
					return null;
				}
			}

			return new String[] {getUsername(), getPassword()};
		}
	}

	@Override
	public String[] getCredentialsAgain() {
		if (suppressGraphics) {
			// Without graphics nothing can be asked again, so a failed login cannot be retried
			// here.
			return null;
		} else {
			String message = null;
			message = "Login failed.\n"
				+ "Please check your username and password.";
			if (!launchPasswordDialog(message)) {
				// user cancelled
				return null;
			}

			return new String[] {getUsername(), getPassword()};
		}
	}

    private final Credentials userCredentials = new Credentials();

    public void setNameAndPasswordAndServer(String name, char[] password, String server) {
        userCredentials.setCredentials(name, password, server);
    }

    @Override
    public void readPreferences(ObsToolUserPrefs userPrefs) {

        final String username = userPrefs.getUserAuthenticationUsername();
        // The password is not taken from the preferences.
        final char[] password = null;
        
        // Grab the server name from the override properties file (or wherever); the preference shall be ignored!!!
        String serverURL = InitServices.getPropertyHandler().getProperty("ot.submission.host");	// Returns null if does not exist
        
        // A null password becomes empty, so after reading the preferences areCredentialsGiven() is
        // false until a password is entered. A missing host property becomes "". This fires the
        // change listeners if the values differ from the current ones.
        userCredentials.setCredentials(username, password, serverURL);
    }

    @Override
    public void writePreferences(ObsToolUserPrefs userPrefs) {
        String name = userCredentials.getAccount();
        
        // Only the username is persisted; password and server are not written.
        userPrefs.setUserAuthenticationUsername(name);
    }

    public String getUsername() {
        return userCredentials.getAccount();
    }

    public String getPassword() {
        // Never null, because setCredentials replaces a null password with an empty array; no
        // password gives "".
        return new String(userCredentials.getPassword());
    }

    public String getServerUrl() {
    	return userCredentials.getServerUrl();
    }
    
    public boolean areCredentialsGiven() {
        return userCredentials.isGiven();
    }

    
    /**
     * Launches a modal dialog that will inform the user that a password has to be given.
     * Returns
     * true if the user supplied a password and told the dialog to proceed,
     * false if the user clicked on Cancel.
     * In the former case, the password can be found in this instance's password.
     * In the latter case, the password shall not be changed.
     */
    public boolean launchPasswordDialog(String msg) {

        // Show a full-fledged password dialog with the given message.
        if (! showOnTheFlyDialog(msg)) return false;
        
		return true;
    }

    
    /**
     * A helper class that stores the current values of
     * user account and password, and the server URL.
     */
    class Credentials {
        /** 
         * Account (=username) on the ALMA web site.
         */
        private volatile String account = "";
        
        /** 
         * The password.
         */
        private volatile char[] password = new char[0];
        
        /** 
         * The ALMA web server (including protocol and port) 
         * to be accessed by the OT.
         * May be empty.
         */
        private volatile String serverUrl = "";
        
        /**
         * true if a revoking of the credentials has been issued.
         */
        private volatile boolean revoked;
        
        /**
         * Sets the names and password.
         */
        void setCredentials(String acc, char[] pwd, String server) {

            // Handle null's
            if (acc == null) acc = "";
            if (pwd == null) pwd = new char[0];
            if (server == null) server = "";

            // Compute this before the old array is blanked below; otherwise the old password would
            // read as all '\0' and a new non-empty password could never compare equal. It also has
            // to come first when pwd is the very array already stored, since blanking would wipe
            // both.
            boolean same = account.equals(acc) && Arrays.equals(password, pwd) && serverUrl.equals(server);
            if (!serverUrl.equals(server)) Log.logger(this).config("Running with server at " + server);
            
            // Blank existing password field, then assign new value.
            for (int i = 0; i < password.length; ++i) {
                // The previous array is zeroed in place, so any char[] obtained earlier from
                // getPassword() now holds only '\0' characters.
                password[i] = '\0';
            }
            
            account = acc;
            password = pwd;
            serverUrl = server;
            // Any new setting clears a revocation, even if the values are unchanged.
            revoked = false;
            

            // Listeners hear only about real changes; setting identical values is silent.
            if (!same) fireUserAuthenticationSettingsChanged();
        }

        /**
         * Returns the account name.
         */
        String getAccount() {
            return account;
        }

        /**
         * Returns the password.
         */
        char[] getPassword() {
            return password;
        }

        /**
         * Returns the server URL.
         */
        String getServerUrl() {
            return serverUrl;
                
        }

        
        /**
         * Informs the caller whether the account (name) is known (not empty) and a password is given.
         */
        boolean isGiven() {
            // Both account and password must be non-empty; the server URL is not considered.
            return !(getAccount().isEmpty() || getPassword().length == 0);
        }

        /**
         * Marks the credentials as revoked.
         */
        void revoke() {
            // Revoking keeps account, password and server as they are.
            revoked = true;
        }
        
        
        /**
         * Whether revoke() has been called.
         */
        boolean isRevoked() {
            return revoked;
        }
    }
    

    /**
     * Returns a panel with credential-related components tied to _this_ instance
     * of the UserAuthenticator.
     */
    public CredentialPanel getCredentialPanel(boolean isSnoop) {
        
        CredentialPanel cp = new CredentialPanel(isSnoop);		// snooper = disable some things
        // Only the weak keys matter; the value is always null. A panel drops out of the map once
        // nothing else references it.
        knownCredPanels.put(cp, null);
        return cp;
    }

    /**
     * To be able to synchronize all credential panels belonging to the calling/surrounding UserAuthenticator instance
     * we keep a hash map of the objects. If the entries are weak keys, then a GC around the dialog will thus automatically
     * remove the (dead) panels that do not exist anymore.
     */
    private WeakHashMap<CredentialPanel,Void> knownCredPanels = new WeakHashMap<>();	// What matters is that the keys are weak.

    
    /**
     * Fills the text input elements of cp with the current user credentials.
     */
    public void fillCredentialPanel(CredentialPanel cp) {
        
        cp.usernameField.setText(userCredentials.getAccount());
        // A password defined in the properties takes precedence over the stored one.
        String psw = InitServices.getPropertyHandler().getProperty("alma.obsprep.password");	// Returns null if does not exist.
        boolean devMode = psw != null;
        // The property only pre-fills the field; it is stored once the panel is consumed.
        if (devMode) cp.passwordField.setText(psw);
        else cp.passwordField.setText(new String(userCredentials.getPassword()));
        cp.serverUrlField.setText(userCredentials.getServerUrl());
    }
    
    
    /**
     * For use with input other than that from a UI element,
     * a new server address can also be copied to a particular
     * credential panel.
     */
    public void copyNewServerSettingOverToCredentialPanel(String newServer, CredentialPanel cp) {
    	
    	cp.serverUrlField.setText(newServer);
    }
    
    
    
    /**
     * Takes the credential text fields of cp and updates the whole application to these values.
     *
     * The caller of this method has to take care that any errors in the input are handled.
     */
    public void consumeCredentialPanel(CredentialPanel cp) {
        
        String un = cp.usernameField.getText();
        char[] pwd = cp.passwordField.getPassword();
        String serverUrl = cp.serverUrlField.getText();
        
        String pwdStr = new String(pwd);
        
        // Push the new values into all the knownCredPanels which are connected to the calling/surrounding UserAuthenticator instance.
        for (CredentialPanel aCredPanel : knownCredPanels.keySet()) {
            aCredPanel.usernameField.setText(un);
            aCredPanel.passwordField.setText(pwdStr);
            aCredPanel.serverUrlField.setText(serverUrl);
        }
        
        // The pwd array becomes the stored password and is zeroed by the next change, so it must
        // not be reused after this call. The panels above are updated before the change listeners
        // are notified.
        userCredentials.setCredentials(un, pwd, serverUrl);
    }

    /**
     * The panel that contains the CredentialPanel to a dialog that only deals with username and password 
     * when encountering accesses that actually need authentication.
     */
    volatile OnTheFlyPanel onthefly;
    
    boolean returnValue;
    
    /**
     * Shows the modal on-the-fly dialog, pre-filled with the current credentials and the given message.
     * If the user confirms, the entered credentials are taken over.
     * 
     * Returns: true if the user clicked on OK, false if the operation shall be cancelled.
     */
    private boolean showOnTheFlyDialog(String descr) {
    	
        // The dialog is created on first use.
        if (onthefly == null)  onthefly = new OnTheFlyPanel();
        // Refilled on every showing, so the dialog always starts from the stored values.
        fillCredentialPanel(onthefly.credPanel);
        
        // Reset before each showing; only actOk sets it to true, so any way of hiding the dialog
        // other than OK counts as cancel.
        returnValue = false;
        
        onthefly.lblAdditionalMessage.setText(descr);
        
        // A dialog still at (0,0) has not been placed yet and is centred on its owner; a position
        // the user chose is kept.
        if (onthefly.getX() == 0 &&
                onthefly.getY() == 0) onthefly.setLocationRelativeTo(onthefly.getOwner());
        
        // Focus is requested before the dialog is shown so that the username field is active once
        // it opens.
        onthefly.credPanel.usernameField.requestFocusInWindow();
        onthefly.pack();
        // The dialog is modal, so this blocks until OK or Cancel hides it.
        onthefly.setVisible(true);

        // Entered values are taken over only on OK; after a cancel they are discarded and the next
        // showing refills the panel from the stored credentials.
        if (returnValue) consumeCredentialPanel(onthefly.credPanel);
        return returnValue;
    }
    
    
    
    /**
     * The class OnTheFlyPanel defines the dialog with the CredentialPanel (instance)
     * that can be displayed instantly if a singular authentication request occurs.
     */
    class OnTheFlyPanel extends GuiFactory.Dialog {
        
        JButton btnOk = new JButton();
        JButton btnCancel = new JButton();
        CredentialPanel credPanel;
        JPanel pnl0 = new JPanel(), pnl2 = new JPanel();
        Border brdDialog = new EmptyBorder(5, 5, 5, 5), brdMessage = new EmptyBorder(5, 5, 5, 5);
        JTextArea lblAdditionalMessage = new JTextArea();
        
        
        OnTheFlyPanel() {

            // Each instance of OnTheFlyPanel shall have its own CredentialPanel instance.
            credPanel = getCredentialPanel(false);				// snooper = false means you can change it.
            
            this.setTitle("Please authenticate yourself");
            this.setModal(true);
            
            pnl0.setBorder(brdDialog);
            pnl0.add(lblAdditionalMessage);
            pnl0.add(credPanel);
            
            pnl2.add(btnOk); pnl2.add(btnCancel);
            pnl0.add(pnl2);
            this.add(pnl0);
            
            pnl0.setLayout(new BoxLayout(pnl0, BoxLayout.Y_AXIS));
            // Inserted at index 1, between the message and the credential panel.
            pnl0.add(Box.createVerticalStrut(10),1);
            
            lblAdditionalMessage.setEditable(false);
            lblAdditionalMessage.setRows(6);
            lblAdditionalMessage.setColumns(40);
            lblAdditionalMessage.setLineWrap(true);
            lblAdditionalMessage.setWrapStyleWord(true);
            lblAdditionalMessage.setBorder(brdMessage);
            
            // Make it look like a JLabel rather than a JTextArea.
            lblAdditionalMessage.setFocusable(false);
            
            actOk.putValue(Action.NAME, "Ok");
            actCancel.putValue(Action.NAME, "Cancel");
            
            btnOk.setAction(actOk);
            btnCancel.setAction(actCancel);
            
            // Pressing Enter triggers OK.
            super.setDefaultButton(btnOk);
        }
    
        
        
        protected Action actOk = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                returnValue = true;
                setVisible(false);
            }
        };

        protected Action actCancel = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };
        
        
    }	// class OnTheFlyPanel
    
    

    /**
     * Panel with the username, password and server URL fields.
     * 
     * This class is <em>not thread safe</em>. This is perfectly OK as long as the
     * text elements are only accessed through the window acting as the
     * owner of the element (=UserAuthenticator instance).
     */
    public class CredentialPanel extends JPanel {
        
        private JPasswordField passwordField;
        private JLabel passwordLabel;
        private JButton searchButton;
        private JLabel usernameLabel;
        private JTextField usernameField;
        private JLabel serverUrlLabel;
        /**
         * A JLabel, so the server cannot be edited in the panel; it shows only what
         * fillCredentialPanel or copyNewServerSettingOverToCredentialPanel put there, and
         * consumeCredentialPanel reads that back.
         */
        private JLabel serverUrlField;
        
        CredentialPanel(boolean isSnoop) {
            initComponents();
            
            this.setName("Credentials");
            passwordField.setName("Credentials.passwordField");
            usernameField.setName("Credentials.uidTextField");
            serverUrlField.setName("Credentials.serverUrlField");
            searchButton.setName("Credentials.searchButton");
            
            // Snoop panels are display-only, but consumeCredentialPanel still writes into them.
            if (isSnoop) {
                searchButton.setVisible(false);
                usernameField.setEditable(false);
                usernameField.setEnabled(false);
                usernameField.setBorder(null);
                passwordField.setEditable(false);
                passwordField.setEnabled(false);
                passwordField.setBorder(null);
            }
        }

        
        /**
         * For GUI-Builder-generated code.
         */
        private void initComponents() {

            usernameLabel = new JLabel();
            usernameField = new JTextField();
            searchButton = new JButton();
            passwordLabel = new JLabel();
            passwordField = new JPasswordField();
            serverUrlLabel = new JLabel();
            serverUrlField = new JLabel();
            

            usernameLabel.setText("ALMA ID");

            searchButton.setText("Search...");
            searchButton.setToolTipText("Click to search the ALMA User Repository");
            searchButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    searchButtonActionPerformed(evt);
                }
            });

            passwordLabel.setText("Password");

            serverUrlLabel.setText("Server URL");

            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(serverUrlLabel, GroupLayout.Alignment.TRAILING)
                        .addComponent(passwordLabel, GroupLayout.Alignment.TRAILING)
                        .addComponent(usernameLabel, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(serverUrlField, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                        .addComponent(passwordField, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                        .addComponent(usernameField, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(searchButton)
                    .addContainerGap())
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(usernameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(searchButton)
                        .addComponent(usernameLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(passwordLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(serverUrlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(serverUrlLabel))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        public void setServerURLField(String serverUrl) {
            serverUrlField.setText(serverUrl);
        }
        
        private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
            List<Investigator> searchResult = InvestigatorSearchDialog.showDialog(true, "Use ALMA ID");
            // The username is taken over only when exactly one investigator comes back; none or
            // several leave the field unchanged.
            if (searchResult.size() == 1) {
                Investigator inv = searchResult.get(0);
                usernameField.setText(inv.getUserId());
            }
        }


    } // class CredentialPanel
    
    
    /**
     * Sends a notification to the listeners.
     * The caller should make sure that the notifier (=this) does not get destabilized, but
     * <em>the listeners must ensure that UserAuthenticator does not get destabilized!</em>
     */
    private void fireUserAuthenticationSettingsChanged() {
        // Iterates the snapshot, so listeners may add or remove listeners during notification;
        // such changes apply from the next notification on.
        for (UserAuthenticationSettingsChangeListener uasc : ualis_ro) {
            uasc.userAuthenticationSettingsChanged(this);
        }
    }
    
    /**
     * The registered listeners. Guarded by itself; copied on write into ualis_ro.
     */
    private final ArrayList<UserAuthenticationSettingsChangeListener> ualis = new ArrayList<>();
    
    /**
     * Snapshots of the Listener List (ualis) will be assigned to this variable.
     * Notification iterates over this snapshot without synchronizing.
     */
    private List<UserAuthenticationSettingsChangeListener> ualis_ro = Collections.emptyList();

    /**
     * Listener for changes of the user authentication settings.
     */
    public interface UserAuthenticationSettingsChangeListener {
        
        /**
         * Invoked when the user authentication settings have been changed.
         */
        public void userAuthenticationSettingsChanged(UserAuthenticator ua);
    }

    
    /**
     * Adds an UserAuthenticationSettingsChangeListener. Just a standard addChangeListener.
     */
    public void addChangeListener(UserAuthenticationSettingsChangeListener uas) {

        synchronized (ualis) {
            // Copy-on-write for the event iteration.
            if (ualis.add(uas))
                ualis_ro = (List<UserAuthenticationSettingsChangeListener>) ualis.clone();
        }
    }
    
    /**
     * Removes an UserAuthenticationSettingsChangeListener. Just a standard removeChangeListener.
     */
    public void removeChangeListener(UserAuthenticationSettingsChangeListener uas) {

        synchronized (ualis) {
            // Copy-on-write for the event iteration.
            if (ualis.remove(uas))
                ualis_ro = (List<UserAuthenticationSettingsChangeListener>) ualis.clone();
        }
    }


}
