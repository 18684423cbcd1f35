package alma.obsprep.bo.obsproject;

/**
 * SpectralFeedback: a feedback message about a spectral setup, with its severity.
 */
public class SpectralFeedback {

	/**
	 * The severity of a feedback message, with the colour it is shown in.
	 */
	public enum AdvisoryType {
		/**
		 * ERROR is the only severity; getSpectralScanFeedback reports every scan failure with it.
		 */
		ERROR("red");

		private final String colour;

		AdvisoryType(String colour) {
			this.colour = colour;
		}

		/**
		 * @return the HTML colour name the message is shown in
		 */
		public String getColour() {
			// An HTML colour name, used when the message is shown.
			return colour;
		}
	}

	private final AdvisoryType advisoryType;
	private final String message;

	public SpectralFeedback(AdvisoryType advisoryType, String message) {
		this.advisoryType = advisoryType;
		this.message = message;
	}

	public AdvisoryType getAdvisoryType() {
		return advisoryType;
	}

	public String getMessage() {
		return message;
	}
}
