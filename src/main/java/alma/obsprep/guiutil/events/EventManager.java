package alma.obsprep.guiutil.events;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * EventManager: delivers GUI events to the receivers that subscribed to their type, in the
 * thread that sends them.
 */
public class EventManager {

	private static final Map<EventTypes, List<EventReceiver>> receivers = new EnumMap<>(EventTypes.class);

	/**
	 * Delivers every future event of the given type to the receiver.
	 */
	public static void subscribeByType(EventTypes type, EventReceiver receiver) {
		synchronized (receivers) {
			// Copy-on-write lists let send iterate without the lock while other threads subscribe.
			receivers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(receiver);
		}
	}

	/**
	 * Hands the event to every receiver of its type.
	 */
	public static void send(Event event) {
		List<EventReceiver> list;
		synchronized (receivers) {
			list = receivers.get(event.getType());
		}
		// A type nobody subscribed to is dropped.
		if (list != null) {
			for (EventReceiver r : list) {
				// Receivers run outside the lock, so one may subscribe during delivery; a receiver
				// added meanwhile is not called for this event.
				r.receiveEvent(event);
			}
		}
	}

	/**
	 * Stops delivering events and releases the subscriptions, at shutdown. A GUI started again in
	 * the same process subscribes anew.
	 */
	public static void finish() {
		synchronized (receivers) {
			// Receivers keep running only until this clears them; new subscriptions are accepted
			// afterwards.
			receivers.clear();
		}
	}
}
