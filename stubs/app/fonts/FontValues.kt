// Stand-ins for Compose text's font values (named app.fonts.* in the tree): FontWeight, FontStyle, FontSynthesis.
package app.fonts

data class FontWeightValue(val weight: Int)

data class FontStyleValue(val value: Int)

data class FontSynthesisValue(val value: Int)
