// Stand-in for Compose's layout node as a sort key: nodes order by their place order.
package layout

class CompareKey(@JvmField val placeOrder: Int) {
    companion object {
        @JvmField val COMPARATOR: Comparator<CompareKey> = compareBy { it.placeOrder }
    }
}
