/*
 * Carries a mode, a long time value, a target and a payload, and run casts the target and payload
 * to whatever the chosen mode needs. The three public constructors differ only in argument order;
 * the first fixes mode 1 with a String target and a Context payload. Mode 5 and every unlisted
 * mode both wrap the payload Exception and time in an ErrorResult, differing only in which sink
 * receives it.
 */
package app.dispatch3

import analyticsbridge.AnalyticsHolder
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.google.android.gms.internal.measurement.d0_2
import com.newrelic.agent.android.sessionReplay.capture.ViewDrawInterceptor
import com.posthog.internal.replay.RRMouseInteraction
import errors.ErrorResult
import listeners.ListenerEvent
import app.replay.ReplayState
import results.ResultFactory
import results.ResultRelay
import tasks.CompletionCallback
import video.FirstFrameEvent

class SwitchRunnable private constructor(val mode: Int, val time: Long, val target: Any, val payload: Any) : Runnable {

        constructor(time: Long, target: String, payload: Context) : this(1, time, target, payload)

        constructor(target: Any, time: Long, payload: Any, mode: Int) : this(mode, time, target, payload)

        constructor(target: Any, payload: Any, time: Long, mode: Int) : this(mode, time, target, payload)

        override fun run() {
            when (mode) {
                0 -> {
                    val notifier = target as FirstFrameNotifier
                    val engine = notifier.callbacks.engine
                    val analytics = engine.analytics
                    val eventTime = analytics.currentEventTime()
                    analytics.sendEvent(eventTime, 26, FirstFrameEvent(eventTime, payload, time))
                    // The listener event is sent only when payload is the very same object as the
                    // engine's current video output.
                    if (engine.videoOutput === payload) {
                        engine.listeners.sendEvent(26, ListenerEvent(14))
                    }
                }
                1 -> ActivityLifecycleTracker.b(time, target as String, payload as Context)
                2 -> ViewDrawInterceptor.a(target as ViewDrawInterceptor, time, payload as Array<View>)
                3 -> {
                    val rr = target as ReplayState
                    val event = payload as MotionEvent
                    try {
                        try {
                            if (rr.isEnabled) {
                                // Only ACTION_DOWN and ACTION_UP are recorded. Failures are
                                // logged, not rethrown, and the event is recycled in every case,
                                // so the payload must not be used after this run.
                                val type = when (event.action and MotionEvent.ACTION_MASK) {
                                    MotionEvent.ACTION_DOWN -> RRMouseInteraction.TouchStart
                                    MotionEvent.ACTION_UP -> RRMouseInteraction.TouchEnd
                                    else -> null
                                }

                                if (type != null) {
                                    rr.recordTouch(time, event, type)
                                }
                            }
                        } catch (t: Throwable) {
                            rr.config.logger.log("Executor#OnTouchEventListener $event failed: $t.")
                        }
                    } finally {
                        event.recycle()
                    }
                }
                4 -> {
                    val holder = target as AnalyticsHolder
                    val callback = payload as CompletionCallback<String?>
                    // The callback receives null on success or the exception on failure. Errors
                    // other than Exception bypass fail and leave run.
                    try {
                        val analytics = holder.analytics
                        val client = analytics.a
                        client.a(d0_2(client, time))
                        callback.complete(null)
                    } catch (e: Exception) {
                        callback.fail(e)
                    }
                }
                5 -> (target as ResultFactory).sink.accept(ErrorResult.of(time, payload as Exception))
                else -> (target as ResultRelay).sink.accept(ErrorResult.of(time, payload as Exception))
            }


        }
    }
