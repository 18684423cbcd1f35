package alma.obsprep.ot.models.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.Telescope;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.editors.obsproject.RectangleEditor;
import alma.obsprep.ot.editors.sciencegoals.AbstractTargetEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.ot.models.valuetypes.CoordsModel;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.services.network.roledirectory.RoleDirectoryServiceHelper;
import alma.valuetypes.data.SkyCoordinatesData;

/**
 * This is the Model for the Rectangle
 */
public class RectangleModel extends Model {

    /**
     * This starts enabled and is changed only by acaEnabledUpdater.
     */
    private boolean acaEnabled = true;


    /**
     * The arguments are ignored. Every call recomputes both pointing counts from the current
     * rectangle, and it does nothing when there is no rectangle.
     */
    private final ModelChangeSubscriber nPointingsUpdater = (model, id, value) -> {
        Rectangle rectangle = getRectangle();
        boolean standAloneAca = false;
        if (rectangle != null) {
            RectangleAreaExpert instance = RectangleAreaExpert.getInstance(rectangle);

            //can not make any calculation if rectangle is empty
            BusinessObject parent = rectangle.getParent().getParent();
            if (parent !=null && parent instanceof ScienceGoal){
                standAloneAca = ((ScienceGoal)parent).isStandAloneACA();
            }
            // For a stand-alone ACA science goal, the 12 m count is published as an empty string
            // so the field shows blank. The 7 m count is always published.
            publish(RectangleEditor.NPOINTINGS12M_FID, standAloneAca ? "" : Integer.valueOf(instance.getNumberOfPointings(Array.ARRAY_12M)));
            publish(RectangleEditor.NPOINTINGS7M_FID, Integer.valueOf(instance.getNumberOfPointings(Array.ARRAY_7M)));
        }
    };

    /**
     * This forwards any change with null arguments, which the pointings updater ignores.
     */
    private final ModelChangeSubscriber updaterFor12mPointings = (model, id, value) ->
            this.nPointingsUpdater.modelChanged(null, null, null);

    public static final FieldID LONG_VALUE = new FieldID("Rectangle.long.value");
    public static final FieldID LONG_UNIT  = new FieldID("Rectangle.long.unit");
    public static final FieldID SHORT_VALUE = new FieldID("Rectangle.short.value");
    public static final FieldID SHORT_UNIT  = new FieldID("Rectangle.short.unit");
    public static final FieldID PA_LONG_VALUE = new FieldID("Rectangle.paLong.value");
    public static final FieldID PA_LONG_UNIT  = new FieldID("Rectangle.paLong.unit");
    public static final FieldID SPACING_VALUE = new FieldID("Rectangle.spacing.value");
    public static final FieldID SPACING_UNIT  = new FieldID("Rectangle.spacing.unit");

    //submodels
    private final CoordsModel coordsModel = new CoordsModel(null);
    private final ValueUnitPairModel longModel = new ValueUnitPairModel(null, LONG_VALUE, LONG_UNIT);
    private final ValueUnitPairModel shortModel = new ValueUnitPairModel(null, SHORT_VALUE, SHORT_UNIT);
    private final ValueUnitPairModel paLongModel = new ValueUnitPairModel(null, PA_LONG_VALUE, PA_LONG_UNIT);
    private final UserUnitValueUnitPairModel spacingModel = new UserUnitValueUnitPairModel(null, SPACING_VALUE, SPACING_UNIT);
    private final SuspendablePropertyChangeListener boListener = new SuspendablePropertyChangeListener(this);

    /**
     * create an instance of RectangleModel
     *
     * @param document Object
     */
    public RectangleModel(Object document) {
        // Submodels are registered and subscribed before setDocument, so the first publish reaches
        // them.
        super(document);
        registerSubModel(coordsModel);
        registerSubModel(longModel);
        registerSubModel(shortModel);
        registerSubModel(paLongModel);
        registerSubModel(spacingModel);
        configureNpointingsUpdater();
        setDocument(document);
    }

    /**
     * convenience method which returns the Rectangle BO of this model.
     *
     * @return Rectangle
     */
    private Rectangle getRectangle() {
        return (Rectangle) getDocument();
    }

    /**
     * ModelChangeSubscriber for SfiControlParameterEditor.FID_ACAOBSERVATION.
     * It stores and publishes the ACA enabled state and updates the number of pointings.
     */
    private final ModelChangeSubscriber acaEnabledUpdater = (model, id, value) -> {

            // The previous state is kept so it can be compared after the update below.
            boolean acaEnabled = this.acaEnabled; //storing old value
            // Only a Boolean value under FID_ACAOBSERVATION changes the stored state. Any other
            // call still triggers the recount.
            if(SfiControlParameterEditor.FID_ACAOBSERVATION.equals(id) && (value instanceof Boolean)){
                this.acaEnabled = (boolean) value;
                publish(RectangleEditor.ACA_ENABLED_FID, Boolean.valueOf(this.acaEnabled));
            }

            this.nPointingsUpdater.modelChanged(null, null, null);
            //check if npointing need to be updated
            if(acaEnabled != this.acaEnabled && this.acaEnabled){
                this.nPointingsUpdater.modelChanged(null, null, null);
            }

        };

    public ModelChangeSubscriber getAcaEnabledUpdater(){
            return this.acaEnabledUpdater;
        }

    /**
     * helper method registers updaters on number of pointings
     */
    private void configureNpointingsUpdater() {
        // Only long, short and spacing changes trigger a recount. Position angle and coordinates
        // do not.
        longModel.subscribe(nPointingsUpdater);
        shortModel.subscribe(nPointingsUpdater);
        spacingModel.subscribe(nPointingsUpdater);
    }


    /**
     * convenience accessor to access coordModel.
     * @return CoordsModel
     */
    public CoordsModel getCoordsModel() {
        return coordsModel;
    }

    /**
     * convenience accessor to access longModel.
     * @return ValueUnitPairModel
     */
    public ValueUnitPairModel getLongModel() {
        return longModel;
    }

    /**
     * convenience accessor to access shortModel.
     * @return ValueUnitPairModel
     */
    public ValueUnitPairModel getShortModel() {
        return shortModel;
    }

    /**
     * convenience accessor to access pALongModel.
     * @return ValueUnitPairModel
     */
    public ValueUnitPairModel getPALongModel() {
        return paLongModel;
    }

    /**
     * convenience accessor to access spacingModel.
     * @return UserUnitValueUnitPairModel
     */
    public UserUnitValueUnitPairModel getSpacingModel() {
        return spacingModel;
    }


    /**
     *  push the document state into views.
     *
     */
    @Override
    public void publish() {
        // Without a rectangle nothing is published.
        if (getRectangle() != null) {
            getCoordsModel().publish();
            getLongModel().publish();
            getShortModel().publish();
            getPALongModel().publish();
            getSpacingModel().publish();
        }
    }

    @Override
    public Object update(Editor editor, FieldID id, Object value) {
        // The listener is muted while the business object recomputes the Nyquist spacing, so that
        // change does not echo back through it. It is re-enabled before the spacing submodel
        // republishes the new value.
        if (id == RectangleEditor.NYQUIST_FID) {
            boListener.setEnabled(false);
            getRectangle().setSpacingToNyquist(); // Business object's method to calculate nyquist
            boListener.setEnabled(true);
            getSpacingModel().publish();
            return null;
        }
        if (id.equals(AbstractTargetEditor.FID_NONSIDEREALMOTION)) {
            // The value must be a non-null Boolean, or unboxing fails.
            if ((Boolean) value) {
                // The coordinate type must be changed only when FID_NONSIDEREALMOTION is true that is when a non-siderealTarget is wrapped.
                // Unfortunately, there is no way to know that here ...
                coordsModel.update(
                        editor,
                        CoordsEditor.FID_COORDS_TYPE,
                        SkyCoordinatesData.TYPE_RELATIVE);
            }
            // This is published for both true and false.
            publish(id, value); // Only the box is shown/hidden
        }
        // Any other field id is ignored.
        return null;
    }

    /**
     * Used to set the document without invoking any other business logic (needed at startup).
     * @param target Object
     */
    @Override
    public void setonlyDocument(Object target) {
        // The field is assigned directly, with no listener and no publish. A non-null target must
        // be a Rectangle, or the cast in getRectangle fails. The coordinates submodel gets the
        // whole rectangle, and the others get its parts.
        document = target;
        if (document != null) {
            Rectangle rectangle = getRectangle();
            getCoordsModel().setonlyDocument(rectangle);
            getLongModel().setonlyDocument(rectangle.getLong());
            getShortModel().setonlyDocument(rectangle.getShort());
            getPALongModel().setonlyDocument(rectangle.getPALong());
            getSpacingModel().setonlyDocument(rectangle.getSpacing());
        }
    }

    /**
     * Used to add a listener to the rectangle BO
     * @param target Object
     */
    @Override
    public void setDocument(Object target) {
        // The listener is detached from the previous rectangle before it is attached to the new
        // one. Otherwise this model would keep receiving events from a rectangle it no longer
        // shows.
        Rectangle oldBO = getRectangle();
        if (oldBO != null) {
            oldBO.removePropertyChangeListener(this.boListener);
        }
        if(target instanceof Rectangle){
            ((Rectangle)target).addPropertyChangeListener(this.boListener);
        }
        setonlyDocument(target);
        publish();
    }

    /**
     * convenience method, to set this rectangle as Mosaic. If it is false it is an observed region.
     * @param isMosaic boolean
     */
    public void setIsMosaic(boolean isMosaic){
        if(null!=getRectangle()){
            getRectangle().setIsMosaic(isMosaic);
        }
    }
    /**
     * tells whether this rectangle is a Mosaic; true if there is no rectangle.
     * @return boolean
     */
    public boolean isMosaic(){
        Rectangle r=getRectangle();
        // With no rectangle this reports true.
        return null==r?true:r.isMosaic();
    }

    /**
     * update to Npointings on the 12 m array
     * @return ModelChangeSubscriber
     */
    public ModelChangeSubscriber getUpdate12Pointings() {
        return updaterFor12mPointings;
    }

    /**
     * sets the coordinate system of the rectangle's coordinates.
     * @param coordinateSystem String
     * @throws NullPointerException if coordinateSystem equals null
     */
    public void setRectangleCoordinateSystem(String coordinateSystem) {
        // The null check runs before the rectangle check, so null throws even when there is no
        // rectangle.
        if (coordinateSystem == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: coordinateSystem");
        }
        if (getRectangle() == null) {
            return;
        }
        getCoordsModel().update(null, CoordsEditor.FID_COORDS_SYSTEM, coordinateSystem);
    }

    /* Used to adjust the enabling/disabling of the spacing editable field
     * (only possible in case of full polarization and CSV-ALMA).
     */
    private final ModelChangeSubscriber polarizationChangeListener = (model, id, value) -> {
        if (SfiSpectralSetupEditor.FID_POLARIZATION.equals(id)) {
            // The value must be a non-null String, or the equals call below fails.
            String polarization = (String) value;
            boolean spacingEditable = true;
            // Full polarization forces Nyquist spacing for users who are not P2G, and it marks the
            // field as not editable. The spacing is reset under any configuration, but the
            // editable flag is only published when configured as CSV-ALMA.
            if (polarization.equals(SpectralSetupParameters.POLARISATION_FULL) && (RoleDirectoryServiceHelper.isUserP2G()==false)) {
                spacingEditable = false;
                Rectangle rectangle = getRectangle();
                if(rectangle != null){
                    rectangle.setSpacingToNyquist();
                    getSpacingModel().publish();
                }
            }
            if(Telescope.isOTConfiguredAs(Telescope.CSVALMA))
                publish(RectangleEditor.SPACINGEDITABLE_FID, spacingEditable);
        }
    };
        public ModelChangeSubscriber getPolarizationChangeListener() {
            return this.polarizationChangeListener;
        }
}
