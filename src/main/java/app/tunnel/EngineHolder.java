/*
 * Holds one PlatformStatus reference, and volatile makes a write visible to later reads on other
 * threads.
 */
package app.tunnel;

public final class EngineHolder {
    public volatile PlatformStatus engine;
}
