// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package util.
package util;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
