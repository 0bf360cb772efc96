// Stand-in for DataTransport's DefaultScheduler (named scheduling.EventScheduler): the backends by name, and the guard (an EventStore) events are stored under.
package scheduling;

import backends.ReportBackend;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime.DefaultScheduler");

    public final BackendRegistry backendRegistry;
    public final Object guard;

    public EventScheduler(BackendRegistry backendRegistry, Object guard) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }

    public static final class BackendRegistry {
        private final Map<String, ReportBackend> backends = new ConcurrentHashMap<>();

        public BackendRegistry(Map<String, ReportBackend> backends) {
            this.backends.putAll(backends);
        }

        public ReportBackend find(String name) {
            return backends.get(name);
        }
    }
}
