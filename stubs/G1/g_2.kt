// Stand-in for Compose's ParagraphStyle (obfuscated G1.g_2, named app.callflow.ParagraphAttrs in the tree): alignment, direction, packed line height and the optional parts.
package G1

data class g_2(
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: R1.q_2?,
    val platformStyle: app.callflow.PlatformParagraph?,
    val lineHeightStyle: app.style.LineHeight?,
    val lineBreak: Int,
    val hyphens: Int,
    val textMotion: app.style.Motion?,
)
