package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.entity.xmlbinding.valuetypes.SpeedT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.Arrays;

/**
 * Velocity: the velocity of a source: a centre velocity, the reference system it is measured
 * in, and the Doppler convention that relates it to frequency.
 */
public class Velocity extends BusinessObject {

	public static final String REFERENCESYSTEM_LSRK = "lsrk";
	public static final String REFERENCESYSTEM_TOPO = "topo";
	public static final String REFERENCESYSTEM_BAR = "bar";
	public static final String REFERENCESYSTEM_HEL = "hel";
	public static final String DOPPLERCALCTYPE_RADIO = "RADIO";
	public static final String DOPPLERCALCTYPE_OPTICAL = "OPTICAL";
	public static final String DOPPLERCALCTYPE_RELATIVISTIC = "RELATIVISTIC";

	/** The speed of light in km/s. */
	public static final double SPEED_OF_LIGHT_KM_S = 299792.458;

	/**
	 * These are the only values setDopplerCalcType accepts.
	 */
	private static final String[] DOPPLERCALCTYPES = {DOPPLERCALCTYPE_RADIO, DOPPLERCALCTYPE_OPTICAL, DOPPLERCALCTYPE_RELATIVISTIC};

	/** @param castorObject the bean holding the velocity. */
	public Velocity(VelocityT castorObject) {
		super(castorObject);
	}

	@Override
	public VelocityT getCastorObject() {
		return (VelocityT) super.getCastorObject();
	}

	/** A new velocity is 0 km/s in the LSRK frame, radio convention. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// createVelocity relies on these defaults. A velocity built straight from a bean does not
		// get them.
		setCenterVelocity(Speed.createSpeed(0.0, Speed.UNIT_KM_S));
		setReferenceSystem(REFERENCESYSTEM_LSRK);
		setDopplerCalcType(DOPPLERCALCTYPE_RADIO);
	}

	/**
	 * @return the ratio of sky to rest frequency for this velocity (positive when receding), by
	 *         the Doppler convention: radio 1 - v/c, optical 1 / (1 + v/c), relativistic
	 *         sqrt((1 - v/c) / (1 + v/c)); a velocity without convention is taken as radio.
	 */
	private double skyToRestRatio() {
		// For example, 3000 km/s gives beta about 0.0100.
		double beta = getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S) / SPEED_OF_LIGHT_KM_S;
		String type = getDopplerCalcType();
		if (DOPPLERCALCTYPE_OPTICAL.equals(type)) {
			return 1.0 / (1.0 + beta);
		}
		if (DOPPLERCALCTYPE_RELATIVISTIC.equals(type)) {
			return Math.sqrt((1.0 - beta) / (1.0 + beta));
		}
		// Radio, and also a missing convention. With 3000 km/s the ratio is about 0.98999, so 100
		// GHz rest is seen at about 98.999 GHz.
		return 1.0 - beta;
	}

	/** @return a new velocity of 0 km/s. */
	public static Velocity createVelocity() {
		Velocity v = new Velocity(new VelocityT());
		v.initAsNew();
		return v;
	}

	/** @return the reference systems a velocity may be given in. */
	public static String[] getKnownReferenceSystemList() {
		// A new array on each call, so callers may change it without effect on later calls.
		return new String[] {REFERENCESYSTEM_LSRK, REFERENCESYSTEM_TOPO, REFERENCESYSTEM_BAR, REFERENCESYSTEM_HEL};
	}

	public Speed getCenterVelocity() {
		return wrap(getCastorObject().getCenterVelocity());
	}

	public void setCenterVelocity(Speed centerVelocity) {
		Speed old = getCenterVelocity();
		getCastorObject().setCenterVelocity((SpeedT) adopt(centerVelocity));
		firePropertyChange("centerVelocity", old, centerVelocity);
	}

	public String getReferenceSystem() {
		return getCastorObject().getReferenceSystem();
	}

	public void setReferenceSystem(String referenceSystem) {
		String old = getReferenceSystem();
		getCastorObject().setReferenceSystem(referenceSystem);
		firePropertyChange("referenceSystem", old, referenceSystem);
	}

	public String getDopplerCalcType() {
		return getCastorObject().getDopplerCalcType();
	}

	public void setDopplerCalcType(String dopplerCalcType) {
		// Null and any other string are rejected before the bean is touched, so no change and no
		// event happen on failure.
		if (!Arrays.asList(DOPPLERCALCTYPES).contains(dopplerCalcType)) {
			throw new IllegalArgumentException("Unknown Doppler type '" + dopplerCalcType + "', expected one of " + Arrays.toString(DOPPLERCALCTYPES));
		}
		String old = getDopplerCalcType();
		getCastorObject().setDopplerCalcType(dopplerCalcType);
		firePropertyChange("dopplerCalcType", old, dopplerCalcType);
	}

	/** @return the sky frequency of the given rest frequency for a source moving with this velocity. */
	public Frequency dopplerShift(Frequency restFrequency) {
		// A positive (receding) velocity lowers the frequency, since the ratio is below 1.
		return restFrequency.multiply(skyToRestRatio());
	}

	/** @return the rest frequency of the given sky frequency for a source moving with this velocity. */
	public Frequency reverseShift(Frequency skyFrequency) {
		// This divides by the same ratio dopplerShift multiplies by, so for one velocity and
		// convention the two undo each other.
		return skyFrequency.divide(skyToRestRatio());
	}
}
