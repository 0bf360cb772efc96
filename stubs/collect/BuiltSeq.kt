// Stand-in for Guava's ImmutableList (named collect.BuiltSeq in the tree): a read-only list.
package collect

class BuiltSeq(private val items: List<Any?>) : List<Any?> by items
