package alma.valuetypes;

/**
 * UserUnitValueUnitPair: a value that is kept in its model unit but shown in a unit the user
 * chose, which may belong to another quantity (e.g. a frequency shown as a velocity).
 */
public interface UserUnitValueUnitPair {

	/** @return the value in the user unit. */
	double getUserContent();

	/** @return the unit the user chose. */
	String getUserUnit();
}
