package alma.hla.runtime.obsprep.bo;

/**
 * ReferenceableProxy: stands for a referenced business object until the reference is resolved.
 *
 * @param <T> the type of the referenced business object.
 */
public class ReferenceableProxy<T extends IBusinessObject> {
}
