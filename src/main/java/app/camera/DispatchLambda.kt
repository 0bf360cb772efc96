/*
 * Packs many unrelated no-argument actions into one Function0 class. Each instance holds an
 * integer kind, a target and one argument. invoke switches on the kind, casts target and arg to
 * the types that branch expects, and runs that branch. A branch either returns a computed value (a
 * Boolean, a list, a PackageInfo, a String, a detection result or null) or does a side effect and
 * returns Unit. Several branches only post an EngineIdTask to an owner's executor, so that work
 * runs later on that executor. The kind must agree with what target and arg hold, or the cast
 * throws ClassCastException.
 */
package app.camera

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.WebView
import app.active.ActiveSlot
import app.active.ActiveToken
import app.async.Launcher
import app.async.WorkScope
import app.audio.player.AudioFocusController
import app.audio.player.AudioPlayer
import app.audio.player.AudioPlayerState
import app.audio.player.OperationQueue
import app.audio.player.QueuedTask
import app.callbacks.SwitchedCallback
import app.calls.notify.RingRecord
import app.camera.surface.SurfaceSpec
import app.collection.PackedSet
import app.core.IntHolder
import app.core.ResultHolder
import app.core.CoreDispatcher
import app.dispatch.DispatcherOwner
import app.events.EventPayload
import app.events.update.StatusPayload
import app.events.update.UpdatePayload
import app.lazy.LazyHolder
import app.logging.LogHelper
import app.miniapp.PageState
import app.picker.PickerRoutine
import app.picker.state.PickerState
import app.playback.PlayerOwner
import app.pm.PackageFlags
import app.registry.EntryCallback
import app.replay.ReplayState
import app.replay.compose.ComposeViewScanner
import app.replay.session.ReplaySession
import app.runtime.GroupLayout
import app.runtime.ValueSink
import app.runtime.ValueWrapper
import app.service.ServiceStarter
import app.shortcut.ShortcutPinner
import app.shortcut.receiver.PinReceiver
import app.support.ConfigChecks
import app.support.PackageInfos
import app.support.PathBuilder
import app.timing.DelayedTask
import app.tooling.SlotLocation
import app.tooling.SlotLookup
import com.android.billingclient.api.e_2
import com.landevan.pro.call.CallMicrophoneService
import com.google.crypto.tink.internal.u_2
import com.google.firebase.messaging.v_2
import com.posthog.internal.replay.PostHogSessionReplayHandler
import java.util.concurrent.TimeoutException

/**
 * The caller picks the action through kind and supplies both operands, since the class itself
 * holds no other state. Any kind outside 0 to 28 falls through to the picker branch at the end.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Function0<Any?> {
    @Override
    override fun invoke(): Any? {
        // Every branch casts before it uses anything, so a wrong operand type fails at once rather
        // than partway through a side effect.
        when (this.kind) {
            // Reports whether the camera supports the stream use case of every requested surface.
            // The answer is false below API 33 and false when the characteristic is absent or
            // empty.
            0 -> {
                val session = target as CameraSession
                val surfaceSpecs = this.arg as List<*>
                val characteristics = session.characteristics
                if (Build.VERSION.SDK_INT >= 33) {
                    val useCases = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (useCases != null && useCases.isNotEmpty()) {
                        // A set makes each per-spec check a lookup instead of a scan of the array.
                        // For example, supported use cases {1, 4} with specs using 1 and 4 give
                        // true, while a spec using 3 gives false.
                        val available = HashSet<Long>()
                        for (v in useCases) {
                            available.add(v)
                        }
                        for (spec in surfaceSpecs) {
                            if (!available.contains((spec as SurfaceSpec).useCase.value())) {
                                return false
                            }
                        }
                        // An empty spec list reaches here and yields true, as long as the camera
                        // lists at least one use case.
                        return true
                    }
                    return false
                }
                return false
            }
            1 -> {
                // Passes the holder's current value to the callback at the moment this action
                // runs, not at the moment it was built.
                val cb = target as (Any?) -> Any?
                val access = this.arg as ResultHolder
                cb.invoke(access.value)
                return Unit
            }
            2 -> {
                val device = target as DispatcherOwner
                val pair = this.arg as EventPayload
                // This branch and the next six only post work to the owner's executor and return.
                // Each uses a different EngineIdTask code (here 21) with the same owner and
                // payload.
                device.executor().execute(EngineIdTask(21, device, pair))
                return Unit
            }
            3 -> {
                val device = target as DispatcherOwner
                val pair = this.arg as ResultHolder
                device.executor().execute(EngineIdTask(19, device, pair))
                return Unit
            }
            4 -> {
                val device = target as DispatcherOwner
                val pair = this.arg as UpdatePayload
                device.executor().execute(EngineIdTask(20, device, pair))
                return Unit
            }
            5 -> {
                val cb = target as PlayerOwner
                val access = this.arg as StatusPayload
                cb.executor().execute(EngineIdTask(27, cb, access))
                return Unit
            }
            6 -> {
                val player = target as PlayerOwner
                val pair = this.arg as EventPayload
                player.executor().execute(EngineIdTask(26, player, pair))
                return Unit
            }
            7 -> {
                val cb = target as PlayerOwner
                val access = this.arg as ResultHolder
                cb.executor().execute(EngineIdTask(25, cb, access))
                return Unit
            }
            8 -> {
                val player = target as PlayerOwner
                val pair = this.arg as UpdatePayload
                player.executor().execute(EngineIdTask(28, player, pair))
                return Unit
            }
            9 -> {
                val player = target as AudioPlayer
                val position = this.arg as Long?
                player.play(position)
                return Unit
            }
            10 -> {
                val device = target as AudioFocusController
                val destination = this.arg as String
                val mode = device.audioMode
                // Pauses the player kept for the current audio mode only when a mode is set and
                // differs from the requested destination. Switching to the same mode, or having no
                // mode, does nothing.
                if (mode != null && mode != destination) {
                    val payload = device.pendingRoutes.get(device.audioMode) as AudioPlayer?
                    payload?.pause()
                }
                return Unit
            }
            11 -> {
                val player = target as AudioPlayer
                val state = this.arg as AudioPlayerState
                // The prefix increment updates the player's counter before the copy, so each
                // emitted state carries a number one higher than the last. For example, a sequence
                // of 4 sends a state numbered 5 and leaves the field at 5.
                player.stateListener.invoke(state.copy(stateSequence = ++player.sequence))
                return Unit
            }
            12 -> {
                val queue = target as OperationQueue
                val entrySequence = this.arg as QueuedTask
                // The timeout counts only if the same task is still the queue's current entry.
                // Once the queue has moved on, this stale timer is ignored and no error is raised.
                if (queue.current === entrySequence) {
                    queue.handleError(entrySequence, TimeoutException("Audio seek completion timed out"))
                }
                return Unit
            }
            13 -> {
                val action = target as Intent
                val service = this.arg as CallMicrophoneService
                // Missing title or body extras fall back to fixed English text, so the
                // notification always has both lines before the service is put in the foreground.
                var title = action.getStringExtra("title")
                if (title == null) {
                    title = "Ongoing call"
                }
                var contentText = action.getStringExtra("body")
                if (contentText == null) {
                    contentText = "Tap to return to the call"
                }
                ServiceStarter.startForeground(service, 1096303425, service.buildNotification(title, contentText), 128)
                return Unit
            }
            14 -> {
                val set = target as PackedSet
                val consumer = this.arg as ValueSink
                val event = set.elements
                val keys = set.metadata
                // Each Long in metadata covers eight elements, one byte each. The loop reads words
                // 0 through limit, and if metadata has fewer than two words, nothing is consumed.
                val limit = keys.size - 2
                if (limit >= 0) {
                    var i = 0
                    while (true) {
                        var segment = keys[i]
                        // Each metadata byte below 0x80 marks an occupied slot
                        if ((segment.inv() shl 7 and segment and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // The last word scans only 7 bytes and every earlier word scans 8. For
                            // example, with 3 metadata words, limit is 1: word 0 scans 8 slots and
                            // word 1 scans 7, then the loop stops.
                            val length = 8 - ((i - limit).inv() ushr 31)
                            for (j in 0 until length) {
                                if ((segment and 0xffL) < 128L) {
                                    // Word i, byte j maps to element i*8 + j. For example, i = 2
                                    // and j = 3 read element 19.
                                    consumer.consume(event[(i shl 3) + j])
                                }
                                segment = segment shr 8
                            }
                            if (length != 8) {
                                break
                            }
                        }
                        if (i == limit) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
            15 -> {
                val handler = target as SwitchedCallback
                val entry = this.arg as RingRecord
                handler.invoke(entry)
                return Unit
            }
            16 -> {
                val registry = target as v_2
                val key = this.arg as String
                // Removing from the map in i and adding to the set in v happen together under the
                // registry's lock. Because && short-circuits, the add runs only when the key was
                // present in the map.
                val added = synchronized(registry) {
                    (registry.i as HashMap<String, Any?>).remove(key) != null && (registry.v as HashSet<String>).add(key)
                }
                // The callback runs outside the lock and only when the key was removed from the
                // map and was not already in the set.
                if (added) {
                    (registry.e as EntryCallback).invoke(key)
                }
                return Unit
            }
            17 -> {
                // Does exactly what kind 16 does.
                val registry = target as v_2
                val key = this.arg as String
                val added = synchronized(registry) {
                    (registry.i as HashMap<String, Any?>).remove(key) != null && (registry.v as HashSet<String>).add(key)
                }
                if (added) {
                    (registry.e as EntryCallback).invoke(key)
                }
                return Unit
            }
            18 -> {
                val dispatcher = target as CoreDispatcher
                val pair = this.arg as Pair<*, *>
                // Removes the pair from secondary while holding the dispatcher's own lock, which
                // keeps the list change atomic with respect to other code that synchronizes on the
                // same dispatcher.
                synchronized(dispatcher) {
                    (dispatcher.secondary as ArrayList<Any?>).remove(pair)
                }
                return Unit
            }
            19 -> {
                val dispatcher = target as ShortcutPinner
                val emitter = this.arg as PinReceiver
                dispatcher.removeReceiver(emitter)
                return Unit
            }
            20 -> {
                val snapshot = target as SlotLookup
                val action = this.arg
                // Finds where the given object is stored in the slot table and returns the path to
                // it plus the host's extra entries. When tracking is off, the result is an empty
                // list.
                val slot = snapshot.host
                val map = slot.table
                if (!slot.trackingEnabled) {
                    return emptyList<Any?>()
                }
                val keyMap = map.openReader()
                var stored: SlotLocation? = null
                try {
                    val cursor = IntHolder(0)
                    // Find the group whose object, or one of whose slots, is the target (directly or wrapped)
                    search@ while (cursor.value < map.groupsSize) {
                        if (keyMap.hasGroupObject(cursor.value)) {
                            val probe = keyMap.groupObject(cursor.value)
                            if (probe === action || (probe as? ValueWrapper)?.wrapped === action) {
                                stored = SlotLocation(cursor.value, null)
                                break@search
                            }
                        }
                        val group = cursor.value
                        val groups = keyMap.groups
                        val start = GroupLayout.dataIndex(groups, group)
                        val next = group + 1
                        // Each group takes five ints in groups, and the int at offset 4 of the
                        // next group marks where its data starts, so the difference is this
                        // group's slot count. For example, for group 2 it reads groups[19]. The
                        // last group runs to slotsSize.
                        val numEntries = (if (next < keyMap.groupsSize) groups[next * 5 + 4] else keyMap.slotsSize) - start
                        for (l in 0 until numEntries) {
                            val probe = keyMap.slotAt(cursor.value, l)
                            if (probe === action || (probe as? ValueWrapper)?.wrapped === action) {
                                stored = SlotLocation(cursor.value, l)
                                break@search
                            }
                        }
                        cursor.value++
                    }
                } finally {
                    // The reader is closed even if the search throws.
                    keyMap.close()
                }
                val found = stored
                if (found == null) {
                    return emptyList<Any?>()
                }
                // Tracking is checked again before the second reader is opened, and a disabled
                // host yields no path entries.
                val accessors: Collection<Any?> = if (!slot.trackingEnabled) {
                    emptyList()
                } else {
                    val pathReader = map.openReader()
                    try {
                        PathBuilder.collect(pathReader, found.group, found.slot)
                    } finally {
                        pathReader.close()
                    }
                }
                // The host's extra entries are always appended after the path.
                return accessors + slot.extraEntries()
            }
            21 -> {
                val tracking = target as PageState
                val host = this.arg as WebView
                tracking.container.removeView(host)
                return Unit
            }
            22 -> {
                val device = target as ActiveSlot
                val value = this.arg as ActiveToken
                // Resets only if the stored token is still the active one, so a callback for a
                // replaced token does nothing.
                if (device.active === value) {
                    device.reset()
                }
                return Unit
            }
            23 -> {
                val config = target as ReplaySession
                val state = this.arg as ReplayState
                // The config check runs outside the try, so anything it throws reaches the caller.
                // Only a failure inside the listener is caught and logged.
                ConfigChecks.verify(config)
                try {
                    val handler: PostHogSessionReplayHandler? = state.replayHandler
                    handler?.onSessionIdChanged()
                } catch (e: Throwable) {
                    LogHelper.logError("onSessionIdChanged listener failed: ", e, '.', config.logger)
                }
                return Unit
            }
            24 -> {
                val app = target as Context
                val config = this.arg as ReplaySession
                var inspector: Any? = null
                try {
                    // API 33 and above use the flags object from PackageFlags.defaultFlags; older
                    // levels use the int overload with 0.
                    if (Build.VERSION.SDK_INT >= 33) {
                        inspector = app.packageManager.getPackageInfo(app.packageName, PackageFlags.defaultFlags())
                    } else {
                        inspector = app.packageManager.getPackageInfo(app.packageName, 0)
                    }
                } catch (e: Throwable) {
                    LogHelper.logError("Error getting package info: ", e, '.', config.logger)
                }
                // Returns null after logging if the package lookup throws.
                return inspector
            }
            25 -> {
                val expected = target as String
                val value = this.arg as LazyHolder<*>
                val self = value.value as PackageInfo?
                return expected + "@" + (self?.versionName ?: "") + "+" + (if (self != null) PackageInfos.versionCode(self) else 0L)
            }
            26 -> {
                val owner = target as u_2
                val task = this.arg as DelayedTask
                (owner.e as Handler).removeCallbacks(task)
                return Unit
            }
            27 -> {
                val cb = target as ComposeViewScanner
                val access = this.arg as View
                val holder: e_2 = cb.scanState
                return try {
                    (holder.c as IntArray).fill(0)
                    holder.a = 0
                    holder.b = false
                    val set = cb.detect(access, holder)
                    set
                } catch (e: Throwable) {
                    LogHelper.logError("Session Replay Compose view detection failed: ", e, '.', cb.config.logger)
                    null
                }
            }
            28 -> {
                val callback = target as (Boolean) -> Unit
                val onDone = this.arg as () -> Unit
                // The callback always gets false, and it runs before onDone.
                callback.invoke(false)
                onDone.invoke()
                return Unit
            }
            else -> {
                val scope = target as WorkScope
                val state = this.arg as PickerState
                // Launches the picker routine on the given scope with the picker state.
                Launcher.start(scope, null, null, PickerRoutine(state, null), 3)
                return Unit
            }
        }
    }
}
