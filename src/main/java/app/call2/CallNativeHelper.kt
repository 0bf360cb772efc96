/*
 * Persists call inputs to an on-disk journal and forwards the stored ones to a registered
 * messenger. It also builds and posts the incoming, ongoing, ending and missed-call notifications
 * with their pending intents, and routes call actions to the running call service or starts that
 * service. The fault registry, journal and ledger are process-wide singletons in the companion,
 * created lazily while holding the companion's lock, so every caller gets the same instance. The
 * fault registry is only enabled on fault builds not installed by the Play Store; it can delay or
 * repeat journal writes and can kill the process when a phase ends. initialize must run once per
 * process before latched guard state is used.
 */
package app.call2

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils

import com.landevan.pro.callnative.ArxCallService
import com.landevan.pro.callnative.ArxRingActivity
import com.landevan.pro.callnative.RingNotificationReceiver
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import app.core2.AtomicFiles
import app.core2.FaultAvailability
import app.core2.RuleOutcome

import app.autofill.ChannelFactory
import app.support.CallIds
import app.notify.NotificationIds
import app.util.TaggedInstance
import app.control.AntiWindupCorrection
import app.providers.ConstantProvider
import app.prefs.FaultPreferences
import app.calls.notify.CallState
import app.calls.notify.FullScreenResult
import app.calls.notify.MissedCallNotice
import app.calls.notify.NotificationChannelType
import app.calls.notify.PresentationMode
import app.calls.notify.RingNotificationPlan
import app.calls.notify.RingRecord
import app.call3.ActionTask
import app.call3.AppendResult
import app.call3.CallLedger
import app.call3.NativeInput
import app.call3.PushJournal
import app.call3.ValueHolder
import app.fault.Delay
import app.fault.FaultAllowed
import app.fault.FaultRegistry
import app.fault.FaultSelector
import app.fault.FixedOutcome
import app.fault.Refused
import app.fault.Repeat
import app.fault.StepDefinition
import app.galvetra.GalveTraLatches
import app.galvetra.GuardEvent
import app.galvetra.GuardVersion
import app.galvetra.LatchStore
import caller.cache.AccountStore
import caller.cache.NotificationText

import kotlinx.coroutines.launch

import java.io.File

/**
 * Instance methods hold the fault and journal logic; the companion holds the shared singletons,
 * several preallocated instances and the notification and service helpers.
 */
open class CallNativeHelper {

    /**
     * Builds a debug view of the fault registry: the refusal reason if any, whether faults are
     * available, and the armed faults, listed only while the tracker is enabled.
     */
    fun getSnapshot(context: Context): DebugFaultStateMsg {
        val tracker = getFaultTracker(context)
        val refused =
            (tracker.availability as? Refused)?.reason
        // For example, Refused("store_install") gives refusedReason "store_install" and available
        // false; FaultAllowed gives a null reason and available true.
        val allowed = refused == null
        val active =
            synchronized(tracker) {
                if (tracker.enabled) tracker.faults.toList() else emptyList()
            }
        return DebugFaultStateMsg(
            refusedReason = refused,
            armed =
                active.map { fault ->
                    DebugFaultMsg(
                        name = fault.name,
                        inputKind = fault.inputKind,
                        delayMs = fault.delayMs,
                        copies = fault.copies?.toLong(),
                        gapMs = fault.gapMs,
                        phase = fault.phase?.label(),
                        oneShot = fault.oneShot,
                        surviveRestart = fault.surviveRestart,
                    )
                },
            available = allowed,
        )
    }

    /**
     * Flushes the directory entry itself with fsync, so a file created or renamed inside it
     * survives a crash. This is best effort: any failure to open, sync or close is swallowed, and
     * the descriptor is closed even when fsync throws.
     */
    fun syncDirectory(directory: File) {
        try {
            val descriptor =
                Os.open(directory.path, OsConstants.O_RDONLY, 0)
            try {
                Os.fsync(descriptor)
            } finally {
                Os.close(descriptor)
            }
        } catch (_: Exception) {
        }
    }

    // Appends the input built for the next sequence number of the queue.
    fun enqueue(context: Context, build: (seq: Long) -> NativeInput) {
        submit(context, build)
    }

    /**
     * Reserves the next sequence number, builds the input for it and applies the fault rule for
     * the input's kind, all under the journal's lock. The first flag of the result means the input
     * was written now; the second means a write was scheduled for later. Only inputs written now
     * are dispatched, and dispatch happens after the lock is released.
     */
    internal fun submit(context: Context, build: (seq: Long) -> NativeInput): AppendResult {
        val queue = getQueue(context)
        val result =
            synchronized(queue) {
                // Leftover temp files are cleared before each append, so a write that was
                // interrupted earlier is not mistaken for a record.
                queue.cleanTempFiles()

                val seq = queue.nextSeq()
                // The next sequence number is persisted before the input is built. For example,
                // seq 7 stores "8", so a crash after this point cannot hand out 7 again.
                queue.lastSeq = seq + 1
                val nextSeqFile = queue.nextSeqFile
                val bytes = queue.lastSeq.toString().toByteArray(Charsets.UTF_8)
                // If the counter cannot be written atomically, nothing is built or written and the
                // caller gets an empty result.
                if (!AtomicFiles.writeAtomically(nextSeqFile, bytes, queue.directorySync)) {
                    return@synchronized AppendResult(null, false, false)
                }
                val input = build(seq)
                // A failed require throws IllegalArgumentException out of submit; leaving the
                // synchronized block releases the journal lock.
                require(input.seq == seq) { "the input must carry the seq it was given" }
                require(input.isConsistent) { "an input carries exactly its kind's payload" }
                val clock = queue.clock
                val faultOutcome: RuleOutcome =
                    clock?.resolveRule(input.kind.wire) ?: FixedOutcome.STOP
                if (faultOutcome == FixedOutcome.PROCEED) {
                    // A PROCEED outcome returns the input with both flags false: nothing is
                    // written, scheduled or dispatched.
                    return@synchronized AppendResult(input, false, false)
                }
                when (faultOutcome) {
                    is Delay -> {
                        // Without a file sync the delay is ignored and the input is written at
                        // once.
                        if (queue.fileSync == null) {
                            if (queue.writeRecord(input)) {
                                AppendResult(input, true, false)
                            } else {
                                AppendResult(null, false, false)
                            }
                        } else {
                            // The input is written later, after the fault's delay.
                            val place = ActionTask(queue, build, 0)
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(PlacementTask(0, place), faultOutcome.delayMs)
                            // The delayed case reports the input as scheduled, not stored, so it
                            // is not dispatched from here.
                            AppendResult(input, false, true)
                        }
                    }

                    is Repeat -> {
                        if (!queue.writeRecord(input)) {
                            AppendResult(null, false, false)
                        } else {
                            if (queue.fileSync != null) {
                                // The input is written once now, then copies minus one extra
                                // placements are scheduled, each gapMs apart. For example, copies
                                // 3 and gapMs 500 posts tasks at 500 and 1000 ms.
                                for (copy in 1 until faultOutcome.copies) {
                                    val time = faultOutcome.gapMs * copy
                                    val place = ActionTask(queue, build, 1)
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.postDelayed(PlacementTask(0, place), time)
                                }
                            }
                            AppendResult(input, true, false)
                        }
                    }

                    else -> {
                        // Any outcome other than PROCEED, Delay, Repeat or STOP throws.
                        if (faultOutcome != FixedOutcome.STOP) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (queue.writeRecord(input)) {
                            AppendResult(input, true, false)
                        } else {
                            AppendResult(null, false, false)
                        }
                    }
                }
            }
        val stored = result.input
        if (stored != null && result.stored) {
            // Only an input both present and stored now reaches the messenger.
            dispatchInputs(stored)
        }
        return result
    }

    /**
     * Decides once per process whether faults may be used and caches the registry under the
     * companion's lock, so later calls return the same registry regardless of context.
     */
    fun getFaultTracker(context: Context): FaultRegistry = synchronized(CallNativeHelper) {
        faultTracker?.let {
            return@synchronized it
        }

        val app = context.applicationContext
        // A boolean resource marks fault builds; if it cannot be read, the build is treated as a
        // normal build.
        val isFaultBuild =
            try {
                app.resources.getBoolean(2131034114)
            } catch (_: Throwable) {
                false
            }

        val installer = FunctionProvider(app, 1)
        // The installer value is only queried on fault builds and is cast to String?.
        val installingStore = if (isFaultBuild) installer() as String? else null
        val availability: FaultAvailability =
            when {
                !isFaultBuild -> Refused("not_fault_build")
                // A fault build installed by the Play Store package is refused with
                // "store_install"; a non-fault build is always refused with "not_fault_build".
                installingStore == "com.android.vending" -> Refused("store_install")
                else -> FaultAllowed
            }
        val tracker =
            if (availability == FaultAllowed) {
                // Allowed registries keep their armed faults in the "arx_call_native_faults"
                // preferences.
                val prefs = app.getSharedPreferences("arx_call_native_faults", 0)
                FaultRegistry(availability, FaultPreferences(prefs))
            } else if (availability is Refused) {
                // The refusal warning is logged only on fault builds, which here means a store
                // install.
                if (isFaultBuild) LogInstrumentation.w("ArxCallNative", "callfaults refused ${availability.reason}")
                FaultRegistry.DEFAULT
            } else {
                throw NoWhenBranchMatchedException()
            }
        faultTracker = tracker
        tracker
    }

    /**
     * Runs its body once; the companion-wide flag is set first, so any later call returns
     * immediately. The lock is on this instance, not on the companion.
     */
    @Synchronized fun initialize(context: Context) {
        if (initialized) {
            return
        }
        initialized = true

        val application = context.applicationContext
        val appApplication = application as? Application
        appApplication?.registerActivityLifecycleCallbacks(ActivityTracker)

        // Latched switch state is read from the "arx_call_core_switch" preferences.
        val prefs = context.getSharedPreferences("arx_call_core_switch", 0)
        val switchRegister = FeatureProfile(prefs)
        val sdk = Build.VERSION.SDK_INT
        val processAge =
            SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis()
        val readBuildTruth = FunctionProvider(context, 0)
        // The build is only trusted when checked shortly after process start.
        val inForeground =
            if (sdk >= Build.VERSION_CODES.O && processAge <= 10000L) {
                try {
                    readBuildTruth() as Boolean
                } catch (_: Exception) {
                    false
                }
            } else {
                false
            }

        val store = LatchStore(switchRegister, inForeground)
        val versionCode =
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode exists from API 28; older versions widen the int versionCode. A
                // missing package falls back to version 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            } catch (_: PackageManager.NameNotFoundException) {
                0L
            }
        val outcome = store.loadLatched(versionCode)
        synchronized(GalveTraLatches) {
            // The first LatchStore installed wins; a later one is used only locally in this call.
            if (GalveTraLatches.latchStore == null) {
                GalveTraLatches.latchStore = store
            }
        }
        // The NATIVE_READY trip is recorded only when the latched outcome used the NEW guard
        // version.
        if (outcome.used == GuardVersion.NEW) {
            store.recordGuardTrip(GuardEvent.NATIVE_READY)
        }

        try {
            val registerApplication = context.applicationContext as? Application
            if (registerApplication != null) {
                // Registration failures of any kind are swallowed so initialization never throws
                // from this step.
                ProcessGuard.register(registerApplication)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Lazily creates one ledger backed by ring_ledger.json in the no-backup storage directory,
     * under the companion's lock.
     */
    internal fun getLedger(context: Context): CallLedger = synchronized(CallNativeHelper) {
        var shared = ledger
        if (shared == null) {
            val file = File(getStorageDir(context), "ring_ledger.json")
            shared = CallLedger(file)
            ledger = shared
        }

        shared
    }

    /**
     * Lazily creates the single journal in the "queue" directory. Both fault-related arguments are
     * null unless the tracker allows faults, so on a refused build submit falls back to the STOP
     * write path. Fault availability at the first call is fixed for the process.
     */
    internal fun getQueue(context: Context): PushJournal = synchronized(CallNativeHelper) {
        var result = queue
        if (result == null) {
            val helper = helperInstance
            val tracker = helper.getFaultTracker(context)
            result =
                PushJournal(
                    File(getStorageDir(context), "queue"),
                    if (tracker.availability is FaultAllowed) FaultBatchService(tracker, 0) else null,
                    if (helper.getFaultTracker(context).availability is FaultAllowed) faultInstance else null,
                    ConstantProvider(17),
                )
            queue = result
        }

        result
    }

    fun endFaultPhase(context: Context, phase: StepDefinition) {
        val tracker = getFaultTracker(context)
        // The matching fault is taken under the tracker's lock; if one was taken, the process is
        // killed immediately after a warning is logged.
        val fire = synchronized(tracker) { tracker.take(AntiWindupCorrection(phase, 22)) != null }
        if (fire) {
            LogInstrumentation.w("ArxCallNative", "callfaults end_at ${phase.label()}")
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * Reports whether the tracker yields a fault for selector 1, checked under the tracker's lock.
     */
    fun hasFault(context: Context): Boolean {
        val tracker = getFaultTracker(context)
        return synchronized(tracker) { tracker.take(FaultSelector(1)) != null }
    }

    /**
     * Same check as hasFault, with selector 2.
     */
    fun hasRecoveryFault(context: Context): Boolean {
        val tracker = getFaultTracker(context)
        return synchronized(tracker) { tracker.take(FaultSelector(2)) != null }
    }

    companion object {
        /**
         * Written only inside getQueue while holding the companion's lock; volatile so readers see
         * the published journal.
         */
        @Volatile internal var queue: PushJournal? = null

        /**
         * Holds the messenger used by dispatchInputs. While it holds no messenger, stored inputs
         * are not forwarded.
         */
        val pendingMessages = ValueHolder()

        val helperInstance = CallNativeHelper()
        val faultInstance = CallNativeHelper()

        /**
         * Written only inside getLedger while holding the companion's lock.
         */
        @Volatile internal var ledger: CallLedger? = null

        @Volatile var initialized = false

        val defaultInstance = CallNativeHelper()
        val mainInstance = CallNativeHelper()

        /**
         * Cached by getFaultTracker; once set it is never replaced.
         */
        @Volatile var faultTracker: FaultRegistry? = null

        val taggedInstance = TaggedInstance(0.toByte(), 27)

        /**
         * Does nothing when no engine is current or the call id is unknown. Mode 2 sets the flag
         * and any other mode clears it. The update runs on the engine's scope, so this returns
         * before it completes.
         */
        fun updateCallFlag(mode: Int, callId: String) {
            val engine = CallEngines.current() ?: return
            val flag = mode == 2
            val call = engine.calls[callId] ?: return
            engine.scope.launch { call.setFlag(flag) }
        }

        /**
         * Same lookup as updateCallFlag; the phase update runs asynchronously on the engine's
         * scope.
         */
        fun updateCallPhase(phase: Int, callId: String) {
            val engine = CallEngines.current() ?: return
            val call = engine.calls[callId] ?: return
            engine.scope.launch { call.updatePhase(phase) }
        }

        /**
         * Removal is launched on the engine's scope; unknown calls or a missing engine are
         * ignored.
         */
        fun removeCall(callId: String) {
            val engine = CallEngines.current() ?: return
            val call = engine.calls[callId] ?: return
            engine.scope.launch { call.remove() }
        }

        fun createOpenCallIntent(
            context: Context,
            callId: String?,
            options: CallPolicy,
        ): Intent? {
            // Starts from the app's launcher intent; returns null when the package has no launch
            // intent.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val result = launch ?: return null
            result.action = "com.landevan.pro.callnative.OPEN_CALL"
            // The call id extra is added only when present, so a null id opens the app without a
            // call.
            callId?.let { result.putExtra("callId", it) }
            return result
        }

        /**
         * Wraps the open-call intent in an immutable activity PendingIntent. FLAG_UPDATE_CURRENT
         * replaces the extras of an existing one with the same request code and intent. Any
         * failure yields null.
         */
        fun createOpenCallPendingIntent(
            parent: Context,
            callId: String?,
            requestCode: Int,
            options: CallPolicy,
        ): PendingIntent? {
            return try {
                val intent = createOpenCallIntent(parent, callId, options)
                if (intent == null) {
                    null
                } else {
                    PendingIntent.getActivity(
                        parent,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
            } catch (_: Throwable) {
                null
            }
        }

        /**
         * Activity PendingIntent for the ring screen carrying callId. The optional action
         * distinguishes, for example, the answer intent from the plain content or full-screen one.
         */
        fun ringActivityPendingIntent(
            requestCode: Int,
            context: Context,
            callId: String?,
            action: String?,
        ): PendingIntent? {
            return try {
                val intent = Intent(context, ArxRingActivity::class.java).putExtra("callId", callId)
                if (action != null) {
                    intent.action = action
                }
                PendingIntent.getActivity(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            } catch (_: Throwable) {
                null
            }
        }

        /**
         * Broadcast PendingIntent for the ring receiver. The uptime at posting is included only
         * when given, which is the case for the removal intent in buildIncomingNotification.
         */
        fun createRingBroadcast(
            context: Context,
            action: String?,
            callId: String?,
            requestCode: Int,
            postedAtUptimeMs: Long?,
        ): PendingIntent? {
            return try {
                val intent =
                    Intent(action)
                        .setClass(context, RingNotificationReceiver::class.java)
                        .putExtra("callId", callId)
                if (postedAtUptimeMs != null) {
                    intent.putExtra("postedAtUptimeMs", postedAtUptimeMs)
                }
                PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            } catch (_: Throwable) {
                null
            }
        }

        /**
         * Each PendingIntent gets a request code offset from the hashed call id (+1 content, +2
         * decline, +3 delete, +4 full screen, +5 answer), so each is distinct per call. For
         * example, a hash of 1000 gives codes 1001 to 1005.
         */
        internal fun buildIncomingNotification(
            context: Context,
            record: RingRecord,
            plan: RingNotificationPlan,
            options: CallPolicy,
            strings: NotificationText,
            postedAtUptimeMs: Long,
            ringerAudible: Boolean,
        ): Notification {
            val callId = record.callId
            val notificationId = CallIds.hashCallId(callId)
            val title: String = plan.title
            var contentIntent: PendingIntent? = null
            // In-app surfaces open the app on tap; otherwise the tap opens the ring activity.
            if (plan.surface == PresentationMode.IN_APP) {
                contentIntent = createOpenCallPendingIntent(context, callId, notificationId + 1, options)
            } else {
                contentIntent = ringActivityPendingIntent(notificationId + 1, context, callId, null)
            }
            val answerIntent =
                ringActivityPendingIntent(
                    notificationId + 5,
                    context,
                    callId,
                    "com.landevan.pro.callnative.RING_ANSWER",
                )
            val fullScreenIntent =
                if (plan.fullScreenIntent) {
                    ringActivityPendingIntent(
                        notificationId + 4,
                        context,
                        callId,
                        null,
                    )
                } else {
                    null
                }
            val declineIntent =
                createRingBroadcast(context, "com.landevan.pro.callnative.DECLINE", callId, notificationId + 2, null)
            val deleteIntent =
                createRingBroadcast(
                    context,
                    "com.landevan.pro.callnative.RING_REMOVED",
                    callId,
                    notificationId + 3,
                    postedAtUptimeMs,
                )
            val builder = Y1.m_2(context, plan.channel.id)
            builder.K.icon = plan.smallIcon
            builder.e = Y1.m_2.c(title)
            builder.f = Y1.m_2.c(plan.subtitle)
            builder.x = Notification.CATEGORY_CALL
            builder.k = Notification.PRIORITY_MAX
            // Flag 2 is ongoing, 8 is only-alert-once.
            builder.e(2, record.serviceStart == FullScreenResult.STARTED)
            builder.e(8, ringerAudible)
            builder.K.deleteIntent = deleteIntent
            builder.G = 75000L
            val backgroundColor = plan.backgroundColor
            if (backgroundColor != null) {
                builder.z = backgroundColor.toInt()
            }
            val appName = plan.appName
            if (appName != null) {
                builder.o = Y1.m_2.c(appName)
            }
            if (contentIntent != null) {
                builder.g = contentIntent
            }
            // Call style is used only when the plan asks for it and both answer and decline
            // intents exist; otherwise answer and decline become plain actions with localized
            // labels.
            if (plan.callStyle && declineIntent != null && answerIntent != null) {
                val person = Y1.N_2()
                person.a = title
                person.b = null
                person.c = null
                person.d = null
                person.e = false
                person.f = false
                val callStyle = Y1.p_2()
                // Call style needs a non-empty title; an empty one throws IllegalArgumentException
                // and no notification is built.
                if (TextUtils.isEmpty(title)) {
                    throw IllegalArgumentException("person must have a non-empty a name")
                }
                callStyle.e = 1
                callStyle.f = person
                callStyle.g = answerIntent
                callStyle.h = declineIntent
                callStyle.i = null
                builder.h(callStyle)
            } else {
                if (declineIntent != null) {
                    builder.a(
                        0,
                        strings.getString("decline"),
                        declineIntent,
                    )
                }
                if (answerIntent != null) {
                    builder.a(
                        0,
                        strings.getString("answer"),
                        answerIntent,
                    )
                }
            }
            if (fullScreenIntent != null) {
                builder.h = fullScreenIntent
                // Flag 128 marks the notification as high priority.
                builder.e(128, true)
            }
            val notification = builder.b()
            // FLAG_INSISTENT is added after building and makes the alert sound repeat until the
            // notification is cancelled or opened.
            if (plan.insistent) {
                notification.flags = notification.flags or Notification.FLAG_INSISTENT
            }
            return notification
        }

        /**
         * Builds the low-priority ongoing notification on the ONGOING channel, always marked
         * ongoing. The call id comes from the record when one is given, otherwise from the
         * parameter.
         */
        internal fun buildOngoingNotification(
            context: Context,
            record: RingRecord?,
            content: String,
            options: CallPolicy,
            callId: String?,
        ): Notification {
            val resolvedCallId = if (record != null) record.callId else callId
            val builder = Y1.m_2(context, NotificationChannelType.ONGOING.id)
            // An icon of 0 or a missing plan falls back to the default small icon resource.
            builder.K.icon = record?.plan?.smallIcon?.takeIf { it != 0 } ?: 2131230805
            // The title is chosen in order: a non-blank caller name, the plan title, then the
            // content text.
            builder.e = Y1.m_2.c(
                record?.caller?.name?.takeIf { it.isNotBlank() }
                    ?: record?.plan?.title
                    ?: content,
            )
            builder.f = Y1.m_2.c(content)
            builder.x = Notification.CATEGORY_CALL
            builder.k = Notification.PRIORITY_LOW
            builder.e(2, true)
            builder.L = true
            if (resolvedCallId != null) {
                // Uses the same request code, hash + 1, as the incoming notification's in-app
                // content intent, so with FLAG_UPDATE_CURRENT the two share one PendingIntent.
                val intent = createOpenCallPendingIntent(context, resolvedCallId, CallIds.hashCallId(resolvedCallId) + 1, options)
                if (intent != null) {
                    builder.g = intent
                }
            }
            return builder.b()
        }

        internal fun createEndingNotification(
            context: Context,
            record: RingRecord?,
            callId: String,
            strings: NotificationText,
            options: CallPolicy,
        ): Notification {
            // The ending notification is the ongoing notification with the localized "ending_call"
            // text.
            return buildOngoingNotification(
                context,
                record,
                strings.getString("ending_call"),
                options,
                callId,
            )
        }

        /**
         * Posts the missed-call notice of [callId] (a ring the caller ended or that nobody answered)
         * on the missed channel: the caller's name, else the unknown caller, and the missed text;
         * tapping it opens the app.
         */
        fun postMissedCall(context: Context, callId: String, callerName: String?) {
            val strings = app.call.CallHandler.ringStrings(context)
            // The notice id is one above NotificationIds.forCall(callId); a null or blank caller
            // name falls back to the localized unknown caller.
            val notice = MissedCallNotice(
                NotificationIds.forCall(callId) + 1, NotificationChannelType.MISSED, "arx_call_missed",
                callerName?.takeIf { it.isNotBlank() } ?: strings.getString("unknown_caller"), strings.getString("missed_call"),
            )
            // Channels are ensured first, because on API 26+ a notification posted to a channel
            // that does not exist is not shown.
            createChannels(context, strings)
            val notification = Notification.Builder(context, notice.channel.id)
                .setSmallIcon(2131230805)
                .setContentTitle(notice.title)
                .setContentText(notice.text)
                .setCategory(Notification.CATEGORY_MISSED_CALL)
                .setGroup(notice.groupKey)
                .setAutoCancel(true)
                .setContentIntent(createOpenCallPendingIntent(context, null, notice.notificationId, CallPolicy))
                .build()
            postNotification(context, notice.notificationId, notification)
        }

        fun createServiceIntent(
            context: Context,
            state: CallState,
            callId: String,
            isVideo: Boolean,
            isSharing: Boolean,
        ): Intent {
            // The action is the service prefix followed by the state name, for example ending in
            // ".END"; callId, video and capture travel as extras.
            return Intent(
                "com.landevan.pro.callnative.service." + state.name,
            ).setClass(context, ArxCallService::class.java)
                .putExtra("callId", callId)
                .putExtra("video", isVideo)
                .putExtra("capture", isSharing)
        }

        fun sendCallAction(
            context: Context,
            state: CallState,
            callId: String,
            isVideo: Boolean = false,
            isSharing: Boolean = true,
        ) {
            // A running service handles the action directly on the main thread, or through its
            // main handler when called from another thread.
            val running = ArxCallService.instance
            if (running != null) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    running.handleAction(state, callId, isVideo, isSharing)
                } else {
                    ArxCallService.mainHandler.post {
                        running.handleAction(state, callId, isVideo, isSharing)
                    }
                }
            } else if (state != CallState.END) {
                val intent = createServiceIntent(context, state, callId, isVideo, isSharing)
                Y1.d_2.m(context, intent)
            }
        }

        /**
         * Call state is kept in the "arx_call_native_state" preferences, wrapped for the account
         * store.
         */
        internal fun createStateStore(context: Context): AccountStore {
            val nativeStore = context.applicationContext.getSharedPreferences("arx_call_native_state", 0)
            val store = FeatureProfile(nativeStore)
            return AccountStore(store)
        }

        fun postNotification(context: Context, id: Int, notification: Notification): Boolean {
            // Any Throwable from posting is swallowed and reported as false instead of
            // propagating.
            return try {
                Y1.M_2(context).b(null, id, notification)
                true
            } catch (_: Throwable) {
                false
            }
        }

        fun getStorageDir(context: Context): File {
            // Lives under noBackupFilesDir, which Android excludes from automatic backup; the
            // journal and ledger are stored here.
            val result = context.applicationContext.noBackupFilesDir
            return File(result, "arx_call_native")
        }

        /**
         * Channels exist only from API 26. Only missing channels are created, because an existing
         * channel keeps its user-visible settings. Any failure is swallowed, leaving channels as
         * they were.
         */
        fun createChannels(context: Context, strings: NotificationText) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            try {
                val manager = context.getSystemService(NotificationManager::class.java) ?: return
                for (type in NotificationChannelType.entries) {
                    val existing =
                        manager.getNotificationChannel(type.id)
                    if (existing == null) {
                        manager.createNotificationChannel(
                            createChannel(
                                type,
                                strings.getString(type.nameKey),
                            ),
                        )
                    }
                }
            } catch (_: Throwable) {
            }
        }

        /**
         * Exhaustive over the four channel types. Only RING_AUDIBLE sets the ringtone sound here,
         * with ringtone usage.
         */
        fun createChannel(type: NotificationChannelType, name: String): NotificationChannel {
            return when (type) {
                NotificationChannelType.RING -> {
                    ChannelFactory.prepare()
                    val channel = ChannelFactory.newChannel(type.id, name)
                    ChannelFactory.applyDefaults(channel)
                    ChannelFactory.applyBaseline(channel)
                    channel
                }

                NotificationChannelType.RING_AUDIBLE -> {
                    ChannelFactory.prepare()
                    val channel = ChannelFactory.newChannel(type.id, name)
                    channel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build(),
                    )
                    RingChannelSetup.applyVibration(channel)
                    // Set after applyVibration, so this pattern (start at once, vibrate 1000 ms,
                    // pause 1000 ms) replaces any pattern set there.
                    channel.vibrationPattern = longArrayOf(0, 1000, 1000)
                    channel
                }

                NotificationChannelType.ONGOING -> {
                    ChannelFactory.prepare()
                    ChannelFactory.ongoingChannel(type.id, name)
                }

                NotificationChannelType.MISSED -> {
                    ChannelFactory.prepare()
                    ChannelFactory.missedChannel(type.id, name)
                }
            }
        }

        /**
         * Reads the current messenger under the holder's lock. If none is registered, the input is
         * not forwarded. Otherwise it is converted to domain events and sent on the bridge's main
         * handler, so this returns before delivery.
         */
        fun dispatchInputs(input: NativeInput) {
            val holder = pendingMessages
            val messenger =
                synchronized(holder) {
                    val inputs = listOf(input)
                    if (inputs.isEmpty()) null else holder.value
                } as ge.f_2? ?: return
            val events = listOf(input).map { it.toDomainEvent() }
            CallEventBridge.mainHandler.post { CallEventBridge.sendInputs(messenger, events) }
        }
    }
}
