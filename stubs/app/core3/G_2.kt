// Stand-in for AndroidX appcompat's ToolbarActionBar under its obfuscated name app.core3.G_2 (b = the window callback); a subtype of app.core3.ToolbarActionBar.
package app.core3

import android.view.Window
import androidx.appcompat.widget.ToolbarWidgetWrapper

class G_2(decorToolbar: ToolbarWidgetWrapper, windowCallback: Window.Callback) : ToolbarActionBar(decorToolbar, windowCallback) {
    val b: Window.Callback get() = windowCallback
}
