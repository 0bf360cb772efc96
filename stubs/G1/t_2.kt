// Stand-in for Compose's AnnotatedString.Range (obfuscated G1.t_2, named app.callflow.AnnotatedRange in the tree): item a from b (inclusive) to c (exclusive) under tag d.
package G1

data class t_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: String = "") {
    /** The tree's argument order: tag, start, end, item. */
    constructor(tag: String, start: Int, end: Int, item: Any?) : this(item, start, end, tag)
}
