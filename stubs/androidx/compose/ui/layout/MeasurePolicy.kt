// Stand-in for Compose's MeasurePolicy: which layout (Box, Column, Row) and its arrangement/alignment.
package androidx.compose.ui.layout

data class MeasurePolicy(val layout: String, val arrangement: Any?, val alignment: Any?)
