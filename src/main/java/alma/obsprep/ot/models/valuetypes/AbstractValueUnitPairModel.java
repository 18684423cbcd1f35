package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Common base of the models whose document is one value with a unit. The value is published as
 * text under the value field and the unit under the unit field (without a document, the value is
 * published as empty text). An edited value is stored in the unit shown; a text that is no number
 * is refused and the field marked invalid. An edited unit converts the value to it.
 */
public abstract class AbstractValueUnitPairModel extends Model {

	private final FieldID valueFID;

	private final FieldID unitFID;

	/** The format of the published value; null for the plain decimal form. */
	private NumberFormat numberFormat;

	/**
	 * Fresh field IDs, for submodels whose fields are found through getValueFID and getUnitFID.
	 */
	protected AbstractValueUnitPairModel(Object document) {
		this(document, new FieldID(), new FieldID());
	}

	protected AbstractValueUnitPairModel(Object document, FieldID valueFID, FieldID unitFID) {
		super(document);
		this.valueFID = valueFID;
		this.unitFID = unitFID;
	}

	/**
	 * @return the document as a value with a unit
	 */
	public ValueUnitPair<?> getVUP() {
		return (ValueUnitPair<?>) getDocument();
	}

	/**
	 * @return the field under which the value is published and edited
	 */
	public FieldID getValueFID() {
		return valueFID;
	}

	/**
	 * @return the field under which the unit is published and edited
	 */
	public FieldID getUnitFID() {
		return unitFID;
	}

	/**
	 * @return the units the value may be shown in, smallest first; none without a document
	 */
	public String[] getUnits() {
		ValueUnitPair<?> vup = getVUP();
		// A value that is not a double with a unit can only be shown in its own unit; without a
		// document there are no units.
		if (!(vup instanceof AbstractDoubleWithUnit)) {
			return vup == null ? new String[0] : new String[] { vup.getUnit() };
		}
		Object[] units = ((AbstractDoubleWithUnit<?>) vup).unitMap().getUnitsSorted();
		// Copied into a String[]; an element that is no String would throw an ArrayStoreException.
		return Arrays.copyOf(units, units.length, String[].class);
	}

	/**
	 * Sets the format in which the value is published.
	 */
	public void setNumberFormat(NumberFormat format) {
		this.numberFormat = format;
	}

	/** @return the value in the unit shown */
	protected double getShownContent() {
		return getVUP().getContent();
	}

	/** @return the unit the value is shown in */
	protected String getShownUnit() {
		return getVUP().getUnit();
	}

	/** Stores a value given in the unit shown. */
	protected void setShownContent(double content) {
		getVUP().setContent(content);
	}

	/** Shows the value in the given unit, converting it. */
	protected void setShownUnit(String unit) {
		ValueUnitPair<?> vup = getVUP();
		// The content is read in the new unit before the unit is switched. E.g. 1.5 GHz shown in
		// MHz is stored as 1500 MHz.
		double content = vup.getContentInUnits(unit);
		vup.setUnit(unit);
		vup.setContent(content);
	}

	/**
	 * @return the value as published: in the number format, else as a plain decimal with the
	 *         digits it has
	 */
	protected String format(double value) {
		if (numberFormat != null) return numberFormat.format(value);
		// BigDecimal.valueOf throws on NaN and infinity, so these are printed as they are.
		if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
		// Plain decimal without trailing zeros: 1.50 gives "1.5" and 1.0E7 gives "10000000".
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	@Override
	public void publish() {
		if (getVUP() == null) {
			// Without a document only the value is cleared; the unit field keeps what it showed.
			publish(valueFID, "");
		} else {
			publish(unitFID, getShownUnit());
			publish(valueFID, format(getShownContent()));
		}
		super.publish();
	}

	/**
	 * Takes an edited value (text or number) or unit into the document and publishes the result;
	 * edits without document are dropped.
	 *
	 * @return the number or unit stored, or null if the value was refused
	 */
	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		if (fieldID.equals(valueFID) || fieldID.equals(unitFID)) {
			// Edits without a document are dropped.
			if (getVUP() == null) return null;
			if (fieldID.equals(unitFID)) {
				setShownUnit((String) value);
			} else {
				try {
					// A number is taken as it is; text is trimmed and parsed, so " 12.5 " gives
					// 12.5 and "abc" is refused.
					double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
					setShownContent(d);
					// The stored double is returned, not the text entered.
					value = d;
				} catch (NumberFormatException e) {
					publishInvalid(valueFID, "'" + value + "' is not a number");
					return null;
				}
				// Clears any earlier invalid mark once a value is accepted.
				publishValid(valueFID);
			}
			publish();
			return value;
		}
		return super.update(editor, fieldID, value);
	}
}
