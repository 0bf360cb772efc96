// Stand-in for Compose's TypefaceResult: d = the resolved typeface.
package androidx.compose.ui.text.font

class TypefaceResult(@JvmField val d: Any?)
