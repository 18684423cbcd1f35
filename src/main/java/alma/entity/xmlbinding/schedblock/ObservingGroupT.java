package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of an observing group of a scheduling block.
 */
public class ObservingGroupT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
