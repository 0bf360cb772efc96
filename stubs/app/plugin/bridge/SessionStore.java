// Stand-in for the analytics per-session store (named app.plugin.bridge.SessionStore): cleared when a session expires.
package app.plugin.bridge;

import java.util.HashMap;
import java.util.Map;

public final class SessionStore {
    public final Map<String, Object> values = new HashMap<>();

    public synchronized void reset() {
        values.clear();
    }
}
