// Stand-in alias of support.HashCombiner (the compiler's data-class helpers) under package n1.
package n1;

public class HashCombiner extends support.HashCombiner {
    protected HashCombiner() {}
}
