/*
 * Extends the observing parameters with the integration time on source, held as an IntTimeSourceT
 * value with its own content and unit.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;

/**
 * Castor bean of science observing parameters.
 */
public class ScienceParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;

	private IntTimeSourceT integrationTime;

	public IntTimeSourceT getIntegrationTime() {
		return integrationTime;
	}

	public void setIntegrationTime(IntTimeSourceT integrationTime) {
		this.integrationTime = integrationTime;
	}
}
