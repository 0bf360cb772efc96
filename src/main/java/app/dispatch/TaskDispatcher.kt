/*
 * Runs one of several small actions chosen by an integer code, so a single callable class can
 * stand in for many different lambdas. Each `when` branch in `invoke` casts the stored target to
 * the type that branch expects, does its work, and returns the result. Branches that only cause
 * side effects return `Unit`. The pairing of `kind` with the target's runtime type must match: a
 * wrong type fails with `ClassCastException` at the cast.
 */
package app.dispatch

import app.camera.TargetTask
import app.share.DeviceStateTracker
import support.LazyValue
import compose.Recomposer
import compose.RecomposerState
import app.call2.PlacementTask
import app.call2.CallMediaHelper
import app.call2.CallManager
import app.call2.CallManager2
import loaders.LoaderHolder
import app.galvetra.GalveTraLatches
import app.galvetra.GuardEvent
import session.SessionState
import saveable.StateSnapshot
import saveable.SaveBundleHolder
import app.dispatch4.DispatchFunction
import dispatching.DispatchEntry
import dispatching.DispatchSlot
import app.contacts2.ContactLookup
import config.ServiceConfig
import app.media3.EngineHolder
import databases.FrameworkOpenHelper
import databases.DatabaseOpenHelper
import frames.FrameAwaiter
import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.S_2
import androidx.lifecycle.c0_2
import jsonsupport.JsonSettings
import com.landevan.pro.MainActivity
import com.google.android.gms.internal.measurement.E1_2
import app.core2.ContactRawIds
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import json.GsonHolder
import kotlin.collections.N_2
import zoom.ZoomController
import geometry.PackedSize
import capture.SettingSource
import capturekeys.SettingKey
import app.miniapp.BiometricPlugin
import app.miniapp.MiniAppPlugin
import lifecycle.EngineLifecycle
import app.call.CallHandler
import executors.ExecutorHolder
import app.plugin.PluginHandler
import accounts.Account
import app.state.SavedStateOwner
import owners.OwnerObserver

/** Выполняет одно из действий над [target], выбранное по номеру [kind]. */
class TaskDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Any `kind` outside 0..28 falls through to the final `else` branch, which reads a
     * `PackageInfo` from a `LazyValue`.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as LaunchState).run { backgroundExecutor().execute(TargetTask(this, 14)) }
        1 -> with(target as MainActivity) { EngineLifecycle(this, intentRouter) }
        2 -> (target as ExecutorHolder).run { executor().execute(TargetTask(this, 15)) }
        3 -> {
            (target as ScheduledFuture<*>).cancel(false)
            Unit
        }
        // The `when` covers all four keys and maps them to 0..3, for example `FPS_RANGE` gives 1.
        4 -> when ((target as SettingSource).key()) {
            SettingKey.DYNAMIC_RANGE -> 0
            SettingKey.FPS_RANGE -> 1
            SettingKey.VIDEO_STABILIZATION -> 2
            SettingKey.IMAGE_FORMAT -> 3
        }
        5 -> (target as Recomposer).let { recomposer ->
            var generateFrameAwaiter: FrameAwaiter<Unit>? = null
            synchronized(recomposer.stateLock) {
                generateFrameAwaiter = recomposer.deriveStateLocked()
                // States that compare at or below `ShuttingDown` throw, with `closeCause` attached
                // as the cause, so the awaiter is not resumed.
                if (recomposer.state.value.compareTo(RecomposerState.ShuttingDown) <= 0)
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        .apply { initCause(recomposer.closeCause) }
            }
            generateFrameAwaiter?.resumeWith(Result.success(Unit))
            Unit
        }
        // Returns the target itself; the cast only checks its type.
        6 -> target as Account
        7 -> ContactRawIds.load((target as ContentResolver))
        8 -> (target as PlacementTask).run { CallManager2.getMainHandler().removeCallbacks(this) }
        9 -> (target as PlacementTask).run { CallManager2.getMainHandler().removeCallbacks(this) }
        10 -> (target as PlacementTask).run { (CallManager.mainHandler.value as Handler).removeCallbacks(this) }
        // The holder is not read; each call returns a fresh random UUID string.
        11 -> (target as LoaderHolder).run { UUID.randomUUID().toString() }
        12 -> (target as CallMediaHelper).run {
            try {
                // The latch is counted down only when the helper reports it has started and the
                // latches are ready. `latches` may be null, and any Throwable is caught, so the
                // branch still returns `Unit`.
                if (isStarted()) {
                    if (GalveTraLatches.isReady()) {
                        GalveTraLatches.latches?.countDown(GuardEvent.ENGINE_STARTED)
                    }
                }
            } catch (e: Throwable) {
            }
            Unit
        }
        13 -> (target as CallHandler).open(":memory:")
        // The activity is preferred and the context is the fallback. A package name "com.example"
        // yields "com.example.flutter.share_provider".
        14 -> with((target as DeviceStateTracker).run { (activity as Activity?) ?: (context as Context) }) {
            packageName + ".flutter.share_provider"
        }
        15 -> (target as SessionState).run { (activity as Activity).getSystemService("camera") as CameraManager }
        // Returns the mapped value, or null when the packed size is the special value or is empty.
        16 -> (target as ZoomController).run {
            // 9205357640488583168L — особое упакованное значение, для которого пересчёт не выполняется
            if ((size.value as PackedSize).packed != 9205357640488583168L &&
                !PackedSize.isEmpty((size.value as PackedSize).packed)
            ) mapper.map((size.value as PackedSize).packed) else null
        }
        17 -> (target as SavedStateOwner).run {
            lifecycle.addObserver(OwnerObserver(this))
            Unit
        }
        18 -> with(target as StateSnapshot) {
            // `requireNotNull` throws `IllegalArgumentException` with this message if `value` is
            // still null.
            saver.save(this, requireNotNull(value) { "Value should be initialized" })
        }
        19 -> with((target as SaveBundleHolder)) {
            N_2.d()
            // An empty bundle is created for the registry to fill; if the registry writes nothing,
            // the branch returns null instead of an empty bundle.
            val bundle = E1_2.b(*arrayOf<Pair<String, Any?>>())
            registry.saveTo(bundle)
            if (!bundle.isEmpty) bundle else null
        }
        20 -> (target as DispatchSlot).run {
            do {
                synchronized(lock) {
                    // The `sending` flag makes a nested or concurrent call skip delivery. The
                    // outer loop still repeats while `drainChanges()` returns true, and `finally`
                    // resets the flag even if a callback throws.
                    if (!sending) {
                        sending = true
                        try {
                            val content = entries.content
                            val size = entries.size
                            for (index in 0 until size) {
                                val entry = content[index] as DispatchEntry
                                val changed = entry.invalidated
                                val onChanged = entry.onChanged
                                val elements = changed.elements
                                val metadata = changed.metadata
                                val lastIndex = metadata.size - 2
                                // Обход занятых слотов набора по байтам метаданных
                                if (lastIndex >= 0) {
                                    var i = 0
                                    while (true) {
                                        var slot = metadata[i]
                                        // Groups that fail this test are skipped whole, so the
                                        // per-byte loop below runs only where a group holds at
                                        // least one occupied slot.
                                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                            // For every group before the last, `(i -
                                            // lastIndex).inv()` is non-negative, its top bit is 0
                                            // and count is 8. At `i == lastIndex` the inverse is
                                            // -1, so count is 7.
                                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                                            for (j in 0 until count) {
                                                // A byte below 128 marks an occupied slot. Element
                                                // `i*8 + j` is passed to `onChanged`, and `slot`
                                                // shifts right by one byte per step.
                                                if ((slot and 0xffL) < 128L) {
                                                    onChanged.invoke(elements[(i shl 3) + j])
                                                }
                                                slot = slot shr 8
                                            }
                                            // A partial group only occurs at the end, so the scan
                                            // stops there.
                                            if (count != 8) break
                                        }
                                        if (i == lastIndex) break
                                        i++
                                    }
                                }
                                // Each entry's changed set is cleared after its callbacks run, so
                                // the next pass of the do-while only sees new changes.
                                changed.clear()
                            }
                        } finally {
                            sending = false
                        }
                    }
                }
            } while (drainChanges())
            Unit
        }
        21 -> with(target as ServiceConfig) { ContactLookup(context, executor as ExecutorService, handler as Handler) }
        22 -> (target as FrameworkOpenHelper).run {
            val dbName = name
            val helper: SQLiteOpenHelper
            // The database file goes to `noBackupFilesDir` only when a name exists and the flag is
            // set. Otherwise the name is passed as given, and a null name gives an in-memory
            // `SQLiteOpenHelper`.
            if (dbName != null && useNoBackupDirectory) {
                val file = File(context.noBackupFilesDir, dbName)
                helper = DatabaseOpenHelper(context, file.absolutePath, PluginHandler(29), callback, allowDataLoss)
            } else {
                helper = DatabaseOpenHelper(context, name, PluginHandler(29), callback, allowDataLoss)
            }
            // The write-ahead logging flag is applied after the helper is built.
            helper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
            helper
        }
        23 -> S_2.g(target as c0_2)
        24 -> (target as BiometricPlugin).activity
        // Each platform view is mapped through `DispatchFunction(10)`. The first one that is shown
        // and has window focus is returned, or null if none qualifies.
        25 -> (target as MiniAppPlugin).platformViews.asSequence().map(DispatchFunction(10)).firstOrNull { view ->
            (view as View).isShown && view.hasWindowFocus()
        } as View?
        26 -> with(target as WebView) { destroy() }
        27 -> GsonHolder(target as JsonSettings)
        28 -> with((target as EngineHolder).run { (application as Application) }) {
            // The `&&` short-circuits, so `hasSystemFeature` is only queried on API 26 and above.
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE)
        }
        else -> (target as LazyValue).value as android.content.pm.PackageInfo
    }
}
