// Stand-in for New Relic's URLConnectionInstrumentation: hands back the connection it wraps.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {
    private URLConnectionInstrumentation() {}

    public static URLConnection openConnection(URLConnection connection) { return connection; }
}
