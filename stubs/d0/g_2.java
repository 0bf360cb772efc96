// Stand-in for a library singleton (obfuscated d0.g_2; b = its one instance) that a dispatcher kind returns.
package d0;

public final class g_2 {
    public static final g_2 b = new g_2();

    private g_2() {}
}
