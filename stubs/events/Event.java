// Stand-in for Firebase's events Event (named events.Event): a payload of a type.
package events;

public class Event {
    public final Class<?> type;
    public final Object payload;

    public Event(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
