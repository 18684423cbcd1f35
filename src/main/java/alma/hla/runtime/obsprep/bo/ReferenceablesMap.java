package alma.hla.runtime.obsprep.bo;

/**
 * ReferenceablesMap.
 */
public class ReferenceablesMap {
}
