// Stand-in for Compose's InternalPointerEvent holder (obfuscated l9.i_2): kind a, the changes map d and the source event e.
package l9

open class i_2(@JvmField val a: Int, @JvmField val d: Any?, @JvmField val e: Any?)
