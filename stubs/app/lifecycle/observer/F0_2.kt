// Stand-in for AndroidX core's WindowInsetsCompat (obfuscated app.lifecycle.observer.F0_2): wraps the framework insets.
package app.lifecycle.observer

import android.view.WindowInsets

class F0_2(@JvmField val insets: WindowInsets?)
