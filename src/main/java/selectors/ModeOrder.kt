package selectors

import display.DisplayModeInfo

/** Orders display modes; kind 9 by refresh rate, lowest first. */
class ModeOrder(val kind: Int) : Comparator<DisplayModeInfo> {
    override fun compare(a: DisplayModeInfo, b: DisplayModeInfo): Int =
        when (kind) {
            9 -> a.refreshRateHz.compareTo(b.refreshRateHz)
            else -> throw UnsupportedOperationException("ModeOrder kind $kind")
        }
}
