// Stand-in for a library handle whose delegate dispatches pending work (named app.dispatch3.DispatchHandle in the tree).
package app.dispatch3

class DispatchHandle(@JvmField val delegate: Delegate) {
    fun interface Delegate {
        fun dispatch()
    }
}
