package alma.obsprep.services.calibration;

/**
 * CalType: the kinds of calibration whose time is estimated.
 */
public enum CalType {
}
