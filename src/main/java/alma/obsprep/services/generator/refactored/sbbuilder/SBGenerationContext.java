package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.EnumSet;

/**
 * SBGenerationContext: what a scheduling block is generated for (science goal, array,
 * configuration, type, generation schema), kept with the scheduling block.
 */
public class SBGenerationContext {

	private ScienceGoal goal;

	private RequestedArray array;

	private Configuration configuration;

	private SBGeneratorTemplate.SchedBlockType sbType;

	private EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration;

	/** The spectral scan tuning the scheduling block is for, if one per tuning is generated. */
	private Integer spectralScanTuningIndex;

	public ScienceGoal getGoal() {
		return goal;
	}

	public void setScienceGoal(ScienceGoal goal) {
		this.goal = goal;
	}

	public RequestedArray getArray() {
		return array;
	}

	public void setArray(RequestedArray array) {
		this.array = array;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public SBGeneratorTemplate.SchedBlockType getSBType() {
		return sbType;
	}

	public void setSBType(SBGeneratorTemplate.SchedBlockType sbType) {
		this.sbType = sbType;
	}

	public EnumSet<SBGeneratorTemplate.SBGenerationSchema> getSchemaToUseForSBGeneration() {
		return schemaToUseForSBGeneration;
	}

	public Integer getSpectralScanTuningIndex() {
		return spectralScanTuningIndex;
	}

	public void setSpectralScanTuningIndex(Integer spectralScanTuningIndex) {
		this.spectralScanTuningIndex = spectralScanTuningIndex;
	}

	/**
	 * true if the scheduling block is generated with the solar schema.
	 */
	public boolean isSolar() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true for a 12-m extended configuration (TM1) scheduling block.
	 */
	public boolean isTM1SB() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true for a 12-m compact configuration (TM2) scheduling block.
	 */
	public boolean isTM2SB() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * true if the science goal belongs to a VLBI proposal.
	 */
	public boolean isVLBI() {
		throw new UnsupportedOperationException("gap");
	}

	public SBGenerationContext deepCopy() {
		throw new UnsupportedOperationException("gap");
	}
}
