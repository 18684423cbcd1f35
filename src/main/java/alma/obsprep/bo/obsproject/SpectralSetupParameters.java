/*
 * Manages a proposal's spectral setup: the science spectral windows or spectral scan, grouped into
 * basebands by group index, plus the representative window whose centre frequency is mirrored into
 * the representative frequency through two property listeners. Changing the setup type goes
 * through SpectralWindowStore, which stashes the current window set per type and brings back the
 * set last used for the new type. LO1Manager derives the first local-oscillator frequency from the
 * baseband centres, sharing solutions between instances through a static cache. The feedback
 * methods run checks in a fixed order: receiver band, then baseband deployment, which also updates
 * LO1, then per-baseband checks. Each check replaces the shared inspector, and its warning text is
 * read right after the check.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrFilter;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.enumerations.SpectralAverage;
import alma.obsprep.bo.obsproject.data.SpectralSetupParametersData;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.etc.AtmosphereTable;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.experts.SingleContinuumExpert;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.generator.BaseBandDeployer;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.services.generator.FrequencyRangeInspector;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.losolutions.LOSolutionException;
import alma.obsprep.services.losolutions.OTLOsolutions;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.obsprep.util.TextUtils;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.jcs.JCS;
import org.apache.commons.jcs.access.CacheAccess;
import org.apache.commons.lang3.StringUtils;

public class SpectralSetupParameters extends SpectralSetupParametersData {

	/**
	 * Walsh-switching flag for spectral-line setups; deepCopy carries it into the copy alongside
	 * the 90-degree flag near the end of the class.
	 */
	private boolean isSpectralLineWSEnabled = true;
	/**
	 * Static JCS region shared by every instance; maps the numeric key built in
	 * LO1Manager.updateLO1 to a preferred sky LO1 frequency, so a repeated baseband layout and
	 * velocity skip the LO solver.
	 */
	private static CacheAccess<Double, Frequency> loSolutionCache = JCS.getInstance("loSolutionCache");
	/**
	 * Type that initAsNew applies to a freshly created setup.
	 */
	private static final String defaultSpectralType = SpectralSetupParameters.TYPE_FULL;

	/**
	 * Orders windows by ascending group index, then within a group by descending centre frequency.
	 * Example: a at 100 GHz and b at 200 GHz in one group give delta 100 GHz and result +1, so a
	 * sorts after b. Both arguments must be ScienceSpectralWindow or the casts throw
	 * ClassCastException.
	 */
	public static class SpectralWindowComparator implements Comparator {

		@Override
		public int compare(Object a, Object b) {
			ScienceSpectralWindow ssw1 = (ScienceSpectralWindow) a;
			ScienceSpectralWindow ssw2 = (ScienceSpectralWindow) b;
			int diff = ssw1.getGroupIndex() - ssw2.getGroupIndex();
			if (diff != 0)
				return diff;
			Frequency f1 = ssw1.getCenterFrequency();
			Frequency delta = (Frequency) ((ScienceSpectralWindow) b)
					.getCenterFrequency().minus(f1);
			// Dividing delta by its own magnitude reduces it to a sign of plus or minus one, so
			// the int cast stays in range however far apart the two frequencies are.
			return (int) (delta.getContent() / Math.abs(delta.getContent()));
		}
	}

	/**
	 * Arrays.asList is backed by the array that getScienceSpectralWindow returned, so the sort
	 * reorders that array; the list is fixed-size and add or remove throw
	 * UnsupportedOperationException.
	 */
	public List<ScienceSpectralWindow> getSortedScienceSpectralWindowList() {
		List list = Arrays.asList(getScienceSpectralWindow());
		Collections.sort(list, new SpectralWindowComparator());
		return list;
	}

	/**
	 * Field initialisers, repFreqHelper among them, run before this body, so the helper already
	 * exists when listenTo is called below.
	 */
	public SpectralSetupParameters(SpectralSetupParametersT dV) {
		super(dV);
		windowStore = new SpectralWindowStore();
		lo1manager = new LO1Manager();
		repFreqHelper.listenTo(this);
	}

	@Override
	public void wrapObjects(ReferenceablesMap referenceablesMap,
			List<ReferenceableProxy<? extends IBusinessObject>> repr) {
		super.wrapObjects(referenceablesMap, repr);
		// wrapObjects rebuilds referenced objects, so the representative-frequency helper is
		// registered again afterwards to follow the rebuilt state.
		repFreqHelper.listenTo(this);
	}

	/**
	 * Re-hooks both centre-frequency listeners onto the current representative window, for use
	 * after the windows were replaced without going through setRepresentativeSpectralWindow; does
	 * nothing when no window carries the representative flag.
	 */
	public synchronized void reattachReprFreqCentreFrequencyListeners() {
		ScienceSpectralWindow ssw = getRepresentativeSpectralWindow();
		if (ssw != null) {
			ssw.getCenterFrequency().addPropertyChangeListener(
					centreFrequencyChangedListener);
			ssw.addPropertyChangeListener(centreFrequencyReplacedListener);
		}
	}

	public synchronized void reattachReprFreqListener() {
		repFreqHelper.listenTo(this);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// setType here goes through SpectralWindowStore.restore, so a new setup starts with the
		// spectral-line window set (empty at first) and the type string written by the store.
		setType(defaultSpectralType);
		setPolarisation(POLARISATION_DOUBLE);
		// Zero GHz placeholders; the representative frequency is overwritten once a window becomes
		// representative.
		setRepresentativeFrequency(Frequency.createFrequencyGHZ(0.0));
		setSingleContinuumFrequency(Frequency.createFrequencyGHZ(0.0));
	}

	public ScienceGoal getScienceGoal() {
		// The parent is cast to AbstractScienceGoal first, so any other parent type throws
		// ClassCastException; null comes back when the parent is another AbstractScienceGoal
		// subclass such as ObservatoryGoal.
		AbstractScienceGoal parent = (AbstractScienceGoal) getParent();
		if (parent instanceof ScienceGoal) {
			return (ScienceGoal) parent;
		}
		return null;
	}

	public ObservatoryGoal getObservatoryGoal() {
		AbstractScienceGoal parent = (AbstractScienceGoal) getParent();
		if (parent instanceof ObservatoryGoal) {
			return (ObservatoryGoal) parent;
		}
		return null;
	}

	@Override
	public synchronized void setType(String type) {
		// Delegates entirely to the window store, which both writes the type and swaps window
		// sets. getTypeChoice matches by reference, so callers must pass one of the TYPE_
		// constants or a choice label object itself.
		windowStore.restore(SpectralSetupTypeChoice.getTypeChoice(type));
	}

	@Override
	public synchronized void setPolarisation(String polarisation) {
		// The polarisation is stored first because getCorrPolarization below reads it back to
		// choose the new correlator modes.
		super.setPolarisation(polarisation);
		// Continuum windows each recompute their own continuum mode; spectral-line windows with
		// sideband separation all share one BL Walsh-switch mode; a scan setup keeps its modes.
		if (TYPE_CONTINUUM.equals(getType())) {
			for (int i = 0; i < getScienceSpectralWindowCount(); i++)
				getScienceSpectralWindow(i).updateContinuumCorrMode();
		} else if (TYPE_FULL.equals(getType())
				&& getAdvancedSpectralSetup().getSideBandSeparation()) {
			CorrConfigMode cfg = CorrelatorExpert.getBLInstance()
					.getSpectralLineWalshSwitchMode(getCorrPolarization());
			for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
				w.setCorrConfigMode(cfg);
			}
		}
	}

	public static String[] getKnownPolarisationList() {
		// check the OSO capabilities

		String[] toBeRemoved;

		// Single-Y polarisation is removed in every case; full polarisation is removed too unless
		// the observatory capabilities allow it.
		if (!((AlmaCapabilities) AlmaCapabilities.getInstance())
				.getIsFullPolarizationAllowed())
			toBeRemoved = new String[] { POLARISATION_SINGLE_Y,
					POLARISATION_FULL };
		else
			toBeRemoved = new String[] { POLARISATION_SINGLE_Y };

		return TextUtils.removeFromArray(
				SpectralSetupParametersData.knownPolarisationList, toBeRemoved);
	}

	public ScienceSpectralWindow[] getScienceSpectralWindow() {
		return getAbstractScienceSpectralWindowScienceSpectralWindow();
	}

	/**
	 * Only the first scan is ever used; null when the setup holds no scan.
	 */
	public SpectralScan getSpectralScan() {
		SpectralScan[] scans = getAbstractScienceSpectralWindowSpectralScan();
		if (scans == null || scans.length == 0)
			return null;
		else
			return scans[0];
	}

	public SpectralScan[] getScienceSpectralScan() {
		return getAbstractScienceSpectralWindowSpectralScan();
	}

	public VupRange<Frequency>[] getSkyFrequencyNominalRanges(
			ScienceSpectralWindow[] wl) {
		return getSkyFrequencyRanges(false, wl);
	}

	public VupRange<Frequency>[] getSkyFrequencyEffectiveRanges(
			ScienceSpectralWindow[] wl) {
		return getSkyFrequencyRanges(true, wl);
	}

	private VupRange<Frequency>[] getSkyFrequencyRanges(boolean getEffective,
			ScienceSpectralWindow[] wl) {
		// The array's runtime type is FrequencyRange[], so each range a window returns must be a
		// FrequencyRange or the store throws ArrayStoreException. Output order matches wl.
		VupRange<Frequency>[] result = new FrequencyRange[wl.length];
		int index = 0;
		for (ScienceSpectralWindow w : wl) {
			result[index++] = getEffective ? w.getSkyFrequencyEffectiveRange()
					: w.getSkyFrequencyNominalRange();
		}
		return result;
	}

	/**
	 * Any out-of-range index, negative included, yields null instead of an exception.
	 */
	public ScienceSpectralWindow getScienceSpectralWindow(int i) {
		try {
			return getScienceSpectralWindow()[i];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return null;
		}
	}

	public SpectralScan getScienceSpectralScan(int i) {
		try {
			return getScienceSpectralScan()[i];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public ScienceSpectralWindow[] getScienceSpectralWindowGroup(
			int groupIndex) {
		// Group index -1 stands for all windows rather than the ungrouped ones; other values
		// filter while keeping list order.
		if (groupIndex == -1)
			return getScienceSpectralWindow();
		List ssList = new ArrayList();
		for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
			if (w.getGroupIndex() == groupIndex)
				ssList.add(w);
		}
		return (ScienceSpectralWindow[]) ssList
				.toArray(new ScienceSpectralWindow[ssList.size()]);
	}

	/**
	 * index counts within the group, not the whole list; returns null past the group's end.
	 */
	public ScienceSpectralWindow getScienceSpectralWindow(int groupIndex,
			int index) {
		int counter = 0;
		for (ScienceSpectralWindow w : getScienceSpectralWindowGroup(groupIndex)) {
			if (counter == index)
				return w;
			counter++;
		}
		return null;
	}

	public int getScienceSpectralWindowCount() {
		return getAbstractScienceSpectralWindowScienceSpectralWindowCount();
	}

	/**
	 * Same -1 convention as getScienceSpectralWindowGroup: -1 returns the total count, not the
	 * number of ungrouped windows.
	 */
	public int getScienceSpectralWindowCount(int groupIndex) {
		if (groupIndex == -1)
			return getScienceSpectralWindowCount();
		int counter = 0;
		for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
			if (w.getGroupIndex() == groupIndex)
				counter++;
		}
		return counter;
	}

	public ScienceSpectralWindow addScienceSpectralWindow(int groupIndex,
			int globalIndex) {
		ScienceSpectralWindow sw = ScienceSpectralWindow
				.createScienceSpectralWindow();
		addScienceSpectralWindow(groupIndex, globalIndex, sw);
		return sw;
	}

	/**
	 * Sums the sizes of groups 0 up to groupIndex minus one. Example: group sizes 2, 1 and 3 give
	 * 3 as the start of group 2; group 0 starts at 0.
	 */
	public int getStartIndexOfScienceSpectralWindowGroup(int groupIndex) {
		int counter = 0;
		for (int i = 0; i < groupIndex; i++) {
			counter += getScienceSpectralWindowCount(i);
		}
		return counter;
	}

	public void addScienceSpectralWindow(int groupIndex, int globalIndex,
			ScienceSpectralWindow sw) {
		// A null window is ignored silently.
		if (sw == null)
			return;
		int count = getScienceSpectralWindowCount(groupIndex);
		// Clamps the requested position to the current size of the target group. Example:
		// groupIndex 2 holding one window and globalIndex 5 give index 1. That index then serves
		// as the insertion position in the whole list, and adjustMainIndex later renumbers
		// per-group indexes.
		int index = Math.min(count, globalIndex);
		sw.setGroupIndex(groupIndex);
		sw.setIndex(index);
		addAbstractScienceSpectralWindow(index, sw);
	}

	@Override
	public void addAbstractScienceSpectralWindow(int index,
			AbstractScienceSpectralWindow a) {
		// The window is inserted before the representative check, so a count of one means this is
		// the first science window.
		super.addAbstractScienceSpectralWindow(index, a);
		if (a instanceof ScienceSpectralWindow) {
			ScienceSpectralWindow w = (ScienceSpectralWindow) a;
			// The first science window becomes representative automatically, as does any window
			// already flagged, which moves the role and its listeners onto it.
			if (getScienceSpectralWindowCount() == 1
					|| w.getRepresentativeWindow())
				setRepresentativeSpectralWindow(w);
		}
		// Runs for scans too, renumbering each group's windows from zero in list order.
		adjustMainIndex();
	}

	/**
	 * Matches by identity, not equals, so an equal copy of a stored window gives -1.
	 */
	public int indexOf(ScienceSpectralWindow w) {
		int counter = 0;
		for (ScienceSpectralWindow c : getScienceSpectralWindow()) {
			if (c == w)
				return counter;
			counter++;
		}
		return -1;
	}

	public void adjustGroupIndex() {
		// Only simple setups of at most four windows are touched; there each single-continuum
		// window takes its list position as its baseband. Example: three continuum windows at
		// positions 0 to 2 end in groups 0, 1 and 2.
		if (getScienceSpectralWindowCount() > 4)
			return;
		for (int i = 0; i < getScienceSpectralWindowCount(); i++) {
			ScienceSpectralWindow ssw = getScienceSpectralWindow(i);
			if (ssw.isSingleContinuum()) {
				ssw.setGroupIndex(i);
			}
		}
	}

	/**
	 * Renumbers window indexes 0, 1, 2 within each of groups 0 to 3 in list order; windows in
	 * group -1 or 4 keep whatever index they had.
	 */
	private void adjustMainIndex() {
		int[] groupId = { 0, 1, 2, 3 };
		for (int id : groupId) {
			int counter = 0;
			for (ScienceSpectralWindow w : getScienceSpectralWindowGroup(id))
				w.setIndex(counter++);
		}
	}

	public void swapGroupIndex(int index1, int index2) {
		if (index1 == index2)
			throw new IllegalArgumentException(
					"index1 and index2 must be different");
		// Group indexes 0 to 4 are accepted here, one more than the four basebands used elsewhere.
		if (index1 < 0 || index1 > 4)
			throw new IllegalArgumentException("invalid group index : "
					+ index1);
		if (index2 < 0 || index2 > 4)
			throw new IllegalArgumentException("invalid group index : "
					+ index2);
		ScienceSpectralWindow[] aa = getScienceSpectralWindowGroup(index1);
		ScienceSpectralWindow[] bb = getScienceSpectralWindowGroup(index2);
		// Both groups are emptied before any window is re-added, so the reinsertion cannot mix
		// windows of the two groups.
		for (ScienceSpectralWindow a : aa)
			removeAbstractScienceSpectralWindow(a);
		for (ScienceSpectralWindow b : bb)
			removeAbstractScienceSpectralWindow(b);
		// Each window goes in at position 0 of the list; walking the source array backwards
		// therefore keeps the original order. Example: aa = [w1, w2] inserts w2 then w1 in front
		// of it.
		for (int i = aa.length - 1; i >= 0; i--) {
			ScienceSpectralWindow w = aa[i];
			// setLastGroup records where the window came from before its group changes.
			w.setLastGroup(index1);
			// A removed representative window keeps its flag while out of the list, so re-adding
			// it here makes it representative again.
			addScienceSpectralWindow(index2, 0, w);
		}
		for (int i = bb.length - 1; i >= 0; i--) {
			ScienceSpectralWindow w = bb[i];
			w.setLastGroup(index2);
			addScienceSpectralWindow(index1, 0, w);
		}
		// Listeners hear of the swap only after both groups are re-added.
		for (BasebandSwapListener l : basebandSwapListeners) {
			l.BasebandsSwapped(index1, index2);
		}
	}

	@SuppressWarnings("unchecked")
	public SortedSet<Integer> getGroupIndexSet()
			throws InvalidGroupIndexException {
		SortedSet ss = new TreeSet();
		for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
			int gi = w.getGroupIndex();
			// Accepted values run from -1 to 4; anything else throws InvalidGroupIndexException.
			if (gi > 4 || (gi < 0 && gi != -1))
				throw new InvalidGroupIndexException("Invalid group index : "
						+ gi);
			ss.add(gi);
		}
		// -1 may appear only on its own: mixing ungrouped and grouped windows is rejected.
		// Example: {-1} passes, {-1, 0} throws.
		if (ss.contains(-1) && ss.size() != 1)
			throw new InvalidGroupIndexException("Invalid group index set");
		return ss;
	}

	public Velocity getSourceVelocity() {
		// Only a ScienceGoal parent supplies a velocity, taken from its key target; every other
		// case gets a fresh default Velocity.
		if (getParent() instanceof ScienceGoal) {
			ScienceGoal scienceGoal = (ScienceGoal) getParent();
			if (scienceGoal != null) {
				TargetParameters kt = scienceGoal.getKeyTargetParameters();
				if (kt != null)
					return kt.getSourceVelocityInBary();
			}
		}
		return Velocity.createVelocity();
	}

	public SkyCoordinates getSourceCoordinates() {
		// Starts from fresh absolute coordinates, replaced only when a ScienceGoal parent has key
		// target parameters.
		SkyCoordinates ret = SkyCoordinates.createAbsoluteCoordinates();
		if (getParent() instanceof ScienceGoal) {
			ScienceGoal scienceGoal = (ScienceGoal) getParent();
			if (scienceGoal != null) {
				TargetParameters kt = scienceGoal.getKeyTargetParameters();
				if (kt != null)
					ret = kt.getSourceCoordinates();
			}
		}
		return ret;
	}

	public PerformanceParameters getPerformanceParameters() {
		BusinessObject parent = getParent();
		// Null for any parent other than ScienceGoal, which getDesiredSensitivityFrequencyWidth()
		// treats as finest resolution.
		if (parent instanceof ScienceGoal) {
			ScienceGoal scienceGoal = (ScienceGoal) parent;
			return scienceGoal.getPerformanceParameters();
		}
		return null;
	}

	public CorrPolarization getCorrPolarization() {
		return CorrPolarization.getCorrPolarization(getPolarisation());
	}

	/**
	 * Fetches the bandwidth of the representative window
	 * 
	 * @return a frequency
	 */
	public Frequency getRepresentativeBandwidth() {
		// Single continuum always reports a fixed 8 GHz; otherwise a deep copy of the
		// representative window's bandwidth, so callers may change it freely, or 0 GHz when no
		// window is representative.
		Frequency bandwidth = null;
		if (isSingleContinuum()) {
			bandwidth = Frequency.createFrequencyGHZ(8.0);
		} else {
			ScienceSpectralWindow repSpw = getRepresentativeSpectralWindow();
			if (repSpw != null) {
				return (Frequency) repSpw.getBandWidth().deepCopy();
			}
			return Frequency.createFrequencyGHZ(0.0);
		}
		return bandwidth;

	}

	public ScienceSpectralWindow getStringentSpectralWindow() {
		// A setup with no science windows returns null early unless it is a scan, which makes the
		// [0] access in the spectral-line branch safe.
		if (getScienceSpectralWindowCount() == 0 && !isSpectralScan())
			return null;
		String type = getType();
		if (TYPE_CONTINUUM.equals(type)) {
			// Continuum setups take the first window, since their windows share one resolution
			// setting.
			return getScienceSpectralWindow(0);
		} else if (TYPE_FULL.equals(type)) {
			// Picks the finest smoothed resolution; the strict less-than keeps the earliest window
			// on ties.
			ScienceSpectralWindow stringentWindow = getScienceSpectralWindow()[0];
			UserFrequency res = stringentWindow.getSpectralResolutionSmoothed();

			for (ScienceSpectralWindow c : getScienceSpectralWindow()) {
				if (c.getSpectralResolutionSmoothed().isLessThan(res)) {
					stringentWindow = c;
					res = c.getSpectralResolutionSmoothed();
				}
			}
			return stringentWindow;
		} else if (TYPE_SCAN.equals(type)) {
			SpectralScan scan = getSpectralScan();
			try {
				// Scan setups build a temporary window-based setup from the first tuning and take
				// its first window; a missing LO solution or tuning failure gives null.
				ScienceSpectralWindow sw = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(this, scan
						.getTunings().getTuning(0)).getScienceSpectralWindow(0);
				return sw;
			} catch (UnableToFindSolutionException e) {
				return null;
			} catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
				return null;
			}
		} else
			return null;
	}

	public ScienceSpectralWindow getWorstOpacityWindow() {
		// Tau starts at zero, so a window with zero or negative opacity is never picked by value
		// and the result is null when every window has such data.
		double maxTau = 0.0;
		ScienceSpectralWindow worstWindow = null;
		Velocity shiftVelocity = getSourceVelocity();
		SkyCoordinates coords = getSourceCoordinates();
		AtmosphereTable atmTable = AtmosphereTable.getInstance();

		for (ScienceSpectralWindow window : getScienceSpectralWindow()) {
			float refFreqValue = (float) window.getOpacityReferenceFrequency(
					shiftVelocity).getContentInGHz();
			double lat = coords.getICRSSkyCoordinates().getLatitude().getContentInDeg();
			Optional<ReceiverBand> band = Optional.ofNullable(getReceiverBand());

			// Opacity is looked up at each window's reference frequency for the source velocity,
			// in the water-vapour column chosen from that frequency, the source latitude and the
			// receiver band when known.
			AtmosphereTable.Data data = atmTable.lookup(refFreqValue,
					WaterVaporColumns.wvindexSelector(refFreqValue, lat, band));
			// A window without atmosphere data is taken as the worst one
			if (data == null) {
				worstWindow = window;
			} else {
				double tau = data.getTau();
				if (tau > maxTau) {
					maxTau = tau;
					worstWindow = window;
				}
			}
		}
		return worstWindow;
	}

	/**
	 * Sums the bandwidth to be used as the sensitivity width. Spectral scans multiply the scan's
	 * effective bandwidth by the number of SPWs per tuning; continuum and line setups sum the
	 * merged sky ranges. Walsh switching doubles the scan and continuum totals. A type matching
	 * none of the branches returns zero.
	 */
	private Frequency getAggregatedBandwidth(String desiredSensitivityFrequencyMeasure) {
		Frequency bandwidth = Frequency.createFrequency();
		if (isSpectralScan()) {
			SpectralScan scan = getSpectralScan();
			Frequency scanBW = scan.getEffectiveBandwidth();
			SpectralScan.SpectralScanTunings tunings = null;
			try {
				tunings = scan.getTunings();
			} catch (UnableToFindSolutionException e) {
				// Without a tuning solution the zero bandwidth is returned unchanged.
				return bandwidth;
			}
			try {
				// Example: a 1.875 GHz effective bandwidth over four SPWs gives 7.5 GHz, and Walsh
				// switching below doubles that to 15 GHz.
				for (int i = 0; i < tunings.getNumberOfSPWs(); i++) {
					bandwidth = (Frequency) bandwidth.plus(scanBW);
				}
			} catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
				// TODO: This should not be a runtime exception
				throw new RuntimeException("Unable to establish number of SPWs");
			}
			if (isWalshSwitching()) {
				bandwidth = (Frequency) bandwidth.multiply(2.0);
			}
		} else if (isSingleContinuum()) {
			// Use frequency range aggregation to ensure no overlapping
			// goalFrequency ranges
			List<VupRange<Frequency>> ranges = VupRange.aggregate(Arrays
					.asList(getSkyFrequencyEffectiveRanges(getScienceSpectralWindow())));
			for (VupRange<Frequency> range : ranges) {
				bandwidth = (Frequency) bandwidth.plus((AbstractDoubleWithUnit) range.range());
			}
			if (isWalshSwitching()) {
				bandwidth = (Frequency) bandwidth.multiply(2.0);
			}
		} else if (isSpectralLine()) {
			// Use frequency range aggregation to ensure no overlapping
			// goalFrequency ranges
			List<VupRange<Frequency>> channelRanges = VupRange.aggregate(Arrays
					.asList(getSkyFrequencyEffectiveRanges(getScienceSpectralWindow())));

			// Only windows using their image band add a second, image-side contribution.
			List<ScienceSpectralWindow> filteredSpectralWindows = Arrays
					.stream(getScienceSpectralWindow())
					.filter(spw -> spw.getAdvancedWindowSetup().getUseImage())
					.collect(Collectors.toList());

			List<VupRange<Frequency>> imageBandRanges = VupRange.aggregate(Arrays
					.asList(getSkyFrequencyEffectiveRanges(filteredSpectralWindows
							.toArray(new ScienceSpectralWindow[filteredSpectralWindows.size()]))));

			for (VupRange<Frequency> range : channelRanges) {
				bandwidth = (Frequency) bandwidth.plus((AbstractDoubleWithUnit) range.range());
			}

			// The image ranges are merged separately from the channel ranges, so overlap within
			// each set is removed but not overlap between the two sets.
			for (VupRange<Frequency> range : imageBandRanges) {
				bandwidth = (Frequency) bandwidth.plus((AbstractDoubleWithUnit) range.range());
			}
		}
		// Converted in place just before return so the caller gets a readable unit.
		bandwidth.convertToFriendlyUnit();
		return bandwidth;
	}

	/**
	 * Dispatches on the measure string; each branch other than the aggregate returns a new
	 * Frequency set in MHz or converted to a friendly unit. An unknown or null measure throws
	 * IllegalArgumentException.
	 */
	public Frequency getDesiredSensitivityFrequencyWidth(
			String desiredSensitivityFrequencyMeasure) {
		Frequency result = Frequency.createFrequency();
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH
				.equals(desiredSensitivityFrequencyMeasure)) {
			return getAggregatedBandwidth(desiredSensitivityFrequencyMeasure);
		} else if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_LARGESTWINDOWBANDWIDTH
				.equals(desiredSensitivityFrequencyMeasure)) {
			// Largest window: keeps the maximum effective bandwidth among the windows, starting
			// from zero so an empty setup returns zero; a scan uses its own effective bandwidth.
			if (!isSpectralScan()) {
				for (ScienceSpectralWindow ssw : getScienceSpectralWindow()) {
					if (ssw.getEffectiveBandwidth().isGreaterThan(result))
						result = ssw.getEffectiveBandwidth();
				}
			} else {
				result = getSpectralScan().getEffectiveBandwidth();
			}
			result.convertToFriendlyUnit();
			return result;
		} else if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION
				.equals(desiredSensitivityFrequencyMeasure)) {
			// Finest resolution stays zero when no critical resolution can be found.
			if (getCriticalResolutionPerPolnSmoothed() != null)
				result.setContentInMHz(getCriticalResolutionPerPolnSmoothed().getContentInMHz());
			return result;
		} else if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWRESOLUTION
				.equals(desiredSensitivityFrequencyMeasure)) {
			if (getRepresentativeSpectralWindow() != null)
				result.setContentInMHz(getRepresentativeSpectralWindow()
						.getSpectralResolutionSmoothed().getContentInMHz());
			return result;
		} else if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWBANDWIDTH
				.equals(desiredSensitivityFrequencyMeasure)) {
			if (getRepresentativeSpectralWindow() != null)
				result.setContentInMHz(getRepresentativeSpectralWindow()
						.getEffectiveBandwidth().getContentInMHz());
			return result;
		} else if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER
				.equals(desiredSensitivityFrequencyMeasure)) {
			// User-given width requires a performance parameters object; it is read from there
			// unchanged.
			result.setContentInMHz(getPerformanceParameters()
					.getDesiredSensitivityReferenceFrequencyWidth()
					.getContentInMHz());
			return result;
		} else
			throw new IllegalArgumentException(
					desiredSensitivityFrequencyMeasure);
	}

	public Frequency getDesiredSensitivityFrequencyWidth() {
		PerformanceParameters pp = getPerformanceParameters();
		String measure;

		// Without performance parameters, as under an ObservatoryGoal, the finest-resolution
		// measure is used.
		if (pp == null)
			measure = PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION;
		else
			measure = pp.getDesiredSensitivityFrequencyMeasure();

		return getDesiredSensitivityFrequencyWidth(measure);
	}

	public int getPolarizationFactor() {
		// Single-product polarisations count as 1; every other polarisation counts as 2.
		return CorrPolarization.getCorrPolarization(getPolarisation())
				.getProductsCount() == 1 ? 1 : 2;
	}

	public UserFrequency getCriticalResolutionPerPoln() {
		ScienceSpectralWindow stringentWindow = null;
		UserFrequency res = null;
		// Scans use their configured resolution expressed in GHz; other types take the stringent
		// window's per-polarisation resolution.
		if (isSpectralScan()) {
			res = UserFrequency.createUserFrequency(getSpectralScan()
					.getSpectralResolution());
			res.convertToUnit(Frequency.UNIT_GHZ);
		} else {
			stringentWindow = getStringentSpectralWindow();
			if (stringentWindow == null)
				return null;
			res = stringentWindow.getResolutionPerPoln();
			// Picks the largest unit in which the value exceeds 1. Example: 0.5 MHz is neither
			// above 1 GHz nor above 1 MHz, so it ends as 500 kHz.
			if (res.getContentInGHz() > 1)
				res.convertToUnit(Frequency.UNIT_GHZ);
			else if (res.getContentInMHz() > 1)
				res.convertToUnit(Frequency.UNIT_MHZ);
			else
				res.convertToUnit(Frequency.UNIT_KHZ);
		}
		return res;
	}

	public UserFrequency getCriticalResolutionPerPolnSmoothed() {
		UserFrequency res = getCriticalResolutionPerPoln();

		if (res == null)
			return null;

		// The copy keeps the scaling below from altering the object returned by
		// getCriticalResolutionPerPoln.
		res = res.deepCopy();

		double factor;
		if (isSpectralScan()) {
			SpectralScan science = getScienceSpectralScan(0);
			try {
				// The scaling factor comes from the smoothing factor and smoothing function of the
				// first scan or the stringent window; an unknown windowing function gives null
				// rather than an unscaled value.
				factor = SpectralAverage
						.getValue(
								science.getAdvancedWindowSetup()
										.getSmoothingFactor())
						.getResolutionScalingFactor(
								science.getAdvancedWindowSetup()
										.getSmoothingFunction());
			} catch (SpectralAverage.UnknownWindowingFunctionException e) {
				return null;
			}
		} else {
			ScienceSpectralWindow stringentWindow = getStringentSpectralWindow();
			if (stringentWindow == null)
				return null;
			try {
				factor = SpectralAverage.getValue(
						stringentWindow.getAdvancedWindowSetup()
								.getSmoothingFactor()).getResolutionScalingFactor(
						stringentWindow.getAdvancedWindowSetup()
								.getSmoothingFunction());
			} catch (SpectralAverage.UnknownWindowingFunctionException e) {
				return null;
			}
		}
		// Example: with a scaling factor of 2, a per-polarisation resolution of 244 kHz becomes
		// 488 kHz, and the unit selection below keeps kHz.
		res.setContent(res.getContent() * factor);
		if (res.getContentInGHz() > 1)
			res.convertToUnit(Frequency.UNIT_GHZ);
		else if (res.getContentInMHz() > 1)
			res.convertToUnit(Frequency.UNIT_MHZ);
		else
			res.convertToUnit(Frequency.UNIT_KHZ);
		return res;
	}

	public ScienceSpectralWindow getRepresentativeSpectralWindow() {
		// The first window carrying the representative flag wins; setRepresentativeSpectralWindow
		// keeps at most one window flagged.
		for (ScienceSpectralWindow window : getScienceSpectralWindow()) {
			if (window.getRepresentativeWindow()) {
				return window;
			}
		}
		return null;
	}

	/**
	 * Attached to the representative window's centre-frequency object; copies any change of its
	 * value into the representative frequency so the two stay in step while the user edits.
	 */
	private final PropertyChangeListener centreFrequencyChangedListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt == null)
				return;
			Object source = evt.getSource();
			if (source instanceof Frequency) {
				// Only property names ending in .content trigger a copy; other Frequency events
				// are ignored.
				if (evt.getPropertyName().endsWith(".content")) {
					Frequency f = (Frequency) source;
					getRepresentativeFrequency().setContentAndUnit(f);
				}
			}
		}
	};

	/**
	 * Attached to the representative window itself; when the window gets a new centre-frequency
	 * object, the value listener is moved onto that object and its value copied at once.
	 */
	private final PropertyChangeListener centreFrequencyReplacedListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt == null)
				return;
			Object source = evt.getSource();
			if (source instanceof ScienceSpectralWindow) {
				if (evt.getPropertyName().endsWith(
						"ScienceSpectralWindow.centerFrequency")) {
					ScienceSpectralWindow ssw = (ScienceSpectralWindow) source;
					Frequency f = ssw.getCenterFrequency();
					f.addPropertyChangeListener(centreFrequencyChangedListener);
					getRepresentativeFrequency().setContentAndUnit(f);
				}
			}
		}
	};

	public synchronized void setRepresentativeSpectralWindow(
			ScienceSpectralWindow window) {
		// The listeners are detached from the old window before flags are cleared, since
		// getRepresentativeSpectralWindow finds it by flag.
		ScienceSpectralWindow oldWindow = getRepresentativeSpectralWindow();
		if (oldWindow != null) {
			oldWindow.getCenterFrequency().removePropertyChangeListener(
					centreFrequencyChangedListener);
			oldWindow.removePropertyChangeListener(centreFrequencyReplacedListener);
		}
		// Clears every flag so at most one window stays representative after this call; a null
		// argument leaves no representative.
		for (ScienceSpectralWindow sample : getScienceSpectralWindow()) {
			if (sample.getRepresentativeWindow())
				sample.setRepresentativeWindow(false);
		}
		if (window != null) {

			Frequency f;
			// Only single-continuum windows entered as sky frequency use the sky centre; all other
			// cases store the rest-frame centre.
			if (window.getIsSkyFrequency() && isSingleContinuum())
				f = window.getCenterFrequencySky();
			else
				f = window.getCenterFrequencyRest();
			getRepresentativeFrequency().setContentAndUnit(f);

			// Value and replacement listeners go on together so the representative frequency
			// follows both edits and object swaps.
			window.getCenterFrequency().addPropertyChangeListener(centreFrequencyChangedListener);
			window.addPropertyChangeListener(centreFrequencyReplacedListener);
			window.setRepresentativeWindow(true);
		}
	}

	/**
	 * Owns the LO1 frequency and solution flag; created in the constructor.
	 */
	private LO1Manager lo1manager;
	/**
	 * LO solver reused by LO1Manager.updateLO1 on every cache miss.
	 */
	private OTLOsolutions loconfigurator = OTLOsolutions.createOTLOsolutions();

	public Frequency getLO1Frequency() {
		return lo1manager.getLO1Frequency();
	}

	public boolean getLOSolutionFound() {
		return lo1manager.getSolutionFound();
	}

	@Override
	public boolean removeAbstractScienceSpectralWindow(
			AbstractScienceSpectralWindow window) {
		// Follow-up work happens only when the window was actually removed and is a science
		// window, not a scan.
		boolean result = super.removeAbstractScienceSpectralWindow(window);
		if (!result || !(window instanceof ScienceSpectralWindow))
			return result;
		adjustMainIndex();
		ScienceSpectralWindow w = (ScienceSpectralWindow) window;
		// If the removed window was representative, the role passes to the first window of its
		// group, else the first remaining window, else none.
		if (!w.getRepresentativeWindow())
			return result;
		ScienceSpectralWindow[] ssl = getScienceSpectralWindowGroup(w
				.getGroupIndex());
		if (ssl.length > 0) {
			setRepresentativeSpectralWindow(ssl[0]);
		} else if (getScienceSpectralWindowCount() > 0) {
			setRepresentativeSpectralWindow(getScienceSpectralWindow(0));
		} else {
			setRepresentativeSpectralWindow(null);
		}
		return result;

	}

	@Override
	public void clearAbstractScienceSpectralWindow() {
		// The representative is released first because getRepresentativeSpectralWindow searches
		// the current windows; after the superclass clears them, the old window's listeners could
		// no longer be found and removed.
		setRepresentativeSpectralWindow(null);

		super.clearAbstractScienceSpectralWindow();
	}

	public ScienceSpectralWindow addNewSpectralWindow() {
		ScienceSpectralWindow ssw = ScienceSpectralWindow
				.createScienceSpectralWindow();
		addAbstractScienceSpectralWindow(ssw);
		return ssw;
	}

	public SpectralScan addNewSpectralScan() {
		SpectralScan sc = SpectralScan.createSpectralScan();
		addAbstractScienceSpectralWindow(sc);
		return sc;
	}

	public AbstractScienceSpectralWindow addNewAbstractScienceSpectralWindow(
			String type) {
		AbstractScienceSpectralWindow a = null;
		// The type is compared by reference, so only the TYPE_ constants themselves match; any
		// other string returns null and adds nothing.
		if (type == TYPE_CONTINUUM || type == TYPE_FULL) {
			a = ScienceSpectralWindow.createScienceSpectralWindow();
		} else {
			if (type == TYPE_SCAN) {
				a = SpectralScan.createSpectralScan();
			} else
				return null;
		}
		addAbstractScienceSpectralWindow(a);
		return a;
	}

	public Frequency getSoleFrequency() {
		// Rest-frame centre of the representative window, then of the first window, else a fresh
		// empty frequency.
		ScienceSpectralWindow w = getRepresentativeSpectralWindow();
		if (w == null) {
			if (getScienceSpectralWindowCount() > 0)
				return getScienceSpectralWindow(0).getCenterFrequencyRest();
			else
				return Frequency.createFrequency();
		} else
			return w.getCenterFrequencyRest();
	}

	public ReceiverBand getReceiverBand() {
		ReceiverBand rb = null;
		// A scan setup asks its first scan for the band; lookup exceptions are swallowed and leave
		// null.
		if (isSpectralScan()) {
			SpectralScan scan = getSpectralScan();
			if (scan == null)
				return null;
			try {
				rb = scan.getSpectralScanReceiverBand();
			} catch (IllegalArgumentException ex) {
			} catch (ReceiverBand.ReceiverNotFoundException e) {
			}
		} else {
			try {
				// Other setups resolve the band from the whole setup; not-found or invalid input
				// gives null.
				rb = ReceiverBand.getReceiverBand(this);
			} catch (IllegalArgumentException ex) {
				rb = null;
			} catch (ReceiverBand.ReceiverNotFoundException ex) {
				rb = null;
			}
		}
		return rb;
	}

	/**
	 * Links each stored type string to the label and HTML tooltip offered for choosing a setup
	 * type.
	 */
	public enum SpectralSetupTypeChoice {
		SPECTRALLINE(TYPE_FULL, "Spectral Line",
				"<html>Define high and low resolution spectral<br>" +
						"windows of different bandwidths</html>"),
		SINGLECONTINUUM(TYPE_CONTINUUM, "Single Continuum",
				"<html>Cover the maximum available bandwidth with<br>" +
						"four low resolution spectral windows</html>"),
		SPECTRALSCAN(TYPE_SCAN, "Spectral Scan",
				"<html>Automatically set up multiple tunings to cover a user-defined bandwidth</html>");

		public String type;
		public String label;
		public String tooltip;

		SpectralSetupTypeChoice(String type, String label, String tooltip) {
			this.type = type;
			this.label = label;
			this.tooltip = tooltip;
		}

		/**
		 * Matches either the type string or the label by reference, so only the exact constant
		 * objects are found; anything else gives null.
		 */
		public static SpectralSetupTypeChoice getTypeChoice(String type) {
			for (SpectralSetupTypeChoice spectralSetupTypeChoice : SpectralSetupTypeChoice
					.values()) {
				if ((spectralSetupTypeChoice.type == type)
						|| (spectralSetupTypeChoice.label == type)) {
					return spectralSetupTypeChoice;
				}
			}
			return null;
		}

		public String getType() {
			return type;
		}

		public String getLabel() {
			return label;
		}

		public String getTooltip() {
			return tooltip;
		}

		/**
		 * Labels in declaration order, at matching positions with getKnownTypeChoiceTooltips.
		 */
		public static String[] getKnownTypeChoiceLabels() {
			String[] ret = new String[SpectralSetupTypeChoice.values().length];
			int counter = 0;
			for (SpectralSetupTypeChoice type : SpectralSetupTypeChoice
					.values()) {
				ret[counter++] = type.label;
			}
			return ret;
		}

		public static String[] getKnownTypeChoiceTooltips() {
			String[] ret = new String[SpectralSetupTypeChoice.values().length];
			int counter = 0;
			for (SpectralSetupTypeChoice type : SpectralSetupTypeChoice
					.values()) {
				ret[counter++] = type.tooltip;
			}
			return ret;
		}
	}

	/**
	 * Same swap as setType, taking the choice directly.
	 */
	public void restoreSpectralWindows(SpectralSetupTypeChoice type) {
		windowStore.restore(type);
	}

	/**
	 * Per-type store behind setType, so switching from one setup type to another and back brings
	 * back the windows and representative frequency last used for that type.
	 */
	private class SpectralWindowStore {
		private SpectralSetupTypeChoice prevChoice = null;
		/**
		 * Keyed by the type string of each choice; holds the windows the setup had when the type
		 * was left.
		 */
		private Map<String, AbstractScienceSpectralWindow[]> undoStore = new HashMap<String, AbstractScienceSpectralWindow[]>();

		private AbstractScienceSpectralWindow[] get(String typeLabel) {
			// A type never stored yet gets an empty array, and that first put also snapshots the
			// current representative frequency under this type.
			if (undoStore.get(typeLabel) == null)
				put(typeLabel, new AbstractScienceSpectralWindow[] {});
			return undoStore.get(typeLabel);
		}

		/**
		 * Flags each window's representative state and snapshots the representative frequency for
		 * this type, so both can be restored on return.
		 */
		private void put(String typeLabel, AbstractScienceSpectralWindow[] l) {
			undoStore.put(typeLabel, l);
			// we need to store if it's representative or not before we cleared
			// it
			for (AbstractScienceSpectralWindow w : l) {
				w.isRepresentativeBeforeWindowClear = false; // default
				if (w instanceof ScienceSpectralWindow
						&& ((ScienceSpectralWindow) w)
								.getRepresentativeWindow()) {
					w.isRepresentativeBeforeWindowClear = true;
				}
			}
			// The type string maps back to its choice by reference, which works because keys are
			// always the choices' own type strings.
			setRepFreqBeforeStore(SpectralSetupTypeChoice.getTypeChoice(typeLabel), getRepresentativeFrequency().deepCopy());
		}

		public void restore(SpectralSetupTypeChoice type) {
			// On the first call the previous choice is inferred from the stored type; anything
			// that is neither continuum nor scan counts as spectral line.
			if (prevChoice == null) {
				String sType = SpectralSetupParameters.super.getType();
				if (sType == TYPE_CONTINUUM)
					prevChoice = SpectralSetupTypeChoice.SINGLECONTINUUM;
				else if (sType == TYPE_SCAN)
					prevChoice = SpectralSetupTypeChoice.SPECTRALSCAN;
				else
					prevChoice = SpectralSetupTypeChoice.SPECTRALLINE;
			}
			// Calls the superclass setter directly because this class's setType calls restore,
			// which would recurse.
			SpectralSetupParameters.super.setType(type.getType());
			// Same type as before: only the choice is updated and the windows stay as they are.
			if (prevChoice.getType() == type.getType()) {
				prevChoice = type;
				return;
			}
			// Current windows are stashed under the old type before clearing, because clearing
			// resets every representative flag and put must read them first.
			AbstractScienceSpectralWindow[] prev = getAbstractScienceSpectralWindow();
			if (prevChoice != null)
				put(prevChoice.getType(), prev);
			clearAbstractScienceSpectralWindow();
			AbstractScienceSpectralWindow[] l = get(type.getType());
			// Installs the target type's stored windows, or an empty array on its first use.
			setAbstractScienceSpectralWindow(l);
			// Single continuum never starts empty: a default continuum window with the BL
			// continuum mode is added ungrouped, as group -1.
			if (type == SpectralSetupTypeChoice.SINGLECONTINUUM
					&& getAbstractScienceSpectralWindowCount() == 0) {
				ScienceSpectralWindow ssw = ScienceSpectralWindow
						.createSingleContinuum();
				ssw.setCorrConfigMode(CorrelatorExpert.getInstance(
						CorrelatorType.BL).getContinuumMode(
						getCorrPolarization()));
				addScienceSpectralWindow(-1, 0, ssw);
			}

			if (type == SpectralSetupTypeChoice.SPECTRALSCAN) {
				// Scan setups have no representative window; a fresh scan also resets the
				// representative frequency to an empty value.
				setRepresentativeSpectralWindow(null);
				if (getAbstractScienceSpectralWindowSpectralScanCount() == 0) {
					addNewSpectralScan();
					getRepresentativeFrequency().setContentAndUnit(
							Frequency.createFrequency());
				}
			} else {
				// The flags recorded in put bring back the representative window of the restored
				// set.
				for (AbstractScienceSpectralWindow w : getAbstractScienceSpectralWindow()) {
					if (!w.isRepresentativeBeforeWindowClear)
						continue;
					if (w instanceof ScienceSpectralWindow)
						setRepresentativeSpectralWindow((ScienceSpectralWindow) w);
				}
			}
			// The snapshot for this type is applied last, overriding the frequency the
			// representative window set above. On a type's first visit the snapshot was taken from
			// the current value just before, so the frequency carries over unchanged.
			if(getRepFreqBeforeStore(type) != null)
				getRepresentativeFrequency().setContentAndUnit(getRepFreqBeforeStore(type));
			prevChoice = type;
		}
	}

	/**
	 * Cached choice for getSpectralType, filled on first read and replaced by setSpectralType.
	 */
	private SpectralSetupTypeChoice spectralType = null;
	/**
	 * Representative frequency snapshot per type, written by SpectralWindowStore.put and read back
	 * in restore.
	 */
	private HashMap<SpectralSetupTypeChoice, Frequency> representativeFrequencyBeforeStore = new HashMap<SpectralSetupTypeChoice, Frequency>();

	public SpectralSetupTypeChoice getSpectralType() {
		// The reference check handles the spectral-line constant directly; other type strings go
		// through getTypeChoice.
		if (spectralType == null) {
			String typeStr = getType();
			if (typeStr == TYPE_FULL)
				spectralType = SpectralSetupTypeChoice.SPECTRALLINE;
			else
				spectralType = SpectralSetupTypeChoice.getTypeChoice(typeStr);
		}
		return spectralType;
	}

	private SpectralWindowStore windowStore;

	private synchronized void setRepFreqBeforeStore(SpectralSetupTypeChoice choice, Frequency freq) {
		this.representativeFrequencyBeforeStore.put(choice, freq);
	}
	
	public Frequency getRepFreqBeforeStore(SpectralSetupTypeChoice choice) {
		return this.representativeFrequencyBeforeStore.get(choice);
	}

	/**
	 * Guards feedbackAdvancedSetup against re-entry while a run is in progress.
	 */
	private boolean feedbackCalculating = false;
	/**
	 * When true, feedbackAdvancedSetup returns an empty string without running checks.
	 */
	public boolean suspendAdvancedFeedback = false;

	/**
	 * Keeps the LO1 frequency and whether a solution was found; the flag is cleared at the start
	 * of each feedback run and set again only by updateLO1.
	 */
	private class LO1Manager {
		private Frequency lo1frequency;
		private boolean solutionFound = false;

		private BaseBandDeployer getDeployer() throws BaseBandNotDeployableException {
			return new BaseBandDeployer(SpectralSetupParameters.this);
		}

		private Frequency getLO1Frequency() {
			// Created lazily; a zero value is replaced by the receiver band midpoint whenever a
			// band can be resolved.
			if (lo1frequency == null)
				lo1frequency = Frequency.createFrequency();
			if (lo1frequency.isZero() && getReceiverBand() != null)
				resetLO1Frequency();
			return lo1frequency;
		}

		private void forgetLO1Frequency() {
			lo1frequency = null;
			setSolutionFound(false);
		}

		/**
		 * Falls back to the middle of the receiver band's RF range and marks no solution; with no
		 * band the current value stays.
		 */
		private void resetLO1Frequency() {
			setSolutionFound(false);
			ReceiverBand rb = getReceiverBand();
			if (rb == null)
				return;
			if (lo1frequency == null)
				lo1frequency = Frequency.createFrequency();
			lo1frequency.setContentAndUnit(rb.getRFRange().mid());
		}

		private boolean getSolutionFound() {
			return solutionFound;
		}

		private void setSolutionFound(boolean found) {
			solutionFound = found;
		}

		/**
		 * Gathers rest-frame baseband centres, from the continuum expert or the baseband deployer,
		 * then takes the preferred sky LO1 from the cache or the solver.
		 */
		private void updateLO1() throws BaseBandNotDeployableException {
			Frequency[] centerFrequencies;
			if (isSingleContinuum()) {
				SingleContinuumExpert expert;
				try {
					// Any failure building the expert resets LO1 to the band midpoint and is
					// rethrown as BaseBandNotDeployableException.
					expert = getSingleContinuumExpert();
				} catch (Exception e) {
					resetLO1Frequency();
					throw new BaseBandNotDeployableException(e);
				}
				centerFrequencies = expert.singleContinuumBasebandCenters(true);
			} else {
				BaseBandDeployer deployer = getDeployer();
				centerFrequencies = deployer
						.getAdjustedBaseBandCenterFrequenciesRest();
			}

			// Zero for scans and sky-frequency continuum, else the source velocity.
			Velocity vSystem = getShiftVelocity();
			try {
				/*
				 * Cache key: weighted sum of the baseband centre frequencies in GHz
				 * plus 13 times the system velocity
				 */
				double cacheKey, cumulativeFreqGHz = 0.0;
				// Weights repeat in a cycle of four, so a fifth centre is weighted by 5 again.
				// Example: centres 100, 102, 110 and 112 GHz give 500 + 1734 + 3410 + 4144 = 9788.
				int i = 0;
				for (Frequency centerFreq: centerFrequencies) {
					// (weights are four prime numbers)
					double[] bbWeightFactor = {5., 17., 31., 37.};
					cumulativeFreqGHz += centerFreq.getContentInGHz()
							* bbWeightFactor[i++];
					i %= bbWeightFactor.length;
				}
				double vSystemKms = vSystem.getCenterVelocity().getContentInDefaultUnits();
				double prime = 13.0;
				// Example: with the centres above and a velocity of 10 in default units, the key
				// is 9788 + 130 = 9918.
				cacheKey = cumulativeFreqGHz + prime * vSystemKms;

				Frequency preferredLO1FrequencySky = null;
				// A NaN key skips the lookup, so the solver runs.
				if (!Double.isNaN(cacheKey)) {
					// get a cached value
					preferredLO1FrequencySky = loSolutionCache.get(cacheKey);
				}
				if (preferredLO1FrequencySky != null) {
					setSolutionFound(true);
					// A deep copy goes in so later edits to LO1 cannot alter the cached value.
					getLO1Frequency().setContentAndUnit(
							preferredLO1FrequencySky.deepCopy());
				} else {
					// no cached value - recompute
					ReceiverBand rb = getReceiverBand();

					// The solver needs the centres, velocity and band set before computeSolutions
					// runs.
					loconfigurator.setBasebandCenterFrequencies(
							centerFrequencies, vSystem, rb);
					loconfigurator.computeSolutions(rb);
					setSolutionFound(true);
					preferredLO1FrequencySky = loconfigurator
							.getPreferredLO1FrequencySky();

					// No preferred solution resets LO1 to the band midpoint, which also clears the
					// flag set just above.
					if (preferredLO1FrequencySky == null) {
						resetLO1Frequency();
					} else {
						// this solution is worth caching
						loSolutionCache.put(cacheKey, preferredLO1FrequencySky.deepCopy());
						getLO1Frequency().setContentAndUnit(
								preferredLO1FrequencySky);
					}
				}
			} catch (LOSolutionException e) {
				// Solver failures reset LO1 before being rethrown.
				resetLO1Frequency();
				throw new BaseBandNotDeployableException(e);
			}
		}
	}

	public synchronized void setSpectralType(
			SpectralSetupTypeChoice newSpectralType) {
		// The cached choice is set before setType so later getSpectralType calls see the new
		// value.
		spectralType = newSpectralType;
		setType(newSpectralType.getType());
	}

	public boolean isSingleContinuum() {
		// These type checks call equals on the stored type, so a null type throws
		// NullPointerException.
		return getType().equals(TYPE_CONTINUUM);
	}

	public boolean isSpectralScan() {
		return getType().equals(TYPE_SCAN);
	}

	public boolean isSpectralLine() {
		return getType().equals(TYPE_FULL);
	}

	public Boolean isFullPolarisation() {
		return (getPolarisation().equals(POLARISATION_FULL));
	}

	public boolean isSingleContinuumSkyFrequency() {
		if (!isSingleContinuum())
			return false;
		// Decided by the first window of baseband 0 only.
		if (getScienceSpectralWindowCount(0) > 0) {
			if (getScienceSpectralWindow(0, 0).getIsSkyFrequency()) {
				return true;
			}
		}
		return false;
	}

	private static final Frequency TDM_THRESHOLD = Frequency
			.createFrequencyGHZ(0.9375);


	/**
	 * Builds a range per window around its centre with its effective bandwidth, merges overlaps
	 * and sums them; true when the total falls below the threshold. Example: one 0.5 GHz window
	 * gives true; two separate 0.46875 GHz windows reach 0.9375 GHz and give false.
	 */
	public boolean needsTDMSpec(RequestedArray protoArray) {

		List<FrequencyRange> ranges = new ArrayList<>();
		for (ScienceSpectralWindow w : getScienceSpectralWindow())
			ranges.add(FrequencyRange.centredOn(w.getCenterFrequency(), w.getEffectiveBandwidth()));

		List<VupRange<Frequency>> aggranges = FrequencyRange.aggregate(ranges);
		Frequency total = Frequency.createFrequency();
		for (VupRange<Frequency> r : aggranges) {
			ValueUnitPair aggw = r.range();
			if (aggw instanceof Frequency)
				total = (Frequency) total.plus((Frequency) aggw);
		}
		return !total.isGreaterThanOrEqualTo(TDM_THRESHOLD);
	}

	public boolean isPureTDM() {
		// Spectral scans check their own filter; otherwise every window must use the TDM filter,
		// so a setup without windows counts as pure TDM.
		if (TYPE_SCAN.equals(getSpectralType().getType())) {
			return getSpectralScan().getCorrConfigMode().getFilter()
					.equals(CorrFilter.TDM);
		} else {
			ScienceSpectralWindow[] l = getScienceSpectralWindow();
			for (ScienceSpectralWindow w : l) {
				if (!w.getCorrConfigMode().getFilter().equals(CorrFilter.TDM))
					return false;
			}
			return true;
		}
	}

	public boolean isAdvancedSetup() {
		// More than four windows, or more than one window in any of basebands 0 to 3, makes the
		// setup advanced.
		if (getScienceSpectralWindowCount() > 4)
			return true;
		for (int i = 0; i < 4; i++) {
			if (getScienceSpectralWindowCount(i) > 1)
				return true;
		}
		return false;
	}

    /**
     * Feedback for simple setups; an empty string means every check passed, null means there are
     * no windows.
     */
    public String feedbackSimpleSetup() {

        // Cleared first so a run that stops early leaves no solution recorded.
        lo1manager.setSolutionFound(false);


        StringBuffer sb = new StringBuffer();
        Range<Frequency>[] fr = getSkyFrequencyNominalRanges(getScienceSpectralWindow());
        if (fr.length == 0)
            return null;

        // 2. receiver band
        if (!verifyReceiverBand(getScienceSpectralWindow())) {
            // The inspector was just replaced by verifyReceiverBand, so this warning belongs to
            // that check.
            sb.append(inspector.getWarningMessage());
            return sb.toString();
        }

        // A missing mode or spacing is reported but does not stop the baseband check that follows.
        if (!verifyConfigMode(getScienceSpectralWindow())) {
            sb.append("Bandwidth and channel spacing must be set to all spectral windows.");
        }


        // 3. baseband setting
        try {
            // A successful deployment also updates LO1 as a side effect.
            if (verifyBasebandSetting() == false) {
                sb.append("Can not configure LOs for these spectral windows");
                return sb.toString();
            }
        }catch(BaseBandNotDeployableException e) {
            sb.append(e.getMessage());
            return sb.toString();
        }

        return sb.toString();
    }

    /**
     * Sets the public suspension flag read by feedbackAdvancedSetup.
     */
    public synchronized void setSuspendAdvancedFeedback(boolean suspend) {
	    this.suspendAdvancedFeedback = suspend;
    }

	/**
	 * Replaced on each verify call; feedback methods read its warning message immediately after a
	 * failing check.
	 */
	FrequencyRangeInspector inspector;

	/**
	 * Runs the checks against the key target at keyTargetIndex, switching the science goal to it
	 * for the run and restoring the previous target afterwards. Returns an empty string when
	 * suspended, already running, or for a spectral scan.
	 */
	public String feedbackAdvancedSetup(int keyTargetIndex) throws InvalidGroupIndexException {
        // Suspension Handlers
		if (suspendAdvancedFeedback == true || feedbackCalculating == true)
			return "";

		if (this.getSpectralType().equals(SpectralSetupTypeChoice.SPECTRALSCAN)) {
			feedbackCalculating = false;
			return "";
		}

		// Initialise per baseband feedback computation
		feedbackCalculating=true;

			ScienceGoal scienceGoal = this.getScienceGoal();
			int keyTargetParametersPosition = 0;
			if(scienceGoal != null) {
				// The current key target position is saved first so the finally block can put it
				// back.
				keyTargetParametersPosition = scienceGoal.getKeyTargetParametersPosition();
				scienceGoal.setKeyTargetParameters(keyTargetIndex);
			} else {
				feedbackCalculating = false;
				return "Unable to determine science goal";
			}
			try {
				lo1manager.setSolutionFound(false);
				StringBuffer sb = new StringBuffer();
				Range<Frequency>[] fr = getSkyFrequencyNominalRanges(getScienceSpectralWindow());

				// 2. receiver band
				if (!verifyReceiverBand(getScienceSpectralWindow())) {
					sb.append(inspector.getWarningMessage());
					return sb.toString();
				}

				// 3. baseband setting
				try {
					if (verifyBasebandSetting() == false) {
						sb.append("Can not configure LOs for these spectral windows");
						return sb.toString();
					}
				}catch(BaseBandNotDeployableException e) {
					sb.append(e.getMessage());
					return sb.toString();
				}

				// Per baseband checks; the first failure is reported
				int baseband = 0;
				// Basebands 0 to 3 are checked in turn; the first failure ends the run with a
				// message numbered from 1.
				while (baseband < 4) {
					Integer basebandNum = baseband + 1;
					// Range, fraction, mode and resolution checks run in that order for each
					// baseband.
					if (!verifyBaseBandRange(getSkyFrequencyNominalRanges(getScienceSpectralWindowGroup(baseband)))) {
						sb.append("Baseband-" + basebandNum + inspector.getWarningMessage());
						return sb.toString();
					}

					// 4. Total fraction
					if (!verifyTotalFraction(getScienceSpectralWindowGroup(baseband))) {
						sb.append("Baseband-" + basebandNum
								+ " : The sum of fractions for all spectral windows must be equal to or less than 1.\n");
						return sb.toString();
					}

					// 5. Mode and Spacing
					if (!verifyConfigMode(getScienceSpectralWindowGroup(baseband))) {
						sb.append("Baseband-" + basebandNum
								+ " : Bandwidth and channel spacing must be set to all spectral windows.");
						return sb.toString();
					}

					// 6. Resolutions match
					if (!verifyResolutionsMatch(getScienceSpectralWindowGroup(baseband))) {
						sb.append("Baseband-" + basebandNum
								+ " : Spectral window resolution mismatch in spectral set-up. All windows must be allocated the same resolution.");
						return sb.toString();
					}
					baseband++;
				}
				// Reached only when every baseband passed, returning an empty string.
				return sb.toString();
			} finally {
				// Runs on every return path after the target switch, releasing the re-entry guard
				// and restoring the saved key target.
				feedbackCalculating = false;
				scienceGoal.setKeyTargetParameters(keyTargetParametersPosition);
			}
	}


	/**
	 * The frequency type follows the first window's sky flag.
	 */
	private SingleContinuumExpert getSingleContinuumExpert() {
		if (getScienceSpectralWindow(0).getIsSkyFrequency() == true) {
			return new SingleContinuumExpert(getSingleContinuumFrequency(),
					getShiftVelocity(), FrequencyType.SKY_FREQUENCY);
		} else {
			return new SingleContinuumExpert(getSingleContinuumFrequency(),
					getShiftVelocity(), FrequencyType.REST_FREQUENCY);
		}
	}
	
	/**
	 * true selects rest frequency, false sky frequency.
	 */
	private SingleContinuumExpert getSingleContinuumExpert(Boolean onRestFrequency) {
		if (onRestFrequency == true) {
			return new SingleContinuumExpert(getSingleContinuumFrequency(),
					getShiftVelocity(), FrequencyType.REST_FREQUENCY);
		} else {
			return new SingleContinuumExpert(getSingleContinuumFrequency(),
					getShiftVelocity(), FrequencyType.SKY_FREQUENCY);
		}
	}

	/**
	 * Single Continuum has its own feedback which is not composed of individual baseband
	 * feedbacks.
	 */
	public String feedbackSingleContinuumSetup() {
		// Cleared so a failed run reports no LO solution.
		lo1manager.setSolutionFound(false);
		StringBuffer sb = new StringBuffer();
        Range<Frequency>[] fr;
		try {
			// Basebands are computed in the rest frame when the first window is not sky; any
			// failure, including a missing window, lands in the catch below.
			fr = getSingleContinuumExpert(!getScienceSpectralWindow(0, 0).getIsSkyFrequency())
					.singleContinuumBasebands(!getScienceSpectralWindow(0, 0)
							.getIsSkyFrequency());
		} catch (Exception ex) {
			Frequency skyContinuumFrequency = this
					.getSingleContinuumFrequency();
			skyContinuumFrequency.deepCopy();
			// The message shows the continuum frequency moved to the sky frame by
			// getShiftVelocity, which is zero for sky-entered windows.
			skyContinuumFrequency = getShiftVelocity().dopplerShift(skyContinuumFrequency);
			sb.append("Sky Frequency "
					+ TextUtils.format(skyContinuumFrequency)
					+ " can not be observed by any ALMA receivers.\n");
			return sb.toString();
		}

		// 2. receiver band
		if (!verifyReceiverBand(fr)) {
			// Warning of the receiver band check just run.
			sb.append(inspector.getWarningMessage());
			return sb.toString();
		}

		// 3. baseband setting
		try {
			if (verifyBasebandSetting() == false) {
				sb.append("Can not configure LOs for these spectral windows");
				return sb.toString();
			}
		}catch(BaseBandNotDeployableException e) {
			sb.append(e.getMessage());
			return sb.toString();
		}


		return sb.toString();
	}

	/**
	 * Checks group indexes against the layout rules; an empty setup passes.
	 */
	public boolean verifyGroupIndex() {
		int totalWindowCount = getAbstractScienceSpectralWindowScienceSpectralWindowCount();
		if (totalWindowCount == 0)
			return true;
		// At most four windows: continuum passes outright, matched by reference on the type
		// string; otherwise ungrouped windows must all come after grouped ones. Example: groups
		// [0, 1, -1] pass, [0, -1, 1] fail.
		if (totalWindowCount <= 4) {
			if (getType() == TYPE_CONTINUUM)
				return true;
			boolean indexerror = false;
			for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
				if (w.getGroupIndex() == -1) {
					indexerror = true;
					continue;
				}
				if (indexerror && w.getGroupIndex() >= 0)
					return false;
			}
		} else {
			// More than four windows: every window must sit in baseband 0 to 3.
			for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
				int g = w.getGroupIndex();
				if (g < 0 || g >= 4)
					return false;
			}
		}
		return true;
	}

	/**
	 * Fails on the first window whose correlator configuration is invalid; an empty list passes.
	 */
	private boolean verifyConfigMode(ScienceSpectralWindow[] list) {
		for (ScienceSpectralWindow ssw : list)
			if (!ssw.getCorrConfigMode().isValid())
				return false;
		return true;
	}

	/**
	 * Check Total of all Fraction <= 32
	 */
	private boolean verifyTotalFraction(ScienceSpectralWindow[] list) {
		// Sums fraction units per baseband against a limit of 32. Example: 16 + 8 + 8 = 32 passes,
		// 16 + 16 + 1 fails.
		int totalFraction = 0;
		int maxFraction = 32;
		try {
			for (ScienceSpectralWindow w : list) {
				totalFraction += w.getFraction().getUnits();
			}

		} catch (java.lang.ClassCastException ex) {
			// A fraction of a kind that cannot be cast here fails the check rather than throwing.
			return false;
		}

		return (totalFraction <= maxFraction);

	}

    /**
     * All windows must share the first window's spectral resolution; an empty list passes.
     */
    private boolean verifyResolutionsMatch(ScienceSpectralWindow[] list)
    {
    	boolean resMismatch = false;
    	
    	if (list.length > 0)
    	{
    		ScienceSpectralWindow first = list[0];
    		
    		for (ScienceSpectralWindow w : list) 
    		{
    			if (!first.getSpectralResolution().equals(w.getSpectralResolution())) 
    			{
    				resMismatch = true;
    				break;
    			}
    		}
    	}
    	
    	return !resMismatch;
   }
	
	/**
	 * Replaces the shared inspector, discarding the warning of any earlier check.
	 */
	private void newInspector(Range<Frequency>[] frequencyArray) {
		inspector = new FrequencyRangeInspector(frequencyArray);
	}

	/**
	 * Chooses the velocity for frame shifts: the first science window's sky flag decides, and only
	 * scan setups, or sky-frequency continuum setups matched by reference on the type, use a zero
	 * velocity.
	 */
	private Velocity getShiftVelocity() {
		boolean isSkyFrequencyShifted = false;
		if (getAbstractScienceSpectralWindowScienceSpectralWindowCount() > 0) {
			isSkyFrequencyShifted = getScienceSpectralWindow(0)
					.getIsSkyFrequency();
		} else if (getAbstractScienceSpectralWindowSpectralScanCount() > 0) {
			isSkyFrequencyShifted = false;
		}

		Velocity velocity;
		if (isSpectralScan() || TYPE_CONTINUUM == getType() && isSkyFrequencyShifted == true) {
			velocity = Velocity.createVelocity();
			velocity.setCenterVelocity(Speed.createSpeed(0.0, Speed.UNIT_KM_S));
		} else {
			velocity = getSourceVelocity();
		}
		return velocity;
	}

	/**
	 * Verify that all channels fall within the same receiver band.
	 * 
	 * @param frequencyArray
	 *            Range of all channel frequency.
	 * @return true if all ranges lie in one receiver band
	 */
	public boolean verifyReceiverBand(Range<Frequency>[] frequencyArray) {
		// Both verify methods rebuild the inspector, so its warning always matches the latest
		// call.
		newInspector(frequencyArray);
		return inspector.inOneReceiverBand(getShiftVelocity());
	}

	/**
	 * Verify that channels falls into the bandwidth of one baseband.
	 * 
	 * @param frequencyArray
	 *            Range of channel frequency.
	 * @return true if all ranges lie in one baseband
	 */
	public boolean verifyBaseBandRange(Range<Frequency>[] frequencyArray) {
		// Checked with the same shift velocity as the receiver band check.
		newInspector(frequencyArray);
		return inspector.inOneBaseBand(getShiftVelocity());
	}

	/**
	 * Verifies that baseband setting is successful and, if so, updates the
	 * LO1 frequency.
	 * 
	 * @return Pass or fail status.
	 */
	public boolean verifyBasebandSetting() throws BaseBandNotDeployableException {
		BaseBandDeployer deployer = new BaseBandDeployer(this);
		// LO1 is updated only for a deployable setup; any failure during that update is rethrown
		// as BaseBandNotDeployableException.
		boolean deployable = deployer.isDeployable(true);

		try {
			if (deployable) {
				lo1manager.updateLO1();
			}
			return deployable;
		} catch (Exception ex) {
			throw new BaseBandNotDeployableException(ex);
		}
	}

	/**
	 * Keeps one VLBI window per baseband: an existing single window is reused, while any other
	 * count is cleared and replaced by a new VLBI continuum window.
	 */
	private ScienceSpectralWindow createSingleVLBIWindow(int groupIndex,
			Frequency f) {
		ScienceSpectralWindow[] l = getScienceSpectralWindowGroup(groupIndex);
		ScienceSpectralWindow w = null;
		boolean isNewWindow = false;
		if (l.length != 1) {
			for (ScienceSpectralWindow delWindow : l) {
				removeAbstractScienceSpectralWindow(delWindow);
			}
			w = ScienceSpectralWindow.createSingleVLBIContinuumWindow();
			isNewWindow = true;
		} else {
			w = l[0];
		}
		// The frequency is written only when value or unit differ.
		if (!w.getCenterFrequency().equals(f)
				|| !f.getUnit().equals(w.getCenterFrequency().getUnit()))
			w.getCenterFrequency().setContentAndUnit(f);
		w.setIsSkyFrequency(true);
		// Sky frequency, correlator mode 52 and smoothing factor 8 are applied whether the window
		// is new or reused.
		w.setCorrConfigMode(52);
		w.setGroupIndex(groupIndex);
		w.getAdvancedWindowSetup().setSmoothingFactor(8);

		// Only a new window needs adding; a reused one is already in the list.
		if (isNewWindow)
			addScienceSpectralWindow(groupIndex, 0, w);
		return w;
	}
	
	/**
	 * Creates a single continuum window for a baseband group in a specific frequency. A new window
	 * will be added if the group shows up for the first time. Otherwise an existing window will be 
	 * updated with new frequencies.
	 *
	 * @param groupIndex Baseband group index.
	 * @param f Frequency value
	 * @param frequencyType Frequency type, either {@link alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType#SKY_FREQUENCY} or {@link alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType#REST_FREQUENCY}
	 */
	private ScienceSpectralWindow createSingleContinuumWindow(int groupIndex,
			Frequency f, FrequencyType frequencyType) {
		// Groups holding zero or several windows are rebuilt from scratch.
		ScienceSpectralWindow[] windowsOfGroup = getScienceSpectralWindowGroup(groupIndex);
		
		ScienceSpectralWindow w = null;
		boolean isNewWindow = false;
		
		if (windowsOfGroup.length != 1) {
			for (ScienceSpectralWindow delWindow : windowsOfGroup)
				removeAbstractScienceSpectralWindow(delWindow);
			w = ScienceSpectralWindow.createSingleContinuum();
			isNewWindow = true;
		} else {
			w = windowsOfGroup[0];
		}
		
		// Both value and unit are compared so the stored unit also follows f.
		if (!w.getCenterFrequency().equals(f) || !f.getUnit().equals(w.getCenterFrequency().getUnit()))
			w.getCenterFrequency().setContentAndUnit(f);
		
		if (frequencyType == FrequencyType.SKY_FREQUENCY) {
			if (w.getIsSkyFrequency() == false)
				w.setIsSkyFrequency(true);
		} else {
			if (w.getIsSkyFrequency() == true)
				w.setIsSkyFrequency(false);
		}
		
		// The continuum mode follows the current polarisation.
		w.setCorrConfigMode(CorrelatorExpert.getInstance(CorrelatorType.BL)
				.getContinuumMode(getCorrPolarization()));
		w.setGroupIndex(groupIndex);
		
		// For a new window
		if (isNewWindow)
			addScienceSpectralWindow(groupIndex, 0, w);
		
		return w;
	}

	/**
	 * Frequency i goes to baseband i, so up to four frequencies fill groups 0 to 3; ungrouped
	 * windows, such as the default one from restore, are removed afterwards.
	 */
	public void createSingleContinuumWindows(Frequency[] fArray, FrequencyType ft) {

		int index = 0;
		for (Frequency f : fArray) {
			createSingleContinuumWindow(index, f, ft);
			if (index == -1) {
				adjustGroupIndex();
			}

			index++;
		}
		// Removal of group -1 windows runs after all basebands have their windows.
		for (ScienceSpectralWindow a : getScienceSpectralWindow()) {
			if (a.getGroupIndex() == -1) {
				removeAbstractScienceSpectralWindow(a);
			}
		}
	}

	/**
	 * Same layout as createSingleContinuumWindows, using VLBI windows.
	 */
	public void createSingleVLBIWindows(List<Frequency> fList) {

		int index = 0;
		for (Frequency f : fList) {
			createSingleVLBIWindow(index, f);
			if (index == -1) {
				adjustGroupIndex();
			}

			index++;
		}
		for (ScienceSpectralWindow a : getScienceSpectralWindow()) {
			if (a.getGroupIndex() == -1) {
				removeAbstractScienceSpectralWindow(a);
			}
		}
	}

	/**
	 * Rebuilds continuum windows for frequency f: VLBI projects get the observatory's fixed VLBI
	 * frequencies for bands 3, 6 or 7, other projects get baseband centres from the continuum
	 * expert. Afterwards every window uses its image band.
	 */
	public void updateSingleContinuumWindows(Frequency f, Velocity v,
			FrequencyType ft, CorrPolarization cp) {
		try {
			SingleContinuumExpert singleContinuumExpert = new SingleContinuumExpert(
					f, v, ft, cp);

			boolean isVLBI=false;
			try {
				// Only setups under a ScienceGoal can be VLBI; an ObservatoryGoal parent skips the
				// check and counts as non-VLBI.
				if(this.getObservatoryGoal() == null) {
					isVLBI=this.getScienceGoal().getObsProposal().isVLBI();
				} 
			} catch(UnknownEntityException | NullPointerException ex) {
				Log.logger(SpectralSetupParameters.class).warning("Unable to determine if project is a VLBI project");
				// If the project cannot be read, the method logs and returns without touching the
				// windows or image-band flags.
				return;
			}
			
			if (isVLBI) {
				AlmaCapabilities oso = AlmaCapabilities.getInstance();
				List<Frequency> spws;
				ReceiverBand band = ReceiverBand.getReceiverBand(f);
				// The band of f selects the VLBI frequency list; any other band logs a warning and
				// leaves the windows unchanged.
				if (band.equals(ReceiverBand.getReceiverBand(3))) {
					spws = oso.getVLBISPWCentralFrequencies(3);
				} else if (band.equals(ReceiverBand.getReceiverBand(6))) {
					spws = oso.getVLBISPWCentralFrequencies(6);
				} else if (band.equals(ReceiverBand.getReceiverBand(7))) {
					spws = oso.getVLBISPWCentralFrequencies(7);
				} else {
					spws = null;
					Log.logger(SpectralSetupParameters.class).warning("Unable to determine VLBI central frequencies");
					return;
				}				
				assert spws != null;
				this.createSingleVLBIWindows(spws);
			} else {
				Frequency[] fArray;
				// Sky input asks the expert for sky centres (false), rest input for rest centres
				// (true).
				if (ft == FrequencyType.SKY_FREQUENCY)
					fArray = singleContinuumExpert
							.singleContinuumBasebandCenters(false);
				else
					fArray = singleContinuumExpert
							.singleContinuumBasebandCenters(true);
				this.createSingleContinuumWindows(fArray, ft);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}

		// Enable use of the image band for all windows
        Arrays.stream(getAbstractScienceSpectralWindow()).forEach(window -> window.getAdvancedWindowSetup().setUseImage(true));
	}

	/** * RepresentativeFreq Management **/
	private final RepresentativeFrequencyListenerHelper repFreqHelper = new RepresentativeFrequencyListenerHelper();

	public void addRepresentativeFrequencyListener(RepresentativeFrequencyListener l) {
		repFreqHelper.add(l);
	}

	public boolean removeRepresentativeFrequencyListener(RepresentativeFrequencyListener l) {
		return repFreqHelper.remove(l);
	}

	/** BaseBand Management **/
	private final Collection<BasebandSwapListener> basebandSwapListeners = new ArrayList<>();

	@Override
	public SpectralSetupParameters deepCopy() throws CopyException {
		// The superclass copies the stored data; the two Walsh-switching flags held in this class
		// are then copied across.
		SpectralSetupParameters ret = super.deepCopy();
		ret.setSpectralLineWSEnabled(isSpectralLineWSEnabled());
		ret.set90DWSUserDisabledSinceDocumentLoaded(is90DWSUserDisabledSinceDocumentLoaded());
		return ret;

	}

	public void addBasebandSwapListener(BasebandSwapListener l) {
		// Null listeners are ignored rather than stored.
		if (l != null)
			basebandSwapListeners.add(l);
	}

	public boolean removeBasebandSwapListener(BasebandSwapListener l) {
		return basebandSwapListeners.remove(l);
	}

	private final List<SpectralLine> overlayLines = new ArrayList<SpectralLine>();

	/**
	 * The full list is kept for getOverlayLines, but overlaid lines stop once counter passes 50,
	 * so at most 51 are added. A null list just clears both.
	 */
	public synchronized void setOverlayLines(List<SpectralLine> lines) {
		int counter = 0;
		overlayLines.clear();
		clearOverlaidSpectralLine();
		if (lines == null)
			return;
		overlayLines.addAll(lines);
		for (SpectralLine l : lines) {
			if (counter > 50)
				break;
			addOverlaidSpectralLine(OverlaidSpectralLine.createOverlaidLine(l));
			counter++;
		}
	}

	public List<SpectralLine> getOverlayLines() {
		return overlayLines;
	}

	private Boolean sspDerivedFromSpectralScanSetup = false;
	private Integer numberOfTuningsSSPDerivedFrom = 0;


	public synchronized void setSSPDerivedFromSpectralScanSetup(
			Boolean sspDerivedFromSpectralScanSetup) {
		this.sspDerivedFromSpectralScanSetup = sspDerivedFromSpectralScanSetup;
	}

	public Boolean getSSPDerivedFromSpectralScanSetup() {
		return this.sspDerivedFromSpectralScanSetup;
	}
	
	/**
	 * Compares the continuum frequency with the standard frequency for the setup's receiver band,
	 * taken from the polarisation or continuum list depending on full polarisation; false for
	 * non-continuum setups.
	 */
	public boolean isNonStandardContinuumFrequency() {
		boolean nonStandard=false;
		if (isSingleContinuum()) {
			List<Frequency> freqsForPol;
			Frequency repFreq;
			if (CorrPolarization.getCorrPolarization(getPolarisation()).equals(CorrPolarization.FULL)) {
				freqsForPol=AlmaCapabilities.getInstance().getPolarizationFrequencies();
			} else {
				freqsForPol=AlmaCapabilities.getInstance().getContinuumFrequencies();			
			}
			repFreq=null;
			ReceiverBand rb = getReceiverBand();
			Frequency cf=getSingleContinuumFrequency();
			for (Frequency f: freqsForPol) {
				// The first listed frequency in the same receiver band is taken as the standard
				// one.
				if (ReceiverBand.getReceiverBand(f).equals(rb)){
					repFreq=f;
					break;
				}
			}
			// Non-standard when the band has no listed frequency or the difference exceeds 1e-6
			// GHz, that is 1 kHz.
			nonStandard= null == repFreq || Math.abs(repFreq.getContentInGHz() - cf.getContentInGHz()) > 1e-6;
		}
		return nonStandard;
	}

	public Integer getNumberOfTuningsSSPDerivedFrom() {
		return numberOfTuningsSSPDerivedFrom;
	}

	public synchronized void setNumberOfTuningsSSPDerivedFrom(
			Integer numberOfTuningsSSPDerivedFrom) {
		this.numberOfTuningsSSPDerivedFrom = numberOfTuningsSSPDerivedFrom;
	}

	/**
	 * Validates the first spectral scan and returns the first error as HTML feedback, else the
	 * scan's own validation advice in its colour, else null.
	 */
	public SpectralFeedback feedbackSpectralScanSetup() {
		Frequency startFrequency, endFrequency;
    	SpectralScan[] scans = getAbstractScienceSpectralWindowSpectralScan();
    	if (scans.length == 0) return null;
		SpectralScan sc = scans[0];
    	if (sc == null) return null;
		startFrequency = sc.getStartFrequency();
		endFrequency = sc.getEndFrequency();
		String colour = "black"; // default colour for OK or warning messages
		// The range checks only apply once both scan frequencies have been entered
		if ((sc.getStartFrequency().getContentInGHz() != 0.0)
				&& (sc.getEndFrequency().getContentInGHz() != 0.0)) {
			// The start frequency should be less than the end frequency of the
			// scan (Business Logic)
			if (startFrequency.isGreaterThanOrEqualTo(endFrequency)) {
				// Equal start and end frequencies also count as an error.
				return new SpectralFeedback(SpectralFeedback.AdvisoryType.ERROR, "<html>The start frequency of the scan should be less than the end frequency of the scan</br></html>\n");
			}

			// Allowed scan bands come from the observatory capabilities.
			List<ReceiverBand> bands = AlmaCapabilities.getInstance()
					.getSpectralScanReceiverBands();
			StringBuffer bandString = new StringBuffer();
			for (ReceiverBand rb : bands) {
				bandString.append(rb.getNumber() + ",");
			}

			// chop drops the trailing comma. Example: "3,6," becomes "3,6".
			String bandStringf = StringUtils.chop(bandString.toString());

			// Check spectral scan frequency lies in spectral scan receiver
			// bands (Business Logic)
			FrequencyRange ranget = new FrequencyRange(startFrequency, endFrequency);
			ReceiverBand band;
			try {
				// The whole start-to-end range must fit one receiver band; a range spanning two
				// fails here.
				band = ReceiverBand.getReceiverBand(ranget);
			} catch (ReceiverBand.ReceiverNotFoundException e) {
				return new SpectralFeedback(SpectralFeedback.AdvisoryType.ERROR, "<html>The spectral scan frequency range does not fall within receiver bands " + bandStringf + "</br></html>\n");
			}

			if ((null == band) || (!bands.contains(band))) {
				return new SpectralFeedback(SpectralFeedback.AdvisoryType.ERROR, "<html>The spectral scan frequency range does not fall within receiver bands " + bandStringf + "</br></html>\n");
			}
			// Rep freq should be within the actual scan frequency range (Business Logic)
			FrequencyRange range = sc.getRealisableScanRange();
			// Checked against the realisable range, which may differ from the requested one; a
			// null range skips the check.
			if ((range != null) && (!range.contains(this.getRepresentativeFrequency()))) {
				return new SpectralFeedback(SpectralFeedback.AdvisoryType.ERROR, "<html>The representative frequency should fall within the realised spectral scan frequency range.</br></html>\n");
			}
		}
		// Get warnings from validation
		SpectralFeedback feedback = sc.getSpectralScanFeedback();
		if (feedback != null) {
			// The message is wrapped in HTML with the colour of its advisory type.
			colour = feedback.getAdvisoryType().getColour();
			return new SpectralFeedback(feedback.getAdvisoryType(), "<html> <font color=" + colour + ">" + feedback.getMessage()+ "</font></br></html>\n");
		} else {
			return null;
		}
	}
	
	/**
	 * Takes the resolution from the scan, the representative window, or the first window when none
	 * is representative; 0.0 when the setup has no windows.
	 */
	public double getVelocityResolutionInSky(Velocity v) {
		double velocityResolution = 0.0;
		if (this.isSpectralScan()) {
			velocityResolution = this.getSpectralScan().getVelocityResolutionInSky(v);

		} else {
			if (this.getScienceSpectralWindowCount() > 0) {
				ScienceSpectralWindow a = this
						.getRepresentativeSpectralWindow();
				if (null == a) {
            		// TODO Perhaps show a dialog saying you have no representative spw?
					a = this.getScienceSpectralWindow(0);
				}
				if (null != a) {
					velocityResolution = a
							.getVelocityResolutionInSky(v);
				}
			}
		}
		return velocityResolution;
	}

	public boolean frequenciesAreInSky() {
    	// Sky-entered continuum setups and spectral scans already hold sky frequencies.
    	return isSingleContinuumSkyFrequency() || this.isSpectralScan();
    }
    
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
    	// Rest-frame representative frequencies are Doppler-shifted by the source velocity; sky
    	// ones come back unchanged.
    	if (frequenciesAreInSky()) {
        	return getRepresentativeFrequency();
        } else {
        	Velocity sourceVelocity = getSourceVelocity();
        	return getRepresentativeFrequency().dopplerShifted(sourceVelocity);
        }
    }

	public boolean isWalshSwitching() {
		// Walsh switching is stored as the sideband-separation setting of the advanced setup.
		return this.getAdvancedSpectralSetup().getSideBandSeparation();
	}

	public void setWalshSwitching(boolean newState) {
		this.getAdvancedSpectralSetup().setSideBandSeparation(newState);
	}

	/**
	 * Get the image frequency for a given spectralwindow.
	 * @param spw the spectral window
	 * @return The image frequency range for the spw, or Optional.empty()
	 */
	public Optional<FrequencyRange> getSPWImageFrequency(ScienceSpectralWindow spw) {
		// Only Walsh-switched windows using their image band on a DSB receiver have an image band.
		if (!isWalshSwitchingEnabledForWindow(spw)) {
			return Optional.empty();
		}
		Velocity velocity = this.getSourceVelocity();
		double rf = spw.getCenterFrequencyRest().getContentInGHz();
		try {
			// LO1 is recomputed here, so this call also updates the stored LO1 frequency;
			// deployment failure gives an empty result.
			lo1manager.updateLO1();
		} catch (BaseBandNotDeployableException e) {
			return Optional.empty();
		}
       // The image lies mirrored across LO1, both taken in the rest frame. Example: LO1 of 100 GHz
       // and a rest centre of 96 GHz give an image centre of 104 GHz.
       double imageCentre = 2.0 * this.getLO1Frequency().inverseDopplerShifted(velocity).getContentInGHz() - rf;
        Frequency effectiveBandwidth = spw.getEffectiveBandwidth().inverseDopplerShifted(velocity);
        FrequencyRange imageBand = FrequencyRange.fastCentredOn(Frequency.createFrequencyGHZ(imageCentre), effectiveBandwidth);
        return Optional.of(imageBand);

    }

    /**
     * Return true if we should be treating this window as two sidebands
     * @param ssw the spectral window
     * @return true for Walsh switching on a DSB receiver with the image band used
     */
	public boolean isWalshSwitchingEnabledForWindow(ScienceSpectralWindow ssw) {

		// Requires both the setup-wide sideband separation and the window's image flag, plus a DSB
		// receiver band; an unresolved band gives false.
		if (this.getAdvancedSpectralSetup().getSideBandSeparation() && ssw.getAdvancedWindowSetup().getUseImage()) {
			ReceiverBand rb = this.getReceiverBand();
			return rb != null && rb.getReceiverType().equals(ReceiverType.DSB);
		} else {
			return false;
		}
	}

    public boolean isSpectralLineWSEnabled() {
        return isSpectralLineWSEnabled;
    }

    public void setSpectralLineWSEnabled(boolean enabled){
	    this.isSpectralLineWSEnabled = enabled;
    }

    // Whether the user disabled 90D Walsh switching since the document was loaded
    public boolean is90DWSUserDisabledSinceDocumentLoaded = false;

    /**
     * Accessors for the public 90-degree Walsh-switching flag, which deepCopy also carries over.
     */
    public boolean is90DWSUserDisabledSinceDocumentLoaded() {
        return is90DWSUserDisabledSinceDocumentLoaded;
    }

    public void set90DWSUserDisabledSinceDocumentLoaded(boolean is90DWSUserDisabledSinceDocumentLoaded) {
        this.is90DWSUserDisabledSinceDocumentLoaded = is90DWSUserDisabledSinceDocumentLoaded;
    }
}
