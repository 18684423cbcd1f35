/*
 * Wraps a single justification text string, read and written through one getter and setter, and
 * null until set.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * TechnicalJustificationT: Castor bean of a technical justification text.
 */
public class TechnicalJustificationT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String justificationText;

	public String getJustificationText() { return justificationText; }

	public void setJustificationText(String justificationText) { this.justificationText = justificationText; }
}
