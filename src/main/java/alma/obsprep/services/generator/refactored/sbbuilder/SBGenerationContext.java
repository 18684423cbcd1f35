package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.Map;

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

	/** The spectral specs made so far for the scheduling block, by spectral setup. */
	private final Map<SpectralSetupParameters, SpectralSpec> spectralSpecs = new IdentityHashMap<SpectralSetupParameters, SpectralSpec>();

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

	public void setSchemaToUseForSBGeneration(EnumSet<SBGeneratorTemplate.SBGenerationSchema> schema) {
		this.schemaToUseForSBGeneration = schema;
	}

	/** The array scheduling blocks of the given kind are observed with. */
	public static RequestedArray arrayOf(SBGeneratorTemplate.SchedBlockType sbType) {
		switch (sbType) {
		case ACA7M:
			return RequestedArray.SEVEN_M;
		case TPSCIENCE:
			return RequestedArray.TP;
		default:
			// Both 12-m kinds, and any other kind, map to the 12-m array.
			return RequestedArray.TWELVE_M;
		}
	}

	/** The spectral specs made so far for the scheduling block, by spectral setup; a copy starts empty. */
	public Map<SpectralSetupParameters, SpectralSpec> getSpectralSpecCache() {
		// Returns the live map; entries put in it stay in this context only.
		return spectralSpecs;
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
		// A context without a schema is not solar.
		return schemaToUseForSBGeneration != null && schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.SOLAR);
	}

	/**
	 * true for a 12-m extended configuration (TM1) scheduling block.
	 */
	public boolean isTM1SB() {
		// Comparing from the constant tolerates a null block type.
		return SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION.equals(sbType);
	}

	/**
	 * true for a 12-m compact configuration (TM2) scheduling block.
	 */
	public boolean isTM2SB() {
		return SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION.equals(sbType);
	}

	/**
	 * true if the science goal belongs to a VLBI proposal.
	 */
	public boolean isVLBI() {
		try {
			// No goal, or a goal outside any proposal, counts as not VLBI.
			return goal != null && goal.getObsProposal().isVLBI();
		} catch (UnknownEntityException e) {
			return false;
		}
	}

	/**
	 * A copy whose settings may be changed without changing this context; the goal and the
	 * configuration are shared, the spectral specs made are not.
	 */
	public SBGenerationContext deepCopy() {
		SBGenerationContext copy = new SBGenerationContext();
		// The goal and configuration are shared by reference; the array and block type are enum
		// constants.
		copy.goal = goal;
		copy.array = array;
		copy.configuration = configuration;
		copy.sbType = sbType;
		// The schema set is copied, so adding a schema to the copy leaves this context unchanged.
		copy.schemaToUseForSBGeneration = schemaToUseForSBGeneration == null ? null : EnumSet.copyOf(schemaToUseForSBGeneration);
		// The spectral spec cache is not copied; the final map of the copy starts empty.
		copy.spectralScanTuningIndex = spectralScanTuningIndex;
		return copy;
	}
}
