// Stand-in for Media3's immediate wake/wifi lock update task (obfuscated c_2); tag 1 wake lock, tag 2 wifi lock.
package com.newrelic.agent.android.instrumentation.androidx.navigation

import app.media.ThrottledStateTask

class c_2(
    @Suppress("UNUSED_PARAMETER") tag: Int,
    private val config: Any,
    private val enabled: Boolean,
    private val active: Boolean,
) : Runnable {
    override fun run() = ThrottledStateTask.apply(config, enabled && active)
}
