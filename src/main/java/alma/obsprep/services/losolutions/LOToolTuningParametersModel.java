package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.services.losolutions.wrappers.LO2ParametersWrapper;
import alma.obsprep.services.losolutions.wrappers.TuningParametersWrapper;
import alma.valuetypes.Frequency;

import java.util.Locale;

/**
 * LOToolTuningParametersModel: model of the LO tool's results, over a TuningParametersWrapper. It
 * publishes LO1 as text and one row per LO2: baseband, LO2, IF, lower and upper sideband sky
 * frequency (GHz; empty for a sideband the baseband does not observe).
 */
public class LOToolTuningParametersModel extends Model {

	public static final FieldID LO1_FID = new FieldID("LOToolTuningParametersModel.lo1");

	public static final FieldID LO2TABLE_FID = new FieldID("LOToolTuningParametersModel.lo2");

	public LOToolTuningParametersModel(Object document) {
		super(document);
	}

	/**
	 * 0 GHz shows as empty, which is how an unobserved sideband is marked. Locale.ROOT keeps the
	 * decimal point, so 100.5 GHz gives "100.500000".
	 */
	private static String ghz(Frequency f) {
		return f.getContentInGHz() == 0.0 ? "" : String.format(Locale.ROOT, "%.6f", f.getContentInGHz());
	}

	@Override
	public void publish() {
		TuningParametersWrapper tp = (TuningParametersWrapper) getDocument();
		// A null document means no computation yet, and the table is published empty.
		if (tp == null) {
			publish(LO1_FID, "No tuning computed yet");
			publish(LO2TABLE_FID, new Object[0][]);
		} else {
			publish(LO1_FID, "LO1 " + ghz(tp.getActualLO1()) + " GHz for " + tp.getBasebandCount() + " baseband(s)");
			Object[][] rows = new Object[tp.getLO2Count()][];
			for (int i = 0; i < rows.length; i++) {
				LO2ParametersWrapper lo2 = tp.getLO2(i);
				// The first column is the 1-based row number.
				rows[i] = new Object[] { i + 1, ghz(lo2.getLO2Frequency()), ghz(lo2.getIFFrequency()), ghz(lo2.getLSBSkyFrequency()),
						ghz(lo2.getUSBSkyFrequency()) };
			}
			publish(LO2TABLE_FID, rows);
		}
		// The fields are set before the inherited publish runs.
		super.publish();
	}
}
