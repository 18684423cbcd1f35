package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a query for calibrator sources.
 */
public class QuerySourceT implements Serializable {

	private static final long serialVersionUID = 1L;
}
