// Stand-in for Glide's trace helper (obfuscated app.support.b3_2): f = the section name, cut to the 127 characters a trace allows.
package app.support;

public final class b3_2 {
    private b3_2() {}

    public static String f(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
