package com.landevan.pro.nexo

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import app.dispatch3.DispatchRunnable

/**
 * Keeps the process up while a message push's banner is pending: each start adds a hold for the
 * banner's tag; the check (every 250 ms) drops holds whose banner is shown or whose time ran out,
 * and stops the service when none remain.
 */
class NexoPushHoldService : Service() {
    val bannerTracker = BannerTracker()
    val handler = Handler(Looper.getMainLooper())
    val checkRunnable: Runnable = DispatchRunnable(this, 20)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val holdMs = intent?.getLongExtra(EXTRA_HOLD_MS, DEFAULT_HOLD_MS) ?: DEFAULT_HOLD_MS
        bannerTracker.holds.add(
            BannerHold(intent?.getStringExtra(EXTRA_TAG), System.currentTimeMillis(), SystemClock.elapsedRealtime() + holdMs)
        )
        handler.removeCallbacks(checkRunnable)
        handler.post(checkRunnable)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(checkRunnable)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TAG = "tag"
        const val EXTRA_HOLD_MS = "holdMs"
        const val DEFAULT_HOLD_MS = 10_000L
    }
}
