// Stand-in for AndroidX collection's MutableIntSet storage (named intset.IntSetBuffer in the tree): elements and their control bytes (below 0x80 = occupied, 0x80 = empty), eight per long, one long past the last group.
package intset

class IntSetBuffer(ids: Collection<Int> = emptyList()) {
    @JvmField val elements: IntArray
    @JvmField val metadata: LongArray

    init {
        val groups = maxOf(1, (ids.size + 8) / 8)
        elements = IntArray(groups * 8)
        metadata = LongArray(groups + 1) { -0x7f7f7f7f7f7f7f80L }
        ids.forEachIndexed { slot, id ->
            elements[slot] = id
            metadata[slot shr 3] = metadata[slot shr 3] and (0xffL shl ((slot and 7) shl 3)).inv()
        }
    }
}
