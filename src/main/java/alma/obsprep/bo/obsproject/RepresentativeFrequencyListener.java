package alma.obsprep.bo.obsproject;

/**
 * RepresentativeFrequencyListener.
 */
public interface RepresentativeFrequencyListener {
}
