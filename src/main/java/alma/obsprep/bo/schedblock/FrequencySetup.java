package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * The frequency setup of a spectral spec: receiver band, rest frequency and basebands.
 */
public class FrequencySetup extends BusinessObject {

	/** Name of receiver band 3. */
	public static final String RECEIVERBAND_ALMA_RB_03 = "ALMA_RB_03";

	public FrequencySetup(FrequencySetupT castorObject) {
		super(castorObject);
	}

	@Override
	public FrequencySetupT getCastorObject() {
		return (FrequencySetupT) super.getCastorObject();
	}

	/** A new frequency setup has a zero rest frequency and no basebands. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Runs after the base defaults are set, so that getRestFrequency has a value to wrap on a
		// new setup.
		getCastorObject().setRestFrequency((FrequencyT) adopt(Frequency.createFrequency()));
	}

	public static FrequencySetup createFrequencySetup() {
		FrequencySetup setup = new FrequencySetup(new FrequencySetupT());
		setup.initAsNew();
		return setup;
	}

	/** The names of the receiver bands a frequency setup can use. */
	public static String[] getKnownReceiverBandList() {
		// A fixed list of ten names, not read from the telescope configuration: i = 0 gives
		// "ALMA_RB_01", i = 9 gives "ALMA_RB_10".
		String[] bands = new String[10];
		for (int i = 0; i < bands.length; i++) {
			bands[i] = String.format("ALMA_RB_%02d", i + 1);
		}
		return bands;
	}

	public void setReceiverBand(String receiverBand) {
		String old = getCastorObject().getReceiverBand();
		getCastorObject().setReceiverBand(receiverBand);
		firePropertyChange("receiverBand", old, receiverBand);
	}

	public void setRestFrequency(Frequency restFrequency) {
		// The old value is read before the binding changes, so listeners of the change event get
		// both the replaced and the new frequency.
		Frequency old = wrap(getCastorObject().getRestFrequency());
		getCastorObject().setRestFrequency((FrequencyT) adopt(restFrequency));
		firePropertyChange("restFrequency", old, restFrequency);
	}

	public void setTransitionName(String transitionName) {
		String old = getCastorObject().getTransitionName();
		getCastorObject().setTransitionName(transitionName);
		firePropertyChange("transitionName", old, transitionName);
	}

	/** @return the basebands of this setup. */
	public BaseBandSpecification[] getBaseBandSpecification() {
		// A new array on each call; changing it leaves the setup as it is. Add basebands with
		// addBaseBandSpecification.
		return getCastorObject().getBaseBandSpecification().stream().map(b -> (BaseBandSpecification) wrap(b))
				.toArray(BaseBandSpecification[]::new);
	}

	/** Adds a baseband to this setup. */
	void addBaseBandSpecification(BaseBandSpecification baseBand) {
		getCastorObject().getBaseBandSpecification().add((BaseBandSpecificationT) adopt(baseBand));
		// The old value is null because an item is added and nothing is replaced.
		firePropertyChange("baseBandSpecification", null, baseBand);
	}

	/** The name of the receiver band, e.g. "ALMA_RB_07". */
	public String getReceiverBand() {
		return getCastorObject().getReceiverBand();
	}

	public Frequency getRestFrequency() {
		return wrap(getCastorObject().getRestFrequency());
	}

	public String getTransitionName() {
		return getCastorObject().getTransitionName();
	}

	/** The first local oscillator, in the sky frame; null when none is set. */
	public Frequency getLO1Frequency() {
		return wrap(getCastorObject().getLo1Frequency());
	}

	public void setLO1Frequency(Frequency lo1Frequency) {
		Frequency old = getLO1Frequency();
		getCastorObject().setLo1Frequency((FrequencyT) adopt(lo1Frequency));
		firePropertyChange("lO1Frequency", old, lo1Frequency);
	}

	/** The velocity frame the sky frequencies were computed for, e.g. "lsrk". */
	public void setDopplerReference(String dopplerReference) {
		String old = getCastorObject().getDopplerReference();
		getCastorObject().setDopplerReference(dopplerReference);
		firePropertyChange("dopplerReference", old, dopplerReference);
	}
}
