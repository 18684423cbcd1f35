/*
 * Wraps a SchedulingConstraintsT bean. The two angular resolutions and the representative
 * frequency are stored through adopt. The nominal configuration array is copied both when it is
 * read and when it is written. The representative target is kept only as a part reference, and
 * each read looks it up again through the parent SchedBlock.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedulingConstraintsT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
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

	@Override
	public SchedulingConstraintsT getCastorObject() {
		return (SchedulingConstraintsT) super.getCastorObject();
	}

	/** Creates constraints with zero angular resolutions and representative frequency. */
	static SchedulingConstraints createSchedulingConstraints() {
		SchedulingConstraints constraints = new SchedulingConstraints(new SchedulingConstraintsT());
		// initAsNew runs before the three values are set, and they are adopted through the new
		// object itself, so they belong to it.
		constraints.initAsNew();
		SchedulingConstraintsT bean = constraints.getCastorObject();
		bean.setMinAcceptableAngResolution((AngleT) constraints.adopt(Angle.createAngle()));
		bean.setMaxAcceptableAngResolution((AngleT) constraints.adopt(Angle.createAngle()));
		bean.setRepresentativeFrequency((FrequencyT) constraints.adopt(Frequency.createFrequency()));
		return constraints;
	}

	public Angle getMinAcceptableAngResolution() {
		return wrap(getCastorObject().getMinAcceptableAngResolution());
	}

	public void setMinAcceptableAngResolution(Angle resolution) {
		Angle old = getMinAcceptableAngResolution();
		getCastorObject().setMinAcceptableAngResolution((AngleT) adopt(resolution));
		firePropertyChange("minAcceptableAngResolution", old, resolution);
	}

	public Angle getMaxAcceptableAngResolution() {
		return wrap(getCastorObject().getMaxAcceptableAngResolution());
	}

	public void setMaxAcceptableAngResolution(Angle resolution) {
		Angle old = getMaxAcceptableAngResolution();
		getCastorObject().setMaxAcceptableAngResolution((AngleT) adopt(resolution));
		firePropertyChange("maxAcceptableAngResolution", old, resolution);
	}

	/** The names of the array configurations the block is meant for. */
	public String[] getNominalConfiguration() {
		String[] configurations = getCastorObject().getNominalConfiguration();
		// A missing array gives an empty one rather than null. The clone means a caller who
		// changes the returned array leaves the bean unchanged.
		return configurations == null ? new String[0] : configurations.clone();
	}

	public Target getRepresentativeTarget() {
		// The lookup returns null when there is no parent, when the reference is null, or when no
		// target of the block has the referenced part ID. For example, a reference to a part ID
		// the block's target list lacks gives null.
		SchedBlock sb = (SchedBlock) getParent();
		return sb == null ? null : sb.findTarget(getCastorObject().getRepresentativeTargetRef());
	}

	public Frequency getRepresentativeFrequency() {
		return wrap(getCastorObject().getRepresentativeFrequency());
	}

	public void setNominalConfiguration(String[] configurations) {
		String[] old = getNominalConfiguration();
		// The old value is taken first, so a null argument makes clone throw NullPointerException
		// before the bean changes.
		getCastorObject().setNominalConfiguration(configurations.clone());
		firePropertyChange("nominalConfiguration", old, configurations);
	}

	/** Makes a target of the block its representative target. */
	public void setRepresentativeTarget(Target target) {
		Target old = getRepresentativeTarget();
		// Only the target's part reference is stored here, and SchedBlock.remove clears it again
		// when that target is removed.
		getCastorObject().setRepresentativeTargetRef(target.getEntityPartReference());
		firePropertyChange("representativeTarget", old, target);
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		Frequency old = getRepresentativeFrequency();
		getCastorObject().setRepresentativeFrequency((FrequencyT) adopt(representativeFrequency));
		firePropertyChange("representativeFrequency", old, representativeFrequency);
	}
}
