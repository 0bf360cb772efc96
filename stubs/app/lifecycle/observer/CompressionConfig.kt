// Stand-in for AndroidX core's MenuProvider (named app.lifecycle.observer.CompressionConfig in the tree).
package app.lifecycle.observer

import android.view.MenuItem

interface CompressionConfig {
    /** onMenuItemSelected: true when this provider handled the item. */
    fun onMenuItemSelected(item: MenuItem): Boolean = false
}
