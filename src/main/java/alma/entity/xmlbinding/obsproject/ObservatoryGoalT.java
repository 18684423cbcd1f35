package alma.entity.xmlbinding.obsproject;

/**
 * ObservatoryGoalT: Castor bean of an observatory goal (e.g. a calibrator survey).
 */
public class ObservatoryGoalT extends AbstractScienceGoalT {

	/**
	 * Adds no fields; only its type sets it apart from other goals.
	 */
	private static final long serialVersionUID = 1L;
}
