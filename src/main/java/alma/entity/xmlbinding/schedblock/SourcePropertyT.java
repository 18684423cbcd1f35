/*
 * Describes a source at one frequency: a name, the frequency, an angular diameter and four flux
 * values labelled I, Q, U and V, each a FluxT with its own unit. Accessors only store and return
 * references, so a caller that changes a returned value also changes this bean.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

import java.io.Serializable;

/**
 * Castor bean of a source property (flux, size at a frequency).
 */
public class SourcePropertyT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private FrequencyT sourceFrequency;

	private AngleT sourceDiameter;

	/**
	 * The four flux fields share one type, but each may carry its own unit. A FluxT whose content
	 * was never set reports hasContent false.
	 */
	private FluxT sourceFluxI;

	private FluxT sourceFluxQ;

	private FluxT sourceFluxU;

	private FluxT sourceFluxV;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FrequencyT getSourceFrequency() {
		return sourceFrequency;
	}

	public void setSourceFrequency(FrequencyT sourceFrequency) {
		this.sourceFrequency = sourceFrequency;
	}

	public AngleT getSourceDiameter() {
		return sourceDiameter;
	}

	public void setSourceDiameter(AngleT sourceDiameter) {
		this.sourceDiameter = sourceDiameter;
	}

	public FluxT getSourceFluxI() {
		return sourceFluxI;
	}

	public void setSourceFluxI(FluxT sourceFluxI) {
		this.sourceFluxI = sourceFluxI;
	}

	public FluxT getSourceFluxQ() {
		return sourceFluxQ;
	}

	public void setSourceFluxQ(FluxT sourceFluxQ) {
		this.sourceFluxQ = sourceFluxQ;
	}

	public FluxT getSourceFluxU() {
		return sourceFluxU;
	}

	public void setSourceFluxU(FluxT sourceFluxU) {
		this.sourceFluxU = sourceFluxU;
	}

	public FluxT getSourceFluxV() {
		return sourceFluxV;
	}

	public void setSourceFluxV(FluxT sourceFluxV) {
		this.sourceFluxV = sourceFluxV;
	}
}
