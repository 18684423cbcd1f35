package alma.obsprep.ot.models.obsproject;

/**
 * Model of a fixed calibration source.
 */
public class CalibrationTargetParametersModel {
}
