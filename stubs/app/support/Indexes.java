// Stand-in for Guava's Preconditions.checkElementIndex (named app.support.Indexes in the tree).
package app.support;

public final class Indexes {
    private Indexes() {}

    public static int checkElementIndex(int index, int size) {
        return checks.Preconditions.checkElement(index, size);
    }
}
