/*
 * Implements five callback interfaces in one class, and each instance serves the role set by how
 * its four untyped fields were filled and which method is then called. The roles are forwarding a
 * credential failure, opening a capture session in two steps, marking which video formats in a
 * track group fit a viewport, and dispatching channel calls that download, check and install an
 * app update through background work. For the capture session, apply builds a second instance
 * whose attachCompleter holds the surfaces and starts the session. Each method casts the fields
 * back on entry, so a wrongly filled instance fails with ClassCastException only when called.
 */
package app.camera

import android.content.Context
import android.graphics.Point
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.CancellationSignal
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import com.landevan.pro.update.GrapheneUpdateWorker
import device.DeviceAdapter
import app.camera.session.CameraSession
import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodResult
import check.Checks
import collect.BuiltSeq
import collect.ImmutableSeq
import concurrent.FutureCompleter
import concurrent.FutureResolver
import app.core2.BackgroundExecutors
import app.core2.WorkDataHelper
import credential.CredentialCallback
import device.CameraAccessError
import device.DeviceImpl
import futures.AsyncTransform
import futures.FailedFuture
import futures.FutureUtils
import listenable.AsyncResult
import listeners.SessionFutureCallback
import app.media.MediaCodecFactory
import net.ConstraintsBuilder
import params.CaptureSessionConfig
import request.WorkRequestBuilder
import runtime.WorkContinuation
import runtime.WorkManagerImpl
import selection.SelectionParameters
import selection.TrackInfoFactory
import selection.VideoTrackInfo
import app.update.GrapheneUpdateSpec
import app.support.Futures
import surface.SharedSurface
import surface.SurfaceClosedError
import tasks.FailureListener
import tracks.TrackGroupInfo
import app.update.GrapheneUpdatePlugin
import app.update.install
import app.update.openPermissionSettings
import app.update.UpdateStore
import util.MathUtil
import app.work.ExistingWorkPolicy
import app.work.NetworkType
import app.work.WorkConstraints
import app.work.WorkData
import app.work.WorkInfoState
import app.work.WorkManagerHolder
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Shared implementation behind several callbacks; what the four fields hold
 * depends on the role the instance was created for.
 */
class GrapheneUpdateHandler : FutureResolver, AsyncTransform, FailureListener, TrackInfoFactory, MethodCallHandler {
  /**
   * Typed as Any? so the same four slots can carry the objects of any role; each method decides
   * their meaning by casting.
   */
  @JvmField val owner: Any?
  @JvmField val handle: Any?
  @JvmField val options: Any?
  @JvmField val items: Any?

  constructor(owner: CameraSession, handle: CameraDevice, options: CaptureSessionConfig, items: List<*>) {
    // Used for the apply role: session, device, config and the surface list land in the field of
    // the same name.
    this.owner = owner
    this.handle = handle
    this.options = options
    this.items = items
  }

  /**
   * Parameter order differs from field order: the second argument goes to items and the third to
   * handle, which is how apply passes the surfaces and the device adapter for attachCompleter.
   */
  constructor(owner: Any?, items: Any?, handle: Any?, options: Any?) {
    this.owner = owner
    this.items = items
    this.handle = handle
    this.options = options
  }

  /**
   * Forwards the exception, together with the four fields cast to the credential provider,
   * cancellation signal, executor and callback, to a static helper on the credential provider.
   */
  override fun onFailure(e: Exception) {
    CredentialProviderPlayServicesImpl.`$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y`(
      owner as CredentialProviderPlayServicesImpl,
      items as CancellationSignal,
      handle as Executor,
      options as CredentialCallback,
      e
    )
  }

  /**
   * Starts opening a capture session and returns a future that callers cannot cancel, or a failed
   * future when the session's opener has been disabled.
   */
  override fun apply(input: Any?): AsyncResult {
    val session = owner as CameraSession
    val device = handle as CameraDevice
    val config = options as CaptureSessionConfig
    val surfaces = items as List<*>
    // When the quirk flag is set, every other session known to the registry is closed before this
    // one opens.
    if (session.quirks.closeOthersOnOpen) {
      for (other in session.registry.sessions()) {
        other.close()
      }
    }
    session.debugLog("start openCaptureSession")
    // synchronized is inline, so the return inside it leaves apply directly; only the disabled
    // path falls through and yields the FailedFuture.
    val failed = synchronized(session.lock) {
      if (!session.openerDisabled) {
        val registry = session.registry
        synchronized(registry.lock) {
          // Registering the session as opening is done under the registry's own lock, nested
          // inside the session lock.
          registry.openingSessions.add(session)
        }
        val handler = session.handler
        val adapter = DeviceAdapter(device, handler)
        // The new instance becomes the attach-completer step, so session.openFuture completes
        // through attachCompleter below.
        session.openFuture = Futures.getFuture(GrapheneUpdateHandler(session, surfaces, adapter, config))
        // The callback runs on the shared background executor once the open future settles.
        FutureUtils.addCallback(session.openFuture, SessionFutureCallback(session, 1), BackgroundExecutors.executor())
        return FutureUtils.nonCancellable(session.openFuture)
      }
      val error = CancellationException("Opener is disabled")
      FailedFuture(error, 1)
    }
    return failed
  }

  /**
   * Builds one VideoTrackInfo per format in the group, marking a format suitable when its pixel
   * count is no larger than that of the smallest format that still fills the viewport.
   */
  override fun create(rendererIndex: Int, group: TrackGroupInfo, supports: IntArray): BuiltSeq {
    val params = owner as SelectionParameters
    val language = items as String?
    val rendererSupports = handle as IntArray
    val viewport = options as Point?
    val rendererSupport = rendererSupports[rendererIndex]
    // An explicit viewport point overrides the viewport size stored in the selection parameters.
    val width = if (viewport != null) viewport.x else params.viewportWidth
    val height = if (viewport != null) viewport.y else params.viewportHeight
    val orientationMayChange = params.viewportOrientationMayChange
    var maxPixels: Int
    // A side equal to Int.MAX_VALUE means no viewport limit, and every format stays suitable.
    if (width != Int.MAX_VALUE && height != Int.MAX_VALUE) {
      maxPixels = Int.MAX_VALUE
      for (index in 0 until group.length) {
        val format = group.formats[index]
        val formatWidth = format.width
        val formatHeight = format.height
        if (formatWidth > 0 && formatHeight > 0) {
          val maxWidth: Int
          val maxHeight: Int
          // Swap the viewport when the format's orientation differs and rotation is allowed
          if (orientationMayChange && (formatWidth > formatHeight) != (width > height)) {
            // Example: viewport 1080x1920 with a 1920x1080 format gives maxWidth 1920 and
            // maxHeight 1080.
            maxHeight = width
            maxWidth = height
          } else {
            maxWidth = width
            maxHeight = height
          }
          // Cross-multiplying compares aspect ratios without division; the fitted point is the
          // format scaled to touch the viewport's limiting side.
          val scaledWidth = formatWidth * maxHeight
          val scaledHeight = formatHeight * maxWidth
          // Example: viewport 1920x1080 and format 1280x720 give 1,382,400 on both sides, so
          // fitted is (1920, ceil(1382400/1280)) = (1920, 1080).
          val fitted = if (scaledWidth >= scaledHeight) {
            Point(maxWidth, MathUtil.ceilDivide(scaledHeight, formatWidth))
          } else {
            Point(MathUtil.ceilDivide(scaledWidth, formatHeight), maxHeight)
          }
          val pixels = formatWidth * formatHeight
          // The 0.98 factor lets a format up to 2% smaller than the fitted size still count; for
          // the example, 1280 is below 1881 so it is skipped, while 1920x1080 passes and sets
          // maxPixels to 2,073,600.
          if (formatWidth >= (fitted.x * 0.98f).toInt() && formatHeight >= (fitted.y * 0.98f).toInt() && pixels < maxPixels) {
            maxPixels = pixels
          }
        }
      }
    } else {
      // Same value as a filter that matches nothing, so the suitability check below accepts every
      // format.
      maxPixels = Int.MAX_VALUE
    }
    val builder = ImmutableSeq.builder()
    for (index in 0 until group.length) {
      val pixelCount = group.formats[index].pixelCount()
      // A pixel count of -1 (unknown) is suitable only when no limit was found.
      val suitable = maxPixels == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels
      builder.add(VideoTrackInfo(rendererIndex, group, index, params, supports[index], language, rendererSupport, suitable))
    }
    return builder.build()
  }

  /**
   * Second step of the open: frees any earlier surfaces, acquires the new ones, records the
   * completer and asks the device to create the session; the returned string is a label for the
   * pending future.
   */
  @Throws(CameraAccessError::class, SurfaceClosedError::class)
  override fun attachCompleter(completer: FutureCompleter): Any? {
    val session = owner as CameraSession
    @Suppress("UNCHECKED_CAST")
    val surfaces = items as List<SharedSurface>
    val adapter = handle as DeviceAdapter
    val config = options as CaptureSessionConfig
    return synchronized(session.lock) {
      val accepted: Boolean
      synchronized(session.lock) {
        synchronized(session.lock) {
          // Surfaces from a previous attempt are released and cleared before new ones are
          // acquired.
          val held = session.heldSurfaces
          if (held != null) {
            for (surface in held) {
              surface.release()
            }
            session.heldSurfaces = null
          }
        }
        // accepted is false on every path here, so the state check below passes only while no
        // completer has been stored yet.
        val empty = surfaces.isEmpty()
        accepted = false
        if (!empty) {
          var index = 0
          try {
            do {
              // Surfaces are acquired in list order; an empty list acquires nothing but is still
              // stored as held.
              surfaces[index].acquire()
              index++
            } while (index < surfaces.size)
          } catch (e: SurfaceClosedError) {
            // Undo the surfaces acquired so far
            for (undo in index - 1 downTo 0) {
              surfaces[undo].release()
            }
            throw e
          }
        }
        // Stored only after every acquire succeeded, because a SurfaceClosedError rethrows before
        // reaching here.
        session.heldSurfaces = surfaces
      }
      // A second attach on the same session fails this check instead of replacing the stored
      // completer.
      Checks.checkState("The openCaptureSessionCompleter can only set once!", if (session.openCompleter == null) true else accepted)
      session.openCompleter = completer
      (adapter.impl as DeviceImpl).createCaptureSession(config)
      "openCaptureSession[session=$session]"
    }
  }

  /**
   * Dispatches update channel calls by method name; the fields hold the context, the plugin, a
   * lazy update store and a lazy work manager holder.
   */
  override fun onMethodCall(call: MethodCall, result: MethodResult) {
    val context = owner as Context
    val plugin = items as GrapheneUpdatePlugin
    val mainHandler = plugin.mainHandler
    @Suppress("UNCHECKED_CAST")
    val worker = handle as Lazy<UpdateStore>
    @Suppress("UNCHECKED_CAST")
    val workManager = options as Lazy<WorkManagerHolder>
    try {
      when (call.method) {
        "identity" -> result.success(mapOf(
          "package" to context.packageName,
          "build" to worker.value.getVersionCode(),
          "distribution" to "website"
        ))
        "downloadStatus" -> {
          val key = call.arguments as String
          var bytes = worker.value.readSpec(key).size
          // Each blocking wait on the work manager is capped at 10 seconds; a timeout throws and
          // is reported as update_failed.
          val updates = workManager.value.workInfos().delegate.get(10, TimeUnit.SECONDS)
          val workInfo = updates.firstOrNull { key in it.tags }
          val state = when (workInfo?.state) {
            null -> "failed"
            WorkInfoState.SUCCEEDED -> "complete"
            WorkInfoState.FAILED, WorkInfoState.CANCELLED -> "failed"
            else -> "running"
          }
          // Until the work succeeds, the partial file's length is reported, but only when it does
          // not exceed the size from the stored spec.
          if (state != "complete") {
            val downloaded = File(worker.value.getKeyDir(key), "update.partial").length()
            if (downloaded <= bytes) {
              bytes = downloaded
            }
          }
          result.success(mapOf("state" to state, "bytes" to bytes))
        }
        "downloadRecover" -> {
          val spec = GrapheneUpdateSpec.parseUpdateRequest(
          JSONObject(call.arguments as String)
          )
          spec.validate(worker.value.getVersionCode(), context.packageName)
          val key = spec.computeDigest()
          // An install is treated as active only when the saved install key matches this request's
          // key.
          val active = context.getSharedPreferences("graphene-update-install", Context.MODE_PRIVATE).getString("key", null) == key
          val installStatus = if (active) GrapheneUpdatePlugin.callOnMainThread(worker, context, plugin) else "idle"
          val scheduled = workManager.value.workInfos().delegate.get(10, TimeUnit.SECONDS)
          .firstOrNull { key in it.tags && !it.state.isFinished }
          // Install progress wins over download progress; a finished APK counts as complete only
          // if its stored spec still hashes to the same key, otherwise require throws.
          val state = when {
            installStatus in listOf("preparing", "awaiting") -> "preparing"
            installStatus == "confirmation" -> "pending"
            installStatus == "installing" -> "installing"
            scheduled != null -> "running"
            worker.value.getApkFile(key).isFile -> { require(worker.value.readSpec(key).computeDigest() == key); "complete" }
            else -> null
          }
          result.success(state?.let { mapOf("key" to key, "state" to it) })
        }
        "downloadStart" -> {
          val spec = GrapheneUpdateSpec.parseUpdateRequest(JSONObject(call.arguments as String))
          spec.validate(worker.value.getVersionCode(), context.packageName)
          val key = spec.computeDigest()
          val scheduled = workManager.value.workInfos().delegate.get(10, TimeUnit.SECONDS)
          .firstOrNull { !it.state.isFinished }
          // Unfinished work for a different key cancels all work first, so only one update
          // downloads at a time.
          if (scheduled != null && key !in scheduled.tags)
            workManager.value.cancelAll().result.get(10, TimeUnit.SECONDS)
          // Active key and spec are written before enqueuing, so the worker can read them by the
          // key passed as input data.
          worker.value.setActiveKey(key)
          worker.value.writeSpec(spec)
          val builder = WorkRequestBuilder(GrapheneUpdateWorker::class.java)
          val inputValues = LinkedHashMap<String, Any?>()
          inputValues["key"] = key
          val inputData = WorkData(inputValues)
          WorkDataHelper.serialize(inputData)
          builder.workSpec.input = inputData
          builder.tags.add(key)
          val contentUriTriggers = LinkedHashSet<Any>()
          // The only set constraint is a connected network; the -1 values and empty trigger set
          // leave the others unset.
          val constraints = WorkConstraints(
            ConstraintsBuilder(null), NetworkType.CONNECTED,
            false, false, false, false, -1L, -1L, contentUriTriggers.toSet()
          )
          builder.workSpec.constraints = constraints
          val request = builder.build()
          // Enqueued under one fixed unique name with the KEEP policy, and the key is also added
          // as a tag so later status and cancel calls can find it.
          WorkContinuation(
            workManager.value as WorkManagerImpl, "arx.graphene.apk.update",
            ExistingWorkPolicy.KEEP, listOf(request)
          )
          .enqueue().result.get(10, TimeUnit.SECONDS)
          result.success(key)
        }
        "downloadCancel" -> {
          val key = call.arguments as String
          // Only a key of exactly 64 lowercase hex characters is accepted; anything else throws
          // and is answered with update_failed.
          require(Regex("[a-f0-9]{64}").matches(key))
          workManager.value.cancelByTag(key).result.get(10, TimeUnit.SECONDS)
          result.success(null)
        }
        "verify" -> {
          val key = requireNotNull(call.argument<String>("key"))
          // The spec sent with the call must hash to the given key before the package is checked.
          if (GrapheneUpdateSpec.parseUpdateRequest(
          JSONObject(requireNotNull(call.argument<String>("spec")))
          )
            .computeDigest() != key) throw IllegalArgumentException("Failed requirement.")
          MediaCodecFactory(context, 7).verifyAndLoadPackage(key)
          result.success(null)
        }
        "install" -> {
          val key = requireNotNull(call.argument<String>("key"))
          require(GrapheneUpdateSpec.parseUpdateRequest(
          JSONObject(requireNotNull(call.argument<String>("spec")))
          )
            .computeDigest() == key)
          MediaCodecFactory(context, 7).verifyAndLoadPackage(key)
          val state = GrapheneUpdatePlugin.callOnMainThread(worker, context, plugin)
          val prepared = context.getSharedPreferences("graphene-update-install",
          Context.MODE_PRIVATE).getString("key", null) == key
          // If an install for the same key is already under way, the call answers handedOff and
          // does not start a second one.
          if (state in listOf("awaiting", "confirmation", "preparing", "installing") && prepared) {
            result.success("handedOff")
            return
          }
          // From Android O on, installing needs the user's permission to install packages; without
          // it the caller is told to request it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
          !context.packageManager.canRequestPackageInstalls()) {
            result.success("permissionRequired")
            return
          }
          // Here the result is answered later by the plugin on the main thread, not in this
          // method.
          mainHandler.post { plugin.install(context, result, key, worker) }
        }
        "readPolicy" -> result.success(worker.value.readPolicy())
        "writePolicy" -> { worker.value.writePolicy(call.arguments as String); result.success(null) }
        "installStatus" -> result.success(GrapheneUpdatePlugin.callOnMainThread(worker, context, plugin))
        "permissionSettings" -> mainHandler.post { plugin.openPermissionSettings(context, result) }
        else -> result.notImplemented()
      }
    } catch (_: Exception) {
      // Every failure inside the when is collapsed into one error code with no details; exceptions
      // thrown inside posted main-thread work do not reach this catch.
      result.error("update_failed", "Graphene update operation failed", null)
    }
  }
}
