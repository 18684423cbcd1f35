package alma.obsprep.services.summaryfeedback;

import alma.valuetypes.Angle;

/**
 * The parameters of a science goal shown in the summary table.
 */
public class ScienceGoalSummaryParameters {

	/**
	 * A size on the sky, such as the extent of a mosaic, given as two angles.
	 */
	public static class Angle2D {

		private Angle x;

		private Angle y;

		public Angle getX() {
			return x;
		}

		public Angle getY() {
			return y;
		}
	}
}
