package alma.obsprep.services.generator.refactored.spectralspec;

/**
 * BLSpectralSpecWorker.
 */
public class BLSpectralSpecWorker {
}
