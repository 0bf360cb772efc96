// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package app.hashing.
package app.hashing;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
