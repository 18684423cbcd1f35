package alma.obsprep.services.generator.refactored;

/**
 * Empty class naming the logger of the time scaling in {@link TotalPowerIntegrationTimeCalculator}.
 */
public class TotalPowerSBScienceTargetDistributor {
}
