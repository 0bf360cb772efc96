// Stand-in for the library constructor that DispatchFunction2's kinds 0-2 reference (named app.callbacks.AppCallbacks in the tree): keeps the two strings it is made from.
package app.callbacks

class AppCallbacks(val first: String, val second: String) {
    companion object {
        @JvmStatic
        fun create(first: String, second: String): AppCallbacks = AppCallbacks(first, second)
    }
}
