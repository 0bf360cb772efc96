// Stand-in for Firebase's events EventHandler (named events.EventConsumer).
package events;

public interface EventConsumer {
    void consume(Event event);
}
