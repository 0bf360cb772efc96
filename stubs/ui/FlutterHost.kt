// Stand-in for the library owner AuthCancelListener's other kinds cancel (named ui.FlutterHost in the tree; not app.call2.FlutterHost, the application marker).
package ui

interface FlutterHost {
    fun cancel()
}
