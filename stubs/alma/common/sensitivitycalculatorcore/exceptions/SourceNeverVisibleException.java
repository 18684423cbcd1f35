package alma.common.sensitivitycalculatorcore.exceptions;

/*
 * Stand-in for the outside library class alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException, which no registry serves:
 * only the members that the observing tool calls.
 */
/**
 * Thrown when the source never rises above the horizon of the site.
 */
public class SourceNeverVisibleException extends Exception {

	private static final long serialVersionUID = 1L;
}
