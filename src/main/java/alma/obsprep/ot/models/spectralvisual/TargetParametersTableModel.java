package alma.obsprep.ot.models.spectralvisual;

/**
 * Table model of the target parameters of a science goal, for the spectral view.
 */
public class TargetParametersTableModel {

	public TargetParametersTableModel(Object document) {
		throw new UnsupportedOperationException("gap");
	}

	public void setDocument(Object document) {
		throw new UnsupportedOperationException("gap");
	}
}
