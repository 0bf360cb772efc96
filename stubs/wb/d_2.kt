// Stand-in for Gson's Gson instance (obfuscated wb.d_2): its writer settings d (serializeNulls), e (htmlSafe), i (prettyPrinting), v (lenient).
package wb

open class d_2(@JvmField val d: Boolean, @JvmField val e: Boolean, @JvmField val i: Boolean, @JvmField val v: Boolean)
