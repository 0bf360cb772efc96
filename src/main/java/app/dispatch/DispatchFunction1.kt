/*
 * Packs many unrelated single-argument callbacks into one function class: each instance carries a
 * target object and an integer kind, and invoke casts both the target and the incoming value to
 * the types that kind expects before running that body. Bodies range from handing work events to
 * executors, converting audio player state for a channel message and collecting autofill nodes, to
 * shutting down a recomposer, deleting contact rows, rebuilding ring records and describing edit
 * commands. Instances hold no state beyond their two fields; whatever changes lives in the target,
 * so a kind must be paired with the matching target type or the cast throws ClassCastException.
 */
package app.dispatch

import android.app.assist.AssistStructure.ViewNode
import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.view.autofill.AutofillId
import android.webkit.ValueCallback
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.datastore.core.CorruptionException
import app.audio.player.AudioPlayerApi
import app.audio.player.AudioFocusController
import app.audio.player.AudioPlayerState
import app.audio.player.AudioPlayerStatePigeon
import app.audio.player.CallbackDispatcher
import app.audio.player.PlayerMode
import app.audio.player.PlayerModePigeon
import app.audio.player.ResultCallback
import app.audio.player.StateCheckTask
import app.autofill.AutofillHelper
import app.autofill.AutofillIdSetter
import app.autofill.FieldKind
import app.call2.CallManager2
import app.call2.StartResultMsg
import app.callbacks.SwitchedCallback
import app.calls.notify.FullScreenResult
import app.calls.notify.RingMetadata
import app.calls.notify.RingRecord
import app.events.EventSink
import app.events.SinkTask
import app.fault.CallFault
import app.fault.StepDefinition
import app.miniapp.MiniAppPlugin
import app.pages.PageHost
import app.miniapp.PageState
import app.relay.ValueRelay
import app.tasks.PendingTask
import app.text.TextTransform
import app.ui.PanelController
import app.work.WorkEvent
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Shared single-argument function object; [kind] selects which callback body runs
 * and [target] is the object that body works on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Always builds kind 20; owner is accepted but not stored, so only the command becomes the
     * target that later calls compare against.
     */
    constructor(command: EditCommand, owner: E9.m_2) : this(command, 20)

    /**
     * Most kinds return Unit, but kinds 10, 16 to 20, 22 and 25 return a computed value, so
     * callers of those kinds must read the result.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val queue = target as EventQueue
            val event = value as WorkEvent
            // The event is not handled on the caller's thread; it is wrapped in a task and run on
            // the queue's own executor.
            queue.executor().execute(EventTask(queue, event, 0))
            Unit
        }
        1 -> {
            val sink = target as EventSink
            val event = value as WorkEvent
            sink.executor().execute(SinkTask(sink, event, 1))
            Unit
        }
        2 -> {
            val plugin = target as AudioFocusController
            val state = value as AudioPlayerState
            // The same state is checked twice, once on the plugin's executor and once posted to
            // its handler, each through a StateCheckTask built with the two arguments in opposite
            // order.
            plugin.executor.submit(StateCheckTask(state, plugin))
            plugin.handler.post(StateCheckTask(plugin, state))
            Unit
        }
        3 -> {
            val api = target as AudioPlayerApi
            val state = value as AudioPlayerState
            // Maps each internal mode onto the channel enum one to one; the when is used as an
            // expression, so a new PlayerMode value needs a new branch here before this compiles.
            val mode = when (state.mode) {
                PlayerMode.PLAYING -> PlayerModePigeon.PLAYING
                PlayerMode.PAUSED -> PlayerModePigeon.PAUSED
                PlayerMode.ENDED -> PlayerModePigeon.ENDED
            }
            // Amplitudes are widened to Double for the message; a null list stays null rather than
            // becoming empty.
            val waveform = state.visualAmplitudes?.map { it.toDouble() }
            val pigeon = AudioPlayerStatePigeon(
                state.id,
                state.rate.toDouble(),
                state.currentDurationInMilliseconds,
                state.maxDurationInMilliseconds,
                mode,
                waveform,
                state.playbackGeneration,
                state.stateSequence,
                state.nativeGeneration,
            )
            // Delivery to the API happens later on its handler's thread, not during this call.
            api.handler.post(CallbackDispatcher(7, api, pigeon))
            Unit
        }
        4 -> {
            // The counter lives in the shared IntRef, so the limit holds across all nodes of one
            // traversal; for example the fifth node with an autofill id is no longer logged.
            val counter = target as Ref.IntRef
            val node = value as ViewNode
            // Only the first few nodes with an autofill id are logged as samples.
            if (node.autofillId != null && counter.element < 4) {
                LogInstrumentation.d("ArxAutofill", "parse diagnostics: sample " + AutofillHelper.describe(node))
                counter.element++
            }
            Unit
        }
        5 -> {
            // As a LinkedHashSet the target drops repeated ids and keeps the order in which
            // fillable nodes were visited.
            val ids = target as LinkedHashSet<AutofillId>
            val node = value as ViewNode
            val autofillId = node.autofillId
            if (autofillId != null) {
                if (AutofillHelper.isFillable(node)) {
                    ids.add(autofillId)
                }
            }
            Unit
        }
        6 -> {
            val setter = target as AutofillIdSetter
            val node = value as ViewNode
            val autofillId = node.autofillId
            if (autofillId != null) {
                // Only nodes classified as USERNAME reach the setter, so it may run once for every
                // matching node, with the last one seen winning if it overwrites.
                if (AutofillHelper.classify(node, true) == FieldKind.USERNAME) {
                    setter.invoke(autofillId)
                }
            }
            Unit
        }
        7 -> {
            (target as K0.y_2).y(value)
            Unit
        }
        8 -> {
            val recomposer = target as Recomposer
            val throwable = value as Throwable?
            val cancellation = CancellationException("Recomposer effect job completed")
            cancellation.initCause(throwable)
            // Two cases under the lock: with a job in c the state moves to ShuttingDown, the job
            // is cancelled and a completion handler finishes the shutdown; without one, the
            // cancellation is stored in d and the state goes straight to ShutDown.
            synchronized(recomposer.b) {
                val job = recomposer.c
                if (job != null) {
                    recomposer.t.i(Recomposer.State.ShuttingDown)
                    job.cancel(cancellation)
                    recomposer.q = null
                    job.invokeOnCompletion { SwitchedCallback(6, recomposer, throwable).invoke(it) }
                } else {
                    recomposer.d = cancellation
                    recomposer.t.i(Recomposer.State.ShutDown)
                }
            }
            Unit
        }
        9 -> {
            val set = target as q0.H_2
            if (value is U0.A_2) {
                value.e(4)
            }
            set.a(value)
            Unit
        }
        10 -> {
            val resolver = target as K1.e_2
            val request = value as K1.r_2
            // Resolve the same request without its font family.
            resolver.a(K1.r_2(null, request.b, request.c, request.d, request.e)).d
        }
        11 -> {
            val holder = target as K4.r_2
            val db = value as W4.a_2
            // Stores the database on the holder; a later call replaces the earlier value.
            holder.g = db
            Unit
        }
        12 -> {
            target as K4.w_2
            value as K4.b_2
            throw NotImplementedError()
        }
        13 -> {
            val resolver = target as ContentResolver
            val batch = value as List<String>
            // Each id is passed through TextTransform(15) and joined with commas inside the IN
            // clause, while the raw ids also go as selection arguments; three ids give three
            // joined entries and a three-element argument array, and an empty batch yields an
            // empty IN list.
            val selection = "contact_id IN (" + batch.joinToString(",", transform = TextTransform(15)) + ")"
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI, selection, batch.toTypedArray())
            Unit
        }
        14 -> {
            val callback = target as ResultCallback
            val message = value as StartResultMsg
            // This kind only ever reports success; it never produces a failure result.
            callback.invoke(Result.success(message))
            Unit
        }
        15 -> {
            val callback = target as SwitchedCallback
            val record = value as RingRecord?
            CallManager2.runOnMain(PendingTask(15, callback, record))
            Unit
        }
        16 -> {
            val metadata = target as RingMetadata
            val record = value as RingRecord
            // Kinds 16 to 18 never change the record they receive; each returns a copy with one
            // field replaced, so callers must keep the returned value.
            record.copy(facts = metadata)
        }
        17 -> {
            val ringsAt = target as Ref.ObjectRef<*>
            val record = value as RingRecord
            // The element is cast to Long?, so a null reference clears shownAtWallMs and a
            // non-Long element throws.
            record.copy(shownAtWallMs = ringsAt.element as Long?)
        }
        18 -> {
            val fullScreen = target as FullScreenResult
            val record = value as RingRecord
            record.copy(serviceStart = fullScreen)
        }
        19 -> {
            val serializer = target as Kb.I_2
            val ex = value as CorruptionException
            LogInstrumentation.w("FirebaseSessions", "CorruptionException in session data DataStore", ex)
            // After logging, returns a fresh value built from serializer.a.a(null) with both other
            // fields null, so the caller gets a replacement value instead of the exception.
            Kb.H_2(serializer.a.a(null), null, null)
        }
        20 -> {
            val current = target as EditCommand
            val command = value as EditCommand
            // The marker flags the command equal to the one this instance holds; others get three
            // spaces so lines align, e.g. the current command prints as " > DeleteAllCommand()".
            val indent = if (current == command) " > " else "   "
            // Text-carrying commands print only text length and cursor position, never the text
            // itself, while the L1 types fall back to their own toString.
            val description = if (command is CommitTextCommand) {
                "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
            } else if (command !is SetComposingTextCommand) {
                if (command is L1.r_2) {
                    command.toString()
                } else if (command is L1.e_2) {
                    command.toString()
                } else if (command is L1.f_2) {
                    command.toString()
                } else if (command is L1.t_2) {
                    command.toString()
                } else if (command is FinishComposingTextCommand) {
                    "FinishComposingTextCommand()"
                } else if (command is DeleteAllCommand) {
                    "DeleteAllCommand()"
                } else {
                    // simpleName is null for anonymous classes, hence the fallback label.
                    val className = command::class.simpleName
                    "Unknown EditCommand: " + (className ?: "{anonymous EditCommand}")
                }
            } else {
                "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
            }
            indent + description
        }
        21 -> {
            val lines = target as ArrayList<String>
            val line = value as String
            // Lines are appended in call order; duplicates are kept.
            lines.add(line)
            Unit
        }
        22 -> {
            val step = target as StepDefinition
            val fault = value as CallFault
            // True only when the fault has that name and its phase is this exact step instance;
            // identity is compared, not equality.
            fault.name == "process.endAt" && fault.phase === step
        }
        23 -> {
            val relay = target as ValueRelay
            // Throws NullPointerException when the relay has no delegate, so accept is only
            // reached once one is set.
            relay.delegate!!
            relay.accept(value)
            Unit
        }
        24 -> {
            val controller = target as PanelController
            val position = value as Int
            val panel = controller.panel
            // The panel is read once into a local, so the null check and update act on the same
            // instance; positions it does not accept are ignored.
            if (panel != null && panel.accepts(position)) {
                panel.update()
            }
            Unit
        }
        25 -> {
            val filter = (target as T0.d_2).i
            // With no filter set, every value passes.
            if (filter != null) filter.a(value) else true
        }
        26 -> {
            val observer = target as U0.v_2
            // All work on the scope map runs under this lock; the non-null assertions require i
            // and its b to be set while a scope is being observed.
            synchronized(observer.g) {
                val scopeMap = observer.i!!
                val scope = scopeMap.b!!
                val token = scopeMap.d
                var reads = scopeMap.c
                // Create and register the read set for the current scope on first use.
                if (reads == null) {
                    reads = q0.A_2()
                    scopeMap.c = reads
                    scopeMap.f.m(scope, reads)
                }
                scopeMap.c(value, token, scope, reads)
            }
            Unit
        }
        27 -> {
            val plugin = target as MiniAppPlugin
            val id = value as Map<*, *>
            // Sends the map with no result callback; when the channel is null the event is
            // dropped.
            plugin.profileChannel?.invokeMethod("miniAppShortcutPinned", id, null)
            Unit
        }
        28 -> {
            val host = target as PageHost
            val closed = value as PageState
            // The closed page is removed both from this host's views and from the shared
            // collection of live instances.
            host.platformViews.remove(closed)
            PageHost.liveInstances.remove(closed)
            Unit
        }
        else -> {
            // Any kind not matched above, including values beyond 28, lands here and expects a
            // ValueCallback target.
            val callback = target as ValueCallback<Array<Uri>?>
            val files = value as List<File>?
            var uris: Array<Uri>? = null
            try {
                if (files != null) {
                    // Each file becomes a file URI; a null list sends null to the callback, and an
                    // empty list sends an empty array.
                    uris = files.map { file -> Uri.fromFile(file) }.toTypedArray()
                }
                callback.onReceiveValue(uris)
            } catch (ignored: RuntimeException) {
            }
            Unit
        }
    }
}
