package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;

/**
 * Records the actions the user has performed on the project.
 */
public class ActionLog {

	/**
	 * Records one performed action, naming business objects by their names.
	 * @param parts what was done and to which objects, in reading order
	 */
	public static void performed(Object... parts) {
		StringBuilder text = new StringBuilder("Performed:");
		for (Object part : parts)
			text.append(' ').append(part instanceof BusinessObject ? "\"" + ((BusinessObject) part).getNameOrDefault() + "\"" : part);
		Log.logger(ActionLog.class).info(text.toString());
	}
}
