package filters

import com.landevan.pro.nexo.BannerHold

/**
 * Picks the banner holds to drop at [now] (elapsed realtime), given the shown notifications as
 * (tag, post time) pairs. Kind 2: a hold ends when its banner is shown or when it runs out.
 */
class BannerFilter(
    private val now: Long,
    private val shown: List<Pair<String?, Long>>,
    private val kind: Int,
) : (BannerHold) -> Boolean {
    override fun invoke(hold: BannerHold): Boolean = when (kind) {
        2 -> now >= hold.untilElapsedMs || shown.any { it.first == hold.tag && it.second >= hold.sinceWallMs }
        else -> false
    }
}
