// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package hashing.
package hashing;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
