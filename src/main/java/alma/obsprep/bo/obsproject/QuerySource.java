package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * QuerySource: a calibrator catalogue query of a science goal's calibration setup.
 */
public class QuerySource extends BusinessObject implements IQuerySource, TargetWithIntent {

	/** Intended use: amplitude calibration. */
	public static final String INTENDEDUSE_AMPLITUDE = "Amplitude";
	/** Intended use: check source. */
	public static final String INTENDEDUSE_CHECKSOURCE = "CheckSource";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected QuerySource(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return a new query for calibrators of the given intended use
	 */
	public static QuerySource createQuerySource(String intendedUse) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return every intended use a query may have
	 */
	public static String[] getKnownIntendedUseList() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public QuerySource deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public ObsType getObsType() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String getIntendedUse() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setIntendedUse(String intendedUse) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean getUse() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setUse(boolean use) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SkyCoordinates getQueryCenter() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setQueryCenter(SkyCoordinates queryCenter) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getSearchRadius() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setSearchRadius(Angle searchRadius) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getMinFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMinFrequency(Frequency minFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getMaxFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMaxFrequency(Frequency maxFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Flux getMinFlux() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMinFlux(Flux minFlux) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Flux getMaxFlux() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMaxFlux(Flux maxFlux) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getMinTimeSinceObserved() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMinTimeSinceObserved(Time minTimeSinceObserved) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getMaxTimeSinceObserved() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMaxTimeSinceObserved(Time maxTimeSinceObserved) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public int getMaxSources() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void setMaxSources(int maxSources) {
		throw new UnsupportedOperationException("gap");
	}
}
