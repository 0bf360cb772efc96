// Stand-in for Guava's ImmutableList.Builder (named collect.ArrayValueCollection in the tree): collects items, build() gives a read-only copy.
package collect

class ArrayValueCollection<T> {
    private val items = ArrayList<T>()

    fun add(item: T): ArrayValueCollection<T> = apply { items.add(item) }

    fun addAll(more: Iterable<T>): ArrayValueCollection<T> = apply { items.addAll(more) }

    fun build(): List<T> = java.util.Collections.unmodifiableList(ArrayList(items))
}
