package alma.obsprep.guiutil.events;

/**
 * Event: something that happened in the GUI, of one {@link EventTypes type}.
 */
public class Event {

	private final EventTypes type;

	/** What the event is about, e.g. the selected business object; may be null. */
	private final Object subject;

	/**
	 * The type is used to find the event's receivers, so it must not be null.
	 */
	public Event(EventTypes type, Object subject) {
		this.type = type;
		this.subject = subject;
	}

	public EventTypes getType() {
		return type;
	}

	public Object getSubject() {
		return subject;
	}
}
