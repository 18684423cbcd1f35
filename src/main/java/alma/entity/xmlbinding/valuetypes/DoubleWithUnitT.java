package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * DoubleWithUnitT: Castor bean of a value with a unit (the base of every value-type bean).
 */
public class DoubleWithUnitT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0.0 until set; hasContent tells that from a set zero. Only setContent sets the flag,
	 * and nothing here clears it.
	 */
	private double content;

	/** Whether a content has been set (Castor writes the content only then). */
	private boolean hasContent;

	private String unit;

	private String name;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
		this.hasContent = true;
	}

	public boolean hasContent() {
		return hasContent;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
