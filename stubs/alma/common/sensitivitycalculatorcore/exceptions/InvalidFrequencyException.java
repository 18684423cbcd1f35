package alma.common.sensitivitycalculatorcore.exceptions;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Thrown when the observing frequency is outside the atmosphere table or no receiver band covers it.
 */
public class InvalidFrequencyException extends Exception {

	private static final long serialVersionUID = 1L;
}
