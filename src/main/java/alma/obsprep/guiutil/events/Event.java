package alma.obsprep.guiutil.events;

/**
 * Event.
 */
public class Event {
}
