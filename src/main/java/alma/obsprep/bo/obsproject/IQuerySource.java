package alma.obsprep.bo.obsproject;

import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * IQuerySource: a query of the calibrator catalogue.
 */
public interface IQuerySource {

	/**
	 * @return an independent copy of this query
	 */
	IQuerySource deepCopy();

	/**
	 * @return what the calibrators found are used for
	 */
	String getIntendedUse();

	void setIntendedUse(String intendedUse);

	/**
	 * @return whether the query is used
	 */
	boolean getUse();

	void setUse(boolean use);

	SkyCoordinates getQueryCenter();

	void setQueryCenter(SkyCoordinates queryCenter);

	/**
	 * The catalogue is searched within this angle of the query centre.
	 */
	Angle getSearchRadius();

	void setSearchRadius(Angle searchRadius);

	/**
	 * Frequency, flux and time bounds come in min/max pairs, each set on its own. This interface
	 * does not require min to be at most max.
	 */
	Frequency getMinFrequency();

	void setMinFrequency(Frequency minFrequency);

	Frequency getMaxFrequency();

	void setMaxFrequency(Frequency maxFrequency);

	Flux getMinFlux();

	void setMinFlux(Flux minFlux);

	Flux getMaxFlux();

	void setMaxFlux(Flux maxFlux);

	Time getMinTimeSinceObserved();

	void setMinTimeSinceObserved(Time minTimeSinceObserved);

	Time getMaxTimeSinceObserved();

	void setMaxTimeSinceObserved(Time maxTimeSinceObserved);

	/**
	 * The largest number of sources the query is to give.
	 */
	int getMaxSources();

	void setMaxSources(int maxSources);
}
