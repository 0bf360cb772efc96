// Stand-in for a generated factory of the transport runtime (named app.delegate.MapDelegate in the tree): the three providers it is made from and its kind.
package app.delegate

class MapDelegate(val first: Any?, val second: Any?, val third: Any?, val kind: Int)
