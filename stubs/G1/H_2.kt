// Stand-in for Compose's SpanStyle (obfuscated G1.H_2, named app.callflow.SpanAttrs in the tree); defaults has a bit set for each argument left at its default.
package G1

class H_2(
    @JvmField val color: Long,
    @JvmField val fontSize: Long,
    @JvmField val fontWeight: K1.k_2?,
    @JvmField val fontStyle: app.fonts.FontStyleValue?,
    @JvmField val fontSynthesis: app.fonts.FontSynthesisValue?,
    @JvmField val fontFamily: Any?,
    @JvmField val fontFeatureSettings: String?,
    @JvmField val letterSpacing: Long,
    @JvmField val baselineShift: R1.a_2?,
    @JvmField val textGeometricTransform: R1.p_2?,
    @JvmField val localeList: N1.b_2?,
    @JvmField val background: Long,
    @JvmField val textDecoration: R1.l_2?,
    @JvmField val shadow: d1.K_2?,
    @JvmField val defaults: Int,
)
