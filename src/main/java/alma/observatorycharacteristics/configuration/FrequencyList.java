package alma.observatorycharacteristics.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * FrequencyList: JAXB class of a list of standard frequencies, one
 * <code>&lt;Frequency unit="GHz"&gt;97.5&lt;/Frequency&gt;</code> per entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FrequencyList", propOrder = { "frequency" })
public class FrequencyList {

	// Declared required, so the schema expects at least one entry.
	@XmlElement(name = "Frequency", required = true)
	protected List<Frequency> frequency;

	/** @return the live list of the entries, in document order. */
	public List<Frequency> getFrequency() {
		// Created on first access, so an empty list and never null is returned.
		if (frequency == null) {
			frequency = new ArrayList<Frequency>();
		}
		return frequency;
	}

	/**
	 * Frequency: JAXB class of one frequency of a frequency list.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Frequency {

		/**
		 * Each entry carries its own unit, so the entries of one list may mix units.
		 */
		@XmlValue
		protected double value;
		/** A unit of {@link alma.valuetypes.Frequency}, e.g. "GHz". */
		@XmlAttribute(name = "unit", required = true)
		protected String unit;

		public double getValue() {
			return value;
		}

		public String getUnit() {
			return unit;
		}
	}
}
