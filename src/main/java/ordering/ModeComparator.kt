package ordering

import display.DisplayModeInfo

/** Orders by [order]; on a tie the current mode ranks above the others, so it is kept. */
class ModeComparator(
    val order: Comparator<DisplayModeInfo>,
    val current: DisplayModeInfo,
) : Comparator<DisplayModeInfo> {
    override fun compare(a: DisplayModeInfo, b: DisplayModeInfo): Int {
        val byOrder = order.compare(a, b)
        if (byOrder != 0) return byOrder
        return (a.modeId == current.modeId).compareTo(b.modeId == current.modeId)
    }
}
