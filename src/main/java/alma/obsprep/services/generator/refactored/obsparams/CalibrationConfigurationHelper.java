package alma.obsprep.services.generator.refactored.obsparams;

import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * CalibrationConfigurationHelper: answers calibration time queries from the calibration
 * configuration XML file (the resource CalibrationConfiguration.xml beside this class): a list of
 * rules, each giving the default integration time of one calibration on one correlator for a
 * range of receiver bands, possibly only for some configurations or one spectral mode.
 */
public class CalibrationConfigurationHelper implements CalibrationTimeQueryInterface {

	private static final String FILE = "CalibrationConfiguration.xml";

	private static CalibrationConfigurationHelper instance;

	/**
	 * The rules are read once and shared by every query.
	 */
	private final Rules rules;

	/** The root element of the file. */
	@XmlRootElement(name = "CalibrationConfiguration")
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Rules {
		/**
		 * Each Calibration element becomes one rule, kept in file order. File order matters
		 * because the first matching rule wins.
		 */
		@XmlElement(name = "Calibration")
		List<Rule> rule = new ArrayList<Rule>();
	}

	/** One rule: the default integration time in seconds for the calibrations it covers. */
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Rule {
		@XmlAttribute(required = true)
		ObsType obsType;
		@XmlAttribute(required = true)
		CorrelatorType correlator;
		/** The first and last receiver band, e.g. "3 7". */
		@XmlAttribute(required = true)
		String bands;
		/** Configuration names, blank separated; none means every configuration. */
		@XmlAttribute
		String configurations;
		@XmlAttribute
		SpectralMode spectralMode;
		@XmlAttribute(required = true)
		double time;

		boolean applies(Configuration configuration, ObsType type, CorrelatorType correlatorType, int band, SpectralMode mode) {
			// Only the first and last tokens count. "3 7" covers bands 3 to 7 inclusive, and a
			// single "6" covers only band 6. A token that is not a number throws
			// NumberFormatException.
			String[] range = bands.trim().split("\\s+");
			// A rule without a spectral mode matches any mode. A rule naming configurations never
			// matches a null configuration.
			return obsType == type && correlator == correlatorType && band >= Integer.parseInt(range[0])
					&& band <= Integer.parseInt(range[range.length - 1]) && (spectralMode == null || spectralMode == mode)
					&& (configurations == null || (configuration != null
							&& Arrays.asList(configurations.trim().split("\\s+")).contains(configuration.getName())));
		}
	}

	private CalibrationConfigurationHelper(Rules rules) {
		this.rules = rules;
	}

	/**
	 * The helper over the calibration configuration file, read on first use.
	 */
	public static synchronized CalibrationConfigurationHelper getInstance() throws FileNotFoundException, JAXBException {
		if (instance == null) {
			// The file is read on the first call only. A failure leaves no instance, so the next
			// call reads again.
			try (InputStream in = CalibrationConfigurationHelper.class.getResourceAsStream(FILE)) {
				if (in == null) {
					throw new FileNotFoundException("The calibration configuration " + FILE + " is missing");
				}
				instance = new CalibrationConfigurationHelper(
						(Rules) JAXBContext.newInstance(Rules.class).createUnmarshaller().unmarshal(in));
			} catch (IOException e) {
				// Read errors reach callers as JAXBException.
				throw new JAXBException("Unable to read " + FILE, e);
			}
		}
		return instance;
	}

	/**
	 * The time of the first rule that covers the calibration; the configuration may be null for
	 * none in particular.
	 */
	@Override
	public Time getCalibrationTime(Configuration configuration, ObsType obsType, CorrelatorType correlatorType,
			CalibrationTimeType timeType, int receiverBand, SpectralMode spectralMode)
			throws UnableToDetermineCalibrationTimeException {
		// The first match wins, so specific rules must come before general ones.
		for (Rule rule : rules.rule) {
			if (rule.applies(configuration, obsType, correlatorType, receiverBand, spectralMode)) {
				// The time attribute is in seconds.
				return Time.createTimeSec(rule.time);
			}
		}
		// The time type appears only in this message; it plays no part in matching.
		throw new UnableToDetermineCalibrationTimeException("No " + timeType + " is known for " + obsType + " calibrations on the "
				+ correlatorType + " correlator in band " + receiverBand + " (" + spectralMode + ", " + configuration + ")");
	}
}
