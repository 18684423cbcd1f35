package alma.obsprep.services.generator.refactored;

/**
 * TotalPowerSBScienceTargetDistributor.
 */
public class TotalPowerSBScienceTargetDistributor {
}
