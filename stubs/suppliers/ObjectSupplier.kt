// Stand-in for a library's Supplier (named suppliers.ObjectSupplier in the tree).
package suppliers

interface ObjectSupplier {
    fun get(): Any
}
