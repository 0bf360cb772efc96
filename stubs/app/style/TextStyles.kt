// Stand-ins for Compose text's style values (named app.style.* in the tree): TextAlign, TextDirection, LineHeightStyle and its parts, LineBreak, Hyphens, TextMotion; BaselineShift, TextDecoration, TextGeometricTransform and TextIndent alias their obfuscated stand-ins (R1.*).
package app.style

typealias Baseline = R1.a_2

typealias Decoration = R1.l_2

typealias GeometricTransform = R1.p_2

typealias Indent = R1.q_2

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
