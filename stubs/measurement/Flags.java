// Stand-in for the measurement SDK's flags: each holds its default, there being no server to change it.
package measurement;

public final class Flags {
    private Flags() {}

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object get(Object unused) {
            return value;
        }
    }

    public static final Flag healthMonitorWindow = new Flag(86400000L);
    public static final Flag triggerUriFetching = new Flag(false);
    public static final Flag uploadDelay = new Flag(3600000L);
    public static final Flag bootDelaySeconds = new Flag(60);
}
