// Stand-in for Compose's SemanticsNode: its id and its layout node as sort key.
package app.comparators

import layout.CompareKey

class SemanticsNode(@JvmField val id: Int, @JvmField val key: CompareKey)
