// Stand-in for Compose's PaddingValues / insets (obfuscated androidx.compose.foundation.layout.I_2): the four edges in dp.
package androidx.compose.foundation.layout

class I_2(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)
