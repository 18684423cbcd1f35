/*
 * Links a target of a scheduling block to its field source, its instrument spec and its observing
 * parameters, each through an EntityPartReferenceT, and lists the observing groups it is meant
 * for. The target's own part ID is kept in entityPartId.
 */
package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of a target of a scheduling block.
 */
public class TargetT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityPartId;

	private EntityPartReferenceT fieldSourceRef;

	private EntityPartReferenceT abstractInstrumentSpecRef;

	/**
	 * Starts as an empty list, so a new target has no observing parameters rather than null. The
	 * setter replaces the whole list and accepts null.
	 */
	private List<EntityPartReferenceT> observingParametersRef = new ArrayList<>();

	/**
	 * Unlike the list above, this starts as null. Its Integer elements are not beans, so
	 * BusinessObject never wraps them.
	 */
	private Integer[] intendedObservingGroupList;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public EntityPartReferenceT getFieldSourceRef() {
		return fieldSourceRef;
	}

	public void setFieldSourceRef(EntityPartReferenceT fieldSourceRef) {
		this.fieldSourceRef = fieldSourceRef;
	}

	public EntityPartReferenceT getAbstractInstrumentSpecRef() {
		return abstractInstrumentSpecRef;
	}

	public void setAbstractInstrumentSpecRef(EntityPartReferenceT abstractInstrumentSpecRef) {
		this.abstractInstrumentSpecRef = abstractInstrumentSpecRef;
	}

	public List<EntityPartReferenceT> getObservingParametersRef() {
		return observingParametersRef;
	}

	public void setObservingParametersRef(List<EntityPartReferenceT> observingParametersRef) {
		this.observingParametersRef = observingParametersRef;
	}

	public Integer[] getIntendedObservingGroupList() {
		return intendedObservingGroupList;
	}

	public void setIntendedObservingGroupList(Integer[] intendedObservingGroupList) {
		this.intendedObservingGroupList = intendedObservingGroupList;
	}
}
