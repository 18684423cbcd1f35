package alma.observatorycharacteristics.configuration;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "telescopePolicies", "telescopeCapabilities", "scheduleBlockConfiguration",
		"arrayConfigurations", "shadowing" })
@XmlRootElement(name = "OTConfiguration")
public class OTConfiguration {

	// Field access means JAXB reads and writes these fields directly and never calls the
	// accessors. The null-to-false getters and lazily created lists further down therefore change
	// nothing about what is read or written. The propOrder above names Java fields, not XML
	// elements, and fixes the order in which children are written. Every mapped element field must
	// appear in it exactly once, or building the JAXBContext fails. Only this class carries
	// @XmlRootElement, so it alone can be marshalled as a document root, and the nested types are
	// written only inside it.
	@XmlElement(name = "TelescopePolicies", required = true)
	protected TelescopePolicies telescopePolicies;
	// required = true does not stop a setter from storing null. A null field is left out when
	// marshalling, and the result then lacks an element the schema demands.
	@XmlElement(name = "TelescopeCapabilities", required = true)
	protected TelescopeCapabilities telescopeCapabilities;
	@XmlElement(name = "ScheduleBlockConfiguration", required = true)
	protected ScheduleBlockConfiguration scheduleBlockConfiguration;
	@XmlElement(name = "ArrayConfigurations", required = true)
	protected ArrayConfigurations arrayConfigurations;
	@XmlElement(name = "Shadowing", required = true)
	protected Shadowing shadowing;

	/**
	 * Gets the value of the telescopePolicies property.
	 * 
	 * possible object is {@link TelescopePolicies }
	 * 
	 */
	public TelescopePolicies getTelescopePolicies() {
		// This returns the held object itself, not a copy. It is null if the element was absent or
		// never set.
		return telescopePolicies;
	}

	/**
	 * Sets the value of the telescopePolicies property.
	 * 
	 * allowed object is {@link TelescopePolicies }
	 * 
	 */
	public void setTelescopePolicies(TelescopePolicies value) {
		// The reference is stored as given, with no copy, so later changes to the passed object
		// show in this configuration. Null is accepted.
		this.telescopePolicies = value;
	}

	/**
	 * Gets the value of the telescopeCapabilities property.
	 * 
	 * possible object is {@link TelescopeCapabilities }
	 * 
	 */
	public TelescopeCapabilities getTelescopeCapabilities() {
		return telescopeCapabilities;
	}

	/**
	 * Sets the value of the telescopeCapabilities property.
	 * 
	 * allowed object is {@link TelescopeCapabilities }
	 * 
	 */
	public void setTelescopeCapabilities(TelescopeCapabilities value) {
		this.telescopeCapabilities = value;
	}

	/**
	 * Gets the value of the scheduleBlockConfiguration property.
	 * 
	 * possible object is {@link ScheduleBlockConfiguration }
	 * 
	 */
	public ScheduleBlockConfiguration getScheduleBlockConfiguration() {
		return scheduleBlockConfiguration;
	}

	/**
	 * Sets the value of the scheduleBlockConfiguration property.
	 * 
	 * allowed object is {@link ScheduleBlockConfiguration }
	 * 
	 */
	public void setScheduleBlockConfiguration(ScheduleBlockConfiguration value) {
		this.scheduleBlockConfiguration = value;
	}

	/**
	 * Gets the value of the arrayConfigurations property.
	 * 
	 * possible object is {@link ArrayConfigurations }
	 * 
	 */
	public ArrayConfigurations getArrayConfigurations() {
		return arrayConfigurations;
	}

	/**
	 * Sets the value of the arrayConfigurations property.
	 * 
	 * allowed object is {@link ArrayConfigurations }
	 * 
	 */
	public void setArrayConfigurations(ArrayConfigurations value) {
		this.arrayConfigurations = value;
	}

	/**
	 * Gets the value of the shadowing property.
	 * 
	 * possible object is {@link Shadowing }
	 * 
	 */
	public Shadowing getShadowing() {
		return shadowing;
	}

	/**
	 * Sets the value of the shadowing property.
	 * 
	 * allowed object is {@link Shadowing }
	 * 
	 */
	public void setShadowing(Shadowing value) {
		this.shadowing = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "arrayConfiguration" })
	public static class ArrayConfigurations {

		// The nested classes are static because JAXB creates each one through its no-argument
		// constructor, with no enclosing instance. A non-static inner class would be rejected when
		// the JAXBContext is built.
		@XmlElement(name = "ArrayConfiguration", required = true)
		protected List<ArrayConfiguration> arrayConfiguration;

		/**
		 * Gets the value of the arrayConfiguration property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the arrayConfiguration property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getArrayConfiguration().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link ArrayConfiguration }
		 * 
		 * 
		 */
		public List<ArrayConfiguration> getArrayConfiguration() {
			// Creating the list on first use means this getter never returns null. Every later
			// call hands back the same ArrayList, so additions made through it are what gets
			// marshalled. If the XML had no ArrayConfiguration elements the result is an empty
			// list, even though the schema asks for at least one. The list keeps document order
			// and duplicates. With no setter, replacing the contents means calling clear() and
			// then addAll() on the returned list.
			if (arrayConfiguration == null) {
				arrayConfiguration = new ArrayList<ArrayConfiguration>();
			}
			return this.arrayConfiguration;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "arrayMultiplier", "configurationType", "validReceiverBand",
				"solarCompatibleReceiverBand" })
		public static class ArrayConfiguration {

			// The schema requires at least one ArrayMultiplier, but this field stays null until
			// the getter is called, and the list it returns can be empty.
			@XmlElement(name = "ArrayMultiplier", required = true)
			protected List<ArrayMultiplierType> arrayMultiplier;
			// The enum is written to XML by its string value, as the string schema type states.
			// DataRateConstraint.array uses the same ArrayConfigurationType, so changing its
			// constants affects both elements.
			@XmlElement(name = "ConfigurationType", required = true)
			@XmlSchemaType(name = "string")
			protected ArrayConfigurationType configurationType;
			// nonNegativeInteger only names the schema type. The Java list still takes negative
			// Integers or null, and nothing in this class rejects them. A value above 2147483647
			// in the document does not fit an Integer.
			@XmlElement(name = "ValidReceiverBand", type = Integer.class)
			@XmlSchemaType(name = "nonNegativeInteger")
			protected List<Integer> validReceiverBand;
			// This list is held apart from validReceiverBand, and no code here requires these
			// bands to also appear in that list.
			@XmlElement(name = "SolarCompatibleReceiverBand", type = Integer.class)
			@XmlSchemaType(name = "nonNegativeInteger")
			protected List<Integer> solarCompatibleReceiverBand;
			// As a primitive int this cannot tell a missing attribute from 0. When the document
			// lacks configurationNumber and no schema check runs, the field stays 0 instead of
			// causing an error. The same holds for isACAAllowed (false) and for maxBaseline and
			// minBaseline (0.0) below. All four are always written on output, even if never set.
			@XmlAttribute(name = "configurationNumber", required = true)
			protected int configurationNumber;
			@XmlAttribute(name = "isACAAllowed", required = true)
			protected boolean isACAAllowed;
			// The attribute is required by the schema, but a null here is simply omitted on output
			// rather than rejected.
			@XmlAttribute(name = "configurationName", required = true)
			protected String configurationName;
			// The optional flags below are Boolean rather than boolean, so a missing attribute
			// stays null and is also missing on output. Only the getters map null to false.
			@XmlAttribute(name = "isLongBaselineConfiguration")
			protected Boolean isLongBaselineConfiguration;
			@XmlAttribute(name = "isShadowingAdjusted")
			protected Boolean isShadowingAdjusted;
			// This is null when the attribute is absent, and a null is written back as no
			// attribute at all.
			@XmlAttribute(name = "compactConfiguration")
			protected String compactConfiguration;
			@XmlAttribute(name = "maxBaseline", required = true)
			protected double maxBaseline;
			@XmlAttribute(name = "minBaseline", required = true)
			protected double minBaseline;
			@XmlAttribute(name = "isVLBIConfiguration")
			protected Boolean isVLBIConfiguration;

			/**
			 * Gets the value of the arrayMultiplier property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the arrayMultiplier property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getArrayMultiplier().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ArrayMultiplierType }
			 * 
			 * 
			 */
			public List<ArrayMultiplierType> getArrayMultiplier() {
				if (arrayMultiplier == null) {
					arrayMultiplier = new ArrayList<ArrayMultiplierType>();
				}
				return this.arrayMultiplier;
			}

			/**
			 * Gets the value of the configurationType property.
			 * 
			 * possible object is {@link ArrayConfigurationType }
			 * 
			 */
			public ArrayConfigurationType getConfigurationType() {
				return configurationType;
			}

			/**
			 * Sets the value of the configurationType property.
			 * 
			 * allowed object is {@link ArrayConfigurationType }
			 * 
			 */
			public void setConfigurationType(ArrayConfigurationType value) {
				this.configurationType = value;
			}

			/**
			 * Gets the value of the validReceiverBand property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the validReceiverBand property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getValidReceiverBand().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link Integer }
			 * 
			 * 
			 */
			public List<Integer> getValidReceiverBand() {
				if (validReceiverBand == null) {
					validReceiverBand = new ArrayList<Integer>();
				}
				return this.validReceiverBand;
			}

			/**
			 * Gets the value of the solarCompatibleReceiverBand property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the
			 * solarCompatibleReceiverBand property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getSolarCompatibleReceiverBand().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link Integer }
			 * 
			 * 
			 */
			public List<Integer> getSolarCompatibleReceiverBand() {
				if (solarCompatibleReceiverBand == null) {
					solarCompatibleReceiverBand = new ArrayList<Integer>();
				}
				return this.solarCompatibleReceiverBand;
			}

			/**
			 * Gets the value of the configurationNumber property.
			 * 
			 */
			public int getConfigurationNumber() {
				return configurationNumber;
			}

			/**
			 * Sets the value of the configurationNumber property.
			 * 
			 */
			public void setConfigurationNumber(int value) {
				this.configurationNumber = value;
			}

			/**
			 * Gets the value of the isACAAllowed property.
			 * 
			 */
			public boolean isIsACAAllowed() {
				// This returns false both when the attribute was false and when it was missing
				// from the document.
				return isACAAllowed;
			}

			/**
			 * Sets the value of the isACAAllowed property.
			 * 
			 */
			public void setIsACAAllowed(boolean value) {
				this.isACAAllowed = value;
			}

			/**
			 * Gets the value of the configurationName property.
			 * 
			 * possible object is {@link String }
			 * 
			 */
			public String getConfigurationName() {
				return configurationName;
			}

			/**
			 * Sets the value of the configurationName property.
			 * 
			 * allowed object is {@link String }
			 * 
			 */
			public void setConfigurationName(String value) {
				this.configurationName = value;
			}

			/**
			 * Gets the value of the isLongBaselineConfiguration property.
			 * 
			 * possible object is {@link Boolean }
			 * 
			 */
			public boolean isIsLongBaselineConfiguration() {
				// The null check is needed because the field is a Boolean and the method returns
				// boolean. Returning the field directly would unbox null and throw
				// NullPointerException whenever the isLongBaselineConfiguration attribute was
				// missing. A missing attribute and an explicit false therefore read the same here.
				if (isLongBaselineConfiguration == null) {
					return false;
				} else {
					return isLongBaselineConfiguration;
				}
			}

			/**
			 * Sets the value of the isLongBaselineConfiguration property.
			 * 
			 * allowed object is {@link Boolean }
			 * 
			 */
			public void setIsLongBaselineConfiguration(Boolean value) {
				// Null and false read back the same through the getter but differ on output. Null
				// leaves the attribute out of the written XML, while false writes
				// isLongBaselineConfiguration="false". Pass null to keep a document that had no
				// such attribute unchanged across a read and a write.
				this.isLongBaselineConfiguration = value;
			}

			/**
			 * Gets the value of the isShadowingAdjusted property.
			 * 
			 * possible object is {@link Boolean }
			 * 
			 */
			public boolean isIsShadowingAdjusted() {
				// As above, the check stops a missing isShadowingAdjusted attribute from unboxing
				// null into a NullPointerException. Absent and false both give false.
				if (isShadowingAdjusted == null) {
					return false;
				} else {
					return isShadowingAdjusted;
				}
			}

			/**
			 * Sets the value of the isShadowingAdjusted property.
			 * 
			 * allowed object is {@link Boolean }
			 * 
			 */
			public void setIsShadowingAdjusted(Boolean value) {
				// Null leaves isShadowingAdjusted out of the output and false writes it, though
				// the getter cannot tell the two apart.
				this.isShadowingAdjusted = value;
			}

			/**
			 * Gets the value of the compactConfiguration property.
			 * 
			 * possible object is {@link String }
			 * 
			 */
			public String getCompactConfiguration() {
				return compactConfiguration;
			}

			/**
			 * Sets the value of the compactConfiguration property.
			 * 
			 * allowed object is {@link String }
			 * 
			 */
			public void setCompactConfiguration(String value) {
				this.compactConfiguration = value;
			}

			/**
			 * Gets the value of the maxBaseline property.
			 * 
			 */
			public double getMaxBaseline() {
				return maxBaseline;
			}

			/**
			 * Sets the value of the maxBaseline property.
			 * 
			 */
			public void setMaxBaseline(double value) {
				this.maxBaseline = value;
			}

			/**
			 * Gets the value of the minBaseline property.
			 * 
			 */
			public double getMinBaseline() {
				return minBaseline;
			}

			/**
			 * Sets the value of the minBaseline property.
			 * 
			 */
			public void setMinBaseline(double value) {
				this.minBaseline = value;
			}

			/**
			 * Gets the value of the isVLBIConfiguration property.
			 * 
			 * possible object is {@link Boolean }
			 * 
			 */
			public boolean isIsVLBIConfiguration() {
				// Same guard for isVLBIConfiguration. Without it, reading an ArrayConfiguration
				// whose XML lacks the attribute would throw on unboxing.
				if (isVLBIConfiguration == null) {
					return false;
				} else {
					return isVLBIConfiguration;
				}
			}

			/**
			 * Sets the value of the isVLBIConfiguration property.
			 * 
			 * allowed object is {@link Boolean }
			 * 
			 */
			public void setIsVLBIConfiguration(Boolean value) {
				// Null leaves isVLBIConfiguration out of the output and false writes it, though
				// the getter cannot tell the two apart.
				this.isVLBIConfiguration = value;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "tpAmpCalSBBands" })
	public static class ScheduleBlockConfiguration {

		// The accessor names use TPAmpCalSBBands while the field is tpAmpCalSBBands. Under field
		// access only the field name and its annotation matter for XML, and propOrder must match
		// the field name.
		@XmlElement(name = "TPAmpCalSBBands", required = true)
		protected TPAmpCalSBBands tpAmpCalSBBands;

		/**
		 * Gets the value of the tpAmpCalSBBands property.
		 * 
		 * possible object is {@link TPAmpCalSBBands }
		 * 
		 */
		public TPAmpCalSBBands getTPAmpCalSBBands() {
			return tpAmpCalSBBands;
		}

		/**
		 * Sets the value of the tpAmpCalSBBands property.
		 * 
		 * allowed object is {@link TPAmpCalSBBands }
		 * 
		 */
		public void setTPAmpCalSBBands(TPAmpCalSBBands value) {
			this.tpAmpCalSBBands = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "receiverBand" })
		public static class TPAmpCalSBBands {

			// The order and duplicates of receiverBand follow the document.
			@XmlElement(name = "ReceiverBand", type = Integer.class)
			@XmlSchemaType(name = "nonNegativeInteger")
			protected List<Integer> receiverBand;

			/**
			 * Gets the value of the receiverBand property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the receiverBand property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getReceiverBand().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link Integer }
			 * 
			 * 
			 */
			public List<Integer> getReceiverBand() {
				// This getter never returns null, and every call after the first returns the same
				// list.
				if (receiverBand == null) {
					receiverBand = new ArrayList<Integer>();
				}
				return this.receiverBand;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "configuration" })
	public static class Shadowing {

		// Duplicate and empty strings are kept as given, in document order.
		@XmlElement(name = "Configuration", required = true)
		protected List<String> configuration;

		/**
		 * Gets the value of the configuration property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the configuration property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfiguration().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link String }
		 * 
		 * 
		 */
		public List<String> getConfiguration() {
			// This getter never returns null, and every call after the first returns the same
			// list.
			if (configuration == null) {
				configuration = new ArrayList<String>();
			}
			return this.configuration;
		}

	}

	/**
	 * Telescope capabilities.
	 * 
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "noOf12MAntennas", "noOf7MAntennas", "noOfTPAntennas", "antennaBandAssignment",
			"antennaBandAssignmentForDataRates", "elevationLimit", "standardObservingModeList",
			"standardHolographyFrequencies", "availableReceiverBands", "availableCorrelatorModes", "maxNumberSPWs",
			"minElevationWarning", "maxElevationWarning", "minElevationWarningThreshold", "fullPolarisationAllowed",
			"fullPolarisationRestricted", "standardContinuumLO1Frequencies", "standardContinuumLO1PolarisationFrequencies",
			"standardVLBIFrequencies", "spectralScanReceiverBands", "standardSolarFrequencies" })
	public static class TelescopeCapabilities {

		// BigInteger holds any nonNegativeInteger the document contains without overflow. Compare
		// values with compareTo or equals, never ==. Narrowing with intValue() keeps only the low
		// 32 bits, so 2147483648 becomes -2147483648. The XML name NoOf12mAntennas uses a
		// lower-case m that the field does not. Renaming the field leaves the XML unchanged, but
		// the propOrder entry must follow the new name.
		@XmlElement(name = "NoOf12mAntennas", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger noOf12MAntennas;
		// As above, the XML spelling NoOf7mAntennas comes from the name attribute, not the field.
		@XmlElement(name = "NoOf7mAntennas", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger noOf7MAntennas;
		// Same BigInteger rules as the two antenna counts above. No code here relates the three
		// counts to each other.
		@XmlElement(name = "NoOfTPAntennas", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger noOfTPAntennas;
		@XmlElement(name = "AntennaBandAssignment", required = true)
		protected AntennaAssignment antennaBandAssignment;
		@XmlElement(name = "AntennaBandAssignmentForDataRates", required = true)
		protected AntennaAssignment antennaBandAssignmentForDataRates;
		@XmlElement(name = "ElevationLimit", required = true)
		protected Angle elevationLimit;
		@XmlElement(name = "StandardObservingModeList", required = true)
		protected String standardObservingModeList;
		@XmlElement(name = "StandardHolographyFrequencies", required = true)
		protected FrequencyList standardHolographyFrequencies;
		@XmlElement(name = "AvailableReceiverBands", required = true)
		protected AvailableReceiverBands availableReceiverBands;
		@XmlElement(name = "AvailableCorrelatorModes", required = true)
		protected AvailableCorrelatorModes availableCorrelatorModes;
		// positiveInteger excludes 0 in the schema only. The setter accepts zero or a negative
		// BigInteger.
		@XmlElement(name = "MaxNumberSPWs", required = true)
		@XmlSchemaType(name = "positiveInteger")
		protected BigInteger maxNumberSPWs;
		@XmlElement(name = "MinElevationWarning", required = true)
		protected Angle minElevationWarning;
		@XmlElement(name = "MaxElevationWarning", required = true)
		protected Angle maxElevationWarning;
		@XmlElement(name = "MinElevationWarningThreshold", required = true)
		protected Angle minElevationWarningThreshold;
		// This is a primitive boolean that is not required, so a missing element reads as false
		// and marshalling always writes the element. No code here relates this flag to
		// fullPolarisationRestricted, and both may be true at once.
		@XmlElement(name = "FullPolarisationAllowed")
		protected boolean fullPolarisationAllowed;
		// The same rule applies: absent means false, and the element is always written.
		@XmlElement(name = "FullPolarisationRestricted")
		protected boolean fullPolarisationRestricted;
		@XmlElement(name = "StandardContinuumLO1Frequencies", required = true)
		protected FrequencyList standardContinuumLO1Frequencies;
		@XmlElement(name = "StandardContinuumLO1PolarisationFrequencies", required = true)
		protected FrequencyList standardContinuumLO1PolarisationFrequencies;
		@XmlElement(name = "StandardVLBIFrequencies", required = true)
		protected StandardVLBIFrequencies standardVLBIFrequencies;
		@XmlElement(name = "SpectralScanReceiverBands", required = true)
		protected SpectralScanReceiverBands spectralScanReceiverBands;
		@XmlElement(name = "StandardSolarFrequencies", required = true)
		protected FrequencyList standardSolarFrequencies;

		/**
		 * Gets the value of the noOf12MAntennas property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getNoOf12MAntennas() {
			return noOf12MAntennas;
		}

		/**
		 * Sets the value of the noOf12MAntennas property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setNoOf12MAntennas(BigInteger value) {
			this.noOf12MAntennas = value;
		}

		/**
		 * Gets the value of the noOf7MAntennas property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getNoOf7MAntennas() {
			return noOf7MAntennas;
		}

		/**
		 * Sets the value of the noOf7MAntennas property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setNoOf7MAntennas(BigInteger value) {
			this.noOf7MAntennas = value;
		}

		/**
		 * Gets the value of the noOfTPAntennas property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getNoOfTPAntennas() {
			return noOfTPAntennas;
		}

		/**
		 * Sets the value of the noOfTPAntennas property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setNoOfTPAntennas(BigInteger value) {
			this.noOfTPAntennas = value;
		}

		/**
		 * Gets the value of the antennaBandAssignment property.
		 * 
		 * possible object is {@link AntennaAssignment }
		 * 
		 */
		public AntennaAssignment getAntennaBandAssignment() {
			return antennaBandAssignment;
		}

		/**
		 * Sets the value of the antennaBandAssignment property.
		 * 
		 * allowed object is {@link AntennaAssignment }
		 * 
		 */
		public void setAntennaBandAssignment(AntennaAssignment value) {
			this.antennaBandAssignment = value;
		}

		/**
		 * Gets the value of the antennaBandAssignmentForDataRates property.
		 * 
		 * possible object is {@link AntennaAssignment }
		 * 
		 */
		public AntennaAssignment getAntennaBandAssignmentForDataRates() {
			return antennaBandAssignmentForDataRates;
		}

		/**
		 * Sets the value of the antennaBandAssignmentForDataRates property.
		 * 
		 * allowed object is {@link AntennaAssignment }
		 * 
		 */
		public void setAntennaBandAssignmentForDataRates(AntennaAssignment value) {
			this.antennaBandAssignmentForDataRates = value;
		}

		/**
		 * Gets the value of the elevationLimit property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getElevationLimit() {
			return elevationLimit;
		}

		/**
		 * Sets the value of the elevationLimit property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setElevationLimit(Angle value) {
			this.elevationLimit = value;
		}

		/**
		 * Gets the value of the standardObservingModeList property.
		 * 
		 * possible object is {@link String }
		 * 
		 */
		public String getStandardObservingModeList() {
			return standardObservingModeList;
		}

		/**
		 * Sets the value of the standardObservingModeList property.
		 * 
		 * allowed object is {@link String }
		 * 
		 */
		public void setStandardObservingModeList(String value) {
			this.standardObservingModeList = value;
		}

		/**
		 * Gets the value of the standardHolographyFrequencies property.
		 * 
		 * possible object is {@link FrequencyList }
		 * 
		 */
		public FrequencyList getStandardHolographyFrequencies() {
			return standardHolographyFrequencies;
		}

		/**
		 * Sets the value of the standardHolographyFrequencies property.
		 * 
		 * allowed object is {@link FrequencyList }
		 * 
		 */
		public void setStandardHolographyFrequencies(FrequencyList value) {
			this.standardHolographyFrequencies = value;
		}

		/**
		 * Gets the value of the availableReceiverBands property.
		 * 
		 * possible object is {@link AvailableReceiverBands }
		 * 
		 */
		public AvailableReceiverBands getAvailableReceiverBands() {
			return availableReceiverBands;
		}

		/**
		 * Sets the value of the availableReceiverBands property.
		 * 
		 * allowed object is {@link AvailableReceiverBands }
		 * 
		 */
		public void setAvailableReceiverBands(AvailableReceiverBands value) {
			this.availableReceiverBands = value;
		}

		/**
		 * Gets the value of the availableCorrelatorModes property.
		 * 
		 * possible object is {@link AvailableCorrelatorModes }
		 * 
		 */
		public AvailableCorrelatorModes getAvailableCorrelatorModes() {
			return availableCorrelatorModes;
		}

		/**
		 * Sets the value of the availableCorrelatorModes property.
		 * 
		 * allowed object is {@link AvailableCorrelatorModes }
		 * 
		 */
		public void setAvailableCorrelatorModes(AvailableCorrelatorModes value) {
			this.availableCorrelatorModes = value;
		}

		/**
		 * Gets the value of the maxNumberSPWs property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxNumberSPWs() {
			return maxNumberSPWs;
		}

		/**
		 * Sets the value of the maxNumberSPWs property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxNumberSPWs(BigInteger value) {
			this.maxNumberSPWs = value;
		}

		/**
		 * Gets the value of the minElevationWarning property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMinElevationWarning() {
			return minElevationWarning;
		}

		/**
		 * Sets the value of the minElevationWarning property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMinElevationWarning(Angle value) {
			this.minElevationWarning = value;
		}

		/**
		 * Gets the value of the maxElevationWarning property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMaxElevationWarning() {
			return maxElevationWarning;
		}

		/**
		 * Sets the value of the maxElevationWarning property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMaxElevationWarning(Angle value) {
			this.maxElevationWarning = value;
		}

		/**
		 * Gets the value of the minElevationWarningThreshold property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMinElevationWarningThreshold() {
			return minElevationWarningThreshold;
		}

		/**
		 * Sets the value of the minElevationWarningThreshold property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMinElevationWarningThreshold(Angle value) {
			this.minElevationWarningThreshold = value;
		}

		/**
		 * Gets the value of the fullPolarisationAllowed property.
		 * 
		 */
		public boolean isFullPolarisationAllowed() {
			return fullPolarisationAllowed;
		}

		/**
		 * Sets the value of the fullPolarisationAllowed property.
		 * 
		 */
		public void setFullPolarisationAllowed(boolean value) {
			this.fullPolarisationAllowed = value;
		}

		/**
		 * Gets the value of the fullPolarisationRestricted property.
		 * 
		 */
		public boolean isFullPolarisationRestricted() {
			return fullPolarisationRestricted;
		}

		/**
		 * Sets the value of the fullPolarisationRestricted property.
		 * 
		 */
		public void setFullPolarisationRestricted(boolean value) {
			this.fullPolarisationRestricted = value;
		}

		/**
		 * Gets the value of the standardContinuumLO1Frequencies property.
		 * 
		 * possible object is {@link FrequencyList }
		 * 
		 */
		public FrequencyList getStandardContinuumLO1Frequencies() {
			return standardContinuumLO1Frequencies;
		}

		/**
		 * Sets the value of the standardContinuumLO1Frequencies property.
		 * 
		 * allowed object is {@link FrequencyList }
		 * 
		 */
		public void setStandardContinuumLO1Frequencies(FrequencyList value) {
			this.standardContinuumLO1Frequencies = value;
		}

		/**
		 * Gets the value of the standardContinuumLO1PolarisationFrequencies
		 * property.
		 * 
		 * possible object is {@link FrequencyList }
		 * 
		 */
		public FrequencyList getStandardContinuumLO1PolarisationFrequencies() {
			return standardContinuumLO1PolarisationFrequencies;
		}

		/**
		 * Sets the value of the standardContinuumLO1PolarisationFrequencies
		 * property.
		 * 
		 * allowed object is {@link FrequencyList }
		 * 
		 */
		public void setStandardContinuumLO1PolarisationFrequencies(FrequencyList value) {
			this.standardContinuumLO1PolarisationFrequencies = value;
		}

		/**
		 * Gets the value of the standardVLBIFrequencies property.
		 * 
		 * possible object is {@link StandardVLBIFrequencies }
		 * 
		 */
		public StandardVLBIFrequencies getStandardVLBIFrequencies() {
			return standardVLBIFrequencies;
		}

		/**
		 * Sets the value of the standardVLBIFrequencies property.
		 * 
		 * allowed object is {@link StandardVLBIFrequencies }
		 * 
		 */
		public void setStandardVLBIFrequencies(StandardVLBIFrequencies value) {
			this.standardVLBIFrequencies = value;
		}

		/**
		 * Gets the value of the spectralScanReceiverBands property.
		 * 
		 * possible object is {@link SpectralScanReceiverBands }
		 * 
		 */
		public SpectralScanReceiverBands getSpectralScanReceiverBands() {
			return spectralScanReceiverBands;
		}

		/**
		 * Sets the value of the spectralScanReceiverBands property.
		 * 
		 * allowed object is {@link SpectralScanReceiverBands }
		 * 
		 */
		public void setSpectralScanReceiverBands(SpectralScanReceiverBands value) {
			this.spectralScanReceiverBands = value;
		}

		/**
		 * Gets the value of the standardSolarFrequencies property.
		 * 
		 * possible object is {@link FrequencyList }
		 * 
		 */
		public FrequencyList getStandardSolarFrequencies() {
			return standardSolarFrequencies;
		}

		/**
		 * Sets the value of the standardSolarFrequencies property.
		 * 
		 * allowed object is {@link FrequencyList }
		 * 
		 */
		public void setStandardSolarFrequencies(FrequencyList value) {
			this.standardSolarFrequencies = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "mode" })
		public static class AvailableCorrelatorModes {

			// As for maxNumberSPWs, positiveInteger binds the schema only, and a mode of 0 can
			// still be added to the list.
			@XmlElement(name = "Mode", required = true)
			@XmlSchemaType(name = "positiveInteger")
			protected List<BigInteger> mode;

			/**
			 * Gets the value of the mode property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the mode property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getMode().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link BigInteger }
			 * 
			 * 
			 */
			public List<BigInteger> getMode() {
				if (mode == null) {
					mode = new ArrayList<BigInteger>();
				}
				return this.mode;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "band" })
		public static class AvailableReceiverBands {

			// AvailableReceiverBands and SpectralScanReceiverBands have the same shape and both
			// map a repeated Band child, but they are separate lists. Nothing here keeps one a
			// subset of the other.
			@XmlElement(name = "Band", required = true)
			@XmlSchemaType(name = "string")
			protected List<ValidBandTag> band;

			/**
			 * Gets the value of the band property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the band property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getBand().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ValidBandTag }
			 * 
			 * 
			 */
			public List<ValidBandTag> getBand() {
				if (band == null) {
					band = new ArrayList<ValidBandTag>();
				}
				return this.band;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "band" })
		public static class SpectralScanReceiverBands {

			// This list is separate from AvailableReceiverBands.band, so changes to one do not
			// touch the other.
			@XmlElement(name = "Band", required = true)
			@XmlSchemaType(name = "string")
			protected List<ValidBandTag> band;

			/**
			 * Gets the value of the band property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the band property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getBand().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ValidBandTag }
			 * 
			 * 
			 */
			public List<ValidBandTag> getBand() {
				if (band == null) {
					band = new ArrayList<ValidBandTag>();
				}
				return this.band;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "vlbiFrequency" })
		public static class StandardVLBIFrequencies {

			// An empty list marshals to no VLBIFrequency children, although the schema asks for at
			// least one.
			@XmlElement(name = "VLBIFrequency", required = true)
			protected List<VLBIFrequency> vlbiFrequency;

			/**
			 * Gets the value of the vlbiFrequency property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the vlbiFrequency property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getVLBIFrequency().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link VLBIFrequency }
			 * 
			 * 
			 */
			public List<VLBIFrequency> getVLBIFrequency() {
				// The list is created once on first use, so this getter never returns null and
				// returns the same instance on each call.
				if (vlbiFrequency == null) {
					vlbiFrequency = new ArrayList<VLBIFrequency>();
				}
				return this.vlbiFrequency;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "band", "lo1Frequency", "spwFrequency" })
			public static class VLBIFrequency {

				// band is primitive and not required. A VLBIFrequency with no Band element reads
				// as band 0, the same as an explicit 0, and band is always written.
				@XmlElement(name = "Band")
				@XmlSchemaType(name = "nonNegativeInteger")
				protected int band;
				@XmlElement(name = "LO1Frequency", required = true)
				protected Frequency lo1Frequency;
				// The schema requires at least one SPWFrequency per VLBIFrequency, but an object
				// built in code starts with none.
				@XmlElement(name = "SPWFrequency", required = true)
				protected List<Frequency> spwFrequency;

				/**
				 * Gets the value of the band property.
				 * 
				 */
				public int getBand() {
					return band;
				}

				/**
				 * Sets the value of the band property.
				 * 
				 */
				public void setBand(int value) {
					this.band = value;
				}

				/**
				 * Gets the value of the lo1Frequency property.
				 * 
				 * possible object is {@link Frequency }
				 * 
				 */
				public Frequency getLO1Frequency() {
					return lo1Frequency;
				}

				/**
				 * Sets the value of the lo1Frequency property.
				 * 
				 * allowed object is {@link Frequency }
				 * 
				 */
				public void setLO1Frequency(Frequency value) {
					this.lo1Frequency = value;
				}

				/**
				 * Gets the value of the spwFrequency property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list, not
				 * a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object. This is
				 * why there is not a <CODE>set</CODE> method for the
				 * spwFrequency property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getSPWFrequency().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link Frequency }
				 * 
				 * 
				 */
				public List<Frequency> getSPWFrequency() {
					// The list is created once on first use, so it is never null, and additions
					// through it are what gets written.
					if (spwFrequency == null) {
						spwFrequency = new ArrayList<Frequency>();
					}
					return this.spwFrequency;
				}

			}

		}

	}

	/**
	 * Telescope policies.
	 * 
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "nominalSBLength", "tpNominalSBLength", "integrationTimeForSolarSource",
			"tpMaxTOSPerSB", "ddtCycleNumber", "cycleNumber", "supplementalCallEnabled", "supplementalCallCycleNumber",
			"scienceCategories", "standardProposalTypes", "observatoryProposalTypes", "minTimeOnSource",
			"maxNoOfPointings", "warningNoOfPointings", "maxTimeOfStandardProject", "maxWordsInAbstract",
			"maxCharactersInAbstract", "maxCharactersInTJField", "minCharactersInTJField", "maxTextAreaCharacters",
			"maxScienceCasePages", "maxScienceCasePagesLargeProgram", "maxScienceGoals", "maxTuningsPerScienceGoal",
			"maxSourcesPerScienceGoal", "maxConeDiameter", "maxConeDiameterLongBaseline", "dataRateConstraints",
			"minTimeOnSourcePerSB", "minTimeForPolarisationSG", "minAdvisedTimeMargin", "scienceKeywords",
			"minLargeProgramTimeWithSACA", "minLargeProgramTimeNoSACA", "maxPointingSeparationFromSourceCoordinate",
			"tjRequired", "sourceParametersRequired", "nominalTotalToScienceRatio",
			"nominalTotalToScienceRatioForMultipleTunings", "nominalTotalToScienceRatioForFullPolarization",
			"nominalTotalToScienceRatioForACA7M", "nominalTotalToScienceRatioForWalsh" })
	public static class TelescopePolicies {

		// Every OTTime, Angle and list holder below stays null until it is read from XML or set.
		// Each object getter in this class can therefore return null despite required = true.
		@XmlElement(name = "NominalSBLength", required = true)
		protected OTTime nominalSBLength;
		@XmlElement(name = "TPNominalSBLength", required = true)
		protected OTTime tpNominalSBLength;
		@XmlElement(name = "IntegrationTimeForSolarSource", required = true)
		protected OTTime integrationTimeForSolarSource;
		@XmlElement(name = "TPMaxTOSPerSB", required = true)
		protected OTTime tpMaxTOSPerSB;
		// Cycle numbers are held as text, and String ordering is not numeric. "10".compareTo("2")
		// is negative, so sorting these strings puts cycle 10 before cycle 2.
		@XmlElement(name = "DDTCycleNumber", required = true)
		protected String ddtCycleNumber;
		@XmlElement(name = "CycleNumber", required = true)
		protected String cycleNumber;
		// This is primitive and not required, so a missing element reads as false and is always
		// written. supplementalCallCycleNumber is stored whatever this flag holds.
		@XmlElement(name = "SupplementalCallEnabled")
		protected boolean supplementalCallEnabled;
		@XmlElement(name = "SupplementalCallCycleNumber", required = true)
		protected String supplementalCallCycleNumber;
		@XmlElement(name = "ScienceCategories", required = true)
		protected ScienceCategories scienceCategories;
		@XmlElement(name = "StandardProposalTypes", required = true)
		protected StandardProposalTypes standardProposalTypes;
		@XmlElement(name = "ObservatoryProposalTypes", required = true)
		protected ObservatoryProposalTypes observatoryProposalTypes;
		@XmlElement(name = "MinTimeOnSource", required = true)
		protected OTTime minTimeOnSource;
		// maxNoOfPointings and warningNoOfPointings are independent values, and no setter checks
		// one against the other.
		@XmlElement(name = "MaxNoOfPointings", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxNoOfPointings;
		@XmlElement(name = "WarningNoOfPointings", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger warningNoOfPointings;
		@XmlElement(name = "MaxTimeOfStandardProject", required = true)
		protected OTTime maxTimeOfStandardProject;
		@XmlElement(name = "MaxWordsInAbstract", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxWordsInAbstract;
		@XmlElement(name = "MaxCharactersInAbstract", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxCharactersInAbstract;
		@XmlElement(name = "MaxCharactersInTJField", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxCharactersInTJField;
		// minCharactersInTJField and maxCharactersInTJField are set separately, and nothing here
		// compares them.
		@XmlElement(name = "MinCharactersInTJField", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger minCharactersInTJField;
		@XmlElement(name = "MaxTextAreaCharacters", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxTextAreaCharacters;
		@XmlElement(name = "MaxScienceCasePages", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxScienceCasePages;
		@XmlElement(name = "MaxScienceCasePagesLargeProgram", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxScienceCasePagesLargeProgram;
		@XmlElement(name = "MaxScienceGoals", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxScienceGoals;
		@XmlElement(name = "MaxTuningsPerScienceGoal", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxTuningsPerScienceGoal;
		@XmlElement(name = "MaxSourcesPerScienceGoal", required = true)
		@XmlSchemaType(name = "nonNegativeInteger")
		protected BigInteger maxSourcesPerScienceGoal;
		@XmlElement(name = "MaxConeDiameter", required = true)
		protected Angle maxConeDiameter;
		@XmlElement(name = "MaxConeDiameterLongBaseline", required = true)
		protected Angle maxConeDiameterLongBaseline;
		@XmlElement(name = "DataRateConstraints", required = true)
		protected DataRateConstraints dataRateConstraints;
		@XmlElement(name = "MinTimeOnSourcePerSB", required = true)
		protected OTTime minTimeOnSourcePerSB;
		@XmlElement(name = "MinTimeForPolarisationSG", required = true)
		protected OTTime minTimeForPolarisationSG;
		@XmlElement(name = "MinAdvisedTimeMargin", required = true)
		protected OTTime minAdvisedTimeMargin;
		@XmlElement(name = "ScienceKeywords", required = true)
		protected ScienceKeywords scienceKeywords;
		@XmlElement(name = "MinLargeProgramTimeWithSACA", required = true)
		protected OTTime minLargeProgramTimeWithSACA;
		@XmlElement(name = "MinLargeProgramTimeNoSACA", required = true)
		protected OTTime minLargeProgramTimeNoSACA;
		@XmlElement(name = "MaxPointingSeparationFromSourceCoordinate", required = true)
		protected Angle maxPointingSeparationFromSourceCoordinate;
		// Absent TJRequired or SourceParametersRequired elements read as false, and both are
		// always written.
		@XmlElement(name = "TJRequired")
		protected boolean tjRequired;
		@XmlElement(name = "SourceParametersRequired")
		protected boolean sourceParametersRequired;
		// The five ratios are primitive doubles with no required flag, so any missing element
		// reads as 0.0. Used as a divisor, 0.0 gives Infinity or NaN rather than an exception.
		@XmlElement(name = "NominalTotalToScienceRatio")
		protected double nominalTotalToScienceRatio;
		@XmlElement(name = "NominalTotalToScienceRatioForMultipleTunings")
		protected double nominalTotalToScienceRatioForMultipleTunings;
		@XmlElement(name = "NominalTotalToScienceRatioForFullPolarization")
		protected double nominalTotalToScienceRatioForFullPolarization;
		// The XML name ends in ACA7m while the field ends in ACA7M. The name attribute fixes the
		// XML spelling, so keep it when renaming the field.
		@XmlElement(name = "NominalTotalToScienceRatioForACA7m")
		protected double nominalTotalToScienceRatioForACA7M;
		@XmlElement(name = "NominalTotalToScienceRatioForWalsh")
		protected double nominalTotalToScienceRatioForWalsh;

		/**
		 * Gets the value of the nominalSBLength property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getNominalSBLength() {
			return nominalSBLength;
		}

		/**
		 * Sets the value of the nominalSBLength property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setNominalSBLength(OTTime value) {
			this.nominalSBLength = value;
		}

		/**
		 * Gets the value of the tpNominalSBLength property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getTPNominalSBLength() {
			return tpNominalSBLength;
		}

		/**
		 * Sets the value of the tpNominalSBLength property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setTPNominalSBLength(OTTime value) {
			this.tpNominalSBLength = value;
		}

		/**
		 * Gets the value of the integrationTimeForSolarSource property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getIntegrationTimeForSolarSource() {
			return integrationTimeForSolarSource;
		}

		/**
		 * Sets the value of the integrationTimeForSolarSource property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setIntegrationTimeForSolarSource(OTTime value) {
			this.integrationTimeForSolarSource = value;
		}

		/**
		 * Gets the value of the tpMaxTOSPerSB property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getTPMaxTOSPerSB() {
			return tpMaxTOSPerSB;
		}

		/**
		 * Sets the value of the tpMaxTOSPerSB property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setTPMaxTOSPerSB(OTTime value) {
			this.tpMaxTOSPerSB = value;
		}

		/**
		 * Gets the value of the ddtCycleNumber property.
		 * 
		 * possible object is {@link String }
		 * 
		 */
		public String getDDTCycleNumber() {
			return ddtCycleNumber;
		}

		/**
		 * Sets the value of the ddtCycleNumber property.
		 * 
		 * allowed object is {@link String }
		 * 
		 */
		public void setDDTCycleNumber(String value) {
			this.ddtCycleNumber = value;
		}

		/**
		 * Gets the value of the cycleNumber property.
		 * 
		 * possible object is {@link String }
		 * 
		 */
		public String getCycleNumber() {
			return cycleNumber;
		}

		/**
		 * Sets the value of the cycleNumber property.
		 * 
		 * allowed object is {@link String }
		 * 
		 */
		public void setCycleNumber(String value) {
			this.cycleNumber = value;
		}

		/**
		 * Gets the value of the supplementalCallEnabled property.
		 * 
		 */
		public boolean isSupplementalCallEnabled() {
			return supplementalCallEnabled;
		}

		/**
		 * Sets the value of the supplementalCallEnabled property.
		 * 
		 */
		public void setSupplementalCallEnabled(boolean value) {
			this.supplementalCallEnabled = value;
		}

		/**
		 * Gets the value of the supplementalCallCycleNumber property.
		 * 
		 * possible object is {@link String }
		 * 
		 */
		public String getSupplementalCallCycleNumber() {
			return supplementalCallCycleNumber;
		}

		/**
		 * Sets the value of the supplementalCallCycleNumber property.
		 * 
		 * allowed object is {@link String }
		 * 
		 */
		public void setSupplementalCallCycleNumber(String value) {
			this.supplementalCallCycleNumber = value;
		}

		/**
		 * Gets the value of the scienceCategories property.
		 * 
		 * possible object is {@link ScienceCategories }
		 * 
		 */
		public ScienceCategories getScienceCategories() {
			return scienceCategories;
		}

		/**
		 * Sets the value of the scienceCategories property.
		 * 
		 * allowed object is {@link ScienceCategories }
		 * 
		 */
		public void setScienceCategories(ScienceCategories value) {
			this.scienceCategories = value;
		}

		/**
		 * Gets the value of the standardProposalTypes property.
		 * 
		 * possible object is {@link StandardProposalTypes }
		 * 
		 */
		public StandardProposalTypes getStandardProposalTypes() {
			return standardProposalTypes;
		}

		/**
		 * Sets the value of the standardProposalTypes property.
		 * 
		 * allowed object is {@link StandardProposalTypes }
		 * 
		 */
		public void setStandardProposalTypes(StandardProposalTypes value) {
			this.standardProposalTypes = value;
		}

		/**
		 * Gets the value of the observatoryProposalTypes property.
		 * 
		 * possible object is {@link ObservatoryProposalTypes }
		 * 
		 */
		public ObservatoryProposalTypes getObservatoryProposalTypes() {
			return observatoryProposalTypes;
		}

		/**
		 * Sets the value of the observatoryProposalTypes property.
		 * 
		 * allowed object is {@link ObservatoryProposalTypes }
		 * 
		 */
		public void setObservatoryProposalTypes(ObservatoryProposalTypes value) {
			this.observatoryProposalTypes = value;
		}

		/**
		 * Gets the value of the minTimeOnSource property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinTimeOnSource() {
			return minTimeOnSource;
		}

		/**
		 * Sets the value of the minTimeOnSource property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinTimeOnSource(OTTime value) {
			this.minTimeOnSource = value;
		}

		/**
		 * Gets the value of the maxNoOfPointings property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxNoOfPointings() {
			return maxNoOfPointings;
		}

		/**
		 * Sets the value of the maxNoOfPointings property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxNoOfPointings(BigInteger value) {
			this.maxNoOfPointings = value;
		}

		/**
		 * Gets the value of the warningNoOfPointings property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getWarningNoOfPointings() {
			return warningNoOfPointings;
		}

		/**
		 * Sets the value of the warningNoOfPointings property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setWarningNoOfPointings(BigInteger value) {
			this.warningNoOfPointings = value;
		}

		/**
		 * Gets the value of the maxTimeOfStandardProject property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMaxTimeOfStandardProject() {
			return maxTimeOfStandardProject;
		}

		/**
		 * Sets the value of the maxTimeOfStandardProject property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMaxTimeOfStandardProject(OTTime value) {
			this.maxTimeOfStandardProject = value;
		}

		/**
		 * Gets the value of the maxWordsInAbstract property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxWordsInAbstract() {
			return maxWordsInAbstract;
		}

		/**
		 * Sets the value of the maxWordsInAbstract property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxWordsInAbstract(BigInteger value) {
			this.maxWordsInAbstract = value;
		}

		/**
		 * Gets the value of the maxCharactersInAbstract property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxCharactersInAbstract() {
			return maxCharactersInAbstract;
		}

		/**
		 * Sets the value of the maxCharactersInAbstract property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxCharactersInAbstract(BigInteger value) {
			this.maxCharactersInAbstract = value;
		}

		/**
		 * Gets the value of the maxCharactersInTJField property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxCharactersInTJField() {
			return maxCharactersInTJField;
		}

		/**
		 * Sets the value of the maxCharactersInTJField property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxCharactersInTJField(BigInteger value) {
			this.maxCharactersInTJField = value;
		}

		/**
		 * Gets the value of the minCharactersInTJField property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMinCharactersInTJField() {
			return minCharactersInTJField;
		}

		/**
		 * Sets the value of the minCharactersInTJField property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMinCharactersInTJField(BigInteger value) {
			this.minCharactersInTJField = value;
		}

		/**
		 * Gets the value of the maxTextAreaCharacters property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxTextAreaCharacters() {
			return maxTextAreaCharacters;
		}

		/**
		 * Sets the value of the maxTextAreaCharacters property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxTextAreaCharacters(BigInteger value) {
			this.maxTextAreaCharacters = value;
		}

		/**
		 * Gets the value of the maxScienceCasePages property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxScienceCasePages() {
			return maxScienceCasePages;
		}

		/**
		 * Sets the value of the maxScienceCasePages property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxScienceCasePages(BigInteger value) {
			this.maxScienceCasePages = value;
		}

		/**
		 * Gets the value of the maxScienceCasePagesLargeProgram property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxScienceCasePagesLargeProgram() {
			return maxScienceCasePagesLargeProgram;
		}

		/**
		 * Sets the value of the maxScienceCasePagesLargeProgram property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxScienceCasePagesLargeProgram(BigInteger value) {
			this.maxScienceCasePagesLargeProgram = value;
		}

		/**
		 * Gets the value of the maxScienceGoals property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxScienceGoals() {
			return maxScienceGoals;
		}

		/**
		 * Sets the value of the maxScienceGoals property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxScienceGoals(BigInteger value) {
			this.maxScienceGoals = value;
		}

		/**
		 * Gets the value of the maxTuningsPerScienceGoal property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxTuningsPerScienceGoal() {
			return maxTuningsPerScienceGoal;
		}

		/**
		 * Sets the value of the maxTuningsPerScienceGoal property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxTuningsPerScienceGoal(BigInteger value) {
			this.maxTuningsPerScienceGoal = value;
		}

		/**
		 * Gets the value of the maxSourcesPerScienceGoal property.
		 * 
		 * possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getMaxSourcesPerScienceGoal() {
			return maxSourcesPerScienceGoal;
		}

		/**
		 * Sets the value of the maxSourcesPerScienceGoal property.
		 * 
		 * allowed object is {@link BigInteger }
		 * 
		 */
		public void setMaxSourcesPerScienceGoal(BigInteger value) {
			this.maxSourcesPerScienceGoal = value;
		}

		/**
		 * Gets the value of the maxConeDiameter property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMaxConeDiameter() {
			return maxConeDiameter;
		}

		/**
		 * Sets the value of the maxConeDiameter property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMaxConeDiameter(Angle value) {
			this.maxConeDiameter = value;
		}

		/**
		 * Gets the value of the maxConeDiameterLongBaseline property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMaxConeDiameterLongBaseline() {
			return maxConeDiameterLongBaseline;
		}

		/**
		 * Sets the value of the maxConeDiameterLongBaseline property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMaxConeDiameterLongBaseline(Angle value) {
			this.maxConeDiameterLongBaseline = value;
		}

		/**
		 * Gets the value of the dataRateConstraints property.
		 * 
		 * possible object is {@link DataRateConstraints }
		 * 
		 */
		public DataRateConstraints getDataRateConstraints() {
			return dataRateConstraints;
		}

		/**
		 * Sets the value of the dataRateConstraints property.
		 * 
		 * allowed object is {@link DataRateConstraints }
		 * 
		 */
		public void setDataRateConstraints(DataRateConstraints value) {
			this.dataRateConstraints = value;
		}

		/**
		 * Gets the value of the minTimeOnSourcePerSB property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinTimeOnSourcePerSB() {
			return minTimeOnSourcePerSB;
		}

		/**
		 * Sets the value of the minTimeOnSourcePerSB property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinTimeOnSourcePerSB(OTTime value) {
			this.minTimeOnSourcePerSB = value;
		}

		/**
		 * Gets the value of the minTimeForPolarisationSG property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinTimeForPolarisationSG() {
			return minTimeForPolarisationSG;
		}

		/**
		 * Sets the value of the minTimeForPolarisationSG property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinTimeForPolarisationSG(OTTime value) {
			this.minTimeForPolarisationSG = value;
		}

		/**
		 * Gets the value of the minAdvisedTimeMargin property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinAdvisedTimeMargin() {
			return minAdvisedTimeMargin;
		}

		/**
		 * Sets the value of the minAdvisedTimeMargin property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinAdvisedTimeMargin(OTTime value) {
			this.minAdvisedTimeMargin = value;
		}

		/**
		 * Gets the value of the scienceKeywords property.
		 * 
		 * possible object is {@link ScienceKeywords }
		 * 
		 */
		public ScienceKeywords getScienceKeywords() {
			return scienceKeywords;
		}

		/**
		 * Sets the value of the scienceKeywords property.
		 * 
		 * allowed object is {@link ScienceKeywords }
		 * 
		 */
		public void setScienceKeywords(ScienceKeywords value) {
			this.scienceKeywords = value;
		}

		/**
		 * Gets the value of the minLargeProgramTimeWithSACA property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinLargeProgramTimeWithSACA() {
			return minLargeProgramTimeWithSACA;
		}

		/**
		 * Sets the value of the minLargeProgramTimeWithSACA property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinLargeProgramTimeWithSACA(OTTime value) {
			this.minLargeProgramTimeWithSACA = value;
		}

		/**
		 * Gets the value of the minLargeProgramTimeNoSACA property.
		 * 
		 * possible object is {@link OTTime }
		 * 
		 */
		public OTTime getMinLargeProgramTimeNoSACA() {
			return minLargeProgramTimeNoSACA;
		}

		/**
		 * Sets the value of the minLargeProgramTimeNoSACA property.
		 * 
		 * allowed object is {@link OTTime }
		 * 
		 */
		public void setMinLargeProgramTimeNoSACA(OTTime value) {
			this.minLargeProgramTimeNoSACA = value;
		}

		/**
		 * Gets the value of the maxPointingSeparationFromSourceCoordinate
		 * property.
		 * 
		 * possible object is {@link Angle }
		 * 
		 */
		public Angle getMaxPointingSeparationFromSourceCoordinate() {
			return maxPointingSeparationFromSourceCoordinate;
		}

		/**
		 * Sets the value of the maxPointingSeparationFromSourceCoordinate
		 * property.
		 * 
		 * allowed object is {@link Angle }
		 * 
		 */
		public void setMaxPointingSeparationFromSourceCoordinate(Angle value) {
			this.maxPointingSeparationFromSourceCoordinate = value;
		}

		/**
		 * Gets the value of the tjRequired property.
		 * 
		 */
		public boolean isTJRequired() {
			return tjRequired;
		}

		/**
		 * Sets the value of the tjRequired property.
		 * 
		 */
		public void setTJRequired(boolean value) {
			this.tjRequired = value;
		}

		/**
		 * Gets the value of the sourceParametersRequired property.
		 * 
		 */
		public boolean isSourceParametersRequired() {
			return sourceParametersRequired;
		}

		/**
		 * Sets the value of the sourceParametersRequired property.
		 * 
		 */
		public void setSourceParametersRequired(boolean value) {
			this.sourceParametersRequired = value;
		}

		/**
		 * Gets the value of the nominalTotalToScienceRatio property.
		 * 
		 */
		public double getNominalTotalToScienceRatio() {
			return nominalTotalToScienceRatio;
		}

		/**
		 * Sets the value of the nominalTotalToScienceRatio property.
		 * 
		 */
		public void setNominalTotalToScienceRatio(double value) {
			this.nominalTotalToScienceRatio = value;
		}

		/**
		 * Gets the value of the nominalTotalToScienceRatioForMultipleTunings
		 * property.
		 * 
		 */
		public double getNominalTotalToScienceRatioForMultipleTunings() {
			return nominalTotalToScienceRatioForMultipleTunings;
		}

		/**
		 * Sets the value of the nominalTotalToScienceRatioForMultipleTunings
		 * property.
		 * 
		 */
		public void setNominalTotalToScienceRatioForMultipleTunings(double value) {
			this.nominalTotalToScienceRatioForMultipleTunings = value;
		}

		/**
		 * Gets the value of the nominalTotalToScienceRatioForFullPolarization
		 * property.
		 * 
		 */
		public double getNominalTotalToScienceRatioForFullPolarization() {
			return nominalTotalToScienceRatioForFullPolarization;
		}

		/**
		 * Sets the value of the nominalTotalToScienceRatioForFullPolarization
		 * property.
		 * 
		 */
		public void setNominalTotalToScienceRatioForFullPolarization(double value) {
			this.nominalTotalToScienceRatioForFullPolarization = value;
		}

		/**
		 * Gets the value of the nominalTotalToScienceRatioForACA7M property.
		 * 
		 */
		public double getNominalTotalToScienceRatioForACA7M() {
			return nominalTotalToScienceRatioForACA7M;
		}

		/**
		 * Sets the value of the nominalTotalToScienceRatioForACA7M property.
		 * 
		 */
		public void setNominalTotalToScienceRatioForACA7M(double value) {
			this.nominalTotalToScienceRatioForACA7M = value;
		}

		/**
		 * Gets the value of the nominalTotalToScienceRatioForWalsh property.
		 * 
		 */
		public double getNominalTotalToScienceRatioForWalsh() {
			return nominalTotalToScienceRatioForWalsh;
		}

		/**
		 * Sets the value of the nominalTotalToScienceRatioForWalsh property.
		 * 
		 */
		public void setNominalTotalToScienceRatioForWalsh(double value) {
			this.nominalTotalToScienceRatioForWalsh = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "dataRateConstraint" })
		public static class DataRateConstraints {

			// Several constraints may name the same limit and array, and nothing here merges or
			// rejects duplicates.
			@XmlElement(name = "DataRateConstraint", required = true)
			protected List<DataRateConstraint> dataRateConstraint;

			/**
			 * Gets the value of the dataRateConstraint property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the dataRateConstraint
			 * property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getDataRateConstraint().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link DataRateConstraint }
			 * 
			 * 
			 */
			public List<DataRateConstraint> getDataRateConstraint() {
				// The list is created once on first use, so it is never null and keeps the
				// document order of the constraints.
				if (dataRateConstraint == null) {
					dataRateConstraint = new ArrayList<DataRateConstraint>();
				}
				return this.dataRateConstraint;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "limit", "array", "dataRateMBPS" })
			public static class DataRateConstraint {

				// The limit is written as the enum's string value. A null limit is omitted on
				// output.
				@XmlElement(name = "Limit", required = true)
				@XmlSchemaType(name = "string")
				protected DataRateLimitType limit;
				// This shares ArrayConfigurationType with ArrayConfiguration.configurationType and
				// is also written by its string value.
				@XmlElement(name = "Array", required = true)
				@XmlSchemaType(name = "string")
				protected ArrayConfigurationType array;
				// dataRateMBPS is primitive and not required. A DataRateConstraint without
				// DataRateMBPS reads as 0.0, and the value is always written.
				@XmlElement(name = "DataRateMBPS")
				protected double dataRateMBPS;

				/**
				 * Gets the value of the limit property.
				 * 
				 * possible object is {@link DataRateLimitType }
				 * 
				 */
				public DataRateLimitType getLimit() {
					return limit;
				}

				/**
				 * Sets the value of the limit property.
				 * 
				 * allowed object is {@link DataRateLimitType }
				 * 
				 */
				public void setLimit(DataRateLimitType value) {
					this.limit = value;
				}

				/**
				 * Gets the value of the array property.
				 * 
				 * possible object is {@link ArrayConfigurationType }
				 * 
				 */
				public ArrayConfigurationType getArray() {
					return array;
				}

				/**
				 * Sets the value of the array property.
				 * 
				 * allowed object is {@link ArrayConfigurationType }
				 * 
				 */
				public void setArray(ArrayConfigurationType value) {
					this.array = value;
				}

				/**
				 * Gets the value of the dataRateMBPS property.
				 * 
				 */
				public double getDataRateMBPS() {
					return dataRateMBPS;
				}

				/**
				 * Sets the value of the dataRateMBPS property.
				 * 
				 */
				public void setDataRateMBPS(double value) {
					this.dataRateMBPS = value;
				}

			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "proposalType" })
		public static class ObservatoryProposalTypes {

			// This is shaped like StandardProposalTypes but is a separate list, so a ProposalType
			// here is not implied in that one.
			@XmlElement(name = "ProposalType", required = true)
			protected List<ProposalType> proposalType;

			/**
			 * Gets the value of the proposalType property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the proposalType property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getProposalType().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ProposalType }
			 * 
			 * 
			 */
			public List<ProposalType> getProposalType() {
				if (proposalType == null) {
					proposalType = new ArrayList<ProposalType>();
				}
				return this.proposalType;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scienceCategory" })
		public static class ScienceCategories {

			@XmlElement(name = "ScienceCategory", required = true)
			protected List<ScienceCategory> scienceCategory;

			/**
			 * Gets the value of the scienceCategory property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scienceCategory property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScienceCategory().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScienceCategory }
			 * 
			 * 
			 */
			public List<ScienceCategory> getScienceCategory() {
				// The list is created once on first use, and the returned instance is the one
				// written on output.
				if (scienceCategory == null) {
					scienceCategory = new ArrayList<ScienceCategory>();
				}
				return this.scienceCategory;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class ScienceCategory {

				/**
				 * ScienceCategory has only attributes, so its type lists no propOrder and the
				 * element has no children. The index attribute is independent of list position:
				 * the list keeps document order, not index order, and duplicate indices are not
				 * rejected here.
				 */
				@XmlAttribute(name = "index", required = true)
				@XmlSchemaType(name = "nonNegativeInteger")
				protected BigInteger index;
				/**
				 * category is a required attribute held as free text. A null is omitted on output.
				 */
				@XmlAttribute(name = "category", required = true)
				protected String category;

				/**
				 * Gets the value of the index property.
				 * 
				 * possible object is {@link BigInteger }
				 * 
				 */
				public BigInteger getIndex() {
					return index;
				}

				/**
				 * Sets the value of the index property.
				 * 
				 * allowed object is {@link BigInteger }
				 * 
				 */
				public void setIndex(BigInteger value) {
					this.index = value;
				}

				/**
				 * Gets the value of the category property.
				 * 
				 * possible object is {@link String }
				 * 
				 */
				public String getCategory() {
					return category;
				}

				/**
				 * Sets the value of the category property.
				 * 
				 * allowed object is {@link String }
				 * 
				 */
				public void setCategory(String value) {
					this.category = value;
				}

			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "scienceGroup" })
		public static class ScienceKeywords {

			@XmlElement(name = "ScienceGroup", required = true)
			protected List<ScienceKeywordGroup> scienceGroup;

			/**
			 * Gets the value of the scienceGroup property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the scienceGroup property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getScienceGroup().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ScienceKeywordGroup }
			 * 
			 * 
			 */
			public List<ScienceKeywordGroup> getScienceGroup() {
				if (scienceGroup == null) {
					scienceGroup = new ArrayList<ScienceKeywordGroup>();
				}
				return this.scienceGroup;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "proposalType" })
		public static class StandardProposalTypes {

			// This is separate from ObservatoryProposalTypes.proposalType, and editing one leaves
			// the other unchanged.
			@XmlElement(name = "ProposalType", required = true)
			protected List<ProposalType> proposalType;

			/**
			 * Gets the value of the proposalType property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list, not a
			 * snapshot. Therefore any modification you make to the returned
			 * list will be present inside the JAXB object. This is why there is
			 * not a <CODE>set</CODE> method for the proposalType property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * 
			 * <pre>
			 * getProposalType().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link ProposalType }
			 * 
			 * 
			 */
			public List<ProposalType> getProposalType() {
				if (proposalType == null) {
					proposalType = new ArrayList<ProposalType>();
				}
				return this.proposalType;
			}

		}

	}

}
