package alma.observatorycharacteristics.configuration;

import alma.obsprep.bo.enumerations.ReceiverType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * TelescopeCharacteristics: JAXB view of the parts of the configuration XML that
 * {@link OTConfiguration} does not map: the site, the receiver bands and the angular scales of the
 * array configurations. It is read from the same document (root element OTConfiguration), which
 * keeps all telescope data in one file; each of the two classes skips the elements of the other.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "siteLatitude", "receiverBand", "arrayConfiguration" })
public class TelescopeCharacteristics {

	// The propOrder fixes this element order (SiteLatitude, ReceiverBands, ArrayConfigurations)
	// when the class is written as XML.
	@XmlElement(name = "SiteLatitude", required = true)
	protected Angle siteLatitude;
	// A missing ReceiverBands wrapper leaves this field null; the getter then returns an empty
	// list instead.
	@XmlElementWrapper(name = "ReceiverBands")
	@XmlElement(name = "ReceiverBand")
	protected List<Band> receiverBand;
	@XmlElementWrapper(name = "ArrayConfigurations")
	@XmlElement(name = "ArrayConfiguration")
	protected List<ConfigurationScales> arrayConfiguration;

	/** @return the geographic latitude of the array centre. */
	public Angle getSiteLatitude() {
		return siteLatitude;
	}

	/** @return the receiver bands of the telescope, in document order. */
	public List<Band> getReceiverBand() {
		// The created list is stored in the field, so elements that callers add are kept and seen
		// by later calls.
		if (receiverBand == null) {
			receiverBand = new ArrayList<Band>();
		}
		return receiverBand;
	}

	/** @return the angular scales of the array configurations, in document order. */
	public List<ConfigurationScales> getArrayConfiguration() {
		// As with getReceiverBand, this never returns null; a missing ArrayConfigurations element
		// gives an empty list.
		if (arrayConfiguration == null) {
			arrayConfiguration = new ArrayList<ConfigurationScales>();
		}
		return arrayConfiguration;
	}

	/**
	 * Band: one receiver band, e.g. <code>&lt;ReceiverBand number="3" type="TSB" rfMin="84"
	 * rfMax="116" ifMin="4" ifMax="8"/&gt;</code>. Frequencies are in GHz; the hard RF limits
	 * default to the RF range.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Band {

		@XmlAttribute(name = "number", required = true)
		protected int number;
		@XmlAttribute(name = "type", required = true)
		protected ReceiverType type;
		@XmlAttribute(name = "rfMin", required = true)
		protected double rfMin;
		@XmlAttribute(name = "rfMax", required = true)
		protected double rfMax;
		/**
		 * Boxed so that an absent attribute stays null and the getters can fall back to rfMin and
		 * rfMax.
		 */
		@XmlAttribute(name = "hardRfMin")
		protected Double hardRfMin;
		@XmlAttribute(name = "hardRfMax")
		protected Double hardRfMax;
		@XmlAttribute(name = "ifMin", required = true)
		protected double ifMin;
		@XmlAttribute(name = "ifMax", required = true)
		protected double ifMax;

		public int getNumber() {
			return number;
		}

		public ReceiverType getType() {
			return type;
		}

		public double getRfMin() {
			return rfMin;
		}

		public double getRfMax() {
			return rfMax;
		}

		public double getHardRfMin() {
			// Example: band 3 without a hardRfMin attribute gives 84, its rfMin, as the hard lower
			// limit.
			return hardRfMin == null ? rfMin : hardRfMin;
		}

		public double getHardRfMax() {
			return hardRfMax == null ? rfMax : hardRfMax;
		}

		public double getIfMin() {
			return ifMin;
		}

		public double getIfMax() {
			return ifMax;
		}
	}

	/**
	 * ConfigurationScales: the angular resolution and maximum recoverable scale of one array
	 * configuration, in arcsec at 100 GHz (both scale as 1/frequency), e.g.
	 * <code>&lt;ArrayConfiguration configurationName="C43-5" angularResolution100GHz="0.545"
	 * maxRecoverableScale100GHz="6.7"/&gt;</code>.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ConfigurationScales {

		@XmlAttribute(name = "configurationName", required = true)
		protected String configurationName;
		@XmlAttribute(name = "angularResolution100GHz", required = true)
		protected double angularResolution100GHz;
		@XmlAttribute(name = "maxRecoverableScale100GHz", required = true)
		protected double maxRecoverableScale100GHz;

		public String getConfigurationName() {
			return configurationName;
		}

		public double getAngularResolution100GHz() {
			return angularResolution100GHz;
		}

		public double getMaxRecoverableScale100GHz() {
			return maxRecoverableScale100GHz;
		}
	}
}
