package display

/** One display mode: its id, physical size and refresh rate. */
data class DisplayModeInfo(
    val modeId: Int,
    val width: Int,
    val height: Int,
    val refreshRateHz: Float,
)
