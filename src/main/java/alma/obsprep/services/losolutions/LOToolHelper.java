/*
 * Drives the LO solutions worker and turns its results into wrapper objects. A caller first sets
 * the tool parameters, then calls computeSolutions for a receiver band. That call stores the raw
 * tuning parameters and fills a wrapper with LO1, IF, LO2 and sideband sky frequencies, converted
 * from the worker's Hz values to GHz. calculateLO1Frequency reads the stored tuning parameters, so
 * before any successful solve it returns a freshly created frequency.
 */
package alma.obsprep.services.losolutions;

import alma.Control.LO2Parameters;
import alma.Control.LOSolutions.LOSolutions;
import alma.Control.LOSolutions.SidebandSelect;
import alma.Control.SkyFreqSideband;
import alma.Control.TuningParameters;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.AbstractBasebandSpecWrapper;
import alma.obsprep.services.losolutions.wrappers.LO2ParametersWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Frequency;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Invokes the LO solutions tool and wraps its results.
 */
public class LOToolHelper {

	/**
	 * Each helper owns one worker for its whole life.
	 */
	private final OTLOsolutions worker = OTLOsolutions.createOTLOsolutions();

	private LOToolParameters params;
	/**
	 * Set only by computeSolutions and read later by calculateLO1Frequency.
	 */
	private TuningParameters tuningParameters;
	
	public void setParameters(LOToolParameters params) {
		this.params = params;
	}

	/**
	 * A worker failure shows a GUI warning and returns the frequency unset rather than throwing.
	 */
	public Frequency calculateLO1Frequency() {
		Frequency retval = Frequency.createFrequency();
		if (tuningParameters != null) {
			try {
				retval.setContentInGHz(worker.LO1Freq(tuningParameters) / 1e9);
			}
			catch (Exception e) {
				GUIUtilities.warning(null, e.getMessage());
			}
		}
		return retval;
	}
	
	/**
	 * 
	 * @param band
	 * @return null if the parameters are not set.
	 * @throws LOSolutionException 
	 */
	public TuningParametersWrapper computeSolutions(ReceiverBand band) throws LOSolutionException {
		// Without parameters nothing is computed and the stored tuning parameters stay as they
		// were.
		if (params == null) {
			return null;
		}
		StringBuffer logString = new StringBuffer();
		logString.append("Number of BasebandSpec : " + params.getBasebandParametersCount()+"\n");
		TuningParametersWrapper parametersWrapper = null;
		try {
			List nativeBasebands = params.getLOSBasebandSpecList();
			Iterator<AbstractBasebandSpecWrapper> iter = nativeBasebands.iterator();
			while (iter.hasNext()) {
				AbstractBasebandSpecWrapper bb = iter.next();
				logString.append(AbstractBasebandSpecWrapper.nativeBasebandSpecString(bb)+"\n");
			}

			// The result is kept in the field so calculateLO1Frequency, called just below, can use
			// it. A null band fails inside Optional.of and surfaces as an LOSolutionException.
			tuningParameters = worker.computeSolutions(nativeBasebands, Optional.of(band));
			parametersWrapper = new TuningParametersWrapper(tuningParameters);
			int numBasebands = nativeBasebands.size();
			parametersWrapper.setBasebandCount(numBasebands);
			parametersWrapper.setActualLO1(calculateLO1Frequency());
			int count = parametersWrapper.getLO2Count();
	            
			// Index i addresses both the wrapper's LO2 list and the native LO2 array, so it relies
			// on the two having the same length.
			for (int i = 0; i < count; ++i) {
				LO2ParametersWrapper lo2 = parametersWrapper.getLO2(i); 
				LO2Parameters nativeLO2 = tuningParameters.LO2[i];
				lo2.setIFFrequency(Frequency.createFrequencyGHZ(worker.IFfrequency(nativeLO2)/1e9));
				lo2.setLO2Frequency(Frequency.createFrequencyGHZ(LOSolutions.getLO2Freq(nativeLO2)/1e9));
				SidebandSelect sb = getSidebandSelect(nativeLO2.skyFreqSideband);
				//reset both sky frequencies before setting the ones used by the sideband
				lo2.setLSBSkyFrequency(Frequency.createFrequencyGHZ(0));
				lo2.setUSBSkyFrequency(Frequency.createFrequencyGHZ(0));
				
				// DSB sets both flags; Unknown sets neither, so both sky frequencies stay at zero.
				boolean lower = (sb == SidebandSelect.Lower) || (sb == SidebandSelect.Both);
				boolean upper = (sb == SidebandSelect.Upper) || (sb == SidebandSelect.Both);
				double freq = 0;
				freq = lower ? worker.actualSkyFreq(tuningParameters, i, SidebandSelectWrapper.Lower) : 0.0;
				lo2.setLSBSkyFrequency(Frequency.createFrequencyGHZ(freq/1e9));	
				freq = upper ? worker.actualSkyFreq(tuningParameters, i, SidebandSelectWrapper.Upper) : 0.0;
				lo2.setUSBSkyFrequency(Frequency.createFrequencyGHZ(freq/1e9));
			         
			}
			Log.logger(this).info(logString.toString());
		}
		catch (Exception e) {
			Log.logger(this).warning(e.getMessage());
			Log.logger(this).info(logString.toString());
			throw new LOSolutionException(e.getMessage());
		}
		return parametersWrapper;
	}
	
	/**
	 * LSB, USB and DSB map to Lower, Upper and Both; any other value, including null, maps to
	 * Unknown.
	 */
	private SidebandSelect getSidebandSelect(SkyFreqSideband sb) {
		SidebandSelect retval;
		if (sb == SkyFreqSideband.LSB) {
			retval = SidebandSelect.Lower;
		}
		else if (sb == SkyFreqSideband.USB) {
			retval = SidebandSelect.Upper;
		}
		else if (sb == SkyFreqSideband.DSB) {
			retval = SidebandSelect.Both;
		}
		else {
			retval = SidebandSelect.Unknown;
		}
		return retval;
	}
	
    /**
     * Returns an HTML-formatted notice instead of throwing when the worker cannot report hardware
     * parameters.
     */
    public String getHardwareInfo() {
    	String info;
    	try {
    		info = worker.getHardwareParameters();
    	}
    	catch (Exception e) {
    		info = "<font color=red>(Could not get Hardware Info)</font>";
    	}
    	return info;
    }

}
