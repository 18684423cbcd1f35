package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;

/**
 * Field: a region of the sky that a science target asks to be observed (a single point, a
 * rectangle, a circle, an ellipse or a polygon).
 */
public abstract class Field extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected Field(Object castorObject) {
		super(castorObject);
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the centre of the field
	 */
	public SkyCoordinates getCentre() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCentre(SkyCoordinates centre) {
		throw new UnsupportedOperationException("gap");
	}
}
