// Stand-ins for Compose text's font values (named app.fonts.* in the tree): FontStyle and FontSynthesis; FontWeight aliases its obfuscated stand-in K1.k_2.
package app.fonts

typealias FontWeightValue = K1.k_2

data class FontStyleValue(val value: Int)

data class FontSynthesisValue(val value: Int)
