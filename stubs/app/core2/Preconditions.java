// Stand-in for Guava's/Media3's Preconditions (named app.core2.Preconditions in the tree): a subtype of app.core2.Checks, which holds the checks.
package app.core2;

public final class Preconditions extends Checks {
    private Preconditions() {}
}
