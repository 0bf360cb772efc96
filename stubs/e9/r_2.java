// Stand-in for DataTransport's TransportRuntime (obfuscated e9.r_2): a() = the initialized instance, d = its uploader.
package e9;

public final class r_2 {
    private static volatile r_2 instance;

    public final k9.g_2 d;

    public r_2(k9.g_2 uploader) {
        d = uploader;
    }

    public static void initialize(r_2 runtime) {
        instance = runtime;
    }

    public static r_2 a() {
        r_2 runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }
}
