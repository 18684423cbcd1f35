package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.QuerySourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A query for calibrator sources, by intended use, around a centre.
 */
public class QuerySource extends BusinessObject {

	/** Intended use: atmospheric calibration. */
	public static final String INTENDEDUSE_ATMOSPHERIC = "Atmospheric";

	public QuerySource(QuerySourceT castorObject) {
		super(castorObject);
	}
}
