package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of science observing parameters.
 */
public class ScienceParametersT extends ObservingParametersT {

	private static final long serialVersionUID = 1L;
}
