// Stand-in for Compose's ComposeView: the view an activity shows its composable content in. Nothing is drawn
// here: compose() runs the content once with the composer stand-in, as a frame would, and gives the node tree.
package androidx.compose.ui.platform

import android.content.Context

class ComposeView(context: Context) : AndroidComposeView(context) {
    private var content: Function2<Any?, Any?, Any?>? = null

    @Suppress("UNCHECKED_CAST")
    fun setContent(content: Function2<*, *, *>) {
        this.content = content as Function2<Any?, Any?, Any?>
    }

    /** Composes the content afresh and gives the root of the node tree it built. */
    fun compose(): v1.H_2 {
        val composer = K0.s_2()
        content?.invoke(composer, 0)
        return composer.root
    }
}
