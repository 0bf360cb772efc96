/*
 * Bundles many unrelated deferred actions into one zero-argument function object. The constructor
 * stores a case number and two untyped arguments, and invoke casts those arguments to the types
 * that case expects before running its work. The cases hand a placement poll result to a
 * dispatcher, match a regex, rewrite the placement profile on disk, obtain SSL socket factories,
 * stop or revoke WireGuard and Xray placement tunnels, map alternative JSON names, release shared
 * listeners, and enqueue WorkManager tasks followed by rescheduling. Callers must pair each kind
 * with arguments of the right types, because a mismatch fails with ClassCastException only when
 * invoke runs.
 */
package app.mtls

import android.net.ConnectivityManager
import androidx.work.impl.WorkDatabase
import app.backend.BackendResult
import app.constraint.ListenerCallback
import app.constraint.ListenerHolder
import app.core2.BackEventJson
import app.core2.Base64Codec
import app.credential.flow.DispatchTask
import app.jsonerrors.NameConflictException
import app.jsonsupport.JsonDescriptorSupport
import app.json.AlternativeNames
import app.json.JsonOptions
import app.logging.LogSink
import app.network.SharedNetworkCallback
import placement.PlacementProfileStore
import app.placement.PlacementRequest
import app.placement.PlacementRevoked
import app.placement.PlacementStopped
import holder.ResultHolder
import app.runnables.SelectorTask
import app.serial.DescriptorKinds
import app.serial.SerialDescriptor
import app.vpn.TunnelSetup
import app.vpn.WgTunnelController
import app.vpn.WorkDatabaseTransaction
import app.vpn.tunnel.ReplyRelay
import app.vpn.tunnel.VpnDriver
import app.work.WorkManagerImpl
import app.work.WorkScheduling
import app.worktasks.NamedWorkTask
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService
import com.google.crypto.tink.internal.u_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import javax.net.ssl.SSLSocketFactory

/**
 * kind selects the branch in invoke; any value outside 0 through 16 reaches the else branch.
 */
class SwitchedAction(val kind: Int, val arg1: Any?, val arg2: Any?) : (() -> kotlin.Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val controller: PlacementSyncController = this.arg1 as PlacementSyncController
                val pending: u_2 = this.arg2 as u_2
                // A RuntimeException from the poll is replaced by an EmptyLoad, so the post below
                // still runs and pending always gets a result.
                val result: PlacementSyncController.SyncLoad = try {
                    controller.placementPoller.poll(pending)
                } catch (e: RuntimeException) {
                    EmptyLoad()
                }
                // The result is not handled on this thread; it is posted to controller.dispatch
                // inside a DispatchTask built with 11.
                controller.dispatch.post(DispatchTask(controller, pending, result, 11))
                return Unit
            }
            1 -> {
                // Whole-input match: this is true only if the regex covers all of arg2, not just a
                // substring of it.
                return (this.arg1 as Regex).matches(this.arg2 as CharSequence)
            }
            2 -> {
                val store: PlacementProfileStore = this.arg1 as PlacementProfileStore
                val blob: ByteArray = this.arg2 as ByteArray
                val directory: File = store.directory
                // The profile is first written to a temporary file and then renamed onto this
                // target, so the rename is the only step that touches placement-profile.json.
                val target = File(directory, "placement-profile.json")
                val threadId = Thread.currentThread().id
                // Per-thread, per-write temporary name so concurrent writers never share a file
                val temp = File(directory, "placement-profile.json.$threadId.${store.tempCounter.incrementAndGet()}.tmp")
                FileOutputStream(temp).use { stream ->
                    val fields = kotlin.collections.N_2.h(Pair("v", 1L), Pair("blob", Base64Codec.encode(blob)))
                    val builder = StringBuilder()
                    BackEventJson.write(builder, fields)
                    stream.write(builder.toString().toByteArray(Charsets.UTF_8))
                    // sync pushes the bytes to storage before the rename, so a crash after the
                    // rename does not leave an empty or partial profile behind.
                    stream.fd.sync()
                }
                // If the rename fails, the temporary file is deleted and an IOException is thrown,
                // and the existing target is left untouched.
                if (!temp.renameTo(target)) {
                    temp.delete()
                    throw IOException("cannot replace the profile")
                }
                return Unit
            }
            3 -> {
                val backendResult: BackendResult = this.arg1 as BackendResult
                val callbacks: CompletionCallback = this.arg2 as CompletionCallback
                // backendResult.second is cast to a function from the callback payload to an
                // SSLSocketFactory, and its result is returned as this action's value.
                return (backendResult.second as Function1<Any?, SSLSocketFactory>).invoke(callbacks.payload)
            }
            4 -> {
                val service: ArxPlacementVpnService = this.arg1 as ArxPlacementVpnService
                val runtime: WgTunnelController = service.runtime
                // Without a session, the stored profile is cleared and the backend stopped
                // directly; with one, stop receives a PlacementRevoked event instead.
                if (runtime.session == null) {
                    (runtime.store as PlacementProfileStore).clearProfile()
                    runtime.backend.stop()
                } else {
                    runtime.stop(PlacementRevoked())
                }
                // This runs after either branch, so the loop always gets connect(false).
                service.loop.connect(false)
                return Unit
            }
            5 -> {
                val service: ArxPlacementVpnService = this.arg1 as ArxPlacementVpnService
                val previous: Boolean = this.arg2 as Boolean
                // The previous flag from arg2 is carried into the PlacementStopped event
                // unchanged.
                service.runtime.stop(PlacementStopped(previous))
                service.loop.connect(false)
                return Unit
            }
            6 -> {
                // Follows the same payload-to-factory step as case 3, but goes through this
                // service's own mtlsFactory.
                return (this.arg1 as ArxPlacementVpnService).mtlsFactory((this.arg2 as CompletionCallback).payload)
            }
            7 -> {
                val runtime: WgTunnelController = this.arg1 as WgTunnelController
                val handler: ResultHolder = this.arg2 as ResultHolder
                // Plans for the PlacementRequest held in handler.value and returns the plan's
                // value as a TunnelSetup; a holder with any other type fails the cast.
                return runtime.planner.plan(handler.value as PlacementRequest).value as TunnelSetup
            }
            8 -> {
                val service: ArxXrayPlacementVpnService = this.arg1 as ArxXrayPlacementVpnService
                val previous: Boolean = this.arg2 as Boolean
                val driver: VpnDriver = service.driver
                // This is the Xray counterpart of case 5: the stop event goes to the driver
                // runtime's handle rather than to a stop call.
                driver.runtime.handle(PlacementStopped(previous))
                driver.loop.connect(false)
                return Unit
            }
            9 -> {
                return (this.arg1 as ArxXrayPlacementVpnService).mtlsFactory((this.arg2 as CompletionCallback).payload)
            }
            10 -> {
                val service: ArxXrayPlacementVpnService = this.arg1 as ArxXrayPlacementVpnService
                val driver: VpnDriver = service.driver
                val controller = driver.runtime
                // Mirrors case 4: with no active session, the profile is cleared and the engine
                // shut down; otherwise PlacementRevoked is handled.
                if (controller.activeSession == null) {
                    controller.store.clearProfile()
                    controller.engine.shutdown()
                } else {
                    controller.handle(PlacementRevoked())
                }
                driver.loop.connect(false)
                return Unit
            }
            11 -> {
                val reply: ReplyRelay = this.arg1 as ReplyRelay
                // The status comes from the driver in arg2 and goes straight to the relay, and the
                // caller only gets Unit.
                val accountStatus = (this.arg2 as VpnDriver).buildStatus()
                reply.invoke(accountStatus)
                return Unit
            }
            12 -> {
                val descriptor: SerialDescriptor = this.arg1 as SerialDescriptor
                val options: JsonOptions = this.arg2 as JsonOptions
                // Maps each alias to the index of the element that declared it, kept in discovery
                // order.
                val names: MutableMap<String, Int> = LinkedHashMap()
                JsonDescriptorSupport.prepare(descriptor, options)
                val count = descriptor.elementCount
                for (index in 0 until count) {
                    val annotations: Iterable<Any?> = descriptor.elementAnnotations(index)
                    val matching = ArrayList<AlternativeNames>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            matching.add(annotation)
                        }
                    }
                    // singleOrNull gives null both when an element has no AlternativeNames and
                    // when it has more than one, so such elements add no aliases.
                    val alternatives: AlternativeNames? = matching.singleOrNull()
                    if (alternatives != null) {
                        val aliases: Array<String>? = alternatives.names()
                        if (aliases != null) {
                            for (alias in aliases) {
                                val entity = if (descriptor.kind == DescriptorKinds.ENUM) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // Any alias already present throws, even one repeated within the
                                // same element. For example, if element 0 and element 2 both
                                // declare 'id', the message names element 2 as the newcomer and
                                // element 0 as the existing owner.
                                if (names.containsKey(alias)) {
                                    val existing = (kotlin.collections.N_2.e(alias, names) as Number).toInt()
                                    throw NameConflictException(
                                        "The suggested name '$alias' for $entity ${descriptor.elementName(index)}" +
                                            " is already one of the names for $entity " +
                                            "${descriptor.elementName(existing)} in $descriptor"
                                    )
                                }
                                names[alias] = index
                            }
                        }
                    }
                }
                // When no alias was found, the new map is dropped and N_2.d() is returned in its
                // place.
                return if (names.isEmpty()) kotlin.collections.N_2.d() else names
            }
            13 -> {
                val listener: WorkDatabaseTransaction = this.arg1 as WorkDatabaseTransaction
                val connectivityManager: ConnectivityManager = this.arg2 as ConnectivityManager
                // Removal, the emptiness check and the unregister all hold
                // SharedNetworkCallback.lock, so no other holder of this lock can change the
                // listeners between them.
                synchronized(SharedNetworkCallback.lock) {
                    val listeners = SharedNetworkCallback.listeners
                    listeners.remove(listener)
                    // The shared callback is unregistered once its last listener is gone
                    if (listeners.isEmpty()) {
                        LogSink.get()
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        // latest and registered are reset together with the unregister, inside the
                        // same lock.
                        SharedNetworkCallback.latest = null
                        SharedNetworkCallback.registered = false
                    }
                }
                return Unit
            }
            14 -> {
                val holder: ListenerHolder = this.arg1 as ListenerHolder
                val callback: ListenerCallback = this.arg2 as ListenerCallback
                val tracker = holder.tracker
                synchronized(tracker.lock) {
                    // stopTracking runs only when this call really removed the callback and that
                    // left the set empty; removing an unknown callback never stops tracking.
                    if (tracker.listeners.remove(callback) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            15 -> {
                val workManager: WorkManagerImpl = this.arg1 as WorkManagerImpl
                val id: UUID = this.arg2 as UUID
                val database = workManager.workDatabase
                // database.o receives a SelectorTask built from 5, the manager and the id, and
                // scheduling is run again afterwards with the manager's configuration, database
                // and schedulers.
                database.o(SelectorTask(5, workManager, id))
                WorkScheduling.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }
            16 -> {
                val workManager: WorkManagerImpl = this.arg1 as WorkManagerImpl
                val name: String = this.arg2 as String
                val database: WorkDatabase = workManager.workDatabase
                // Same pattern as case 15, but the task passed to database.o is a NamedWorkTask
                // carrying the name.
                database.o(NamedWorkTask(database, name, workManager, 1))
                WorkScheduling.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
                return Unit
            }
            else -> {
                // Fallback for every other kind: arg1 is called with arg2 as the WorkDatabase, and
                // its result is returned.
                return (this.arg1 as Function1<WorkDatabase, Any?>).invoke(this.arg2 as WorkDatabase)
            }
        }
    }
}
