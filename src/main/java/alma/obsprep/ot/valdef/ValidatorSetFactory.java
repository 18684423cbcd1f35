package alma.obsprep.ot.valdef;

/**
 * ValidatorSetFactory.
 */
public class ValidatorSetFactory {

	/**
	 * @return the validators that the Validate action runs
	 */
	public static ValidatorSet createStandardValidatorSet() {
		throw new UnsupportedOperationException("gap");
	}
}
