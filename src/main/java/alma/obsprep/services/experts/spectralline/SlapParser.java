package alma.obsprep.services.experts.spectralline;

import java.util.List;

import jsky.catalog.vo.VoTable;

/**
 * SlapParser: reads spectral lines from the VOTable answer of a Simple Line Access (SLAP) service.
 */
public class SlapParser {

	public List<SpectralLine> parse(VoTable table) {
		throw new UnsupportedOperationException("gap");
	}
}
