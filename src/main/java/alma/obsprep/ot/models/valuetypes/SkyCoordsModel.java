package alma.obsprep.ot.models.valuetypes;

/**
 * Model of sky coordinates.
 */
public class SkyCoordsModel {
}
