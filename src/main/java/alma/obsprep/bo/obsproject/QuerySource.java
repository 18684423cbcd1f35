/*
 * Wraps a calibrator query bean for a science goal's calibration setup and offers one defaulted
 * factory for it. Every getter reads the bean field and, for value types, wraps it into its value
 * object. Every setter reads the old value first, stores the new one on the bean and then fires a
 * property change with both. The factory runs initAsNew before any setter, so the per-use defaults
 * it sets are the values that remain. getObsType derives the observation type from the stored
 * intended use string alone.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.QuerySourceT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;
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

	/** Intended use: bandpass calibration. */
	public static final String INTENDEDUSE_BANDPASS = "Bandpass";
	/** Intended use: phase calibration. */
	public static final String INTENDEDUSE_PHASE = "Phase";
	/** Intended use: pointing calibration. */
	public static final String INTENDEDUSE_POINTING = "Pointing";
	/** Intended use: polarization calibration. */
	public static final String INTENDEDUSE_POLARIZATION = "Polarization";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected QuerySource(QuerySourceT castorObject) {
		super(castorObject);
	}

	/**
	 * @return a new query for calibrators of the given intended use, around the origin until a
	 *         centre is set: one source, observed any time, of 0-1000 GHz; phase and check
	 *         sources are searched nearby (10 and 20 deg) from 50 mJy, the others within 45 deg
	 *         from 0.5 Jy
	 */
	public static QuerySource createQuerySource(String intendedUse) {
		QuerySource qs = new QuerySource(new QuerySourceT());
		// Initialisation comes first, so that the setters below overwrite whatever fields it
		// leaves.
		qs.initAsNew();
		// Calling equals on the constants keeps a null intended use from throwing; such a query is
		// treated as neither phase nor check, so it gets 45 deg and 0.5 Jy.
		boolean near = INTENDEDUSE_PHASE.equals(intendedUse) || INTENDEDUSE_CHECKSOURCE.equals(intendedUse);
		qs.setIntendedUse(intendedUse);
		qs.setUse(true);
		qs.setQueryCenter(SkyCoordinates.createAbsoluteCoordinates());
		// Phase is tested before near because near also holds for phase; for example, Phase gives
		// 10 deg, CheckSource gives 20 deg and Bandpass gives 45 deg.
		qs.setSearchRadius(Angle.createAngle(INTENDEDUSE_PHASE.equals(intendedUse) ? 10 : near ? 20 : 45, Angle.UNIT_DEG));
		qs.setMinFrequency(Frequency.createFrequencyGHZ(0));
		qs.setMaxFrequency(Frequency.createFrequencyGHZ(1000));
		// The flux floor follows the same split as the radius: 0.05 Jy for phase and check
		// queries, 0.5 Jy for all others.
		qs.setMinFlux(Flux.createFlux(near ? 0.05 : 0.5, Flux.UNIT_JY));
		qs.setMaxFlux(Flux.createFlux(100, Flux.UNIT_JY));
		qs.setMinTimeSinceObserved(Time.createTime(0, Time.UNIT_H));
		// A window of 720 h is 30 days since the source was last observed.
		qs.setMaxTimeSinceObserved(Time.createTime(720, Time.UNIT_H));
		qs.setMaxSources(1);
		return qs;
	}

	/**
	 * @return every intended use a query may have
	 */
	public static String[] getKnownIntendedUseList() {
		// A new array is built on each call, so a caller may change it without affecting other
		// callers; it lists the six INTENDEDUSE_ constants.
		return new String[] { INTENDEDUSE_AMPLITUDE, INTENDEDUSE_BANDPASS, INTENDEDUSE_PHASE, INTENDEDUSE_POINTING,
				INTENDEDUSE_POLARIZATION, INTENDEDUSE_CHECKSOURCE };
	}

	@Override
	public QuerySourceT getCastorObject() {
		return (QuerySourceT) super.getCastorObject();
	}

	@Override
	public QuerySource deepCopy() {
		return (QuerySource) super.deepCopy();
	}

	@Override
	public ObsType getObsType() {
		// The type follows whatever intended use is stored at the time, so changing the use
		// through setIntendedUse also changes this result.
		return ObsType.forIntendedUse(getIntendedUse());
	}

	@Override
	public String getIntendedUse() {
		return getCastorObject().getIntendedUse();
	}

	@Override
	public void setIntendedUse(String intendedUse) {
		// The old value is read before the bean changes, so listeners receive both the previous
		// and the new intended use.
		String old = getIntendedUse();
		getCastorObject().setIntendedUse(intendedUse);
		firePropertyChange("intendedUse", old, intendedUse);
	}

	@Override
	public boolean getUse() {
		return getCastorObject().getUse();
	}

	@Override
	public void setUse(boolean use) {
		// The old flag is captured before the bean changes, so the event can report the switch.
		boolean old = getUse();
		getCastorObject().setUse(use);
		firePropertyChange("use", old, use);
	}

	@Override
	public SkyCoordinates getQueryCenter() {
		return wrap(getCastorObject().getQueryCenter());
	}

	@Override
	public void setQueryCenter(SkyCoordinates queryCenter) {
		SkyCoordinates old = getQueryCenter();
		// What is stored is the bean returned by adopt, not the wrapper passed in, hence the cast;
		// the old value was wrapped beforehand for the event.
		getCastorObject().setQueryCenter((SkyCoordinatesT) adopt(queryCenter));
		firePropertyChange("queryCenter", old, queryCenter);
	}

	@Override
	public Angle getSearchRadius() {
		return wrap(getCastorObject().getSearchRadius());
	}

	@Override
	public void setSearchRadius(Angle searchRadius) {
		Angle old = getSearchRadius();
		// Same pattern as the query centre: the radius is adopted into the bean tree and the event
		// carries the wrapped previous radius.
		getCastorObject().setSearchRadius((AngleT) adopt(searchRadius));
		firePropertyChange("searchRadius", old, searchRadius);
	}

	@Override
	public Frequency getMinFrequency() {
		return wrap(getCastorObject().getMinFrequency());
	}

	@Override
	public void setMinFrequency(Frequency minFrequency) {
		Frequency old = getMinFrequency();
		// The frequency bounds are stored independently, and nothing here keeps the minimum below
		// the maximum.
		getCastorObject().setMinFrequency((FrequencyT) adopt(minFrequency));
		firePropertyChange("minFrequency", old, minFrequency);
	}

	@Override
	public Frequency getMaxFrequency() {
		return wrap(getCastorObject().getMaxFrequency());
	}

	@Override
	public void setMaxFrequency(Frequency maxFrequency) {
		Frequency old = getMaxFrequency();
		getCastorObject().setMaxFrequency((FrequencyT) adopt(maxFrequency));
		firePropertyChange("maxFrequency", old, maxFrequency);
	}

	@Override
	public Flux getMinFlux() {
		return wrap(getCastorObject().getMinFlux());
	}

	@Override
	public void setMinFlux(Flux minFlux) {
		Flux old = getMinFlux();
		// The flux bounds are stored independently, just like the frequency bounds.
		getCastorObject().setMinFlux((FluxT) adopt(minFlux));
		firePropertyChange("minFlux", old, minFlux);
	}

	@Override
	public Flux getMaxFlux() {
		return wrap(getCastorObject().getMaxFlux());
	}

	@Override
	public void setMaxFlux(Flux maxFlux) {
		Flux old = getMaxFlux();
		getCastorObject().setMaxFlux((FluxT) adopt(maxFlux));
		firePropertyChange("maxFlux", old, maxFlux);
	}

	@Override
	public Time getMinTimeSinceObserved() {
		return wrap(getCastorObject().getMinTimeSinceObserved());
	}

	@Override
	public void setMinTimeSinceObserved(Time minTimeSinceObserved) {
		Time old = getMinTimeSinceObserved();
		// The observation-age bounds are stored independently, just like the flux bounds.
		getCastorObject().setMinTimeSinceObserved((TimeT) adopt(minTimeSinceObserved));
		firePropertyChange("minTimeSinceObserved", old, minTimeSinceObserved);
	}

	@Override
	public Time getMaxTimeSinceObserved() {
		return wrap(getCastorObject().getMaxTimeSinceObserved());
	}

	@Override
	public void setMaxTimeSinceObserved(Time maxTimeSinceObserved) {
		Time old = getMaxTimeSinceObserved();
		getCastorObject().setMaxTimeSinceObserved((TimeT) adopt(maxTimeSinceObserved));
		firePropertyChange("maxTimeSinceObserved", old, maxTimeSinceObserved);
	}

	@Override
	public int getMaxSources() {
		return getCastorObject().getMaxSources();
	}

	@Override
	public void setMaxSources(int maxSources) {
		int old = getMaxSources();
		// The count is stored as given, and the event carries the previous count as a boxed int.
		getCastorObject().setMaxSources(maxSources);
		firePropertyChange("maxSources", old, maxSources);
	}
}
