package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.network.versioncheck.VersionChecker;

/**
 * AbstractObservingToolController.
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
	 * Sets up what the controller needs before the GUI is built.
	 */
	protected void init() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Holds the objects that every controller makes available to the modules, and tells
	 * interested parties when one of them is replaced.
	 */
	public class ModuleHeap {

		/**
		 * Tells the listeners of this heap that the named object has been replaced.
		 */
		protected void firePropertyChange(String propertyName, Object newValue) {
			throw new UnsupportedOperationException("gap");
		}

		public ProjectRepository getProjectRepository() {
			throw new UnsupportedOperationException("gap");
		}

		public RoleDirectoryService getRoleDirectory() {
			throw new UnsupportedOperationException("gap");
		}

		public UserAuthenticator getUserAuthenticator() {
			throw new UnsupportedOperationException("gap");
		}

		public VersionChecker getVersionChecker() {
			throw new UnsupportedOperationException("gap");
		}
	}
}
