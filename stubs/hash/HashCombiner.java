// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package hash.
package hash;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
