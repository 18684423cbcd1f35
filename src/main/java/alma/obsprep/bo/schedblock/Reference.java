package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * A reference (off-source) position of a field source, with its integration and cycle times.
 */
public class Reference extends BusinessObject {

	public Reference(ReferenceT castorObject) {
		super(castorObject);
	}

	public static Reference createReference() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Reference deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	public void setReferenceCoordinates(SkyCoordinates referenceCoordinates) {
		throw new UnsupportedOperationException("gap");
	}

	public void setIntegrationTime(Time integrationTime) {
		throw new UnsupportedOperationException("gap");
	}

	public void setCycleTime(Time cycleTime) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSubScanDuration(Time subScanDuration) {
		throw new UnsupportedOperationException("gap");
	}
}
