// Stand-in for Guava's ImmutableList and its Builder (named collect.ImmutableSeq in the tree): a read-only list built by adding.
package collect

object ImmutableSeq {
    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private val items = ArrayList<Any?>()

        fun add(item: Any?): Builder {
            items.add(item)
            return this
        }

        fun build(): BuiltSeq = BuiltSeq(ArrayList(items))
    }
}
