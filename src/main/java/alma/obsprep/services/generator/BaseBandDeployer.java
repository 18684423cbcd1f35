package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.obsproject.InvalidGroupIndexException;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.valdef.schedblock.SpectralSpecValidator;
import alma.obsprep.services.experts.ReceiverExpert;
import alma.obsprep.services.experts.SingleContinuumExpert;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import com.google.common.collect.ImmutableSet;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.stream.Collectors;

public class BaseBandDeployer {

    public enum BBInfringementStateEnum {NO_INFRINGEMENT, LOW_BB_EDGE_INFRINGEMENT, HI_BB_EDGE_INFRINGEMENT};

	private final Set<ReceiverBand> B4B5 = ImmutableSet.of(ReceiverBand.getReceiverBand(4), ReceiverBand.getReceiverBand(5));

	protected BaseBandList basebands;
	protected SpectralSetupParameters ssp;
	private static final String DEFAULTERRORMESSAGE = "Can not allocate these spectral windows in one receiver band.";

	
	/**
	 * Instances of this class define the sky frequency interval covered by an SPW.
	 *
	 */
	public class SpectralWindow extends FrequencyRange {


		/**
		 * Creates a SpectralWindow instance from the following parameters :
		 * @param centerRest : the center frequency in rest frame
		 * @param width : the width
		 * @param v the velocity
		 */
		public SpectralWindow(
				Frequency centerRest, Frequency width, Velocity v) throws BaseBandNotDeployableException {
			// The range starts with null edges; setRange fills them in before the constructor
			// returns.
			super(null, null);
			try {
				Frequency centerSky = centerRest.dopplerShifted(v);
				setRange(centerSky, width);
			} catch (NumberFormatException nfe) {
				throw new BaseBandNotDeployableException(nfe);
			}

		}


		public SpectralWindow(ScienceSpectralWindow ssw, Velocity vel) throws BaseBandNotDeployableException {
			super(null, null);
			try {
				if (ssw.getIsSkyFrequency()) {
					// Sky-frequency windows are used as they are. Only rest-frequency windows are
					// Doppler-shifted with the given velocity.
					setRange(ssw.getCenterFrequency(), (Frequency) (Object) ssw.getBandwidth());
				} else {
					Frequency centerSky = ssw.getCenterFrequency().dopplerShifted(vel);
					setRange(centerSky, (Frequency) (Object) ssw.getBandwidth());
				}
			} catch (NumberFormatException nfe) {
				throw new BaseBandNotDeployableException(nfe);
			}

		}

		private void setRange(Frequency centerSky, Frequency width) {
			MathContext mc = new MathContext(13);
			// The edges are computed with BigDecimal rounded to 13 significant digits, which
			// limits double rounding noise in min and max. Example: center 100.0 GHz and width
			// 1.875 GHz give 99.0625 to 100.9375 GHz.
			Frequency halfWidth = (Frequency) width.half(EFFECTIVE) ;
			BigDecimal halfBW = new BigDecimal(halfWidth.getContentInGHz(), mc );
			BigDecimal bdcenter = new BigDecimal (centerSky.getContentInGHz(), mc);
			double minContent = bdcenter.subtract(halfBW).doubleValue();
			setMin(Frequency.createFrequencyGHZ( minContent));
			double maxContent = bdcenter.add(halfBW).doubleValue();
			setMax(Frequency.createFrequencyGHZ(maxContent));
		}


	}

	/**
	 * Instances of this class define an interval of size equal to BaseBandDeployer.BASEBANDWIDTH
	 * around a sky center frequency. Spectral windows can be added to this interval.
	 *
	 */
	public class BaseBand extends FrequencyRange {

		Frequency centerSky;
		Velocity v;

		public Frequency getCenterSky() { return centerSky; }

		List<SpectralWindow> windowList = new ArrayList<SpectralWindow>();
		private Frequency freqTolerance = Frequency.createFrequencyGHZ(0.000000001);

		public BaseBand() {
			super(null, null);
			v = Velocity.createVelocity();
		}

		public BaseBand(Frequency centerRest, Velocity v) {
			super(null, null);
			this.v =(v==null ? Velocity.createVelocity() : v );
			setCenterRest(centerRest);
		}

		private void setCenterRest(Frequency centerRest) {
			this.centerSky = centerRest.dopplerShifted(v);
			setRange();
		}

		private void setCenterSky(Frequency centerSky) {
			this.centerSky = centerSky;
			setRange();
		}

		private void setRange() {
			double centerInGHz = centerSky.getContentInGHz();
			// The nominal range is always BASEBANDWIDTH wide, which is 2 GHz, so the edges are the
			// center plus or minus 1 GHz.
			setMin(Frequency.createFrequencyGHZ(centerInGHz - HALFBASEBANDWITHGHZ));
			setMax(Frequency.createFrequencyGHZ(centerInGHz + HALFBASEBANDWITHGHZ));
		}


		/**
		 * Centers the baseband on the span of its spectral windows. It must be called after at
		 * least one window has been added.
		 */
		private void setCenter() {
			setCenterSky(getRange(EFFECTIVE).mid());
		}


		public SpectralWindow addNewSpectralWindow(Frequency centerRest, Frequency width) throws BaseBandNotDeployableException {
			SpectralWindow spw = new SpectralWindow(centerRest, width, v);
			addSpectralWindow(spw);
			return spw;
		}

		private void addSpectralWindow(SpectralWindow spw) {
			windowList.add(spw);
		}

		public SpectralWindow[] getSpectralWindowArray() {
			SpectralWindow[] fra = new SpectralWindow[windowList.size()];
			windowList.toArray(fra);
			return fra;
		}


		/**
		 * @param effective true if the range should be calculated from the SPWs, false if from BaseBand's min/max
		 */
		public FrequencyRange getRange(boolean effective) {
			if (effective) {
				return FrequencyRange.wholeRange(getSpectralWindowArray());
			}
			return new FrequencyRange((Frequency) this.min (), (Frequency) this.max() );
		}


		/**
		 * Retrieves the leftover range between this baseband min and the SPWs' min
		 */
		FrequencyRange getLeftMargin() {
			FrequencyRange spwRange =  getRange(EFFECTIVE);
			return new FrequencyRange((Frequency) this.min(), spwRange.min());
		}
		FrequencyRange getRightMargin() {
			FrequencyRange spwRange =  getRange(EFFECTIVE);
			return new FrequencyRange( spwRange.max(), (Frequency) this.max());
		}

		/**
		 * Tells whether the baseband can be shifted by the given amount. FREQ_OFFSET is
		 * subtracted from the right margin and added to the left margin.
		 */
		private boolean canShift(Frequency leftOverMargin) {
			// A positive amount moves the baseband up and uses up the right margin; a negative one
			// moves it down and uses up the left margin. FREQ_OFFSET makes the room needed a
			// little larger in the first case and a little smaller in the second, matching the
			// extra FREQ_OFFSET that shift adds.
			if (leftOverMargin.getContent() >= 0) {
				FrequencyRange rMargin = getRightMargin();
				Frequency freqDiff = rMargin.range();
				freqDiff = (Frequency)freqDiff.minus(FREQ_OFFSET, EFFECTIVE);
				if (leftOverMargin.isLessThan(freqDiff))  {
					return true;
				} 
				// The comparison allows a tolerance of 1 Hz (freqTolerance) so that a shift equal
				// to the margin still counts as allowed despite rounding. Note that the left side
				// is in GHz while freqDiff.getContent() is in the Frequency's own unit.
				return Math.abs(leftOverMargin.getContentInGHz() - freqDiff.getContent()) < freqTolerance.getContentInGHz();
			}
			
			FrequencyRange lMargin = getLeftMargin();
			Frequency freqDiff = (Frequency) lMargin.range().plus(FREQ_OFFSET, EFFECTIVE);
			if (((Frequency) leftOverMargin.multiply(-1.)).isLessThan(freqDiff)) {
				return true;
			} 
			return Math.abs( (-1 * leftOverMargin.getContentInGHz()) - freqDiff.getContent()) < freqTolerance.getContentInGHz();
		}

		/**
		 * Returns false and leaves the baseband untouched when the move would push its spectral
		 * windows past the baseband edge. Callers in clipRange and clipInside ignore this result.
		 */
		private boolean shift (Frequency leftOverMargin) {
			boolean success = canShift(leftOverMargin );
			if (success) {
				// The offset is pushed 0.1 Hz further in the direction of travel so that the
				// spectral windows end up strictly inside the edge instead of exactly on it.
				Frequency offSet = (leftOverMargin.getContent() >= 0)
						? (Frequency) leftOverMargin.plus(FREQ_OFFSET, EFFECTIVE)
								: (Frequency) leftOverMargin.minus(FREQ_OFFSET, EFFECTIVE);
						centerSky = (Frequency) centerSky.plus(offSet, EFFECTIVE);
						setRange();
			}
			return success;
		}

	}

	public class BaseBandList extends ArrayList<BaseBand> {

		private Velocity v;

		public BaseBandList(Velocity v) {
			this.v = (v == null ? Velocity.createVelocity() : v);
		}

		public Frequency[] getCenterFrequenciesSky() {
			List<Frequency> cfList = new ArrayList<Frequency>();
			for (BaseBand mb : this) {
				cfList.add(mb.centerSky);
			}
			return cfList.toArray(new Frequency[cfList.size()]);
		}

		public Frequency[] getCenterFrequenciesRest() {
			List<Frequency> cfList = new ArrayList<Frequency>();
			for (BaseBand mb : this) {
				Frequency f = v.reverseShift(mb.centerSky);
				cfList.add(f);
			}
			return cfList.toArray(new Frequency[cfList.size()]);
		}

		public FrequencyRange getWholeRange(boolean effective) {

			FrequencyRange[] frArray = new FrequencyRange[this.size()];
			for (int i = 0; i < this.size(); i++) {
				frArray[i] = get(i).getRange(effective);
			}
			return FrequencyRange.wholeRange(frArray);
		}



		public BaseBand addNewBaseBand(Frequency centerRest) {
			BaseBand mb = new BaseBand(centerRest, v);
			add(mb);
			return mb;	
		}

		public FrequencyRange basebandWidestFrequencyGap(boolean effective) {

			List<FrequencyRange> gaps = getBasebandFrequencyGaps(effective);

			// Returns null when the basebands leave no gap between them, for example a single
			// baseband or ones that overlap.
			if (gaps.size() == 0) return null;

			FrequencyRange fr = gaps.get(0);
			for (int i = 1; i < gaps.size(); i++) {
				FrequencyRange nextFr = gaps.get(i);
				// Only a strictly wider gap replaces the current one, so the lowest of several
				// equally wide gaps wins.
				if(nextFr.range().isGreaterThan(fr.range())) {
					fr = nextFr;
				}
			}
			return fr;
		}
		
		public BaseBandList getLsbBBs() {

			// The split point is the middle of the widest nominal gap. With no gap the whole list
			// is returned, which means getLsbBBs and getUsbBBs then both return every baseband.
			final FrequencyRange gap = basebandWidestFrequencyGap(NOMINAL);
			if (gap == null) {
				return this;
			}
			final Frequency lowerEdge = gap.mid();
			BaseBandList bblist = new BaseBandList(v);
			for (BaseBand bb : this) {
				// A baseband whose middle sits exactly on the split point goes into neither
				// sideband.
				if (bb.mid().isLessThan(lowerEdge)) {
					bblist.add(bb);
				}
			}
			return bblist;
		}
		
		public BaseBandList getUsbBBs() {

			final FrequencyRange gap = basebandWidestFrequencyGap(NOMINAL);
			if (gap == null) {
				return this;
			}
			final Frequency lowerEdge = gap.mid();
			BaseBandList bblist = new BaseBandList(v);
			for (BaseBand bb : this) {
				if (bb.mid().isGreaterThan(lowerEdge)) {
					bblist.add(bb);
				}
			}
			return bblist;
		}

		
		protected List<FrequencyRange> getBasebandFrequencyGaps(boolean effective) {
			final List<FrequencyRange> gaps = new ArrayList<>();
			
			final Comparator<FrequencyRange> fcomp = (FrequencyRange fr1,  FrequencyRange fr2) -> {
				if (!fr1.min().equals(fr2.min()) ) {
					return fr1.min().compareTo(fr2.min());
				}
				return (fr1.max().compareTo( fr2.max()));
			};
			
			List<FrequencyRange> frList = stream()
				.map(bb -> bb.getRange(effective))
				.collect(Collectors.toList());
		
			
			frList.sort(fcomp);
						
			// Throws when the list is empty. Ranges are sorted by min, and the running range only
			// grows, so overlapping or touching basebands never produce a gap. Example: [1,3],
			// [2,4], [6,8] give the single gap [4,6].
			FrequencyRange gap = frList.get(0);
			for (FrequencyRange fr : frList) {
				if (gap.max().isLessThan(fr.min())) {
					gaps.add(new FrequencyRange(gap.max(), fr.min()));
					gap = fr;
				} else if (fr.max().isGreaterThan(gap.max())) {
					gap = fr;
				}
			}
			
			return gaps;
		}

	}


	public static final Frequency BASEBANDWIDTH = Frequency.createFrequencyGHZ(2d);
	public static final double HALFBASEBANDWITHGHZ = ((Frequency) BASEBANDWIDTH.half(BaseBandDeployer.EFFECTIVE)).getContentInGHz();
	public static final Frequency FREQ_OFFSET = Frequency.createFrequencyGHZ(0.0000000001);
	protected static final boolean EFFECTIVE = true;
	protected static final boolean NOMINAL = false;
	

	// defaults to 0 unless it has been set for Spectral Scan.
	// This is way to record which tuning should be used for a spectral scan.
	protected Integer spectralScanTuningIndex = 0;
	

	public BaseBandDeployer(SpectralSetupParameters ssParams, Integer tuningIndex) throws BaseBandNotDeployableException {

		ssp = ssParams;
		this.spectralScanTuningIndex = tuningIndex;

		// Check that the SPP is actually a spectral scan.
		if (ssParams.isSpectralScan() == false) {
			throw new BaseBandNotDeployableException("Spectral setup should be a spectral scan");
		}

		// Create an unshifted Velocity
		Velocity v = Velocity.createVelocity();
		v.setCenterVelocity(Speed.createSpeed(0., Speed.UNIT_KM_S));
		basebands = new BaseBandList(v);

		// Retrieve the SpectralScan and it's tunings.
		SpectralScan spectralScan = ssParams.getSpectralScan();

		SpectralScan.SpectralScanTunings tunings = null;
		try {
			tunings = spectralScan.getTunings();
		} catch (UnableToFindSolutionException e)
		{
			throw new BaseBandNotDeployableException(e);
		}

		// Check that the tuning index is not out of range.
		if (tuningIndex.intValue() > tunings.getNumberOfTunings())
		{
			throw new BaseBandNotDeployableException("Tuning index in the spectral scan is out of range");
		}

		// Extract the specified tuning and save that to get the baseband frequencies from.
		// And then add to the basebands collection.
		try {
			// Each tuning frequency becomes one baseband holding a single window of the scan
			// bandwidth, with zero velocity, so rest and sky frequencies coincide.
			for (Frequency baseBandCenterFrequency : tunings.getTuning(tuningIndex)){
				BaseBand baseBand = new BaseBand();

				Frequency baseBandCenterFrequency1 =  baseBandCenterFrequency;
				UserFrequency uf = spectralScan.getBandWidth();
				Frequency bandWidth = (Frequency) (Object) uf;
				baseBand.addSpectralWindow( new SpectralWindow(baseBandCenterFrequency1, bandWidth, v));

				if (baseBand.getRange(EFFECTIVE).range().isGreaterThan(BASEBANDWIDTH)) {
					String message = "The spectral window range exceeds the baseband width : " + baseBand.getRange(EFFECTIVE).range();
					throw new BaseBandNotDeployableException(message);
				}

				baseBand.setCenter();

				basebands.add(baseBand);
			}
		} catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException se){
			throw new BaseBandNotDeployableException(se);
		}
	}

	public BaseBandDeployer(SpectralSetupParameters ssParams) throws BaseBandNotDeployableException {

		ScienceSpectralWindow[] ssws = ssParams.getScienceSpectralWindow();

		ssp = ssParams;

		Velocity vel = Velocity.createVelocity();
		vel.setCenterVelocity(Speed.createSpeed(0., Speed.UNIT_KM_S));
		try {		
			if  (!ssParams.getSSPDerivedFromSpectralScanSetup()) {
				// Setups derived from a spectral scan, and continuum setups given in sky
				// frequency, are not doppler-shifted.
				if ((ssParams.getType() != SpectralSetupParameters.TYPE_CONTINUUM) || (!ssParams.getScienceSpectralWindow(0).getIsSkyFrequency())) {
					vel = ssParams.getSourceVelocity();
				}

			}
		} catch (NullPointerException npe) {
			throw new BaseBandNotDeployableException();
		}
		if (ssParams.getScienceSpectralWindowCount() ==0) {
			throw new BaseBandNotDeployableException();
		}
		if (!ssParams.getSSPDerivedFromSpectralScanSetup() && !ssParams.getScienceSpectralWindow(0).getIsSkyFrequency()) {	
			vel = ssParams.getSourceVelocity();
		}
		basebands = new BaseBandList(vel);

		
		// VLBI projects do not use the single continuum basebands
		boolean isVLBI = false;

		try {
			if (ssParams.getScienceGoal() != null) {
				ObsProposal proposal = ssParams.getScienceGoal().getObsProposal();
				if (proposal == null) {
					throw new BaseBandNotDeployableException("Unable to determine if this is a VLBI project");
				}
				
				isVLBI = proposal.isVLBI();
			}
		} catch (UnknownEntityException e) {
			throw new BaseBandNotDeployableException("Unable to determine if this is a VLBI project");
		}
	
		// Single Continuum case, except for VLBI.
		if (ssParams.isSingleContinuum() && !isVLBI) {
		
	        ScienceSpectralWindow ss = ssParams.getScienceSpectralWindow(0);                            
        
	        Frequency width = Frequency.createFrequencyGHZ(2.0);
	        
	        if (ss == null)
	            throw new BaseBandNotDeployableException("At least 1 spectral window is needed.");

	        Frequency freq = ssParams.getSingleContinuumFrequency();

	        Frequency originalSky;
	        if (ss.getIsSkyFrequency())
	        {
	          originalSky = freq;
	        }
	        else
	        {
	          originalSky =
	              (Frequency) vel.dopplerShift(freq);
	        }

			SingleContinuumExpert scExpert = new SingleContinuumExpert(originalSky);
		
			Range[] bbs = null;
			try {
				bbs = scExpert.singleContinuumBasebands(true);
			} catch (IllegalArgumentException e) {
				throw new BaseBandNotDeployableException(e);
			}
			// Each range from the expert becomes a baseband whose single 2 GHz window fills it
			// completely.
			for (Range rng : bbs) {
				// Each Range is taken as rest frequency
				BaseBand bb = new BaseBand();				
				Frequency bbc = (Frequency) rng.mid();
				bb.setCenterRest(bbc);
				bb.addNewSpectralWindow(bbc, width);
				basebands.add(bb);
			}
			return;
		}

		// Storing all baseband labels
		SortedSet<Integer> gis;
		try {
			gis = ssParams.getGroupIndexSet();
		} catch (InvalidGroupIndexException e) {
			e.printStackTrace();
			throw new BaseBandNotDeployableException(e);
		}
		if (gis.size() == 0) {
			throw new BaseBandNotDeployableException("At least 1 spectral window is needed.");
		}
		// A group index of -1 is accepted only when it is the only group.
		if (gis.contains(-1) && gis.size() > 1)
			throw new BaseBandNotDeployableException("ScienceSpectralWindow has an invalid group index : -1");

		for (final int gi : gis) {
			BaseBand baseBand = new BaseBand();
			for (ScienceSpectralWindow ssw : ssws) {
				int gi_ssw = ssw.getGroupIndex();
				if (gi_ssw == gi) {
					Frequency centerFrequency = ssw.getCenterFrequency();
					UserFrequency bandWidth =  ssw.getBandWidth();					
					baseBand.addSpectralWindow( new SpectralWindow(centerFrequency, (Frequency) (Object) bandWidth, vel)); 
				}
			}

			FrequencyRange fr = baseBand.getRange(EFFECTIVE);
			// The width is checked with BigDecimal subtraction so that windows exactly filling 2
			// GHz are not rejected because of rounding noise.
			BigDecimal frMin = new BigDecimal(fr.min().getContentInGHz());
			BigDecimal frMax = new BigDecimal(fr.max().getContentInGHz());
			BigDecimal frDiff = frMax.subtract(frMin, new MathContext(14));
			if (frDiff.doubleValue() > BASEBANDWIDTH.getContentInGHz())  {
				String message = "The spectral window range exceeds the baseband width : " + fr.range();
				throw new BaseBandNotDeployableException(message);
			}

			baseBand.setCenter();

			basebands.add(baseBand);

		}

	}


	/**
	 * Creates a base band list for the given velocity.
	 * 
	 * @param v the Velocity object
	 * @return a base band list
	 */
	BaseBandList createBaseBandList (Velocity v) {
		return new BaseBandList (v);
	}


	public boolean isDeployable(boolean effective) throws BaseBandNotDeployableException {
		for (ReceiverBand rb: getSuitableReceiverSet() ) {
			boolean executeDeepTest = isDeployable(rb, effective);
			if (executeDeepTest) {
				return true;
			}
		}
		return false;

	}

	public Optional<ReceiverBand> getReceiverBand(boolean effective) throws BaseBandNotDeployableException {

		Set<ReceiverBand> rbs = getSuitableReceiverSet(effective);
		
		// When both bands 4 and 5 could take the setup, band 5 is chosen without running the
		// deeper test.
		if (rbs.containsAll(B4B5)) {
			return Optional.of(ReceiverBand.getReceiverBand(5));
		}

		for (ReceiverBand rb: rbs) {
			boolean executeDeepTest =  isDeployable(rb, effective);
			if (executeDeepTest ) {
				return Optional.of(rb);
			}
		}
		return Optional.empty();

	}



	private boolean isDeployable(ReceiverBand rb, boolean effective) {

		// The checks run in this order: RF coverage, overall range at most 2*IFMax, single
		// sideband fit, receiver type, gap of at least 2*IFMin, each sideband at most IFMax-IFMin,
		// the TSB 3/1 split, and finally the LO1 limits. Later checks rely on a gap having been
		// found.
		Frequency bbw = Frequency.createFrequencyGHZ(rb.getIFMax() - rb.getIFMin());
		Frequency bwGhz2i =  Frequency.createFrequencyGHZ(rb.getIFMax() * 2.);
		Frequency gapGhz2i =  Frequency.createFrequencyGHZ(rb.getIFMin() * 2.);

		FrequencyRange frr = basebands.getWholeRange(effective);
		Frequency range = frr.range();


		// rb.getRFRange() must contain frr
		if (! rb.getRFRange().contains(frr)) {
			return false;
		}

		// the overall range cannot exceed 2 * IFMax
		if (range.isGreaterThan(bwGhz2i)) {
			return false;
		}

		// if overall range less than (IF.max - IF.min), ok (no need of gap)
		if (range.isLessThanOrEqualTo(bbw)) {
			return true;
		}

		// now check whether receiver band is SBB or Dsb
		// If SSB, impossible to have a range > bbw
		if (rb.getReceiverType() == ReceiverType.SSB) {
			return false;
		}


		// here we know that we have either DSB or TSB
		FrequencyRange gap = basebands.basebandWidestFrequencyGap(effective);
		if (gap == null) {
			return false;
		}
		if (gap.range().isLessThan(gapGhz2i) ) {
			// impossible to leave a large enough gap to tune the LO.
			return false;
		}

		BaseBandList lsbbbs = basebands.getLsbBBs();
		FrequencyRange lsbRange = lsbbbs.getWholeRange(effective );

		BaseBandList usbbbs = basebands.getUsbBBs();
		FrequencyRange usbRange= usbbbs.getWholeRange(effective );

		if (lsbRange.range().isGreaterThan(bbw) || usbRange.range().isGreaterThan(bbw) ) {
			// A sideband spans more than IFMax - IFMin 
			// => Impossible.
			return false;
		}

		// if TSB, a split of 3 basebands in one sideband and 1 in the other
		// is not allowed
		if (rb.getReceiverType().equals(ReceiverType.TSB)) {
			BaseBandList lsbBasebands = basebands.getLsbBBs();
			BaseBandList usbBasebands = basebands.getUsbBBs();

			if (
					(lsbBasebands.size() == 3 && usbBasebands.size() == 1)
					||
					(lsbBasebands.size() == 1 && usbBasebands.size() == 3))
			{
				return false;
			}
		}

		boolean hardRangeLimit = testLO1Constraints(rb, effective);
		if (!hardRangeLimit) return false;
		
		return true;		
	}
	
	
	private boolean testLO1UpperConstraints(ReceiverBand rb, boolean effective) {
		
		Frequency ifMin = Frequency.createFrequencyGHZ(rb.getIFMin());
		Frequency ifMax = Frequency.createFrequencyGHZ(rb.getIFMax());
			
		Frequency maxLimit = rb.getHardRFRange().max();
		Frequency maxAllowed = (Frequency) maxLimit.minus(ifMax);
		maxAllowed = (Frequency) maxAllowed.minus(ifMin);	

		FrequencyRange gapRange = basebands.basebandWidestFrequencyGap(effective);
			
		// Relies on a gap existing, which isDeployable has already ensured. If there is no gap,
		// this throws a NullPointerException.
		return gapRange.min().isLessThanOrEqualTo(maxAllowed);
	}
	
	

	private boolean testLO1LowerConstraints(ReceiverBand rb, boolean effective) {
	
		Frequency ifMin = Frequency.createFrequencyGHZ(rb.getIFMin());
		Frequency ifMax = Frequency.createFrequencyGHZ(rb.getIFMax());
			
		Frequency minLimit = rb.getHardRFRange().min();
		Frequency minAllowed = (Frequency) minLimit.plus(ifMax, EFFECTIVE);
		minAllowed = (Frequency) minAllowed.plus(ifMin, EFFECTIVE);	

		FrequencyRange gapRange = basebands.basebandWidestFrequencyGap(effective);
			
		return gapRange.max().isGreaterThanOrEqualTo(minAllowed);
	}
	
	private boolean testLO1Constraints(ReceiverBand rb, boolean effective) {
		return testLO1UpperConstraints(rb, effective) && testLO1LowerConstraints(rb, effective);
	}
	
	private Set<ReceiverBand> getSuitableReceiverSet(boolean effective) throws BaseBandNotDeployableException {
		if (basebands.size() == 0) {
			throw new  BaseBandNotDeployableException("Ranges must have at least one element.");
		}

		FrequencyRange wholePart = basebands.getWholeRange(effective);
		return ReceiverExpert.getInstance().getSuitableReceiverSet(wholePart);
	}
	
	
	private Set<ReceiverBand> getSuitableReceiverSet() throws BaseBandNotDeployableException {
		return getSuitableReceiverSet(EFFECTIVE);
	}


	private ReceiverBand getOneSuitableReceiverBand() throws BaseBandNotDeployableException {
		ReceiverBand suitableReceiverBand;

		Set<ReceiverBand> suitableReceiverSet = getSuitableReceiverSet();
		// When bands 4 and 5 are both suitable, band 5 is used. Any other pair of suitable bands
		// is resolved to band 3. With any other count above zero, an arbitrary element of the set
		// is used.
		if (suitableReceiverSet.containsAll(B4B5)) {
			suitableReceiverBand = ReceiverBand.getReceiverBand(5);
		} else if (suitableReceiverSet.size() == 2) {
			suitableReceiverBand = ReceiverBand.getReceiverBand(
					FrequencySetup.RECEIVERBAND_ALMA_RB_03);
		} else if (suitableReceiverSet.size() == 0){
			throw new BaseBandNotDeployableException (DEFAULTERRORMESSAGE);
		} else {
			suitableReceiverBand= suitableReceiverSet.toArray(new ReceiverBand[1])[0];
		}
		return suitableReceiverBand;
	}



	/**
	 * Returns a set of base band center frequencies that may have been 
	 * adjusted and possibly relabelled if the ordering of the input parameters
	 * are changed.<p>
	 * Relabelling of base bands and spectral windows causes a swap of the 
	 * group indices of the spectral setup.
	 * @throws BaseBandNotDeployableException 
	 */
	public Frequency[] getAdjustedBaseBandCenterFrequenciesRest() throws BaseBandNotDeployableException {

		// Tries the setup unchanged first. Basebands are only moved when their nominal 2 GHz
		// ranges don't fit but the spectral windows themselves do.
		if (isDeployable(NOMINAL)) {
			return relabelling();
		}

		if (!isDeployable(EFFECTIVE)) {		
			throw new BaseBandNotDeployableException (DEFAULTERRORMESSAGE);
		}
		
		ReceiverBand rb = getOneSuitableReceiverBand();

		// check whether all the basebands are in the receiver band. If not, move them inside
		for (BaseBand bb : basebands) {
			if (rb.getRFMax() <= bb.max().getContentInGHz()) {
				// Moves a baseband that crosses the receiver's RF edge so that it sits 1 GHz plus
				// 1 Hz inside that edge, which puts its whole 2 GHz range inside the band.
				bb.setCenterSky(Frequency.createFrequencyGHZ(rb.getRFMax() - 1. - 0.000000001));//One GHz - 1 Hz as offset
			}
			if (rb.getRFMin() >= bb.min().getContentInGHz()) {
				bb.setCenterSky(Frequency.createFrequencyGHZ(rb.getRFMin() + 1. + 0.000000001));//One GHz + 1 Hz as offset				
			}
		}

		if (isDeployable(NOMINAL)) {
			return relabelling();
		}
		
		switch (rb.getReceiverType()) {
		case SSB:
			adjustSSB(rb);
			relocateBBWhenSPWsInfringeBBEdges();
			break;
		case TSB:
		case DSB:
			adjustTSB(rb);
			relocateBBWhenSPWsInfringeBBEdges();
			break;
		default:
			throw new BaseBandNotDeployableException(DEFAULTERRORMESSAGE);
		}

		// Every path through adjustSSB or adjustTSB must end deployable. Otherwise the deployer
		// reports failure here.
		if (!isDeployable(NOMINAL)) {
			throw new BaseBandNotDeployableException("Unexpected failure -- configuration failed");
		}
		return relabelling();
	}


	/**
	 * Moves the basebands so that no spws are on the edges of basebands.
	 * The changes are rolled back if the basebands are no longer deployable.
	 */
	private void relocateBBWhenSPWsInfringeBBEdges() {
		
		boolean madeChanges = false;
		
		// Map to record original states of baseband center frequencies
		Map<BaseBand, Frequency> cachedStates = basebands.stream()
				.collect(Collectors.toMap(bb -> bb, bb -> (Frequency) bb.getCenterSky().deepCopy()));
		
		for (BaseBand bb: basebands) {
			// Each baseband is moved away from the edge by one BASEBAND_EDGE_MARGIN at most, and
			// only once per call.
			switch (isSPWWithin30MHzOfBBEdge(bb)) {
			case LOW_BB_EDGE_INFRINGEMENT:
				madeChanges = true;
				bb.setCenterSky((Frequency) bb.getCenterSky()
						.minus(SpectralSpecValidator.BASEBAND_EDGE_MARGIN));
				break;
			case HI_BB_EDGE_INFRINGEMENT:
				madeChanges = true;
				bb.setCenterSky((Frequency) bb.getCenterSky()
						.plus(SpectralSpecValidator.BASEBAND_EDGE_MARGIN));
				break;
			case NO_INFRINGEMENT:
				break;  // No infringement, nothing to do 
			default: 
				throw new RuntimeException("Unknown BBInfringementStateEnum encountered");
			}
			
		}
		
		boolean deployable = false;
		try {
			deployable = isDeployable(NOMINAL);
		} catch (BaseBandNotDeployableException e) {
			Log.logger(BaseBandDeployer.class)
				.warning("Unable to shift the basebands so that its SPWs are not on the band edges");
		}
		
		// If the edge moves break deployability, every baseband goes back to its saved center.
		if (madeChanges && !deployable) {
			// roll back changes
			cachedStates.keySet().stream().forEach(bb -> bb.setCenterSky(cachedStates.get(bb)));
		}
		
	}


	public static final Frequency dummyFrequency = Frequency.createFrequencyGHZ(-1.);


	/**
	 * This method is called once the sky range is certain that it fits within
	 * the receiver IF band limits. The center frequencies are expressed in the rest
	 * frame. Only TSB receivers whose overall range exceeds IFMax - IFMin are relabelled;
	 * dummyFrequency marks a change of sideband in the returned array.<br>
	 * <br>
	 * <b>2 basebands</b><br>
	 * - Both in the same sideband: returns {freq0, freq1}
	 * <br>- One in each sideband: returns {freq0, dummy, freq1}
	 * <br>
	 * <br>
	 * <b>4 basebands</b><br>
	 * - Baseband[0] and [1] must be on the same sideband.<br>
	 * - Baseband[2] and [3] must be on the same sideband.<br>
	 * The basebands are reordered, and the group indices swapped, to respect this.
	 * @throws BaseBandNotDeployableException 
	 */
	private Frequency[] relabelling() throws BaseBandNotDeployableException {

		Frequency[] bbCfsRest = basebands.getCenterFrequenciesRest();
		Frequency[] bbCfsSky = basebands.getCenterFrequenciesSky();

		ReceiverBand rb = getOneSuitableReceiverBand();
		if (!rb.getReceiverType().equals(ReceiverType.TSB) ) {
			// only TSB requires relabelling
			return bbCfsRest;
		}

		FrequencyRange range = basebands.getWholeRange(NOMINAL);
		// The middle of the overall nominal range is used as the first LO when sorting basebands
		// into lower and upper sideband.
		Frequency lo1 = range.mid();

		Frequency testGap = Frequency.createFrequencyGHZ(rb.getIFMax() - rb.getIFMin());
		// If the overall range fits within IFMax - IFMin, all basebands can sit in one sideband
		// and the order does not matter.
		if (testGap.isGreaterThanOrEqualTo(range.range())) {
			// No need to relabel
			return bbCfsRest;
		} 
		

		int len = basebands.size();
		Frequency[] realCenters = new Frequency[len];
		boolean[] lsbTestTable = new boolean[len];
		for (int i = 0; i < len; i++) {
			realCenters[i] = bbCfsRest[i];
			// The sideband is decided in the sky frame against the middle of the nominal whole
			// range, while the returned centers are given in the rest frame.
			lsbTestTable[i] = bbCfsSky[i].isLessThan(lo1);
		}

		switch(len) {

		case 1:
			return bbCfsRest; // no need to relabel
		case 2:
			if (lsbTestTable[0] == lsbTestTable[1]) {
				// No need to relabel
				return bbCfsRest;
			} else {
				// The dummy entry goes between the two basebands because baseband 0 and baseband 1
				// lie in different sidebands.
				return new Frequency[] {realCenters[0], dummyFrequency, realCenters[1]};
			}
		case 3:
			if (lsbTestTable[0] == lsbTestTable[1]) {
				return bbCfsRest; // first 2 in same SB, nothing to do
			} else if (lsbTestTable[0] == lsbTestTable[2]) {
				// The group indices are swapped in the spectral setup as well, so that the science
				// spectral windows follow their baseband into its new position in the returned
				// array.
				ssp.swapGroupIndex(1, 2);
				return new Frequency[] { realCenters[0], realCenters[2], realCenters[1]}; // swap last 2
			}
			// Neither baseband 1 nor baseband 2 shares a sideband with baseband 0, so the dummy
			// goes after baseband 0 and basebands 1 and 2 stay together in the other sideband.
			return new Frequency[] { realCenters[0], dummyFrequency, realCenters[1], realCenters[2] };
		case 4:
			// count the number of basebands in LSB
			int lsbCount = 0;
			for (boolean periodInLSB : lsbTestTable) {
				if (periodInLSB) lsbCount++;
			}
			
			switch (lsbCount) {
			case 0: // all in USB, nothing to do
			case 4: // all in LSB, nothing to do
				return bbCfsRest; 
			case 1: // 3/1 split not supported
			case 3:
				// raise an error
				throw new BaseBandNotDeployableException("Basebands pairs 0/1 and 2/3 must use the same sideband within the pair");
			case 2: // two basebands in each sideband
				if (lsbTestTable[0] == lsbTestTable[1]) {
					return bbCfsRest;  // first 2 in same SB, nothing to do
				} else {
					if (lsbTestTable[0] == lsbTestTable[2]) { 
						// Baseband 2 shares baseband 0's sideband, so it moves into slot 1. The
						// setup's group indices are swapped to match the new order.
						ssp.swapGroupIndex(1, 2);
						return new Frequency[] {realCenters[0], realCenters[2], realCenters[1], realCenters[3]}; // swap 2 last
					}
					// With two basebands in each sideband, neither baseband 1 nor baseband 2
					// matching baseband 0 leaves baseband 3 as its partner, so baseband 3 moves
					// into slot 1.
					ssp.swapGroupIndex(1, 3);
					return new Frequency[] {realCenters[0], realCenters[3], realCenters[1], realCenters[2]}; // swap 2nd and last
				}
			}
			break;
		default: 
			throw new BaseBandNotDeployableException("Unexpected error");
		}
		// Unreachable code
		throw new BaseBandNotDeployableException("Unexpected error");
	}


	/**
	 * Clips the basebands into the IF range of a single sideband receiver.
	 * @param rb the ReceiverBand instance to be used
	 * @throws BaseBandNotDeployableException 
	 */
	private void adjustSSB(ReceiverBand rb) throws BaseBandNotDeployableException {
		clipRange(rb);

	}

	/**
	 * Moves the basebands so that they can be deployed in a TSB or DSB receiver:
	 * each sideband is clipped into the IF range, then the overall range, the gap
	 * between the sidebands and the LO1 limits are adjusted in turn.
	 * @param rb the ReceiverBand instance to be used
	 * @throws BaseBandNotDeployableException 
	 */
	private void adjustTSB(ReceiverBand rb) throws BaseBandNotDeployableException {

		Frequency bbw = Frequency.createFrequencyGHZ(rb.getIFMax() - rb.getIFMin());
		Frequency bwGhz2i =  Frequency.createFrequencyGHZ(rb.getIFMax() * 2.);
		Frequency gapGhz2i =  Frequency.createFrequencyGHZ(rb.getIFMin() * 2.);

		// If everything fits within IFMax - IFMin, the setup is handled as a single sideband.
		if(basebands.getWholeRange(EFFECTIVE).range().isLessThan(bbw)) {
			clipRange(rb);
			return; // done --  That's pretty much SSB
		}

		// Cases not allowed for TSB :
		// - LSB with only one baseband and USB with 3,
		// - LSB with 3 basebands and USB with 1
	 
		BaseBandList lsbBasebands = basebands.getLsbBBs();
		BaseBandList usbBasebands = basebands.getUsbBBs();

		if (rb.getReceiverType().equals(ReceiverType.TSB))	{		
			if ((lsbBasebands.size() == 3 && usbBasebands.size() == 1) 
					|| (lsbBasebands.size() == 1 && usbBasebands.size() == 3)) {
				throw new BaseBandNotDeployableException("Can not allocate 3 bandbands to one sideband and 1 to the other.");
			}
		}

		// try to fit lsb in the bb
		lsbBasebands = basebands.getLsbBBs();
		FrequencyRange lsbFrequencyRange = lsbBasebands.getWholeRange(NOMINAL);
		if	(lsbFrequencyRange.range().isGreaterThanOrEqualTo(bbw)) {
			clipRange(rb, lsbBasebands, bbw);
		}
		
		usbBasebands = basebands.getUsbBBs();
		FrequencyRange usbFrequencyRange = usbBasebands.getWholeRange(NOMINAL);
		if	(usbFrequencyRange.range().isGreaterThanOrEqualTo(bbw)) {
			clipRange(rb, usbBasebands, bbw);
		}

		// The steps run from mildest to strongest, and each one is attempted only if the setup is
		// still not deployable after the one before.
		if (isDeployable(NOMINAL)) {
			return;
		}

		// the overall range must not exceed 2 * IFMax
		if	(basebands.getWholeRange(NOMINAL).range().isGreaterThanOrEqualTo(bwGhz2i)) {
			clipOutside(rb);
		}

		if (isDeployable(NOMINAL)) {
			return;
		}


		// the gap between the sidebands must be at least 2 * IFMin
		FrequencyRange bwgap = basebands.basebandWidestFrequencyGap(NOMINAL);
		if	(bwgap.range().isLessThanOrEqualTo(gapGhz2i	)) {
			clipInside(rb);
		}

		if (isDeployable(NOMINAL)) {
			return;
		}


		// move the basebands next to the gap to respect the LO1 limits
		if	(! testLO1UpperConstraints(rb, NOMINAL) ){
			clipLO1UpperConstraints(rb);
		} else if (! testLO1LowerConstraints(rb, NOMINAL)) {
			clipLO1LowerConstraints(rb);
		}

		if (isDeployable(NOMINAL)) {
			return;
		}

		throw new BaseBandNotDeployableException(DEFAULTERRORMESSAGE);
	}

	/**
	 * Minimal method for tuning the base bands in order to stay within the receiver bounds.
	 * This method does not allow 2 different sidebands: all basebands should remain in one
	 * sideband only.
	 * @param rb
	 * @throws BaseBandNotDeployableException 
	 */
	private void clipRange(ReceiverBand rb) throws BaseBandNotDeployableException {

		Frequency testGap = Frequency.createFrequencyGHZ(rb.getIFMax() - rb.getIFMin());

		clipRange(rb, basebands, testGap);
	}

	private void clipRange(ReceiverBand rb, BaseBandList bbl, Frequency bbw) throws BaseBandNotDeployableException {
	
		FrequencyRange fr = bbl.getWholeRange(EFFECTIVE);
	
		if (fr.range().isGreaterThan(bbw)) {
			throw new BaseBandNotDeployableException(DEFAULTERRORMESSAGE );
		}
	
		boolean lowerEdgeIsClean = true;
		boolean upperEdgeIsClean = true;
		BaseBandList bbLeftList = new BaseBandList(bbl.v);
	
		BaseBandList bbRightList = new BaseBandList(bbl.v);
	
		BaseBandList bbMidList = new BaseBandList(bbl.v);
	
		for (BaseBand bb : bbl) {
			if (bb.getRange(EFFECTIVE).min().isEqual(fr.min())) {
				bbLeftList.add(bb);
			} else if (bb.getRange(EFFECTIVE).max().isEqual(fr.max())) {
				bbRightList.add(bb);
			} else {
				bbMidList.add(bb);
			}
		}
	
		Frequency topRightBB = bbRightList.getWholeRange(NOMINAL).max();
		Frequency bottomLeftBB = bbLeftList.getWholeRange(NOMINAL).min();
		FrequencyRange leftright = new FrequencyRange(bottomLeftBB, topRightBB);
		// The margin is how much the nominal span exceeds the allowed width bbw. The edge
		// basebands are pulled inward to absorb it, split half and half when neither edge's
		// windows lie too close to the baseband edge. Example: a span of 4.5 GHz with bbw 4 GHz
		// gives 0.5, so each edge moves by 0.25 GHz.
		Frequency leftOverMargin = (Frequency) leftright.range().minus(bbw, EFFECTIVE);
		Frequency lowerEdgeAvailableHz = BASEBANDWIDTH;
		Frequency upperEdgeAvailableHz = BASEBANDWIDTH;
		for (BaseBand lowerEdgeJammer : bbLeftList) {
			FrequencyRange lowerEdgeFrequencyRange = lowerEdgeJammer.getLeftMargin();
			Frequency ler = lowerEdgeFrequencyRange.range();
			if (ler.isLessThan(leftOverMargin.half(EFFECTIVE))) {
				lowerEdgeIsClean = false;
				if (ler.isLessThan(lowerEdgeAvailableHz)) {
					lowerEdgeAvailableHz = ler;
				}
			}
		}
	
		for (BaseBand upperEdgeJammer : bbRightList) {
			FrequencyRange upperEdgeFrequencyRange = upperEdgeJammer.getRightMargin();
			Frequency uer = upperEdgeFrequencyRange.range();
			if (uer.isLessThan(leftOverMargin.half(EFFECTIVE))) {
				upperEdgeIsClean = false;
				if (uer.isLessThan(upperEdgeAvailableHz)) {
					upperEdgeAvailableHz = uer;
				}
			}

		}
				
		if (lowerEdgeIsClean && upperEdgeIsClean) {
			// A margin of exactly zero is replaced by FREQ_OFFSET so that the edges still move by
			// a small amount.
			if (leftOverMargin.isZero()) {
				leftOverMargin = FREQ_OFFSET;
			}
			for (BaseBand bb : bbLeftList) {
				bb.shift((Frequency) leftOverMargin.half(EFFECTIVE));
			}
	
			Frequency negLOM = (Frequency) ((Frequency) leftOverMargin.half(EFFECTIVE)).multiply(-1., EFFECTIVE);
			for (BaseBand bb : bbRightList) {
				bb.shift(negLOM);
			}
		} else if (lowerEdgeIsClean){
			Frequency usableFreq = (Frequency) leftOverMargin.minus(upperEdgeAvailableHz, EFFECTIVE);
			for (BaseBand bb : bbLeftList) {
				bb.shift(usableFreq);
			}
	
			for (BaseBand bb : bbRightList) {
				bb.shift((Frequency) upperEdgeAvailableHz.multiply( -1.));
			}
		} else {
			// lower edge is not clean
			Frequency usableFreq = (Frequency) leftOverMargin.minus(lowerEdgeAvailableHz, EFFECTIVE);
	
			for (BaseBand bb : bbRightList) {
				bb.shift((Frequency) usableFreq.multiply( -1.) );
			}
			for (BaseBand bb : bbLeftList) {
				bb.shift(lowerEdgeAvailableHz );
			}	
		}
						
		// base bands in between leftlist and right list must remain within matching edges if necessary. 
		Frequency bbListRightEdge = bbLeftList.getWholeRange(NOMINAL).min();
		Frequency bbListLeftEdge = bbRightList.getWholeRange(NOMINAL).max();
	
		// Middle basebands are pushed back inside the new outer edges. The names of the edge
		// variables are swapped compared with their meaning.
		for (BaseBand bb : bbMidList) {
			if (bb.min().isLessThan(bbListRightEdge)) {
				bb.shift((Frequency) bbListRightEdge.minus(bb.min(), EFFECTIVE));
			}
	
			if (bb.max().isGreaterThan(bbListLeftEdge)) {
				bb.shift((Frequency) bbListLeftEdge.minus(bb.max(), EFFECTIVE));
			}
		}
	
	}


	private void clipOutside(ReceiverBand rb) throws BaseBandNotDeployableException {

		Frequency testGap =  Frequency.createFrequencyGHZ(rb.getIFMax() * 2.);

		clipRange(rb, basebands, testGap);

	}

	/**
	 * Widens the widest gap of the baseBandList up to 2 * IFMin.
	 * It splits the baseband list in three different sets:
	 * - the one on the upper side of the gap
	 * - the one on the lower side of the gap
	 * - the other
	 * @param rb
	 * @throws BaseBandNotDeployableException
	 */
	private void clipInside(ReceiverBand rb) throws BaseBandNotDeployableException {
		Frequency rfClipInside = Frequency.createFrequencyGHZ(rb.getIFMin() * 2.);
		// widest gap between the lower and the upper basebands
		FrequencyRange fr = basebands.basebandWidestFrequencyGap(EFFECTIVE);

		if (fr.range().isLessThan(rfClipInside)) {
			throw new BaseBandNotDeployableException(DEFAULTERRORMESSAGE);
		}

		boolean lowerEdgeIsClean = true;
		boolean upperEdgeIsClean = true;
		BaseBandList bbLeftList = new BaseBandList(basebands.v);
		BaseBandList bbRightList = new BaseBandList(basebands.v);
		BaseBandList bbMidList = new BaseBandList(basebands.v);
		for (BaseBand bb : basebands) {
			// The lists are split by the gap: basebands starting at the top of the gap, basebands
			// ending at the bottom of the gap, and the rest.
			if (bb.getRange(EFFECTIVE).min().isEqual(fr.max())) {
				bbLeftList.add(bb);
			} else if (bb.getRange(EFFECTIVE).max().isEqual(fr.min())) {
				bbRightList.add(bb);
			} else {
				bbMidList.add(bb);
			}
		}

		Frequency topRightBB = bbLeftList.getWholeRange(NOMINAL).min();
		Frequency bottomLeftBB = bbRightList.getWholeRange(NOMINAL).max();
		FrequencyRange leftright = new FrequencyRange(bottomLeftBB, topRightBB);
		// The margin is how far the gap falls short of 2*IFMin. Both sides move outward to widen
		// the gap, limited by each side's free room at the baseband edge.
		Frequency leftOverMargin = (Frequency) rfClipInside.minus(leftright.range(), EFFECTIVE);
		Frequency lowerEdgeAvailableHz = BASEBANDWIDTH;
		Frequency upperEdgeAvailableHz =  BASEBANDWIDTH;

		Frequency limit = (Frequency) leftOverMargin.half(EFFECTIVE);
		for (BaseBand lowerEdgeJammer : bbLeftList) {
			FrequencyRange lowerEdgeFrequencyRange = lowerEdgeJammer.getLeftMargin();
			Frequency ler = lowerEdgeFrequencyRange.range();
			if (ler.isLessThan(limit)) {
				lowerEdgeIsClean = false;
				if (ler.isLessThan(lowerEdgeAvailableHz)) {
					lowerEdgeAvailableHz = ler;
				}
			}
		}
		for (BaseBand upperEdgeJammer : bbRightList) {
			FrequencyRange upperEdgeFrequencyRange = upperEdgeJammer.getRightMargin();
			Frequency uer = upperEdgeFrequencyRange.range();
			if (uer.isLessThan(limit)) {
				upperEdgeIsClean = false;
				if (uer.isLessThan(upperEdgeAvailableHz)) {
					upperEdgeAvailableHz = uer;
				}
			}
		}

		if (lowerEdgeIsClean && upperEdgeIsClean) {
			for (BaseBand bb : bbLeftList) {
				bb.shift(limit);				
			}
			Frequency negLmLimit = (Frequency) limit.multiply(-1.);
			for (BaseBand bb : bbRightList) {
				bb.shift(negLmLimit);				
			}
		} else {
			// at least one edge is not clean
			Frequency usableFreq = (Frequency) ((Frequency) lowerEdgeAvailableHz
					.plus(upperEdgeAvailableHz, EFFECTIVE))
					.minus(leftOverMargin, EFFECTIVE);
			usableFreq = (Frequency) usableFreq.half();
			
			Frequency lowerShift, upperShift;
			if (lowerEdgeAvailableHz.isLessThan(upperEdgeAvailableHz)) {
				lowerShift = (Frequency) lowerEdgeAvailableHz.minus(usableFreq, EFFECTIVE);
				if (lowerShift.getContent() <= 0) { lowerShift = Frequency.createFrequencyGHZ(0.); }
				// The side with more room takes whatever is left of the margin, plus FREQ_OFFSET,
				// so the combined widening reaches the target.
				upperShift =  (Frequency) ((Frequency) leftOverMargin.minus(lowerShift, EFFECTIVE)).plus(FREQ_OFFSET, EFFECTIVE);
			} else {
				upperShift =  (Frequency) upperEdgeAvailableHz.minus(usableFreq, EFFECTIVE);
				if (upperShift.getContent() <= 0) { upperShift = Frequency.createFrequencyGHZ(0.); }
				lowerShift =  (Frequency) ((Frequency) leftOverMargin.minus(upperShift, EFFECTIVE)).plus(FREQ_OFFSET, EFFECTIVE);
			}

			for (BaseBand bb : bbLeftList) {
				bb.shift(lowerShift);				
			}
			Frequency negUpperShift = (Frequency) upperShift.multiply(-1., EFFECTIVE);
			for (BaseBand bb : bbRightList) {
				bb.shift(negUpperShift);				
			}

		}

		// base bands in between leftlist and right list must remain within matching edges if necessary. 
		if (!bbMidList.isEmpty()){
			Frequency bbListRightEdge = bbRightList.getWholeRange(NOMINAL).max();
			Frequency bbListLeftEdge = bbLeftList.getWholeRange(NOMINAL).min();
	
			for (BaseBand bb : bbMidList) {
				Frequency f = bb.min();
				if (f.isGreaterThan(bbListRightEdge) 
						&& f.isLessThan(bbListLeftEdge)) {
					bb.shift((Frequency) bbListLeftEdge.minus(f, EFFECTIVE));
				}
				f = bb.max();
				if (f.isLessThan(bbListLeftEdge) 
						&& f.isGreaterThan(bbListRightEdge)) {
					bb.shift((Frequency) bbListRightEdge.minus(f, EFFECTIVE));
				}
			}
		}
	}

	private void clipLO1UpperConstraints(ReceiverBand rb) {

		Frequency ifMin = Frequency.createFrequencyGHZ(rb.getIFMin());
		Frequency ifMax = Frequency.createFrequencyGHZ(rb.getIFMax());

		Frequency maxAllowed = (Frequency) ((Frequency) rb.getRFRange().max().minus(ifMax, EFFECTIVE))
				.minus(ifMin, EFFECTIVE);
		FrequencyRange gapRange = basebands.basebandWidestFrequencyGap(NOMINAL);
		// The basebands directly below the gap are moved so that the bottom of the gap lands at
		// RFmax - IFMax - IFMin.
		Frequency offset = (Frequency) maxAllowed.minus(gapRange.min(), EFFECTIVE);

		// shift the basebands just below the gap
		for (BaseBand bb : basebands) {
			if (bb.max().isEqual(gapRange.min())) {
				bb.shift(offset);
			}
		}
	}

	private void clipLO1LowerConstraints(ReceiverBand rb) {

		Frequency ifMin = Frequency.createFrequencyGHZ(rb.getIFMin());
		Frequency ifMax = Frequency.createFrequencyGHZ(rb.getIFMax());

		Frequency minAllowed = (Frequency) ((Frequency) rb.getRFRange().min().plus(ifMax, EFFECTIVE))
				.plus(ifMin, EFFECTIVE);
		FrequencyRange gapRange = basebands.basebandWidestFrequencyGap(NOMINAL);
		// The basebands directly above the gap are moved so that the top of the gap lands at RFmin
		// + IFMax + IFMin.
		Frequency offset = (Frequency) minAllowed.minus(gapRange.max(), EFFECTIVE);

		// shift the basebands just above the gap
		for (BaseBand bb : basebands) {
			if (bb.min().isEqual(gapRange.max())) {
				bb.shift(offset);
			}
		}
	}

	private FrequencyRange[] getBaseBandRanges(Frequency[] cf) {

		int len = cf.length;
		FrequencyRange[] frr = new FrequencyRange[len];

		Frequency halfBV = Frequency.createFrequencyGHZ(1.);

		for (int i = 0; i < len; i++) {
			Frequency c = cf[i];
			frr[i] = new FrequencyRange((Frequency) c.minus(halfBV, EFFECTIVE),
					(Frequency) c.plus(halfBV, EFFECTIVE));
		}


		return frr;

	}

	public Collection<BaseBand> getBasebands() {
		Collection<BaseBand> aCollectionOfBBs = new ArrayList<BaseBand>();
		aCollectionOfBBs.addAll(basebands);
		// Returns a read-only snapshot. The BaseBand objects inside it are the live ones.
		return Collections.unmodifiableCollection(aCollectionOfBBs);
	}
	
	public BaseBandList getBaseBandList() {
		return basebands;
	}
	
	
	/**
	 * <p>Checks whether a science spectral window narrower than 1.875 GHz lies within
	 * SpectralSpecValidator.BASEBAND_EDGE_MARGIN of the lower or upper edge of the baseband.
	 * <p>The first infringement found is returned.
	 */
	public BBInfringementStateEnum isSPWWithin30MHzOfBBEdge(BaseBand baseBand) {
		
		if (baseBand == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: baseband");
		}
		
		BBInfringementStateEnum retVal = BBInfringementStateEnum.NO_INFRINGEMENT;
		Frequency spwWidthLimit = Frequency.createFrequencyGHZ(1.875);
		
		// For each SPW
		for (SpectralWindow spw : baseBand.getSpectralWindowArray()) {
			
			// we only care about spw's small enough to have a margin inside the baseband
			Frequency spwBandwidth = (Frequency) (spw.max().minus(spw.min()));
			// Windows at least 1.875 GHz wide are skipped. The edge test counts touching the
			// margin boundary as an infringement.
			if (spwBandwidth.isLessThan(spwWidthLimit)) {
				Frequency spwHalfBandwidth = (Frequency) spwBandwidth.half(EFFECTIVE);
				Frequency spwCentreFreq = spw.mid();
				Frequency lowerLimit = (Frequency) baseBand.min().plus(SpectralSpecValidator.BASEBAND_EDGE_MARGIN);
				Frequency upperLimit = (Frequency) baseBand.max().minus(SpectralSpecValidator.BASEBAND_EDGE_MARGIN);
				
				// SPW too close to baseband's lower limit ?
				if (((Frequency)spwCentreFreq.minus(spwHalfBandwidth)).isLessThanOrEqualTo(lowerLimit))  {
					return BBInfringementStateEnum.LOW_BB_EDGE_INFRINGEMENT;
				}				
				
				// SPW too close to baseband's upper limit ?
				if (((Frequency)spwCentreFreq.plus(spwHalfBandwidth)).isGreaterThanOrEqualTo(upperLimit)) {
					return BBInfringementStateEnum.HI_BB_EDGE_INFRINGEMENT;
				}				
			}
			
		}
		
		return retVal;		
		}
	}
