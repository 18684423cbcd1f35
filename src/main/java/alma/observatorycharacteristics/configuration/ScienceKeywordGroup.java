package alma.observatorycharacteristics.configuration;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScienceKeywordGroup.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScienceKeywordGroup">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Keyword" type="{Alma/ObsPrep/Configuration/OTConfiguration}ScienceKeywords" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="group" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScienceKeywordGroup", propOrder = {
    "keyword"
})
public class ScienceKeywordGroup {

    // The schema requires at least one Keyword. The field itself starts null and nothing here
    // enforces a minimum.
    @XmlElement(name = "Keyword", required = true)
    protected List<ScienceKeywords> keyword;
    // The schema restricts group to a positive integer. setGroup accepts any BigInteger, including
    // null, zero or negative values, so the range holds only when the XML is checked against the
    // schema.
    @XmlAttribute(name = "group", required = true)
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger group;

    /**
     * Gets the value of the keyword property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyword property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyword().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScienceKeywords }
     * 
     * 
     */
    public List<ScienceKeywords> getKeyword() {
        // Creating the list lazily means this getter never returns null. An object unmarshalled
        // with no Keyword elements gets an empty list here.
        if (keyword == null) {
            keyword = new ArrayList<ScienceKeywords>();
        }
        return this.keyword;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getGroup() {
        // Null until it is set or unmarshalled.
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setGroup(BigInteger value) {
        this.group = value;
    }

}
