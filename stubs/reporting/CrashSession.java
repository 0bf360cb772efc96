// Stand-in for Crashlytics' session metadata owner (named reporting.CrashSession): the metadata writer and the user id reference.
package reporting;

import crashdata.SessionMetadata;
import java.util.concurrent.atomic.AtomicMarkableReference;

public class CrashSession {
    public final SessionMetadata metadata;
    public final AtomicMarkableReference<String> userIdRef = new AtomicMarkableReference<>(null, false);

    public CrashSession(SessionMetadata metadata) {
        this.metadata = metadata;
    }
}
