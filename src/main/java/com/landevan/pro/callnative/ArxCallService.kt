package com.landevan.pro.callnative

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.call2.CallAlerts2
import app.call2.CallController
import app.call2.CallNativeHelper
import app.call2.CallPolicy
import app.call2.CallPresentation
import app.calls.notify.CallState
import app.calls.notify.RingNotificationPlan
import app.calls.notify.RingSound
import app.support.NotificationStates
import app.support.CallIds

/**
 * The call's foreground service. Each action (…callnative.service.RING, ANSWERED, OUTGOING, VIDEO,
 * ENDING, END) carries the callId, video and capture extras; the notification and the foreground
 * types follow the call's state.
 */
class ArxCallService : Service() {
    var callId: String? = null
        private set
    var state: CallState? = null
        private set
    var video = false
        private set
    var capture = false
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        val state = stateOf(action)
        val callId = intent?.getStringExtra("callId")
        if (state == null || callId == null) {
            // A start without a known action or call still has to leave the foreground promise.
            if (this.callId == null) stopSelf(startId)
            return START_NOT_STICKY
        }
        handleAction(state, callId, intent.getBooleanExtra("video", false), intent.getBooleanExtra("capture", false))
        return START_NOT_STICKY
    }

    /** Moves the service to [state] for [callId]; END of another call than the current one is ignored. */
    fun handleAction(state: CallState, callId: String, isVideo: Boolean, isSharing: Boolean) {
        if (state == CallState.END) {
            if (this.callId == null || this.callId == callId) stop()
            return
        }
        this.callId = callId
        this.state = state
        video = isVideo
        capture = isSharing
        val notification = notificationFor(this, state, callId)
        // The ring's own sound and vibration, as the ringer and do-not-disturb allow, play while it rings.
        val rings = state == CallState.RING && ringPlan(this, callId)?.moduleRingtone == true
        CallAlerts2.applySound(this, if (rings) CallAlerts2.getSoundSettings(this) else RingSound(false, false, false, false))
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(CallIds.hashCallId(callId), notification, foregroundTypes())
        } else {
            startForeground(CallIds.hashCallId(callId), notification)
        }
    }

    /** The same move, as the audio player side names it. */
    fun changeState(state: CallState, callId: String, isVideo: Boolean, isSharing: Boolean) =
        handleAction(state, callId, isVideo, isSharing)

    /**
     * A deferred update: a backstop only acts on the call this service still carries, and an
     * update that checks the intent extras keeps the video and capture flags of the current call.
     */
    fun updateCallState(state: CallState, callId: String, isBackstop: Boolean, checkIntentExtras: Boolean) {
        if (isBackstop && this.callId != callId) return
        handleAction(state, callId, checkIntentExtras && video, checkIntentExtras && capture)
    }

    private fun stop() {
        CallAlerts2.applySound(this, RingSound(false, false, false, false))
        stopForeground(STOP_FOREGROUND_REMOVE)
        callId = null
        state = null
        video = false
        capture = false
        stopSelf()
    }

    companion object {
        const val ACTION_PREFIX = "com.landevan.pro.callnative.service."

        @JvmField
        @Volatile
        var instance: ArxCallService? = null

        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        fun stateOf(action: String?): CallState? {
            if (action == null || !action.startsWith(ACTION_PREFIX)) return null
            val name = action.removePrefix(ACTION_PREFIX)
            return CallState.values().firstOrNull { it.name == name }
        }

        /** The service holds the phone-call type, the one its manifest entry declares. */
        fun foregroundTypes(): Int =
            if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL else 0

        /** The ring's notification plan: its presentation mode and the caller's name and call kind. */
        internal fun ringPlan(context: Context, callId: String): RingNotificationPlan? {
            val record = synchronized(CallController) { CallController.callStore.find(callId) } ?: return null
            val strings = app.call.CallHandler.ringStrings(context)
            val name = record.verifiedName ?: record.caller?.name?.takeIf { it.isNotBlank() } ?: strings.getString("unknown_caller")
            val presentation = CallPresentation(
                name, strings.getString(if (record.isVideo) "incoming_video" else "incoming_audio"), true, null, 2131230805, null, false,
            )
            return NotificationStates.buildNotificationState(record.surface, false, presentation)
        }

        /**
         * The call helper's notification for [state]: the incoming one (on its plan's channel, with
         * answer, decline and removal intents) while ringing, the ongoing one while the call is placed
         * or runs, the ending one while it ends.
         */
        fun notificationFor(context: Context, state: CallState, callId: String): Notification {
            val strings = app.call.CallHandler.ringStrings(context)
            val record = synchronized(CallController) { CallController.callStore.find(callId) }
            val plan = if (state == CallState.RING) ringPlan(context, callId) else null
            return when {
                record != null && plan != null -> {
                    val audible = plan.moduleRingtone && CallAlerts2.getSoundSettings(context).sound
                    CallNativeHelper.buildIncomingNotification(context, record, plan, CallPolicy, strings, record.postedAtUptimeMs, audible)
                }
                state == CallState.ENDING -> CallNativeHelper.createEndingNotification(context, record, callId, strings, CallPolicy)
                else -> CallNativeHelper.buildOngoingNotification(
                    context, record,
                    strings.getString(
                        when (state) {
                            CallState.RING -> "incoming_audio"
                            CallState.OUTGOING -> "calling"
                            else -> "ongoing_call"
                        },
                    ),
                    CallPolicy, callId,
                )
            }
        }
    }
}
