package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.perspectives.PerspectiveRepository;
import alma.obsprep.obstooluserprefs.DialogSettings;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.actions.Quitter;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.obsprep.services.network.NetworkServiceHandler;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.UpdateStatus;
import alma.obsprep.services.network.versioncheck.VersionCheckResult;
import alma.obsprep.services.network.versioncheck.VersionChecker;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;
import alma.obsprep.services.userlookup.UserLookup;
import alma.obsprep.services.userlookup.UserLookupRemote;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.LoggingSetup;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.ObsprepThreadGroup;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.apache.commons.lang3.StringUtils;
import org.exolab.castor.xml.CastorException;
import org.xml.sax.SAXException;

@SuppressWarnings("serial")
public class ObservingToolController 
extends AbstractObservingToolController
{


// //////////////////////////////////////////////////////////////////////
//
// Constants.
//

	//
	// Where to find preferences.
	//
	static File PREFERENCES_LOCATION = new File(InitServices.ALMAOT_FOLDER, "preferences.xml");
	/**
	 * This is static, so it is shared by every controller in the same VM. It holds the file time
	 * seen at the last load or save.
	 */
	static long modificationTimeOfPreferencesWhenImportedOrSaved;

	//
	// Where to find the resources.
	//
	static File RESOURCES_LOCATION = new File( "alma/obsprep/ot/gui/resources" );

	//
	// Name of the HelpSet file to read in in real life.
	//
	static String COOKBOOK_HELPSET_NAME = "ALMA-OT-Cookbook.hs";
	
	//
	// Dummy help set, pointing nowhere. It's used if the real help set is not
	// found and we need some help set for the help viewer to point to.
	//
	static String COOKBOOK_HELPSET_DUMMY = "dummyhelp/ObservingTool.hs";
	
	//
	// Name of the HelpSet file to read in in real life.
	//
	static String REFMAN_HELPSET_NAME = "ALMA-OT-RefManual.hs";
	
	//
	// Dummy help set, pointing nowhere. It's used if the real help set is not
	// found and we need some help set for the help viewer to point to.
	//
	static String REFMAN_HELPSET_DUMMY = "dummyhelp/ObservingTool.hs";

	//
	// Name of the HelpSet file to read in in real life.
	//
	static String USERMAN_HELPSET_NAME = "ALMA-OT-UserManual.hs";
	
	//
	// Dummy help set, pointing nowhere. It's used if the real help set is not
	// found and we need some help set for the help viewer to point to.
	//
	static String USERMAN_HELPSET_DUMMY = "dummyhelp/ObservingTool.hs";

	//
	// Name of the HelpSet file to read in in real life.
	//
	static String QUICKSTART_HELPSET_NAME = "ALMA-OT-QuickStartGuide.hs";
	
	//
	// Dummy help set, pointing nowhere. It's used if the real help set is not
	// found and we need some help set for the help viewer to point to.
	//
	static String QUICKSTART_HELPSET_DUMMY = "dummyhelp/ObservingTool.hs";

	
	private static ObservingToolController instance;
	
	/**
	 * If we are actually running, it returns the single instance of ObservingToolController
	 * else it returns null. 
	 */
	public static ObservingToolController getMyInstance() {
		return instance;
	}
	
	/**
	 * This dereferences the instance directly, so call it only when a controller has been
	 * constructed (not in batch mode).
	 */
	public static ObservingToolGui getOTGui() { 
		return getMyInstance().getGui();
	}

	
	/**
	 * The entry point into Observing Tool.  
	 */
	public ObservingToolController()
	{
		// These are process-wide settings applied before any connection is made. The timeouts are
		// in milliseconds: 10000 is 10 seconds to connect, 35000 is 35 seconds to read.
		Locale.setDefault( Locale.ENGLISH );
		System.setProperty( "sun.net.client.defaultConnectTimeout", "10000" );
		System.setProperty( "sun.net.client.defaultReadTimeout", "35000" );

		// The instance is set before the heap is created. From here isOTInBatchMode() returns
		// false.
		instance = this;		
		heap();
	}
	
	public static void publishModelForBo(Class<?> type){
		if (!isOTInBatchMode()) {
			// This throws IllegalArgumentException when the GUI has no model for the type. In
			// batch mode the method does nothing.
			Model model = ObservingToolController.getOTGui().getEditorManager().modelFor(type);
			if (model == null) {
				throw new IllegalArgumentException("No model found for " + type);
			}
			model.publish();
		}
	}
	
	public static boolean isOTInBatchMode() {
		// Batch mode simply means no controller instance is registered. That is the case before
		// the constructor runs, and again after a shutdown that did not exit the VM.
		return ObservingToolController.getMyInstance() == null;
	}

//
// ///////////////////////////////////////////////////////////////////


// //////////////////////////////////////////////////////////////////////
//
// Startup.
//
	
	private SplashScreen splash = null;
	
	private void performAction(Action a) {
		if (! a.isEnabled() )
			return;
		// Disabled actions are skipped silently. The event's command string is the action's NAME
		// value.
		a.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, (String) a.getValue( Action.NAME )) );
	}
	
	/**
	 * Program entry point under the main thread.
	 * @param args
	 */
	 public void mainProduction( final String[] args )
	 {		
		  // Everything in startup runs on the Swing event thread from here on.
		  SwingUtilities.invokeLater(new Runnable() {
		  	public void run() {
				edtMainProduction(args);
		  	}
		  });
	 }
	 
	 public void edtMainProduction( final String[] args )
	 {		
			//
			// Catch any rogue exceptions. 
			//
			try {
				
				super.init();
				
				splash = GuiFactory.getFactory().giveSplashScreen( "ALMA Observing Tool "
						+ InitServices.getUserVersion(), InitServices.getUserVersion() );
				splash.display( true );
				splash.paintImmediately( splash.getBounds() );
				splash.setMessage( "Loading Resources..." );

				// Initialise preferences.
				jobLoadPreferences().go();
				
				// Read the command line (which may include shutdown instructions).
				CommandLineInstructions cli = evaluateCommandLine( args );
				heap.setCommandLine(cli);

				// Build the GUI.
				heap.setGui( new ObservingToolGui(this) );

				// Initialise help set subsystem & sets
				HelpSet hs = readHelpSet( COOKBOOK_HELPSET_NAME, COOKBOOK_HELPSET_DUMMY );
				heap.setCookbookHS(hs);
				hs = readHelpSet( REFMAN_HELPSET_NAME, REFMAN_HELPSET_DUMMY );
				heap.setReferenceManualHS(hs);
				hs = readHelpSet( USERMAN_HELPSET_NAME, USERMAN_HELPSET_DUMMY );
				heap.setUserManualHS(hs);
				hs = readHelpSet( QUICKSTART_HELPSET_NAME, QUICKSTART_HELPSET_DUMMY);
				heap.setQuickStartGuideHS(hs);

				//Determine if OT is online
				splash.setMessage("Checking Server...");
				// The authenticator must receive the loaded preferences before the connections are
				// set up, because the connection job reads the server URL from it.
				jobInitialApplyConnectionPreferences().go();
				jobInitialiseConnections().go();
				// Add the listener to reinit the connections if server url is changed.
				ReInitialiseConnections selListener = new ReInitialiseConnections();
				// The listener is added only after the first connection setup, so settings changes
				// fired during startup do not trigger a reconnect.
				getUserAuthenticator().addChangeListener(selListener);
				
				splash.setMessage( "Initialising Gui..." );

				jobLoadPerspectives().go();

				//
				// Get the GUI ready to be used - without showing any 
				// frames.
				//
				getGui().jobBuildGui().go();
				
				// GUI preferences are applied after the GUI is built but before jobStart opens it.
				jobInitialApplyGuiPreferences().go();

				//
				// Start with an empty project.
				//
				ObsProject newProject = ProjectFactory.emptyProject();
				heap.getGui().setPrimaryProject(newProject, null, false);
				// Make sure the Gui's editor model for ObsProject is initialised
				// with the new project before any further work is done on it.
				heap.getGui().getEditors().modelFor(ObsProject.class).setDocument(newProject);
				// A new Phase 1 project opens with its proposal node selected in the Phase 1 tree.
				if (newProject.getStatus() == ObsProject.STATUS_NEWPHASE1){
					ProjectTree projectTree= getOTGui().activeProjectCompartment().getProjectTreePanels().getPhase1Tree();
					ProjectTreeNode node= projectTree.findNodeBelow(projectTree.getTop(), ObsProposal.class);
					projectTree.select(new TreePath(node.getPath()));					
				}

				// After gui and project are loaded,
				// so now they get logged too
				ObsProject activeProject = getGui().getActiveProject();
				getGui().activeProjectCompartment().resetInitialObsProject(activeProject);
				
				// Give indication of which resources actually loaded
				if (logger.config())
					logger.config("Loaded resources:\n" + MiscUtils.reportForFindResource());
				
				// Task complete!
				splash.setMessage( "Startup Complete." );
				splash.dispose();
				splash = null;

				// Startup methods that might need to display dialogs go last
				jobCheckJavaVendor().go();
				jobUserStartupDialog().go();
				getGui().jobStart().go();

				//poll to determine if a newer version of OT is available
				//this should go *after* getGui().jobStart()
				jobCheckOTVersion().go();
	
				scheduleProjectFileBackups();

				//
				// Optionally reload the last project.
				//
				if (InitServices.getPropertyHandler().getProperty( "alma.obsprep.loadlastproject" ) != null) {
					// Only the presence of the property matters; its value is ignored.
					MiscUtils.importLastProject();
				}

			} catch (Exception e) {
				e.printStackTrace(System.err);
				shutdown();
			}
	 }


	  private AbstractJob jobInitialiseConnections() {
		return new AbstractJob("initialise server connections", false) {
			public void job() throws MalformedURLException {
				String serverUrl= heap.getUserAuthenticator().getServerUrl();
				
				// Set urls
				heap.getProjectRepository().setUrl(serverUrl);

				NetworkServiceHandler nsh= heap.getNetworkServiceHandler();
				
				// Setup Role Directory
				final alma.obsprep.services.network.roledirectory.RoleDirectoryService roleDirectory= heap().getRoleDirectory();
				nsh.addService(roleDirectory);
				// Each service is registered with the handler first and is put online only when
				// the URL setter returns true. A MalformedURLException from either setter
				// propagates out of the job.
				if (roleDirectory.setServerUrl(serverUrl)) {
					nsh.goOnline(roleDirectory);
				}

				// Setup UserLookup
				UserLookupRemote userLookup= new UserLookupRemote();
				userLookup.setUrl(serverUrl);
				heap.setUserLookup(userLookup);				
				
				// Setup Version Checker
				VersionCheckerService versionChecker= (VersionCheckerService)heap.getVersionChecker();
				nsh.addService(versionChecker);
				if (versionChecker.setUrl(serverUrl)) {
					nsh.goOnline(versionChecker);
				}
			}
		};
	}

	  /**
	   * When the server settings change, points the network services at the new
	   * server and logs in again with the current credentials.
	   */
	  private class ReInitialiseConnections implements UserAuthenticator.UserAuthenticationSettingsChangeListener {
		  @Override
		  public void userAuthenticationSettingsChanged(UserAuthenticator ua) {
			  // The network calls run off the event thread. Each publish() with no value triggers
			  // process() on the event thread, which shows the progress dialog at most once. If
			  // nothing is published, no dialog appears, and done() has nothing to close.
			  new SwingWorker<Void, Void>() {
				  private JDialog progress;
				  
				  @Override
				  protected Void doInBackground() throws Exception {
					  String serverUrl= ua.getServerUrl();

					  heap.getProjectRepository().setUrl(serverUrl);

						NetworkServiceHandler nsh= heap.getNetworkServiceHandler();

						// Update Role Directory
						try {
							RoleDirectoryService rds= nsh.getService(RoleDirectoryService.class);
							if (rds.setServerUrl(serverUrl)) {
							    publish();
								nsh.goOnline(rds);
							}
							// Credentials are re-applied and a login is attempted whether or not
							// the URL changed. An IOException here is only printed and does not
							// stop the remaining updates.
							try {
								rds.setCredentials(ua.getUsername(), ua.getPassword());
								rds.goOnline();
								rds.login();
							} catch (IOException io) {
								io.printStackTrace();
							}
							
							// Update UserLookup
							try {
								UserLookupRemote userLookup= (UserLookupRemote)getUserLookup();
								userLookup.setUrl(serverUrl);
							} catch(Exception e) {
								// This could happen during the OT start
								logger.config("Failed to configure UserLookup with new submission host setting: " + e);
							}

							// Update Version Checker
							VersionCheckerService vc= nsh.getService(VersionCheckerService.class);
							if (vc.setUrl(serverUrl)) {
							    publish();
								nsh.goOnline(vc);
							}
						} catch (MalformedURLException mUE) {
							GUIUtilities.error(null, serverUrl + "is not a valid URL.\n" + "Please check the Server URL in the connection preferences.");
						}
						
					  return null;
				  }		
				  
				  protected void process(List<Void> ls) {
					  // process() can run once for each publish call, so the null check keeps it
					  // to a single dialog.
					  if (progress==null) {
						  progress= new JDialog(getGui().frame, "Checking Server...", false);
						  progress.add(new JLabel("\n\n  Server settings changed, connecting to new server ...  \n\n"));
						  progress.pack();
					      progress.setLocationByPlatform(true);
						  progress.setVisible(true);
						  logger.config("Server settings changed, connecting to new server...");
					  }
				  }
				  
				  protected void done() {
					  if (progress!=null) {
						  progress.dispose();
					  }
				  }
			  }.execute();
		  }
	  }
	  
	private void scheduleProjectFileBackups() {
		// 10 * 60 * 1000 = 600000 ms, so the backup runs every 10 minutes on the event thread. The
		// timer is not stored, so it cannot be stopped from this class.
		Timer backupInvoker = new Timer(10 * 60 * 1000, new ProjectBackupTimerAction());
		backupInvoker.setRepeats(true);
		backupInvoker.start();
	}

	/**
	 * Checks in a worker thread to see if there is a new version of OT available.  Displays
	 * a dialog alerting the user if so.
	 * @return
	 */
	 private AbstractJob jobCheckOTVersion() {
		 return new AbstractJob("check OT version", false) {
			 DialogId id=new DialogId("OT Version Check");
			 public void job() {
				 String message;
				 VersionChecker vc= heap.getVersionChecker();
				 VersionCheckResult result;
				 try {
					 result= vc.check(InitServices.getFullAlmaVersion());
				 } catch (IOException e) {
					 // An unreachable version service is silently ignored, so no dialog is shown.
					 return;
				 }
				 UpdateStatus status=result.getStatus();
				 if(status.isActionable()){
					  message = status.getNotice() + "\n" + status.getAction();
					  if (null!=result.getUpdateUrl())
						  message+=" available at "+result.getUpdateUrl();
					  // Critical updates use a plain error dialog that cannot be suppressed. Other
					  // actionable notices can be hidden through this job's DialogId.
					  if (UpdateStatus.CRITICAL.equals(status))
						  GUIUtilities.error(null, message);
					  else
						  GUIUtilities.infoWithDoNotShowAgain (id , message);
				}
			 }
	     };
	 }
	 
	/**
	 * Checks the JVM that has been used to run OT. If it's not a HotSpot 
	 * virtual machine, prints a message in both the OT log and in a dialog.
	 */
	private AbstractJob jobCheckJavaVendor()
	{
		return new AbstractJob("check Java version", false) {
			
			final DialogId id= new DialogId("OT Java Check");
			
			public void job() {				
				Properties sp= System.getProperties();
		    	String jvmName= sp.getProperty("java.vm.name");
		    	String runtimeName= sp.getProperty("java.runtime.name");
		    	
				Log.logger(ObservingToolController.class).info("Java VM name : " + jvmName);	    	 
				Log.logger(ObservingToolController.class).info("Java VM runtime : " + runtimeName);	    	 
		    	
		    	// containsIgnoreCase returns false for a null name, so a VM that reports no name
		    	// also gets the warning.
		    	if (!StringUtils.containsIgnoreCase(jvmName, "HotSpot")) {	    	
		    		String msg = String.format(
		    				"Java runtime is \"%s\": it's recommended for compatibility reasons to use the official Oracle Java runtime environment",
		    				runtimeName
		    		);
		    		GUIUtilities.warning(id, msg);
		    		Log.logger(ObservingToolController.class).warning(msg);
		    	}
			}
	     };
	 }
	 
	/**
	 * Interrogate the command line arguments and see if anything applies to 
	 * this startup.  Return a structure explaining the command line.
	 * @param argv Cmd line args as passed in.
	 * @return A structure with all the startup instructions already interpreted
	 * in it.
	 */
	protected CommandLineInstructions 
	evaluateCommandLine( String[] argv )
	{
		CommandLineInstructions cli = new CommandLineInstructions();
		int i = 0;
		try {
			// Arguments are trimmed before matching, and unknown ones are only warned about. A
			// null element throws on trim; the catch then reports its index, and the arguments
			// after it are not read.
			for (i=0; i<argv.length; i++) {
				if ( argv[i].trim().equals("-x") ) {
					cli.doSystemExitOnShutdown = false;
				} 
				else if ( argv[i].trim().equals("-9") ) {
					// -9 only has an effect when the VM also exits on shutdown, that is, when -x
					// was not given.
					cli.doRuntimeHaltOnShutdown = true;
				} 
				else {
					logger.warning("command line argument unknown: '"+argv[i].trim()+"', ignoring.");
				}
			}
		} catch ( Exception e ) {
			logger.warning("command line invalid (problem with arg #" + i + "): "+Arrays.asList(argv));
		}
		return cli;
	}
	

	
	/**
	 * Load the preferences for this user from the preferences file (or failing
	 * that, initialise them from explicit defaults).
	 * @return A job ready to go.
	 */
	protected AbstractJob jobLoadPreferences() {
		return new AbstractJob("load preferences", true) {
			public void job() throws Exception {
				ObsToolUserPrefs p = readPreferences();
				p = migratePreferences( p );
				preferencesModel = p;
			}
			
			protected ObsToolUserPrefs readPreferences() {
				// Ensure preferences folder is present
				File pFolder = InitServices.ALMAOT_FOLDER;
				// mkdirs returns false when the folder already exists, so folderCreated is true
				// only for a fresh folder. The checks below report a folder that is still missing
				// or unusable.
				boolean folderCreated = pFolder.mkdirs();

				if (!pFolder.exists() || !pFolder.isDirectory()) {
					logger.warning("preferences folder doesn't exist and can't be created: " + pFolder.getPath());
				}
				if ( folderCreated && logger.config() )
					logger.config("preferences folder has been created: " + pFolder.getPath());
				if (!pFolder.canRead() || !pFolder.canWrite()) {
					logger.warning("preferences folder can't be read or written: " + pFolder.getPath());
				}
				
				// Load and unmarshal preferences file
				ObsToolUserPrefs obsToolUserPreferences = null;			
				// When no preferences file exists the stored modification time stays at 0, and a
				// missing file also reports 0 from lastModified, so the first save writes without
				// asking. If another instance creates the file in the meantime, its time exceeds 0
				// and the overwrite question is asked.
				if (!PREFERENCES_LOCATION.exists()) {
					obsToolUserPreferences = new ObsToolUserPrefs();
				} else {
					try {
						obsToolUserPreferences = ObsToolUserPrefs.unmarshalObsToolUserPrefs( 
								new BufferedReader( new FileReader( PREFERENCES_LOCATION ) ) );
						
						// This timestamp is taken right after a successful read. Saving compares
						// the file's current time against it to tell whether another instance
						// wrote the file since.
						modificationTimeOfPreferencesWhenImportedOrSaved = PREFERENCES_LOCATION.lastModified();
					} catch ( Throwable e ) {
						logger.warning("Could not read user preferences; using default [due to " + createErrorMessage(e) + "]");
						obsToolUserPreferences = new ObsToolUserPrefs();
					}
				}

				// we always use spatial defaults
				obsToolUserPreferences.setDefaultEditorType(DefaultEditorTypeType.SPATIAL);

				return( obsToolUserPreferences );
			}
			
			protected ObsToolUserPrefs migratePreferences( ObsToolUserPrefs p ) {
				// Old single-bounds values are split into the four frame fields and then cleared,
				// so the conversion happens only once per file.
				if ( p.getFrameBounds() != null ) {
					p.setFrameX( p.getFrameBounds().getX() );
					p.setFrameY( p.getFrameBounds().getY() );
					p.setFrameWidth( p.getFrameBounds().getWidth() );
					p.setFrameHeight( p.getFrameBounds().getHeight() );
					p.setFrameBounds(null);
				}
				
				if ( p.getPreferencesLocation() != null ) {
					p.setPreferencesLocation(null);
				}
				
				if ( p.getLookAndFeel().equalsIgnoreCase( "Skin" ) ) {
					p.setLookAndFeel( "Metal" );
				}
				if ( p.getLookAndFeel().equalsIgnoreCase( "Aqua" ) ) {
					p.setLookAndFeel( "Metal" );
				}
				
				//
				// Remove all dialogs from the preferences which
				// were turned into non-show-again dialogs.
				//
				for ( DialogSettings memory : p.getDialogSettings() ) {
					// Only dialog settings marked as suppressed survive loading.
					if ( memory.getSuppress() == false ) {
						p.removeDialogSettings(memory);
					}
				}
				// If user was already loged in it has been logged out, so delete property
				if ( p.hasUserAuthenticationEnabled() ) {
					p.deleteUserAuthenticationEnabled();
				}
				
				// New url properties don't exist in the old preferences file
				// so they are set to null
				if ( p.getAcsManagerHost() != null ) {
					p.setAcsManagerHost(null);
				}
				
				if ( p.getWebSubmissionHost()!= null ) {
					p.setWebSubmissionHost(null);
				}
				return p;
			}
		};
	}


	/**
	 * This recursively unwraps the chain. SAX exceptions use their embedded exception and Castor
	 * exceptions use their cause. For example, a SAXException wrapping an IOException with message
	 * "x" and no cause gives "SAXException [x]".
	 */
	protected String createErrorMessage( Throwable t ) {
		
		Throwable nonNullThrowable = null;
		String msg = null;
		
		if ( t instanceof SAXException ) {
			msg="SAXException";
			nonNullThrowable = ((SAXException)t).getException();
			if ( nonNullThrowable != null ) {
				msg += " [" + createErrorMessage(nonNullThrowable) + "]";
			}
		} else if ( t instanceof CastorException ) {
			msg="CastorException";
			nonNullThrowable = ((CastorException)t).getCause();
			if  (nonNullThrowable != null ) {
				msg += " [" + createErrorMessage(nonNullThrowable) + "]";
			}
		} else {
			msg = t.getMessage();
			nonNullThrowable = t.getCause();
			if  (nonNullThrowable != null ) {
				msg += " [" + createErrorMessage(nonNullThrowable) + "]";
			}		
		}
		
		return msg;
	}


	
	/**
	 * Collects all the preferences from throughout OT and writes them back to
	 * the preferences file for the user.  Works in tandem with jobLoadPreferences()
	 * @return  A job ready to go.
	 */
	public AbstractJob jobCollectAndSavePreferences() {
		return new AbstractJob("save preferences", false) {
			public void job() throws Exception {
				// The GUI and the authenticator write into the one shared preferences model before
				// it is marshalled. Exceptions thrown by these two calls are outside the try below
				// and reach the job itself.
				ObsToolUserPrefs p = getPreferences();
				getGui().writePreferences(p);
				getUserAuthenticator().writePreferences(p);
				try {
					// Question with saving without any warning,
					// if modification time has changed, it may have been modified by other program instance after 
					// preferences were loaded
					if ( PREFERENCES_LOCATION.lastModified() 
							> modificationTimeOfPreferencesWhenImportedOrSaved) {
						// Declining returns without writing and leaves the stored time unchanged,
						// so the same question comes up on the next save.
						if (!GUIUtilities.confirm(null, "Preferences have been changed by another OT instance, do you want to overwrite them?") ) {
							return;
						}
					} 
					
					
					BufferedWriter bw = new BufferedWriter( new FileWriter( PREFERENCES_LOCATION ) );
					p.marshal(bw);
					bw.flush();
					bw.close();
					// The time is re-read after our own write so that this instance's save does
					// not count as a foreign change next time.
					modificationTimeOfPreferencesWhenImportedOrSaved = PREFERENCES_LOCATION.lastModified();
				}
				catch ( Exception e ) {
					logger.log(Level.WARNING,  "couldn't save preferences " + e, e );
				}
			}
		};
	}

	
	

	/**
	 * Set up how obs prep connects to the rest of the world.
	 * @return A job ready to be executed.
	 */
	protected AbstractJob jobInitialApplyConnectionPreferences() {
		// This must follow jobLoadPreferences, because getPreferences() returns the model that job
		// stores.
		return new AbstractJob( "apply connection preferences", true ) {
			public void job() throws Exception {
				ObsToolUserPrefs p = getPreferences();
				UserAuthenticator ua= getUserAuthenticator();
				ua.readPreferences(p);
			}
		};
	}


	
	/**
	 * A job that pushes a set of preferences into the GUI so that the user 
	 * settings are reflected in the GUI.  Should be run after the GUI has been 
	 * constructed, but before the GUI is opened.
	 * 
	 * @return A job ready to go.
	 */
	protected AbstractJob jobInitialApplyGuiPreferences() {
		return new AbstractJob( "apply gui preferences", true ) {
			public void job() throws Exception {
				ObsToolUserPrefs p = getPreferences();
				getGui().readPreferences(p);
				// Listeners are notified only after the GUI has taken the loaded values.
				firePreferencesChanged();
			}
		};
	}
	
	
	
	protected AbstractJob jobUserStartupDialog()
	{
		return new AbstractJob( "user startup dialog", true) {
			public void job() throws Exception {
				boolean showstaffactions = advancedOptions().isShowStaffActions();
				UserStartupDialog usd = new UserStartupDialog( GuiFactory.getFactory().getParentWindow(), showstaffactions );
				// A choice not matched below leaves the empty startup project in place.
				UserStartupDialog.UserStartupChoice usc = usd.showOnTheFlyDialog();
				usd.dispose();
				//
				// Perform the action for the user's choice.
				//
				final OTActions.ProjectTiedActions pta = getOTGui().activeProjectCompartment().getProjectTiedActions();
				if ( usc == UserStartupDialog.UserStartupChoice.OPEN_PROJECT ) {
					performAction( pta.open );
				} else if ( usc == UserStartupDialog.UserStartupChoice.RETRIEVE_PROJECT ) {
					performAction( pta.retrieve );
				} else if ( usc == UserStartupDialog.UserStartupChoice.NEW_DDT_PROPOSAL ) {
					performAction( pta.newDDTProposal );
				} else if ( usc == UserStartupDialog.UserStartupChoice.PHASEII_PROJECT ) {
					performAction( pta.newProject );
				} else if ( usc == UserStartupDialog.UserStartupChoice.COMMISSION_PROJECT ) {
					performAction( pta.newCommissioningProject );
				} else if ( usc == UserStartupDialog.UserStartupChoice.VLBI_PROJECT ) {
					performAction( pta.newVLBIProject );
				} else if ( usc == UserStartupDialog.UserStartupChoice.SUPPLEMENTAL_CALL_PROJECT ) {
					performAction( pta.newSupplementalCallProject );
				}
			}
		};		
	}

	
	
	 /**
	  * Execute code that causes the spectral line catalogue to be
	  * initalised with its data.
	  * @return A job ready to be executed.
	  */
	 protected AbstractJob jobInitialiseSpectralLineCatalogue()
	 {
		 return new AbstractJob( "Initialise spectral line catalogue", true ) {
			 public void job() {
				 // This is called only for the side effect of loading the catalogue data.
				 SpectralLineCatalogue.getInstance();
			 }
		 };
	 }

	
	/**
	 * Read the perspectives from disk into its repository ready to be used. 
	 * @return A job ready to go.
	 */
	public AbstractJob jobLoadPerspectives() {
		return new AbstractJob( "load perspectives", false ) {
			public void job() {
				PerspectiveRepository repository = new PerspectiveRepository();
				// The repository is placed in the heap before loading. jobSavePerspectives later
				// writes it back to the same folder.
				heap.setPerspectiveRepository(repository);
				File pFolder = InitServices.ALMAOT_FOLDER;
				repository.loadFromDirectory( pFolder.getPath() );
				if ( logger.config() )
					logger.config( "Perspectives loaded from " + pFolder.getPath() );
			}
		};
	}
	
	
	/**
	 * Save perspectives back to disk at shutdown.
	 * Works in tandem with jobLoadPerspectives().
	 * 
	 * @return Job prepared to run save perspectives.
	 */
	private AbstractJob jobSavePerspectives() {
		return new AbstractJob( "save perspectives", false ) {
			public void job() throws Exception {
				File pFolder = InitServices.ALMAOT_FOLDER;
				getPerspectiveRepository().saveToDirectory(pFolder.getPath());
				if ( logger.config() )
					logger.config( "Perspectives saved to " + pFolder.getPath() );
			}
		};
	}
	

//
// /////////////////////////////////////////////////////////////////////



// //////////////////////////////////////////////////////////////////////
//
// Shutdown.
//

	/**
	 * Completely shut down the application and de-allocate all resources, etc.
	 * This is used when the window goes away (as opposed to stop in the last 
	 * case) and when the program is about to exit. 	
	 */
	public void shutdown() {
		logger.info( "Shutting down..." );


		//
		// Extra sanity.  The splash should already be not visible!
		//
		splash = null;
		
		//
		//Saves the current display perspectives.
		getGui().jobSaveCurrentPerspective().go();
		
		//
		// Save the perspectives back into a file.
		//
		jobSavePerspectives().go();
		
		//
		// Save the users options in a file.
		//
		jobCollectAndSavePreferences().go();
		
		//
		// Now, shut ourselves down.
		//
		Thread shutHell = new Thread( ObsprepThreadGroup.getInstance(), new Runnable() {
			public void run() {
				getGui().jobStop().go();
				
				// Clear all remaining FieldIDs so that 
				// static collections don't get accidentally
				// polluted if new project is started.
				
				FieldID.clearRegistry(); 
				
				informQuitters();
				
				EventManager.finish();

				// Without the -x argument the VM exits here. With -x only the instance is cleared,
				// so isOTInBatchMode() becomes true afterwards.
				if ( heap.getCommandLine().doSystemExitOnShutdown ) {
					logger.info( "Shutdown Complete." );
					System.exit(0);
				} else {
					instance = null;
					logger.info( "Deallocation Complete." );
				}
			}
		}, "OTC.Shutdown" );
		// The halter runs only when the VM is meant to exit and -9 was given. It is a daemon so
		// that it does not itself keep the VM alive. After 5000 ms it calls Runtime.halt, which
		// skips shutdown hooks, and an interrupt cuts the wait short.
		if ( heap.getCommandLine().doSystemExitOnShutdown && heap.getCommandLine().doRuntimeHaltOnShutdown ) {
			logger.info("ObservingTool VM will be forcibly halted in about 5 seconds");
			Thread h = new Thread( ObsprepThreadGroup.getInstance(), null, "OTC.Halter" ) {
				@Override
				public void run() {
					try {
						sleep(5000);
					} catch (InterruptedException e) {
						//nothing to do here
					}
					logger.info("ObservingTool VM still up, now halting it forcibly.");
					Runtime.getRuntime().halt(0);
				}
			};
			h.setDaemon(true);
			h.start();
		}
		shutHell.setPriority(Thread.MAX_PRIORITY);
		shutHell.start();
	}


//
// ///////////////////////////////////////////////////////////////////



// //////////////////////////////////////////////////////////////////////
//
// API
//

	public void showPreferencesDialog( String tabName )
	{
		heap.getGui().dlgPreferences.show( tabName );
	}
	
	
	public void showAboutBox()
	{
		heap.getGui().showAboutBox();
	}
	
	public void showReleaseNotes()
	{
		heap.getGui().showReleaseNotes();
	}

	public ObservingToolGui getGui()
	{
		return heap.getGui();
	}
	
	protected PerspectiveRepository getPerspectiveRepository()
	{
		return heap.getPerspectiveRepository();
	}
	
	public UserAuthenticator getUserAuthenticator()
	{
		return heap.getUserAuthenticator();
	}
	
	public UserLookup getUserLookup()
	{
		return heap.getUserLookup();
	}

	public RoleDirectoryService getRoleDirectory()
	{
		return heap.getRoleDirectory();
	}

	protected HelpSet getCookbookHS()
	{
		return heap.getCookbookHS();
	}

	public HelpSet getReferenceManualHS()
	{
	  return heap.getReferenceManualHS();
	}
	
	public HelpSet getUserManualHS()
	{
		return heap.getUserManualHS();
	}
		
	protected HelpSet getQuickStartGuideHS() {
		return heap.getQuickStartGuideHS();
	}
	
	public void showHelpCookbook()	{
		heap.getGui().showHelpCookbook(); 
	}
	
	protected void showHelpCookbook(String nodeName) {
		heap.getGui().showHelpCookbook(nodeName);
	}
	
	public void showHelpReferenceManual() {
		heap.getGui().showHelpReferenceManual(); 
	}
	
	protected void showHelpReferenceManual(String nodeName)	{
		heap.getGui().showHelpReferenceManual(nodeName); 
	}
	
	public void showHelpUserManual() {
		heap.getGui().showHelpUserManual(); 
	}
	
	protected void showHelpUserManual(String nodeName)	{
		heap.getGui().showHelpUserManual(nodeName); 
	}
	
	public void showHelpQuickStartGuide() {
		heap.getGui().showHelpQuickStartGuide(); 
	}
	
	protected void showHelpQuickStartGuide(String nodeName) {
		heap.getGui().showHelpQuickStartGuide(nodeName);
	}
	
	protected void makeFrameTitle()
	{
		heap.getGui().makeFrameTitle();
	}

	
	
	/**
	 * Read in a help set and prepare it to be shown.
	 * <p>
	 * If the real help set is not found, the dummy help set will be used.  If 
	 * that is invalid, null is returned.
	 * 
	 * @return The in-memory version of the help set that can be added to
	 * any component that needs to be able to show help for itself.
	 */
	protected HelpSet readHelpSet( String helpsetName , String dummyhelpsetName ) {
		
		HelpSet hs = null;
		ClassLoader loader=null;
		URL hsURL = MiscUtils.findResource(loader,helpsetName);
		// The dummy is used only when the real resource cannot be found. A set that is found but
		// invalid yields null rather than the dummy.
		if (hsURL==null){
			if ( logger.config() )
				logger.config("Real help set not found, falling back to dummy help set");
			hsURL = MiscUtils.findResource(loader, dummyhelpsetName);
		}
		
		try {
			hs = new HelpSet( loader, hsURL);
		} catch ( HelpSetException e ) {
			hs = null;
			if ( logger.config() )
				logger.config( "help set at " + hsURL + " is invalid: " + e );
		} 
		
		return hs;
	}
	



// //////////////////////////////////////////////////////////////////////
//
// Quitters.
//
	
	/**
	 * Some classes implement the Quitter interface so that they know when
	 * obsprep is exiting.  They can then shut themselves neatly down.  This
	 * list just tracks those concerned.
	 */
	private ArrayList<WeakReference<Quitter>> quitters = null;

	/**
	 * An object registers itself so that it is informed when OT is 
	 * shutting down.
	 */
	public void registerAsQuitter(Quitter q) {
		if ( quitters == null ) {
			quitters = new ArrayList<WeakReference<Quitter>>();
		}
		// Only weak references are held, so registering does not keep a quitter alive. Collected
		// entries are skipped when quitting, but the list itself is never pruned.
		quitters.add( new WeakReference<Quitter>(q) );
	}
	
	
	/**
	 * If anyone as registered themselves (see registerAsQuitter()) to be
	 * informed we are quitting, then do so now.
	 */
	protected void informQuitters()
	{
		// If nobody ever registered, the list was never created and nothing happens.
		if ( quitters != null ) {
			for (WeakReference<Quitter> q: quitters) {
				if (q == null)
					continue;
				Quitter quitter = q.get();
				// Already garbage collected
				if (quitter == null)
					continue;
				quitter.tidyBeforeQuit();
			}
		}
	}

//
// /////////////////////////////////////////////////////////////////////




// //////////////////////////////////////////////////////////////////////
//
// Preferences Management.
//
	
	/**
	 * Shared model for the in-use preferences.
	 */
	protected ObsToolUserPrefs preferencesModel;
	
	
	/**
	 * @return The instance of the user preferences in model form.
	 */
	public ObsToolUserPrefs getPreferences() {
		return preferencesModel;
	}

	

	/**
	 * If preferences have changed, then call this method.  It makes a
	 * call back to all listeners so they can re-align themselves with
	 * the preferences.
	 */
	public void firePreferencesChanged() {
		// This iterates the snapshot list without locking. Listeners may add or remove listeners
		// during a notification without disturbing this loop, and such changes take effect from
		// the next call.
		for ( PreferencesListener p: pcls_cc)
			p.handlePreferencesChanged(preferencesModel);
	}

	

	/*
	 * Our list of interested listeners, and a copy on change array for 
	 * iteration speed.
	 */
	private ArrayList<PreferencesListener> pcls 
								= new ArrayList<PreferencesListener>();
	/**
	 * This copy is replaced, never modified, on every add or remove, so a reference taken by the
	 * fire loop stays stable. It starts empty, so firing before any registration does nothing.
	 */
	private List<PreferencesListener> pcls_cc 
								= Collections.emptyList();	
	

	
	/**
	 * Register yourself and an instance of your class to be called when the
	 * preferences change.  We'll call the back when we change the preferences
	 * so you can be updated.
	 * @param p Object implementing the preferences listener interface.
	 */
	public void addPreferencesListener(PreferencesListener p) {
		synchronized(pcls) {
			// ArrayList allows duplicates: a listener added twice is called twice per change, and
			// one remove drops only its first entry.
			pcls.add(p);
			pcls_cc = (List<PreferencesListener>)pcls.clone();
		}
	}
	
	/**
	 * Remove a preferences listener from notifications that the shared
	 * preferences have changed.
	 * @param p The entity to remove.
	 */
	public void removePreferencesListener( PreferencesListener p ) {
		synchronized(pcls) {
			pcls.remove(p);
			pcls_cc = (List<PreferencesListener>)pcls.clone();
		}
	}
	
	
	// ///////////////////////////////////////////////////////////
	// 
	// Advanced Options!
	// 
	
	/**
	 * Encapsulates the advanced an staff only features of the OT are 
	 * authorised to make use of.
	 * 
	 * The role directory is consulted to determine which of these settings will
	 * be true or false.
	 */
	public static class AdvancedOptions {
		private final boolean showStaffActions;
		private final boolean showNewProject;
		private final boolean showCreateGoal;
		private final boolean showDebugMenu;
		public AdvancedOptions(boolean showStaffActions, boolean showNewProject,
				boolean showCreateGoal, boolean showDebugMenu) {
			super();
			this.showStaffActions = showStaffActions;
			this.showNewProject = showNewProject;
			this.showCreateGoal = showCreateGoal;
			this.showDebugMenu = showDebugMenu;
		}
		/**
		 * @return true, if advanced options should be enabled i.e. the user is known 
		 * to the role directory, is an appropriate staff member AND has enabled the 
		 * advanced options in the Users Prefs GUI. Otherwise false.
		 */
		public boolean isShowStaffActions() {
			return showStaffActions;
		}
		/**
		 * @return true, if OT should allow Staff to create new projects on the
		 * fly, else false.
		 */
		public boolean isShowNewProject() {
			return showNewProject;
		}
		/**
		 * @return true, if the Create Goal menu item should be enabled, else false. 
		 */
		public boolean isShowCreateGoal() {
			return showCreateGoal;
		}
		/**
		 * @return true, if OT should run with an enabled "Debugging" menu i.e. with a set
		 * of debugging tools relevant to the OT development, else false.
		 */
		public boolean isShowDebugMenu() {
			return showDebugMenu;
		}
	}

	/**
	 * @return the advanced options this OT should now display
	 */
	public AdvancedOptions advancedOptions() {
		return advancedOptions;
	}
	
	/**
	 * volatile makes a reassessment done on another thread visible to readers. Everything stays
	 * false until a reassessment succeeds.
	 */
	private volatile AdvancedOptions advancedOptions= new AdvancedOptions(false, false, false, false);

	
	/**
	 * Called to reassess the privileges this user has for advanced operations.
	 */
	void advancedOptionsReassess() {
		try {
			// On an IOException the previous options are kept unchanged.
			advancedOptions= advancedOptionsAssess();
		} catch (IOException e) {
			logger.log( Level.SEVERE, "Error finding user privileges from role web service", e);
		}
	}


	/**
	 * Find the externally granted privileges for the currently logged in user, and return them.
	 * 
	 * @return the privileges
	 * @throws IOException 
	 */
	public AdvancedOptions advancedOptionsAssess() throws IOException {
		boolean showStaffActions= false;
		boolean showNewProject= false;
		boolean showCreateGoal= false;
		boolean showDebugMenu= false;
		
		// (1)The user sets it to true in the preferences.
		if(getPreferences().getAdvancedUser()) {
			
			// (2) Ask the role directory
			RoleDirectory ras= getRoleDirectory();

			// (3) This user may engage in staff level actions
			showStaffActions = ras.canExecute(OTOperation.ENABLE_ADVANCED_OPTIONS);

			// Now query for individual modes 
			showNewProject = ras.canExecute(OTOperation.NEW_COMMISSIONING_PROJECT);
			showCreateGoal = ras.canExecute(OTOperation.CREATE_OBSERVATORY_GOAL);
			
			//DebugMenu is visible
			showDebugMenu = getPreferences().getDebugMenuVisible()
			//and staff actions are allowed
			&& showStaffActions;
		}
		
		return new AdvancedOptions(showStaffActions, showNewProject, showCreateGoal, showDebugMenu);
	}
	
	/**
	 * Creates a new ModuleHeap if none has already been created. 
	 */
	public ModuleHeap heap()
	{
		// The first call creates the heap and stores it both in the inherited field and in this
		// class's own public field of the same name. The constructor calls this, so both fields
		// point to the same heap from then on.
		if ( super.heap == null ) {
			super.heap = heap = new ModuleHeap();
		}
		return (ModuleHeap)super.heap;
	}
	public ModuleHeap heap;
	

//
// /////////////////////////////////////////////////////////////////////



	// //////////////////////////////////////////////////////////////////////
	//
	// Extraneous Things.
	//

	//
	// Command line arguments, in a structure.
	//
	class CommandLineInstructions {
		/**
		 * By default shutdown exits the VM and does not force a halt.
		 */
		boolean doSystemExitOnShutdown = true;
		boolean doRuntimeHaltOnShutdown = false;
	}

	class LogToFeedbackConnect extends Handler {

		LoggingSetup.LoggingTerseFormat formatter = new LoggingSetup.LoggingTerseFormat();

		/**
		 * The level must be at least 900 (WARNING) to pass, so WARNING and SEVERE (1000) reach the
		 * GUI while INFO (800) is dropped.
		 */
		int threshold = Level.WARNING.intValue();
		
		public void close() throws SecurityException {
		}

		public void flush() {
		}

		public void publish(LogRecord r) {
			if ( r.getLevel().intValue() >= threshold ) {
				// Records logged before the GUI exists are discarded, not queued.
				if ( heap.getGui() != null ) {
					String msg = formatter.format(r);
					heap.getGui().addLoggingMessage(msg);
				}
			}
		}
	}
	
	
	/**
	 * Holds all the objects that each module wants to make available
	 * for other modules, and pre-declared but un-initialised so that
	 * reference activity is kept to a minimum.
	 */
	public class ModuleHeap extends AbstractObservingToolController.ModuleHeap {
		
		
		private CommandLineInstructions 
    					commandLine;	
		public CommandLineInstructions getCommandLine() {
			return commandLine;
		}
		protected void setCommandLine( CommandLineInstructions commandLine ) {
			// Each setter assigns the field before firing, so a listener that reads the getter
			// sees the new value.
			this.commandLine = commandLine; firePropertyChange( "commandLine", this.commandLine );
		}

		private ObservingToolGui 
					gui;
		public ObservingToolGui getGui() {
			return gui;
		}
		protected void setGui( ObservingToolGui gui ) {
			this.gui = gui; firePropertyChange( "gui", this.gui );
		}
		
				
		private HelpSet	userManualHS;
		public HelpSet getUserManualHS() {
			return userManualHS;
		}
		protected void setUserManualHS( HelpSet userManualHS ) {
			this.userManualHS = userManualHS; firePropertyChange( "userManualHelpSet", this.userManualHS );
		}

		private HelpSet	quickStartGuideHS;
		public HelpSet getQuickStartGuideHS() {
			return quickStartGuideHS;
		}
		protected void setQuickStartGuideHS( HelpSet quickStartGuideHS ) {
			this.quickStartGuideHS = quickStartGuideHS; firePropertyChange( "quickStartGuideHelpSet", this.quickStartGuideHS );
		}
		
		/**
		 * The getter rereads the help set whenever the field is null. If both the real and the
		 * dummy sets fail to load, it tries again on every call.
		 */
		private HelpSet
				referenceManualHS = null;
		public HelpSet getReferenceManualHS() {
		  //
		  // Read reference manual helpset, cached the first time it gets called.
		  if ( referenceManualHS == null )
		     referenceManualHS = ObservingToolController.this.readHelpSet( REFMAN_HELPSET_NAME, REFMAN_HELPSET_DUMMY );
		  return referenceManualHS;
		}
		protected void setReferenceManualHS( HelpSet rmhs ) {
		  this.referenceManualHS = rmhs; firePropertyChange( "referenceManualHelpSet", this.referenceManualHS );
		}
		
		private HelpSet	cookbookHS;
		public HelpSet getCookbookHS() {
			return cookbookHS;
		}
		protected void setCookbookHS( HelpSet cookbookHS ) {
			this.cookbookHS = cookbookHS; firePropertyChange( "cookbookHelpSet", this.cookbookHS );
		}
		
		private PerspectiveRepository
					perspectiveRepository;
		public PerspectiveRepository getPerspectiveRepository() {
			return perspectiveRepository;
		}
		protected void setPerspectiveRepository( PerspectiveRepository perspectiveRepository ) {
			this.perspectiveRepository = perspectiveRepository;
			firePropertyChange( "perspectiveRepository", this.perspectiveRepository );
		}

		private UserLookup userLookup;
		public UserLookup getUserLookup() {
			return userLookup;
		}
		public void setUserLookup( UserLookup ul ) {
			this.userLookup = ul;
			firePropertyChange( "userLookup", this.userLookup );
		}
		
		
		/**
		 * Each heap creates its own network service handler, and the connection jobs register
		 * their services with it.
		 */
		private NetworkServiceHandler nsh= new NetworkServiceHandler();
		public NetworkServiceHandler getNetworkServiceHandler() {
			return nsh;
		}
	}

	/**
	 * Retrieve the current first or primary project.
	 * @return The project that the application is currently manipulating; ie usually the 
	 * project in the OT GUI's phase1/phase2 tree model.
	 */
	public ObsProject getPrimaryProject() {
		return getOTGui().getPrimaryProject();
	}

	
	// /////////////////////////////////////////////////////////////////////

} // end class.
