package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.VersionChecker;
import alma.obsprep.services.network.versioncheck.VersionCheckerService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.logging.Level;

/**
 * The base of the tool's controller: the module heap and the set-up done before the GUI is built.
 */
public abstract class AbstractObservingToolController {

	/**
	 * Logger of the controller.
	 */
	protected final Log.Logger logger = Log.logger(getClass());

	/**
	 * The objects the modules share; created by the concrete controller.
	 */
	protected ModuleHeap heap;

	/**
	 * Sets up what the controller needs before the GUI is built: uncaught exceptions of any
	 * thread are logged (and so reach the logging panel), and the version is logged.
	 */
	protected void init() {
		// Applies to every thread that has no handler of its own, across the whole process.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) ->
				logger.log(Level.SEVERE, "Unexpected error in thread " + thread.getName() + ": " + e, e));
		logger.info("Starting version " + InitServices.getFullAlmaVersion() + " in " + InitServices.ALMAOT_FOLDER);
	}

	/**
	 * Holds the objects that every controller makes available to the modules, and tells
	 * interested parties when one of them is replaced. The services are made on first use.
	 */
	public class ModuleHeap {

		/**
		 * Events carry the heap as their source.
		 */
		private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
		private ProjectRepository projectRepository;
		private RoleDirectoryService roleDirectory;
		private UserAuthenticator userAuthenticator;
		private VersionChecker versionChecker;

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			changes.addPropertyChangeListener(listener);
		}

		/**
		 * Tells the listeners of this heap that the named object has been replaced.
		 */
		protected void firePropertyChange(String propertyName, Object newValue) {
			// The old value is null, so the event always fires; PropertyChangeSupport skips only
			// equal non-null old and new values.
			changes.firePropertyChange(propertyName, null, newValue);
		}

		/**
		 * Synchronized so that threads asking at once all get the one instance, made once.
		 */
		public synchronized ProjectRepository getProjectRepository() {
			if (projectRepository == null) projectRepository = new ProjectRepository();
			return projectRepository;
		}

		public synchronized RoleDirectoryService getRoleDirectory() {
			if (roleDirectory == null) roleDirectory = new RoleDirectoryService();
			return roleDirectory;
		}

		public synchronized UserAuthenticator getUserAuthenticator() {
			if (userAuthenticator == null) userAuthenticator = new UserAuthenticator();
			return userAuthenticator;
		}

		public synchronized VersionChecker getVersionChecker() {
			// The field holds the network implementation; making a service on first use fires no
			// change event.
			if (versionChecker == null) versionChecker = new VersionCheckerService();
			return versionChecker;
		}
	}
}
