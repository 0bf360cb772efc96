// Stand-in for kotlin.text.StringsKt.startsWith (obfuscated kotlin.text.t_2).
package kotlin.text;

public final class t_2 {
    private t_2() {}

    public static boolean p(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
