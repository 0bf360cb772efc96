// Stand-in for Compose's FontFamily.Resolver (obfuscated K1.e_2): a resolves a request to a typeface result.
package K1

interface e_2 {
    fun a(request: r_2): androidx.compose.ui.text.font.TypefaceResult
}
