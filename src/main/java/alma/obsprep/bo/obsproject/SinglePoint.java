package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SinglePointT;

/**
 * SinglePoint: a field observed with one pointing.
 */
public class SinglePoint extends Field {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public SinglePoint(SinglePointT castorObject) {
		super(castorObject);
	}

	/** @return a new pointing on the target */
	static SinglePoint createSinglePoint() {
		// This factory is package-private, so new pointings are created this way only from this
		// package.
		SinglePoint point = new SinglePoint(new SinglePointT());
		point.initAsNew();
		return point;
	}
}
