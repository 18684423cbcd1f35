package alma.obsprep.bo.obsproject;

/**
 * BasebandSwapListener: told when the windows of two baseband groups have been swapped.
 */
public interface BasebandSwapListener {

	/**
	 * Called after the windows of groups index1 and index2 have changed places.
	 */
	void BasebandsSwapped(int index1, int index2);
}
