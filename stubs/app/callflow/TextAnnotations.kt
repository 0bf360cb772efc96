// Stand-ins for Compose text's annotated-string pieces (named app.callflow.* in the tree): AnnotationType (AudioEngine), annotations and PlatformParagraphStyle; the pieces with obfuscated stand-ins (G1.*) alias them.
package app.callflow

/** Compose's AnnotationType: what a saved range holds. */
enum class AudioEngine { Paragraph, Span, VerbatimTts, Url, Link, Clickable, String }

typealias AnnotatedRange = G1.t_2

typealias ParagraphAttrs = G1.g_2

typealias SpanAttrs = G1.H_2

typealias LinkStyles = G1.N_2

typealias LinkUrl = G1.n_2

typealias ClickableLink = G1.w_2

data class StringAnnotation(val value: String)

/** VerbatimTtsAnnotation */
data class TtsAnnotation(val verbatim: String)

data class UrlAnnotation(val url: String)

/** PlatformParagraphStyle */
data class PlatformParagraph(val includeFontPadding: Boolean)
