/*
 * Keeps one frequency figure whose meaning depends on the current frame type, and converts it to
 * the other frame through the source velocity only when asked. The frame starts as rest, matching
 * the constructor argument; switching the type keeps the figure unchanged rather than converting
 * it.
 */
package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * DefaultObservingFrequency: an observing frequency given by a rest frequency and a source
 * velocity; it may be given in the sky frame instead.
 */
public class DefaultObservingFrequency implements ObservingFrequency {

	private Frequency frequency;

	private final Velocity velocity;

	private FrequencyType type = FrequencyType.REST_FREQUENCY;

	public DefaultObservingFrequency(Frequency restFrequency, Velocity velocity) {
		// The copy keeps later changes to the caller's object from altering the stored figure.
		this.frequency = restFrequency.deepCopy();
		this.velocity = velocity;
	}

	@Override
	public FrequencyType getFrequencyType() {
		return type;
	}

	@Override
	public void setFrequencyType(FrequencyType type) {
		this.type = type;
	}

	@Override
	public Frequency getFrequency() {
		return frequency;
	}

	@Override
	public void setFrequency(Frequency frequency) {
		this.frequency = frequency.deepCopy();
	}

	@Override
	public Frequency getRestFrequency() {
		// A stored rest figure is returned as a copy; a stored sky figure is shifted back through
		// the velocity.
		return type == FrequencyType.REST_FREQUENCY ? frequency.deepCopy() : velocity.reverseShift(frequency);
	}

	@Override
	public Frequency getSkyFrequency() {
		return type == FrequencyType.SKY_FREQUENCY ? frequency.deepCopy() : velocity.dopplerShift(frequency);
	}
}
