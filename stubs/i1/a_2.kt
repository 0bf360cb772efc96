// Stand-in for Compose's Painter (obfuscated i1.a_2): what an Image node draws.
package i1

open class a_2(@JvmField val source: Any?)
