/*
 * Checks values read from the default telescope's configuration XML through the singletons
 * ReceiverBand, OTXMLConfigurationReader, AlmaPolicies, AlmaCapabilities and AlmaSBConfiguration.
 * The expected numbers are the configured ones, so they change whenever that XML changes. The last
 * test sets the "Telescope" system property to an unknown name and expects lookup to fail. It then
 * clears the property and reads the default again.
 */
package alma.observatorycharacteristics.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.configuration.OTConfiguration.ArrayConfigurations.ArrayConfiguration;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader.InvalidOTCOnfigurationException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.observatorycharacteristics.sbconfiguration.AlmaSBConfiguration;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.valuetypes.Time;

import java.util.Arrays;

import org.junit.Test;

/**
 * The telescope configuration as read from the configuration XML of the default telescope.
 */
public class OTXMLConfigurationReaderTest {

	@Test
	public void receiverBandHasItsRangesAndType() {
		ReceiverBand band6 = ReceiverBand.getReceiverBand(6);
		// A delta of 0.0 demands exact equality, which holds because these values are read as
		// written, not computed.
		assertEquals(211.0, band6.getRFMin(), 0.0);
		assertEquals(275.0, band6.getRFMax(), 0.0);
		assertEquals(4.5, band6.getIFMin(), 0.0);
		assertEquals(10.0, band6.getIFMax(), 0.0);
		assertEquals(ReceiverType.TSB, band6.getReceiverType());
		// Band 9's type is compared as the string "DSB", while band 6 is compared through the
		// ReceiverType enum.
		assertEquals("DSB", ReceiverBand.getReceiverBand(9).getType());
		assertEquals(52.0, ReceiverBand.getReceiverBand(1).getHardRFRange().max().getContentInGHz(), 0.0);
	}

	@Test
	public void arrayConfigurationIsReadWithItsScales() throws Exception {
		OTXMLConfigurationReader reader = OTXMLConfigurationReader.getInstance();
		// get(4) is the fifth configuration in file order, so reordering the XML would move C43-5
		// to a different index.
		ArrayConfiguration c5 = reader.getOTConfiguration().getArrayConfigurations().getArrayConfiguration().get(4);
		assertEquals("C43-5", c5.getConfigurationName());
		assertEquals(1397.8, c5.getMaxBaseline(), 0.0);
		assertEquals("C43-2", c5.getCompactConfiguration());
		assertEquals(ArrayConfigurationType.TWELVE_M, c5.getConfigurationType());
		// The scales list is indexed in the same order, so get(4) must also name C43-5.
		TelescopeCharacteristics.ConfigurationScales s5 = reader.getTelescopeCharacteristics().getArrayConfiguration().get(4);
		assertEquals("C43-5", s5.getConfigurationName());
		assertEquals(0.545, s5.getAngularResolution100GHz(), 0.0);
		assertEquals(6.7, s5.getMaxRecoverableScale100GHz(), 0.0);
	}

	@Test
	public void policiesAndCapabilitiesComeFromTheConfiguration() {
		AlmaPolicies policies = AlmaPolicies.getInstance();
		assertEquals("2018.1", policies.getCycleNumber());
		assertEquals("Regular", policies.getProposalTypeForCode("S"));
		// The limit is converted to hours and must equal 50. The 1e-9 tolerance absorbs
		// floating-point error from the unit conversion.
		assertEquals(50.0, policies.getMaxStandardProposalTime().getContentInUnits(Time.UNIT_H), 1e-9);
		assertEquals(40.0, policies.getWarningDataRateMBPS(), 0.0);
		assertEquals(43, AlmaCapabilities.getInstance().getNominalNumAntennas(Array.ARRAY_12M));
		// Comparing lists makes order matter: the first solar frequency must fall in band 3 and
		// the second in band 6.
		assertEquals(Arrays.asList(ReceiverBand.getReceiverBand(3), ReceiverBand.getReceiverBand(6)),
				Arrays.asList(ReceiverBand.getReceiverBand(AlmaCapabilities.getInstance().getSolarFrequencies().get(0)),
						ReceiverBand.getReceiverBand(AlmaCapabilities.getInstance().getSolarFrequencies().get(1))));
	}

	@Test
	public void tpAmplitudeCalibrationBandsComeFromTheConfiguration() {
		// The bands must be 3 to 8, in ascending order.
		assertEquals(Arrays.asList(3, 4, 5, 6, 7, 8), AlmaSBConfiguration.getInstance().getTpAmpCalBands());
	}

	@Test
	public void telescopeWithoutConfigurationIsRejected() throws Exception {
		System.setProperty("Telescope", "NoSuchCycle");
		try {
			// This call must throw InvalidOTCOnfigurationException. Any other exception escapes
			// and fails the test.
			OTXMLConfigurationReader.getInstance();
			fail("no configuration exists for NoSuchCycle");
		} catch (InvalidOTCOnfigurationException expected) {
		} finally {
			// Clearing the property in finally restores the default telescope even if the call
			// unexpectedly succeeds, so the next check and other tests see the normal
			// configuration.
			System.clearProperty("Telescope");
		}
		// After the failed lookup, getInstance must again return the default configuration, cycle
		// 2018.1.
		assertEquals("2018.1", OTXMLConfigurationReader.getInstance().getOTConfiguration().getTelescopePolicies().getCycleNumber());
	}
}
