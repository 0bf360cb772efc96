/*
 * Routes two-argument calls to one of twelve behaviours chosen by an integer kind, so a single
 * Function2 class can serve many unrelated callbacks. Each branch casts target, p1 and p2 to the
 * types it expects, so the kind and the objects must be chosen together when an instance is built.
 * The branches cover a rectangle test, forwarding change sets under a lock or into a channel,
 * screen bodies that cache callback objects through impl slot calls, a saved-list check, a
 * lock-free queue of change sets, push token relaying, a coroutine context fold step, delayed
 * Runnable posting and showing a VPN notification. Apart from its two constructor values, an
 * instance holds no state; every branch reads or changes state held by its target.
 */
package app.callflow

import app.call2.drawCallScreen
import app.calls.notify.RingScreenModel
import app.callable.DispatchingFunction1
import app.chatpicker.ui.ChatPickerScreen
import androidx.work.impl.DefaultRunnableScheduler as TaskDispatcher
import app.dispatch2.DispatchingFunction0
import app.push.PushTokenRelay
import app.recovery.WatchdogNotificationContent
import app.share2.ShareActivityAction
import app.share2.ShareChatViewModel
import app.share2.ShareFunction1
import app.share2.ShareUiState
import app.tunnel.VpnNotifications
import com.landevan.pro.callnative.ArxRingActivity
import com.landevan.pro.share.ShareActivity
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import K0.F0_2
import K0.H0_2
import K0.X0_2
import K0.Z_2
import K0.a1_2
import K0.e0_2
import K0.y0_2
import K0.z0_2
import af.i0
import af.p0_2
import android.graphics.RectF
import kotlin.coroutines.CoroutineContext

/**
 * kind picks the branch in invoke, and target is cast to that branch's type on every call, so a
 * target that does not match its kind fails with ClassCastException only when invoked, not at
 * construction.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Sets kind 5, so the wrapped function becomes the save function whose returned list is
     * checked item by item; the cast to Qe.r_2 throws at construction if the function is not one.
     */
    constructor(function: Function2<*, *, *>) : this(function as Qe.r_2, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind outside 0 through 10 falls to the last branch, so a negative or unknown kind is
        // not rejected but is treated as a notification request.
        when (kind) {
            // Compares two rectangles: overlap for kind 20, otherwise whether the first one's center lies in the second
            0 -> {
                val owner = target as A.U_2
                val it = p1 as RectF
                val it2 = p2 as RectF
                val v1 = d1.H_2.v(it)
                val v2 = d1.H_2.v(it2)
                return when (owner.d) {
                    20 -> v1.e(v2)
                    else -> {
                        val center = v1.a()
                        // The center comes packed in one Long: the upper 32 bits hold the float
                        // bits of x and the lower 32 hold those of y, so both are unpacked with
                        // Float.fromBits rather than converted numerically.
                        val x = Float.fromBits((center shr 32).toInt())
                        val y = Float.fromBits((center and 0xffffffffL).toInt())
                        // Left and top edges count as inside, right and bottom do not: with v2
                        // spanning 0 to 10 on both axes, a center at (0, 5) matches but one at
                        // (10, 5) does not.
                        x >= v2.a && x < v2.c && y >= v2.b && y < v2.d
                    }
                }
            }
            1 -> {
                val holder = target as S0.l_2
                val u = p2
                // The three type checks are independent ifs, so a value that matches more than one
                // type gets every matching action.
                if (u is K0.j_2) {
                    // q0.H_2 is created on the first K0.j_2 and stored back into holder.h, so
                    // later calls reuse that instance.
                    var rowsStateBinding = holder.h as q0.H_2?
                    if (rowsStateBinding == null) {
                        rowsStateBinding = q0.H_2()
                        holder.h = rowsStateBinding
                    }
                    rowsStateBinding.i(u)
                    (holder.e as M0.e_2).b(u)
                }
                if (u is H0_2) {
                    holder.e(u)
                }
                if (u is y0_2) {
                    u.d()
                }
                return Unit
            }
            2 -> {
                val recomposer = target as F0_2
                val changed = p1 as Set<*>
                var continuation: af.l_2<Unit>? = null
                // The state check, the additions to pending and the t() call all run while holding
                // recomposer.b, and the continuation is resumed only after the lock is released.
                synchronized(recomposer.b) {
                    // Below z0_2.Idle nothing is queued and no continuation is taken, so the
                    // changed values are dropped.
                    if ((recomposer.t.value as z0_2) >= z0_2.Idle) {
                        val pending = recomposer.g
                        if (changed is M0.h_2) {
                            // Walks the scatter set's metadata words; a byte below 0x80 marks a full slot
                            val scatterSet = changed.d
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // A word is skipped only when every byte has its top bit set
                                    // and its lowest bit clear, so any byte below 0x80, or one
                                    // with both bits set, makes the word worth scanning.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // count is 8 for every word before lastIndex and 7 for the
                                        // word at lastIndex: when i equals lastIndex the
                                        // difference is 0, its inverse is -1 and the unsigned
                                        // shift gives 1, while for smaller i the inverse is
                                        // non-negative and the shift gives 0.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Byte j of word i maps to slot 8i + j, so i = 2 and
                                                // j = 3 read elements[19].
                                                val element = elements[(i shl 3) + j]
                                                // Only U0.A_2 values are filtered, through c(1); any
                                                // other value is queued unconditionally.
                                                if (element !is U0.A_2 || element.c(1)) {
                                                    pending.a(element)
                                                }
                                            }
                                            // Shifting by 8 moves the next byte into the low
                                            // position for the below-128 test.
                                            slot = slot shr 8
                                        }
                                        // A short count occurs only on the word at lastIndex, so
                                        // this ends the scan; because lastIndex is size minus 2,
                                        // the final metadata word is never read.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // Plain sets are filtered with the same c(1) rule as the scatter-set
                            // path.
                            for (element in changed) {
                                if (element is U0.A_2 && !element.c(1)) {
                                    continue
                                }
                                pending.a(element)
                            }
                        }
                        continuation = recomposer.t()
                    }
                }
                // When the state check fails or t() returns null there is nothing to resume.
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }
            3 -> {
                val channel: cf.w_2 = target as cf.e_2
                val set = p1 as Set<*>
                if (set is M0.h_2) {
                    // Same metadata walk as above; sends once any full slot qualifies
                    val scatterSet = set.d
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        if (element !is U0.A_2 || element.c(4)) {
                                            // The whole set is sent, not the matching element, and
                                            // the early return means at most one send per call
                                            // however many elements qualify.
                                            channel.k(set)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return Unit
                }
                // Other sets use the same c(4) rule through any, which also stops at the first
                // match; an empty set sends nothing.
                if (set.any { it !is U0.A_2 || it.c(4) }) {
                    channel.k(set)
                }
                return Unit
            }
            4 -> {
                val activity = target as ArxRingActivity
                val composer = p1 as K0.m_2
                val changed = p2 as Int
                val empty: Z_2 = K0.l_2.a
                val impl = composer as K0.s_2
                // When the low two bits of changed equal 2 and impl.B() returns true, the body is
                // skipped through impl.S() before any group is opened.
                if ((changed and 3) == 2) {
                    if (impl.B()) {
                        impl.S()
                        return Unit
                    }
                }
                // Both branches open a group with impl.Y, so the single impl.q(false) after the if
                // closes whichever one was started.
                val model = activity.callModel.value as RingScreenModel?
                if (model != null) {
                    impl.Y(-705179285)
                    val image = activity.callerImage.value as d1.f_2?
                    impl.Y(5004770)
                    // The answer callback is rebuilt only when impl.h reports the activity changed
                    // or the slot still holds the empty marker, and is then stored with impl.i0 so
                    // later passes reuse it.
                    val answerChanged = impl.h(activity)
                    var answer = impl.M()
                    if (answerChanged || answer === empty) {
                        val reference = DispatchingFunction0(0, activity, ArxRingActivity::class.java, "answer", "answer()V", 0, 1)
                        impl.i0(reference)
                        answer = reference
                    }
                    impl.q(false)
                    impl.Y(5004770)
                    val declineChanged = impl.h(activity)
                    var decline = impl.M()
                    if (declineChanged || decline === empty) {
                        decline = DispatchingFunction0(0, activity, ArxRingActivity::class.java, "decline", "decline()V", 0, 2)
                        impl.i0(decline)
                    }
                    impl.q(false)
                    drawCallScreen(model, image, answer as Function0<Unit>, decline as Function0<Unit>, impl, 0)
                } else {
                    impl.Y(-385653122)
                }
                impl.q(false)
                return Unit
            }
            5 -> {
                val save = target as Qe.r_2
                val scope = p1 as T0.a_2
                // The save function's result must be a List, or the cast throws
                // ClassCastException.
                val list = (save as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
                for (i in list.indices) {
                    val item = list[i]
                    if (item != null) {
                        val registry = scope.e
                        // Null items skip the check and a null registry accepts every item; for
                        // [a, null, b] with b rejected, the message names index 2.
                        if (registry != null && !registry.a(item)) {
                            throw IllegalArgumentException("item at index $i can't be saved: $item")
                        }
                    }
                }
                // An empty list yields null rather than an empty copy, and a non-empty one is
                // copied into a new ArrayList, so later changes to the returned list do not reach
                // the one the save function produced.
                return if (list.isNotEmpty()) ArrayList(list) else null
            }
            6 -> {
                val observer = target as U0.v_2
                val changed = p1 as Set<*>
                val pending = observer.b
                // The outer loop recomputes the new value from the latest contents, and the inner
                // loop retries compareAndSet only while the reference still holds the value that
                // result was computed from.
                while (true) {
                    val old = pending.get()
                    // A first set is stored as is, a second turns it into a two-element list, and
                    // each later one is appended: setA then setB gives [setA, setB], and setC then
                    // gives [setA, setB, setC].
                    val updated: Collection<Any?> = when (old) {
                        null -> changed
                        is Set<*> -> listOf(old, changed)
                        is List<*> -> old + listOf(changed)
                        else -> {
                            // Any other stored type ends in K0.t_2.d being called and an exception
                            // thrown, so nothing is stored.
                            K0.t_2.d("Unexpected notification")
                            throw Ce.f_2(0)
                        }
                    }
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // observer.a is invoked only after the compareAndSet succeeds, and
                            // only when observer.b() is true.
                            if (observer.b()) {
                                (observer.a as Function1<Any?, Any?>).invoke(C2.c_2(observer, 20))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            7 -> {
                val relay = target as PushTokenRelay
                val token = p1 as String
                val appId = p2 as String
                // With no registrar set, the token and app id are dropped without error.
                relay.registrar?.onTokenReceived(token, appId)
                return Unit
            }
            8 -> {
                val collector = target as ef.y_2
                // Works as one fold step: the running count comes in as p1 and the updated count
                // is returned.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // collectElement is the collector's element for the same key, or null when
                // collector.w has none.
                val collectElement = collector.w.e(key)
                if (key === af.x_2.e) {
                    val collectJob = collectElement as i0?
                    var job: i0? = element as i0
                    var emissionParent: i0? = null
                    // Climbs from the emitting job past scope coroutines to the job that owns the emission
                    while (job != null) {
                        if (job === collectJob || job !is ff.r_2) {
                            emissionParent = job
                            break
                        }
                        // A job with no parent handle ends the walk with emissionParent null,
                        // which passes the check only when collectJob is also null.
                        val parentHandle = p0_2.e.get(job) as af.o?
                        job = parentHandle?.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString())
                    }
                    // A job element counts only when the collector has its own job; when both are
                    // null the count is unchanged.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Int.MIN_VALUE marks a mismatched element, and later increments from the
                    // remaining elements keep the result negative.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            9 -> {
                val activity = target as ShareActivity
                val composer = p1 as K0.m_2
                val changed = p2 as Int
                val impl = composer as K0.s_2
                // impl.P decides from the low bits of changed whether the body runs; when it
                // returns false, the body is skipped through impl.S().
                if (impl.P(changed and 1, (changed and 3) != 2)) {
                    val uiState = activity.viewModel.uiState
                    val context = kotlin.coroutines.g_2.d
                    // This current value only seeds the state slot the first time, since that slot
                    // is never rebuilt afterwards.
                    val initialValue = uiState.d.value
                    val empty: Z_2 = K0.l_2.a
                    // Both calls record in the composer, so neither may be skipped
                    val collectChanged = impl.h(context) or impl.h(uiState)
                    var producer = impl.M()
                    if (collectChanged || producer === empty) {
                        // The producer is keyed on both context and uiState, and the effect built
                        // from it is keyed on the producer, so a new uiState or context rebuilds
                        // both.
                        producer = a1_2(context, uiState, null)
                        impl.i0(producer)
                    }
                    val produce = producer as Function2<Any?, Any?, Any?>
                    var stateSlot = impl.M()
                    if (stateSlot === empty) {
                        // Unlike the other slots, the state holder has no key check, so it keeps
                        // the same holder across passes even when uiState changes.
                        stateSlot = K0.z_2.r(initialValue)
                        impl.i0(stateSlot)
                    }
                    val state = stateSlot as e0_2
                    val produceChanged = impl.h(produce)
                    var effect = impl.M()
                    if (produceChanged || effect === empty) {
                        effect = X0_2(produce, state, null)
                        impl.i0(effect)
                    }
                    // screenState is read from state after this call, so it reflects whatever the
                    // effect has written, starting from initialValue.
                    K0.z_2.f(uiState, context, effect as Function2<Any?, Any?, Any?>, impl)
                    val screenState = state.value as ShareUiState

                    // The first, second and third activity actions differ only by the index passed
                    // to ShareActivityAction, and each is keyed on the activity.
                    val firstChanged = impl.h(activity)
                    var firstActivityAction = impl.M()
                    if (firstChanged || firstActivityAction === empty) {
                        firstActivityAction = ShareActivityAction(activity, 0)
                        impl.i0(firstActivityAction)
                    }

                    // activity.viewModel is re-read for each callback, so each key check and each
                    // bound receiver use the instance current at that point.
                    val searchViewModel = activity.viewModel
                    val searchChanged = impl.h(searchViewModel)
                    var searchQueryChanged = impl.M()
                    if (searchChanged || searchQueryChanged === empty) {
                        searchQueryChanged = DispatchingFunction1(1, searchViewModel, ShareChatViewModel::class.java, "onSearchQueryChanged",
                                "onSearchQueryChanged(Ljava/lang/String;)V", 0, 27)
                        impl.i0(searchQueryChanged)
                    }

                    val toggleViewModel = activity.viewModel
                    val toggleChanged = impl.h(toggleViewModel)
                    var toggleSearch = impl.M()
                    if (toggleChanged || toggleSearch === empty) {
                        toggleSearch = DispatchingFunction1(1, toggleViewModel, ShareChatViewModel::class.java, "onToggleSearch", "onToggleSearch(Z)V", 0, 28)
                        impl.i0(toggleSearch)
                    }

                    val chatViewModel = activity.viewModel
                    val chatChanged = impl.h(chatViewModel)
                    var chatSelected = impl.M()
                    if (chatChanged || chatSelected === empty) {
                        chatSelected = DispatchingFunction1(1, chatViewModel, ShareChatViewModel::class.java, "onChatSelected",
                                "onChatSelected(Ljava/lang/String;)V", 0, 29)
                        impl.i0(chatSelected)
                    }

                    val commentViewModel = activity.viewModel
                    val commentChanged = impl.h(commentViewModel)
                    var commentEdited = impl.M()
                    if (commentChanged || commentEdited === empty) {
                        commentEdited = ShareFunction1(1, commentViewModel, ShareChatViewModel::class.java, "onCommentChanged",
                                "onCommentChanged(Ljava/lang/String;)V", 0, 0)
                        impl.i0(commentEdited)
                    }

                    val clearViewModel = activity.viewModel
                    val clearChanged = impl.h(clearViewModel)
                    var clearComment = impl.M()
                    if (clearChanged || clearComment === empty) {
                        clearComment = DispatchingFunction0(0, clearViewModel, ShareChatViewModel::class.java, "onClearComment", "onClearComment()V", 0, 7)
                        impl.i0(clearComment)
                    }

                    val secondChanged = impl.h(activity)
                    var secondActivityAction = impl.M()
                    if (secondChanged || secondActivityAction === empty) {
                        secondActivityAction = ShareActivityAction(activity, 1)
                        impl.i0(secondActivityAction)
                    }

                    val thirdChanged = impl.h(activity)
                    var thirdActivityAction = impl.M()
                    if (thirdChanged || thirdActivityAction === empty) {
                        thirdActivityAction = ShareActivityAction(activity, 2)
                        impl.i0(thirdActivityAction)
                    }

                    // Argument order must match the callback order the function expects, and the
                    // function casts check only the arity, so a slot holding a function of the
                    // wrong parameter type would fail only when invoked.
                    ChatPickerScreen.Content(
                        screenState,
                        firstActivityAction as Function0<Unit>,
                        searchQueryChanged as Function1<String, Unit>,
                        toggleSearch as Function1<Boolean, Unit>,
                        chatSelected as Function1<String, Unit>,
                        commentEdited as Function1<String, Unit>,
                        clearComment as Function0<Unit>,
                        secondActivityAction as Function0<Unit>,
                        thirdActivityAction as Function0<Unit>,
                        impl,
                        0,
                    )
                } else {
                    impl.S()
                }
                return Unit
            }
            10 -> {
                val dispatcher = target as TaskDispatcher
                val delayMillis = p1 as Long
                val run = p2 as Runnable
                // p1 must be a boxed Long, so an Int delay fails the cast; the Runnable is posted
                // on the dispatcher's handler to run after delayMillis milliseconds.
                dispatcher.handler.postDelayed(run, delayMillis)
                return Unit
            }
            else -> {
                // The notifications holder is read from notifications.value on each call, and the
                // text is passed before the content, the reverse of the order in which they arrive
                // here.
                val l = target as ArxXrayPlacementVpnService
                val p = p1 as WatchdogNotificationContent
                val s = p2 as String
                (l.notifications.value as VpnNotifications).show(s, p)
                return Unit
            }
        }
    }
}
