// Stand-in for AndroidX appcompat's ToolbarActionBar (named app.core3.ToolbarActionBar in the tree): an action bar drawn by a Toolbar, reporting to the window callback.
package app.core3

import android.view.Window
import androidx.appcompat.widget.ToolbarWidgetWrapper

open class ToolbarActionBar(
    @JvmField val decorToolbar: ToolbarWidgetWrapper,
    @JvmField val windowCallback: Window.Callback,
)
