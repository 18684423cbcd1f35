/*
 * Describes one baseband of a frequency setup by name, part identifier, center frequency and
 * sideband preference, all held in private fields behind plain accessors that neither validate nor
 * copy.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;

/**
 * Castor bean of a baseband specification of a frequency setup.
 */
public class BaseBandSpecificationT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; no unit or range is enforced here, so whatever FrequencyT the caller passes
	 * is kept as is.
	 */
	private FrequencyT centerFrequency;

	private String sideBandPreference;

	private String entityPartId;

	private String baseBandName;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getBaseBandName() {
		return baseBandName;
	}

	public void setBaseBandName(String baseBandName) {
		this.baseBandName = baseBandName;
	}

	public FrequencyT getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(FrequencyT centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public String getSideBandPreference() {
		return sideBandPreference;
	}

	public void setSideBandPreference(String sideBandPreference) {
		this.sideBandPreference = sideBandPreference;
	}
}
