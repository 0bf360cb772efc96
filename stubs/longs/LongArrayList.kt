// Stand-in for protobuf's LongArrayList (named longs.LongArrayList in the tree): a growable long array and its size.
package longs

class LongArrayList(capacity: Int) {
    @JvmField var content: LongArray = LongArray(capacity)
    @JvmField var size: Int = 0
}
