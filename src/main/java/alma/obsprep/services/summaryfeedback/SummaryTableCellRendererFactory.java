/*
 * Builds the Swing cell renderers for a summary table. Each renderer turns one kind of domain
 * value into display text: angles, sky coordinates, velocities, ranges, value-unit pairs,
 * sensitivities, frequencies or fluxes. Every renderer extends SummaryTableCellRenderer, whose
 * getTableCellRendererComponent calls the subclass's format method and passes the resulting string
 * to DefaultTableCellRenderer. The renderers held in fields are created once per factory and
 * returned by their getters, so one instance paints many cells; renderers built from format
 * strings or units are new on each call. VupRenderer and JanskyFormatter are reused by several
 * renderers so that value-unit pairs and jansky amounts print the same way in different columns.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.misc.ValueUnitPairParser;
import alma.obsprep.services.experts.spectralline.gui.UnitFormat;
import alma.obsprep.util.DoubleRange;
import alma.obsprep.util.Range;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.Temperature;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.UserUnitValueUnitPair;
import alma.valuetypes.Velocity;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Provides the cell renderers for the summary table. Renderers without
 * parameters are shared instances.
 */
public class SummaryTableCellRendererFactory {

	/**
	 * Shared renderers, one per factory instance, returned as-is by their getters; changing a
	 * property on one (for example its alignment) affects every column that uses it.
	 */
	private SummaryTableCellRenderer defaultRenderer = new DefaultSummaryTableCellRenderer();
	private SummaryTableCellRenderer polnRenderer = new PolarizationRenderer();
	private SummaryTableCellRenderer skyCoordsRenderer = new SkyCoordinatesCellRenderer();
	private SummaryTableCellRenderer galxCoodsRenderer = new GalacticCoordinatesCellRenderer();
	private SummaryTableCellRenderer velocityRenderer = new VelocityCellRenderer();
	private SummaryTableCellRenderer areaSizeRenderer = new AreaSizeRenderer();
	private SummaryTableCellRenderer spacingRenderer = new MosaicSpacingRenderer();
	private SummaryTableCellRenderer booleanRenderer = new BooleanRenderer();
	
	public SummaryTableCellRenderer getDefaultRenderer() {
		return defaultRenderer;
	}
	
	/**
	 * A fresh instance is built here instead of reusing defaultRenderer, so setting LEFT alignment
	 * does not move the centred text of the shared default renderer.
	 */
	public SummaryTableCellRenderer getLeftAlignmentRenderer() {
		SummaryTableCellRenderer r = new DefaultSummaryTableCellRenderer();
		r.setHorizontalAlignment(SwingConstants.LEFT);
		return r;
	}
	
	public SummaryTableCellRenderer getPolarizationRenderer() {
		return polnRenderer;
	}
	
	public SummaryTableCellRenderer getSkyCoordinatesRenderer() {
		return skyCoordsRenderer;
	}
	
	public SummaryTableCellRenderer getGalacticCoordinatesRenderer() {
		return galxCoodsRenderer;
	}
	
	public SummaryTableCellRenderer getVelocityRenderer() {
		return velocityRenderer;
	}
	
	public SummaryTableCellRenderer getAreaSizeRenderer() {
		return areaSizeRenderer;
	}
	
	/**
	 * The fmt should hold one numeric specifier for the arcsecond value; ArcsecRenderer appends a
	 * space and a double-quote mark to it.
	 */
	public SummaryTableCellRenderer getArcsecRenderer(String fmt) {
		return new ArcsecRenderer(fmt);
	}
	
	public SummaryTableCellRenderer getMosaicSpacingRenderer() {
		return spacingRenderer;
	}
	
	public SummaryTableCellRenderer getBooleanRenderer() {
		return booleanRenderer;
	}
	
	public SummaryTableCellRenderer getRangeRenderer(String format, String unit) {
		return new RangeRenderer(format, unit);
	}
	
	public SummaryTableCellRenderer getSimpleValueRenderer(String format) {
		return new SimpleValueRenderer(format);
	}
	
	public SummaryTableCellRenderer getSingleContinuumSkyFrequencyRenderer(String format) {
		return new SingleContinuumSkyFrequencyRenderer(format);
	}
	
	/**
	 * Passing a null unit makes VupRenderer print the pair's own content and unit without
	 * converting it; the minor-value check stays on.
	 */
	public SummaryTableCellRenderer getVupRenderer(String format) {
		return new VupRenderer(format, null);
	}
	
	public SummaryTableCellRenderer getVupRenderer(String format, String outputunit) {
		return new VupRenderer(format, outputunit);
	}

	/**
	 * With checkMinor false, a value that formats to zero is printed as zero instead of being
	 * redone in its friendly unit.
	 */
	public SummaryTableCellRenderer getVupRenderer(String format, String outputunit, boolean checkMinor) {
		return new VupRenderer(format, outputunit, checkMinor);
	}
	
	public SummaryTableCellRenderer getUserSensitivityRenderer(String fmt) {
		return new UserSensitivityRenderer(fmt);
	}

	public SummaryTableCellRenderer getUuVupRenderer(String fmt) {
		return new UuVupRenderer(fmt);
	}
	
	/**
	 * Each of the two halves is rendered by its own VupRenderer with its own format and unit, and
	 * the minor-value check is on for both.
	 */
	public SummaryTableCellRenderer getEquivalentValuesRenderer(String fmt1, String fmt2, String unit1, String unit2) {
		return new EquivalentValuesRenderer(fmt1, fmt2, unit1, unit2);
	}
	
	public SummaryTableCellRenderer getSignificantDigitRenderer() {
		return new SignificantDigitRenderer();
	}
	
	
	/**
	 * Base class for every renderer here: the constructor centres the text, and subclasses supply
	 * only the String conversion in format.
	 */
	public static abstract class SummaryTableCellRenderer extends DefaultTableCellRenderer {
		
		SummaryTableCellRenderer() {
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		/**
		 * Once unavailable() sets this to false, every cell this renderer paints shows an empty
		 * string; nothing in this class sets it back to true.
		 */
		boolean available = true;
		
		void unavailable() {
			available = false;
		}
		
		/**
		 * Format the given value according to the renderer's formatting rules. 
		 */
		abstract String format(Object value);
		
		/**
		 * format is called even when the renderer is unavailable, so a bad value type still throws
		 * here; only the text handed to the superclass is blanked.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			String s = format(value);
			return super.getTableCellRendererComponent(table, available ? s : "", isSelected,hasFocus,row, column);
		}
	}

	private class DefaultSummaryTableCellRenderer extends SummaryTableCellRenderer {
		/**
		 * A null cell shows as empty; any other value shows its toString text.
		 */
		String format(Object obj) {
			if (null == obj) return "";
			return obj.toString();
		}
	}
	
	private class SignificantDigitRenderer extends SummaryTableCellRenderer {
		
		/**
		 * Values above 0.1 get two decimals, for example 3.14159 gives "3.14". Smaller values,
		 * including zero and negatives, are cut to one significant figure. For example 0.0345
		 * gives "0.03". Any non-Double value, including null, gives an empty string.
		 */
		String format(Object value) {
			if (value instanceof Double) {
				Double num = (Double ) value;
				if (num > 0.1) {
					return String.format("%.2f", num);
				} else {
					DecimalFormat  df0 = new DecimalFormat("0.#");
					// The pattern "0.#" alone would keep one fraction digit, so 0.0003 would print
					// as "0"; raising the maximum lets the single significant digit of a tiny
					// number appear.
					df0.setMaximumFractionDigits(320);
					return df0.format(roundToSignificantFigures(num,1));
				}
			} else {
				return "";
			}
			
	    }
		 /**
		  * Shifts num so that n digits sit left of the decimal point, rounds, then shifts back.
		  * For 0.0345 with n=1: log10 is about -1.46, the ceiling d is -1, power is 2,
		  * 0.0345*100=3.45 rounds to 3, and 3/100 gives 0.03.
		  */
		 private double roundToSignificantFigures(double num, int n) {
			    // Zero must be handled first because log10(0) is negative infinity.
			    if(num == 0) {
			        return 0;
			    }

			    // Taking the magnitude of num keeps log10 defined for negative numbers; the sign
			    // is restored by the multiply and divide that follow.
			    final double d = Math.ceil(Math.log10(num < 0 ? -num: num));
			    final int power = n - (int) d;

			    final double magnitude = Math.pow(10, power);
			    final long shifted = Math.round(num*magnitude);
			    return shifted/magnitude;
			}
		
	}
	private class PolarizationRenderer extends SummaryTableCellRenderer {
		
		String format(Object value) {
			// The cell value is cast to Double and printed with one decimal and a percent sign,
			// for example 12.34 gives "12.3%".
			Double percent = (Double ) value;
			return String.format("%.1f%%", percent);
		}
		
	}
	
	private class AreaSizeRenderer extends SummaryTableCellRenderer {
		
		String format(Object obj) {
			if (null == obj) return "";
			if (obj instanceof Angle) {
				Angle angle = (Angle) obj;
				Double arcsec = angle.getContentInUnits(Angle.UNIT_ARCSEC);
				// A single Angle is shown in arcseconds with one decimal, for example "2.5 \"".
				return String.format("%.1f \"", arcsec);
			}
			if (obj instanceof ScienceGoalSummaryParameters.Angle2D) {
				ScienceGoalSummaryParameters.Angle2D angle2D = (ScienceGoalSummaryParameters.Angle2D) obj;
				double inX = angle2D.getX().getContentInUnits(Angle.UNIT_ARCSEC);
				double inY = angle2D.getY().getContentInUnits(Angle.UNIT_ARCSEC);
				// A two-axis size is shown as whole arcseconds per axis, for example "30\" x
				// 20\"".
				return String.format("%.0f\" x %.0f\"", inX, inY);
			}
			return "";
		}
		
	}
	
	private class MosaicSpacingRenderer extends VupRenderer {
		
		private MosaicSpacingRenderer () {
			// Spacing is always converted to arcseconds; the "%.1f %s" format prints the value and
			// then the unit name.
			super("%.1f %s", Angle.UNIT_ARCSEC);
		}

		String format(Object obj) {
			if (null == obj) return "";
			ValueUnitPair vup = (ValueUnitPair)obj;
			// A spacing whose raw content is exactly 0.0, in its own unit, is shown as the word
			// "offset" and is not formatted.
			if (vup.getContent() == 0.0) return "offset";
			return super.format(obj);
		}
		
	}
	
	private class ArcsecRenderer extends VupRenderer {
		
		private ArcsecRenderer(String fmt) {
			// The format gets both the value in arcseconds and the unit string. Extra
			// String.format arguments are ignored, so a single-specifier fmt such as "%.1f" prints
			// only the number followed by the quote mark.
			super(fmt + " \"", Angle.UNIT_ARCSEC);
		}
	}
	
	private class BooleanRenderer extends SummaryTableCellRenderer { 	

		void unavailable() {
			super.unavailable();
		}
		String format(Object obj) {
			if (null == obj) return "";
			// The non-null value must be a Boolean; it is unboxed and shown as "yes" or "no".
			return (boolean ) obj ? "yes" : "no";
		}
	}
	
	private class SkyCoordinatesCellRenderer extends SummaryTableCellRenderer {

		String format(Object obj) {
			SkyCoordinates coords = (SkyCoordinates) obj;
			// A null value gives an empty string; the cast on the line above accepts null.
			if (coords == null) return "";
			Latitude lat = coords.getLatitude();
			Longitude lon = coords.getLongitude();
			String strCoord = "";
			// Equatorial systems get sexagesimal text; every other system gets decimal degrees
			// with one decimal.
			if (SkyCoordinates.isEquatorial(coords.getSystem())) {
				try {
					// Splitting on the first '.' and keeping the part before it drops any
					// fractional seconds from the sexagesimal string.
					String strLon = lon.toHHMMSS().split("\\.")[0];
					String strLat = lat.toDDMMSS().split("\\.")[0];
					strCoord = strLon + ", " + strLat;
				} catch (OutOfRangeException e) {
					// If conversion to sexagesimal fails, the coordinates fall back to the same
					// decimal-degree text used for non-equatorial systems.
					strCoord = String.format("%.1f, %.1f", lon.getContentInDeg(), lat.getContentInDeg());
				} catch (InvalidCoordException e) {
					strCoord = String.format("%.1f, %.1f", lon.getContentInDeg(), lat.getContentInDeg());
				}
				
			} else {
				strCoord = String.format("%.1f, %.1f", lon.getContentInDeg(), lat.getContentInDeg());
			}
			return strCoord;
		}
		
	}
	
	private class GalacticCoordinatesCellRenderer extends SummaryTableCellRenderer {

		String format(Object obj) {
			SkyCoordinates coords = (SkyCoordinates) obj;
			if (coords == null) return "";
			
			Latitude lat = coords.getLatitude();
			Longitude lon = coords.getLongitude();
			// The coordinate system is not checked; longitude and latitude are always printed in
			// degrees with three decimals.
			String strCoord = String.format("%.3f, %.3f", lon.getContentInDeg(), lat.getContentInDeg());
			return strCoord;
		}
		
	}
	
	private class VelocityCellRenderer extends SummaryTableCellRenderer {

		String format(Object obj) {
			Velocity velocity = (Velocity)obj;
			// The centre velocity is converted to km/s and joined with the reference system and
			// Doppler type, separated by commas without spaces. The value must not be null.
			double vel = velocity.getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S);
			return String.format("%.2f km/s,%s,%s", vel, velocity.getReferenceSystem(), velocity.getDopplerCalcType());
		}
		
	}
	
	private class RangeRenderer extends SummaryTableCellRenderer {

		protected String unit;
		protected String format;
		
		/**
		 * A null unit means the range holds plain doubles (DoubleRange); a non-null unit means it
		 * holds value-unit pairs (VupRange) that are converted to that unit.
		 */
		private RangeRenderer(String fmt, String unit) {
			this.unit = unit;
			this.format = fmt;
		}
		
		String format(Object obj) {
			double min, max;
			Range range = (Range)obj;
			// A null range is printed through the same format as 0.0 and 0.0, so the cell is not
			// left blank.
			if (obj == null) {
				min = 0.0;
				max = 0.0;
			} else if (this.unit == null) {
				DoubleRange thisRange = (DoubleRange)range;
				min = thisRange.min();
				max = thisRange.max();
			} else {
				VupRange thisRange = (VupRange)range;
				min = thisRange.min().getContentInUnits(unit);
				max = thisRange.max().getContentInUnits(unit);
			}
			// The format receives the minimum and then the maximum; its specifiers must match two
			// doubles.
			return String.format(format, min, max);
		}
		
	}
	
	private class SimpleValueRenderer extends SummaryTableCellRenderer {

		protected String format;
		
		private SimpleValueRenderer(String fmt) {
			this.format = fmt;
		}
		
		String format(Object obj) {
			if (null == obj) return "";
			// The value is passed to the format as it is, so the specifier must suit the value's
			// runtime type.
			return String.format(format, obj);
		}
		
	}
	
	/**
	 * Implement a cell renderer which based on the "highlight" value like method "toHighlight",
	 * change the color of the text to be red
	 */
	protected abstract class AbstractHighlightValueRenderer extends SimpleValueRenderer {

		/**
		 * Captured at construction time as the normal text colour, so that a cell painted red
		 * earlier can be reset on a later call.
		 */
		private Color fgColor = getForeground();

		protected AbstractHighlightValueRenderer(String fmt) {
			super(fmt);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
													   Object value, 
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// The renderer instance is reused for every cell, so the colour is set on every call,
			// red or back to the normal colour; setting it only on highlight would leave later
			// cells red.
			if (toHighlight(value))
				setForeground(java.awt.Color.RED);
			else 
				setForeground(fgColor);
			
			return c;
		}
		
		/**
		 * Return true if we need to highlight this value
		 * @param value
		 */
		abstract boolean toHighlight(Object value);
		
	}
	
	/* Render the sky frequency for a single continuum mode, in GHz. */
	protected class SingleContinuumSkyFrequencyRenderer extends AbstractHighlightValueRenderer {

		public SingleContinuumSkyFrequencyRenderer(String fmt) {
			super(fmt);
		}

		@Override
		String format(Object value) {
			// The frequency is converted to GHz before the numeric format is applied. A null
			// frequency stays null, and the superclass then returns an empty string.
			Frequency v = (Frequency)value;
			Double freq = (v == null) ? null
									  : v.getContentInGHz();
			return super.format(freq);
		}

		@Override
		boolean toHighlight(Object value) {
			// No value is ever highlighted, so this renderer always shows the normal text colour.
			return false;
		}
		
	}
	
	private class VupRenderer extends SummaryTableCellRenderer {

		/**
		 * The target unit for conversion; null means print the pair in its own unit.
		 */
		protected String unit;
		protected String format;
		/**
		 * When true, a value whose formatted text reads back as zero is reformatted in its
		 * friendly unit.
		 */
		protected boolean minorValue;
		/**
		 * Parses the formatted text back into a value so that format can tell whether it rounded
		 * to zero.
		 */
		protected ValueUnitPairParser parser = new ValueUnitPairParser();
		
		private VupRenderer(String fmt, String unit, boolean checkMinor) {
			this.unit = unit;
			this.format = fmt;
			this.minorValue = checkMinor;
		}
		
		private VupRenderer(String fmt, String unit) {
			this(fmt, unit, true);
		}
		
		String format(Object obj) {
			String retVal;
			ValueUnitPair vup;
			try {
				vup = (ValueUnitPair )obj;
			} catch (ClassCastException e) {
				throw e;
			}
			if (null == vup) {
				retVal = "";
			} else {
				// The format always receives two arguments, a numeric content and a unit string,
				// for example "%.2f %s".
				retVal = (this.unit == null) ?
					String.format(format, vup.getContent(), vup.getUnit()) :
					String.format(format, vup.getContentInUnits(this.unit), this.unit);
			}
			// values that format to zero are shown in their friendly unit instead
			if (minorValue && vup != null) {
				// The printed text is parsed back as the same class as the input. This shows
				// whether the chosen precision turned a small non-zero value into zero, for
				// example a value printing as "0.00" in the target unit.
				ValueUnitPair newVup = this.parser.parse(retVal, obj.getClass());
				// If the text cannot be parsed back, the formatted string is kept as it is.
				if (newVup == null) {
					return retVal;
				}
				if (newVup.getContent() == 0.0) {
					// This path casts the original value to AbstractDoubleWithUnit and calls
					// convertToUnit on that object itself, then prints its content and unit after
					// the call.
					AbstractDoubleWithUnit o1 = (AbstractDoubleWithUnit)obj;
					o1.convertToUnit(o1.getFriendlyUnit());
					retVal = String.format(format, o1.getContent(), o1.getUnit());
				}
			}
			return retVal;
		}
		
	}
	
	private class UuVupRenderer extends SummaryTableCellRenderer {

		protected String format;

		/**
		 * doMinor is accepted but not used, so user-unit pairs never get the zero-to-friendly-unit
		 * reformatting.
		 */
		private UuVupRenderer(String fmt, boolean doMinor) {			
			this.format = fmt;
			// Avoiding "minor" stuff for UserUnits for the time
		}
		
		private UuVupRenderer(String fmt) {
			this(fmt, false);
		}
		
		String format(Object obj) {
			UserUnitValueUnitPair uuvup = (UserUnitValueUnitPair)obj;
			// A null value shows the literal text "null", not an empty cell.
			if (uuvup  == null) return "null";
			// The format receives the content and unit the user entered, with no conversion.
			return String.format(format, uuvup.getUserContent(), uuvup.getUserUnit());
		}
		
	}
	
	private class UserSensitivityRenderer extends VupRenderer {

		/**
		 * Second renderer for temperature-unit inputs, converting to kelvin, while this instance
		 * itself converts sensitivities to mJy.
		 */
		private VupRenderer temperatureRenderer;
		
		private UserSensitivityRenderer(String fmt) {
			super(fmt, Sensitivity.UNIT_MJY, true);
			this.temperatureRenderer = new VupRenderer(fmt, Temperature.UNIT_K, true);
		}
		
		String format(Object obj) {
			UserSensitivity us = (UserSensitivity)obj;
			if (us == null)
				return "null";
			// Three paths: temperature units are rebuilt as a Temperature and shown in K; model
			// units are rebuilt as a Sensitivity and shown in mJy; any other user unit is printed
			// raw with the same format. The first two paths also apply the minor-value check.
			if (us.inTemperatureUnit())
				return this.temperatureRenderer.format(Temperature.createTemperature(us.getUserContent(), us.getUserUnit()));
			else
				if (us.inModelUnit())
					return super.format(Sensitivity.createSensitivity(us.getUserContent(), us.getUserUnit()));
				else
					return String.format(format, us.getUserContent(), us.getUserUnit());
		}
		
	}
	
	/**
	 * Use this renderer to show one value in two equivalent forms, separated
	 * by a comma, each with its own format and unit. A String value is shown
	 * as it is.
	 */
	private class EquivalentValuesRenderer extends SummaryTableCellRenderer {
		/**
		 * Formats the value in the first unit and format.
		 */
		private VupRenderer r1;
		/**
		 * Formats the same value in the second unit and format; its text follows a comma and
		 * space.
		 */
		private VupRenderer r2;
		
		private EquivalentValuesRenderer(String fmt1, String fmt2, String u1, String u2) {
			this.r1 = new VupRenderer(fmt1, u1);
			this.r2 = new VupRenderer(fmt2, u2);
		}
		
		String format(Object obj) {
			String s;
			if (obj instanceof String)
				return (String)obj;			// return specified string
			else if (obj == null)
				return "";
			ValueUnitPair vup = (ValueUnitPair)obj;
			s = this.r1.format(vup);
			s += ", ";
			s += this.r2.format(vup);

			return s;
		}
	}
	/**
	 * Each call returns a new renderer using the two given UnitFormat patterns, one for flux
	 * density and one for temperature.
	 */
	public SummaryTableCellRenderer getSensitivityRenderer(String fluxFormat, String tempFormat) {
		return new SensitivityRenderer(fluxFormat, tempFormat);
	}

	private class SensitivityRenderer extends SummaryTableCellRenderer {
		private final String fluxFormat;
		private final String tempFormat;
		
		public SensitivityRenderer(String fluxFormat, String tempFormat) {
			this.fluxFormat = fluxFormat;
			this.tempFormat = tempFormat;
		}
		
		@Override
		public String format(Object obj) {
			if (null == obj) return "";
			if (obj instanceof UserSensitivity) {
				UserSensitivity sen = (UserSensitivity) obj;
				UnitFormat jyFormat = UnitFormat.fluxDensity(fluxFormat);
				double jy = sen.getContentInUnits(UserSensitivity.USERUNIT_JY);
				// A content of exactly 0.0 in a unit is treated as no value in that unit, and that
				// part is left out.
				String tjy = (jy == 0.0) ? "" : jyFormat.format(jy);
				UnitFormat kFormat = UnitFormat.temperature(tempFormat);
				double kelvin  = sen.getContentInUnits(UserSensitivity.USERUNIT_K);
				String tkelvin = (kelvin == 0.0) ? "" : kFormat.format(kelvin);
				// Both parts present gives "flux, temperature". Neither present gives "Unknown".
				// Only one present gives that one part alone, since the other is empty.
				if (tjy != "" && tkelvin != "") return tjy + ", " + tkelvin;
				if (tjy == "" && tkelvin == "") return "Unknown";
				return tjy + tkelvin;
			} else {
				return "";
			}
			
		}
	}
	
	public SummaryTableCellRenderer getSensitivityARRangeRenderer(String fluxFormat, String tempFormat) {
		return new SensitivityARRangeRenderer(fluxFormat, tempFormat);
	}

	private class SensitivityARRangeRenderer extends SummaryTableCellRenderer {
		private final String fluxFormat;
		private final String tempFormat;
		
		public SensitivityARRangeRenderer(String fluxFormat, String tempFormat) {
			this.fluxFormat = fluxFormat;
			this.tempFormat = tempFormat;
		}
		
		@Override
		public String format(Object value) {
			// Expects an ArrayList holding exactly two entries, the minimum sensitivity first and
			// the maximum second; anything else renders empty.
			if ((null == value) || !(value instanceof ArrayList<?>)) return "";
			
			@SuppressWarnings("unchecked")
			ArrayList<UserSensitivity> list = (ArrayList<UserSensitivity>) value;
			if (list.size() != 2) return "";
			UserSensitivity sensMin = list.get(0);
			UserSensitivity sensMax = list.get(1);
			
			UnitFormat jyFormat = UnitFormat.fluxDensity(fluxFormat);
			// The flux density is taken from the minimum entry only; only the temperature is shown
			// as a range.
			double jy = sensMin.getContentInUnits(UserSensitivity.USERUNIT_JY);
			String tjy = (jy == 0.0) ? "" : jyFormat.format(jy);
			
			UnitFormat kFormat = UnitFormat.temperature(tempFormat);
			double kelvinMin  = sensMin.getContentInUnits(UserSensitivity.USERUNIT_K);
			double kelvinMax  = sensMax.getContentInUnits(UserSensitivity.USERUNIT_K);
			String tkelvinMin = (kelvinMin == 0.0) ? "" : kFormat.format(kelvinMin);
			String tkelvinMax = (kelvinMax == 0.0) ? "" : kFormat.format(kelvinMax);
			if (tjy != "" && tkelvinMin != "" && tkelvinMax != ""){ 
				// When the two temperatures are equal or differ by less than 1e-5 K, only one is
				// shown. For example 0.5 K and 0.5 K gives "flux, 0.5 K" and not a range.
				if ((kelvinMin == kelvinMax) || (Math.abs(kelvinMin-kelvinMax) < 0.00001)) return tjy + ", " + tkelvinMin;
				return tjy + ", " + tkelvinMin + "-" + tkelvinMax;
			}
			if (tjy == "" && tkelvinMin == "" && tkelvinMax == "") return "Unknown";
			// With some parts missing, the non-empty parts are joined with no separator between
			// them.
			return tjy + tkelvinMin + tkelvinMax;
		}
	}

	/**
	 * Each call returns a new renderer that shows a UserFrequency both as a velocity and as a
	 * frequency.
	 */
	public SummaryTableCellRenderer getUserFrequencyRenderer(String velFormat, String freqFormat) {
		return new FrequencyRenderer(velFormat, freqFormat);
	}
	
	private class FrequencyRenderer extends SummaryTableCellRenderer {
		private final String velocityFormat;
		private final String frequencyFormat;
		
		public FrequencyRenderer(String velFormat, String freqFormat) {
			this.velocityFormat = velFormat;
			this.frequencyFormat = freqFormat;
		}
		
		@Override
		public String format(Object obj) {
			if (null == obj) return "";
			if (obj instanceof UserFrequency) {
				UserFrequency freq = (UserFrequency) obj;
				UnitFormat freqFormat = UnitFormat.frequency(frequencyFormat);
				// Each form whose converted content is exactly 0.0 is left out, in the same way as
				// in SensitivityRenderer.
				double hz = freq.getContentInUnits(UserFrequency.USERUNIT_HZ);
				String ghz = (hz == 0.0) ? "" : freqFormat.format(hz);
				UnitFormat velFormat = UnitFormat.velocity(velocityFormat);
				double mps  = freq.getContentInUnits(UserFrequency.USERUNIT_M_S);
				String kmps = (mps == 0.0) ? "" : velFormat.format(mps);
				// Velocity comes first and frequency second. The two forms are joined by ", " when
				// both are present, and "Unknown" is shown when neither is.
				if (kmps != "" && ghz != "") return kmps + ", " + ghz;
				if (kmps == "" && ghz == "") return "Unknown";
				return kmps + ghz;
			} else {
				return "";
			}
			
		}
	}
	
	public SummaryTableCellRenderer getVupRangeRenderer(String format, String unit) {
		return new VupRangeRenderer(format, unit);
	}
	
	private class VupRangeRenderer extends SummaryTableCellRenderer {
		
		private static final long serialVersionUID = 9151721790277015531L;
		private final String format;
		private final String unit;
		
		public VupRangeRenderer(String format, String unit) {
			this.format = format;
			this.unit = unit;
		}
		
		@Override
		public String format(Object obj) {
			String s = "";
			if (null != obj && obj instanceof VupRange) {
				VupRange range = (VupRange) obj;
				alma.hla.runtime.obsprep.bo.ValueUnitPair min = range.min();
				alma.hla.runtime.obsprep.bo.ValueUnitPair max = range.max();
				// The format receives the minimum and the maximum, both converted to unit, and
				// then the unit name, so it needs three specifiers.
				s =  String.format(format, min.getContentInUnits(unit), max.getContentInUnits(unit),unit);
			}
			return s;
		}
	}
	
	/**
	 * Unlike the field-backed getters, this and getSensitivityRangeRenderer return a new instance
	 * on each call.
	 */
	public SummaryTableCellRenderer getFluxRenderer() {
		return new FluxTableCellRenderer();
	}
	
	public SummaryTableCellRenderer getSensitivityRangeRenderer() {
		return new SensitivityRangeRenderer();
	}
	
	private static class JanskyFormatter {
	
		/**
		 * Chooses a prefix from the magnitude and prints two decimals. For example, 2500 gives
		 * "2.50 kJy", 0.0042 gives "4.20 mJy" and 0.0005 gives "500.00 uJy". Exactly 0.001 falls
		 * in the mJy branch and gives "1.00 mJy". Zero and negative values fall into the uJy
		 * branch.
		 */
		public static String format(double jankies) {
			if (jankies >= 1.0 && jankies < 1000.0) {
				return String.format("%.2f Jy", jankies);
			} else if (jankies >= 1000.0 && jankies < 1000000.0) {
				return String.format("%.2f kJy", jankies / 1000.0);
			} else if (jankies >= 1000000.0) {
				return String.format("%.2f MJy", jankies / 1000000.0);
			} else if (jankies >= 0.001 && jankies < 1.0) {
				return String.format("%.2f mJy", jankies * 1000.0);
			} else if (jankies <= 0.001) {
				return String.format("%.2f uJy", jankies * 1000000.0);
			} else {
				return String.format("%.4f Jy", jankies);
			}

		}
	}
	
	private class FluxTableCellRenderer extends SummaryTableCellRenderer {
		
		private static final long serialVersionUID = -1400028282500887958L;

		@Override
		public String format(Object obj) {
			if (null == obj) return "";
			if (obj instanceof Flux) {
				Flux flux = (Flux)obj;
				// The flux is converted to janskys before choosing the display prefix.
				double jankies = flux.getContentInUnits(Flux.UNIT_JY);
				return JanskyFormatter.format(jankies);
			}
			return "";
		}
		
	}

	private class SensitivityRangeRenderer extends SummaryTableCellRenderer {
		
		private static final long serialVersionUID = -1400028282500887958L;

		private String getJanskyFormattedSensitivity(Sensitivity s) {
			// The sensitivity is converted using the flux jansky unit and then printed with the
			// shared prefix rules.
			double jankies = s.getContentInUnits(Flux.UNIT_JY);
			return JanskyFormatter.format(jankies);
		}

		@SuppressWarnings("unchecked")
		@Override
		public String format(Object obj) {
			if (null == obj) return "";
			if (obj instanceof VupRange) {
				VupRange<Sensitivity> range = (VupRange<Sensitivity>) obj;
				
				Sensitivity min = range.min();
				Sensitivity max = range.max();
				// Both ends use the same prefix rules independently, so the two ends can show
				// different prefixes, for example "500.00 uJy - 1.20 mJy".
				return getJanskyFormattedSensitivity(min) + " - " + getJanskyFormattedSensitivity(max);
			}
			return "";
		}
		
	}

	/**
	 * Each call returns a new renderer built from one format for milliarcseconds and one for
	 * arcseconds.
	 */
	public SummaryTableCellRenderer getAngularResolutionRenderer(String milliarcFormat, String arcsecFormat) {
		return new AngularResolutionRenderer(milliarcFormat, arcsecFormat);
	}
	
	/**
	 * Each call returns a new renderer built from a flux-density format and a temperature format.
	 */
	public SummaryTableCellRenderer getARRangeSensitivityRenderer(String fluxFormat, String tempFormat) {
		return new ARRangeSensitivityRenderer(fluxFormat, tempFormat);
	}

}
