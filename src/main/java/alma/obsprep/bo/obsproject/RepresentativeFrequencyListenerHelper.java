package alma.obsprep.bo.obsproject;

/**
 * RepresentativeFrequencyListenerHelper: keeps the listeners of a spectral setup's
 * representative frequency and tells them about its changes.
 */
public class RepresentativeFrequencyListenerHelper {

	public void add(RepresentativeFrequencyListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the listener was registered
	 */
	public boolean remove(RepresentativeFrequencyListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * (Re)attaches the helper to the representative frequency of the given setup.
	 */
	public void listenTo(SpectralSetupParameters ssp) {
		throw new UnsupportedOperationException("gap");
	}
}
