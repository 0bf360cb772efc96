// Stand-in for a joinToString transform lambda (named app.text.TextTransform); kind 15 turns each entry into one SQL placeholder "?".
package app.text

class TextTransform(private val kind: Int) : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence = if (kind == 15) "?" else value
}
