package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The constraints under which a scheduling block may be executed.
 */
public class SchedulingConstraints extends BusinessObject {

	public SchedulingConstraints(SchedulingConstraintsT castorObject) {
		super(castorObject);
	}

	public Angle getMinAcceptableAngResolution() {
		throw new UnsupportedOperationException("gap");
	}

	public void setMinAcceptableAngResolution(Angle resolution) {
		throw new UnsupportedOperationException("gap");
	}

	public Angle getMaxAcceptableAngResolution() {
		throw new UnsupportedOperationException("gap");
	}

	public void setMaxAcceptableAngResolution(Angle resolution) {
		throw new UnsupportedOperationException("gap");
	}

	/** The names of the array configurations the block is meant for. */
	public String[] getNominalConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	public Target getRepresentativeTarget() {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getRepresentativeFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
