package alma.hla.runtime.obsprep.bo;

/**
 * IBusinessObject: the type of every business object, as named in references.
 */
public interface IBusinessObject {
}
