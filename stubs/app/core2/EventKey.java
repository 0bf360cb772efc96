// Stand-in for ML Kit's logged event type (named app.core2.EventKey): the name an event is throttled under.
package app.core2;

public final class EventKey {
    public static final EventKey SCANNER_AUTO_ZOOM_AUTO_RESET = new EventKey("SCANNER_AUTO_ZOOM_AUTO_RESET");

    public final String name;

    public EventKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventKey && ((EventKey) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
