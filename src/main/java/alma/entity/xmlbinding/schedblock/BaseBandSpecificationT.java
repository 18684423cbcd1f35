package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a baseband specification of a frequency setup.
 */
public class BaseBandSpecificationT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityPartId;

	private String baseBandName;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getBaseBandName() {
		return baseBandName;
	}

	public void setBaseBandName(String baseBandName) {
		this.baseBandName = baseBandName;
	}
}
