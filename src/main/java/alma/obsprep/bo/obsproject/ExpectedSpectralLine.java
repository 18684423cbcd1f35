package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ExpectedSpectralLine: a line the PI expects inside a science spectral window.
 */
public class ExpectedSpectralLine extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ExpectedSpectralLine(ExpectedSpectralLineT castorObject) {
		super(castorObject);
	}

	@Override
	public ExpectedSpectralLineT getCastorObject() {
		// The cast always holds, since the only constructor takes an ExpectedSpectralLineT.
		return (ExpectedSpectralLineT) super.getCastorObject();
	}

	/**
	 * @return a new expected line holding the data of the given catalogue line
	 */
	public static ExpectedSpectralLine createExpectedSpectralLine(alma.obsprep.services.experts.spectralline.SpectralLine line) {
		ExpectedSpectralLine expected = new ExpectedSpectralLine(new ExpectedSpectralLineT());
		expected.initAsNew();
		// A catalogue line may have no id; it is then stored as null, because calling toString on
		// the missing id would throw.
		expected.getCastorObject().setSpatalogId(line.getLineId() == null ? null : line.getLineId().toString());
		expected.getCastorObject().setTransition(line.getDescription());
		// The rest frequency is taken as the bean of the line's frequency value. The cast narrows
		// it to the frequency bean type the setter takes.
		expected.getCastorObject().setRestFrequency((alma.entity.xmlbinding.valuetypes.FrequencyT) line.getFrequency().getCastorObject());
		return expected;
	}

	/**
	 * @return the Splatalogue id of the line, or null or empty when there is none
	 */
	public String getSpatalogId() {
		return getCastorObject().getSpatalogId();
	}

	/**
	 * @return the transition name of the line
	 */
	public String getTransition() {
		return getCastorObject().getTransition();
	}
}
