/*
 * Turns one already-split line of a field-setup text file into a TargetParameters row and passes
 * it to the inherited add. parse first requires at least fifteen columns; with fewer, it shows an
 * HTML error dialog and throws. It then reads each column in turn: coordinates, proper motions,
 * velocity and its frame and Doppler type, fluxes, line width and four polarization percentages.
 * Any column that is unparsable or out of range produces a warning dialog naming the source and is
 * replaced by a default, usually 0.0, so one bad value never rejects the row. Only the
 * column-count check aborts the row.
 */
package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.util.Convert;
import alma.obsprep.util.Convert4dp;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Flux;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * This class takes a Field line parse a comma delimited line
 *
 */
public class FieldSetupSummaryTableLoader extends SummaryTableRowsLoader {


    /**
     * Zero-based column indexes into the fields array; the expected file order is the same as the
     * numbered list in the format error message.
     */
    protected static final int COL_SOURCENAME = 0;
    protected static final int COL_LONG = 1;
    protected static final int COL_LAT = 2;
    protected static final int COL_PMRA = 3;
    protected static final int COL_PMDEC = 4;
    protected static final int COL_VELOCITY = 5;
    protected static final int COL_VELREFERENCE = 6;
    protected static final int COL_VELDOPPLERTYPE = 7;
    protected static final int COL_PEAKCONTINUUMFLUX = 8;
    protected static final int COL_PEAKLINEFLUX = 9;
    protected static final int COL_POLARIZATION = 10;
    protected static final int COL_LINEPOLARIZATION = 11;
    protected static final int COL_LINEWIDTH = 12;
    protected static final int COL_CONT_CIRCULAR_POLARIZATION = 13;
    protected static final int COL_LINE_CIRCULAR_POLARIZATION = 14;

    /**
     * Minimum column count; any extra trailing columns are never read.
     */
    protected static final int EXPECTED_COLS = 15;


	/**
	 * @see alma.obsprep.ot.editors.misc.SummaryTableRowsLoader#parse(java.lang.String[], java.lang.StringBuffer)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void parse(String[] fields, StringBuffer errorBuffer) {

        // Read before the length check so that the format error message can name the source.
        String sourceName = fields[FieldSetupSummaryTableLoader.COL_SOURCENAME];

        // There must be 15 comma-separated values present in the text format:
        // name, ra, dec, proper motion ra, proper motion dec, velocity, reference frame,
        // doppler type, expected peak continuum flux density, expected peak line flux density,
        // expected continuum polarization, expected line polarization, expected line width,
        // expected continuum circular polarization, expected line circular polarization
        if (fields.length < FieldSetupSummaryTableLoader.EXPECTED_COLS) {
            StringBuilder msg = new StringBuilder();
            // HTML markup is used so the dialog can render the numbered column list and the
            // example line.
            msg.append("<html>Input file format for source '").append(sourceName).append("'  is invalid.<br><br>")
               .append("Please ensure each line in your file contains comma-separated values with column order:")
               .append("<ol>")
               .append("<li>Source Name</li>")
               .append("<li>RA (sexagesimal)|Galactic Longitude (degrees)</li>")
               .append("<li>Dec (sexagesimal)|Galactic Latitude (degrees)</li>")
               .append("<li>Proper motion RA (mas/yr)</li>")
               .append("<li>Proper motion Dec (mas/yr)</li>")
               .append("<li>Velocity (km/s)</li>")
               .append("<li>Velocity reference frame</li>")
               .append("<li>Velocity Doppler Type</li>")
               .append("<li>Peak continuum flux density (mJy)</li>")
               .append("<li>Peak line flux density (mJy)</li>")
               .append("<li>Expected continuum polarization (%)</li>")
               .append("<li>Expected line polarization (%)</li>")
               .append("<li>Expected linewidth (km/s)</li>")
               .append("<li>Expected continuum circular polarization (%)</li>")
               .append("<li>Expected line circular polarization (%)</li>")
               .append("</ol>").append("<br><i>eg.</i> m31, 00:42:44.311, 41:16:09.408, 0, 0.0, 3330000, lsrk, RADIO, 400, 1000, 50, 80, 30, 4, 3</html>");
            GUIUtilities.error(null, msg.toString());
            // Thrown after the dialog has been shown, so the caller gets no row for this line and
            // no partial TargetParameters is added.
            throw new IllegalArgumentException();
        }

        TargetParameters targetParameters;

        targetParameters = TargetParameters.createTargetParameters();
        // The cast is redundant, and tp and targetParameters refer to the same object, so setters
        // called through either name affect the row that is added at the end.
        TargetParameters tp = (TargetParameters) targetParameters;
        tp.setSourceName(sourceName);

        double coordVal;


        // Source Coordinates
        SkyCoordinates coords = null;
        Longitude longitude = null;
        Latitude latitude = null;


        // The coordinate system is chosen below from the format of the longitude column, not from
        // any explicit column.
        coords = SkyCoordinates.createSkyCoordinates(SkyCoordinates.TYPE_ABSOLUTE);
        longitude = Longitude.createLongitude();
        // Controls both how the longitude is read and which parser handles the latitude column.
        boolean isGalactic = false;

        try {
            // A plain decimal such as "120.5" parses, so the source is taken as galactic.
            // Sexagesimal text such as "00:42:44.311" throws, which routes it to the ICRS branch.
            // A bare number meant as an RA in degrees is therefore read as galactic longitude.
            coordVal = Double.valueOf(fields[FieldSetupSummaryTableLoader.COL_LONG]);

            // Galactic longitude must lie in [0, 360). For example, 360 or -5 is replaced by 0,
            // but the source still stays galactic.
            if (coordVal >= 360 || coordVal < 0) {
                coordVal = 0;
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error parsing longitude, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
            }
            longitude.setContentInDeg(coordVal);
            coords.setSystem(SkyCoordinates.SYSTEM_GALACTIC);
            isGalactic = true;
        } catch (NumberFormatException nfe) {
            // If RA value (column 1) doesn't contain any sign of separators then isGalactic will have been set to true.
            isGalactic = false;
        }

        if (!isGalactic) {
            coords.setSystem(SkyCoordinates.SYSTEM_ICRS);
            try {
                // Only reached when the column was not a plain number. A failure here leaves the
                // system as ICRS with RA 0.0.
                coordVal = Convert4dp.HHMMSSToDeg(fields[FieldSetupSummaryTableLoader.COL_LONG]);
                longitude.setContentInDeg(coordVal);
            } catch (NumberFormatException | InvalidCoordException e) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error parsing RA, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                longitude.setContentInDeg(0.0);
            }
        }
        coords.setLongitude(longitude);
        latitude = Latitude.createLatitude();

        if (isGalactic) {
            try {
                coordVal = Double.valueOf(fields[FieldSetupSummaryTableLoader.COL_LAT]);
                // The bounds are strict, so exactly 90 or -90 is also rejected and set to 0.
                if (coordVal <= -90 || coordVal >= 90) {
                    coordVal = 0;
                    StringBuilder msg = new StringBuilder();
                    msg.append("Source ").append(sourceName).append(": Error parsing latitude, set to 0.0");
                    GUIUtilities.warning(null, msg.toString());
                }
                latitude.setContentInDeg(coordVal);
            } catch (NumberFormatException nfe) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error parsing latitude, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                latitude.setContentInDeg(0.0);
            }
        } else {
            try {
                // Dec is read with Convert, while RA above is read with Convert4dp.
                coordVal = Convert.DDMMSSToDeg(fields[FieldSetupSummaryTableLoader.COL_LAT]);
                latitude.setContentInDeg(coordVal);
            } catch (NumberFormatException | InvalidCoordException e) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error parsing Dec, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                latitude.setContentInDeg(0.0);
            }

        }
        coords.setLatitude(latitude);

        tp.setSourceCoordinates(coords);

        // Ra PM
        try {
            // The bound is roughly 360 degrees in milliarcseconds: 360 × 3600 × 1000 = 1.296e9
            // mas/yr. Values below the lower bound or at or above the upper bound are replaced by
            // 0.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_PMRA]);

            if (coordVal < -1.295999985E09 || coordVal >= 1.295999985E09) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error PM RA was not between -360 and 360 degrees, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }

        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing PM RA, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        ((TargetParameters) targetParameters).setPmRA(AngularVelocity.createAngularVelocity(coordVal, AngularVelocity.UNIT_MAS_YR));

        // Dec PM
        try {
            // 324000000 mas/yr is 90 × 3600 × 1000, which matches the ±90 degree message. Unlike
            // the RA check, both ends are inclusive.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_PMDEC]);
            if (coordVal < -324000000 || coordVal > 324000000) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error PM Dec was not between -90 and +90 degrees, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing PM Dec, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        ((TargetParameters) targetParameters).setPmDec(AngularVelocity.createAngularVelocity(coordVal, AngularVelocity.UNIT_MAS_YR));

        // Velocity
        try {
            // Any finite or signed number is accepted here, and the value is taken as km/s.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_VELOCITY]);
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing source velocity, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        // Set the velocity in a Velocity object and set it into the TargetParameters.
        Velocity velocity = Velocity.createVelocity();
        // The velocity is attached to the target before its reference frame and Doppler type are
        // set further down.
        Speed speed = Speed.createSpeed(coordVal, alma.valuetypes.Speed.UNIT_KM_S);
        velocity.setCenterVelocity(speed);
        ((TargetParameters) targetParameters).setSourceVelocity(velocity);

        // Velocity reference frame, must be one of the known reference systems
        String refFrame = fields[FieldSetupSummaryTableLoader.COL_VELREFERENCE];
        // The membership test is an exact, case-sensitive string match. For example, "LSRK" fails
        // if the known list holds "lsrk", and it falls back to the LSRK constant with a warning
        // that lists the allowed values.
        List<String> fiveKKnownSystemList = Arrays.asList(Velocity.getKnownReferenceSystemList());
        List<String> knownSystemList;
        knownSystemList = new ArrayList<>(fiveKKnownSystemList);
        // The empty-string test yields the same result as the contains check for a list without
        // "", but it makes a blank column fall back explicitly.
        if (refFrame.isEmpty() || !knownSystemList.contains(refFrame)) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error velocity reference frame ").append(refFrame).append(" not found in allowed types, setting to lsrk.\n").append(" Allowed types are ").append(knownSystemList.toString());
            GUIUtilities.warning(null, msg.toString());
            refFrame = Velocity.REFERENCESYSTEM_LSRK;
        }
        velocity.setReferenceSystem(refFrame);

        // Expected Properties
        // Peak Continuum Flux Density / (mJy)
        try {
            // Negative flux densities are clamped to 0. Zero is allowed, and the value is stored
            // in mJy.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_PEAKCONTINUUMFLUX]);
            if (coordVal < 0) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error peak continuum flux density cannot be negative, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing peak continuum flux density, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }

        Flux flux = Flux.createFlux(coordVal, Flux.UNIT_MJY);
        // The expected-properties object is fetched from the target and filled in place, both here
        // and for the line flux, line width and polarizations below.
        ExpectedProperties expectedProperties = tp.getExpectedProperties();
        expectedProperties.setExpectedPeakFluxDensity(flux);

        // Peak Line Flux Density / (mJy)
        try {
            // Same rules as the continuum flux: negatives become 0 and the value is in mJy.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_PEAKLINEFLUX]);
            if (coordVal < 0) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error peak line flux density cannot be negative, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing peak line flux density, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }

        flux = Flux.createFlux(coordVal, Flux.UNIT_MJY);
        expectedProperties.setExpectedPeakLineFluxDensity(flux);

        // Line Width
        try {
            // Line width is given in km/s in the file. Negative values become 0.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_LINEWIDTH]);
            if (coordVal < 0) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error line width cannot be negative, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing line width, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }

        // The value is first created with a kHz unit, then its user unit and content are switched
        // to km/s. After that, the stored value is the file's number in km/s.
        UserFrequency userFreq = UserFrequency.createUserFrequency(coordVal, UserFrequency.UNIT_KHZ);
        userFreq.setUserUnit(UserFrequency.USERUNIT_KM_S);
        userFreq.setContentAndUnit(coordVal, UserFrequency.USERUNIT_KM_S);
        expectedProperties.setExpectedLineWidth(userFreq);

        // Continuum Polariation
        try {
            // Each percentage check accepts the inclusive range 0 to 100. For example, 100 is
            // kept, and 100.1 or -1 becomes 0 with a warning.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_POLARIZATION]);

            if (coordVal < 0 || coordVal > 100) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error Continuum Polarization was not between 0 and 100, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing continuum polariation percentage, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        expectedProperties.setDesiredPolarizationPercentage(coordVal);

        // Line Polariation
        try {
            // Parsed after the line width even though it precedes that column in the file; the
            // order of reading does not matter because each column is indexed directly.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_LINEPOLARIZATION]);

            if (coordVal < 0 || coordVal > 100) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error Line Polarization was not between 0 and 100, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }

        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing line polariation percentage, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        expectedProperties.setDesiredLinePolarizationPercentage(coordVal);

        // Doppler type
        try {
            // The column is upper-cased first, so "radio" and "RADIO" are read the same way. Any
            // IllegalArgumentException from the setter causes a fallback to optical with a
            // warning, unlike the reference frame, which falls back to LSRK.
            tp.getSourceVelocity().setDopplerCalcType(fields[FieldSetupSummaryTableLoader.COL_VELDOPPLERTYPE].toUpperCase());
        } catch (IllegalArgumentException iae) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": error parsing Doppler type, defaulting to optical");
            GUIUtilities.warning(null, msg.toString());
            tp.getSourceVelocity().setDopplerCalcType(Velocity.DOPPLERCALCTYPE_OPTICAL);
        }

        // Continuum Circular Polariation
        try {
            // Same 0 to 100 rule as the linear polarization percentages.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_CONT_CIRCULAR_POLARIZATION]);

            if (coordVal < 0 || coordVal > 100) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error continuum circular polarization was not between 0 and 100, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0;
            }
        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing continuum circular polarization, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0;
        }
        expectedProperties.setDesiredCircularPolarizationPercentage(coordVal);

        // Line Circular Polariation
        try {
            // This is the last column read (index 14), which is why fifteen columns are required.
            coordVal = Double.parseDouble(fields[FieldSetupSummaryTableLoader.COL_LINE_CIRCULAR_POLARIZATION]);

            if (coordVal < 0 || coordVal > 100) {
                StringBuilder msg = new StringBuilder();
                msg.append("Source ").append(sourceName).append(": Error line circular polarization was not between 0 and 100, set to 0.0");
                GUIUtilities.warning(null, msg.toString());
                coordVal = 0.0;
            }

        } catch (NumberFormatException nfe) {
            StringBuilder msg = new StringBuilder();
            msg.append("Source ").append(sourceName).append(": Error parsing line circular polarization, set to 0.0");
            GUIUtilities.warning(null, msg.toString());
            coordVal = 0.0;
        }
        expectedProperties.setDesiredLineCircularPolarizationPercentage(coordVal);

        // The row is only added once every column has been resolved to a parsed value or a
        // default.
        add(targetParameters);
	}

}
