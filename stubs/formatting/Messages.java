// Stand-in for Guava's Strings.lenientFormat (named formatting.Messages): fills each %s with the next argument.
package formatting;

public final class Messages {
    private Messages() {}

    public static String format(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        int start = 0;
        int at;
        while (i < args.length && (at = template.indexOf("%s", start)) >= 0) {
            out.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(template.substring(start));
        return out.toString();
    }
}
