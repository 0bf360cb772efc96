// Stand-in for AndroidX collection's ScatterSet (named app.collection.PackedSet in the tree): elements and the metadata words that mark occupied slots (a byte below 0x80).
package app.collection

class PackedSet(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)
