package alma.observatorycharacteristics.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * AntennaAssignment: JAXB class of the numbers of antennas assigned to each receiver band. A band
 * or an array that is not listed has no antennas.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AntennaAssignment", propOrder = { "antennasAssignedToBand" })
public class AntennaAssignment {

	@XmlElement(name = "AntennasAssignedToBand")
	protected List<AntennasAssignedToBand> antennasAssignedToBand;

	/** @return the live list of the band entries, in document order. */
	public List<AntennasAssignedToBand> getAntennasAssignedToBand() {
		// Created on first access, so callers never get null. Adding to the returned list changes
		// this object.
		if (antennasAssignedToBand == null) {
			antennasAssignedToBand = new ArrayList<AntennasAssignedToBand>();
		}
		return antennasAssignedToBand;
	}

	/**
	 * AntennasAssignedToBand: JAXB class of the antennas assigned to one receiver band, one
	 * {@link ArrayType} per array.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "array" })
	public static class AntennasAssignedToBand {

		@XmlElement(name = "Array")
		protected List<ArrayType> array;
		// band is a primitive, so an absent attribute reads as 0 rather than null.
		@XmlAttribute(name = "band", required = true)
		protected int band;

		public List<ArrayType> getArray() {
			// Created on first access, as for the band list.
			if (array == null) {
				array = new ArrayList<ArrayType>();
			}
			return array;
		}

		public int getBand() {
			return band;
		}
	}
}
