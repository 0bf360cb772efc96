// Stand-in for a Compose text range holder (named app.text.TextRange / NonEmptyTextRange in the tree): bounds are start and end; the non-empty form covers at least one character.
package app.text

class RangeBounds(@JvmField val start: Int, @JvmField val end: Int) {
    val isNonEmpty: Boolean get() = end > start
}

open class TextRange(@JvmField val bounds: RangeBounds)

class NonEmptyTextRange(@JvmField val source: TextRange) :
    TextRange(RangeBounds(source.bounds.start, maxOf(source.bounds.end, source.bounds.start + 1)))
