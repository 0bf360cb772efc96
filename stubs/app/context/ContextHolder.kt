// Stand-in for a generated factory of the transport runtime (named app.context.ContextHolder in the tree): kind and the two providers it is made from; latestValue is the slot its other role keeps.
package app.context

class ContextHolder(val kind: Int, val first: Any?, val second: Any?) {
    @JvmField
    var latestValue: Any? = null
}
