// Stand-in for Compose's Alignment: horizontal and vertical bias from -1 (start/top) to 1 (end/bottom).
package androidx.compose.ui

data class Alignment(val horizontalBias: Float, val verticalBias: Float)
