package alma.obsprep.ot.models.sciencegoals;

/**
 * Checks the spectral lines a user selects in the line chooser against the spectral setup.
 */
public interface SelectedSpectralLineValidatorInterface {
}
