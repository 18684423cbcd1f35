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
 * SensitivityCalculatorEngine.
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

	public BasicReceiverBand getReceiverBand() {
		return receiverBand;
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

	/**
	 * true if the water vapour column is chosen from frequency and declination.
	 */
	public boolean isWaterVapourAutoChoice() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The water vapour column density actually used in the calculations.
	 */
	public String gettrueWaterVapourColumnDensity() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Atmosphere data at the observing frequency for the water vapour column used.
	 */
	public AtmosphereData getAtmData() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Receiver temperature in K at the observing frequency.
	 */
	public double getTrx() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sky temperature in K at the elevation of the source, null if the frequency is outside the
	 * atmosphere table.
	 */
	public Double getTskyEl() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * System temperature in K, null if the source is never visible.
	 */
	public Double getTsysInKelvin() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Computes the integration times of the arrays from their sensitivities.
	 */
	public void calcIntegration() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Computes the sensitivities of the arrays from their integration times.
	 */
	public void calcSensitivity() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
		throw new UnsupportedOperationException("gap");
	}
}
