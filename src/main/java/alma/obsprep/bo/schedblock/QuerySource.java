/*
 * Calibrator-query settings of a scheduling block, kept in a QuerySourceT: the intended use,
 * centre, search radius, frequency bounds and minimum flux. The createQuerySource factory builds
 * new queries: it runs initAsNew, then sets the intended use, switches the query on and allows one
 * source. Each value setter reads the old value through its getter, adopts the new value object
 * into the castor tree, and fires a property change named after the field.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.QuerySourceT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;

/**
 * A query for calibrator sources, by intended use, around a centre: when the block is executed
 * the calibrator catalogue is searched within the radius, over the frequency range, for sources
 * at least as bright as the minimum flux.
 */
public class QuerySource extends BusinessObject {

	/** Intended use: atmospheric calibration. */
	public static final String INTENDEDUSE_ATMOSPHERIC = "Atmospheric";

	public QuerySource(QuerySourceT castorObject) {
		super(castorObject);
	}

	@Override
	public QuerySourceT getCastorObject() {
		return (QuerySourceT) super.getCastorObject();
	}

	/** A new query for the given use, taking the best source found. */
	public static QuerySource createQuerySource(String intendedUse) {
		QuerySource query = new QuerySource(new QuerySourceT());
		query.initAsNew();
		// The intended use is stored as the string given, for example INTENDEDUSE_ATMOSPHERIC,
		// with no check against a known list.
		query.getCastorObject().setIntendedUse(intendedUse);
		// These values are set after initAsNew, so they are the ones a new query starts with: the
		// query is in use and returns at most one source.
		query.getCastorObject().setUse(true);
		query.getCastorObject().setMaxSources(1);
		return query;
	}

	public String getIntendedUse() {
		return getCastorObject().getIntendedUse();
	}

	public SkyCoordinates getQueryCenter() {
		return wrap(getCastorObject().getQueryCenter());
	}

	public void setQueryCenter(SkyCoordinates queryCenter) {
		// The old centre is read before the write, so listeners can compare the previous and new
		// centre.
		SkyCoordinates old = getQueryCenter();
		getCastorObject().setQueryCenter((SkyCoordinatesT) adopt(queryCenter));
		firePropertyChange("queryCenter", old, queryCenter);
	}

	public Angle getSearchRadius() {
		return wrap(getCastorObject().getSearchRadius());
	}

	public void setSearchRadius(Angle searchRadius) {
		Angle old = getSearchRadius();
		getCastorObject().setSearchRadius((AngleT) adopt(searchRadius));
		firePropertyChange("searchRadius", old, searchRadius);
	}

	public Frequency getMinFrequency() {
		return wrap(getCastorObject().getMinFrequency());
	}

	public void setMinFrequency(Frequency minFrequency) {
		// Each frequency bound is set on its own, so a caller changing both bounds fires two
		// separate events.
		Frequency old = getMinFrequency();
		getCastorObject().setMinFrequency((FrequencyT) adopt(minFrequency));
		firePropertyChange("minFrequency", old, minFrequency);
	}

	public Frequency getMaxFrequency() {
		return wrap(getCastorObject().getMaxFrequency());
	}

	public void setMaxFrequency(Frequency maxFrequency) {
		Frequency old = getMaxFrequency();
		getCastorObject().setMaxFrequency((FrequencyT) adopt(maxFrequency));
		firePropertyChange("maxFrequency", old, maxFrequency);
	}

	public Flux getMinFlux() {
		return wrap(getCastorObject().getMinFlux());
	}

	public void setMinFlux(Flux minFlux) {
		// The minimum flux is adopted and cast to FluxT, like the other value objects of this
		// query.
		Flux old = getMinFlux();
		getCastorObject().setMinFlux((FluxT) adopt(minFlux));
		firePropertyChange("minFlux", old, minFlux);
	}
}
