// Stand-in for Compose's PointerInputChange (named app.pointer.PointerChange in the tree): positions are packed offsets (x float bits high, y low).
package app.pointer

class PointerChange(@JvmField val position: Long, @JvmField val previousPosition: Long)
