package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.OverlaidSpectralLineT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.services.experts.spectralline.SpectralLine;

/**
 * OverlaidSpectralLine: a catalogue line drawn over the spectral setup display.
 */
public class OverlaidSpectralLine extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public OverlaidSpectralLine(OverlaidSpectralLineT castorObject) {
		super(castorObject);
	}

	@Override
	public OverlaidSpectralLineT getCastorObject() {
		// The cast always holds, since the only constructor takes an OverlaidSpectralLineT.
		return (OverlaidSpectralLineT) super.getCastorObject();
	}

	/**
	 * @return a new overlaid line holding the data of the given catalogue line
	 */
	public static OverlaidSpectralLine createOverlaidLine(SpectralLine line) {
		OverlaidSpectralLine overlaid = new OverlaidSpectralLine(new OverlaidSpectralLineT());
		overlaid.initAsNew();
		// A catalogue line may have no id; it is then stored as null, because calling toString on
		// the missing id would throw.
		overlaid.getCastorObject().setSpatalogId(line.getLineId() == null ? null : line.getLineId().toString());
		overlaid.getCastorObject().setTransition(line.getDescription());
		// The rest frequency is taken as the bean of the line's frequency value. The cast narrows
		// it to the frequency bean type.
		overlaid.getCastorObject().setRestFrequency((alma.entity.xmlbinding.valuetypes.FrequencyT) line.getFrequency().getCastorObject());
		return overlaid;
	}

	/**
	 * @return the Splatalogue id of the line, or null or empty when there is none
	 */
	public String getSpatalogId() {
		return getCastorObject().getSpatalogId();
	}
}
