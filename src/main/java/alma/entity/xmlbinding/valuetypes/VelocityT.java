/*
 * Gives a source velocity as a centre speed with its own unit, plus a reference system and a
 * Doppler convention held as free strings.
 */
package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * VelocityT: Castor bean of a source velocity (centre velocity, reference system, Doppler convention).
 */
public class VelocityT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A SpeedT, so its content can stay unset (hasContent false) even while both strings are set.
	 */
	private SpeedT centerVelocity;

	private String referenceSystem;

	private String dopplerCalcType;

	public SpeedT getCenterVelocity() {
		return centerVelocity;
	}

	public void setCenterVelocity(SpeedT centerVelocity) {
		this.centerVelocity = centerVelocity;
	}

	public String getReferenceSystem() {
		return referenceSystem;
	}

	public void setReferenceSystem(String referenceSystem) {
		this.referenceSystem = referenceSystem;
	}

	public String getDopplerCalcType() {
		return dopplerCalcType;
	}

	public void setDopplerCalcType(String dopplerCalcType) {
		this.dopplerCalcType = dopplerCalcType;
	}
}
