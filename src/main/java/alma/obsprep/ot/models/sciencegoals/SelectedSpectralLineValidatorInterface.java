package alma.obsprep.ot.models.sciencegoals;

/**
 * Checks the spectral lines a user selects in the line chooser against the spectral setup.
 */
public interface SelectedSpectralLineValidatorInterface {

	/**
	 * @return why the chosen lines cannot be taken, null if they can
	 */
	String check(java.util.List<alma.obsprep.services.experts.spectralline.SpectralLine> chosenLines);
}
