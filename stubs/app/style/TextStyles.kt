// Stand-ins for Compose text's style values (named app.style.* in the tree): TextAlign, TextDirection, LineHeightStyle and its parts, LineBreak, Hyphens, TextMotion, TextIndent, BaselineShift, TextDecoration, TextGeometricTransform.
package app.style

data class TextAlignment(val value: Int)

data class TextDir(val value: Int)

/** LineHeightStyle.Alignment: the top ratio. */
data class LineAlignment(val value: Float)

/** LineHeightStyle.Trim */
data class LineTrim(val value: Int)

/** LineHeightStyle.Mode */
data class LineMode(val value: Int)

/** LineHeightStyle */
data class LineHeight(val alignment: Float, val trim: Int)

/** LineBreak, packed strategy/strictness/word-break. */
data class LineBreaking(val value: Int)

data class Hyphenation(val value: Int)

/** TextMotion.Linearity */
data class Linearity(val value: Int)

/** TextMotion */
data class Motion(val linearity: Int, val subpixelTextPositioning: Boolean)

/** TextIndent: packed first-line and rest-line units. */
data class Indent(val firstLine: Long, val restLine: Long)

/** BaselineShift */
data class Baseline(val multiplier: Float)

/** TextDecoration: bit mask (1 underline, 2 line-through). */
data class Decoration(val mask: Int)

/** TextGeometricTransform */
data class GeometricTransform(val scaleX: Float, val skewX: Float)
