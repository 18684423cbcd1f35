package alma.common.sensitivitycalculatorcore.exceptions;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException, which no registry serves:
 * only the members that the observing tool calls.
 */
public class BeamsizeNotSpecifiedException extends Exception {

	private static final long serialVersionUID = 1L;
}
