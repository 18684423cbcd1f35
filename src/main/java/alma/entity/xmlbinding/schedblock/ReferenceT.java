/*
 * Gives one reference position of a field source: its coordinates plus integration time, cycle
 * time and sub-scan duration, all nullable references behind plain accessors.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean of a reference position of a field source.
 */
public class ReferenceT implements Serializable {

	private static final long serialVersionUID = 1L;

	private SkyCoordinatesT referenceCoordinates;

	/**
	 * Null until set; no relation to cycleTime is checked.
	 */
	private TimeT integrationTime;

	private TimeT cycleTime;

	/**
	 * Kept separately from ObservingParametersT's subScanDuration; nothing here falls back to that
	 * value when this one is null.
	 */
	private TimeT subScanDuration;

	public SkyCoordinatesT getReferenceCoordinates() {
		return referenceCoordinates;
	}

	public void setReferenceCoordinates(SkyCoordinatesT referenceCoordinates) {
		this.referenceCoordinates = referenceCoordinates;
	}

	public TimeT getIntegrationTime() {
		return integrationTime;
	}

	public void setIntegrationTime(TimeT integrationTime) {
		this.integrationTime = integrationTime;
	}

	public TimeT getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(TimeT cycleTime) {
		this.cycleTime = cycleTime;
	}

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}
}
