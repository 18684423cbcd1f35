/*
 * Models a scheduling block document as a tree of beans rooted here: descriptive strings, a
 * preconditions object, control and scheduling constraint blocks, lists of field sources,
 * instrument specs, observing parameters, targets and observing groups, plus an array of expert
 * keyword values. unmarshalSchedBlock is the entry point that builds the tree from XML using
 * Castor's class-based unmarshalling. Everything else is plain mutable state with no validation
 * across fields.
 */
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.obsproject.ControlBlockT;
import alma.entity.xmlbinding.obsproject.ObsUnitT;
import alma.entity.xmlbinding.valuetypes.KeywordValueT;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of a scheduling block document (SchedBlock.xml).
 */
public class SchedBlock extends alma.entity.xmlbinding.obsproject.ObsUnitT {

	private static final long serialVersionUID = 1L;

	private alma.entity.xmlbinding.obsproject.PreconditionsT preconditions;

	private String sbGenerationType;

	private String name;

	private String note;

	private String status;

	private String revision;

	private String modeName;

	private String modeType;

	/**
	 * Primitive boolean that reads false until set, so an absent value and an explicit false read
	 * the same.
	 */
	private boolean standardMode;

	/**
	 * A plain string rather than an EntityPartReferenceT, so it is not resolved or checked here.
	 */
	private String obsProjectRef;

	private ControlBlockT obsUnitControl;

	private SchedulingConstraintsT schedulingConstraints;

	private SchedBlockControlT schedBlockControl;

	/**
	 * All five lists start empty, so a freshly built block returns empty lists, not null; the
	 * getters return the live lists, letting callers add entries directly.
	 */
	private List<FieldSourceT> fieldSource = new ArrayList<>();

	/**
	 * Declared with the abstract element type, so entries are concrete subclasses and callers must
	 * cast to reach subclass fields.
	 */
	private List<AbstractInstrumentSpecT> instrumentSpec = new ArrayList<>();

	private List<ObservingParametersT> observingParameters = new ArrayList<>();

	private List<TargetT> target = new ArrayList<>();

	private List<ObservingGroupT> observingGroup = new ArrayList<>();

	/**
	 * Unlike the lists, this array starts null, so callers must check for null before iterating;
	 * the getter and setter pass the array reference through uncopied.
	 */
	private KeywordValueT[] expertParameter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getModeName() {
		return modeName;
	}

	public void setModeName(String modeName) {
		this.modeName = modeName;
	}

	public String getModeType() {
		return modeType;
	}

	public void setModeType(String modeType) {
		this.modeType = modeType;
	}

	public boolean getStandardMode() {
		return standardMode;
	}

	public void setStandardMode(boolean standardMode) {
		this.standardMode = standardMode;
	}

	public String getObsProjectRef() {
		return obsProjectRef;
	}

	public void setObsProjectRef(String obsProjectRef) {
		this.obsProjectRef = obsProjectRef;
	}

	public ControlBlockT getObsUnitControl() {
		return obsUnitControl;
	}

	public void setObsUnitControl(ControlBlockT obsUnitControl) {
		this.obsUnitControl = obsUnitControl;
	}

	public SchedulingConstraintsT getSchedulingConstraints() {
		return schedulingConstraints;
	}

	public void setSchedulingConstraints(SchedulingConstraintsT schedulingConstraints) {
		this.schedulingConstraints = schedulingConstraints;
	}

	public SchedBlockControlT getSchedBlockControl() {
		return schedBlockControl;
	}

	public void setSchedBlockControl(SchedBlockControlT schedBlockControl) {
		this.schedBlockControl = schedBlockControl;
	}

	public List<FieldSourceT> getFieldSource() {
		return fieldSource;
	}

	/**
	 * Replaces the list reference itself; a null argument makes getFieldSource return null, unlike
	 * a fresh bean.
	 */
	public void setFieldSource(List<FieldSourceT> fieldSource) {
		this.fieldSource = fieldSource;
	}

	public List<AbstractInstrumentSpecT> getInstrumentSpec() {
		return instrumentSpec;
	}

	public void setInstrumentSpec(List<AbstractInstrumentSpecT> instrumentSpec) {
		this.instrumentSpec = instrumentSpec;
	}

	public List<ObservingParametersT> getObservingParameters() {
		return observingParameters;
	}

	public void setObservingParameters(List<ObservingParametersT> observingParameters) {
		this.observingParameters = observingParameters;
	}

	public List<TargetT> getTarget() {
		return target;
	}

	public void setTarget(List<TargetT> target) {
		this.target = target;
	}

	public List<ObservingGroupT> getObservingGroup() {
		return observingGroup;
	}

	public void setObservingGroup(List<ObservingGroupT> observingGroup) {
		this.observingGroup = observingGroup;
	}

	public KeywordValueT[] getExpertParameter() {
		return expertParameter;
	}

	/**
	 * Stores the caller's array itself, so later writes to its elements show through
	 * getExpertParameter.
	 */
	public void setExpertParameter(KeywordValueT[] expertParameter) {
		this.expertParameter = expertParameter;
	}

	/**
	 * Reads a scheduling block from its XML.
	 */
	public static SchedBlock unmarshalSchedBlock(Reader reader)
			throws MarshalException, ValidationException {
		// Castor's class-based unmarshalling maps the XML onto a new instance, and the cast
		// succeeds because the requested class is SchedBlock itself; parsing or mapping errors
		// surface as the declared MarshalException or ValidationException.
		return (SchedBlock) Unmarshaller.unmarshal(SchedBlock.class, reader);
	}

	public alma.entity.xmlbinding.obsproject.PreconditionsT getPreconditions() {
		return preconditions;
	}

	public void setPreconditions(alma.entity.xmlbinding.obsproject.PreconditionsT preconditions) {
		this.preconditions = preconditions;
	}

	/**
	 * Plain string with no set of allowed values enforced here.
	 */
	public String getSbGenerationType() {
		return sbGenerationType;
	}

	public void setSbGenerationType(String sbGenerationType) {
		this.sbGenerationType = sbGenerationType;
	}
}
