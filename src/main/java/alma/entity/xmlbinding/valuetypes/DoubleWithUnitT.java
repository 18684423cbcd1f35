package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * DoubleWithUnitT: Castor bean of a value with a unit (the base of every value-type bean).
 */
public class DoubleWithUnitT implements Serializable {

	private static final long serialVersionUID = 1L;

	private double content;

	private String unit;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
