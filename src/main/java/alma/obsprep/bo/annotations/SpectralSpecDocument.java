package alma.obsprep.bo.annotations;

/**
 * SpectralSpecDocument: marks a document that provides the context of a spectral spec.
 */
public interface SpectralSpecDocument {
}
