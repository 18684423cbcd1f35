/*
 * Records one catalogue line drawn over a spectral setup: a catalogue ID, a transition label and a
 * rest frequency. These are the same three fields as ExpectedSpectralLineT, in a separate type.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;

/**
 * OverlaidSpectralLineT: Castor bean of a catalogue line drawn over a spectral setup.
 */
public class OverlaidSpectralLineT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String spatalogId;
	private String transition;
	/**
	 * Held as a FrequencyT, not the UserFrequencyT used for widths elsewhere; null until set.
	 */
	private FrequencyT restFrequency;

	public String getSpatalogId() { return spatalogId; }

	public void setSpatalogId(String spatalogId) { this.spatalogId = spatalogId; }

	public String getTransition() { return transition; }

	public void setTransition(String transition) { this.transition = transition; }

	public FrequencyT getRestFrequency() { return restFrequency; }

	public void setRestFrequency(FrequencyT restFrequency) { this.restFrequency = restFrequency; }
}
