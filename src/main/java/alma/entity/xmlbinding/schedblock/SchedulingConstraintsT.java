/*
 * Holds the scheduling constraints of a scheduling block as a serializable bean: an acceptable
 * angular-resolution range as two AngleT bounds, nominal configuration names, a reference to a
 * representative target and a representative frequency. Setters store what they are given
 * unchanged, and nothing here relates the two bounds to each other.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;

/**
 * Castor bean of the scheduling constraints of a scheduling block.
 */
public class SchedulingConstraintsT implements Serializable {

	private static final long serialVersionUID = 1L;

	private AngleT minAcceptableAngResolution;

	private AngleT maxAcceptableAngResolution;

	/**
	 * These are plain strings, so BusinessObject skips these elements when it looks for child
	 * beans. The getter returns the array itself rather than a copy.
	 */
	private String[] nominalConfiguration;

	/**
	 * Points at the target through an EntityPartReferenceT rather than holding a TargetT bean.
	 */
	private EntityPartReferenceT representativeTargetRef;

	private FrequencyT representativeFrequency;

	public AngleT getMinAcceptableAngResolution() {
		return minAcceptableAngResolution;
	}

	public void setMinAcceptableAngResolution(AngleT minAcceptableAngResolution) {
		this.minAcceptableAngResolution = minAcceptableAngResolution;
	}

	public AngleT getMaxAcceptableAngResolution() {
		return maxAcceptableAngResolution;
	}

	public void setMaxAcceptableAngResolution(AngleT maxAcceptableAngResolution) {
		this.maxAcceptableAngResolution = maxAcceptableAngResolution;
	}

	public String[] getNominalConfiguration() {
		return nominalConfiguration;
	}

	public void setNominalConfiguration(String[] nominalConfiguration) {
		this.nominalConfiguration = nominalConfiguration;
	}

	public EntityPartReferenceT getRepresentativeTargetRef() {
		return representativeTargetRef;
	}

	public void setRepresentativeTargetRef(EntityPartReferenceT representativeTargetRef) {
		this.representativeTargetRef = representativeTargetRef;
	}

	public FrequencyT getRepresentativeFrequency() {
		return representativeFrequency;
	}

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) {
		this.representativeFrequency = representativeFrequency;
	}
}
