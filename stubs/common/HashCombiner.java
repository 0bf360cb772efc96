// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package common.
package common;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
