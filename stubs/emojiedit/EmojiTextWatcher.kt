// Stand-in for AndroidX emoji2's EmojiTextWatcher (named emojiedit.EmojiTextWatcher in the tree); without an emoji font nothing is replaced.
package emojiedit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EmojiTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
