/*
 * Runs one of many unrelated deferred actions, chosen by an integer kind, so a single Runnable
 * class can carry two untyped arguments to code that runs later on whatever thread it is posted
 * to. run() casts first and second to the types that its branch expects. If a kind is paired with
 * the wrong arguments, the ClassCastException happens when the task runs, not when it is built.
 * Branches share no state with each other, and any state they touch lives in the objects passed
 * in.
 */
package app.dispatch6

import A4.D0_2
import N3.I_2
import P.h_2
import R2.p_2
import android.content.Intent
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import app.miniapp.n_2
import b9.d_2
import callbacks.CompletionCallback
import callbacks.SuccessCallback
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.core2.K0_2
import app.core2.O6_2
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService
import j3.X_2
import java.io.InputStream
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import k9.f_2
import kotlin.collections.x_2
import m3.l_2
import m3.w_2
import tika.ExternalParser
import org.apache.tika.pipes.async.AsyncProcessor
import org.apache.tika.pipes.pipesiterator.TotalCounter
import q3.D_2
import q3.J_2
import q3.a0_2
import q3.a_2
import q3.f0_2
import q3.o0_2
import r3.A_2
import r3.E_2
import r3.b0_2
import re.J0_2
import registry.TaskRegistry
import s3.i_2
import tasks.ConnectionState
import tasks.PendingTask
import tasks.TaskNode
import app.tunnel.ErrorVerdict
import app.tunnel.TunnelErrors

/**
 * kind selects the branch in run(). first and second are held as Any and only get real types from
 * the casts in that branch, so the caller must pair them to match the kind.
 */
class SwitchTaskRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    override fun run() {
        // Kinds 0 to 28 have their own branches. Any other value, including a negative one, runs
        // the final else branch.
        when (kind) {
            0 -> {
                val t = first as ob.c_2
                val latch = second as CountDownLatch
                // Any exception from this work is swallowed so that the countDown below is still
                // reached. Otherwise a thread waiting on the latch would block forever.
                try {
                    val context = t.h.a.b(d_2.HIGHEST)
                    e9.r_2.a().d.a(context, 1)
                } catch (_: Exception) {
                    // best effort
                }
                latch.countDown()
            }
            // There is no catch here, so an exception from this call ends the run.
            1 -> ExternalParser.b(first as Process, second as InputStream)
            2 -> tika.AsyncProcessor.a(first as AsyncProcessor, second as TotalCounter)
            3 -> {
                val intent = first as Intent
                val latch = second as CountDownLatch
                // The latch is passed on unchanged, so releasing it is left to the called method.
                FlutterFirebaseMessagingBackgroundService.Q.g0(intent, latch)
            }
            4 -> {
                val t = first as a_2
                // The exception is wrapped by j3.g0_2.a together with a fixed long before it
                // reaches t.d.a.
                t.d.a(j3.g0_2.a(-9223372036854775807L, second as Exception))
            }
            5 -> {
                val t = first as D_2
                val k = second as q3.C_2
                t.h.k(k.b.y)
            }
            // Kinds 6, 7 and 8 all end in t.j.a. Kinds 6 and 7 first wrap an exception the same
            // way as kind 4, while kind 8 passes an already built j3.g0_2.
            6 -> {
                val t = first as J_2
                val k = second as InterruptedException
                t.j.a(j3.g0_2.a(-9223372036854775807L, k))
            }
            7 -> {
                val t = first as J_2
                val k = second as l_2
                t.j.a(j3.g0_2.a(-9223372036854775807L, k))
            }
            8 -> {
                val t = first as J_2
                val k = second as j3.g0_2
                t.j.a(k)
            }
            9 -> {
                val t = first as J_2
                val k = second as w_2
                t.j.f(k.a, k.b)
            }
            10 -> {
                val t = first as a0_2
                // Either form is accepted here. An existing j3.g0_2 is passed through, and
                // anything else must be an Exception, which gets wrapped. A value that is neither
                // throws ClassCastException.
                t.e.a((second as? j3.g0_2) ?: j3.g0_2.a(-9223372036854775807L, second as Exception))
            }
            11 -> {
                val i = first as D0_2
                val k = second as j3.g0_2
                (i.i as f0_2).d.a(k)
            }
            12 -> {
                val t = first as K4.r_2
                val k = second as o0_2
                // Exceptions from the task are routed to t.e instead of escaping run().
                try {
                    k.run()
                } catch (e: Exception) {
                    t.e(e)
                }
            }
            13 -> {
                val t = first as AtomicBoolean
                val k = second as (ErrorVerdict) -> Unit
                val verdict = ErrorVerdict(
                    TunnelErrors.serviceUnreachableError("the tunnel process did not answer")
                )
                // compareAndSet lets the callback fire at most once across all runnables that
                // share this flag. If another path set the flag first, the verdict is built but
                // dropped.
                if (t.compareAndSet(false, true)) k.invoke(verdict)
            }
            14 -> {
                val t = first as ArxPlacementVpnService
                val k = second as () -> Unit
                // A failing control action is logged and not rethrown, so the exception never
                // leaves run().
                try {
                    k.invoke()
                } catch (e: Exception) {
                    LogInstrumentation.e("ArxPlacementVpnService", "control task failed",
                        e)
                }
            }
            15 -> {
                val t = first as A_2
                val k = second as E_2
                // z0 counts outstanding operations, and each update subtracts its share k.a. For
                // example, with z0 = 3 and k.a = 2, z0 becomes 1, and the timeline step below
                // waits for later updates to bring it to 0.
                t.z0 -= k.a
                // When k.c is set, k.d is kept in A0, and B0 marks a discontinuity decision as
                // pending until the batch completes.
                if (k.c) {
                    t.A0 = k.d
                    t.B0 = true
                }
                // The update is applied only once every pending operation has been acknowledged
                if (t.z0 == 0) {
                    val newTimeline: X_2 = (k.e as b0_2).a
                    var periodIndex = -1
                    var positionDiscontinuity = true
                    var windowPositionUs = -9223372036854775807L
                    // Going from a non-empty stored timeline to an empty new one resets Z0 to -1
                    // and a1 to 0.
                    if (!t.Y0.a.p() && newTimeline.p()) {
                        t.Z0 = -1
                        t.a1 = 0L
                    }
                    if (!newTimeline.p()) {
                        val periods: List<X_2> =
                            (newTimeline as r3.g0_2).h.toList()
                        // K0_2.q is given the check that the new timeline has one period for each
                        // entry in g0. The entries are then updated index by index.
                        K0_2.q(periods.size == t.g0.size)
                        for (i in periods.indices) {
                            t.g0[i].b = periods[i]
                        }
                    }
                    if (t.B0) {
                        val dontForceTransition = newTimeline.p() && t.Y0.a.p()
                        val samePeriod = (k.e as b0_2).b == t.Y0.b
                        val samePosition = (k.e as b0_2).d == t.Y0.s
                        // No discontinuity is reported when both timelines are empty, or when the
                        // period and position both match the ones held in Y0.
                        if (dontForceTransition || samePeriod && samePosition) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            periodIndex = t.l0()
                            // For a non-empty timeline where b.b() is false, the position is
                            // shifted by f0.e, which newTimeline.g fills in. For example, d = 500
                            // and f0.e = 1000 give 1500. Otherwise d is used as it is.
                            if (!newTimeline.p() && !(k.e as b0_2).b.b()) {
                                val p = k.e as b0_2
                                newTimeline.g(p.b.a, t.f0)
                                windowPositionUs = p.d + t.f0.e
                            } else {
                                windowPositionUs = (k.e as b0_2).d
                            }
                        }
                    } else {
                        positionDiscontinuity = false
                    }
                    // B0 is cleared on every completed batch, so the next batch starts without a
                    // pending flag.
                    t.B0 = false
                    t.J0(
                        k.e as b0_2,
                        1,
                        positionDiscontinuity,
                        t.A0,
                        windowPositionUs,
                        periodIndex
                    )
                }
            }
            16 -> {
                val t = first as r5.c_2
                val k = second as y5.j_2
                // Listeners are walked while holding t.k, so changes to t.j made under the same
                // lock cannot interleave with the notification.
                synchronized(t.k) { for (listener in t.j) listener.a(k, false) }
            }
            17 -> {
                val t = first as ArxXrayPlacementVpnService
                val k = second as () -> Unit
                try {
                    k.invoke()
                } catch (e: Exception) {
                    LogInstrumentation.e("ArxXrayPlacementService", "control task failed", e)
                }
            }
            18 -> {
                val t = first as p_2
                val k = second as J0_2
                val handler = t.f as oa.j_2
                val api = handler.e as re.y_2
                val tileOverlayId = handler.i as String
                val zoom = t.c
                val result = n_2(t, 20)
                val callback = n_2(result, 19)
                // A non-empty api.b is appended to the base channel name after a dot. For example,
                // a suffix of x gives the base followed by .x, and an empty suffix leaves the base
                // as it is.
                val suffix: String = api.b
                val channelName = h_2.i(
                    "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile",
                    if (suffix.length > 0) ".$suffix" else ""
                )
                // The overlay id, k and zoom are sent as one message on that channel. The reply
                // goes to f_2 with the callback chain built from t and the channel name.
                com.google.crypto.tink.internal.u_2(api.a, channelName, O6_2.a(), null, 8, false)
                    .J(x_2.i(tileOverlayId, k, zoom), f_2(17, callback, channelName))
            }
            19 -> {
                val t = first as i_2
                val k = second as TrackChangeEvent
                // Kinds 19 to 23 each forward one media metrics event to the matching report
                // method on t.d.
                t.d.reportTrackChangeEvent(k)
            }
            20 -> {
                val t = first as i_2
                val k = second as NetworkEvent
                t.d.reportNetworkEvent(k)
            }
            21 -> {
                val t = first as i_2
                val k = second as PlaybackErrorEvent
                t.d.reportPlaybackErrorEvent(k)
            }
            22 -> {
                val t = first as i_2
                val k = second as PlaybackMetrics
                t.d.reportPlaybackMetrics(k)
            }
            23 -> {
                val t = first as i_2
                val k = second as PlaybackStateEvent
                t.d.reportPlaybackStateEvent(k)
            }
            24 -> {
                val t = first as I7.c_2
                val k = second as r5.h_2
                (t.i as r5.r_2).C(k, 3)
            }
            25 -> {
                val t = first as SuccessCallback
                val k = second as CompletionCallback
                t.onSuccess(k)
            }
            26 -> {
                val t = first as PendingTask
                val k = second as TaskNode
                // prepare runs before node is assigned, and onNodeChanged runs only after, so the
                // listener sees the new node already in place.
                k.prepare.run()
                t.node = k
                t.onNodeChanged.run()
            }
            27 -> {
                val t = first as TaskRegistry
                val k = second as PendingTask
                // Everything here runs under the registry's own lock, so the queue, the active set
                // and the key map change together.
                synchronized(t) {
                    // The copy is taken before k is added, so it holds only tasks that were active
                    // earlier. Each of them is dispatched again after k.
                    val snapshot = HashSet(t.activeTasks)
                    t.queuedTasks.remove(k)
                    t.activeTasks.add(k)
                    val node = k.node
                    val wrapper = node?.wrapper
                    // The key entry is dropped when the node, its wrapper or an active connection
                    // state is missing. A null key leaves tasksByKey untouched.
                    if (node == null || wrapper == null || !(wrapper.value as ConnectionState).isActive()) {
                        if (k.node?.key() != null) {
                            t.tasksByKey.remove(k.node?.key())
                        }
                    }
                    t.dispatch(k)
                    for (task in snapshot) t.dispatch(task)
                }
            }
            28 -> {
                val t = first as I_2
                val k = second as r3.b_2
                l9.i_2.i(t.b.d.w0, k)
            }
            else -> {
                val t = first as I_2
                val k = second as r3.c_2
                // The empty synchronized block waits for any thread holding k's lock to release it
                // before the collector call below.
                synchronized(k) {}
                val collector = t.b.d.j0
                collector.L(
                    collector.H(collector.d.e as H3.C_2),
                    1013,
                    s3.b_2(17)
                )
            }
        }
    }
}
