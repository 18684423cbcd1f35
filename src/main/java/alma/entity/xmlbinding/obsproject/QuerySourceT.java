/*
 * Holds the settings of one calibrator catalogue query as plain fields, each read and written
 * through a matching getter and setter with no checks or derived values. The object fields start
 * as null and stay null until set. The boolean and int fields start as false and 0, so an unset
 * value reads the same as an explicit false or 0. A centre, a radius and min/max pairs for
 * frequency, flux and time since observed together bound the query.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * QuerySourceT: Castor bean of a calibrator catalogue query of a calibration setup.
 */
public class QuerySourceT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String intendedUse;

	/**
	 * Read through getUse rather than isUse, and false both when unset and when set to false.
	 */
	private boolean use;

	private SkyCoordinatesT queryCenter;

	private AngleT searchRadius;

	private FrequencyT minFrequency;

	private FrequencyT maxFrequency;

	private FluxT minFlux;

	/**
	 * Each bound is stored as given, and nothing here compares it with its partner, so a caller
	 * that needs min below max must check that itself.
	 */
	private FluxT maxFlux;

	private TimeT minTimeSinceObserved;

	private TimeT maxTimeSinceObserved;

	/**
	 * A primitive with no sentinel: 0 is both the default and a value a caller can set.
	 */
	private int maxSources;

	public String getIntendedUse() { return intendedUse; }

	public void setIntendedUse(String intendedUse) { this.intendedUse = intendedUse; }

	public boolean getUse() { return use; }

	public void setUse(boolean use) { this.use = use; }

	public SkyCoordinatesT getQueryCenter() { return queryCenter; }

	public void setQueryCenter(SkyCoordinatesT queryCenter) { this.queryCenter = queryCenter; }

	public AngleT getSearchRadius() { return searchRadius; }

	public void setSearchRadius(AngleT searchRadius) { this.searchRadius = searchRadius; }

	public FrequencyT getMinFrequency() { return minFrequency; }

	public void setMinFrequency(FrequencyT minFrequency) { this.minFrequency = minFrequency; }

	public FrequencyT getMaxFrequency() { return maxFrequency; }

	public void setMaxFrequency(FrequencyT maxFrequency) { this.maxFrequency = maxFrequency; }

	public FluxT getMinFlux() { return minFlux; }

	public void setMinFlux(FluxT minFlux) { this.minFlux = minFlux; }

	public FluxT getMaxFlux() { return maxFlux; }

	public void setMaxFlux(FluxT maxFlux) { this.maxFlux = maxFlux; }

	public TimeT getMinTimeSinceObserved() { return minTimeSinceObserved; }

	public void setMinTimeSinceObserved(TimeT minTimeSinceObserved) { this.minTimeSinceObserved = minTimeSinceObserved; }

	public TimeT getMaxTimeSinceObserved() { return maxTimeSinceObserved; }

	public void setMaxTimeSinceObserved(TimeT maxTimeSinceObserved) { this.maxTimeSinceObserved = maxTimeSinceObserved; }

	public int getMaxSources() { return maxSources; }

	public void setMaxSources(int maxSources) { this.maxSources = maxSources; }
}
