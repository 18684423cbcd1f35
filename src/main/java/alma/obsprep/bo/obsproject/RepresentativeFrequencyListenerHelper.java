package alma.obsprep.bo.obsproject;

import alma.valuetypes.Frequency;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RepresentativeFrequencyListenerHelper: keeps the listeners of a spectral setup's
 * representative frequency and tells them about its changes: a new frequency set on the setup
 * and a change of the frequency's value.
 */
public class RepresentativeFrequencyListenerHelper {

	/**
	 * A copy-on-write list lets a listener add or remove listeners while fire() is iterating.
	 */
	private final List<RepresentativeFrequencyListener> listeners = new CopyOnWriteArrayList<>();

	private SpectralSetupParameters setup;

	private Frequency frequency;

	/** Follows the setup's frequency object and tells the listeners of every change. */
	private final PropertyChangeListener changes = evt -> {
		// When the setup swaps its frequency object, the listener moves to the new object first,
		// so fire() reports the new one.
		if (evt.getSource() == setup && "representativeFrequency".equals(evt.getPropertyName()))
			follow(setup.getRepresentativeFrequency());
		// Every change of the frequency object fires; of the setup's own properties, only
		// representativeFrequency does.
		if (evt.getSource() != setup || "representativeFrequency".equals(evt.getPropertyName()))
			fire();
	};

	public void add(RepresentativeFrequencyListener listener) {
		listeners.add(listener);
	}

	/**
	 * @return true when the listener was registered
	 */
	public boolean remove(RepresentativeFrequencyListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * (Re)attaches the helper to the representative frequency of the given setup.
	 */
	public void listenTo(SpectralSetupParameters ssp) {
		if (setup != null)
			setup.removePropertyChangeListener(changes);
		setup = ssp;
		// ssp must not be null.
		setup.addPropertyChangeListener(changes);
		follow(ssp.getRepresentativeFrequency());
	}

	private void follow(Frequency representativeFrequency) {
		if (frequency != null)
			frequency.removePropertyChangeListener(changes);
		frequency = representativeFrequency;
		if (frequency != null)
			frequency.addPropertyChangeListener(changes);
	}

	private void fire() {
		for (RepresentativeFrequencyListener listener : listeners)
			listener.representativeFrequencyChanged(frequency);
	}
}
