// Stand-in for Guava's Preconditions under the tree's app.call name (a subtype of app.core2.Checks, since Java code names it).
package app.call;

public final class Preconditions extends app.core2.Checks {
    private Preconditions() {}
}
