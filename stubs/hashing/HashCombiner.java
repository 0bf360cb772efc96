// Stand-in for the compiler-outlined data-class hashCode helper called under the name hashing.HashCombiner.
package hashing;

public final class HashCombiner {
    private HashCombiner() {}

    public static int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
