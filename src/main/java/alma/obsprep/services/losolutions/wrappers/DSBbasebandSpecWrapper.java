package alma.obsprep.services.losolutions.wrappers;

/**
 * DSBbasebandSpecWrapper: baseband specification for a double sideband receiver, a primary and a
 * second sky frequency; the second one counts only when both sidebands are selected.
 */
public class DSBbasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	private final BasebandSpecWrapper primarySpec = new BasebandSpecWrapper();

	/**
	 * This is passed to the solver only when the selection is Both, and its IF is never used.
	 */
	private final BasebandSpecWrapper subSpec = new BasebandSpecWrapper();

	/**
	 * Either lets the solver choose and is passed to it as Unknown.
	 */
	private SidebandSelectWrapper sidebandSelect = SidebandSelectWrapper.Either;

	public BasebandSpecWrapper getPrimarySpec() {
		return primarySpec;
	}

	public BasebandSpecWrapper getSubSpec() {
		return subSpec;
	}

	public SidebandSelectWrapper getSidebandSelect() {
		return sidebandSelect;
	}

	public void setSidebandSelect(SidebandSelectWrapper sidebandSelect) {
		this.sidebandSelect = sidebandSelect;
	}
}
