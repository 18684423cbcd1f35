package alma.obsprep.ot.models.sciencegoals;

/**
 * How a science goal asks for its angular resolution.
 */
public enum AngularResolutionMode {
	/** One angular resolution. */
	Single,
	/** A range of acceptable angular resolutions. */
	Range,
	/** Any angular resolution. */
	Any,
	/** The angular resolution of the stand-alone ACA (7-m array). */
	SACA
}
