package alma.obsprep.ot.models.valuetypes;

/**
 * Model of a source velocity with its reference frame and Doppler convention.
 */
public class VelocityModel {
}
