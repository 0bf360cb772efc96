// Stand-in for the libXray core (gomobile binding): keeps the JSON config it is given running until stopped.
package libXray;

public final class LibXray {
    /** The static field read to force class initialization. */
    public static final Object a = new Object();

    private static String runningConfig;

    /** Starts the core with a JSON config; returns an error text, empty on success. */
    public static synchronized String runXrayFromJSON(String configJson) {
        if (configJson == null || !configJson.trim().startsWith("{")) return "config is not a JSON object";
        if (runningConfig != null) return "xray is already running";
        runningConfig = configJson;
        return "";
    }

    public static synchronized String stopXray() {
        if (runningConfig == null) return "xray is not running";
        runningConfig = null;
        return "";
    }

    public static synchronized boolean getXrayState() {
        return runningConfig != null;
    }
}
