// Stand-in for AndroidX emoji2's spannable wrapper (named emoji.EmojiSpannable in the tree): spans land on the wrapped text.
package emoji

import android.text.Spannable

class EmojiSpannable(private val text: Spannable) : Spannable by text {
    override fun toString(): String = text.toString()
}
