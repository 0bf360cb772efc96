/*
 * Implements a no-argument function whose behavior is fixed once by the kind passed to the
 * constructor, while the remaining constructor arguments go straight to Qe.o. Each invoke casts e
 * to the type that its kind expects, so a mismatched pairing fails with ClassCastException.
 * Branches that only act return Unit. The others return a Boolean, a nullable Boolean or whatever
 * the called method returns. The actions cover answering and declining calls, shutting down a
 * connection, handing out focus states, connectivity and thread checks, VPN status queries, and a
 * view-based path for any other kind.
 */
package app.dispatch2

import android.os.Build
import android.os.Looper
import android.view.View
import app.call2.CallActions
import app.call2.CallManager2
import app.call3.CallSurface
import app.miniapp.ConditionPoller
import app.miniapp.PageState
import app.share2.ShareChatViewModel
import app.transport.TransportConnection
import app.vpn.Clock
import app.vpn.NativesMatch
import app.vpn.describe
import app.vpn.WgTunnelController
import app.vpn.tunnel.VpnDriver
import com.landevan.pro.callnative.ArxRingActivity
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.cancel

class DispatchingFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    /**
     * Kinds 0 to 21 each have their own branch; any other value, negatives included, takes the
     * else branch and expects a View.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val controller = e as ConnectionController
            // The steps run in order: cancel the scope, shut down, then close the connection; the
            // close step's cast throws when the connection is not a TransportConnection, after the
            // first two steps have already run.
            controller.coroutineScope.cancel(null)
            controller.shutdown()
            (controller.connectionManager.connection as TransportConnection).close()
            Unit
        }
        1 -> {
            val activity = e as ArxRingActivity
            // A null callId makes this branch do nothing and leaves the activity open.
            activity.callId?.let { callId ->
                val callManager = CallManager2
                val callRecord = callManager.callStore.findCall(callId)
                // With no stored call the screen just finishes; with a stored call that was
                // already answered it neither answers again nor finishes.
                if (callRecord == null) {
                    activity.finish()
                } else if (!activity.answered) {
                    // The flag is set before answering, so a repeated invoke of this branch or of
                    // the decline branch sees the call as handled and does nothing.
                    activity.answered = true
                    CallActions.answer(activity, callId, CallSurface.RING_SCREEN, callRecord.isVideo)
                    activity.finish()
                }
            }
            Unit
        }
        2 -> {
            val activity = e as ArxRingActivity
            activity.callId?.let { callId ->
                if (!activity.answered) {
                    activity.answered = true
                    CallManager2.declineCall(activity, callId)
                    activity.finish()
                }
            }
            Unit
        }
        3 -> {
            val manager = e as b1.g_2
            val focusTargets = manager.c
            val focusEventNodes = manager.d
            val owner = manager.a
            val activeTarget = owner.h
            if (activeTarget == null) {
                // No focused target: every pending event node becomes inactive.
                // Walks the occupied slots of the set's metadata words.
                val elements = focusEventNodes.b
                val metadata = focusEventNodes.a
                // The final metadata word is never scanned itself, so lastIndex points at the last
                // word holding slot bytes; with fewer than two words the scan is skipped entirely.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slots = metadata[index]
                        // Each byte of a word describes one slot. The word is skipped when all
                        // eight bytes have the high bit set and the low bit clear, as with 0x80,
                        // because (~byte << 7) & byte then yields 0x80 in every byte position.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // The shifted term is 1 only when index equals lastIndex: with
                            // lastIndex 2 and index 2, 0.inv() is -1 and its top bit gives 8 - 1 =
                            // 7 slots, while earlier words get 8.
                            val count = 8 - (index - lastIndex).inv().ushr(31)
                            for (slot in 0 until count) {
                                // A byte below 0x80 marks an occupied slot, and word 2, slot 3
                                // maps to element (2 shl 3) + 3 = 19; the shift by 8 then brings
                                // the next slot's byte into the low position.
                                if ((slots and 0xffL) < 0x80L) {
                                    (elements[(index shl 3) + slot] as b1.e_2).i0(b1.v_2.Inactive)
                                }
                                slots = slots shr 8
                            }
                            // A count below 8 occurs only on the final word, so breaking here ends
                            // the scan after it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
            } else if (activeTarget.e0) {
                if (focusTargets.c(activeTarget)) {
                    activeTarget.B0()
                }
                val state = activeTarget.A0()
                if (!activeTarget.d.e0) {
                    s1.a_2.b("visitAncestors called on an unattached node")
                }
                // Pass the target's state to event nodes among its ancestors;
                // nodes above a second focus target become ActiveParent.
                var node: W0.o? = activeTarget.d
                var layoutNode: v1.H_2? = v1.f_2.v(activeTarget)
                var focusTargetCount = 0
                while (layoutNode != null) {
                    // The inner walk for a layout node is skipped when the v bits of its u0.d node
                    // share no bit with 0x1400; node advances only inside that walk.
                    if (((layoutNode.u0.d as W0.o).v and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.i
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    focusTargetCount++
                                }
                                if (node is b1.e_2 && focusEventNodes.c(node)) {
                                    // While at most one node carrying bit 0x400 has been counted,
                                    // event nodes receive the target's state; once a second such
                                    // node is passed the count is 2, and every later event node
                                    // gets ActiveParent.
                                    if (focusTargetCount <= 1) {
                                        node.i0(state)
                                    } else {
                                        node.i0(b1.v_2.ActiveParent)
                                    }
                                    focusEventNodes.k(node)
                                }
                            }
                            node = node.w
                        }
                    }
                    layoutNode = layoutNode.w()
                    // Each step up restarts the node walk from the parent layout node's u0.g node,
                    // and a null parent ends the outer loop.
                    node = layoutNode?.u0?.g as v1.D0_2?
                }
                // Event nodes not reached above become inactive.
                val elements = focusEventNodes.b
                val metadata = focusEventNodes.a
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slots = metadata[index]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - (index - lastIndex).inv().ushr(31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 0x80L) {
                                    (elements[(index shl 3) + slot] as b1.e_2).i0(b1.v_2.Inactive)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
            }
            // This runs after either branch, and also when the active target exists but its e0
            // flag is false, in which case no event node was changed above.
            if (owner.h == null || owner.c.A0() == b1.v_2.Inactive) {
                owner.c()
            }
            focusTargets.b()
            focusEventNodes.b()
            // manager.e is cleared on every path through kind 3, after b() has been called on both
            // collections.
            manager.e = false
            Unit
        }
        4 -> {
            (e as ConditionPoller).resume()
            Unit
        }
        5 -> {
            val connectivityManager = (e as PageState).connectivityManager
            // The result has three values: null when there is no connectivity manager or a
            // RuntimeException is thrown, false when there is no active network, and otherwise the
            // capability check, which is itself null when getNetworkCapabilities returns null.
            if (connectivityManager == null) {
                null
            } else {
                try {
                    val network = connectivityManager.activeNetwork
                    if (network == null) {
                        false
                    } else {
                        connectivityManager.getNetworkCapabilities(network)
                            ?.hasCapability(12)
                    }
                } catch (_: RuntimeException) {
                    null
                }
            }
        }
        6 -> (e as ed.g_2).k
        7 -> {
            val viewModel = e as ShareChatViewModel
            // copy builds a new state with only commentText emptied, and every other field is
            // carried over.
            viewModel.state.value = viewModel.state.value.copy(commentText = "")
            Unit
        }
        8 -> {
            e as ib.c_2
            // Kinds 8 and 9 test only the current thread's name prefix, while kind 10 returns true
            // on any thread other than the main looper's.
            Thread.currentThread().name.startsWith("Firebase Background Thread #")
        }
        9 -> {
            e as ib.c_2
            Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
        }
        10 -> {
            e as ib.c_2;
            !Looper.getMainLooper().isCurrentThread
        }
        11 -> (e as Clock).now()
        // Kinds 11 and 12 behave identically; each returns the clock's current value.
        12 -> (e as Clock).now()
        13 -> {
            val service = e as ArxPlacementVpnService
            // Kinds 13 and 18 both send message code 11 with a session description labelled by
            // tunnel type; the WireGuard service describes its own session, and the Xray service
            // describes its driver's session.
            service.sendToBridge(11, NativesMatch.describe(service.currentSession(), "wireguard"))
            Unit
        }
        14 -> (e as ArxPlacementVpnService).isAlwaysOn()
        15 -> (e as ArxPlacementVpnService).isLockdownEnabled()
        16 -> (e as ArxPlacementVpnService).snapshot()
        // Cycles through eight interface names.
        17 -> "arxwg" + ((e as WgTunnelController).nameIndex++ % 8)
        18 -> {
            val service = e as ArxXrayPlacementVpnService
            service.externalDispatch(11, NativesMatch.describe(service.driver.currentSession(), "xray"))
            Unit
        }
        19 -> (e as ArxXrayPlacementVpnService).isAlwaysOn()
        20 -> (e as ArxXrayPlacementVpnService).isLockdownEnabled()
        21 -> (e as VpnDriver).buildStatus()
        else -> {
            val view = e as View
            val sdkInt = Build.VERSION.SDK_INT
            // The API levels are checked separately: 30 and above also runs P.g_2.i(view), and
            // only 29 and above tries to build a result.
            if (sdkInt >= 30) {
                P.g_2.i(view)
            }
            var result: Any? = null
            if (sdkInt >= 29) {
                val session = Z1.d_2.c(view)
                if (session != null) {
                    result = z1.a_2(session, view)
                }
            }
            // The result stays null below API 29, or when Z1.d_2.c returns null for the view.
            result
        }
    }
}
