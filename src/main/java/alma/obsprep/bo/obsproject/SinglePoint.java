package alma.obsprep.bo.obsproject;

/**
 * SinglePoint: a field that is one pointing.
 */
public class SinglePoint extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected SinglePoint(Object castorObject) {
		super(castorObject);
	}
}
