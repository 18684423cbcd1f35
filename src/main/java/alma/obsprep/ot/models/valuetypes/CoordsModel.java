package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the coordinates of a document: system, type, longitude and latitude.
 */
public class CoordsModel extends Model {

	public CoordsModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}
}
