package alma.obsprep.ot.gui.toplevel;

/**
 * Starts the program: initialises the services the controller expects, then hands over to
 * {@link ObservingToolController#mainProduction(String[])}.
 */
public class ObservingTool {

	public static void main(String[] args) {
		// Must run before the controller, which expects the folder, log file and properties in
		// place.
		InitServices.init();
		new ObservingToolController().mainProduction(args);
	}
}
