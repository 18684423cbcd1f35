package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.UserUnitValueUnitPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model of a value that the user may give in a unit of his own choice (such as a multiple of the
 * beam), besides the units of the value type. The value is shown in its user unit; choosing
 * another unit converts the value to it and makes it the user unit.
 */
public class UserUnitValueUnitPairModel extends ValueUnitPairModel {

	public UserUnitValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID) {
		super(vup, valueFID);
	}

	public UserUnitValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID, FieldID unitFID) {
		super(vup, valueFID, unitFID);
	}

	/**
	 * @return the units of the value type followed by the other units the user may choose:
	 *         hours and beams for angles, velocities for frequencies, temperatures for
	 *         sensitivities
	 */
	@Override
	public String[] getUnits() {
		ValueUnitPair<?> vup = getVUP();
		// Angles list only their user units; the value type's units are not added.
		if (vup instanceof UserAngle) return ((UserAngle) vup).getUserUnitList();
		// Copied into an ArrayList because the list from Arrays.asList cannot grow.
		List<String> units = new ArrayList<String>(Arrays.asList(super.getUnits()));
		if (vup instanceof UserFrequency) units.addAll(sorted(UnitMap.getSpeedUnits()));
		if (vup instanceof UserSensitivity) units.addAll(sorted(UnitMap.getTemperatureUnits()));
		return units.toArray(new String[units.size()]);
	}

	private static List<String> sorted(UnitMap map) {
		// Takes the first size() sorted units as a String array.
		return Arrays.asList(Arrays.copyOf(map.getUnitsSorted(), map.size(), String[].class));
	}

	@Override
	protected double getShownContent() {
		// A value with a user unit is shown in it; any other value as the base model shows it.
		return getVUP() instanceof UserUnitValueUnitPair ? ((UserUnitValueUnitPair) getVUP()).getUserContent() : super.getShownContent();
	}

	@Override
	protected String getShownUnit() {
		return getVUP() instanceof UserUnitValueUnitPair ? ((UserUnitValueUnitPair) getVUP()).getUserUnit() : super.getShownUnit();
	}

	/** Stores the value in the user unit, which becomes the unit of the content. */
	@Override
	protected void setShownContent(double content) {
		((AbstractDoubleWithUnit<?>) getVUP()).setContentAndUnit(content, getShownUnit());
	}

	@Override
	protected void setShownUnit(String unit) {
		ValueUnitPair<?> vup = getVUP();
		// Angles and sensitivities convert their value into the chosen unit and make it their user
		// unit.
		if (vup instanceof UserAngle) {
			((UserAngle) vup).convertToUserUnit(unit);
		} else if (vup instanceof UserSensitivity) {
			((UserSensitivity) vup).convertToUserUnit(unit);
		} else {
			// The unit is set first, then recorded as the frequency's user unit.
			super.setShownUnit(unit);
			if (vup instanceof UserFrequency) ((UserFrequency) vup).setUserUnit(unit);
		}
	}
}
