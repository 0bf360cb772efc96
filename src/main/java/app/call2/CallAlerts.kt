/*
 * Decides how an incoming call should alert the user and then plays it: getSoundSettings reads the
 * ringer mode, the do-not-disturb filter and the vibrate setting into a RingSound, and applySound
 * turns that into a looping ringtone and a vibration. The object also keeps the Activity that is
 * currently shown over the lock screen, so releaseActivity can undo what setShowOverLock set. The
 * player, vibrator and activity fields are shared state that these methods replace or clear. The
 * top-level extensions copy native call records into message objects, mapping each enum by its
 * ordinal to a raw value.
 */
package app.call2

import Y1.M_2
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import app.call3.NativeInput
import app.call3.NativeInputKind
import app.call3.NativeParticipant
import app.galvetra.LaunchStateCell
import app.galvetra.LaunchStateFields
import app.callreason.DispatchReason
import app.calls.notify.CallPhase
import app.calls.notify.InterruptionFilter
import app.calls.notify.NotificationChannelType
import app.calls.notify.RingSound
import app.calls.notify.RingerMode
import app.camera.TargetTask
import app.compat.NotificationPolicyCompat
import app.contact.FaultMatcher
import app.diagnostics.NativeDiagnostics
import app.dispatch.TaskDispatcher
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.lang.ref.WeakReference

internal object CallAlerts2 {

  /**
   * The waveform starts at once, vibrates for 1000 ms and then pauses for 1000 ms.
   */
  val vibratePattern = longArrayOf(0, 1000, 1000)
  var pendingCall: PendingCall2? = null

  /**
   * Only applySound sets or clears this, and it stops and releases the old player first, so no
   * more than one ringtone loops at a time.
   */
  var ringtonePlayer: MediaPlayer? = null
  var fallbackPlayer: MediaPlayer? = null
  var vibrator: Vibrator? = null
  var windowRef: WeakReference<Any?>? = null
  /**
   * A weak reference, so holding the activity here does not keep it from being collected after it
   * is destroyed.
   */
  var lockedActivity: WeakReference<Activity>? = null

  /**
   * Always returns three entries. For a CallNativeException they are its code, message and
   * details; for any other error they are the class's simple name, its text, and the cause joined
   * with the stack trace.
   */
  fun errorDetails(e: Throwable): List<Any?> {
    return when (e) {
      is CallNativeException -> listOf(e.code, e.message, e.details)
      else -> listOf(e::class.java.simpleName, e.toString(), "Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}")
    }
  }

  /**
   * Notification channels exist only from API 26, so older devices report false. A channel that
   * cannot be found also counts as not silenced; only importance NONE counts as silenced.
   */
  fun isChannelSilenced(context: Context, channel: NotificationChannelType): Boolean {
    return try {
      if (Build.VERSION.SDK_INT >= 26) {
        val mgr = context.getSystemService(android.app.NotificationManager::class.java)
        val ch = mgr?.getNotificationChannel(channel.id)
        ch != null && ch.importance == android.app.NotificationManager.IMPORTANCE_NONE
      } else false
    } catch (_: Throwable) { false }
  }

  fun releaseActivity() {
    // The reference is cleared before the flags are reset. If the activity has already been
    // collected, the field is left as it is.
    lockedActivity?.let { ref ->
      val activity = ref.get()
      if (activity != null) {
        lockedActivity = null
        setShowOverLock(activity, false)
      }
    }
  }

  fun dispatchCall(context: Context, reason: DispatchReason) {
    // This throws if the context has no application context.
    val appCtx = context.applicationContext!!
    val rules = CallFaultRegistry.instance.rules(appCtx)
    // The rules object is used as its own lock while it is searched. Any match stops the dispatch,
    // and the only thing done is a warning log.
    val blocked = synchronized(rules) { rules.match(FaultMatcher(29)) != null }
    if (blocked) LogInstrumentation.w("ArxCallNative", "callfaults engine.block")
    if (!blocked) {
      val incomingContext = IncomingCallContext(appCtx, 0)
      try {
        val task = TaskDispatcher(incomingContext, 12)
        val main = Handler(Looper.getMainLooper())
        // The task runs later on the main thread. Errors from building or posting it are ignored,
        // so the caller never sees a failure.
        main.post(TargetTask(task, 23))
      } catch (_: Throwable) { }
    }
  }

  fun canShowFullScreenIntent(context: Context): Boolean {
    return try {
      // Below API 34 full-screen intents need no runtime check and count as allowed. On API 34 and
      // later a missing manager or an exception gives false.
      if (Build.VERSION.SDK_INT < 34) true else {
        context.getSystemService(NotificationManager::class.java)?.canUseFullScreenIntent() ?: false
      }
    } catch (_: Throwable) { false }
  }

  fun buildCallRecord(fields: LaunchStateFields): LaunchStateMsg {
    // Each lookup ends in !!, so a raw value that matches no known constant throws instead of
    // giving a partial record.
    val assigned = CoreVersionCompanion.fromRaw(fields.assigned)!!
    val used = CoreVersionCompanion.fromRaw(fields.used)!!
    val reason = LaunchReason.values().firstOrNull { it.raw == fields.reason }!!
    val effective = CoreVersionCompanion.fromRaw(fields.effective)!!
    // The setup type is always the constant with code 5, whatever the fields hold.
    val launchKind = SetupType.values().firstOrNull { it.code == 5 }!!
    return LaunchStateMsg(
        assigned,
        used,
        reason,
        fields.eligible,
        effective,
        fields.pendingDiffers,
        fields.bucket,
        fields.percent,
        fields.testerInstall,
        fields.build,
        fields.patch,
        fields.latchedAtWallMs,
        fields.proc,
        fields.guardTripUnreported,
        launchKind,
        null,
    )
  }

  fun notOwnerError(): CallNativeException = CallNativeException("not_owner", "arx_call_native owns no call in this process", null)

  fun notReadyError(): CallNativeException = CallNativeException("not_ready", "Dart has not attached to arx_call_native yet", null)

  /**
   * Returns false when notifications are disabled, when the RING channel is silenced, or when any
   * step throws.
   */
  fun canRing(context: Context): Boolean {
    return try {
      val notificationManager = M_2(context)
      if (!notificationManager.b.areNotificationsEnabled()) false
      else !isChannelSilenced(context, NotificationChannelType.RING)
    } catch (_: Throwable) {
      false
    }
  }

  fun handleOpenCallIntent(activity: Activity, intent: Intent?) {
    // A missing intent or callId makes the call count as not owned, and the lock is not taken.
    val callId = intent?.getStringExtra("callId")
    // A call counts as owned once answered, or while it is still pending in this process
    val owned = callId != null && synchronized(CallManager2.lock) {
      // The call store and the pending store are read under the same lock, so a call cannot move
      // from pending to answered partway through the check.
      if (CallManager2.callStore.findCall(callId)?.phase != CallPhase.ANSWERED) {
        val pendingStore = CallManager2.pendingStore
        pendingStore.pending.containsKey(callId) || pendingStore.isReserved(callId)
      } else {
        true
      }
    }
    val action = intent?.action
    // All three checks must pass before the activity is shown over the lock screen. Otherwise
    // nothing is changed.
    if (LaunchStateCell.isNew() && owned && action == "com.landevan.pro.callnative.OPEN_CALL") {
      setShowOverLock(activity, true)
    }
  }

  fun setShowOverLock(activity: Activity, show: Boolean) {
    try {
      // API 27 and later use the Activity methods; older versions set or clear the same two window
      // flags.
      if (Build.VERSION.SDK_INT >= 27) {
        activity.setShowWhenLocked(show)
        activity.setTurnScreenOn(show)
      } else {
        if (show) {
          activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        } else {
          activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
      }
      // The activity is remembered only when showing it, so that releaseActivity can turn the
      // flags off later. Hiding it does not clear this field.
      if (show) lockedActivity = WeakReference(activity)
    } catch (_: Throwable) {}
  }

  fun getSoundSettings(context: Context): RingSound {
    // This is set only on API 33 and later, so on older devices it stays null and PRIORITY mode
    // always blocks the call.
    var priorityAllowsCalls: Boolean? = null
    val ringer = try {
      when (context.getSystemService(AudioManager::class.java)?.ringerMode) {
        AudioManager.RINGER_MODE_SILENT -> RingerMode.SILENT
        AudioManager.RINGER_MODE_VIBRATE -> RingerMode.VIBRATE
        else -> RingerMode.NORMAL
      }
    } catch (_: Throwable) { RingerMode.NORMAL }
    // A failed or missing manager gives a null manager. The filter then maps to UNKNOWN, which
    // does not block ringing.
    val manager = try { context.getSystemService(NotificationManager::class.java) } catch (_: Throwable) { null }
    val filter = try {
      when (manager?.currentInterruptionFilter) {
        NotificationManager.INTERRUPTION_FILTER_ALL -> InterruptionFilter.ALL
        NotificationManager.INTERRUPTION_FILTER_PRIORITY -> InterruptionFilter.PRIORITY
        NotificationManager.INTERRUPTION_FILTER_ALARMS -> InterruptionFilter.ALARMS
        NotificationManager.INTERRUPTION_FILTER_NONE -> InterruptionFilter.NONE
        else -> InterruptionFilter.UNKNOWN
      }
    } catch (_: Throwable) { InterruptionFilter.UNKNOWN }
    try {
      if (Build.VERSION.SDK_INT >= 33 && manager != null) {
        priorityAllowsCalls = NotificationPolicyCompat.allowsCalls(manager)
      }
    } catch (_: Throwable) {}
    val vibrate = try {
      // A missing setting defaults to 1, so vibration is on unless the user turned it off.
      Settings.System.getInt(context.contentResolver, "vibrate_when_ringing", 1) == 1
    } catch (_: Throwable) { true }
    val priorityLetsRing = filter == InterruptionFilter.PRIORITY && priorityAllowsCalls == true
    // Do-not-disturb modes that keep the call from ringing at all
    val blocked = when (filter) {
      // For example, PRIORITY mode on API 32 leaves priorityAllowsCalls null, so priorityLetsRing
      // is false and the call is blocked.
      InterruptionFilter.ALARMS, InterruptionFilter.NONE -> true
      InterruptionFilter.PRIORITY -> !priorityLetsRing
      InterruptionFilter.ALL, InterruptionFilter.UNKNOWN -> false
    }
    // When the call is blocked, the ringer mode is ignored and only the third flag is set.
    if (blocked) return RingSound(false, false, true, false)
    return when (ringer) {
      RingerMode.SILENT -> RingSound(false, false, false, true)
      RingerMode.VIBRATE -> RingSound(false, true, false, false)
      // When priority mode lets calls through, vibration is turned on even if vibrate_when_ringing
      // is 0. Under the ALL filter, a normal ringer with that setting at 0 gives RingSound(true,
      // false, false, false).
      RingerMode.NORMAL -> RingSound(true, priorityLetsRing || vibrate, false, false)
    }
  }

  fun applySound(context: Context, sound: RingSound) {
    // Any earlier ringtone and vibration are stopped first, so a RingSound with both flags off
    // just silences the call.
    try { ringtonePlayer?.stop() } catch (_: Throwable) {}
    try { ringtonePlayer?.release() } catch (_: Throwable) {}
    ringtonePlayer = null
    try { vibrator?.cancel() } catch (_: Throwable) {}
    vibrator = null

    if (sound.sound) {
      try {
        // If the user's ringtone URI is null, the system default ringtone URI is used instead.
        val uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val p = MediaPlayer()
        try {
          p.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
          p.setDataSource(context, uri)
          p.isLooping = true
          p.prepare()
          p.start()
        } catch (e: Throwable) {
          // A half-set-up player is released here. The error is then rethrown so the outer catch
          // leaves ringtonePlayer null.
          try { p.release() } catch (_: Throwable) {}
          throw e
        }
        ringtonePlayer = p
      } catch (_: Throwable) { ringtonePlayer = null }
    }

    if (sound.vibrate) {
      try {
        // From API 31 the vibrator comes from VibratorManager; earlier versions use the older
        // system service.
        val vibr: Vibrator? = if (Build.VERSION.SDK_INT >= 31) context.getSystemService(VibratorManager::class.java)?.defaultVibrator else @Suppress("DEPRECATION") (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
        if (vibr != null && vibr.hasVibrator()) {
          vibr.vibrate(VibrationCompat.waveform(vibratePattern))
          // The vibrator is stored only if it actually started, so the next applySound call
          // cancels just a vibration that is running.
          vibrator = vibr
        }
      } catch (_: Throwable) { vibrator = null }
    }
  }
}

/**
 * Copies all seventeen diagnostic fields in order, so the order here must match the DiagnosticsMsg
 * constructor.
 */
fun NativeDiagnostics.toDiagnosticsMsg(): DiagnosticsMsg {
  return DiagnosticsMsg(alpha, beta, gamma, delta, epsilon, zeta, eta, theta, iota, kappa, lambda, mu, nu, xi, omicron, pi, rho)
}

fun NativeParticipant.toParticipantMsg(): ParticipantMsg {
  val participantId = id
  // The role's ordinal is matched to a raw value. If no constant has that raw value, !! throws.
  val roleMsg = ParticipantRoleMsg.values().firstOrNull { it.raw == role.ordinal }!!
  return ParticipantMsg(participantId, roleMsg, displayName, muted)
}

fun NativeInput.toInputMsg(): NativeInputMsg {
  val status = resultStatus
  val cause = audioCause
  val elapsed = elapsedMs
  val inputKind = kind
  // A status whose ordinal matches no result constant throws instead of turning into null.
  val statusMsg: ResultStatusMsg? = if (status != null) PlacementReportResultCompanion.fromRaw(status.ordinal)!! else null
  val kindMsg = InputKindMsg.values().firstOrNull { it.raw == inputKind.ordinal }!!
  val callInfo = info?.let {
    CallInfoMsg(it.callId, it.number, it.displayName, it.incoming, it.video, it.verified, it.startedAtMs, it.conference, null, null, null, null, null)
  }
  val stateMsg = state?.let { s ->
    CallStateMsg(CallStateKindMsg.values().firstOrNull { it.raw == s.ordinal }!!, null, null, null)
  }
  val endedMsg = endReason?.let { r ->
    CallEndedMsg(EndReasonKindMsg.values().firstOrNull { it.raw == r.ordinal }!!, null)
  }
  // A report result is built only for REPORT_RESULT inputs and a start result only for
  // START_RESULT inputs. Both need a status, so for any other kind the status is left out of the
  // message.
  val reportResult = if (statusMsg != null && inputKind == NativeInputKind.REPORT_RESULT) {
    ReportResultMsg(statusMsg, resultMessage, elapsed, null)
  } else null
  val startResult = if (statusMsg != null && inputKind == NativeInputKind.START_RESULT) {
    StartResultMsg(statusMsg, elapsed)
  } else null
  val audioMsg = audio?.let { a ->
    val route = AudioRouteMsg.values().firstOrNull { it.raw == a.route.ordinal }!!
    AudioStateMsg(route, a.muted, a.speaker, a.bluetoothAvailable, null, null, a.wiredHeadset)
  }
  val holdMsg = held?.let { HoldMsg(heldAtMs, it) }
  val ringingMsg = ringing?.let { RingingMsg(it) }
  val connectedMsg = connected?.let { ConnectedMsg(it) }
  val participantsMsg = participants?.let { list ->
    ParticipantsMsg(list.map { it.toParticipantMsg() }, participantsCursor)
  }
  val durationMsg = durationMs?.let { DurationMsg(it) }
  val diagnosticsMsg = diagnostics?.toDiagnosticsMsg()
  val endpoint = audioEndpoint
  // An endpoint change needs both the endpoint and the audio cause; if either one is null, no
  // change message is sent. The same elapsed time is used here as in the two result messages.
  val endpointMsg = if (endpoint != null && cause != null) {
    val endpointKind = TriggerSource.values().firstOrNull { it.raw == endpoint.ordinal }!!
    val causeKind = AudioCauseMsg.values().firstOrNull { it.raw == cause.ordinal }!!
    AudioEndpointChangeMsg(endpointKind, causeKind, elapsed)
  } else null
  return NativeInputMsg(
      seq, callHandle, atMs, kindMsg, callKey, callInfo, stateMsg, endedMsg, reportResult, audioMsg, holdMsg, null,
      startResult, ringingMsg, connectedMsg, participantsMsg, durationMsg, null, diagnosticsMsg, endpointMsg,
  )
}
