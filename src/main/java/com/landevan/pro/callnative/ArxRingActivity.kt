package com.landevan.pro.callnative

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import app.call2.CallAlerts2
import app.call2.CallController
import app.call2.loadRingBitmap
import app.calls.notify.RingRecord
import app.calls.notify.RingScreenModel
import app.callbacks.SwitchedCallback
import app.callflow.LambdaDispatcher
import app.dispatch.DispatchFunction1
import app.dispatch2.DispatchingFunction0
import caller.cache.NotificationText
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The ring screen: shown over the lock screen, it answers or declines the ringing call. */
class ArxRingActivity : Activity() {
    var callId: String? = null
    var answered = false
    var avatarName: String? = null

    /** The caller's avatar; the screen reads it as callerImage. */
    val avatarImage = K0.e0_2(null)
    val callerImage: K0.e0_2 get() = avatarImage
    val callModel = K0.e0_2(null)

    private val scope = MainScope()
    private var watcher: DispatchFunction1? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CallAlerts2.setShowOverLock(this, true)
        // The screen's content: the caller and the decline and answer buttons (LambdaDispatcher kind 4).
        setContentView(ComposeView(this).apply { setContent(LambdaDispatcher(this@ArxRingActivity, 4)) })
        bind(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        bind(intent)
    }

    private fun bind(intent: Intent?) {
        val id = intent?.getStringExtra("callId")
        if (id == null) {
            finish(); return
        }
        if (id != callId) answered = false
        unwatch()
        callId = id
        // The screen shows the call's ring record, or closes when the call no longer rings, now
        // and (through the main thread) each time the record changes.
        val observer = SwitchedCallback(9, this, id)
        val current = synchronized(CallController) {
            CallController.callStore.watchers[id] = DispatchFunction1(observer, 15).also { watcher = it }
            CallController.callStore.find(id)
        }
        observer.invoke(current)
        if (intent.action == ACTION_ANSWER) answer()
    }

    /** Shows the ringing call's caller, labels and avatar. */
    internal fun showRecord(record: RingRecord) {
        val strings = app.call.CallHandler.ringStrings(this)
        val name = record.verifiedName ?: record.caller?.name?.takeIf { it.isNotBlank() } ?: strings.getString("unknown_caller")
        val avatarPath = record.caller?.avatarPath
        callModel.value = RingScreenModel(
            name,
            strings.getString(if (record.isVideo) "incoming_video" else "incoming_audio"),
            true,
            avatarPath,
            initialsOf(name),
            strings.getString("answer"),
            strings.getString("decline"),
        )
        if (avatarName != name) {
            avatarName = name
            scope.launch { loadRingBitmap(name, record.callerRegistrationId.hashCode()) }
        }
    }

    fun answer() {
        DispatchingFunction0(0, this, ArxRingActivity::class.java, "answer", "answer()V", 0, 1).invoke()
    }

    fun decline() {
        DispatchingFunction0(0, this, ArxRingActivity::class.java, "decline", "decline()V", 0, 2).invoke()
    }

    /** Drops this screen's watcher of its call, unless another screen has taken its place. */
    private fun unwatch() {
        val id = callId ?: return
        val own = watcher ?: return
        synchronized(CallController) { CallController.callStore.watchers.remove(id, own) }
    }

    override fun onDestroy() {
        unwatch()
        scope.cancel()
        CallAlerts2.releaseActivity()
        super.onDestroy()
    }

    companion object {
        const val ACTION_ANSWER = "com.landevan.pro.callnative.RING_ANSWER"

        /** Up to two initials, from the first letters of the first and last words. */
        fun initialsOf(name: String): String {
            val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            if (words.isEmpty()) return ""
            val first = words.first().first().uppercaseChar()
            return if (words.size == 1) "$first" else "$first${words.last().first().uppercaseChar()}"
        }
    }
}
