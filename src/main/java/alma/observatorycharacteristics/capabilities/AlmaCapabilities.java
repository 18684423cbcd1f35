package alma.observatorycharacteristics.capabilities;

import alma.observatorycharacteristics.configuration.AntennaAssignment.AntennasAssignedToBand;
import alma.observatorycharacteristics.configuration.ArrayType;
import alma.observatorycharacteristics.configuration.FrequencyList;
import alma.observatorycharacteristics.configuration.OTConfiguration.TelescopeCapabilities;
import alma.observatorycharacteristics.configuration.OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies.VLBIFrequency;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.configuration.PrincipalALMAArrayType;
import alma.observatorycharacteristics.configuration.ValidBandTag;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * AlmaCapabilities: what the telescope offers in the current cycle (receiver bands, standard
 * frequencies, antennas), read from the configuration XML.
 */
public class AlmaCapabilities {

	/**
	 * Guarded by the class lock of the synchronized static methods.
	 */
	private static AlmaCapabilities instance;

	private final TelescopeCapabilities capabilities;

	private AlmaCapabilities(TelescopeCapabilities capabilities) {
		this.capabilities = capabilities;
	}

	/** @return the capabilities of the configured cycle, read on first use. */
	public static synchronized AlmaCapabilities getInstance() {
		if (instance == null) {
			// The capabilities stay cached; a change of the Telescope property takes effect here
			// only after refreshCapabilities. If the read throws IllegalStateException, instance
			// stays null and the next call tries again.
			instance = new AlmaCapabilities(OTXMLConfigurationReader.read().getOTConfiguration().getTelescopeCapabilities());
		}
		return instance;
	}

	/** Drops the capabilities read so far; the next getInstance() reads them again. */
	public static synchronized void refreshCapabilities() {
		instance = null;
	}

	public boolean getIsFullPolarizationAllowed() {
		return capabilities.isFullPolarisationAllowed();
	}

	/** @return the receiver bands in which spectral scans are offered. */
	public List<ReceiverBand> getSpectralScanReceiverBands() {
		List<ReceiverBand> bands = new ArrayList<ReceiverBand>();
		// The element is optional. Without it no band offers spectral scans and the list is empty.
		if (capabilities.getSpectralScanReceiverBands() != null) {
			for (ValidBandTag tag : capabilities.getSpectralScanReceiverBands().getBand()) {
				bands.add(ReceiverBand.getReceiverBand(tag.value()));
			}
		}
		return bands;
	}

	/** @return the standard LO1 frequencies for single continuum. */
	public List<Frequency> getContinuumFrequencies() {
		return frequencies(capabilities.getStandardContinuumLO1Frequencies());
	}

	/** @return the standard LO1 frequencies for single continuum with full polarisation. */
	public List<Frequency> getPolarizationFrequencies() {
		return frequencies(capabilities.getStandardContinuumLO1PolarisationFrequencies());
	}

	/** @return the standard frequencies for solar observations. */
	public List<Frequency> getSolarFrequencies() {
		return frequencies(capabilities.getStandardSolarFrequencies());
	}

	/** @return the standard LO1 frequencies for VLBI, one per VLBI band. */
	public List<Frequency> getVLBIFrequencies() {
		List<Frequency> result = new ArrayList<Frequency>();
		for (VLBIFrequency f : vlbiFrequencies()) {
			result.add(frequency(f.getLO1Frequency().getValue(), f.getLO1Frequency().getUnit()));
		}
		return result;
	}

	/** @return the standard spectral window centre frequencies for VLBI in the given band. */
	public List<Frequency> getVLBISPWCentralFrequencies(int receiverBand) {
		List<Frequency> result = new ArrayList<Frequency>();
		for (VLBIFrequency f : vlbiFrequencies()) {
			// Bands are matched by number. Every entry for that band contributes, and a band with
			// no entry gives an empty list.
			if (f.getBand() == receiverBand) {
				for (alma.observatorycharacteristics.configuration.Frequency spw : f.getSPWFrequency()) {
					result.add(frequency(spw.getValue(), spw.getUnit()));
				}
			}
		}
		return result;
	}

	/**
	 * @return the number of antennas of the array that can observe in the receiver band of the
	 *         given setup; the nominal number when the setup has no receiver band yet.
	 */
	public int getNumAntennas(Array array, SpectralSetupParameters spectralSetup) {
		// A null setup counts as a setup without a band.
		ReceiverBand band = spectralSetup == null ? null : spectralSetup.getReceiverBand();
		if (band == null) {
			return getNominalNumAntennas(array);
		}
		PrincipalALMAArrayType type = principal(array);
		if (capabilities.getAntennaBandAssignment() != null) {
			for (AntennasAssignedToBand assigned : capabilities.getAntennaBandAssignment().getAntennasAssignedToBand()) {
				if (assigned.getBand() == band.getNumber()) {
					for (ArrayType a : assigned.getArray()) {
						if (a.getType() == type) {
							return a.getAntennas();
						}
					}
				}
			}
		}
		// A band or array that is not listed, or an absent assignment element, gives 0 antennas,
		// not the nominal number.
		return 0;
	}

	/** @return the nominal number of antennas of the array. */
	public int getNominalNumAntennas(Array array) {
		// Any array other than 12 m and 7 m is taken as total power, here and in principal(). A
		// null array throws NullPointerException.
		switch (array) {
		case ARRAY_12M:
			return capabilities.getNoOf12MAntennas().intValue();
		case ARRAY_7M:
			return capabilities.getNoOf7MAntennas().intValue();
		default:
			return capabilities.getNoOfTPAntennas().intValue();
		}
	}

	private static PrincipalALMAArrayType principal(Array array) {
		switch (array) {
		case ARRAY_12M:
			return PrincipalALMAArrayType.TWELVE_M;
		case ARRAY_7M:
			return PrincipalALMAArrayType.ACA_7_M;
		default:
			return PrincipalALMAArrayType.TP;
		}
	}

	private List<VLBIFrequency> vlbiFrequencies() {
		// An absent element gives a fresh empty list, so callers can loop without a null check.
		return capabilities.getStandardVLBIFrequencies() == null ? new ArrayList<VLBIFrequency>()
				: capabilities.getStandardVLBIFrequencies().getVLBIFrequency();
	}

	/**
	 * A null list gives an empty result.
	 */
	private static List<Frequency> frequencies(FrequencyList list) {
		List<Frequency> result = new ArrayList<Frequency>();
		if (list != null) {
			for (FrequencyList.Frequency f : list.getFrequency()) {
				result.add(frequency(f.getValue(), f.getUnit()));
			}
		}
		return result;
	}

	private static Frequency frequency(double value, String unit) {
		Frequency f = Frequency.createFrequency();
		f.setContentAndUnit(value, unit);
		return f;
	}
}
