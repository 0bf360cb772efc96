package com.landevan.pro.nexo

/** One pending banner: its notification tag, when the push came (wall clock) and until when to wait. */
data class BannerHold(val tag: String?, val sinceWallMs: Long, val untilElapsedMs: Long)

/** The holds a push-hold service keeps. */
class BannerTracker {
    val holds: MutableList<BannerHold> = ArrayList()
}
