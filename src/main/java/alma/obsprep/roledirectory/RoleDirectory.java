package alma.obsprep.roledirectory;

import java.io.IOException;

/**
 * Tells which operations of the tool the logged-in user may perform.
 */
public interface RoleDirectory {

	/**
	 * @return true if the logged-in user may perform the operation
	 * @throws IOException if the directory cannot be asked
	 */
	boolean canExecute(OTOperation operation) throws IOException;
}
