package com.android.billingclient.api

import app.bridge.AdapterHolder
import app.vpn.NativeInvoker
import app.vpn.WgStats

/**
 * The live WireGuard tunnel (the tunnel handle role): the engine handle [a] and the natives
 * adapter [c] that turned it on. Released once; stats come from the engine's UAPI "get" text.
 */
class e_2() {
    /** The lock role, made with its kind (DirtyRectTracker's e_2(2)). */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this()

    @JvmField var a: Int = -1
    @JvmField var c: Any? = null
    /** Flag slot of the session-replay scan state role (ComposeViewScanner). */
    @JvmField var b: Boolean = false
    private var released = false

    private fun natives(): NativeInvoker = (c as AdapterHolder).target as NativeInvoker

    fun release() {
        synchronized(this) {
            if (released) return
            released = true
        }
        natives().call("wgTurnOff", a)
    }

    fun close() = release()

    /** The first peer's byte counts and handshake, or null when the tunnel is gone or reports no peer. */
    fun stats(): WgStats? {
        if (synchronized(this) { released }) return null
        val text = natives().call("wgGetConfig", a) as? String ?: return null
        var rx = 0L
        var tx = 0L
        var handshake = 0L
        var peer = false
        for (line in text.lines()) {
            val key = line.substringBefore('=')
            val value = line.substringAfter('=', "")
            when (key) {
                "public_key" -> if (peer) break else peer = true
                "rx_bytes" -> rx = value.toLongOrNull() ?: 0L
                "tx_bytes" -> tx = value.toLongOrNull() ?: 0L
                "last_handshake_time_sec" -> handshake = value.toLongOrNull() ?: 0L
            }
        }
        return if (peer) WgStats(rx, tx, handshake) else null
    }
}
