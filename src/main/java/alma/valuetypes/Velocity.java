package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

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

	/** @param castorObject the bean holding the velocity. */
	public Velocity(VelocityT castorObject) {
		super(castorObject);
	}

	/** @return a new velocity of 0 km/s. */
	public static Velocity createVelocity() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the reference systems a velocity may be given in. */
	public static String[] getKnownReferenceSystemList() {
		throw new UnsupportedOperationException("gap");
	}

	public Speed getCenterVelocity() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCenterVelocity(Speed centerVelocity) {
		throw new UnsupportedOperationException("gap");
	}

	public String getReferenceSystem() {
		throw new UnsupportedOperationException("gap");
	}

	public void setReferenceSystem(String referenceSystem) {
		throw new UnsupportedOperationException("gap");
	}

	public String getDopplerCalcType() {
		throw new UnsupportedOperationException("gap");
	}

	public void setDopplerCalcType(String dopplerCalcType) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the sky frequency of the given rest frequency for a source moving with this velocity. */
	public Frequency dopplerShift(Frequency restFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the rest frequency of the given sky frequency for a source moving with this velocity. */
	public Frequency reverseShift(Frequency skyFrequency) {
		throw new UnsupportedOperationException("gap");
	}
}
