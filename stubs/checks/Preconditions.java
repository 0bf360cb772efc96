// Stand-in for Guava's Preconditions index checks (named checks.Preconditions in the tree).
package checks;

/**
 * Messages follow Guava, but a negative size is not rejected with IllegalArgumentException as
 * Guava does; index checks simply fail.
 */
public final class Preconditions {
    private Preconditions() {}

    public static int checkElement(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index < 0
                    ? String.format("index (%s) must not be negative", index)
                    : String.format("index (%s) must be less than size (%s)", index, size));
        }
        return index;
    }

    public static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message = start < 0 || start > size ? describeIndex(start, size, "start index")
                    : end < 0 || end > size ? describeIndex(end, size, "end index")
                    : String.format("end index (%s) must not be less than start index (%s)", end, start);
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static String describeIndex(int index, int size, String desc) {
        if (index < 0) {
            return String.format("%s (%s) must not be negative", desc, index);
        }
        return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
}
