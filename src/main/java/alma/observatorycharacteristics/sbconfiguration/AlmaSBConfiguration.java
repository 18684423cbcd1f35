/*
 * Loads the schedule-block section of the observatory configuration once, keeps the receiver bands
 * for total-power amplitude calibration, and shares them through a lazily built singleton.
 * getInstance builds it on first use, refreshCapabilities drops it so the next getInstance reads
 * the configuration again.
 */
package alma.observatorycharacteristics.sbconfiguration;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.configuration.OTConfiguration;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.List;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

public class AlmaSBConfiguration {

    private static AlmaSBConfiguration almaSBConfigurationSingleton = null;

    /**
     * Read from the "Telescope" system property, defaulting to "Cycle6"; here it only labels the
     * error and log messages.
     */
    private final String telescope = System.getProperty("Telescope", "Cycle6");

    private OTConfiguration.ScheduleBlockConfiguration sbConfiguration;

    private final List<Integer> tpAmpCalBands;

    private AlmaSBConfiguration() throws InvalidObsProgramParametersException {

        try {
            sbConfiguration = OTXMLConfigurationReader.getInstance().getOTConfiguration().getScheduleBlockConfiguration();
        } catch (JAXBException | OTXMLConfigurationReader.InvalidOTCOnfigurationException e) {
            // Parse failures become an unchecked exception, so getInstance does not catch them and
            // they reach the caller.
            throw new RuntimeException("Unable to parse the " + telescope + "OTConfiguration.xml file " + e.getMessage());

        }
        tpAmpCalBands = sbConfiguration.getTPAmpCalSBBands().getReceiverBand();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AlmaSBConfiguration getInstance() {
        if (almaSBConfigurationSingleton == null) {
            synchronized (AlmaSBConfiguration.class) {
                if (almaSBConfigurationSingleton == null) {
                    try {
                        almaSBConfigurationSingleton = new AlmaSBConfiguration();
                        Log.logger(AlmaSBConfiguration.class).config("Telescope = " +almaSBConfigurationSingleton.telescope);
                    } catch (InvalidObsProgramParametersException e) {
                        // The failure is only logged, so the method returns null.
                        Log.logger(AlmaSBConfiguration.class).log(Level.WARNING, e.getMessage(), e);
                    }
                }

            }

        }
        return almaSBConfigurationSingleton;

    }

    public static void refreshCapabilities() {
        if (almaSBConfigurationSingleton != null) {
            synchronized (AlmaSBConfiguration.class) {
                if (almaSBConfigurationSingleton != null) {
                    // Later calls to getInstance rebuild the instance and read the configuration
                    // afresh.
                    almaSBConfigurationSingleton = null;
                }

            }
        }
    }

    public List<Integer> getTpAmpCalBands() {
        return tpAmpCalBands;
    }

}
