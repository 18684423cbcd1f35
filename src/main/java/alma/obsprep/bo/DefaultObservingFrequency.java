package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * DefaultObservingFrequency: an observing frequency given by a rest frequency and a source
 * velocity.
 */
public class DefaultObservingFrequency implements ObservingFrequency {

	public DefaultObservingFrequency(Frequency restFrequency, Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getRestFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
