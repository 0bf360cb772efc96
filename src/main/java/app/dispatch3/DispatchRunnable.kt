/*
 * Runs one of many unrelated deferred actions, chosen by an integer mode, behind a single Runnable
 * type. Each instance holds only a target object and a mode. run() casts the target to the type
 * its mode expects and acts on it, so a mismatched pair fails with a ClassCastException. Most
 * branches make one call. The longer ones load an emoji font and report to a callback, drain a
 * serial task queue one task at a time, compare content-capture node ids, recreate an activity and
 * poll active notifications. Mode 13 schedules a new instance of this class with the same target
 * on the queue's executor, and mode 27 uses the private helper persistEntries().
 */
package app.dispatch3

import capture.CaptureEvent
import capture.CaptureEventType
import capture.ContentCaptureController
import task.dispatch.ResultHandler
import cleanup.PostedRunnable
import compat.FontFiles
import compat.TraceLabels
import emoji.RequestExecutor
import engine.EngineDispatch
import engine.EngineHolder
import filters.BannerFilter
import futures.PendingFuture
import handlers.MessageHandler
import intset.IntSetBuffer
import logging.ErrorLogger
import metadata.MetadataReader
import recreate.ActivityRecreation
import recreate.RecreationCallbacks
import registry.SessionRegistry
import requests.RequestResponse
import serial.SerialTaskQueue as SerialQueue
import session.SessionController
import session.SessionEntry
import session.SessionHandle
import session.SessionMap
import app.shortcut.ShortcutPinner
import app.share.DeviceStateTracker
import streams.StreamSink
import surface.SurfaceController
import tokens.CallbackRunnable
import typeface.TypefaceFactory
import work.ScheduledWork

import android.app.Activity
import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.os.Trace

import androidx.lifecycle.Lifecycle

import com.appsflyer.AFLogger
import com.landevan.pro.nexo.NexoPushHoldService
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.google.firebase.messaging.G_2
import com.google.firebase.messaging.v_2
import com.hiennv.flutter_callkit_incoming.CallkitNotificationManager
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import io.flutter.embedding.engine.FlutterJNI

import java.lang.reflect.Method
import java.util.ArrayDeque

/**
 * Pairs a target with a mode; any mode not matched in run(), including negatives and values above
 * 28, falls to the CallkitNotificationManager branch.
 */
class DispatchRunnable(val target: Any, val mode: Int) : Runnable {
        /**
         * Writes every queued item to preferences as one string, with the separator appended after
         * each element, so ["a","b"] with "," is stored as "a,b,".
         */
        private fun persistEntries() {
            val store = target as DeviceStateTracker
            // Holds the deque's monitor so the fold sees a stable list while the value is built
            // and committed.
            synchronized(store.items as ArrayDeque<*>) {
                val editor = (store.preferences as SharedPreferences).edit()
                val key = store.key as String
                // commit() writes synchronously, so this call blocks until preferences are stored,
                // while the deque is still locked.
                editor.putString(key, (store.items as ArrayDeque<String>).fold(StringBuilder()) { acc, e ->
                    acc.append(e).append(store.separator as String)
                }.toString()).commit()
            }
        }

        override fun run() {
            when (mode) {
                0 -> (target as DispatchHandle).delegate.dispatch()
                // Lowers the count by one with no lower bound; a call with the count already at
                // zero makes it negative.
                1 -> (target as CoreOrdinalMap).pendingCount--
                2 -> {
                    target as Clock
                    // The clock registers itself as the callback, so the action runs on the next
                    // vsync rather than now.
                    target.choreographer.postVsyncCallback(target)
                }

                3 -> (target as ResultHandler).result.notImplemented()
                4 -> {
                    val future = target as PendingFuture<*>
                    // A cancelled future is skipped, because get() on it would only throw a
                    // CancellationException.
                    if (!future.isCancelled) {
                        try {
                            // Blocks until the future finishes; the value is discarded and only a
                            // failure matters, which is reported instead of rethrown.
                            future.get()
                        } catch (e: Exception) {
                            ErrorLogger.report(e)
                        }
                    }
                }
                5 -> (target as ScheduledWork).isScheduled = false
                6 -> {
                    target as RequestExecutor
                    synchronized(target.lock) {
                        // A missing callback returns from run() at once, before any font work
                        // starts.
                        if (target.callback == null) {
                            return
                        }
                    }

                    try {
                        val fontInfo = target.retrieveFontInfo()
                        val resultCode = fontInfo.resultCode
                        if (resultCode == 2) {
                            synchronized(target.lock) {}
                        }

                        // Any non-zero result code throws; the catch below turns it into onFailed
                        // followed by cleanUp.
                        if (resultCode != 0) {
                            throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                        }

                        // Each beginSection is paired with an endSection in a finally block, so
                        // the nested trace sections close in reverse order even when typeface or
                        // metadata creation throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val t = try {
                            val fonts = arrayOf(fontInfo)
                            Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"))
                            val typeface = try {
                                TypefaceFactory.impl.create(target.context, fonts, 0)
                            } finally {
                                Trace.endSection()
                            }
                            val buffer = FontFiles.mapFile(target.context, fontInfo.uri)
                            // A file that cannot be mapped, or a typeface that cannot be made,
                            // ends in the same failure path as a bad result code.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }

                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            try {
                                v_2(typeface, MetadataReader.read(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                        // The callback is read again under the lock, so one cleared while loading
                        // receives nothing.
                        synchronized(target.lock) {
                            target.callback?.onLoaded(t)
                        }
                        // cleanUp runs after both success and failure, each time after the
                        // callback has been told.
                        target.cleanUp()
                    } catch (e: Throwable) {
                        synchronized(target.lock) {
                            target.callback?.onFailed(e)
                        }
                        target.cleanUp()
                    }
                }

                7 -> (target as MessageHandler).sendEmptyMessage(1)
                // Sends the same message as mode 7.
                8 -> (target as MessageHandler).sendEmptyMessage(1)
                9 -> {
                    target as ShortcutPinner
                    // The keys are copied first, so unregister can change the map while the loop
                    // runs.
                    target.receivers.keys.toList().forEach { target.unregister(it) }
                }

                10 -> (target as SessionHandle).close()
                11 -> {
                    target as SessionController

                    // The flag is set before update() so that update() sees the closing state.
                    target.isClosing = true
                    target.update()
                }

                12 -> {
                    // A null map is skipped; otherwise each entry is released in map order.
                    val sessions = (target as SessionRegistry).sessions as SessionMap?
                    if (sessions != null) {
                        (sessions.values as Collection<SessionEntry>).forEach { it.release() }
                    }
                }

                13 -> {
                    target as SerialQueue
                    val executor = target.executor
                    val queue = target.queue
                    val running = target.running

                    // Only the caller that flips running from false to true runs a task; a
                    // concurrent run returns without polling.
                    if (running.compareAndSet(false, true)) {
                        try {
                            (queue.poll() as Runnable?)?.run()
                        } finally {
                            // running is cleared before the queue is checked, so the next pass can
                            // claim it; a remaining task schedules a new instance on the executor.
                            running.set(false)
                            if (queue.isNotEmpty()) {
                                executor.execute(DispatchRunnable(target, 13))
                            }
                        }
                    }
                }

                14 -> {
                    target as SurfaceController

                    // Same order as mode 11: the disposed flag is set before update() runs.
                    target.isDisposed = true
                    target.update()
                }

                15 -> {
                    // Reads items from the tracker as a session map and releases each entry,
                    // skipping a null map.
                    val sessions = (target as DeviceStateTracker).items as SessionMap?
                    if (sessions != null) {
                        (sessions.values as Collection<SessionEntry>).forEach { it.release() }
                    }
                }

                16 -> {
                    target as ContentCaptureController

                    // Nothing is compared or sent while capture is disabled.
                    if (target.isEnabled()) {
                        Trace.beginSection("ContentCapture:changeChecker")
                        try {
                            target.view.q(true)

                            val newPositions: IntSetBuffer = target.previousNodeIds
                            val cur = newPositions.elements
                            val old = newPositions.metadata
                            // Groups 0 through size-2 are scanned, so a metadata array shorter
                            // than two longs scans none.
                            val lastIndex = old.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                // Each long holds eight control bytes; a byte below 0x80 marks an occupied slot.
                                while (true) {
                                    var bitSet = old[i]
                                    // The masked value equals the mask only when every byte has
                                    // its top bit set and the next bit clear, which marks no
                                    // occupied slot, so that group is skipped.
                                    if (((bitSet.inv() shl 7) and bitSet and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // A group before the last gives 8 slots; at the last group
                                        // i - lastIndex is 0, its inverse is -1, and ushr 31 gives
                                        // 1, so only 7 slots are read.
                                        val lastBit = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until lastBit) {
                                            if ((bitSet and 0xffL) < 128L) {
                                                // Slot j of group i maps to element i*8+j; for
                                                // example, group 2, slot 5 reads element 21.
                                                val id = cur[(i shl 3) + j]
                                                // An id kept from the last pass but missing from the
                                                // current nodes queues a VIEW_DISAPPEAR event
                                                // stamped with eventTime.
                                                if (!target.currentNodes().containsKey(id)) {
                                                    target.pendingEvents.add(CaptureEvent(id, target.eventTime, CaptureEventType.VIEW_DISAPPEAR, null))
                                                    target.changeSignal.k(Unit)
                                                }
                                            }
                                            bitSet = bitSet shr 8
                                        }
                                        // Only the last group reads fewer than 8 slots, so this
                                        // break ends the scan there.
                                        if (lastBit != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }

                            Trace.beginSection("ContentCapture:sendAppearEvents")
                            try {
                                target.sendAppearEvents(target.view.semanticsOwner.a(), target.previousRoot)
                            } finally {
                                Trace.endSection()
                            }

                            // Snapshots and ids are refreshed only after disappear and appear
                            // events are queued, so both compare against the previous state.
                            target.updateSnapshots(target.currentNodes())

                            target.updateIds()
                            // Clearing the flag last means a throw earlier leaves it set.
                            target.checkPending = false
                        } finally {
                            Trace.endSection()
                        }
                    }
                }

                17 -> {
                    val activity = target as Activity

                    // An activity already finishing is left alone.
                    if (!activity.isFinishing) {
                        val handler: Handler = ActivityRecreation.mainHandler
                        val callback: Method? = ActivityRecreation.relaunchMethod
                        val sdk = Build.VERSION.SDK_INT
                        // From API 28 on, recreate() is called directly.
                        if (sdk >= Build.VERSION_CODES.P) {
                            activity.recreate()
                        } else {
                            // Falls back to a plain recreate() whenever the reflective path is unavailable or fails.
                            var recreated = false
                            // On API 26 and 27 the reflective relaunch method must exist; on every
                            // level below 28, primaryMethod or secondaryMethod must also exist.
                            if (((sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1) || callback != null) &&
                                (ActivityRecreation.primaryMethod != null || ActivityRecreation.secondaryMethod != null)
                            ) {
                                try {
                                    val mToken = ActivityRecreation.tokenField[activity]
                                    // threadField is read only when a token was found; either
                                    // value being null leaves recreated false, so plain recreate()
                                    // runs.
                                    val clientTransaction = if (mToken != null) ActivityRecreation.threadField[activity] else null
                                    if (mToken != null && clientTransaction != null) {
                                        val application = activity.application
                                        val lifecycleCallbacks = RecreationCallbacks(activity)
                                        // The lifecycle callbacks are registered before the
                                        // relaunch and posted with the token, ahead of the
                                        // relaunch itself.
                                        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                                        handler.post(CallbackRunnable(5, lifecycleCallbacks, mToken))
                                        try {
                                            if (sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) {
                                                // On API 26 and 27 the reflected method is invoked
                                                // on the value read from threadField, with the token
                                                // and fixed arguments, instead of recreate().
                                                callback!!.invoke(
                                                    clientTransaction, mToken, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in a finally block so it is queued even when
                                            // the invoke throws.
                                            handler.post(PostedRunnable(5, application, lifecycleCallbacks))
                                        }
                                        // Set only when no exception was thrown; any Throwable is
                                        // swallowed and leaves the flag false.
                                        recreated = true
                                    }
                                } catch (ignored: Throwable) {
                                }
                            }
                            if (!recreated) {
                                // Fallback for every path that did not recreate above.
                                activity.recreate()
                            }
                        }
                    }
                }

                18 -> {
                    val engineHolder = (target as EngineDispatch).holder as EngineHolder
                    (engineHolder.jni as FlutterJNI).prefetchDefaultFontManager()
                }

                19 -> {
                    val registry = target as androidx.lifecycle.K_2


                    // ON_PAUSE is sent only when e is zero, and i is set on that path.
                    if (registry.e == 0) {
                        registry.i = true
                        registry.H.f(Lifecycle.Event.ON_PAUSE)
                    }

                    // ON_STOP needs d to be zero and i set, so it can follow ON_PAUSE in the same
                    // run.
                    if (registry.d == 0 && registry.i) {
                        registry.H.f(Lifecycle.Event.ON_STOP)
                        registry.v = true
                    }

                }

                20 -> {
                    val service = target as NexoPushHoldService

                    val currentStatuses = try {
                        val mgr = service.getSystemService(NotificationManager::class.java)
                        // Collects the tag and post time of each active notification; a missing
                        // manager or any RuntimeException gives an empty list.
                        mgr!!.activeNotifications.map { Pair(it.tag, it.postTime) }
                    } catch (e: RuntimeException) {
                        emptyList()
                    }

                    val tracker = service.bannerTracker
                    val now = SystemClock.elapsedRealtime()
                    val holds = tracker.holds
                    // holds is passed with a BannerFilter built from the current elapsed time, the
                    // notification snapshot and 2, then checked for emptiness.
                    kotlin.collections.C_2.t(holds, BannerFilter(now, currentStatuses, 2))
                    // With no holds left the service stops itself; otherwise checkRunnable is
                    // queued to run again in 250 ms.
                    if (holds.isEmpty()) {
                        service.stopSelf()
                    } else {
                        service.handler.postDelayed(service.checkRunnable, 250L)
                    }

                }

                21 -> AFLogger.c(target as (Any?) -> Unit)
                22 -> (target as StreamSink).endOfStream()
                23 -> AppEventQueue.b(target as FlushReason)
                24 -> UserDataStore.a(target as Bundle)
                25 -> AppEventsConversionsAPITransformerWebRequests.a(target as RequestResponse)
                26 -> CodelessMatcher.a(target as CodelessMatcher)
                // Persists the tracker's deque as one delimited string.
                27 -> persistEntries()
                28 -> {
                    val intent = (target as G_2).a
                    // Logs the intent's action before passing null to target.b.d.
                    LogInstrumentation.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " finishing.")

                    target.b.d(null)
                }

                else -> CallkitNotificationManager.e(target as CallkitNotificationManager)

            }
        }
    }
