/*
 * Keeps the sensitivity-calculator form and a SensitivityCalculatorEngine in sync, and runs the
 * engine's integration-time and sensitivity calculations. setDocument reads engine values into
 * sub-models for frequency, bandwidth, beamsizes, sensitivities and integration times. Subscribers
 * push each edited sub-model value back into the engine in the engine's own units (GHz, arcsec,
 * Jy, seconds). calcIntegrationTime and calcSensitivity first copy every sub-model value into the
 * engine, run the calculation, then rebuild the result documents and publish them. The editor's
 * other fields (declination, polarization, water vapour, antenna counts) are read in publish and
 * written back through update.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.SensitivityFeedbackCalculatorInterface;
import alma.obsprep.ot.models.valuetypes.SensitivityFormModel;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.Convert;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.data.UserFrequencyData;

import java.text.DecimalFormat;

public class SensitivityCalculatorModel extends Model {

	/**
	 * Units the user may pick for each beamsize; createBeamsizeAngle attaches this list to every
	 * beamsize angle it builds.
	 */
	private static final String[] selectableUnitsForResolution = {UserAngle.UNIT_ARCSEC, UserAngle.UNIT_MAS};
		
	/**
	 * Sub-model for one integration time whose displayed unit is chosen at publish time from the
	 * enclosing model's timeDisplayOption, rather than from the unit the document was created in.
	 */
	private class TimeModel extends ValueUnitPairModel {
		/**
		 * Since time can be displayed in more than one unit,
		 * we need to remember the unit requested by the GUI
		 * so that we don't convert it when we don't need to.
		 */
		private String unitRequested;

		private TimeModel(Time vup) {
			super(vup, new FieldID());
		}

		private TimeModel(Time vup, FieldID id, FieldID unitFID) {
			super(vup, id, unitFID);
		}
		
		/**
		 * Wraps a value in seconds from the engine as an IntegrationTime and publishes it at once,
		 * so the chosen display unit is applied to the new value.
		 */
		public void setDocument(double doc) {
			TimeT t = new TimeT();
			t.setContent(doc);
			t.setUnit(Time.UNIT_S);
			this.document = new IntegrationTime(t);
			
			publish();
		}
		
		/**
		 * Converts the document to the display unit before the base publish sends it out, so every
		 * subscriber sees the converted value; with no document only the base publish runs.
		 */
		@Override
		public void publish() {
			if (document != null) {
				IntegrationTime document = (IntegrationTime) getDocument();
				String unit = null;
				// CURRENT keeps whatever unit the GUI last asked for, the fixed options force
				// their own unit, and AUTOMATIC picks the largest unit in which the value exceeds
				// 1.
				switch (timeDisplayOption) {
				case CURRENT:
					unit = unitRequested;
					break;
				case TIME_HOUR: case TIME_MIN: case TIME_SEC: case TIME_DAY:
					unit = timeDisplayOption.getUnit();
					break;
				case AUTOMATIC:
					unit = document.getFriendlyUnit();
					UnitMap unitMap = document.unitMap();
					// The unit map gives each unit's size, so this floors the automatic choice at
					// nanoseconds whenever the friendly unit is smaller than a nanosecond.
					if ((Double)unitMap.get(unit) < (Double)unitMap.get(Time.UNIT_NS)) {
						unit = Time.UNIT_NS;
					}
					break;
				default: unit = document.defaultUnit();
				}
				// Converting only when the unit differs leaves an already matching value
				// untouched.
				if (!document.getUnit().equals(unit)) {
					document.convertToUnit(unit);
				}
				// Remembering the applied unit lets a later CURRENT publish keep the unit that was
				// last shown.
				unitRequested = unit;
			}
			super.publish();
		}
		
		/**
		 * A change on the unit field records the user's unit before the base update applies it, so
		 * the next CURRENT publish does not convert it away.
		 */
		@Override
		public Object update(Editor notUsed, FieldID fid, Object o) {
			if (fid.equals(getUnitFID())) {
				unitRequested = (String) o;
			}
			return super.update(notUsed, fid, o);
		}
	}
	
	private final static FieldID observingFrequencyFID = new FieldID("Observing Frequency");
	private final static FieldID bandwidthFID = new FieldID("Bandwidth");
	private final static FieldID fieldsize12mFID = new FieldID("Beamsize of 12m array");
	private final static FieldID fieldsize7mFID = new FieldID("Beamsize of 7m array");
	private final static FieldID fieldsizeTPFID = new FieldID("FieldSize TP");
	
	/**
	 * Field IDs for the three integration-time sub-models; each model also gets its own fresh unit
	 * FieldID when it is built.
	 */
	private final static FieldID _12mIntTimeFID = new FieldID("12M Integration Time");
	private final static FieldID _7IntTimeFID = new FieldID("7M Integration Time");
	private final static FieldID TPIntTimeFID = new FieldID("TP Integration Time");
	

	/**
	 * These sub-models are static, so every instance of this class shares them, and each
	 * constructor adds another set of subscribers to them; their documents are filled in by
	 * setDocument.
	 */
	static final UserUnitValueUnitPairModel bandwidthModel = new UserUnitValueUnitPairModel(null, bandwidthFID);

	static final ValueUnitPairModel obsFrequencyModel = new ValueUnitPairModel(null, observingFrequencyFID);
	
	static final UserUnitValueUnitPairModel beamsize12mModel = new UserUnitValueUnitPairModel(null, fieldsize12mFID);

	static final UserUnitValueUnitPairModel beamsize7mModel = new UserUnitValueUnitPairModel(null, fieldsize7mFID);

	static final UserUnitValueUnitPairModel beamsizeTPModel = new UserUnitValueUnitPairModel(null, fieldsizeTPFID);

	/**
	 * Sensitivity forms for the 12m, 7m and total-power arrays; their documents are
	 * UserSensitivity values kept in the unit the user chose.
	 */
	public static final SensitivityFormModel sensitivity12mModel = new SensitivityFormModel(null, new FieldID("12M Sensitivity"));

	static final SensitivityFormModel sensitivity7mModel = new SensitivityFormModel(null, new FieldID("7M Sensitivity"));

	static final SensitivityFormModel sensitivityTPModel = new SensitivityFormModel(null, new FieldID("TP Sensitivity"));

	
	/**
	 * Integration-time models are per instance, unlike the static models above, and start with no
	 * document until setDocument supplies engine values.
	 */
	final TimeModel intTime12mModel = new TimeModel(null, _12mIntTimeFID, new FieldID());
	
	final TimeModel intTime7mModel = new TimeModel(null, _7IntTimeFID, new FieldID());
	
	final TimeModel intTimeTPModel = new TimeModel(null, TPIntTimeFID, new FieldID());
	
	/**
	 * Read by TimeModel.publish; changing it through setTimeDisplayOption takes effect only at the
	 * next publish.
	 */
	private SensitivityCalculatorEditor.TimeDisplayOption timeDisplayOption = SensitivityCalculatorEditor.TimeDisplayOption.AUTOMATIC;
	
	/**
	 * setDocument runs first so every sub-model already holds engine values before the feedback
	 * calculators, registration and subscribers are attached.
	 */
	public SensitivityCalculatorModel(SensitivityCalculatorEngine sc) {
		super(sc);
		setDocument(sc);
		// Total-power beamsize is shown with one decimal place; setDocument sets the same format
		// again after replacing the document.
		beamsizeTPModel.setNumberFormat(new DecimalFormat("0.0"));
		// Both the normal and the fine-resolution feedback of every sensitivity form use the same
		// flux/temperature conversion rule defined below.
		sensitivity12mModel.getFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());
		sensitivity7mModel.getFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());
		sensitivityTPModel.getFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());

		sensitivity12mModel.getFineResolutionFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());
		sensitivity7mModel.getFineResolutionFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());
		sensitivityTPModel.getFineResolutionFeedbackModel().setSensitivityFeedbackCalculator(new AscSpecificSensitivityFeedbackCalculator());

		
		// Registered sub-models are the ones publish iterates over after publishing this model's
		// own fields.
		registerSubModel(bandwidthModel);
		registerSubModel(obsFrequencyModel);
		registerSubModel(beamsize12mModel);
		registerSubModel(beamsize7mModel);
		registerSubModel(beamsizeTPModel);
		registerSubModel(sensitivity12mModel);
		registerSubModel(sensitivity7mModel);
		registerSubModel(sensitivityTPModel);
		registerSubModel(intTime12mModel);
		registerSubModel(intTime7mModel);
		registerSubModel(intTimeTPModel);
		
		// Each call creates a separate subscriber; every one of them dispatches on which sub-model
		// fired, so edits to any of these sub-models are written straight into the engine.
		obsFrequencyModel.subscribe(sensitivityEngineDataUpdater());
		bandwidthModel.subscribe(sensitivityEngineDataUpdater());
		beamsize12mModel.subscribe(sensitivityEngineDataUpdater());
		beamsize7mModel.subscribe(sensitivityEngineDataUpdater());
		beamsizeTPModel.subscribe(sensitivityEngineDataUpdater());

		sensitivity12mModel.subscribe(sensitivityEngineDataUpdater());
		sensitivity7mModel.subscribe(sensitivityEngineDataUpdater());
		sensitivityTPModel.subscribe(sensitivityEngineDataUpdater());
		
		intTime12mModel.subscribe(sensitivityEngineDataUpdater());
		intTime7mModel.subscribe(sensitivityEngineDataUpdater());
		intTimeTPModel.subscribe(sensitivityEngineDataUpdater());
		
		
		subscribe(sensitivityEngineDataUpdater());
		// The atmosphere refresher listens to this model, where it reacts only to declination
		// changes, and to the observing frequency, where every change re-reads the atmosphere
		// data.
		ModelChangeSubscriber recalculator = atmDataUpdater();
		subscribe(recalculator);
		obsFrequencyModel.subscribe(recalculator);
		
		// Resets the engine's 12m and 7m beamsizes to zero after the sub-models were filled from
		// the old values; refreshSCValues later writes the model beamsizes back before any
		// calculation.
		if(sc!=null){
			sc.set12MBeamsizeInArcsecs(0.0);
			sc.set7MBeamsizeInArcsecs(0.0);
		}
	}
	
	public SensitivityCalculatorEngine getSC() {
		return (SensitivityCalculatorEngine) getDocument();
	}

	/**
	 * Builds the subscriber that re-reads Tsys, water vapour and opacity from the engine when
	 * declination or observing frequency changes.
	 */
	private ModelChangeSubscriber atmDataUpdater() {
		return new ModelChangeSubscriber() {
			
			public void modelChanged(Model source, FieldID fid, Object o) {
				// Events from this model itself carry many field IDs, so only the declination
				// field triggers a refresh here.
				if (source == SensitivityCalculatorModel.this) {
					if (fid.equals(SensitivityCalculatorEditor.decFID)) {
						refreshAtmData(); // Read from engine.
					}
				} else {
					refreshAtmData(); // Read from engine.
				}
			}
		};
	}
	
    /**
     * Copies every sub-model value into the engine in the engine's units, so a calculation works
     * on exactly what the form shows even if an earlier per-field update was missed. Does nothing
     * without an engine.
     */
    private void refreshSCValues(){
        SensitivityCalculatorEngine sc = getSC();
              if (sc != null) {
                   sc.set12MSensitivityInJ(sensitivity12mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                   sc.set7MSensitivityInJ(sensitivity7mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                   sc.setTPSensitivityInJ(sensitivityTPModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));

                   sc.set12MIntegrationTimeInSec(intTime12mModel.getVUP().getContentInUnits(Time.UNIT_S));
                   sc.set7MIntegrationTimeInSec(intTime7mModel.getVUP().getContentInUnits(Time.UNIT_S));
                   sc.setTPIntegrationTimeInSec(intTimeTPModel.getVUP().getContentInUnits(Time.UNIT_S));

                   double freqInGhz = obsFrequencyModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ);
                   sc.setObservingFrequencyInGHZ(freqInGhz);

                   // The bandwidth document is given the current observing frequency and
                   // republished before its value in GHz is read, so any frequency-dependent
                   // conversion uses the new frequency.
                   UserFrequency freq = (UserFrequency)bandwidthModel.getDocument();
                   freq.setObservingFrequency(Frequency.createFrequencyGHZ(freqInGhz));
                   bandwidthModel.publish();
                   sc.setBandwidth(bandwidthModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));

                   
                   // Each beamsize also goes to its sensitivity form, which needs it for
                   // flux/temperature conversion, as well as to the engine in arcseconds.
                   double beamsize12mInArcsecs =  beamsize12mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                   sensitivity12mModel.setBeamsize((Angle)beamsize12mModel.getVUP());
                   sc.set12MBeamsizeInArcsecs(beamsize12mInArcsecs);

                   double beamsize7mInArcsecs = beamsize7mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                   sensitivity7mModel.setBeamsize((Angle)beamsize7mModel.getVUP());
                   sc.set7MBeamsizeInArcsecs(beamsize7mInArcsecs);

                   double beamsizeTPInArcsecs = beamsizeTPModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                   sensitivityTPModel.setBeamsize((Angle)beamsizeTPModel.getVUP());
                   sc.setTPBeamsizeInArcsecs(beamsizeTPInArcsecs);
         }        
}

	
	 /**
	  * Builds a subscriber that writes the value of whichever sub-model changed into the engine.
	  * The field ID is ignored; the source model chooses the branch, and events from any other
	  * model change nothing.
	  */
	 private ModelChangeSubscriber sensitivityEngineDataUpdater() {
		 return new ModelChangeSubscriber() {
			@Override
			public void modelChanged(Model m, FieldID notUsed, Object newValue) {
				SensitivityCalculatorEngine sc = getSC();
				if(sc!=null){
                    // For sensitivity forms newValue is compared with the K and mK unit names. A
                    // temperature unit with a zero beamsize publishes a warning on the matching
                    // temperature field, while any non-temperature unit clears that field with
                    // null.
                    if(m.equals(sensitivity12mModel)){
                        // Look for entered units of 'K' or 'mK'.
                        // These require a non-zero beamsize.
                        boolean isTemp = newValue.equals(UserSensitivity.USERUNIT_K) || newValue.equals(UserSensitivity.USERUNIT_MK);
                        
                        sc.set12MSensitivityInJ(((UserSensitivity)sensitivity12mModel.getVUP()).getContentInUnits(Sensitivity.UNIT_JY));
						if (isTemp) {
							if (beamsize12mModel.getVUP().isZero()) {
								publish(SensitivityCalculatorEditor.sensitivity12InTempFID,
										"Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
							}
						} else {
                            publish(SensitivityCalculatorEditor.sensitivity12InTempFID, null);
						}

                    }
                    else if(m.equals(sensitivity7mModel)){
                        // Look for entered units of 'K' or 'mK'.
                        // These require a non-zero beamsize.
                        boolean isTemp = newValue.equals(UserSensitivity.USERUNIT_K) || newValue.equals(UserSensitivity.USERUNIT_MK);
                        
                        sc.set7MSensitivityInJ(sensitivity7mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
						if (isTemp) {
							if (beamsize7mModel.getVUP().isZero()) {
								publish(SensitivityCalculatorEditor.sensitivity7InTempFID,
										"Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
							}
						} else {
                            publish(SensitivityCalculatorEditor.sensitivity7InTempFID, null);
						}
                    }
                    else if(m.equals(sensitivityTPModel)){
                        // The total-power branch uses the same rule as the 12m and 7m branches,
                        // reading the Jy value before the unit check.
                        double tpsensitivity = sensitivityTPModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY);
                        // Look for entered units of 'K' or 'mK'.
                        // These require a non-zero beamsize.
                        boolean isTemp = newValue.equals(UserSensitivity.USERUNIT_K) || newValue.equals(UserSensitivity.USERUNIT_MK);
                        sc.setTPSensitivityInJ(tpsensitivity);
    					if (isTemp) {
    						if (beamsizeTPModel.getVUP().isZero()) {
        						publish(SensitivityCalculatorEditor.sensitivityTPInTempFID,
        						        "Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
    						}
    					} else {
    						publish(SensitivityCalculatorEditor.sensitivityTPInTempFID, null);
    					}
                    }
                    
                    else if(m.equals(intTime12mModel)){
                        sc.set12MIntegrationTimeInSec(intTime12mModel.getVUP().getContentInUnits(Time.UNIT_S));
                    }
                    else if(m.equals(intTime7mModel)){
                        sc.set7MIntegrationTimeInSec(intTime7mModel.getVUP().getContentInUnits(Time.UNIT_S));
                    }
                    else if(m.equals(intTimeTPModel)){
                        sc.setTPIntegrationTimeInSec(intTimeTPModel.getVUP().getContentInUnits(Time.UNIT_S));
                    }
                    else if(m.equals(obsFrequencyModel)){
                        sc.setObservingFrequencyInGHZ(obsFrequencyModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));
//                      we need to change frequency of beamWidth for tp as well since the latter depends on frequency
                        beamsizeTPModel.setDocument(createBeamsizeAngle(sc.getTPBeamsizeInArcsecs(),Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ())));
                    }
                    
                    else if(m.equals(beamsize12mModel)){
                        // Beamsize edits go to the matching sensitivity form as well as to the
                        // engine, the same pairing that refreshSCValues performs.
                        double beamsize12mArcsecs = beamsize12mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivity12mModel.setBeamsize((Angle)beamsize12mModel.getVUP());
                        sc.set12MBeamsizeInArcsecs(beamsize12mArcsecs);
                    }
                    else if(m.equals(beamsize7mModel)){
                        double beamsize7mArcsecs = beamsize7mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivity7mModel.setBeamsize((Angle)beamsize7mModel.getVUP());
                        sc.set7MBeamsizeInArcsecs(beamsize7mArcsecs);
                    }
                    else if(m.equals(beamsizeTPModel)){
                        double beamsizeTPArcsecs = beamsizeTPModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivityTPModel.setBeamsize((Angle)beamsizeTPModel.getVUP());
                        sc.setTPBeamsizeInArcsecs(beamsizeTPArcsecs);
                    }
                    else if (m.equals(bandwidthModel)){
                        // Bandwidth reaches the engine in GHz whatever unit the user entered it
                        // in.
                        sc.setBandwidth(bandwidthModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));
                    }
                    
				}

			}
		};
	 }

	 
	 /**
	  * Pushes the observing frequency to the engine and publishes the atmosphere results: water
	  * vapour, Tsys and a receiver temperature/opacity/sky temperature line. A null sky
	  * temperature means the frequency is out of range, and a null Tsys means the target is not
	  * visible; either case writes the same message into all four fields.
	  */
	 private void refreshAtmData() {
		 SensitivityCalculatorEngine sc = getSC();
		 if (sc != null) {
			sc.setObservingFrequencyInGHZ(obsFrequencyModel.getVUP().getContentInUnits(Frequency.UNIT_GHZ));
			Double tskyEl = sc.getTskyEl();
        
			if (null != tskyEl) {
				if (null != sc.getTsysInKelvin()) {
					double tsysInKelvin = sc.getTsysInKelvin();
					double trx = sc.getTrx();
                    // For example a Tsys of 123.4567 is shown as "123.457 K".
                    String tsysStr = String.format("%.3f K", tsysInKelvin);
					String columnDensity = sc.gettrueWaterVapourColumnDensity();
					publish(SensitivityCalculatorEditor.waterVapourChooserFID, columnDensity);
					publish(SensitivityCalculatorEditor.waterVapourFeedbackFID, columnDensity);
					publish(SensitivityCalculatorEditor.tsysFID, tsysStr);
					// Receiver temperature has no decimals, opacity and sky temperature have
					// three; for example 45.6, 0.05 and 12.3456 give "46 K, 0.050, 12.346 K".
					String ttauStr = String.format("%.0f K, %.3f, %.3f K", trx, sc.getAtmData().getTau(), tskyEl);
					publish(SensitivityCalculatorEditor.ttauFID, ttauStr.toString());
				} else {
					String msg = "Target is not visible";
					publish(SensitivityCalculatorEditor.waterVapourChooserFID, msg);
					publish(SensitivityCalculatorEditor.waterVapourFeedbackFID, msg);
					publish(SensitivityCalculatorEditor.tsysFID, msg);
					publish(SensitivityCalculatorEditor.ttauFID, msg);
				}
			} else {
				String errMsg = "Obs Frequency out of Range";
				publish(SensitivityCalculatorEditor.waterVapourChooserFID, errMsg);
				publish(SensitivityCalculatorEditor.waterVapourFeedbackFID, errMsg);
				publish(SensitivityCalculatorEditor.tsysFID, errMsg);
				publish(SensitivityCalculatorEditor.ttauFID, errMsg);
			}
		 }
	 }

	/**
	 * Changes only the stored option; the integration-time models pick it up the next time they
	 * publish.
	 */
	public void setTimeDisplayOption(SensitivityCalculatorEditor.TimeDisplayOption unit) {
		timeDisplayOption = unit;
	}



	/**
	 * Replaces the engine and rebuilds every sub-model document from its current values, all
	 * sharing one observing frequency, then publishes everything. With a null engine only the
	 * publish runs.
	 */
	public void setDocument(Object doc) {
		document = doc;
		final SensitivityCalculatorEngine sc = getSC();
		if (sc != null) {
			//----------------------------observing frequency------------------------------------------------
			Frequency f = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
			obsFrequencyModel.setDocument(f);
			//----------------------------bandwidth------------------------------------------------
			UserFrequency uf = UserFrequency.createUserFrequency();
			uf.setContent(sc.getBandwidth());
			uf.setObservingFrequency(f);
			uf.setUnit(UserFrequency.UNIT_GHZ);
			bandwidthModel.setDocument(uf);

//			==============================beamsize12m===============================================
			UserAngle beamsize12m = createBeamsizeAngle(sc.get12MBeamsizeInArcsecs(),f);
			beamsize12mModel.setDocument(beamsize12m);
//			==============================beamsize7m===============================================			
			UserAngle beamsize7m = createBeamsizeAngle(sc.get7MBeamsizeInArcsecs(),f);
			beamsize7mModel.setDocument(beamsize7m);
//			==============================beamsizeTP===============================================			
			UserAngle beamsizeTP = createBeamsizeAngle(sc.getTPBeamsizeInArcsecs(),f);
			beamsizeTPModel.setDocument(beamsizeTP);
			// Setting the document again here keeps the one-decimal display format on the new
			// total-power beamsize document.
			beamsizeTPModel.setNumberFormat(new DecimalFormat("0.0"));
			
			//sensitivity			
			createNewSensitivityDocument(sensitivity12mModel, f, sc.get12MBeamsizeInArcsecs(),sc.get12MSensitivityInJ(), Antenna.ANTENNA_12M);
			createNewSensitivityDocument(sensitivity7mModel, f, sc.get7MBeamsizeInArcsecs(),sc.get7MSensitivityInJ(), Antenna.ANTENNA_7M);
			createNewSensitivityDocument(sensitivityTPModel, f, sc.getTPBeamsizeInArcsecs(),sc.getTPSensitivityInJ(), Antenna.ANTENNA_12M);

			//integration time
			intTime12mModel.setDocument(sc.get12MIntegrationTimeInSecs());
			intTime7mModel.setDocument(sc.get7MIntegrationTimeInSecs());
			// Integration times come from the engine in seconds; TimeModel.setDocument converts
			// them to the display unit as it publishes.
			intTimeTPModel.setDocument(sc.getTPIntegrationTimeInSecs());
			
		}
		publish();
	}

   private UserAngle createBeamsizeAngle(double beamsizeInAsec, Frequency f){
       // UserAngle representing the beamsize in its default unit.
       // Have to set unitlist and frequency from engine values.
       UserAngle tempUserAngle = UserAngle.createUserAngle(beamsizeInAsec,UserAngle.UNIT_ARCSEC);
       tempUserAngle.setUserUnitList(selectableUnitsForResolution);
       tempUserAngle.setObservingFrequency(f);
       // The angle is built in arcseconds and then converted to its default unit, so the caller
       // gets the value in that unit rather than arcseconds.
       tempUserAngle.convertToDefaultUnit();
       
       return tempUserAngle;
   }
	 
	 /**
	  * Builds a sensitivity from a Jy value, attaches a beamsize for the given antenna and the
	  * observing frequency that a temperature conversion needs, then converts it to the requested
	  * user unit.
	  */
	 private UserSensitivity createUserSensitivity(double valueJy, double beamsizeInAsecs, Frequency f, Antenna antenna, String userUnit){
	 	UserSensitivity usens = UserSensitivity.createUserSensitivity(valueJy, UserSensitivity.UNIT_JY); 
		usens.setBeamsize(UserAngle.createUserAngle(beamsizeInAsecs,UserAngle.UNIT_ARCSEC, f, antenna));
		usens.setObservingFrequency(f);
	 	usens.convertToUserUnit(userUnit);
	 	
	 	return usens;
	 }
	 
	/**
	 * Publishes declination, polarization, water vapour choice, atmosphere data and the three
	 * antenna counts from the engine, then asks every registered sub-model to publish, which
	 * happens even when there is no engine.
	 */
	public void publish() {
		if (document != null) {
				
			final SensitivityCalculatorEngine sc = getSC();
			Latitude declination = Latitude.createLatitude();

			// The value from getRaDec is published as a latitude in degrees on the declination
			// field.
			declination.setContentAndUnit(sc.getRaDec(), Latitude.UNIT_DEG);
			publish(SensitivityCalculatorEditor.decFID, declination);		
			publish(SensitivityCalculatorEditor.polarizationFID, sc.getPolarization());
			publish(SensitivityCalculatorEditor.waterVapourChoiceTypeFID, sc.getWaterVapourChoiceType());
			// Atmosphere data is refreshed here so the Tsys and water vapour fields match the
			// declination and frequency just published.
			refreshAtmData();
			//set in the engine and pick up
			publish(SensitivityCalculatorEditor.numberAntennasBFID,  new Integer(sc.getNum12MAntennas()));		
			publish(SensitivityCalculatorEditor.numberAntennasAFID,  new Integer(sc.getNum7MAntennas()));
			publish(SensitivityCalculatorEditor.numberAntennasSFID,  new Integer(sc.getNumTPAntennas()));
		}
		for (Model model: getSubModels()) {
			model.publish();
		}
	}
	
	/**
	 * Message for an InvalidFrequencyException, with the frequency in GHz and an HTML strong tag
	 * around "outside".
	 */
	private String invalidFrequencyErrorMessage(double frequencyInGHz) {
		return "Frequency " + frequencyInGHz + " GHZ is <strong>outside</strong>" +
		        " bands supported by ALMA.";
	}
	
	private String sourceNeverVisibleErrorMessage(double declinationInDegrees) {
		return "Source at declination " + declinationInDegrees + " degrees is not visible to ALMA.";
	}
	
	
	/**
	 * Runs the engine's integration-time calculation and writes the resulting integration times
	 * and sensitivities back to the form. An array is left out when its sensitivity is in a
	 * temperature unit and its beamsize is zero; its engine sensitivity is then set to 0. Total
	 * power is always updated.
	 */
	void calcIntegrationTime(){
		
		final SensitivityCalculatorEngine sc = getSC();
		String errorMsg = null;
		// Copies the form into the engine first so the calculation uses what the user sees.
		refreshSCValues();
		// The receiver band is saved here and written back after the calculation, so the band
		// shown afterwards is the one selected before it.
		BasicReceiverBand observingBand = sc.getReceiverBand();
		try {
			Frequency f = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
			f.convertToDefaultUnit();          
            
            boolean useArray12mForCalc = false;
            boolean useArray7mForCalc = false;
            
           	if(sensitivity12mModel!=null){
                UserSensitivity sens12m = (UserSensitivity) sensitivity12mModel.getDocument();
                // A temperature sensitivity cannot be turned into Jy without a beamsize, so that
                // combination excludes the array.
                useArray12mForCalc = !(sens12m.inTemperatureUnit() && beamsize12mModel.getVUP().isZero());
            }

            if(sensitivity7mModel!=null){
                UserSensitivity sens7m = (UserSensitivity) sensitivity7mModel.getDocument();
                useArray7mForCalc = !(sens7m.inTemperatureUnit() && beamsize7mModel.getVUP().isZero());
            }
			// The engine may throw one of the three exceptions caught below; any result documents
			// not yet rebuilt then keep their previous values.
			sc.calcIntegration();
			if(useArray12mForCalc){
                // The integration time is republished and the sensitivity rebuilt from the engine,
                // keeping the user's chosen sensitivity unit.
                intTime12mModel.setDocument(sc.get12MIntegrationTimeInSecs());
                intTime12mModel.publish();
                createNewSensitivityDocument(sensitivity12mModel, f, sc.get12MBeamsizeInArcsecs(),sc.get12MSensitivityInJ(), Antenna.ANTENNA_12M);
            }
            else{
                sc.set12MSensitivityInJ(0.0);
            }
            if(useArray7mForCalc){
                intTime7mModel.setDocument(sc.get7MIntegrationTimeInSecs());
                intTime7mModel.publish();
                createNewSensitivityDocument(sensitivity7mModel, f, sc.get7MBeamsizeInArcsecs(),sc.get7MSensitivityInJ(), Antenna.ANTENNA_7M);
            }
            else{
                sc.set7MSensitivityInJ(0.0);
            }
            intTimeTPModel.setDocument(sc.getTPIntegrationTimeInSecs());
            intTimeTPModel.publish();
            createNewSensitivityDocument(sensitivityTPModel, f, sc.getTPBeamsizeInArcsecs(),sc.getTPSensitivityInJ(), Antenna.ANTENNA_12M);//the antenna type does not matter for TP

            // The frequency model gets the engine's frequency converted to the default frequency
            // unit.
            obsFrequencyModel.setDocument(f);
            
		} catch (InvalidFrequencyException e) {
			errorMsg = invalidFrequencyErrorMessage(sc.getObservingFrequencyInGHZ());
		} catch (SourceNeverVisibleException e) {
			errorMsg = sourceNeverVisibleErrorMessage(sc.getRaDec());
		} catch (BeamsizeNotSpecifiedException e) {
		    errorMsg = e.getMessage();
		}
	    // On success errorMsg is still null, so this clears any earlier error message on the form.
	    publishErrorMessage(errorMsg);
		sc.setReceiverBand(observingBand);
		publish(SensitivityCalculatorEditor.observingBandFID, observingBand.getName());
	}

	private void publishErrorMessage(String errorMsg) {
		publish(SensitivityCalculatorEditor.errorMessageFID, errorMsg);
	}
	
	/**
	 * Applies one edited editor field to the engine. Several independent checks are made, and only
	 * polarization returns early, with the Polarization object; every other field returns the
	 * value as a string. The value must be non-null since its string form is taken first.
	 */
	public Object update(Editor notUsed, FieldID fid, Object newValue) {
		String newValueStr = newValue.toString();
		final SensitivityCalculatorEngine sc = getSC();
		if (fid.equals(SensitivityCalculatorEditor.polarizationFID)) {
			Polarization newPol = Polarization.getPolarization((String) newValue);
			sc.setPolarization(newPol);
			return newPol;
		}
		if (fid.equals(SensitivityCalculatorEditor.observingBandFID)) {
			// After a band change, automatic water vapour mode clears the column density and
			// re-reads the atmosphere data for the new band.
			sc.setReceiverBand(BasicReceiverBand.getReceiverBand(newValue.toString()));
			if (sc.isWaterVapourAutoChoice()) {
				sc.setWaterVapourColumnDensity(null);
			}
			refreshAtmData();
		} 
		if (fid.equals(SensitivityCalculatorEditor.waterVapourChoiceTypeFID)) {
			sc.setWaterVapourChoiceType(newValue.toString());
			if (sc.isWaterVapourAutoChoice()) {
				sc.setWaterVapourColumnDensity(null);
			}
			refreshAtmData();
		} 
		if (fid.equals(SensitivityCalculatorEditor.waterVapourChooserFID)) {
			sc.setWaterVapourColumnDensity(newValue.toString());
			refreshAtmData();
		} 
		if(fid.equals(SensitivityCalculatorEditor.decFID)){
			// Declination text is parsed from degrees-minutes-seconds; a parse failure is only
			// printed and the engine keeps its old value.
			try {sc.setRaDec(Convert.DDMMSSToDeg(newValueStr));} 
			catch (NumberFormatException e) { e.printStackTrace(); } 
			catch (InvalidCoordException e) { e.printStackTrace(); }
		}
		if(fid.equals(SensitivityCalculatorEditor.numberAntennasBFID)){
			// Antenna counts are parsed as integers, and a NumberFormatException here is not
			// caught.
			sc.setNum12MAntennas(Integer.parseInt(newValue.toString()));
		}
		if(fid.equals(SensitivityCalculatorEditor.numberAntennasAFID)){
			sc.setNum7MAntennas(Integer.parseInt(newValue.toString()));
		}
		if(fid.equals(SensitivityCalculatorEditor.numberAntennasSFID)){
			sc.setNumTPAntennas(Integer.parseInt(newValue.toString()));
		}
		if(fid.equals(SensitivityCalculatorEditor.calculateExpTimeFID)){
			// The calculate button refreshes only the atmosphere data here; the calculations
			// themselves run in calcIntegrationTime and calcSensitivity.
			refreshAtmData();
		}
		if(fid.equals(fieldsize12mFID)){
			// The 12m field arrives as arcseconds and is written straight into the engine.
			double arcsecs = Double.parseDouble(newValueStr);
            sc.set12MBeamsizeInArcsecs(arcsecs);
			// Set the underlying VUP to ensure that the beam data is in sync.
			if (beamsize12mModel.getVUP().getContent() != arcsecs) {
			    // The VUP is changed and republished only when its content differs, which avoids
			    // republishing an unchanged value.
			    beamsize12mModel.getVUP().setContent(arcsecs);
			    beamsize12mModel.publish();
			}
		}
		if(fid.equals(fieldsize7mFID)){
			double arcsecs = Double.parseDouble(newValueStr);
            // Set the underlying VUP to ensure that the beam data is in sync.
            if (beamsize7mModel.getVUP().getContent() != arcsecs) {
                // Same compare-before-set as the 12m branch, to keep the 7m beam model in step
                // with the entered value.
                beamsize7mModel.getVUP().setContent(arcsecs);
                beamsize7mModel.publish();
            }
        }
		return newValueStr;
	}
	
	/**
	 * Runs the engine's sensitivity calculation and rebuilds the sensitivity documents from the
	 * results. The 12m sensitivity is rebuilt in both branches below; an excluded 7m array gets an
	 * engine sensitivity of 0 instead, and total power is always rebuilt.
	 */
	void calcSensitivity(){
		String errorMsg = null;
		
		final SensitivityCalculatorEngine sc = getSC();
		// The band is saved before the calculation; it is written back and republished only on
		// success or after a missing beamsize, because the other two exceptions return early.
		BasicReceiverBand observingBand = sc.getReceiverBand();
		try {
			refreshSCValues();
			
			boolean useArray12mForCalc = false;
			boolean useArray7mForCalc = false;
			
			// An array is excluded when its sensitivity is in a temperature unit while its
			// beamsize is zero.
			if(sensitivity12mModel!=null){
				UserSensitivity sens12m = (UserSensitivity) sensitivity12mModel.getDocument();
				useArray12mForCalc = !(sens12m.inTemperatureUnit() && beamsize12mModel.getVUP().isZero());
			}

			if(sensitivity7mModel!=null){
				UserSensitivity sens7m = (UserSensitivity) sensitivity7mModel.getDocument();
				useArray7mForCalc = !(sens7m.inTemperatureUnit() && beamsize7mModel.getVUP().isZero());
			}
			
			sc.calcSensitivity();     
			Frequency f = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
			f.convertToDefaultUnit();          
			//set the sensitivity
			if(useArray12mForCalc){
			    createNewSensitivityDocument(sensitivity12mModel,  f, sc.get12MBeamsizeInArcsecs(),sc.get12MSensitivityInJ(), Antenna.ANTENNA_12M);
			}
			else{
			    createNewSensitivityDocument(sensitivity12mModel,  f, sc.get12MBeamsizeInArcsecs(),sc.get12MSensitivityInJ(), Antenna.ANTENNA_12M);
		    }
			if(useArray7mForCalc){
			    createNewSensitivityDocument(sensitivity7mModel, f, sc.get7MBeamsizeInArcsecs(),sc.get7MSensitivityInJ(), Antenna.ANTENNA_7M);
            }
            else{
                sc.set7MSensitivityInJ(0.0);
            }
            createNewSensitivityDocument(sensitivityTPModel, f, sc.getTPBeamsizeInArcsecs(), sc.getTPSensitivityInJ(), Antenna.ANTENNA_12M);//the antenna type does not matter for TP
			// The frequency model is reset to the engine's frequency converted to the default
			// frequency unit.
			obsFrequencyModel.setDocument(f);
		} catch (InvalidFrequencyException e) {
			// An invalid frequency or a never-visible source publishes its message and returns,
			// leaving the receiver band as the engine has it.
			errorMsg = invalidFrequencyErrorMessage(sc.getObservingFrequencyInGHZ());
			publishErrorMessage(errorMsg);
			return;
		} 
		catch (SourceNeverVisibleException e) {
			errorMsg = sourceNeverVisibleErrorMessage(sc.getRaDec());
			publishErrorMessage(errorMsg);
			return;
		}
		 catch (BeamsizeNotSpecifiedException e1) {
             // The missing-beamsize message falls through, so the band is still restored below.
             errorMsg = e1.getMessage();
        }

		publishErrorMessage(errorMsg);
		sc.setReceiverBand(observingBand);
		publish(SensitivityCalculatorEditor.observingBandFID, observingBand.getName());
		
	}

	/**
	 * Replaces a sensitivity form's document with the engine's Jy value shown in the unit the
	 * existing document uses, or in Jy if there is none; for example a form showing K receives the
	 * engine's Jy result converted to K using the beamsize and frequency. A null model is skipped.
	 */
	private void createNewSensitivityDocument(SensitivityFormModel sensModel, Frequency obsFreq, double beamsize, double sens, Antenna antenna){
		if (sensModel != null) {
			String newUserUnit = UserSensitivity.UNIT_JY;
			if(sensModel.getDocument() != null){
				UserSensitivity model = (UserSensitivity) sensModel.getDocument();
				newUserUnit = model.getUserUnit();
			}
			UserSensitivity newSens = createUserSensitivity(sens, beamsize, obsFreq, antenna,	newUserUnit);
			// createUserSensitivity has already converted to this unit; the second conversion
			// leaves the value in the same unit.
			newSens.convertToUserUnit(newUserUnit);
			sensModel.setDocument(newSens);
			sensModel.publish();
		}
	}
	
	
	 /**
	  * Gives each sensitivity form its feedback value in the other kind of unit: flux input yields
	  * a temperature in K, and temperature input yields a flux in Jy.
	  */
	 class AscSpecificSensitivityFeedbackCalculator implements SensitivityFeedbackCalculatorInterface{
		 
		/**
		 * Joins the entries with ", ", for example {"a", "b"} gives "a, b"; an empty array gives
		 * an empty string.
		 */
		private String stringifyArray(String[] array) {
			StringBuilder sb = new StringBuilder();
			for (int ii=0; ii<array.length; ++ii) {
				if (ii > 0) sb.append(", ");
				sb.append(array[ii]);
			}
			return sb.toString();
		}

		 public ValueUnitPair<?> getSensitivityFeedback(UserSensitivity sensitivity){
			 ValueUnitPair<?> feedback = null;
		        if(sensitivity.inFluxUnit()){
                    feedback = Temperature.createTemperature(sensitivity.getContentInUnits(UserSensitivity.USERUNIT_K), UserSensitivity.USERUNIT_K);
		        	// With no positive beamsize the temperature equivalent is shown as positive
		        	// infinity.
		        	if(sensitivity.getBeamsize().getContent() <=0.0){
						feedback.setContent(Double.POSITIVE_INFINITY);
		        	}
		        }
		        else{
		        	feedback = UserSensitivity.createUserSensitivity(sensitivity.getContentInUnits(UserSensitivity.UNIT_JY), UserSensitivity.UNIT_JY);
		    		// Only an exactly zero beamsize gives positive infinity for the Jy equivalent,
		    		// whereas the flux branch above also catches negative beamsizes.
		    		if(sensitivity.getBeamsize().getContent()==0.0){
						feedback.setContent(Double.POSITIVE_INFINITY);
		    		}
		        }
				return feedback;
		 }

	 }
	 
	/**
	 * Time value that can find the largest unit in which it exceeds 1; TimeModel uses it for the
	 * automatic display unit.
	 */
	class IntegrationTime extends Time{
		/**
		 * Values whose size is within this tolerance of zero count as zero and keep their current
		 * unit.
		 */
		public static final double COMPARISON_TOLERANCE = 1e-12;
		
		public IntegrationTime(TimeT t) {
			super(t);
		}
		
		/**
		 * Scans units from largest to smallest and stops at the first in which the value is
		 * greater than 1. For example 7200 s is about 0.083 days but 2 hours, so hours is chosen;
		 * exactly 1 hour is not greater than 1, so minutes is chosen.
		 */
		public String getFriendlyUnit() {
			if (isZero(COMPARISON_TOLERANCE)) {
				return getUnit();
			}
			Object[] units = unitMap().getUnitsSorted();
			String unit = null;
			for (int ii=units.length-1; ii>=0; --ii) { // Start with days, go down to hours, etc.
				unit = (String) units[ii];
				if (getContentInUnits(unit)>1) {
					break;
				}
			}
			// If no unit gives more than 1, the loop ends on the smallest unit, which is returned.
			return unit;
		}
		
		/**
		 * Converts in place to the unit getFriendlyUnit picks and returns this same object; a zero
		 * value is left in its current unit.
		 */
		public IntegrationTime convertToFriendlyUnit() {
			if (isZero(COMPARISON_TOLERANCE)) {
				return this;
			}
			convertToUnit(getFriendlyUnit());
			return this;
		}

		
	}
}
