// Stand-in for the compiler-outlined toString helper called under the name text.TextAppender.
package text;

public final class TextAppender {
    private TextAppender() {}

    public static void appendLong(StringBuilder builder, String before, long value, String after) {
        builder.append(before).append(value).append(after);
    }
}
