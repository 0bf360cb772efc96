// Stand-in for Play services' LibraryVersion (named app.call.SessionIds): a library's version from its bundled
// properties resource, "UNKNOWN" when it has none.
package app.call;

import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionIds {
    public static final SessionIds instance = new SessionIds();
    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    public String sessionIdFor(String library) {
        String cached = versions.get(library);
        if (cached != null) return cached;
        String version = "UNKNOWN";
        try (InputStream in = SessionIds.class.getResourceAsStream("/" + library + ".properties")) {
            if (in != null) {
                Properties properties = new Properties();
                properties.load(in);
                version = properties.getProperty("version", "UNKNOWN");
            }
        } catch (java.io.IOException ignored) {
            // An unreadable resource counts as no version.
        }
        versions.put(library, version);
        return version;
    }
}
