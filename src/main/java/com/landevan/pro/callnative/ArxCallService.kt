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
import app.call2.CallNativeHelper
import app.calls.notify.CallState
import app.calls.notify.NotificationChannelType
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

        /** Ringing posts on the ring channel; a call in progress or ending on the ongoing one. */
        fun channelFor(state: CallState): NotificationChannelType =
            if (state == CallState.RING) NotificationChannelType.RING else NotificationChannelType.ONGOING

        /** The service holds the phone-call type, the one its manifest entry declares. */
        fun foregroundTypes(): Int =
            if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL else 0

        fun notificationFor(context: Context, state: CallState, callId: String): Notification {
            val strings = app.call.CallHandler.ringStrings(context)
            val title = strings.getString(
                when (state) {
                    CallState.RING -> "incoming_audio"
                    CallState.OUTGOING -> "calling"
                    CallState.ENDING -> "ending_call"
                    else -> "ongoing_call"
                }
            )
            val builder = Y1.m_2(context, channelFor(state).id)
            builder.K.icon = android.R.drawable.sym_call_incoming
            builder.e = Y1.m_2.c(title)
            builder.x = Notification.CATEGORY_CALL
            builder.e(2, true)
            builder.g = CallNativeHelper.ringActivityPendingIntent(CallIds.hashCallId(callId), context, callId, null)
            return builder.b()
        }
    }
}
