// Stand-in for a library's table slot (named slots.Slot in the tree): a key and its value.
package slots

class Slot {
    @JvmField var key: Any? = null
    @JvmField var value: Any? = null
}
