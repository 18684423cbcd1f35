package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the alma.observatorycharacteristics.configuration package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: alma.observatorycharacteristics.configuration
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OTConfiguration }
     * 
     */
    public OTConfiguration createOTConfiguration() {
        // JAXB finds the bound classes of this package through this @XmlRegistry class, so a bound
        // type here that has no factory method may be unknown to a context built from the package
        // name.
        return new OTConfiguration();
    }

    /**
     * Create an instance of {@link AntennaAssignment }
     * 
     */
    public AntennaAssignment createAntennaAssignment() {
        // Every factory method returns a new, unshared instance with fields at their defaults.
        // List properties may still be null until their getter first runs, as
        // ScienceKeywordGroup.getKeyword shows.
        return new AntennaAssignment();
    }

    /**
     * Create an instance of {@link FrequencyList }
     * 
     */
    public FrequencyList createFrequencyList() {
        return new FrequencyList();
    }

    /**
     * Create an instance of {@link OTConfiguration.ArrayConfigurations }
     * 
     */
    public OTConfiguration.ArrayConfigurations createOTConfigurationArrayConfigurations() {
        // Nested types get a method name made from the whole path of enclosing classes. For
        // example, OTConfiguration.ArrayConfigurations becomes
        // createOTConfigurationArrayConfigurations, which keeps names unique when a simple name
        // repeats.
        return new OTConfiguration.ArrayConfigurations();
    }

    /**
     * Create an instance of {@link OTConfiguration.ScheduleBlockConfiguration }
     * 
     */
    public OTConfiguration.ScheduleBlockConfiguration createOTConfigurationScheduleBlockConfiguration() {
        return new OTConfiguration.ScheduleBlockConfiguration();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities }
     * 
     */
    public OTConfiguration.TelescopeCapabilities createOTConfigurationTelescopeCapabilities() {
        return new OTConfiguration.TelescopeCapabilities();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies }
     * 
     */
    public OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies createOTConfigurationTelescopeCapabilitiesStandardVLBIFrequencies() {
        return new OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies }
     * 
     */
    public OTConfiguration.TelescopePolicies createOTConfigurationTelescopePolicies() {
        return new OTConfiguration.TelescopePolicies();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.DataRateConstraints }
     * 
     */
    public OTConfiguration.TelescopePolicies.DataRateConstraints createOTConfigurationTelescopePoliciesDataRateConstraints() {
        return new OTConfiguration.TelescopePolicies.DataRateConstraints();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.ScienceCategories }
     * 
     */
    public OTConfiguration.TelescopePolicies.ScienceCategories createOTConfigurationTelescopePoliciesScienceCategories() {
        return new OTConfiguration.TelescopePolicies.ScienceCategories();
    }

    /**
     * Create an instance of {@link OTConfiguration.Shadowing }
     * 
     */
    public OTConfiguration.Shadowing createOTConfigurationShadowing() {
        return new OTConfiguration.Shadowing();
    }

    /**
     * Create an instance of {@link OTTime }
     * 
     */
    public OTTime createOTTime() {
        return new OTTime();
    }

    /**
     * Create an instance of {@link ScienceKeywordGroup }
     * 
     */
    public ScienceKeywordGroup createScienceKeywordGroup() {
        return new ScienceKeywordGroup();
    }

    /**
     * Create an instance of {@link ArrayType }
     * 
     */
    public ArrayType createArrayType() {
        return new ArrayType();
    }

    /**
     * Create an instance of {@link Angle }
     * 
     */
    public Angle createAngle() {
        return new Angle();
    }

    /**
     * Create an instance of {@link Frequency }
     * 
     */
    public Frequency createFrequency() {
        // This is the top-level Frequency. FrequencyList.Frequency, made by
        // createFrequencyListFrequency, is a separate class with the same simple name. Pick by
        // method name, not by simple name.
        return new Frequency();
    }

    /**
     * Create an instance of {@link ArrayMultiplierType }
     * 
     */
    public ArrayMultiplierType createArrayMultiplierType() {
        return new ArrayMultiplierType();
    }

    /**
     * Create an instance of {@link ProposalType }
     * 
     */
    public ProposalType createProposalType() {
        return new ProposalType();
    }

    /**
     * Create an instance of {@link ScienceKeywords }
     * 
     */
    public ScienceKeywords createScienceKeywords() {
        // This is the top-level ScienceKeywords used by ScienceKeywordGroup.
        // OTConfiguration.TelescopePolicies.ScienceKeywords, made further down, is a different
        // class. Objects of one cannot stand in for the other.
        return new ScienceKeywords();
    }

    /**
     * Create an instance of {@link AntennaAssignment.AntennasAssignedToBand }
     * 
     */
    public AntennaAssignment.AntennasAssignedToBand createAntennaAssignmentAntennasAssignedToBand() {
        return new AntennaAssignment.AntennasAssignedToBand();
    }

    /**
     * Create an instance of {@link FrequencyList.Frequency }
     * 
     */
    public FrequencyList.Frequency createFrequencyListFrequency() {
        return new FrequencyList.Frequency();
    }

    /**
     * Create an instance of {@link OTConfiguration.ArrayConfigurations.ArrayConfiguration }
     * 
     */
    public OTConfiguration.ArrayConfigurations.ArrayConfiguration createOTConfigurationArrayConfigurationsArrayConfiguration() {
        // Container and element types come in pairs, such as ArrayConfigurations and
        // ArrayConfiguration. Creating the container does not create any elements; build each one
        // here and add it to the container.
        return new OTConfiguration.ArrayConfigurations.ArrayConfiguration();
    }

    /**
     * Create an instance of {@link OTConfiguration.ScheduleBlockConfiguration.TPAmpCalSBBands }
     * 
     */
    public OTConfiguration.ScheduleBlockConfiguration.TPAmpCalSBBands createOTConfigurationScheduleBlockConfigurationTPAmpCalSBBands() {
        return new OTConfiguration.ScheduleBlockConfiguration.TPAmpCalSBBands();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities.AvailableReceiverBands }
     * 
     */
    public OTConfiguration.TelescopeCapabilities.AvailableReceiverBands createOTConfigurationTelescopeCapabilitiesAvailableReceiverBands() {
        return new OTConfiguration.TelescopeCapabilities.AvailableReceiverBands();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities.AvailableCorrelatorModes }
     * 
     */
    public OTConfiguration.TelescopeCapabilities.AvailableCorrelatorModes createOTConfigurationTelescopeCapabilitiesAvailableCorrelatorModes() {
        return new OTConfiguration.TelescopeCapabilities.AvailableCorrelatorModes();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities.SpectralScanReceiverBands }
     * 
     */
    public OTConfiguration.TelescopeCapabilities.SpectralScanReceiverBands createOTConfigurationTelescopeCapabilitiesSpectralScanReceiverBands() {
        return new OTConfiguration.TelescopeCapabilities.SpectralScanReceiverBands();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies.VLBIFrequency }
     * 
     */
    public OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies.VLBIFrequency createOTConfigurationTelescopeCapabilitiesStandardVLBIFrequenciesVLBIFrequency() {
        // Nesting here is three levels deep. Renaming or moving any enclosing class changes both
        // the type path and this method name.
        return new OTConfiguration.TelescopeCapabilities.StandardVLBIFrequencies.VLBIFrequency();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.StandardProposalTypes }
     * 
     */
    public OTConfiguration.TelescopePolicies.StandardProposalTypes createOTConfigurationTelescopePoliciesStandardProposalTypes() {
        return new OTConfiguration.TelescopePolicies.StandardProposalTypes();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.ObservatoryProposalTypes }
     * 
     */
    public OTConfiguration.TelescopePolicies.ObservatoryProposalTypes createOTConfigurationTelescopePoliciesObservatoryProposalTypes() {
        return new OTConfiguration.TelescopePolicies.ObservatoryProposalTypes();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.ScienceKeywords }
     * 
     */
    public OTConfiguration.TelescopePolicies.ScienceKeywords createOTConfigurationTelescopePoliciesScienceKeywords() {
        return new OTConfiguration.TelescopePolicies.ScienceKeywords();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.DataRateConstraints.DataRateConstraint }
     * 
     */
    public OTConfiguration.TelescopePolicies.DataRateConstraints.DataRateConstraint createOTConfigurationTelescopePoliciesDataRateConstraintsDataRateConstraint() {
        // The order of methods in this class has no effect on marshalling. Element order comes
        // from each class's propOrder.
        return new OTConfiguration.TelescopePolicies.DataRateConstraints.DataRateConstraint();
    }

    /**
     * Create an instance of {@link OTConfiguration.TelescopePolicies.ScienceCategories.ScienceCategory }
     * 
     */
    public OTConfiguration.TelescopePolicies.ScienceCategories.ScienceCategory createOTConfigurationTelescopePoliciesScienceCategoriesScienceCategory() {
        return new OTConfiguration.TelescopePolicies.ScienceCategories.ScienceCategory();
    }

}
