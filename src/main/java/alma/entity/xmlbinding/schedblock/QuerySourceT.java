/*
 * Holds the criteria of a source query: an intended use, a center and search radius, a frequency
 * range, a minimum flux, a source limit and a use flag. Values are stored unchanged, so nothing
 * here ensures minFrequency is below maxFrequency.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FluxT;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

import alma.entity.xmlbinding.valuetypes.AngleT;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

import java.io.Serializable;

/**
 * Castor bean of a query for calibrator sources.
 */
public class QuerySourceT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String intendedUse;

	private SkyCoordinatesT queryCenter;

	/**
	 * Nullable, with no sign or range check.
	 */
	private AngleT searchRadius;

	private FrequencyT minFrequency;

	private FrequencyT maxFrequency;

	private FluxT minFlux;

	/**
	 * Primitive int, 0 until set; no meaning is given here to 0 or negative values.
	 */
	private int maxSources;

	/**
	 * Primitive boolean that reads false until set; its getter is getUse rather than isUse,
	 * matching the other boolean accessors in this package.
	 */
	private boolean use;

	public String getIntendedUse() {
		return intendedUse;
	}

	public void setIntendedUse(String intendedUse) {
		this.intendedUse = intendedUse;
	}

	public SkyCoordinatesT getQueryCenter() {
		return queryCenter;
	}

	public void setQueryCenter(SkyCoordinatesT queryCenter) {
		this.queryCenter = queryCenter;
	}

	public AngleT getSearchRadius() {
		return searchRadius;
	}

	public void setSearchRadius(AngleT searchRadius) {
		this.searchRadius = searchRadius;
	}

	public FrequencyT getMinFrequency() {
		return minFrequency;
	}

	public void setMinFrequency(FrequencyT minFrequency) {
		this.minFrequency = minFrequency;
	}

	public FrequencyT getMaxFrequency() {
		return maxFrequency;
	}

	public void setMaxFrequency(FrequencyT maxFrequency) {
		this.maxFrequency = maxFrequency;
	}

	public FluxT getMinFlux() {
		return minFlux;
	}

	public void setMinFlux(FluxT minFlux) {
		this.minFlux = minFlux;
	}

	public int getMaxSources() {
		return maxSources;
	}

	public void setMaxSources(int maxSources) {
		this.maxSources = maxSources;
	}

	public boolean getUse() {
		return use;
	}

	public void setUse(boolean use) {
		this.use = use;
	}
}
