package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ScienceParametersT;
import alma.obsprep.services.generator.refactored.intermediatetarget.TPRasterData;
import alma.valuetypes.IntTimeSource;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * The parameters of the science scans on a target.
 */
public class ScienceParameters extends ObservingParameters {

	/** Filter for {@link SchedBlock#getAllTargets(Optional)}: the targets with science parameters. */
	public static final Optional<Predicate<Target>> scienceParametersFilter = Optional.of(Target::hasScienceParameters);

	public ScienceParameters(ScienceParametersT castorObject) {
		super(castorObject);
	}

	/** The integration time on source. */
	public IntTimeSource getIntegrationTime() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIntegrationTime(IntTimeSource integrationTime) {
		throw new UnsupportedOperationException("gap");
	}

	/** The raster data of a total-power science target, if any. */
	public Optional<TPRasterData> getTPRasterData() {
		throw new UnsupportedOperationException("gap");
	}
}
