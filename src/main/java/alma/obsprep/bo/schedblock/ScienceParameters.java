package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ScienceParametersT;
import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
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

	/** The raster timing of a total-power science target, while it is being generated. */
	private TPRasterData tpRasterData;

	public ScienceParameters(ScienceParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new ScienceParameters with its defaults; the scheduling block adds it to itself. */
	public static ScienceParameters createScienceParameters() {
		// Until the block includes it, the new parameters have no part ID.
		ScienceParameters parameters = new ScienceParameters(new ScienceParametersT());
		parameters.initAsNew();
		return parameters;
	}

	@Override
	public ScienceParametersT getCastorObject() {
		return (ScienceParametersT) super.getCastorObject();
	}

	/** The integration time on source. */
	public IntTimeSource getIntegrationTime() {
		return wrap(getCastorObject().getIntegrationTime());
	}

	public void setIntegrationTime(IntTimeSource integrationTime) {
		// Wrapped before the bean is replaced, so listeners get the old value too.
		IntTimeSource old = wrap(getCastorObject().getIntegrationTime());
		getCastorObject().setIntegrationTime((IntTimeSourceT) adopt(integrationTime));
		firePropertyChange("integrationTime", old, integrationTime);
	}

	/** The raster data of a total-power science target, if any. */
	public Optional<TPRasterData> getTPRasterData() {
		// Empty when never set or set to null, e.g. for a science target that is not total power.
		return Optional.ofNullable(tpRasterData);
	}

	/** Records the raster timing of a total-power science target; it is not saved. */
	public void setTPRasterData(TPRasterData tpRasterData) {
		// Null clears it. Nothing is fired, since the value is not block data.
		this.tpRasterData = tpRasterData;
	}
}
