package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.Circle;
import alma.obsprep.bo.obsproject.DataProcessingParameters;
import alma.obsprep.bo.obsproject.Ellipse;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.Polygon;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FillPattern;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SourceProperty;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.defaulters.CircularDependencyException;
import alma.obsprep.guiutil.mvc.View;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSetFactory;
import alma.obsprep.ot.valdef.obsproposal.ObsProposalValidator;
import alma.obsprep.ot.valdef.schedblock.DefReceiverType;
import alma.obsprep.services.calibration.CalObsProperties;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ReceiverExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import junit.framework.Assert;

import org.apache.commons.lang3.StringUtils;

/**
 * A place to put utilities.
 */
public class TestUtilities {

    // /////////////////////////////////////////////////////////////////////////
    // Prefab Object Generation
    // /////////////////////////////////////////////////////////////////////////

    public static class UnableToGenerateSBException extends Exception {
        public UnableToGenerateSBException(WizardSBGenerationException e) {
        }
    }

    /**
     * Thrown by the project loaders below; the message names the project or the step that failed.
     */
    public static class UnableToLoadProjectException extends Exception {
        public UnableToLoadProjectException(String s, Exception e) {
            super(s, e);
        }

        public UnableToLoadProjectException(String s) {
            super(s);
        }
    }

    /**
     * Thrown when a requested science goal cannot be found or is not a ScienceGoal.
     */
    public static class UnableToFetchScienceGoalException extends Exception {
        public UnableToFetchScienceGoalException(String s) {
            super(s);
        }

        public UnableToFetchScienceGoalException(Exception e) {
            super(e);
        }
    }

    /**
     * Generate Optical pointing window.
     * 
     * Note: the object is not added to its parent.
     * 
     * @param name
     *            the name of the OPW.
     * @return the OPW generated
     */
    public static OpticalPointingScienceGoal generateOPW(String name) {
        OpticalPointingScienceGoal result = OpticalPointingScienceGoal.createOpticalPointingScienceGoal();
        result.setSchedBlockName(name);
        return result;
    }

    /**
     * Generate a {@link ScienceGoal}.
     * 
     * The object returned is not added to an {@link ObsUnit}.
     * 
     * @param continuumCount
     *            selects the continuum spectral setup type when it is 1 and no other children are requested.
     * @param lineCount
     *            the number of {@link ScienceSpectralWindow}s to generate.
     * @param scanCount
     *            the number of {@link SpectralScan}s to generate.
     * @return the new/bogus {@link ScienceGoal} object.
     */
    public static ScienceGoal generateSFW(int continuumCount, int lineCount, int scanCount) {
        ScienceGoal sf = ScienceGoal.createScienceGoal();
        fill(sf, continuumCount, lineCount, scanCount);
        return sf;
    }

    /**
     * Generate a new target parameters object
     * 
     * The object is NOT added to a {@link ScienceGoal}.
     * 
     * @return the new/bogus {@link TargetParameters} object.
     */
    public static TargetParameters generateSFTarget() {
        TargetParameters target = TargetParameters.createTargetParameters();

        fill(target);
        return target;
    }

    /**
     * Generate a Spectral Setup Parameters object
     * 
     * The object is NOT added to a {@link ScienceGoal}.
     * 
     * @param continuumCount
     *            selects the continuum type when it is 1 and no other children are requested.
     * @param lineCount
     *            is the number of {@link ScienceSpectralWindow}s children.
     * @param scanCount
     *            the number of {@link SpectralScan}s children.
     * @return the new/bogus {@link SpectralSetupParameters} object.
     */
    public static SpectralSetupParameters generateSFSpectral(int continuumCount, int lineCount, int scanCount) {
        SpectralSetupParameters spec = SpectralSetupParameters.createSpectralSetupParameters();

        // Fill in normal properties
        fill(spec, continuumCount, lineCount, scanCount);

        // continuumCount only chooses the type; fill() adds line and scan children but never a
        // continuum child. Any line, or more than one child in total, gives FULL, and (1, 0, 0)
        // gives CONTINUUM. Everything else gives SCAN, including (0, 0, 1) and (0, 0, 0).
        if (lineCount > 0 || (continuumCount + lineCount + scanCount) > 1) {
            spec.setType(SpectralSetupParameters.TYPE_FULL);
        } else if (continuumCount == 1) {
            spec.setType(SpectralSetupParameters.TYPE_CONTINUUM);
        } else {
            spec.setType(SpectralSetupParameters.TYPE_SCAN);
        }

        // all done
        return spec;
    }

    /**
     * Create a Science SpectralWindow, with internal values.
     * 
     * @return the new/bogus {@link ScienceSpectralWindow} object.
     */
    public static ScienceSpectralWindow generateSpectralLine() {
        ScienceSpectralWindow line = ScienceSpectralWindow.createScienceSpectralWindow();
        fill(line);
        return line;
    }

    /**
     * Create a SpectralScan, with internal values.
     * 
     * @return the new/bogus {@link SpectralScan} object.
     */
    public static SpectralScan generateSpectralScan() {
        SpectralScan scan = SpectralScan.createSpectralScan();
        fill(scan);
        return scan;
    }

    // ========================================================================
    // Filesystem support
    // ========================================================================

    /** Get File pointing to the /test folder */
    public static File getTestDirectory() {
        return new File(getBaseDirectory(), "test");
    }

    /** Get File pointing to the base directory */
    public static File getBaseDirectory() {
        File base = MiscUtils.getBaseDirectory();

        // There is no fallback; a missing base directory fails at once and reports user.dir to
        // help locate the run.
        if (base == null) {
            File sd = new File(System.getProperty("user.dir"));
            throw new RuntimeException("can't figure out base directory. you are here: " + sd);
        }
        return base;
    }

    /** Get File pointing to the folder of test projects that are correct in every way */
    public static File getValidProjectsDirectory() {
        File bd = getBaseDirectory();
        // contains() accepts any base name with ObservingTool in it. Otherwise the test tree is
        // looked up in a sibling ObservingTool directory.
        if (bd.getName().contains("ObservingTool"))
            return new File(bd, "test/alma/obsprep/testbed/validprojects");
        else
            return new File(bd, "../ObservingTool/test/alma/obsprep/testbed/validprojects");
    }

    /** Get File pointing to the folder of test projects */
    public static File getProjectsDirectory() {
        File bd = getBaseDirectory();
        if (bd.getName().contains("ObservingTool"))
            return new File(bd, "test/alma/obsprep/testbed/projects");
        else
            return new File(bd, "../ObservingTool/test/alma/obsprep/testbed/projects");
    }

    /** Get the ObsProject with the standardlibrary of examples */
    public static ObsProject importStandardLibrary() {
        // Hides INFO and finer records from ImpexFactory through the shared filter. This lasts
        // until suppressLogsReset(), and each call adds another pattern.
        suppressLogs(ImpexFactory.class, Level.INFO, null);
        URL u = MiscUtils.findResource(null, "config/OTStandardLibrary.aot");
        // The second lookup covers runs started one directory below the one holding config/.
        if (u == null) {
            u = MiscUtils.findResource(null, "../config/OTStandardLibrary.aot");
        }
        ObsProject obsProject = null;
        try {
            obsProject = ImpexFactory.getInstance().importObsProject(u);
        } catch (Exception e) {
            // Failures are only printed and null is returned, so callers must check the result.
            e.printStackTrace();
        }
        return obsProject;
    }


    /**
     * Create a {@link Circle}.
     * 
     * @param nameBase
     *            is the name given to the circle and its children.
     * @param longitudeValue
     * @param latitudeValue
     * @param radiusValue
     * @return the circle
     */

    public static Circle createCircle(String nameBase, double longitudeValue, double latitudeValue, double radiusValue) {

        // Unlike Rectangle and Ellipse, the circle gets a newly created centre object, so it does
        // not rely on Circle.createCircle() providing one. All values are taken in each type's
        // default unit.
        Circle entity = Circle.createCircle();
        Latitude latitude = Latitude.createLatitude();
        Longitude longitude = Longitude.createLongitude();
        Angle angle = Angle.createAngle();
        SkyCoordinates centre = SkyCoordinates.createSkyCoordinates();

        // Prepare Longitude
        longitude.setName(nameBase + "_long");
        longitude.setUnit(longitude.defaultUnit());
        longitude.setContent(longitudeValue);

        // Prepare Latitude
        latitude.setName(nameBase + "_lat");
        latitude.setUnitToDefault();
        latitude.setContent(latitudeValue);

        // Prepare Radius
        angle.setName(nameBase + "_radius");
        angle.setUnitToDefault();
        angle.setContent(radiusValue);

        // prepare Circle
        entity.setName(nameBase);
        entity.setRadius(angle);
        centre.setLatitude(latitude);
        centre.setLongitude(longitude);
        entity.setCentre(centre);

        return entity;
    }

    /**
     * Create a {@link Rectangle}.
     * 
     * @param nameBase
     *            is the name given to the Rectangle and its children.
     * @param longitudeValue
     * @param latitudeValue
     * @param widthValue
     * @param heightValue
     * @param angleValue
     * @return the {@link Rectangle}.
     */

    public static Rectangle createRectangle(String nameBase, double longitudeValue, double latitudeValue,
            double widthValue, double heightValue, double angleValue) {
        Rectangle entity = Rectangle.createRectangle();
        Latitude latitude = Latitude.createLatitude();
        Longitude longitude = Longitude.createLongitude();
        Angle widthAngle = Angle.createAngle();
        Angle heightAngle = Angle.createAngle();
        Angle rightAngle = Angle.createAngle();

        // prepare Longitude
        longitude.setName(nameBase + "_lat");
        longitude.setUnit(longitude.defaultUnit());
        longitude.setContent(longitudeValue);

        // prepare Latitude
        latitude.setName(nameBase + "_long");
        latitude.setUnitToDefault();
        latitude.setContent(latitudeValue);

        // prepare Width
        widthAngle.setName(nameBase + "_width");
        widthAngle.setUnitToDefault();
        widthAngle.setContent(widthValue);

        // prepare Height
        heightAngle.setName(nameBase + "_hieght");
        heightAngle.setUnitToDefault();
        heightAngle.setContent(heightValue);

        // prepare Right Angle
        rightAngle.setName(nameBase + "_angle");
        rightAngle.setUnitToDefault();
        rightAngle.setContent(angleValue);

        // prepare Rectangle
        entity.setName(nameBase);
        // getCentre() is dereferenced, so Rectangle.createRectangle() must supply a centre object.
        // Width becomes the long side, height the short side, and angleValue the position angle of
        // the long side.
        entity.getCentre().setLongitude(longitude);
        entity.getCentre().setLatitude(latitude);
        entity.setLong(widthAngle);
        entity.setShort(heightAngle);
        entity.setPALong(rightAngle);

        return entity;
    }

    /**
     * Create a {@link Ellipse}.
     * 
     * @param nameBase
     *            is the name given to the Ellipse and its children.
     * @param longitudeValue
     * @param latitudeValue
     * @param majorValue
     * @param minorValue
     * @param angleValue
     * @return the {@link Ellipse}.
     */

    public static Ellipse createEllipse(String nameBase, double longitudeValue, double latitudeValue, double majorValue,
            double minorValue, double angleValue) {

        Ellipse entity = Ellipse.createEllipse();
        Latitude latitude = Latitude.createLatitude();
        Longitude longitude = Longitude.createLongitude();
        Angle majorAngle = Angle.createAngle();
        Angle minorAngle = Angle.createAngle();
        Angle rightAngle = Angle.createAngle();

        // prepare Longitude
        longitude.setName(nameBase + "_lat");
        longitude.setUnit(longitude.defaultUnit());
        longitude.setContent(longitudeValue);

        // prepare Latitude
        latitude.setName(nameBase + "_long");
        latitude.setUnitToDefault();
        latitude.setContent(latitudeValue);

        // prepare Major Angle
        majorAngle.setName(nameBase + "_major");
        majorAngle.setUnitToDefault();
        majorAngle.setContent(majorValue);

        // prepare Minor Angle
        minorAngle.setName(nameBase + "_minor");
        minorAngle.setUnitToDefault();
        minorAngle.setContent(minorValue);

        // prepare Right Angle
        rightAngle.setName(nameBase + "_angle");
        rightAngle.setUnitToDefault();
        rightAngle.setContent(angleValue);

        // prepare Ellipse
        entity.setName(nameBase);
        // getCentre() is dereferenced here too. majorValue and minorValue become semi-axes, which
        // are half the full axes, and angleValue is the position angle of the major axis.
        entity.getCentre().setLongitude(longitude);
        entity.getCentre().setLatitude(latitude);
        entity.setSemiMajor(majorAngle);
        entity.setSemiMinor(minorAngle);
        entity.setPAMajor(rightAngle);

        return entity;
    }

    /**
     * Create a {@link Polygon} where points are located in the perimeter of a circle.
     * 
     * 
     * @param nameBase
     *            is the name given to the Polygon and its children.
     * @param longitudeValue
     *            sets the polygon center longitude value.
     * @param latitudeValue
     *            sets the polygon center latitude value.
     * @param radiusSeconds
     *            sets the polygon radius in arc seconds.
     * @param numPoints
     *            sets the number of vertices of the polygon.
     * @return the {@link Polygon}.
     */
    public static Polygon createPolygon(String nameBase, double longitudeValue, double latitudeValue,
            double radiusSeconds, int numPoints) {
        // Vertices lie on a circle around the centre, at polar angle 2 * PI * i / numPoints
        // starting from 0; numPoints = 4 gives 0, PI/2, PI and 3PI/2. The centre values only place
        // the vertices and are not stored on the polygon. numPoints of 0 or below leaves the
        // polygon without points.
        Polygon entity = Polygon.createPolygon();
        Latitude latitude = Latitude.createLatitude();
        Longitude longitude = Longitude.createLongitude();

        // Prepare radius in longitude and latitude axis
        double radiusLatitudeDegrees = radiusSeconds / 3600.0d;
        // Worked numbers: 36 arc seconds give 36 / 3600 = 0.01 for one axis and 0.01 / 15 ≈
        // 0.000667 for the other. Both are added to centre contents expressed in the default units
        // set below.
        double radiusLongitudeDegrees = radiusLatitudeDegrees / 15.0d;

        // Prepare Longitude
        longitude.setName(nameBase + "_lat");
        longitude.setUnit(longitude.defaultUnit());
        longitude.setContent(longitudeValue);

        // Prepare Latitude
        latitude.setName(nameBase + "_long");
        latitude.setUnitToDefault();
        latitude.setContent(latitudeValue);

        // Compute Polygon points
        for (int i = 0; i < numPoints; i++) {
            // Create coordinates object
            Latitude latitude_i = Latitude.createLatitude();
            Longitude longitude_i = Longitude.createLongitude();
            SkyCoordinates coordinates_i = SkyCoordinates.createSkyCoordinates();

            // Set polar angle
            double angle = 2 * i * Math.PI / numPoints;

            // Set vertex values in the perimeter of a circle
            latitude_i.setContent(latitude.getContent() + radiusLatitudeDegrees * Math.cos(angle));
            longitude_i.setContent(longitude.getContent() + radiusLongitudeDegrees * Math.sin(angle));

            // Add coordinates
            coordinates_i.setLatitude(latitude_i);
            coordinates_i.setLongitude(longitude_i);
            entity.addPoint(i, coordinates_i);
        }

        // prepare Polygon
        entity.setName(nameBase);

        return entity;
    }

    /**
     * Connect an {@link ObsUnit} to its project and set its name.
     * 
     * @param object
     *            is the ObsUnit to prepare.
     * @param name
     *            is the name to set for the object.
     * @param project
     *            is the project that owns the object.
     */
    public static void fill(ObsUnit object, String name, ObsProject project) {
        // Assign a name
        object.setName(name);

        // Set a project
        object.setObsProject(project);

    }

    // /////////////////////////////////////////////////////////////////////////
    // Private, prefabs
    // /////////////////////////////////////////////////////////////////////////

    private static class Counter {
        public Counter(int min, int max, int step) {
            this.min = min;
            this.max = max;
            this.step = step;
            // Starting at max makes the first next() wrap, so the first value returned is always
            // min. Before any next() call, last() returns max.
            count = max;
        }

        public Counter(int max, int step) {
            this(1, max, step);
        }

        /**
         * Adds step and wraps straight to min once the value passes max; any overshoot is dropped.
         * Counter(1, 9, 2) yields 1, 3, 5, 7, 9, 1, ... and Counter(1, 8, 2) yields 1, 3, 5, 7, 1,
         * ...
         */
        public int next() {
            count += step;
            if (count > max)
                count = min;
            return count;
        }

        public int last() {
            return count;
        }

        public String nextString() {
            return String.valueOf(next());
        }

        /**
         * Number of distinct values next() can return, using integer division. Counter(0, 4, 1)
         * gives (4 + 1 - 0) / 1 = 5, and Counter(1, 8, 2) gives (8 + 2 - 1) / 2 = 4.
         */
        public int size() {
            return (max + step - min) / step;
        }

        private final int min, max, step;
        private int count;
    }

    /**
     * All counters are static and shared by every generator in this class. The values a test gets
     * therefore depend on every earlier generator call in the same JVM, and identical output needs
     * an identical call order. spCounter gives 0 to 4 source properties per target, and prCounter
     * gives 1 to 5 field-pattern passes.
     */
    private static Counter spCounter = new Counter(0, 4, 1);
    private static Counter prCounter = new Counter(1, 5, 1);
    /**
     * bbcCounter allows 0 base bands. subCounter steps by 3 from 0 (0, 3, 6, ... up to the maximum
     * spectral window count), and cabCounter steps by 2 from 1, so its values are always odd.
     */
    private static Counter bbcCounter = new Counter(0, SpectralSpec.maxBaseBandCount(), 1);
    private static Counter cabCounter = new Counter(1, AbstractBaseBandConfig.maxChannelAverageRegionCount(), 2);

    private static Counter subCounter = new Counter(0, AbstractBaseBandConfig.maxSpectralWindowCount(), 3);

    /**
     * recbCounter indexes both FrequencySetup.getKnownReceiverBandList() and
     * ReceiverBand.getKnownReceiverBandNames(), covering indices 0 to length - 2. The last entry
     * of the band list is never picked, and the names array must be at least length - 1 long.
     * recfCounter instead runs from 0 to length and sets the position inside a band in
     * observableFrequency.
     */
    private static Counter recbCounter = new Counter(0, FrequencySetup.getKnownReceiverBandList().length - 2, 1);
    private static Counter recfCounter = new Counter(0, FrequencySetup.getKnownReceiverBandList().length, 1);
    private static Counter camCounter = new Counter(0, AbstractCorrelatorConfiguration.getKnownCAMList().length - 1, 1);

    private static Counter apcCounter = new Counter(0, AbstractCorrelatorConfiguration.getKnownAPCDataSetsList().length - 1,1);

    /**
     * Both counters run from 1 to 1000000. anyCounter supplies every arbitrary content, name
     * suffix, channel number and averaging factor below; tgtCounter only numbers source names.
     */
    private static Counter tgtCounter = new Counter(1000000, 1);
    private static Counter anyCounter = new Counter(1000000, 1);

    private static Counter srCounter = new Counter(1, 4, 1);
    private static Counter bwCounter = new Counter(1, 8, 1);

    /**
     * The unit and list helpers below share one pattern. On the first call they fetch the list
     * once and build a counter over all its indices; each later call returns the next entry and
     * wraps to the first. The list is never fetched again, so later changes in UnitMap are not
     * seen here.
     */
    private static Counter fuCounter = null;
    private static Object[] fu = null;

    private static String frequencyUnit() {
        if (fuCounter == null) {
            fu = UnitMap.getFrequencyUnits().getUnitsSorted();
            fuCounter = new Counter(0, fu.length - 1, 1);
        }
        return (String) fu[fuCounter.next()];
    }

    private static Counter sauCounter = null;
    private static Object[] sau = null;

    private static String AngleUnit() {
        if (sauCounter == null) {
            sau = UnitMap.getAngleUnits().getUnitsSorted();
            sauCounter = new Counter(0, sau.length - 1, 1);
        }
        return (String) sau[sauCounter.next()];
    }

    private static Counter flCounter = null;
    private static Object[] fl = null;

    private static String fluxUnit() {
        if (flCounter == null) {
            fl = UnitMap.getFluxUnits().getUnitsSorted();
            flCounter = new Counter(0, fl.length - 1, 1);
        }
        return (String) fl[flCounter.next()];
    }

    private static Counter latCounter = null;
    private static Object[] lat = null;

    private static String latitudeUnit() {
        if (latCounter == null) {
            lat = UnitMap.getLatitudeUnits().getUnitsSorted();
            latCounter = new Counter(0, lat.length - 1, 1);
        }
        return (String) lat[latCounter.next()];
    }

    private static Counter lonCounter = null;
    private static Object[] lon = null;

    private static String longitudeUnit() {
        if (lonCounter == null) {
            lon = UnitMap.getLongitudeUnits().getUnitsSorted();
            lonCounter = new Counter(0, lon.length - 1, 1);
        }
        return (String) lon[lonCounter.next()];
    }

    private static Counter speedCounter = null;
    private static Object[] speed = null;

    private static String speedUnit() {
        if (speedCounter == null) {
            speed = UnitMap.getSpeedUnits().getUnitsSorted();
            speedCounter = new Counter(0, speed.length - 1, 1);
        }
        return (String) speed[speedCounter.next()];
    }

    private static Counter temperatureCounter = null;
    private static Object[] temperature = null;

    private static String temperatureUnit() {
        if (temperatureCounter == null) {
            temperature = UnitMap.getTemperatureUnits().getUnitsSorted();
            temperatureCounter = new Counter(0, temperature.length - 1, 1);
        }
        return (String) temperature[temperatureCounter.next()];
    }

    private static Counter sensitivityCounter = null;
    private static Object[] sensitivity = null;

    private static String sensitivityUnit() {
        if (sensitivityCounter == null) {
            sensitivity = UnitMap.getSensitivityUnits().getUnitsSorted();
            sensitivityCounter = new Counter(0, sensitivity.length - 1, 1);
        }
        return (String) sensitivity[sensitivityCounter.next()];
    }

    private static Counter refCounter = null;
    private static Object[] ref = null;

    private static String referenceSystem() {
        if (refCounter == null) {
            ref = Velocity.getKnownReferenceSystemList();
            refCounter = new Counter(0, ref.length - 1, 1);
        }
        return (String) ref[refCounter.next()];
    }

    private static Counter sysCounter = null;
    private static Object[] sys = null;

    private static String systemType() {
        if (sysCounter == null) {
            sys = SkyCoordinates.getKnownSystemList();
            sysCounter = new Counter(0, sys.length - 1, 1);
        }
        return (String) sys[sysCounter.next()];
    }

    private static Counter itsCounter = null;
    private static Object[] its = null;

    private static String intTimeSourceUnit() {
        if (itsCounter == null) {
            its = UnitMap.getIntTimeSourceUnits().getUnitsSorted();
            itsCounter = new Counter(0, its.length - 1, 1);
        }
        return (String) its[itsCounter.next()];
    }

    private static Counter itrCounter = null;
    private static Object[] itr = null;

    private static String intTimeReferenceUnit() {
        if (itrCounter == null) {
            itr = UnitMap.getIntTimeReferenceUnits().getUnitsSorted();
            itrCounter = new Counter(0, itr.length - 1, 1);
        }
        return (String) itr[itrCounter.next()];
    }

    private static Counter prjCounter = null;
    private static Object[] prj = null;

    private static String projectType() {
        if (prjCounter == null) {
            prj = DataProcessingParameters.getKnownProjectTypeList();
            prjCounter = new Counter(0, prj.length - 1, 1);
        }
        return (String) prj[prjCounter.next()];
    }

    private static Counter lenCounter = null;
    private static Object[] len = null;

    private static String lengthUnit() {
        if (lenCounter == null) {
            len = UnitMap.getLengthUnits().getUnitsSorted();
            lenCounter = new Counter(0, len.length - 1, 1);
        }
        return (String) len[lenCounter.next()];
    }

    /**
     * Helper function, generate an observable {@link Frequency}.
     * 
     * @param adv
     *            is true, iff the counter is to be advanced.
     */
    private static Frequency observableFrequency(boolean adv) {
        String name;
        if (adv) {
            // With adv false the band of the previous call is reused through last(), so a scan's
            // start and end share one band. Before any advancing call, last() is max, the highest
            // index this counter allows.
            name = ReceiverBand.getKnownReceiverBandNames()[recbCounter.next()];
        } else {
            name = ReceiverBand.getKnownReceiverBandNames()[recbCounter.last()];
        }
        ReceiverBand rb = ReceiverBand.getReceiverBand(name);
        // recfCounter still advances when adv is false, so only the band is held, not the
        // position. For a band list of length n, a runs from 1 to n + 1 and b is n + 2, so a / b
        // stays strictly between 0 and 1. With n = 10, b = 12 and a runs 1 to 11, giving RFMin
        // plus 1/12 to 11/12 of the band width.
        int a = recfCounter.next() + 1;
        int b = recfCounter.size() + 1;
        double loF = rb.getRFMin();
        double hiF = rb.getRFMax();
        double loFoodHiF = (hiF - loF);
        // Logs the same arithmetic as the return value, at FINEST only, to trace which band and
        // fraction were chosen.
        Log.logger(TestUtilities.class).finest(
                String.format("observableFrequency(%n" + "\tBand %s, %d/%d, %f + %f = %f)", //
                        rb, a, b, loF, loFoodHiF * a / b, loF + loFoodHiF * a / b));
        // The width is a double before the division by b, so nothing is truncated. The result lies
        // inside (RFMin, RFMax), never at either edge.
        return Frequency.createFrequencyGHZ(rb.getRFMin() + ((rb.getRFMax() - rb.getRFMin()) * a / b));
    }

    private static Frequency observableFrequency() {
        return observableFrequency(true);
    }

    /**
     * Cycles through 0.5, 1.0, 1.5 and 2.0 GHz.
     */
    private static UserFrequency spectralResolution() {
        return UserFrequency.createUserFrequencyGHZ(0.5 * srCounter.next());
    }

    /**
     * Cycles from 0.25 to 2.0 GHz in eight steps of 0.25.
     */
    private static UserFrequency bandwidth() {
        return UserFrequency.createUserFrequencyGHZ(0.25 * bwCounter.next());
    }

    /**
     * Fill in a {@link SpectralSpec} with internally generated values.
     * 
     * Base band config objects are created on demand based on {@link SpectralSpec#maxBaseBandCount()}.
     * 
     * This method is internally called by TestUtilities, do not use it to initialize other objects
     * 
     * @param spec
     *            is the {@link SpectralSpec} object to fill in the data for.
     */
    public static void fill(SpectralSpec spec) {
        // The rest frequency's number and its unit come from independent counters, so the value is
        // arbitrary and not tied to the chosen band.
        FrequencySetup freq = FrequencySetup.createFrequencySetup();
        Frequency rFreq = Frequency.createFrequency();
        freq.setReceiverBand(FrequencySetup.getKnownReceiverBandList()[recbCounter.next()]);
        freq.setTransitionName(anyCounter.nextString());
        rFreq.setContent(anyCounter.next());
        rFreq.setUnit(frequencyUnit());
        freq.setRestFrequency(rFreq);
        spec.setFrequencySetup(freq);

        // Always builds a BL correlator configuration. APC data sets and CAM each step through
        // their full known lists.
        BLCorrelatorConfiguration corConfig = BLCorrelatorConfiguration.createBLCorrelatorConfiguration();
        corConfig.setAPCDataSets(AbstractCorrelatorConfiguration.getKnownAPCDataSetsList()[apcCounter.next()]);
        corConfig.setCAM(AbstractCorrelatorConfiguration.getKnownCAMList()[camCounter.next()]);
        spec.setCorrelatorConfiguration(corConfig);

        // Base band configs
        for (int bbCount = bbcCounter.next(); bbCount > 0; --bbCount) {
            // The base band count comes from bbcCounter and may be 0, leaving the spec without
            // base bands. Each base band draws its own spectral window count from subCounter,
            // which is 0 on first use and after each wrap.
            AbstractBaseBandConfig baseBandConfig = spec.addNewBaseBand().getBaseBandConfig();

            // Science spectral windows...
            for (int ssw = subCounter.next(); ssw > 0; --ssw) {
                // Each window draws two anyCounter values and a region count from cabCounter,
                // which is odd and at least 1, so every window gets at least one averaging region.
                BLSpectralWindow sciSpectralWindow = BLSpectralWindow.createBLSpectralWindow();
                Frequency fq = Frequency.createFrequency();
                fq.setContent(anyCounter.next());
                fq.setUnit(frequencyUnit());
                sciSpectralWindow.setCenterFrequency(fq);
                sciSpectralWindow.setSpectralAveragingFactor(anyCounter.next());
                baseBandConfig.addSpectralWindow(sciSpectralWindow);

                // Averaging regions
                for (int cas = cabCounter.next(); cas > 0; --cas) {
                    // Start channel and channel count are consecutive anyCounter values and are
                    // not related to the window.
                    ChannelAverageRegion channelAverageRegion = ChannelAverageRegion.createChannelAverageRegion();
                    channelAverageRegion.setStartChannel(anyCounter.next());
                    channelAverageRegion.setNumberChannels(anyCounter.next());
                    sciSpectralWindow.addChannelAverageRegion(channelAverageRegion);
                }

            }
        }
    }

    /**
     * Each flux component calls fluxUnit() separately, so I, Q, U and V usually get different
     * units when more than one flux unit exists. Every getter is dereferenced, so the property
     * must already hold these value objects.
     */
    public static void fill(SourceProperty sp) {
        sp.getSourceFrequency().setContent(anyCounter.next());
        sp.getSourceFrequency().setUnit(frequencyUnit());
        sp.getSourceFluxI().setContent(anyCounter.next());
        sp.getSourceFluxI().setUnit(fluxUnit());
        sp.getSourceFluxQ().setContent(anyCounter.next());
        sp.getSourceFluxQ().setUnit(fluxUnit());
        sp.getSourceFluxU().setContent(anyCounter.next());
        sp.getSourceFluxU().setUnit(fluxUnit());
        sp.getSourceFluxV().setContent(anyCounter.next());
        sp.getSourceFluxV().setUnit(fluxUnit());
        sp.getSourceDiameter().setContent(anyCounter.next());
        sp.getSourceDiameter().setUnit(AngleUnit());
    }

    /**
     * Fills the source, then adds two references with identical values, the second made by
     * deepCopy(), then runs the field-pattern passes. fsCount n >= 0 gives n passes, and fsCount
     * -n gives n - 1 passes, so -1 and 0 both make no setFieldPattern call. Each pass draws fresh
     * coordinates and calls setFieldPattern again, advancing the counters every time.
     */
    public static void fillFieldSource(FieldSource fs, int spCount, int fsCount) {
        fill(fs, spCount);
        SkyCoordinates phaseCenter = SkyCoordinates.createSkyCoordinates();
        Reference referenceCoord = Reference.createReference();
        Time itAny = Time.createTime();
        Time ctAny = Time.createTime();
        fill(phaseCenter);
        itAny.setContent(anyCounter.next());
        itAny.setUnit(intTimeReferenceUnit());
        ctAny.setContent(anyCounter.next());
        ctAny.setUnit(intTimeSourceUnit());
        referenceCoord.setReferenceCoordinates(phaseCenter);
        referenceCoord.setIntegrationTime(itAny);
        referenceCoord.setCycleTime(ctAny);
        fs.addReference(referenceCoord);
        fs.addReference(referenceCoord.deepCopy());
        if (fsCount < 0) {
            // Negative counts come from calibration targets in fill(SchedBlock, ...). There
            // -prCounter gives -1 to -5, hence 0 to 4 passes.
            for (int i = 1; i < -fsCount; ++i) {
                PointingPattern pp = PointingPattern.createPointingPattern();
                SkyCoordinates cp = SkyCoordinates.createSkyCoordinates();
                fill(cp);
                pp.addPhaseCenterCoordinates(cp);
                cp = SkyCoordinates.createSkyCoordinates();
                fill(cp);
                pp.addPhaseCenterCoordinates(cp);
                pp.setType(FieldPattern.TYPE_POINT);
                fs.setFieldPattern(pp);
            }
        } else {
            // Positive counts come from science targets, giving 1 to 5 passes.
            for (int i = 1; i <= fsCount; ++i) {
                PointingPattern pp = PointingPattern.createPointingPattern();
                SkyCoordinates cp = SkyCoordinates.createSkyCoordinates();
                fill(cp);
                pp.addPhaseCenterCoordinates(cp);
                cp = SkyCoordinates.createSkyCoordinates();
                fill(cp);
                pp.addPhaseCenterCoordinates(cp);
                pp.setType(FieldPattern.TYPE_POINT);
                fs.setFieldPattern(pp);
            }
        }
    }

    /**
     * The getters are dereferenced directly, so sf must already hold latitude and longitude
     * objects. The system cycles through SkyCoordinates.getKnownSystemList().
     */
    public static void fill(SkyCoordinates sf) {
        sf.getLatitude().setContent(anyCounter.next());
        sf.getLatitude().setUnit(latitudeUnit());
        sf.getLongitude().setContent(anyCounter.next());
        sf.getLongitude().setUnit(longitudeUnit());
        sf.setSystem(systemType());
    }

    /**
     * Same precondition: getCenterVelocity() must return an existing object.
     */
    public static void fillVelocity(Velocity sf) {
        sf.getCenterVelocity().setContent(anyCounter.next());
        sf.getCenterVelocity().setUnit(speedUnit());
        sf.setReferenceSystem(referenceSystem());
    }

    /**
     * Source coordinates are filled in place through getSourceCoordinates(), while the velocity is
     * a new object. An spCount below 1 adds no source properties.
     */
    public static void fill(FieldSource fs, int spCount) {
        fs.setSourceName("Source " + tgtCounter.next());
        fill(fs.getSourceCoordinates());
        Velocity sfVel = Velocity.createVelocity();
        fillVelocity(sfVel);
        fs.setSourceVelocity(sfVel);

        // Source Property ...
        for (int i = 0; i < spCount; ++i) {
            SourceProperty sp = SourceProperty.createSourceProperty();
            fill(sp);
            fs.addSourceProperty(sp);
        }
    }

    /**
     * Helper function: fills in a {@link Target}.
     * 
     * @param tgt
     *            is the {@link Target} object to fill in the data for.
     */
    public static void fill(Target tgt, int spCount, int fsCount) {
        // tgt.getSchedBlock() is dereferenced, so tgt must already belong to a SchedBlock; the
        // field source and spectral spec are created through it.
        SchedBlock sb = tgt.getSchedBlock();
        FieldSource fs = sb.createFieldSource();
        fillFieldSource(fs, spCount, fsCount);
        tgt.setFieldSource(fs);

        SpectralSpec spec = sb.createSpectralSpec();
        fill(spec);
        tgt.setSpectralSpec(spec);
    }

    /**
     * Helper function: fills in a {@link SchedBlock}.
     * 
     * The code is read from the millions downwards: each unit of 1000000 adds a science target, then each unit of
     * 100000, 10000, 1000, 100, 10 and 1 adds a phase, pointing, amplitude, polarization, focus and bandpass
     * calibration target respectively.
     * 
     * @param sb
     *            is the {@link SchedBlock} to fill in the data for.
     */
    public static void fill(SchedBlock sb, String name, int code, ObsProject project) {
        // Worked example: code 1010001 gives one science target name_Obs1 (1010001 / 1000000 = 1,
        // leaving 10001). It gives no phase target (10001 / 100000 = 0), one pointing target
        // name_PoC2 (leaving 1), nothing for the 1000, 100 and 10 places, and one bandpass target
        // name_BaC3. unitID runs across all kinds, so suffix numbers are shared and sequential. A
        // code of 0 or below adds no targets.
        int unitID = 1;
        int cb = 1000000;
        int rem = 0;
        // The SchedBlock itself is named "SB " + name, while the parameter sets of its targets use
        // the bare name plus a kind suffix.
        String unitName = "SB " + name;

        fill((ObsUnit) sb, unitName, project);
        // Only the unit of the maximum PWV constraint is set; its content is not touched here.
        sb.getPreconditions().getWeatherConstraints().getMaxPWVC().setUnit(lengthUnit());

        // Each loop subtracts its place value until less than one unit remains, so a place holding
        // more than 9 still works. Code 2000000 gives two science targets. Code 150 gives one
        // polarization target, then 50 / 10 = 5 focus targets.
        for (;;) {
            unitName = name + "_Obs" + unitID;
            rem = code / cb;
            if (rem < 1) {
                break;
            }
            ++unitID;
            Target tgt = sb.createTarget();
            ScienceParameters scip = sb.createScienceParameters();
            scip.setName(unitName);
            tgt.addScienceParameters(scip);
            // Science targets pass a positive pattern count. Every calibration loop below passes a
            // negative one, which fillFieldSource turns into one pass fewer.
            fill(tgt, spCounter.next(), prCounter.next());
            code -= cb;
        }

        for (cb = 100000;;) {
            unitName = name + "_PhC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            PhaseCalParameters phcp = sb.createPhaseCalParameters();
            phcp.setName(unitName);
            tgt.addPhaseCalParameters(phcp);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }

        for (cb = 10000;;) {
            unitName = name + "_PoC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            PointingCalParameters pac = sb.createPointingCalParameters();
            pac.setName(unitName);
            tgt.addPointingCalParameters(pac);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }

        for (cb = 1000;;) {
            unitName = name + "_AmC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            AmplitudeCalParameters acp = sb.createAmplitudeCalParameters();
            acp.setName(unitName);
            tgt.addAmplitudeCalParameters(acp);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }

        for (cb = 100;;) {
            unitName = name + "_PlC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            PolarizationCalParameters pcp = sb.createPolarizationCalParameters();
            pcp.setName(unitName);
            tgt.addPolarizationCalParameters(pcp);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }

        for (cb = 10;;) {
            unitName = name + "_FoC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            FocusCalParameters fcp = sb.createFocusCalParameters();
            fcp.setName(unitName);
            tgt.addFocusCalParameters(fcp);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }

        for (cb = 1;;) {
            unitName = name + "_BaC" + unitID;
            rem = code / cb;
            if (rem < 1)
                break;
            ++unitID;
            Target tgt = sb.createTarget();
            BandpassCalParameters bpcp = sb.createBandpassCalParameters();
            bpcp.setName(unitName);
            tgt.addBandpassCalParameters(bpcp);
            fill(tgt, spCounter.next(), -prCounter.next());
            code -= cb;
        }
    }

    /**
     * Helper function: fills a named and connected {@link ObsUnitSet}.
     * 
     * Each element of <i>sbs</i> is either an {@link Integer} count n, followed by n {@link Integer} SchedBlock codes,
     * or a nested {@link Collection} describing a child {@link ObsUnitSet}.
     * 
     * @param ous
     *            is the {@link ObsUnitSet} to work with.
     * @param unitName
     *            is the name to set for all the objects and their children.
     * @param sbs
     *            describes the children to be generated for the {@link ObsUnitSet}.
     * @param project
     *            is the project that owns the objects.
     */
    public static void fill(ObsUnitSet ous, String unitName, Collection sbs, ObsProject project) {
        // Worked example: sbs = [2, 1000000, 1, [1, 100]] with unitName U adds SchedBlocks "SB
        // U_1" (code 1000000) and "SB U_2" (code 1). It then adds a child "OUS U_1" holding "SB
        // U_1_1" with one polarization target. SB suffixes restart at 1 for each Integer group,
        // and child sets are numbered by a separate counter.
        fill((ObsUnit) ous, "OUS " + unitName, project);
        fill(ous.getDataProcessingParameters());

        Iterator it = sbs.iterator();
        // Scalar, child SB?
        int unit = 1;
        int sbCount = 0;
        while (it.hasNext()) {
            Object encoded = it.next();
            String sUnitName;
            // Only an exact Integer counts as a count. Any other element is cast to Collection, so
            // other types throw ClassCastException, and a null element fails at getClass().
            if (encoded.getClass() == Integer.class) {
                sbCount = (Integer) encoded;
                // A count n consumes the next n elements as SchedBlock codes. Fewer than n
                // remaining elements throws NoSuchElementException, and a count of 0 or below
                // consumes none.
                for (int i = 1; i <= sbCount; ++i) {
                    sUnitName = unitName + "_" + i;
                    int sb = (Integer) it.next();
                    ous.addSchedBlock(generateSB(sUnitName, sb, project));
                }
                continue;
            }
            sUnitName = unitName + "_" + unit;
            Collection moreSbs = (Collection) encoded;
            ObsUnitSet sous = generateOUS(sUnitName, moreSbs, project);
            ++unit;
            ous.addObsUnitSet(sous);
        }
    }

    /**
     * Builds a library-like project
     * 
     * @see #fill(ObsUnitSet, String, Collection, ObsProject)
     */

    public static void fillLibraryExample(ObsUnitSet ous, String unitName, Collection sbs, ObsProject project) {
        // Differs from fill(ObsUnitSet, ...) only in naming. The set is named "Template " +
        // unitName, SchedBlocks are "SB ExampleMode_i" whatever unitName is, and child sets are
        // built by generateOUSLibrary.
        fill((ObsUnit) ous, "Template " + unitName, project);
        fill(ous.getDataProcessingParameters());

        Iterator it = sbs.iterator();
        // Scalar, child SB?
        int unit = 1;
        int sbCount = 0;
        while (it.hasNext()) {
            Object encoded = it.next();
            String sUnitName;
            if (encoded.getClass() == Integer.class) {
                sbCount = (Integer) encoded;
                for (int i = 1; i <= sbCount; ++i) {
                    sUnitName = "ExampleMode_" + i;
                    int sb = (Integer) it.next();
                    ous.addSchedBlock(generateSB(sUnitName, sb, project));
                }
                continue;
            }
            sUnitName = "ExampleMode_" + unit;
            // The second child set is named SingleFieldMap instead of ExampleMode_2; with its own
            // prefix it becomes "Template SingleFieldMap".
            if (unit == 2)
                sUnitName = "SingleFieldMap";
            Collection moreSbs = (Collection) encoded;
            ObsUnitSet sous = generateOUSLibrary(sUnitName, moreSbs, project);
            ++unit;

            ous.addObsUnitSet(sous);
        }
    }

    private static void fill(ScienceGoal sf, int continuumCount, int lineCount, int scanCount) {
        sf.setTargetParameters(generateSFTarget());
        sf.setSpectralSetupParameters(generateSFSpectral(continuumCount, lineCount, scanCount));

    }

    private static void fill(TargetParameters target) {
        // TODO Fill in target parameters
    }

    private static void fill(SpectralSetupParameters spec, int continuumCount, int lineCount, int scanCount) {
        // Lines are added before scans; a count of 0 or below adds none.
        for (int i = lineCount; i-- > 0;) {
            spec.addAbstractScienceSpectralWindow(generateSpectralLine());
        }
        for (int i = scanCount; i-- > 0;) {
            spec.addAbstractScienceSpectralWindow(generateSpectralScan());
        }
    }

    private static void fill(ScienceSpectralWindow line) {
        // Each line draws a new band, so consecutive lines step through the receiver bands.
        line.setCenterFrequency(observableFrequency());
        line.setTransitionName("t_" + anyCounter.nextString());
        line.setBandWidth(bandwidth());
        line.setSpectralResolution(spectralResolution());
    }

    private static void fill(SpectralScan scan) {
        scan.setStartFrequency(observableFrequency());
        // The end reuses the start's band; only the position within that band moves on.
        scan.setEndFrequency(observableFrequency(false));
    }

    /**
     * The velocity resolution is filled in place through fillVelocity. The other values take
     * anyCounter content with cycled units, and the project type cycles through the known list.
     */
    private static void fill(DataProcessingParameters dpp) {
        dpp.getAngularResolution().setContent(anyCounter.next());
        dpp.getAngularResolution().setUnit(AngleUnit());
        fillVelocity(dpp.getVelocityResolution());
        dpp.getTBSensitivityGoal().setContent(anyCounter.next());
        dpp.getTBSensitivityGoal().setUnit(temperatureUnit());
        dpp.getRMSGoal().setContent(anyCounter.next());
        dpp.getRMSGoal().setUnit(sensitivityUnit());
        dpp.setProjectType(projectType());
    }

    /**
     * One level shallower than fill(ObsUnitSet, ...): fills the obs plan of the given {@link ObsProgram}.
     * 
     * @see #fill(ObsUnitSet, String, Collection, ObsProject)
     */
    public static void fill(ObsProgram op, String unitName, Collection SBs, ObsProject project) {
        fill(op.getObsPlan(), unitName, SBs, project);
    }

    /**
     * One level shallower than fillLibraryExample(ObsUnitSet, ...): fills the obs plan of the given
     * {@link ObsProgram}.
     * 
     * @see #fillLibraryExample(ObsUnitSet, String, Collection, ObsProject)
     */
    public static void fillLibraryExample(ObsProgram op, String unitName, Collection SBs, ObsProject project) {
        fillLibraryExample(op.getObsPlan(), unitName, SBs, project);
    }

    /**
     * Generate a dummy {@link SchedBlock}, filled according to the given target code.
     * 
     * @see #fill(SchedBlock, String, int, ObsProject)
     */
    public static SchedBlock generateSB(String unitName, int code, ObsProject project) {
        SchedBlock sb = SchedBlock.createSchedBlock();
        fill(sb, unitName, code, project);
        return sb;
    }

    /**
     * Generate a dummy {@link ObsUnitSet}.
     */
    public static ObsUnitSet generateOUS(String unitName, Collection SBs, ObsProject project) {
        ObsUnitSet ous = null;
        ous = ObsUnitSet.createObsUnitSet();
        fill(ous, unitName, SBs, project);
        return ous;
    }

    public static ObsUnitSet generateOUSLibrary(String unitName, Collection SBs, ObsProject project) {
        ObsUnitSet ous = null;
        ous = ObsUnitSet.createObsUnitSet();
        fillLibraryExample(ous, unitName, SBs, project);
        return ous;
    }

    /**
     * Help function, logs the graph for {@link ObsProgram}s.
     * 
     * @param op
     *            is the {@link ObsProgram} to log.
     */
    public static void print(ObsProgram op) {
        // Writes only the BEGIN and END lines around the name; children are not walked.
        StringBuffer sb = new StringBuffer();
        sb.append("BEGIN ObsProgram(");
        sb.append(op.getName());
        sb.append(")\n");

        sb.append("END ObsProgram(");
        sb.append(op.getName());
        sb.append(")\n");
        Log.logger(TestUtilities.class).info(sb.toString());
    }

    /**
     * Help function, prints the graph for {@link ObsUnitSet}s.
     * 
     * @param ous
     *            is the {@link ObsUnitSet} to print.
     * @param ind
     *            is the indentation to use for pretty
     * @param sb
     *            is the buffer to write to
     * @throws UnknownEntityException
     */
    public static void print(ObsUnitSet ous, String ind, StringBuffer sb) throws UnknownEntityException {
        sb.append(ind);
        sb.append("BEGIN ObsUnitSet(");
        sb.append(ous.getName());
        sb.append(")\n");

        // Only SchedBlocks are visited, not child ObsUnitSets, and print(SchedBlock, ...) writes
        // nothing, so the output is the BEGIN/END pair.
        SchedBlock[] schedblocks = ous.getSchedBlock();
        for (int i = 0; i < schedblocks.length; ++i) {
            print(schedblocks[i], ind + "   ", sb);
        }

        sb.append(ind);
        sb.append("END ObsUnitSet(");
        sb.append(ous.getName());
        sb.append(")\n");
    }

    /**
     * Help function for {@link SchedBlock}s; currently writes nothing.
     * 
     * @param schedBlock
     *            is the {@link SchedBlock}.
     * @param ind
     *            is the indentation to use for pretty
     * @param sb
     *            is the buffer to write to
     */
    public static void print(SchedBlock schedBlock, String ind, StringBuffer sb) {
    }

    /**
     * Help function, logs the graph for {@link Target}s.
     * 
     * @param tgt
     *            is the {@link Target} to log.
     * @param ind
     *            is the indentation to use for pretty
     * @param sb
     *            is the buffer to write to
     */
    public static void print(Target tgt, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN Target(");
        sb.append(tgt.getName());
        sb.append(")\n");
        sb.append(ind);
        print(tgt.getSpectralSpec(), ind + "   ", sb);

        // print(FieldSource, ...) logs the whole buffer itself, so the text so far is also logged
        // there.
        print(tgt.getFieldSource(), ind + "   ", sb);
        print((FieldPattern) tgt.getFieldSource().getFieldPattern(), ind + "   ", sb);

        sb.append(ind);
        sb.append("END Target(");
        sb.append(tgt.getName());
        sb.append(")\n");
        // Logs everything in sb, including text callers appended before this call.
        Log.logger(TestUtilities.class).info(sb.toString());
    }

    /**
     * Help function, prints the graph for {@link SpectralSpec}s.
     * 
     * @param spec
     *            is the {@link SpectralSpec} to print
     * @param sb
     *            is where to print in
     * @param ind
     *            is the indentation for all this
     */
    public static void print(SpectralSpec spec, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("SpectralSpec(");
        sb.append(spec.getName());
        sb.append(")\n");
    }

    /**
     * Help function, prints the graph for {@link FieldPattern}s.
     * 
     * @param pattern
     *            is the {@link FieldPattern} to print.
     * @param ind
     *            is the indentation to use for pretty
     * @param sb
     *            is the buffer to write to
     */
    public static void print(FieldPattern pattern, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN FieldPattern(");
        sb.append(pattern.getName());
        sb.append(")\n");

        // Print phase center
        if (pattern instanceof FillPattern) {
            sb.append(ind);
            sb.append("-- Phase Centre\n");
            print(((FillPattern) pattern).getPatternCenterCoordinates(), ind + "   ", sb);
        }

        if (pattern instanceof RectanglePattern) {
            sb.append(ind);
            sb.append("-- Phase Centre\n");
            print(((RectanglePattern) pattern).getPatternCenterCoordinates(), ind + "   ", sb);
        }

        // print phase centres or pointings...
        if (pattern instanceof PointingPattern) {
            for (int p = 0; p < ((PointingPattern) pattern).getPhaseCenterCoordinatesCount(); ++p) {
                sb.append(ind);
                sb.append("-- Pointing " + p + "\n");
                print(((PointingPattern) pattern).getPhaseCenterCoordinates()[p], ind + "   ", sb);
            }
        }

        // print Type
        sb.append(ind);
        sb.append("-- Type = ");
        sb.append(pattern.getType());
        sb.append("\n");

        sb.append(ind);
        sb.append("END FieldPattern(");
        sb.append(pattern.getName());
        sb.append(")\n");
    }

    public static void print(FieldSource fs, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN FieldSource(");
        sb.append(fs.getName());
        sb.append(")\n");

        sb.append(ind);
        sb.append("-- Source Name = ");
        sb.append(fs.getSourceName());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- SourceCoordinates\n");
        print(fs.getSourceCoordinates(), ind + "   ", sb);

        sb.append(ind);
        sb.append("-- SourceVelocity\n");
        print(fs.getSourceVelocity(), ind + "   ", sb);

        sb.append(ind);
        sb.append("-- SourceEphemeris = ");
        sb.append(fs.getSourceEphemeris());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- PMRA\n");
        print(fs.getPMRA(), ind + "   ", sb);

        sb.append(ind);
        sb.append("-- PMDec\n");
        print(fs.getPMDec(), ind + "   ", sb);

        sb.append(ind);
        sb.append("-- NonSiderealMotion = ");
        sb.append(fs.getNonSiderealMotion());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- SolarSytemObject = ");
        sb.append(fs.getSolarSystemObject());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Properties\n");
        int spcount = fs.getSourcePropertyCount();

        for (int i = 0; i < spcount; ++i)
            print(fs.getSourceProperty(i), ind + "   ", sb);

        sb.append(ind);
        sb.append("END FieldSource(");
        sb.append(fs.getName());
        sb.append(")\n");
        Log.logger(TestUtilities.class).info(sb.toString());
    }

    public static void print(SourceProperty sp, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN SourceProperty(");
        sb.append(sp.getName());
        sb.append(")\n");

        sb.append(ind);
        sb.append("-- Source Diameter = ");
        sb.append(sp.getSourceDiameter());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Flux I = ");
        sb.append(sp.getSourceFluxI());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Flux Q = ");
        sb.append(sp.getSourceFluxQ());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Flux U = ");
        sb.append(sp.getSourceFluxU());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Flux V = ");
        sb.append(sp.getSourceFluxV());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Source Frequency = ");
        sb.append(sp.getSourceFrequency());
        sb.append("\n");

        sb.append(ind);
        sb.append("END SourceProperty(");
        sb.append(sp.getName());
        sb.append(")\n");
    }

    public static void print(SkyCoordinates sc, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("SkyCoordinates[" + sc.getType() + "]");
        sb.append("\n");
    }

    public static void print(Velocity vel, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("-- Centre velocity = ");
        sb.append(vel.getCenterVelocity());
        sb.append("\n");

        sb.append(ind);
        sb.append("-- Reference System = ");
        sb.append(vel.getReferenceSystem());
        sb.append("\n");

    }

    public static void print(ValueUnitPair vup, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("ValueUnitPair(");
        sb.append(vup.getContent());
        sb.append(" ");
        sb.append(vup.getUnit());
        sb.append(")\n");
    }

    public static void print(Rectangle sf, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN Rectangle_SB(");
        sb.append(sf.getName());
        sb.append(")\n");

        sb.append(ind);
        sb.append("END Rectangle_SB(");
        sb.append(sf.getName());
        sb.append(")\n");
    }

    public static void print(RectanglePattern sf, String ind, StringBuffer sb) {
        sb.append(ind);
        sb.append("BEGIN Rectangle_SB(");
        sb.append(sf.getName());
        sb.append(")\n");

        sb.append(ind);
        sb.append("END Rectangle_SB(");
        sb.append(sf.getName());
        sb.append(")\n");
    }

    /**
     * Help function to print a list of objects.
     * 
     * Each object is followed by its hash code.
     * 
     * @param objects
     *            are printed.
     * @return the list.
     */
    public static String toString(Collection<?> objects) {
        StringBuffer sb = new StringBuffer();
        String sep = "";
        sb.append("[");
        for (Object object : objects) {
            // Strings "a" and "b" print as [a(@97), b(@98)]. An empty collection gives [], and a
            // null element throws at hashCode().
            sb.append(sep).append(object).append("(@").append(object.hashCode()).append(")");
            sep = ", ";
        }
        sb.append("]");

        return sb.toString();
    }

    private static int counter_ = -1; // +1 is first nonce

    /** @return the running/global nonce maintained in this class. */
    public static int newNumber() {
        // The counter is shared with newBoolean() and populateVUP, so a call to any of them shifts
        // every later value.
        return ++counter_;
    }

    /** @return a {@link Boolean} */
    public static boolean newBoolean() {
        // True on even values: with no earlier calls it returns true (0), then false (1).
        return 0 == ++counter_ % 2;
    }

    /** @return a {@link String} */
    public static String newString() {
        // With no earlier calls the first result is ":0:".
        return ":" + newNumber() + ":";
    }

    // -----------------------------------------------------------
    // Special methods for respective classes
    // -----------------------------------------------------------

    /**
     * Sets a fresh name and content on the given value.
     * 
     * @param abd
     *            is the object.
     */
    public static void populate(AbstractDoubleWithUnit abd) {
        abd.setName(newString());
        abd.setContent(newNumber()); // good enough!?
    }

    public static void populate(DataProcessingParameters sp) {
        String[] pt = {
            DataProcessingParameters.PROJECTTYPE_CONTINUUM,
            DataProcessingParameters.PROJECTTYPE_POLARIZATION,
            DataProcessingParameters.PROJECTTYPE_OTHER
        };
        // Cycles through the three types on the shared counter: values 0, 1, 2 and 3 pick
        // continuum, polarization, other and continuum.
        sp.setProjectType(pt[newNumber() % pt.length]);
    }

    public static void populate(AbstractBaseBandConfig spw) {
    }

    public static void populate(Velocity sv) {
        // Only fills in a missing reference system; an existing one is kept.
        if (sv.getReferenceSystem() == null) {
            sv.setReferenceSystem(Velocity.REFERENCESYSTEM_LSRK);
        }
    }

    // -----------------------------------------------------------
    // End of special methods for respective classes
    // -----------------------------------------------------------

    public static boolean equalEntities(alma.hla.runtime.obsprep.bo.Entity ent1, alma.hla.runtime.obsprep.bo.Entity ent2) {
        // Equality is by entity ID only, so objects with different content but the same ID count
        // as equal.
        return ent1.getEntityID().equals(ent2.getEntityID());
    }

    /**
     * Filtering regex used to prune unnecessary variations from {@link #toXml()} output before doing comparative tests.
     */
    public static class Prune {
        private final java.util.regex.Pattern pattern;
        private final String rep;

        /**
         * The pattern is compiled once and reused by every pruneXml call. rep follows
         * Matcher.replaceAll syntax, so $1 refers to the first group.
         */
        public Prune(String re, String rep) {
            pattern = java.util.regex.Pattern.compile(re);
            this.rep = rep;
        }
    }

    /** Basic pruning of XML. */
    private static java.util.List<Prune> pruneBasic = Arrays.asList(new Prune("\\s+([\\w:]+=\"[^\"]*\")", " $1"));
    /**
     * Removes the runtime EntityId's. E.g.
     * "uid://X00000000000000a4/X00000000000000b4" -> "" <br>
     * or, in context:
     * 
     * <pre>
     *   &lt;parameterSetId entityId="uid://X00000000000000a4/X00000000000000b4" /&gt; -> &lt;parameterSetId /&gt;
     * </pre>
     */
    public static java.util.List<Prune> pruneEntityIds = Arrays.asList(new Prune(" entityId=\\S+", ""), new Prune(
            " entityPartId=\\S+", ""));

    /**
     * Re-format an XML string so that comparing two such items is easier.
     * 
     * This <em>should</em> be effectively a prettifier. The only notion of order is the natural order presented; i.e.,
     * we do not sort attributes.
     */
    public static String pruneXml(String xml, java.util.List<Prune>... prunes) {
        // Removes every \n, then puts one after each '>', so each tag ends its own line and
        // line-wrapping differences vanish; \r is left alone. pruneBasic then collapses the
        // whitespace before each name="value" attribute to a single space, so <a  x="1"   y="2">
        // becomes <a x="1" y="2">. Because this runs first, caller prunes such as pruneEntityIds
        // can rely on exactly one space before entityId. Their \S+ stops only at whitespace, so
        // the whole attribute is removed when whitespace follows it, as in the pruneEntityIds
        // example.
        String ret = StringUtils.replace(StringUtils.remove(xml, "\n"), ">", ">\n", -1);
        for (Prune prune : pruneBasic) {
            ret = prune.pattern.matcher(ret).replaceAll(prune.rep);
        }
        // Caller lists run in argument order, each after the basic pruning.
        for (java.util.List<Prune> prunes0 : prunes) {
            for (Prune prune : prunes0) {
                ret = prune.pattern.matcher(ret).replaceAll(prune.rep);
            }
        }
        return ret;
    }

    /**
     * Variation of {@link Assert#assertEquals(String, String, String)} that prunes the two XML arg's presumed to come
     * from {@link BusinessObject#toXml()}.
     * 
     * @see #pruneEntityIds
     */
    public static void assertEqualsXml(String msg, BusinessObject expected, BusinessObject actual,
            java.util.List<Prune>... prunes) {
        assertEqualsXml(msg, expected.toXml(), actual.toXml(), prunes);
    }

    /**
     * Variation of {@link Assert#assertEquals(String, String, String)} that prunes the two XML arg's presumed to come
     * from {@link BusinessObject#toXml()}.
     * 
     * @see #pruneEntityIds
     */
    public static void assertEqualsXml(String msg, String expected, String actual, java.util.List<Prune>... prunes) {
        // Both sides go through the same pruning, so only differences that survive it fail the
        // assertion.
        String es = pruneXml(expected, prunes);
        String as = pruneXml(actual, prunes);
        Assert.assertEquals(msg, es, as);
    }

    /** Compares sizes and mutual containment; multiplicities of duplicates are not checked. */
    public static void assertEqualsIgnoreOrder(Collection<?> expected, Collection<?> actual) {
        // Sizes plus mutual containAll: [a, a, b] and [a, b, b] pass, while [a, b] against [a, a,
        // b] fails on size.
        Assert.assertEquals(expected.size(), actual.size());
        Assert.assertTrue(expected.containsAll(actual));
        Assert.assertTrue(actual.containsAll(expected));
    }

    /**
     * Calls every setter taking a boolean, another primitive or a String with generated values;
     * object, list and enum setters are skipped. Setter i and property i line up because
     * getSetters() keeps property order, and the known-list fallback depends on that.
     */
    public static void populate(BusinessObject bo) throws Exception {
        BOInfo info = null;
        try {
            // Get a BOInfo object for the class.
            info = BOIntrospector.getBOInfo(bo.getClass());
        } catch (IntrospectionException exc) {
            exc.printStackTrace();
            throw new RuntimeException(exc);
        }
        Method mtds[] = getSetters(info);
        Object[] args = new Object[1];

        for (int i = 0; i < mtds.length; ++i) {
            Method mtd = mtds[i];
            Class[] ptyps = mtd.getParameterTypes();
            Class<?> ptyp = ptyps[0];
            // Values are drawn before the static check below, so static setters still advance the
            // shared counter.
            if (ptyp == boolean.class) {
                args[0] = new Boolean(newBoolean());
            } else if (ptyp.isPrimitive()) {
                // Method.invoke unboxes and widens the Integer, so it fits int, long, float and
                // double parameters.
                args[0] = new Integer(newNumber());
            } else if (ptyp == String.class) {
                args[0] = newString(); // good enough
            } else {
                // an element, a list, or an enum
                continue;
            }

            // static methods never need to called on an object
            if (Modifier.isStatic(mtd.getModifiers())) {
                continue;
            }
            try {
                mtd.invoke(bo, args);
            } catch (InvocationTargetException e) {
                // An IllegalArgumentException from the setter means the value was refused, so the
                // setter is retried with an entry from the property's getKnown...List. Other
                // failures are printed and the next setter is tried.
                if (e.getCause() instanceof IllegalArgumentException) {
                    try {
                        String item = getKnownItem(bo, info.getProperties()[i].getName());
                        mtd.invoke(bo, item);
                    } catch (NoSuchMethodException e1) {
                        System.out.println("TestUtilities: sorry, i'm not smart enough to make up a mock-value for "
                                + bo.getClass().getSimpleName() + "#" + mtd.getName());
                        continue;
                    } catch (IllegalAccessException e1) {
                        System.out.println("TestUtilities: sorry, i'm not smart enough to make up a mock-value for "
                                + bo.getClass().getSimpleName() + "#" + mtd.getName());
                        continue;
                    } catch (InvocationTargetException e1) {
                        System.out.println("TestUtilities: sorry, i'm not smart enough to make up a mock-value for "
                                + bo.getClass().getSimpleName() + "#" + mtd.getName());
                        continue;
                    }
                } else {
                    e.printStackTrace(System.err);
                }
            }
        }
    }

    private static String getKnownItem(BusinessObject bo, String pnm) throws NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Method mtd;
        String nm = "getKnown";
        // Builds the getKnown...List method name through BOPropertyDescriptor.makeMethodName. A
        // missing method throws NoSuchMethodException, which callers report before moving on.
        nm = BOPropertyDescriptor.makeMethodName(nm, pnm) + "List";
        mtd = bo.getClass().getMethod(nm, (Class[]) null);
        String[] ns = (String[]) mtd.invoke(bo, (Object[]) null);
        // The list is rotated by the shared counter. An empty list makes the modulo throw
        // ArithmeticException.
        return ns[newNumber() % ns.length];
    }

    private static void populateVUP(ValueUnitPair vup) throws Exception {
        Class<?> clazz = vup.getClass();
        Method mtd = null;
        try {
            // Value types without getKnownUnitList are left untouched.
            mtd = clazz.getMethod("getKnownUnitList", (Class[]) null);
        } catch (NoSuchMethodException e) {
            return;
        }
        // The Class object is passed as receiver; reflection ignores the receiver only when the
        // method is static.
        String[] ns = (String[]) mtd.invoke(clazz, (Object[]) null);
        vup.setUnit(ns[newNumber() % ns.length]);
        // Content reuses the number that picked the unit. If newNumber() returned 6 and there are
        // three units, the unit index is 6 % 3 = 0 and the content is 6.
        vup.setContent(counter_);
    }

    /**
     * Works property by property through read and write methods rather than the setter list.
     * Value-unit properties are filled in place. Non-array child objects get one level of setter
     * population through populate(BusinessObject). Strings and primitives are set directly, and
     * anything else is reported and skipped.
     */
    public static void yaPopulate(BusinessObject bo) throws Exception {
        Object[] args = null;

        BOInfo info = null;
        try {
            // Get a BOInfo object for the class.
            info = BOIntrospector.getBOInfo(bo.getClass());
        } catch (IntrospectionException exc) {
            exc.printStackTrace();
            throw new RuntimeException(exc);
        }
        for (BOPropertyDescriptor pdt : info.getProperties()) {
            Class<?> clazz2 = pdt.getPropertyType();
            // Tested before the BusinessObject branch, so a type matching both goes to
            // populateVUP.
            if (AbstractDoubleWithUnit.class.isAssignableFrom(clazz2)) {
                Method mtd = pdt.getReadMethod();
                ValueUnitPair vup = (ValueUnitPair) mtd.invoke(bo, (Object[]) null);
                populateVUP(vup);
            } else if (BusinessObject.class.isAssignableFrom(clazz2))
            {
                Method mtd = pdt.getReadMethod();
                // Array-valued children and null children are skipped.
                if (mtd.getReturnType().isArray()) {
                    continue;
                }
                BusinessObject cbo = (BusinessObject) mtd.invoke(bo, (Object[]) null);
                if (cbo == null) {
                    continue;
                }
                populate(cbo);
            }
            else if (clazz2 == String.class) {
                args = new Object[] { newString() };
                Method mtd = pdt.getWriteMethod();
                try {
                    // Any setter failure here, not only an IllegalArgumentException, triggers the
                    // known-list fallback.
                    mtd.invoke(bo, args);
                } catch (InvocationTargetException e) {
                    try {
                        String item = getKnownItem(bo, pdt.getName());
                        args = new Object[] { item };
                        mtd.invoke(bo, args);
                    } catch (NoSuchMethodException e1) {
                        System.out.println("TestUtilities : sorry, i'm not smart enough to make up a mock-value for "
                                + pdt.getPropertyType().getSimpleName() + "," + pdt.getWriteMethod().getName());
                        System.out.println(e1.getClass().getSimpleName() + " : bo = " + bo + ", message = "
                                + e1.getMessage());
                        continue;
                    }
                }
            }
            // Add default handling here (primitives only)
            else if (pdt.isPrimitive()) {
                args = new Object[1];
                if (clazz2 == boolean.class) {
                    // A boolean is true on even counter values; int and double get an Integer,
                    // which is widened for double.
                    args[0] = (new Boolean(newNumber() % 2 == 0));
                } else if ((clazz2 == int.class) || (clazz2 == double.class)) {
                    args[0] = new Integer(newNumber());
                }
                Method mtd = pdt.getWriteMethod();
                mtd.invoke(bo, args);
            } else {
                System.out.println("TestUtilities[ya2] : " + "sorry, i'm not smart enough to make up a mock-value for "
                        + pdt.getPropertyType().getSimpleName() + "," + pdt.getWriteMethod().getName());
            }
        }
    }

    /**
     * Helper function, gets just the write methods from a {@link BOInfo}.
     * 
     * This is used to aid in filling a {@link BusinessObject}.
     * 
     * @param info
     *            is the description of the {@link BusinessObject}.
     * @return only the essential methods.
     */
    private static Method[] getSetters(BOInfo info) {
        Vector v = new Vector();
        BOPropertyDescriptor[] pdts = info.getProperties();
        for (int i = 0; i < pdts.length; ++i) {
            // Keeps one entry per property, in property order, so callers can index both arrays
            // with the same i.
            v.add(pdts[i].getWriteMethod());
        }
        return (Method[]) v.toArray(new Method[0]);
    }

    /**
     * Simple default impl of getCanonicalPath() to account for IOException.
     */
    public static String getCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            // Canonicalization failed, so the absolute path is returned without resolving ".." or
            // links.
            return file.getAbsolutePath();
        }
    }

    public static boolean isBusinessObject(Object what) {
        return isBusinessObject(what.getClass());
    }

    public static boolean isBusinessObject(Class<?> what) {
        return BusinessObject.class.isAssignableFrom(what);
    }

    public static boolean isEntity(Class<?> what) {
        return Entity.class.isAssignableFrom(what);
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt ends the sleep early and is only printed; the thread's interrupt status
            // stays cleared.
            e.printStackTrace();
        }
    }

    /** A case class to trigger an end to a {@link RepeatSequence}. */
    public static class Repeat {
        public boolean stop;

        /** @return a thing that yields a sequence. */
        public static RepeatSequence seconds(int maxSeconds) {
            return new RepeatSequence(maxSeconds);
        }
    }

    /** An {@link Iterable} to 'foreach' over, once per second, up to a maximum number of seconds. */
    public static class RepeatSequence implements Iterable<Repeat>, Iterator<Repeat> {
        /**
         * ttl counts the remaining passes and is not reset by iterator(), so a second for-each
         * over the same sequence only gets what is left.
         */
        private int ttl;
        private Repeat repeat;

        private RepeatSequence(int good) {
            this.ttl = good;
        }

        public Iterator<Repeat> iterator() {
            // A new Repeat is made on every iterator() call. hasNext() dereferences it, so
            // iterator() must be called first.
            repeat = new Repeat();
            return this;
        }

        /**
         * Stops after maxSeconds passes or once the loop body sets stop = true; seconds(3) runs
         * the body at most three times.
         */
        public boolean hasNext() {
            return !repeat.stop && ttl > 0;
        }

        public Repeat next() {
            // The sleep comes before each body, so seconds(3) takes about three seconds even if
            // the body is instant.
            sleep(1000);
            --ttl;
            return repeat;
        }

        public void remove() {
        }
    }

    /**
     * Display a frame to render the content of the provided component.
     */
    public static void displayFrame(JComponent content, boolean exit) {
        JFrame f = new JFrame("TestUtilities");
        // With exit true, closing the frame ends the JVM; otherwise it only disposes the frame.
        f.setDefaultCloseOperation(exit ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
        f.add(content);
        f.pack();
        f.setVisible(true);
    }

    public static void pressEnterToContinue() {
        System.out.println("Press <Enter> to continue");
        try {
            int c;
            // Stops at end of line or at end of input (-1), so a closed stdin does not block. Read
            // errors are ignored.
            while ((c = System.in.read()) != '\n' && c != -1)
                ;
        } catch (IOException e) {
        }
    }

    /** @return {@code true} when the OS's environment can't support a GUI environment. */
    public static boolean isHeadless() {
        try {
            Toolkit.getDefaultToolkit();
        } catch (Throwable e) {
            // Any Throwable counts as headless, including Errors raised while initializing AWT.
            return true;
        }
        return false;
    }

    /** @return an empty but semi-structured {@link ObsProject}. */
    public static ObsProject makeObsProject() {
        ObsProject instance = ObsProject.createObsProject();
        ObsProgram instance1 = ObsProgram.createObsProgram();
        ObsProposal instance2 = ObsProposal.createObsProposal();
        instance.setObsProgram(instance1);
        instance.setObsProposal(instance2);
        return instance;
    }

    /**
     * Build an {@link ObsProject} with the specified number of {@link ObsUnitSet}s having the specified number of
     * {@link SchedBlock}s.
     */
    public static ObsProject makeObsProjectWithSBs(int nOUS, int nSB) {
        ObsProject project = makeObsProject();
        // tous becomes the obs plan and holds nOUS child sets, each with nSB empty SchedBlocks;
        // names and project links are not set. A count of 0 or below leaves that level empty.
        ObsUnitSet tous = ObsUnitSet.createObsUnitSet();
        for (int u = 0; u < nOUS; ++u) {
            ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
            // Inserting at index u keeps the children in creation order.
            tous.addObsUnitSet(u, ous);
            for (int s = 0; s < nSB; ++s) {
                SchedBlock sb = SchedBlock.createSchedBlock();
                ous.addSchedBlock(sb);
            }
        }
        project.getObsProgram().setObsPlan(tous);
        return project;
    }

    public static SpectralSpec getNewSpectralSpec(CorrelatorType corType) {
        SchedBlock sb = SchedBlock.createSchedBlock();
        SpectralSpec spectralSpec;
        switch (corType) {
        case ACA:
            spectralSpec = SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration();
            break;
        case BL:
            spectralSpec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
            break;
        default:
            throw new RuntimeException("Unexpected CorrType : " + corType);
        }
        // The spec is attached to a new SchedBlock before the defaulter runs, so it has a parent.
        // The spec is returned even when the defaulter reports a circular dependency.
        sb.addSpectralSpec(spectralSpec);
        try { // Invoke default to create parent receiver
            new DefReceiverType(spectralSpec, null);
        } catch (CircularDependencyException e) {
            e.printStackTrace();
        }
        return spectralSpec;
    }

    /** @see #checkCompleteness(BusinessObject, String[]) */
    public static String checkCompleteness(BusinessObject bo) {
        return checkCompleteness(bo, null);
    }

    /**
     * Examine the given bo for completeness, i.e., if any gettable property is non-null. Strategically disregard any
     * that are given in <i>skips</i>.
     * 
     * @return {@code null} iff everything checks out, or else a descriptive {@code String}.
     */
    public static String checkCompleteness(BusinessObject bo, String[] skips) {
        BOInfo info = null;
        try {
            info = BOIntrospector.getBOInfo(bo.getClass());
        } catch (IntrospectionException e) {
        }
        BOPropertyDescriptor[] pdts = info.getProperties();
        for (int i = 0; i < pdts.length; ++i) {
            BOPropertyDescriptor pdt = pdts[i];
            // Primitive properties are skipped because they can never be null.
            if (pdt.isPrimitive()) {
                continue;
            }
            if (skips != null) {
                boolean proceed = false;
                for (int j = 0; j < skips.length; ++j) {
                    // Skips are matched against the exact property name.
                    if (skips[j].equals(pdt.getName())) {
                        proceed = true;
                    }
                }
                if (proceed) {
                    continue;
                }
            }
            Method mtd = pdt.getReadMethod();
            String nm = mtd.getName();
            Object ret = null;
            try {
                // A getter that throws ends the check, and its exception is reported as the
                // result.
                ret = mtd.invoke(bo, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
                return nm + "(): " + e;
            }
            // Returns on the first null, so each call reports at most one missing property.
            if (ret == null) {
                return bo.getClass().getName() + "." + nm + "() returned null";
            }
        }
        return null;
    }

    /**
     * Suppress log messages of a certain logger and level.
     * 
     * This method is to be used in situations where some test will generate a bunch of log messages because the
     * component under test contains logger messages which are not problems.
     * 
     * @param clazz
     *            The class name which generates the log messages.
     * @param level
     *            The level of the messages to suppress.
     * @param message
     *            The prefix of the method name of the log messages to suppress, or null for all methods.
     * 
     * 
     * @deprecated don't use this in new code
     */
    @Deprecated
    public static void suppressLogs(Class<?> clazz, Level level, String message) {
        // The single shared LogFilter is set on this class's logger. Patterns accumulate across
        // calls until suppressLogsReset(), so repeated calls add duplicates. A null message
        // matches every method. Log.logger() must return a java.util.logging.Logger for the cast.
        logfilter.add(clazz.getName(), level, message);
        ((Logger) Log.logger(clazz)).setFilter(logfilter);
    }

    /**
     * Reset the log-filtering object so that log messages are not suppressed any more.
     */
    public static void suppressLogsReset() {
        // Prints the hit counts and clears the patterns. The filter stays set on each logger and
        // from then on lets every record through.
        logfilter.reset();
    }

    private static LogFilter logfilter = new LogFilter();

    /**
     * Filter log messages to print during tests. Supports suppression of log messages defined by a set of patterns.
     * When log messages are suppressed, a "hit count" is maintained over all suppressed messages of a pattern. On
     * reset, summary messages are printed.
     */
    private static class LogFilter implements Filter {
        void add(String c, Level level, String m) {
            Pattern p = new Pattern();
            p.level = level;
            p.cName = c;
            p.mName = m;
            patterns.add(p);
        }

        void reset() {
            String s = "";
            for (Pattern p : patterns) {
                if (p.hitcount > 0) {
                    s += "\n  " + p.hitcount + " message(s) from class " + p.cName;
                }
            }
            if (s.length() > 0) {
                System.out.println("Note: log messages from code under test were suppressed during this test:" + s);
            }
            patterns.clear();
        }

        class Pattern {
            Level level;
            String cName;
            String mName;
            int hitcount;
        }

        ArrayList<Pattern> patterns = new ArrayList<Pattern>();

        @Override
        public boolean isLoggable(LogRecord record) {
            for (Pattern p : patterns) {
                // A null level suppresses every level; otherwise records at the pattern's level or
                // finer are suppressed. With INFO, FINE and INFO records are hidden and WARNING
                // passes.
                boolean l = (p.level == null ? true : p.level.intValue() >= record.getLevel().intValue());
                // Class names match by prefix, so a pattern for a.b.Foo also covers a.b.FooBar and
                // inner classes such as a.b.Foo$1. Records without a source class name never
                // match.
                boolean c = (record.getSourceClassName() == null ? false : record.getSourceClassName().startsWith(
                        p.cName));
                boolean m = (p.mName == null ? true : record.getSourceMethodName() == null ? false : record
                        .getSourceMethodName().startsWith(p.mName));
                // Only the first matching pattern, in insertion order, counts the hit.
                if (l & c & m) {
                    ++p.hitcount;
                    return false;
                }
            }
            return true;
        }
    }

    public static String setSystemProperty(String p, String v) {
        // System.setProperty rejects a null value, so null clears the property instead. Both
        // branches return the previous value.
        if (v == null) {
            return System.clearProperty(p);
        } else {
            return System.setProperty(p, v);
        }
    }

    private static String telescope = null;

    /** Primarily used for {@link TestCase#setUp()} to ensure ALMA preconditions. */
    public static void setTelescopeToALMA() {
        // Only the value before the latest call is kept. A second call without revertTelescope()
        // saves ALMA itself, and reverting then leaves ALMA set.
        telescope = setTelescopeTo("ALMA");
    }

    /**
     * Primarily used for {@link TestCase#tearDown()} to restore pre-test conditions.
     * 
     * @see #setTelescopeToALMA()
     */
    public static void revertTelescope() {
        // A saved null clears the property again.
        setTelescopeTo(telescope);
    }

    /**
     * Set the telescope system property and, when it changes, refresh the dependent settings:
     * 
     * <ul>
     * <li>{@link SiteCharacteristics#refreshCharacteristics()}
     * <li>{@link AlmaCapabilities#refreshCapabilities()}
     * <li>{@link ReceiverExpert#refresh()}
     * <li>{@link AlmaPolicies#refreshPolicies()}
     * <li>{@link ObsProposalValidator#refreshLimits()}
     * <li>{@link CalObsProperties#refresh()}
     * <li>{@link Configuration#refreshArrayConfigurations()}
     * </ul>
     * 
     * @return the old telescope value
     */
    public static String setTelescopeTo(String what) {
        String ret = System.getProperty("Telescope");
        // The comparison is null-safe. The refresh calls run only when the value actually changes,
        // so setting the current value again does nothing.
        if (what == null ? ret != null : !what.equals(ret)) {
            setSystemProperty("Telescope", what);
            SiteCharacteristics.refreshCharacteristics();
            AlmaCapabilities.refreshCapabilities();
            ReceiverExpert.refresh();
            AlmaPolicies.refreshPolicies();
            ObsProposalValidator.refreshLimits();
            CalObsProperties.refresh();
            Configuration.refreshArrayConfigurations();
        }
        return ret;
    }

    // Shows the view in a frame, with a button that prints the model's document.
    public static void runTestApp(final View view, int width, int height) {
        JFrame frame = new JFrame(view.getClass().getSimpleName());
        // A non-positive width or height keeps the packed size.
        if (width > 0 && height > 0) {
            frame.setPreferredSize(new Dimension(width, height));
        }

        // Closing the frame ends the JVM.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        Container contentPane = frame.getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
        contentPane.add(new JScrollPane(view));

        JButton b = new JButton("DebugPrint");
        class DebugPrintButtonListener implements ActionListener {

            Object o;

            public DebugPrintButtonListener(Object o) {
                this.o = o;
            }

            @Override
            public void actionPerformed(ActionEvent arg0) {
                System.out.println(o.toString());
            }

        }
        // The document is fetched once, here. If the model later holds another document, the
        // button still prints this one.
        b.addActionListener(new DebugPrintButtonListener(view.getModel().getDocument()));
        contentPane.add(b);

        frame.pack();
        frame.setVisible(true);
    }

    public static void runTestApp(final View view) {
        runTestApp(view, -1, -1);
    }

    public static ObsProject loadProjectFile(String projectName) throws UnableToLoadProjectException {
        File projectDir = TestUtilities.getProjectsDirectory();
        URL url = null;

        try {
            // The name is resolved under getProjectsDirectory() and may include subdirectories.
            url = new File(projectDir + "/" + projectName).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new UnableToLoadProjectException("Project " + projectName + " could not be loaded : ", e);
        }

        try {
            ObsProject obsProject = ImpexFactory.getInstance().importObsProject(url, false);
            return obsProject;
        } catch (Exception e) {
            throw new UnableToLoadProjectException("Project " + projectName + " could not be loaded : ", e);
        }
    }

    public static ScienceGoal loadProjectAndGetScienceGoal(String projectName, int scienceGoalIndex)
            throws UnableToFetchScienceGoalException {
        ObsProject obsProject = null;

        try {
            obsProject = loadProjectFile(projectName);
        } catch (UnableToLoadProjectException e) {
            throw new UnableToFetchScienceGoalException(e);
        }

        ScienceGoal sf = getScienceGoalFromObsProject(obsProject, scienceGoalIndex);
        // Only checked with assertions enabled; getScienceGoalFromObsProject throws rather than
        // returning null.
        assert (sf != null);
        return sf;
    }

    public static ScienceGoal getScienceGoalFromObsProject(ObsProject obsProject, int scienceGoalIndex)
            throws UnableToFetchScienceGoalException {
        ScienceGoal sf = null;

        if (obsProject == null) {
            throw new IllegalArgumentException("obsProject is null");
        }

        // Index 0 is accepted; only negative indices are rejected.
        if (scienceGoalIndex < 0) {
            throw new IllegalArgumentException("scienceGoalIndex must be a positive integer");
        }

        // The proposal is searched first. An index beyond its goals, or an UnknownEntityException,
        // falls through to the obs program.
        try {
            if (obsProject.getObsProposal().getAbstractScienceGoalCount() > 0 && 
                scienceGoalIndex < obsProject.getObsProposal().getAbstractScienceGoalCount()) {
                // A non-ScienceGoal entry at this index in the proposal fails at once, without
                // trying the program.
                if (!(obsProject.getObsProposal().getAbstractScienceGoal()[scienceGoalIndex] instanceof ScienceGoal)) {
                    throw new UnableToFetchScienceGoalException("Unable to find science goal in project");
                } else {
                    sf = (ScienceGoal) obsProject.getObsProposal().getAbstractScienceGoal()[scienceGoalIndex];
                }
            }
        } catch (UnknownEntityException e) {
            sf = null;
        }

        if (sf == null && obsProject.getObsProgram().getAbstractScienceGoalCount() > 0 && 
            scienceGoalIndex < obsProject.getObsProgram().getAbstractScienceGoalCount()) {
            if (!(obsProject.getObsProgram().getAbstractScienceGoal()[scienceGoalIndex] instanceof ScienceGoal)) {
                throw new UnableToFetchScienceGoalException("Unable to find science goal in obs program");
            } else {
                sf = (ScienceGoal) obsProject.getObsProgram().getAbstractScienceGoal()[scienceGoalIndex];
            }
        }

        if (sf == null) {
            throw new UnableToFetchScienceGoalException("Unable to find requested science goal with index " + scienceGoalIndex + " in project");
        }

        return sf;
    }

    /**
     * inProgram selects the obs program's goals, otherwise the proposal's; a null inProgram throws
     * when unboxed.
     */
    public static ObsProject loadProjectAndGenerateAllSBs(String projectName, Boolean inProgram) throws UnableToLoadProjectException {
        File projectDir = TestUtilities.getProjectsDirectory();
        URL url = null;

        try {
            url = new File(projectDir + "/" + projectName).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new UnableToLoadProjectException("Unable to open the test file ", e);
        }

        ObsProject obsProject;
        try {
            obsProject = ImpexFactory.getInstance().importObsProject(url, false);
        } catch (Exception e) {
            throw new UnableToLoadProjectException("Unable to open test file : ", e);
        }

        int n = 0;

        try {
            n = inProgram.booleanValue() ? obsProject.getObsProgram().getAbstractScienceGoalCount() :
                obsProject.getObsProposal().getAbstractScienceGoalCount();
        } catch (UnknownEntityException e) {
            throw new UnableToLoadProjectException("Unable to determine the number of science goals in the project");
        }

        // Goals are processed in index order, and each gets a new empty ObsUnitSet before
        // generation. The first generation failure stops the loop, leaving earlier goals already
        // regenerated. An entry that is not a ScienceGoal throws ClassCastException.
        for (int i = 0; i < n;) {
            ScienceGoal sf = null;

            if (inProgram) {
                sf = (ScienceGoal) obsProject.getObsProgram().getAbstractScienceGoal()[i];
            } else {
                try {
                    sf = (ScienceGoal) obsProject.getObsProposal().getAbstractScienceGoal()[i];
                } catch (UnknownEntityException e) {
                    throw new UnableToLoadProjectException("Unable to access the science goal : " + e.getMessage());
                }
            }

            sf.setObsUnitSet(ObsUnitSet.createObsUnitSet());

            ScienceGoalSchedBlockGenerator generator = new ScienceGoalSchedBlockGenerator(sf, sf.getObsUnitSet(), false);
            try {
                generator.generate();
            } catch (WizardSBGenerationException e) {
                throw new UnableToLoadProjectException("Unable to generate SBs : " + e.getMessage());
            }

            ++i;
        }

        return obsProject;
    }

    /**
     * Load obs project and generate the SchedBlocks of one science goal.
     */
    public static ObsProject loadProjectAndGenerateSB(String projectName, Boolean inProgram, int goalIndex) throws UnableToLoadProjectException {
        File projectDir = TestUtilities.getProjectsDirectory();
        URL url = null;

        try {
            url = new File(projectDir + "/" + projectName).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new UnableToLoadProjectException("Unable to open the test file ", e);
        }

        // Load project from file
        ObsProject obsProject;
        try {
            obsProject = ImpexFactory.getInstance().importObsProject(url, false);
        } catch (Exception e) {
            throw new UnableToLoadProjectException("Unable to open test file : ", e);
        }

        ScienceGoal sf = null;
        // goalIndex is not range-checked; an index past the goals throws
        // ArrayIndexOutOfBoundsException.
        if (!inProgram) {
            try {
                // The type is checked before the cast, so a non-ScienceGoal entry gives
                // UnableToLoadProjectException instead of ClassCastException.
                if (!(obsProject.getObsProposal().getAbstractScienceGoal()[goalIndex] instanceof ScienceGoal)) {
                    throw new UnableToLoadProjectException("Unable to find science goal in project");
                }
            } catch (UnknownEntityException e) {
                throw new UnableToLoadProjectException("Unable to locate science goal in project");
            }

            try {
                sf = (ScienceGoal) obsProject.getObsProposal().getAbstractScienceGoal()[goalIndex];
            } catch (UnknownEntityException e) {
                throw new UnableToLoadProjectException("Unable to access the science goal : " + e.getMessage());
            }
        } else {
            if (!(obsProject.getObsProgram().getAbstractScienceGoal()[goalIndex] instanceof ScienceGoal)) {
                throw new UnableToLoadProjectException("Unable to find science goal in project");
            }

            sf = (ScienceGoal) obsProject.getObsProgram().getAbstractScienceGoal()[goalIndex];
        }

        // Set an observation unit-set
        sf.setObsUnitSet(ObsUnitSet.createObsUnitSet());

        // Generate the SchedBlocks
        ScienceGoalSchedBlockGenerator generator = new ScienceGoalSchedBlockGenerator(sf, sf.getObsUnitSet(), false);
        try {
            generator.generate();
        } catch (WizardSBGenerationException e) {
            throw new UnableToLoadProjectException("Unable to generate SBs : " + e.getMessage());
        }

        // return project
        return obsProject;
    }

    /**
     * Generate all SB of one science goal of an ObsProgram.
     * 
     * @param obsProgram
     */
    public static void generateSBs(ObsProgram obsProgram, int sfIndex) throws UnableToGenerateSBException {
        if (obsProgram == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
        }
        AbstractScienceGoal asf = obsProgram.getAbstractScienceGoal(sfIndex);
        // With assertions disabled, a non-ScienceGoal entry throws ClassCastException on the next
        // line.
        assert (asf instanceof ScienceGoal);
        ScienceGoal sf = (ScienceGoal) asf;

        // Set an observation unit-set
        sf.setObsUnitSet(ObsUnitSet.createObsUnitSet());

        // Generate the SchedBlocks
        ScienceGoalSchedBlockGenerator generator = new ScienceGoalSchedBlockGenerator(sf, sf.getObsUnitSet(), false);
        try {
            generator.generate();
        } catch (WizardSBGenerationException e) {
            throw new UnableToGenerateSBException(e);
        }
    }

    /**
     * Get an SB of the given SBType from an ObsProgram. The SB returned is the first one found for that type
     * 
     * @param obsProgram
     * @param sfIndex
     * 
     * @return SchedBlock
     */
    public static SchedBlock getSBFromObsProgram(ObsProgram obsProgram, int sfIndex, SBGeneratorTemplate.SchedBlockType sbType)
            throws SchedBlockWorker.SBNotFoundException {
        // Returns the first SchedBlock of sbType under the goal; if there is none,
        // SBNotFoundException is thrown.
        AbstractScienceGoal asf = obsProgram.getAbstractScienceGoal(sfIndex);
        assert (asf instanceof ScienceGoal);
        return SchedBlockWorker.findSBUnderScienceGoal((ScienceGoal) asf, sbType);
    }

    /**
     * Execute a default validation of the given project and return back the problem list. The validation take all
     * context into account so the observing wizard must be reset or in export mode such that the full project is
     * validated.
     * 
     * @param project
     * @return
     */
    public static ProblemListModel validateProject(ObsProject project) {
        // A new problem list is made on each call, so results never mix between projects.
        DefaultProblemListModel problemList = new DefaultProblemListModel();
        ValidatorSetFactory.createStandardValidatorSet().validate(project, problemList);

        return problemList;
    }

    /**
     * Execute a default validation of the given project and return back the problem list. The validation take all
     * context into account so the observing wizard must be reset or in export mode such that the full project is
     * validated.
     * 
     * @param project
     * @return
     */
    public static ProblemListModel validateProject(final ObsProject project, final String projectPath,
            final boolean showSeverey) {
        final ProblemListModel problemList = new DefaultProblemListModel();
        ValidatorSetFactory.createStandardValidatorSet().validate(project, problemList);

        // Every error-or-worse problem is logged as a warning with projectPath; lower severities
        // are not logged. showSeverey turns any such problem into a JUnit failure; otherwise the
        // list is returned for the caller to inspect.
        if (problemList.hasErrorOrWorse()) {
            problemList.forEach(problem -> {
                if (problem.isErrorOrWorse()) {
                    Log.logger(TestUtilities.class)
                            .warning("Validation error seen in " + projectPath + " -> " + problem.getDescription());
                }
            });
            if (showSeverey) {
                org.junit.Assert.fail("Validation errors have been detected in " + projectPath);
            }
        }

        return problemList;
    }

}
