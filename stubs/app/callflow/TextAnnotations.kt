// Stand-ins for Compose text's annotated-string pieces (named app.callflow.* in the tree): AnnotationType (AudioEngine), ParagraphStyle, SpanStyle, Range, annotations, links, PlatformParagraphStyle.
package app.callflow

import app.fonts.FontStyleValue
import app.fonts.FontSynthesisValue
import app.fonts.FontWeightValue
import app.graphics.ShadowAttrs
import app.intl.LocaleSet
import app.style.Baseline
import app.style.Decoration
import app.style.GeometricTransform
import app.style.Indent
import app.style.LineHeight
import app.style.Motion

/** Compose's AnnotationType: what a saved range holds. */
enum class AudioEngine { Paragraph, Span, VerbatimTts, Url, Link, Clickable, String }

/** AnnotatedString.Range: an item over [start, end) under a tag. */
data class AnnotatedRange<T>(val tag: String, val start: Int, val end: Int, val item: T)

data class StringAnnotation(val value: String)

data class TtsAnnotation(val verbatim: String)

data class UrlAnnotation(val url: String)

/** TextLinkStyles: the span styles of a link by state. */
data class LinkStyles(val style: SpanAttrs?, val focusedStyle: SpanAttrs?, val hoveredStyle: SpanAttrs?, val pressedStyle: SpanAttrs?)

/** LinkAnnotation.Url */
data class LinkUrl(val url: String, val styles: LinkStyles?)

/** LinkAnnotation.Clickable */
data class ClickableLink(val tag: String, val styles: LinkStyles?)

/** PlatformParagraphStyle */
data class PlatformParagraph(val includeFontPadding: Boolean)

/** ParagraphStyle: alignment, direction, packed line height, and the optional parts. */
data class ParagraphAttrs(
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: Indent?,
    val platformStyle: PlatformParagraph?,
    val lineHeightStyle: LineHeight?,
    val lineBreak: Int,
    val hyphens: Int,
    val textMotion: Motion?,
)

/** SpanStyle; [defaults] has a bit set for each argument left at its default (null here). */
class SpanAttrs(
    @JvmField val color: Long,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: FontWeightValue?,
    @JvmField val fontStyle: FontStyleValue?,
    @JvmField val fontSynthesis: FontSynthesisValue?,
    @JvmField val fontFamily: Any?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: Baseline?,
    @JvmField val textGeometricTransform: GeometricTransform?,
    @JvmField val localeList: LocaleSet?,
    @JvmField val background: Long,
    @JvmField val textDecoration: Decoration?,
    @JvmField val shadow: ShadowAttrs?,
    @JvmField val defaults: Int,
)
