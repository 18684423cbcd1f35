package alma.obsprep.services.generator.refactored.spectralspec;

/**
 * Empty class naming the logger of the data rate check in {@link Walsh90DegConfiguratorFactory}.
 */
public class BLSpectralSpecWorker {
}
