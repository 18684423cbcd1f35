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

	private String receiverBand;

	private FrequencyT restFrequency;

	private String transitionName;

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
}
