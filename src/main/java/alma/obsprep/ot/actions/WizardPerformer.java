package alma.obsprep.ot.actions;

/**
 * WizardPerformer.
 */
public class WizardPerformer extends Performer {

	public WizardPerformer(WizardInteractor gui) {
		super(gui);
	}

	/**
	 * Generates the scheduling blocks of the interactor's science goals.
	 */
	@Override
	public void perform() {
		throw new UnsupportedOperationException("gap");
	}
}
