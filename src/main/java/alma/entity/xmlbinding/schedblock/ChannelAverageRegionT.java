package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a channel average region of a spectral window.
 */
public class ChannelAverageRegionT implements Serializable {

	private static final long serialVersionUID = 1L;
}
