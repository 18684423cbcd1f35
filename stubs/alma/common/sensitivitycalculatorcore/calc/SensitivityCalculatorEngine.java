package alma.common.sensitivitycalculatorcore.calc;

import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereData;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Gives each array's sensitivity for its integration time, or the time for its sensitivity.
 */
public class SensitivityCalculatorEngine {

	private double array12MBeamsizeInArcsecs;

	private double array7MBeamsizeInArcsecs;

	private double tpBeamsizeInArcsecs;

	private double array12MSensitivityInJ;

	private double array7MSensitivityInJ;

	private double tpSensitivityInJ;

	private int num12MAntennas;

	private int num7MAntennas;

	private int numTPAntennas;

	private Polarization polarization;

	private double raDec;

	private BasicReceiverBand receiverBand;

	private String waterVapourChoiceType;

	private double array12MIntegrationTimeInSecs;

	private double array7MIntegrationTimeInSecs;

	private double tpIntegrationTimeInSecs;

	private double observingFrequencyInGHZ;

	private double bandwidth;

	private String waterVapourColumnDensity;

	public double get12MBeamsizeInArcsecs() {
		return array12MBeamsizeInArcsecs;
	}

	public void set12MBeamsizeInArcsecs(double array12MBeamsizeInArcsecs) {
		this.array12MBeamsizeInArcsecs = array12MBeamsizeInArcsecs;
	}

	public double get7MBeamsizeInArcsecs() {
		return array7MBeamsizeInArcsecs;
	}

	public void set7MBeamsizeInArcsecs(double array7MBeamsizeInArcsecs) {
		this.array7MBeamsizeInArcsecs = array7MBeamsizeInArcsecs;
	}

	public double getTPBeamsizeInArcsecs() {
		return tpBeamsizeInArcsecs;
	}

	public void setTPBeamsizeInArcsecs(double tpBeamsizeInArcsecs) {
		this.tpBeamsizeInArcsecs = tpBeamsizeInArcsecs;
	}

	public double get12MSensitivityInJ() {
		return array12MSensitivityInJ;
	}

	public void set12MSensitivityInJ(double array12MSensitivityInJ) {
		this.array12MSensitivityInJ = array12MSensitivityInJ;
	}

	public double get7MSensitivityInJ() {
		return array7MSensitivityInJ;
	}

	public void set7MSensitivityInJ(double array7MSensitivityInJ) {
		this.array7MSensitivityInJ = array7MSensitivityInJ;
	}

	public double getTPSensitivityInJ() {
		return tpSensitivityInJ;
	}

	public void setTPSensitivityInJ(double tpSensitivityInJ) {
		this.tpSensitivityInJ = tpSensitivityInJ;
	}

	public int getNum12MAntennas() {
		return num12MAntennas;
	}

	public void setNum12MAntennas(int num12MAntennas) {
		this.num12MAntennas = num12MAntennas;
	}

	public int getNum7MAntennas() {
		return num7MAntennas;
	}

	public void setNum7MAntennas(int num7MAntennas) {
		this.num7MAntennas = num7MAntennas;
	}

	public int getNumTPAntennas() {
		return numTPAntennas;
	}

	public void setNumTPAntennas(int numTPAntennas) {
		this.numTPAntennas = numTPAntennas;
	}

	public Polarization getPolarization() {
		return polarization;
	}

	public void setPolarization(Polarization polarization) {
		this.polarization = polarization;
	}

	public double getRaDec() {
		return raDec;
	}

	public void setRaDec(double raDec) {
		this.raDec = raDec;
	}

	/**
	 * The receiver band covering the observing frequency, else the one set.
	 */
	public BasicReceiverBand getReceiverBand() {
		BasicReceiverBand covering = BasicReceiverBand.getReceiverBand(observingFrequencyInGHZ);
		return covering != null ? covering : receiverBand;
	}

	public void setReceiverBand(BasicReceiverBand receiverBand) {
		this.receiverBand = receiverBand;
	}

	public String getWaterVapourChoiceType() {
		return waterVapourChoiceType;
	}

	public void setWaterVapourChoiceType(String waterVapourChoiceType) {
		this.waterVapourChoiceType = waterVapourChoiceType;
	}

	public double get12MIntegrationTimeInSecs() {
		return array12MIntegrationTimeInSecs;
	}

	public void set12MIntegrationTimeInSec(double array12MIntegrationTimeInSecs) {
		this.array12MIntegrationTimeInSecs = array12MIntegrationTimeInSecs;
	}

	public double get7MIntegrationTimeInSecs() {
		return array7MIntegrationTimeInSecs;
	}

	public void set7MIntegrationTimeInSec(double array7MIntegrationTimeInSecs) {
		this.array7MIntegrationTimeInSecs = array7MIntegrationTimeInSecs;
	}

	public double getTPIntegrationTimeInSecs() {
		return tpIntegrationTimeInSecs;
	}

	public void setTPIntegrationTimeInSec(double tpIntegrationTimeInSecs) {
		this.tpIntegrationTimeInSecs = tpIntegrationTimeInSecs;
	}

	public double getObservingFrequencyInGHZ() {
		return observingFrequencyInGHZ;
	}

	public void setObservingFrequencyInGHZ(double observingFrequencyInGHZ) {
		this.observingFrequencyInGHZ = observingFrequencyInGHZ;
	}

	/**
	 * Bandwidth in GHz.
	 */
	public double getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(double bandwidth) {
		this.bandwidth = bandwidth;
	}

	/**
	 * The water vapour column density chosen by the user (a column of the atmosphere table), null
	 * for the automatic choice.
	 */
	public void setWaterVapourColumnDensity(String waterVapourColumnDensity) {
		this.waterVapourColumnDensity = waterVapourColumnDensity;
	}

	/** Water vapour choice type: the column follows from frequency and declination. */
	public static final String WATER_VAPOUR_AUTOMATIC = "Automatic Choice";

	/** Water vapour choice type: the column chosen by the user. */
	public static final String WATER_VAPOUR_MANUAL = "Manual Choice";

	/** Latitude of the site in degrees. */
	public static final double SITE_LATITUDE = -23.022886;

	private static final double BOLTZMANN = 1.380649e-23;

	private static final double JANSKY = 1e-26;

	/** Ambient temperature (K), forward efficiency, quantization and correlator efficiencies. */
	private static final double T_AMB = 270.0, ETA_FORWARD = 0.95, ETA_Q = 0.96, ETA_CORR = 0.88;

	/**
	 * true if the water vapour column is chosen from frequency and declination.
	 */
	public boolean isWaterVapourAutoChoice() {
		return !WATER_VAPOUR_MANUAL.equals(waterVapourChoiceType);
	}

	/**
	 * The water vapour column density actually used in the calculations: the chosen one, or with
	 * the automatic choice the octile the receiver band is usually observed in, one octile drier
	 * for a source that transits below 50 degrees elevation.
	 */
	public String gettrueWaterVapourColumnDensity() {
		return AtmosphereData.getPwvLabel(pwvIndex());
	}

	private int pwvIndex() {
		if (!isWaterVapourAutoChoice() && waterVapourColumnDensity != null) {
			for (int i = 0; i < AtmosphereData.getPwvCount(); i++) {
				if (AtmosphereData.getPwvLabel(i).equals(waterVapourColumnDensity)) {
					return i;
				}
			}
		}
		return automaticPwvIndex(observingFrequencyInGHZ, raDec, receiverBand);
	}

	/**
	 * Index of the water vapour octile assumed for a frequency (GHz) and declination (deg): that of
	 * the band covering the frequency (else of the given band, else the wettest), one octile drier
	 * for a source that transits below 50 degrees elevation.
	 */
	public static int automaticPwvIndex(double frequencyInGHz, double declination, BasicReceiverBand band) {
		BasicReceiverBand covering = BasicReceiverBand.getReceiverBand(frequencyInGHz);
		int index = covering != null ? covering.getOctile() : band != null ? band.getOctile() : AtmosphereData.getPwvCount() - 1;
		return transitElevation(declination) < 50.0 ? Math.max(0, index - 1) : index;
	}

	private static double transitElevation(double declination) {
		return 90.0 - Math.abs(declination - SITE_LATITUDE);
	}

	/**
	 * Atmosphere data at the observing frequency for the water vapour column used.
	 */
	public AtmosphereData getAtmData() {
		return AtmosphereData.lookup(observingFrequencyInGHZ, pwvIndex());
	}

	/**
	 * Receiver temperature in K at the observing frequency.
	 */
	public double getTrx() {
		return BasicReceiverBand.getReceiverBand(observingFrequencyInGHZ).getTrx();
	}

	/**
	 * Sky temperature in K at the elevation of the source, null if the frequency is outside the
	 * atmosphere table or no receiver band covers it.
	 */
	public Double getTskyEl() {
		AtmosphereData atm = getAtmData();
		if (atm == null || BasicReceiverBand.getReceiverBand(observingFrequencyInGHZ) == null) {
			return null;
		}
		double el = Math.max(transitElevation(raDec), 0.0);
		return AtmosphereData.T_ATM * (1 - Math.exp(-atm.getTau() / Math.sin(Math.toRadians(el))));
	}

	/**
	 * System temperature in K, null if the source is never visible:
	 * Tsys = (1 + g) / (etaF e^(-tau A)) (Trx + etaF Tsky + (1 - etaF) Tamb), A the airmass at transit.
	 */
	public Double getTsysInKelvin() {
		Double tsky = getTskyEl();
		double el = transitElevation(raDec);
		if (tsky == null || el <= 0.0) {
			return null;
		}
		BasicReceiverBand band = BasicReceiverBand.getReceiverBand(observingFrequencyInGHZ);
		double transmission = Math.exp(-getAtmData().getTau() / Math.sin(Math.toRadians(el)));
		return (1 + band.getSidebandGainRatio()) / (ETA_FORWARD * transmission)
				* (band.getTrx() + ETA_FORWARD * tsky + (1 - ETA_FORWARD) * T_AMB);
	}

	/**
	 * Computes the integration times of the arrays from their sensitivities; arrays without
	 * antennas or without a sensitivity get no time.
	 */
	public void calcIntegration() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
		double tsys = prepare();
		array12MIntegrationTimeInSecs = time(tsys, array12MSensitivityInJ, num12MAntennas, 12.0, false);
		array7MIntegrationTimeInSecs = time(tsys, array7MSensitivityInJ, num7MAntennas, 7.0, false);
		tpIntegrationTimeInSecs = time(tsys, tpSensitivityInJ, numTPAntennas, 12.0, true);
	}

	/**
	 * Computes the sensitivities of the arrays from their integration times with the radiometer
	 * equation; arrays without antennas or without a time get no sensitivity.
	 */
	public void calcSensitivity() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
		double tsys = prepare();
		array12MSensitivityInJ = sensitivity(tsys, array12MIntegrationTimeInSecs, num12MAntennas, 12.0, false);
		array7MSensitivityInJ = sensitivity(tsys, array7MIntegrationTimeInSecs, num7MAntennas, 7.0, false);
		tpSensitivityInJ = sensitivity(tsys, tpIntegrationTimeInSecs, numTPAntennas, 12.0, true);
	}

	/**
	 * @return the system temperature
	 */
	private double prepare() throws InvalidFrequencyException, SourceNeverVisibleException {
		if (getTskyEl() == null) {
			throw new InvalidFrequencyException();
		}
		Double tsys = getTsysInKelvin();
		if (tsys == null) {
			throw new SourceNeverVisibleException();
		}
		return tsys;
	}

	/**
	 * Sensitivity in Jy reached with time t (s): 2 k Tsys / (etaQ etaC etaA Ageom sqrt(B np Dnu t)),
	 * B the number of baselines counted twice, N(N-1), for an interferometer and the number of
	 * antennas N for total power.
	 */
	private double sensitivity(double tsys, double t, int antennas, double diameter, boolean totalPower) {
		double b = totalPower ? antennas : antennas * (antennas - 1.0);
		if (b <= 0 || t <= 0) {
			return 0.0;
		}
		return perSqrtSecond(tsys, diameter) / Math.sqrt(b * polarization.getCount() * bandwidth * 1e9 * t);
	}

	/** The inverse of {@link #sensitivity}: the time (s) that reaches the sensitivity s (Jy). */
	private double time(double tsys, double s, int antennas, double diameter, boolean totalPower) {
		double b = totalPower ? antennas : antennas * (antennas - 1.0);
		if (b <= 0 || s <= 0) {
			return 0.0;
		}
		double q = perSqrtSecond(tsys, diameter) / s;
		return q * q / (b * polarization.getCount() * bandwidth * 1e9);
	}

	/**
	 * 2 k Tsys / (etaQ etaC etaA Ageom) in Jy, with the aperture efficiency of a dish of 25 micron
	 * rms surface error, 0.72 exp(-(4 pi sigma / lambda)^2).
	 */
	private double perSqrtSecond(double tsys, double diameter) {
		double lambda = 299792458.0 / (observingFrequencyInGHZ * 1e9);
		double etaA = 0.72 * Math.exp(-Math.pow(4 * Math.PI * 25e-6 / lambda, 2));
		double area = Math.PI * diameter * diameter / 4;
		return 2 * BOLTZMANN * tsys / (ETA_Q * ETA_CORR * etaA * area) / JANSKY;
	}
}
