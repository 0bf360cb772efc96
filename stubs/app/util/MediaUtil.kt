// Stand-in for Media3's Util.binarySearchFloor (named app.util.MediaUtil in the tree).
package app.util

object MediaUtil {
    /** Index of the last element < value, or of the first one equal to it when inclusive; -1 when there is none. */
    @JvmStatic
    fun binarySearchFloor(array: LongArray, value: Long, inclusive: Boolean): Int {
        var index = java.util.Arrays.binarySearch(array, value)
        if (index < 0) {
            index = -(index + 2)
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) index++
        }
        return index
    }
}
