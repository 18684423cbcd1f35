package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.LengthT;

import java.io.Serializable;

/**
 * Castor bean of the weather an ObsUnit needs: the largest column of precipitable water vapour.
 */
public class WeatherConstraintsT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so a bean with no limit and one never filled read the same.
	 */
	private LengthT maxPWVC;

	public LengthT getMaxPWVC() {
		return maxPWVC;
	}

	public void setMaxPWVC(LengthT maxPWVC) {
		this.maxPWVC = maxPWVC;
	}
}
