package alma.obsprep.services.losolutions.wrappers;

/**
 * DSBbasebandSpecWrapper: baseband specification for a double sideband receiver, a primary and a
 * second sky frequency.
 */
public class DSBbasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	private BasebandSpecWrapper primarySpec;

	private BasebandSpecWrapper subSpec;

	private SidebandSelectWrapper sidebandSelect;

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
