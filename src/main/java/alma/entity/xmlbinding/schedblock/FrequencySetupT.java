/*
 * Describes a frequency setup: receiver band, rest frequency and transition name, an lo1Frequency
 * with its user-specified flag, a Doppler reference and the list of baseband specifications. The
 * fields are independent; no setter derives or checks one value from another.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of the frequency setup of a spectral spec.
 */
public class FrequencySetupT implements Serializable {

	private static final long serialVersionUID = 1L;

	private FrequencyT lo1Frequency;

	/**
	 * Primitive boolean that reads false until set; nothing here clears lo1Frequency when it is
	 * false or requires it when true.
	 */
	private boolean isUserSpecifiedLO1;

	private String dopplerReference;

	private String receiverBand;

	private FrequencyT restFrequency;

	private String transitionName;

	/**
	 * Starts as an empty list and the getter returns it directly, so baseband specifications can
	 * be appended through getBaseBandSpecification without calling the setter.
	 */
	private List<BaseBandSpecificationT> baseBandSpecification = new ArrayList<>();

	public String getReceiverBand() {
		return receiverBand;
	}

	public void setReceiverBand(String receiverBand) {
		this.receiverBand = receiverBand;
	}

	public FrequencyT getRestFrequency() {
		return restFrequency;
	}

	public void setRestFrequency(FrequencyT restFrequency) {
		this.restFrequency = restFrequency;
	}

	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	public List<BaseBandSpecificationT> getBaseBandSpecification() {
		return baseBandSpecification;
	}

	public void setBaseBandSpecification(List<BaseBandSpecificationT> baseBandSpecification) {
		this.baseBandSpecification = baseBandSpecification;
	}

	public FrequencyT getLo1Frequency() {
		return lo1Frequency;
	}

	public void setLo1Frequency(FrequencyT lo1Frequency) {
		this.lo1Frequency = lo1Frequency;
	}

	public boolean getIsUserSpecifiedLO1() {
		return isUserSpecifiedLO1;
	}

	public void setIsUserSpecifiedLO1(boolean isUserSpecifiedLO1) {
		this.isUserSpecifiedLO1 = isUserSpecifiedLO1;
	}

	public String getDopplerReference() {
		return dopplerReference;
	}

	public void setDopplerReference(String dopplerReference) {
		this.dopplerReference = dopplerReference;
	}
}
