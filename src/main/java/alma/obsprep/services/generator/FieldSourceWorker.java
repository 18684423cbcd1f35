/*
 * Builds scheduling-block FieldSource objects from a science goal's target parameters, and gets
 * calibrator sources, targets and observing groups from a CalibratedGoalFieldSourceWorker built
 * from the same goal. Construction validates every target parameter first. It then turns each one
 * into a FieldSource added to the helper's target list, keeps the one matching the goal's sole
 * target parameter as the representative, and finally calls the helper's calculate. Multi-point
 * fields become pointing patterns. Rectangle fields become rectangle patterns, which for the
 * twelve-metre array are replaced by a mosaic pointing pattern. The public getters delegate to the
 * helper.
 */
package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FillPattern;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.UserAngle;
import alma.valuetypes.Velocity;

import java.util.List;
import java.util.Queue;

/**
 * This class converts the TargetParameters in Science Goal into FieldSource for SchedBlock.<br>
 *   Calibrators of TargetParameters in Science Goal are kept and exported as Target list for Observing Groups.
 */
public class FieldSourceWorker {

	/**
	 * Helper whose target FieldSource list is filled by this object, and which answers every
	 * calibrator, target and observing-group getter below.
	 */
	private final CalibratedGoalFieldSourceWorker worker;

	protected final ScienceGoal scienceGoal;

	/**
	 * Read only when a rectangle field is set up. The default twelve-metre value, kept by the
	 * one-argument constructor, makes rectangles expand into a mosaic pointing pattern.
	 */
	protected String arrayType=ControlBlock.ARRAYREQUESTED_TWELVE_M;

    /**
     * Representative FieldSource, created from the sole TargetParameters of the science goal.
     */
    private FieldSource representative = null;

    /**
     * Equivalent to new FieldSourceWorker(ControlBlock.ARRAYREQUESTED_TWELVE_M, scienceGoal);
     * @param scienceGoal not null
     * @throws WizardSBGenerationException
     */
    public FieldSourceWorker( final ScienceGoal scienceGoal )
    throws WizardSBGenerationException {
        super();
        this.worker = new CalibratedGoalFieldSourceWorker( scienceGoal );
        this.scienceGoal = scienceGoal;
        // The helper's target list is filled here, before calculate is called, so every target
        // FieldSource is already in place when calculate runs.
        addTargetFieldSources( worker.getTargetFieldSources() );
        worker.calculate();
    }

    /**
     * @param arrayType see ControlBlock.ARRAYREQUESTED_...
     * @param scienceGoal not null
     * @throws WizardSBGenerationException
     */
    public FieldSourceWorker( final String arrayType, final ScienceGoal scienceGoal )
    throws WizardSBGenerationException {
        super();
        this.worker = new CalibratedGoalFieldSourceWorker( scienceGoal );
        this.scienceGoal = scienceGoal;
        // Assigned before addTargetFieldSources because setupFieldPattern reads arrayType to
        // decide whether a rectangle becomes a mosaic.
        this.arrayType = arrayType;
        addTargetFieldSources( worker.getTargetFieldSources() );
        worker.calculate();
    }


    // Adds one FieldSource per TargetParameters of the science goal to the given list.
	private void addTargetFieldSources( final List<FieldSource> listFieldSources )
	throws WizardSBGenerationException {
		// Validation covers all parameters before any FieldSource is built, so one bad entry
		// throws with nothing added. It also renames multi-point centres, and the pointing
		// patterns later deep-copy those centres with the new names.
		validate();

		final TargetParameters tParams[] = this.scienceGoal.getTargetParameters();
		for ( final TargetParameters tParam : tParams ) {
			final FieldSource fieldSource = FieldSource.createFieldSource();
			setupFieldSource( tParam , fieldSource );

			// Matched by identity, not equals. If no entry is that same object, representative
			// stays null.
			if ( tParam == scienceGoal.getSoleTargetParameters() )
			    this.representative = fieldSource;

			listFieldSources.add( fieldSource );
		}
	}

	/**
	 * Check if scienceGoal is OK for SchedBlock generation
	 * @throws WizardSBGenerationException
	 */
	protected void validate()
	throws WizardSBGenerationException {
		final TargetParameters tParams[] = this.scienceGoal.getTargetParameters();
		for ( final TargetParameters tParam : tParams ) {
			validate( tParam );
		}
	}

	/**
	 * Check if this TargetParameters object is OK for ScienceGoal.
	 * For ... TYPE_F_MULTIPLEPOINTS, intuitive field names are assigned to the points.
	 * @param tParam not null
	 * @throws WizardSBGenerationException in following cases :
	 *   - for ... TYPE_F_MULTIPLEPOINTS, some field is other than SinglePoint.
	 *   - for ... TYPE_F_SINGLERECTANGLE, one of the spacing, long or short is not positive.
	 *   - anything other than ... TYPE_F_MULTIPLEPOINTS or TYPE_F_SINGLERECTANGLE 
	 */
	private void validate( final TargetParameters tParam )
	throws WizardSBGenerationException {
		final String type = tParam.getType();
		if ( TargetParameters.TYPE_F_MULTIPLEPOINTS.equals( type ) ) {

		    // Every field must be a SinglePoint; for example, three fields with only two single
		    // points fail here.
		    if ( tParam.getFieldSinglePointCount() != tParam.getFieldCount() ) {
			    final String message = "Only SinglePoint is allowed for this field type : "+type;
			    throw new WizardSBGenerationException( message );
			}

		    // assign intuitively named field names. 
		    int counter = 0;
		    // Names count from 1, so a source named SrcA with two points gives SrcA-1 and SrcA-2,
		    // overwriting any field names already set.
		    final String baseName = tParam.getSourceName()+"-";
		    for ( final SinglePoint singlePoint : tParam.getFieldSinglePoint() ) {
		        singlePoint.getCentre().setFieldName( baseName+(++counter) );
		    }

        } else if ( TargetParameters.TYPE_F_SINGLERECTANGLE.equals( type ) ) {

		    // Mapping Rectangle should be meaningful.
            final Rectangle rect = (Rectangle) (Object) tParam.getField( 0 );
            // Only field 0 is checked, in default units, and its long side, short side and spacing
            // must each be strictly positive.
            if (
                    rect.getLong().getContentInDefaultUnits() <= 0.0
                 || rect.getShort().getContentInDefaultUnits() <= 0.0
                 || rect.getSpacing().getContentInDefaultUnits() <= 0.0
            ) {
                throw new WizardSBGenerationException(
                        "Mapping rectangle definition is invalid. Check your science goal" );
            }

        } else {
		    // Types other than multiple points or single rectangle are rejected, so pattern setup
		    // on this path only meets those two.
		    final String message = "Unknown TargetParameter type : "+type;
		    throw new WizardSBGenerationException( message );
		}
	}


    /**
     * Null when no target parameter is the goal's sole one.
     */
    protected FieldSource getRepresentativeFieldSource() { return representative; }

    protected void setupFieldSource( final TargetParameters tp, final FieldSource fieldSource ) {
		fieldSource.setName( "Primary:" );
        fieldSource.setSourceName( tp.gettrueSourceName() );

        BusinessObject bo;
        // Each optional value is deep-copied only when present; otherwise the FieldSource keeps
        // whatever value it already had.
        if ( (bo=tp.gettrueSourceCoordinates()) != null )
            fieldSource.setSourceCoordinates( (SkyCoordinates) bo.deepCopy() );

        if ( (bo=tp.gettruePmRA()) != null )
            fieldSource.setPMRA( (AngularVelocity) bo.deepCopy() );

        if ( (bo=tp.gettruePmDec()) != null )
            fieldSource.setPMDec( (AngularVelocity) bo.deepCopy() );

        if ( (bo=tp.gettrueParallax()) != null )
            fieldSource.setParallax( (Angle) bo.deepCopy() );

        fieldSource.setNonSiderealMotion( tp.gettrueNonSiderealMotion() );

        // If available, set solar system object name.
        String str;
        // The solar system name is applied before the ephemeris, so when the copied source name is
        // empty, it takes precedence over the generic Ephemeris Object label.
        if ( (str=tp.getSolarSystemObject()) != null ) {
        	fieldSource.setSolarSystemObject( str );
        	if ( fieldSource.gettrueSourceName().equals( "" ) ) {
        		fieldSource.setSourceName( str );
        	}
        }

        // If available, set ephemerides filename.
        if ( (str=tp.gettrueSourceEphemeris()) != null ) {
        	fieldSource.setSourceEphemeris(str);
        	if ( fieldSource.gettrueSourceName().equals( "" ) ) {
        		fieldSource.setSourceName( "Ephemeris Object" );
        	}
        }

        if ( (bo=tp.gettrueSourceVelocity()) != null )
            fieldSource.setSourceVelocity( (Velocity) bo.deepCopy() );

        // Heliocentric velocities are rewritten as barycentric; other reference systems are left
        // as copied.
        if ( fieldSource.getSourceVelocity().getReferenceSystem() == Velocity.REFERENCESYSTEM_HEL )
            fieldSource.getSourceVelocity().setReferenceSystem( Velocity.REFERENCESYSTEM_BAR );

        // For a single-continuum setup whose first spectral window is a sky frequency, the centre
        // velocity is forced to 0 km/s, overriding the copied velocity.
        if ( this.scienceGoal.gettrueSpectralSetupParameters().isSingleContinuum() ) {
            if ( this.scienceGoal.gettrueSpectralSetupParameters().getScienceSpectralWindow( 0 ).getIsSkyFrequency() )
                fieldSource.getSourceVelocity().setCenterVelocity( Speed.createSpeed( 0.0, Speed.UNIT_KM_S ) );
        }

		setupFieldPattern( tp , fieldSource );
	}

    /**
     * Calibrator variant that copies only the name, coordinates, non-sidereal motion, solar system
     * object and velocity. It sets no Primary name, proper motion, parallax, ephemeris, frame
     * change or field pattern.
     */
    protected void setupFieldSource( final CalibrationTargetParameters tp, final FieldSource fieldSource ) {
        fieldSource.setSourceName( tp.gettrueSourceName() );

        BusinessObject bo;
        if ( (bo=tp.gettrueSourceCoordinates()) != null )
            fieldSource.setSourceCoordinates( (SkyCoordinates) bo.deepCopy() );

        fieldSource.setNonSiderealMotion( tp.gettrueNonSiderealMotion() );

        // If available, set solar system object name.
        String str;
        if ( (str=tp.getSolarSystemObject()) != null ) {
            fieldSource.setSolarSystemObject( str );
            if ( fieldSource.gettrueSourceName().equals( "" ) ) {
                fieldSource.setSourceName( str );
            }
        }

        if ( (bo=tp.gettrueSourceVelocity()) != null )
            fieldSource.setSourceVelocity( (Velocity) bo.deepCopy() );
    }

    protected void setupFieldPattern( final TargetParameters tp, final FieldSource fieldSource ) {
		if ( TargetParameters.TYPE_F_MULTIPLEPOINTS.equals( tp.getType() ) ) {
			final PointingPattern pattern = PointingPattern.createPointingPattern();
			// The pattern is attached before it is filled, so the FieldSource already refers to
			// the object being populated.
			fieldSource.setFieldPattern( pattern );
			setupPointingPattern( tp , pattern );
		} else if ( TargetParameters.TYPE_F_SINGLERECTANGLE.equals( tp.getType() ) ) {
		    final RectanglePattern pattern = RectanglePattern.createRectanglePattern();
            fieldSource.setFieldPattern( pattern );
            setupRectanglePattern( tp , pattern );
            // For the twelve-metre array, setupStandardMosaic reads back the rectangle just built
            // and replaces it; other arrays keep the rectangle pattern. Types other than these two
            // leave the field pattern unset.
            if ( this.arrayType.equals( ControlBlock.ARRAYREQUESTED_TWELVE_M ) )
                setupStandardMosaic( tp , fieldSource );
		}
	}


    protected void setupPointingPattern( final TargetParameters tp, final PointingPattern pattern ) {
        for ( final SinglePoint singlePoint : tp.getFieldSinglePoint() ) {
            pattern.addPhaseCenterCoordinates( singlePoint.getCentre().deepCopy() );
        }
    }

	protected void setupRectanglePattern( final TargetParameters tp, final RectanglePattern pattern ) {
		// Only the first rectangle is used.
		final Rectangle rectangle = tp.getFieldRectangle()[0];

		final SkyCoordinates centreCoordinates = (SkyCoordinates) rectangle.getCentre().deepCopy();
		// The centre takes the source's coordinate system, while scanning uses the system of the
		// rectangle's field centre, so the two may differ.
		centreCoordinates.setSystem( tp.getSourceCoordinates().getSystem() );
		pattern.setPatternCenterCoordinates( centreCoordinates );
		pattern.setScanningCoordinateSystem( rectangle.getFieldCenterCoordinates().getSystem() );
		pattern.setOrientation( (UserAngle) rectangle.getPALong().deepCopy() );
		final UserAngle userAngle = (UserAngle) rectangle.getSpacing().deepCopy();
        // Spacing is expressed in arcseconds before becoming the orthogonal step, to match the
        // arcsecond lengths below; for example, a 0.5 arcmin spacing becomes 30 arcsec.
        userAngle.convertToUserUnit( UserAngle.UNIT_ARCSEC );
		pattern.setOrthogonalStep( userAngle );
		// Content and unit are set in separate calls and must change together; a 2 arcmin long
		// side is stored as content 120 with unit arcsec.
		pattern.getLongitudeLength().setContent( rectangle.getLong().getContentInUnits( Angle.UNIT_ARCSEC ) );
		pattern.getLongitudeLength().setUnit( Angle.UNIT_ARCSEC );
		pattern.getLatitudeLength().setContent( rectangle.getShort().getContentInUnits( Angle.UNIT_ARCSEC ) );
        pattern.getLatitudeLength().setUnit( Angle.UNIT_ARCSEC );
	}

	protected void setupStandardMosaic( final TargetParameters tp, final FieldSource fieldSource ) {
		final RectanglePattern pattern = (RectanglePattern) fieldSource.getFieldPattern();
		// Defaults are applied first, then the spacing and frequency below overwrite them.
		pattern.setDefaultMosaicParameters();

		final Rectangle rectangle = tp.getFieldRectangle()[0];
        pattern.getMosaicParameters().setSpacing( rectangle.getSpacing().getContentInUnits( Angle.UNIT_ARCSEC ) );
        // The mosaic frequency comes from the target's single frequency, and the spacing above
        // comes from the rectangle in arcseconds.
        pattern.getMosaicParameters().getFrequency().setContentAndUnit( tp.getSingleFrequency() );

        // The anonymous subclass changes only abortsByTooManyPointings, making it return true.
        final RectangleMosaic mosaic = new RectangleMosaic( pattern ) {
            @Override public boolean abortsByTooManyPointings() { return true; }
        };

		// The rectangle pattern is dropped, and the FieldSource ends up with the mosaic's pointing
		// pattern.
		fieldSource.setFieldPattern( mosaic.getPointingPattern() );
	}

	protected void setupFillPattern( final TargetParameters tp, final FillPattern pattern )
	throws ToBeSupportedException {
	    throw new ToBeSupportedException( "This feature is not supported yet." );
	}

	protected void setupCrossPattern( final TargetParameters tp, final CrossPattern pattern )
	throws ToBeSupportedException {
	    throw new ToBeSupportedException( "This feature is not supported yet." );
	}

	public Queue<FieldSource> getCalibratorFieldSource( final String obsGroupType ) {
		// Selected by observing group type, with the result coming straight from the helper.
		return this.worker.getCalibratorFieldSources( obsGroupType );
	}

	public Queue<Target> getCalibratorTarget( final String obsGroupType ) {
		return this.worker.getCalibratorTargets( obsGroupType );
	}

	public ObservingGroup getTargetsObservingGroup() {
		return this.worker.getTargetsObservingGroup();
	}

	public ObservingGroup getInitialCalibrationObservingGroup() {
		return this.worker.getInitialCalibrationObservingGroup();
	}

	public Queue<Target> getTargets() {
	    return this.worker.getTargets();
	}


    /**
     * @return a Queue of Target from TargetParameters which is intended for scientific use.
     */
    public Queue<Target> getScienceTargets() {
        // Same call as getTargets, so both return the helper's full target queue.
        return this.worker.getTargets();
    }

    /**
     * @return a Queue of Targets whose intendedUse is ATMOSPHERIC.
     */
    public Queue<Target> getScienceCalTargets() {
        // Only the helper's targets whose intended use is ATMOSPHERIC.
        return this.worker.getTargets( QuerySource.INTENDEDUSE_ATMOSPHERIC );
    }

    /**
     * @return FieldSources intended for science use.
     */
    public List<FieldSource> getTargetFieldSources() {
        // The list this object filled during construction, one FieldSource per target parameter.
        return this.worker.getTargetFieldSources(); 
    }

}
