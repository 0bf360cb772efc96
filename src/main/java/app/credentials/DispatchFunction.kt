/*
 * Packs several unrelated one-argument callbacks into one Function1 class: caseId picks the
 * branch, and the four capture fields plus the invoke argument are cast to whatever types that
 * branch expects. The branches launch a hidden sign-in activity, build NativeInput records stamped
 * with uptime and wall-clock times, filter scanned barcodes against a scan window, forward a
 * telecom add result, stream AES-GCM decryption with tag verification, deliver a poll outcome
 * once, write a push subscription request as JSON, and keep a capped group of preference string
 * sets. No state is shared between branches; each uses only its own captures and argument.
 */
package app.credentials

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.CancellationSignal
import android.os.SystemClock
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import api.CommandQueue
import api.RequestTypeToken
import barcode.ScannedBarcode
import bundle.CardModel
import callbacks.BaseCallbackSession
import app.callbacks.SwitchedCallback
import camerainfo.CameraDetailsImpl
import com.google.android.gms.internal.measurement.M1_2
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.posthog.internal.PostHogPushSubscriptionRequest
import concurrency.CoroutineUtil
import config.ConfigHolder
import core.BarcodeMapper
import app.core2.getOrDefault
import core.PreferenceKeys
import credentialapi.CredentialCallback
import app.credential.flow.CredentialRequestUtils
import credentialflow.ResultCallbackAction
import dispatchers.IoDispatcher
import app.call3.NativeInput
import app.call3.PushEvent
import app.call3.ReportOutcome
import app.zenrabex.AndroidZenraBex
import crypto.gcm.AesGcmStream
import gcm.AuthException
import holders.CompletionFlag
import holders.ResultHolder
import imaging.CameraFrame
import mathutil.Rounding
import media.Resolution
import prefs.Preferences
import prefs.PreferencesKey
import app.call2.AppSingletonProvider
import scanmode.DetectionSpeed
import scanner.ReturnImageTask
import scanner.ScannerSession
import storage.DatedEntryStore
import app.telecom.TaskWithCallback
import app.telecom.TelecomAddResult
import app.tunnel.PollOutcome
import app.tunnel.ServiceAction
import app.tunnel.VpnTunnelBridge2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor

/**
 * What each capture means depends entirely on caseId; captures of the wrong type for their caseId
 * fail with ClassCastException only when invoke runs, not at construction.
 */
class DispatchFunction(
    val captureFirst: Any?,
    val captureSecond: Any?,
    val captureThird: Any?,
    val captureFourth: Any?,
    val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // caseId values 0 to 8 have their own branches; any other value reaches the
        // preference-store branch under else, which returns null where the other branches return
        // Unit or a NativeInput.
        return when (caseId) {
            // Starts the hidden sign-in activity unless the request was cancelled.
            0 -> {
                val cancellationSignal = captureFirst as CancellationSignal
                val credentialRequestSession = captureSecond as CredentialRequestSession
                val context = credentialRequestSession.appContext
                val executor = captureThird as Executor
                val resultCallback = captureFourth as CredentialCallback
                val p = p1 as CardModel

                // Cancellation is checked before the intent is built, so a cancelled request never
                // opens the activity.
                if (CredentialRequestUtils.isCancelled(cancellationSignal)) return Unit
                val k =
                    Intent(context, HiddenActivity::class.java)
                // The result receiver and the pending intent both travel as extras on the same
                // intent that is started below.
                BaseCallbackSession.attachResultReceiver(credentialRequestSession.resultReceiver, k, "BEGIN_SIGN_IN")
                k.putExtra(
                    "EXTRA_FLOW_PENDING_INTENT", p.pendingIntent
                )
                try {
                    context.startActivity(k)
                } catch (e: Exception) {
                    // If the activity cannot be started, the failure goes to ResultCallbackAction
                    // with the captured executor, callback and code 4; the second cancellation
                    // check keeps a request cancelled in the meantime from receiving it.
                    val resultCallbackAction = ResultCallbackAction(executor, resultCallback, 4)

                    if (CredentialRequestUtils.isCancelled(cancellationSignal)) return Unit
                    resultCallbackAction.invoke()
                }
                Unit
            }

            // (Long) -> NativeInput
            1 -> {
                val we = captureFirst as PushEvent
                val e = captureSecond as String
                val qr = captureThird as ReportOutcome
                val zenraBex = captureFourth as AndroidZenraBex
                // The argument supplies the sequence number, and both clocks are sampled when the
                // function is invoked, not when it was created.
                val seq = p1 as Long

                return NativeInput(
                    seq,
                    SystemClock.uptimeMillis(),
                    System.currentTimeMillis(),
                    kind = we,
                    e,
                    reportOutcome = qr,
                    android = zenraBex
                )
            }

            // (Long) -> NativeInput for a start result, with backstop and endpoint
            2 -> {
                val e = captureFirst as String
                val qr = captureSecond as ReportOutcome
                // b and id may be null and are passed through unchanged as backstopAfterMs and
                // currentEndpointId.
                val b = captureThird as Long?
                val id = captureFourth as String?
                val seq = p1 as Long
                return NativeInput(
                    seq, SystemClock.uptimeMillis(), System.currentTimeMillis(),
                    kind = PushEvent.START_RESULT, e, reportOutcome = qr,
                    backstopAfterMs = b, currentEndpointId = id
                )
            }

            // Filters scanned barcodes and hands them to the scanner callback
            3 -> {
                val scanner = captureFirst as ScannerSession
                val frame = captureSecond as CameraFrame
                val imageHeight = frame.height
                val imageWidth = frame.width
                val resolution = captureThird as Resolution
                val width = resolution.width
                val height = resolution.height
                val resultHolder = captureFourth as ResultHolder

                val filtered = (p1 as List<ScannedBarcode>).let {
                    // Duplicate suppression compares the distinct raw values as an ordered list
                    // with the previous result: ["A","A","B"] becomes ["A","B"], a following frame
                    // giving ["A","B"] is dropped, but ["B","A"] is not. lastScanned is only
                    // replaced by a non-empty list, so it keeps the last non-empty result across
                    // frames with no raw values.
                    if (scanner.detectionSpeed == DetectionSpeed.NO_DUPLICATES) {
                        val new = it.mapNotNull { it.source.rawValue() }.distinct()
                        if (new == scanner.lastScanned) {
                            // Each early return closes the frame before leaving the branch.
                            frame.close()
                            return Unit
                        } else if (new.isNotEmpty()) scanner.lastScanned = new
                    }
                    var s = it
                    // The scan window is read as four numbers, left, top, right and bottom, each
                    // scaled by the image size; without a window every barcode is kept.
                    scanner.scanWindow?.let { roi ->
                        s = s.filter { barcode ->
                            barcode.cornerPoints?.let {
                                try {
                                    val rotation = frame.imageInfo.rotationDegrees()
                                    // At 90 or 270 degrees the image's width and height swap.
                                    // Example: a 640x480 frame at rotation 90 with window [0.25,
                                    // 0.25, 0.75, 0.75] gives imgW 480, imgH 640 and Rect(120,
                                    // 160, 360, 480).
                                    val imgW = if (rotation % 180 == 0) imageWidth else imageHeight
                                    val imgH = if (rotation % 180 == 0) imageHeight else imageWidth
                                    val left = (roi[0] as Number).toFloat() * imgW
                                    val top = (roi[1] as Number).toFloat() * imgH
                                    val right = (roi[2] as Number).toFloat() * imgW
                                    val bottom = (roi[3] as Number).toFloat() * imgH
                                    val rect = Rect(
                                        Rounding.roundToInt(left),
                                        Rounding.roundToInt(top),
                                        Rounding.roundToInt(right),
                                        Rounding.roundToInt(bottom)
                                    )
                                    // A barcode survives only if every corner point lies in the
                                    // rect, whose left and top edges count as inside and right and
                                    // bottom do not; null corner points or an
                                    // IllegalArgumentException drop the barcode.
                                    it.all {
                                        rect.contains(
                                            it.x,
                                            it.y
                                        )
                                    }
                                } catch (ex: IllegalArgumentException) {
                                    false
                                }
                            } ?: false
                        }
                    }
                    s
                }.map { BarcodeMapper.toMap(it) }

                // When filtering leaves nothing, no callback is made and the frame is released.
                if (filtered.isEmpty()) {
                    frame.close()
                    return Unit
                }

                val rotation =
                    scanner.camera?.cameraDetails()?.let { (it as CameraDetailsImpl).sensorRotationDegrees() } ?: 0
                // The reported size follows the camera sensor's rotation, defaulting to 0 without
                // camera details. Example: a 1280x720 resolution with a 90-degree sensor is
                // reported as 720 wide and 1280 high.
                val portrait = rotation % 180 == 0

                if (!scanner.returnImage) {
                    scanner.callback.onDetected(
                        filtered,
                        null,
                        if (portrait) width else height,
                        if (portrait) height else width
                    )
                    (resultHolder.value as Bitmap?)?.recycle()
                    frame.close()
                } else {
                    // With returnImage set, the frame is not closed here; it goes with the holder,
                    // scanner and filtered list to ReturnImageTask on the IO dispatcher scope.
                    CoroutineUtil.launch(
                        CoroutineUtil.scopeOf(IoDispatcher.instance), null, null,
                        ReturnImageTask(resultHolder, frame, scanner, filtered, null),
                        3
                    )
                }
                return Unit
            }

            4 -> {
                val request = captureFirst as M1_2
                val binderCallback = captureSecond as ResultHolder
                val permissionResultHandler = captureThird as TaskWithCallback
                val taskCompletionSource = captureFourth as CompletionFlag

                val r = p1 as TelecomAddResult
                // The three captures and the TelecomAddResult argument are forwarded in this order
                // to M1_2.d.
                M1_2.d(request, binderCallback, permissionResultHandler, taskCompletionSource, r)
                Unit
            }

            // (Long) -> NativeInput built with the holder's clocks, then transformed
            5 -> {
                val func = captureFirst as (NativeInput) -> Any?
                val clock = captureSecond as ConfigHolder
                val we = captureThird as PushEvent
                val id = captureFourth as String
                val seq = p1 as Long

                // Times come from the holder's uptimeMs and wallMs providers rather than the
                // system clocks; func's result is cast back to NativeInput, so a func returning
                // another type throws ClassCastException.
                func(
                    NativeInput(
                        seq,
                        ((clock.uptimeMs as AppSingletonProvider).invoke() as Number).toLong(),
                        ((clock.wallMs as AppSingletonProvider).invoke() as Number).toLong(),
                        kind = we,
                        id
                    )
                ) as NativeInput
            }

            // (File) -> Unit: AES-GCM decrypts the source file into the given part and checks the tag
            6 -> {
                val k = captureFirst as ByteArray
                val iv = captureSecond as ByteArray
                val srcFile = captureThird as File
                val expectedTag = captureFourth as ByteArray
                val dstFile = p1 as File

                val gcm = AesGcmStream(k, iv)
                val CHUNK = 256 * 1024
                val inBuf = ByteArray(CHUNK)
                val outBuf = ByteArray(CHUNK + 32)
                try {
                    FileInputStream(srcFile).use { fin ->
                        FileOutputStream(dstFile).use { fout ->
                            while (true) {
                                var off = 0
                                // The inner loop keeps reading until the buffer is full or the
                                // stream ends, so every chunk except the last is exactly 256 KiB
                                // regardless of how many bytes a single read returns.
                                while (off < CHUNK) {
                                    val n = fin.read(inBuf, off, CHUNK - off)
                                    if (n < 0) break
                                    off += n
                                }
                                // Each chunk's length and bytes go into the GHASH state before the
                                // cipher update, so the tag covers the input bytes as read from
                                // srcFile. outBuf has 32 spare bytes beyond CHUNK to hold whatever
                                // the cipher emits beyond the input size.
                                if (off > 0) {
                                    gcm.addLength(off)
                                    gcm.ghash.update(off, inBuf)
                                    val w = gcm.cipher.update(inBuf, 0, off, outBuf, 0)
                                    fout.write(outBuf, 0, w)
                                }
                                // A short chunk marks end of input. Example: a 600 KiB file reads
                                // as 256, 256 and 88 KiB, and doFinal follows the 88 KiB chunk; a
                                // 512 KiB file needs a third, empty read, which skips the update
                                // and goes straight to doFinal; an empty file reaches doFinal on
                                // the first pass.
                                if (off < CHUNK) {
                                    val w = gcm.cipher.doFinal(outBuf, 0)
                                    fout.write(outBuf, 0, w)
                                    break
                                }
                            }
                        }
                    }
                    // The tag is computed only after both streams are closed, so it covers every
                    // byte read.
                    val comp = gcm.computeTag()
                    // Constant-time comparison of the first 16 tag bytes
                    var diff = 0
                    // All 16 byte differences are ORed together with no early exit; any nonzero
                    // diff, or a tag that is not exactly 16 bytes, throws AuthException.
                    if (expectedTag.size == 16) {
                        for (j in 0 until 16) {
                            diff = diff or (comp[j].toInt() xor expectedTag[j].toInt())
                        }
                    }
                    if (expectedTag.size != 16 || diff != 0)
                        throw AuthException("AES-GCM tag mismatch")
                } finally {
                    // Key material in the stream and the output buffer are cleared whether
                    // decryption succeeds, fails or throws.
                    gcm.wipe()
                    outBuf.fill(0)
                }
                Unit
            }

            // (PollOutcome) -> Unit, delivered at most once
            7 -> {
                val flag = captureFirst as CompletionFlag
                val b = captureSecond as VpnTunnelBridge2
                val serviceAction = captureThird as ServiceAction
                val function1 = captureFourth as SwitchedCallback
                val result = p1 as PollOutcome

                if (!flag.done) {
                    // The flag is set before the guard is released and the callback runs, so a
                    // second invoke, including one made from inside either call, does nothing.
                    flag.done = true
                    b.guard.release(serviceAction)
                    function1(result)
                }
                Unit
            }

            // (OutputStream) -> Unit: writes the subscription request as JSON
            8 -> {
                val commandQueue = captureFirst as CommandQueue
                val e = captureSecond as PostHogPushSubscriptionRequest
                val k = captureThird as String?
                val id = captureFourth as String
                val o = p1 as OutputStream

                // The logged copy carries "<redacted>" when a token string is given and null
                // otherwise, while the unmodified request is what gets serialized.
                commandQueue.logRequest(e.copy(token = k?.let { "<redacted>" }), id)
                val xf = commandQueue.config.serializer()
                val bw = o.bufferedWriter()
                val b = xf.gson
                val z = RequestTypeToken().type
                if (b == null) b!!.toJson(e, z, bw) else GsonInstrumentation.toJson(
                    b,
                    e,
                    z,
                    bw
                )
                // The writer buffers output, so flush pushes the JSON into o; the writer is not
                // closed, leaving o open for the caller.
                bw.flush()
                Unit
            }

            // (Preferences) -> Unit: records a value under the target key, evicting the oldest at the limit
            else -> {
                val p = captureFirst as DatedEntryStore
                val value = captureSecond as String
                val targetName = captureThird as String
                val params = captureFourth as PreferencesKey
                val prefs = p1 as Preferences
                // Repeating the last recorded value does not count again: the value is only moved
                // from whichever key holds it to params, under the store's lock, and only when
                // that key's name differs from targetName.
                if ((prefs.getOrDefault(DatedEntryStore.lastValueKey, "") as String) == value) {
                    val k2 = p.findKeyFor(prefs, value)
                    if (k2 != null && k2.name != targetName) {
                        synchronized(p) {
                            p.removeValue(prefs, value)
                            val a = HashSet<Any?>(
                                prefs.getOrDefault(params,
                                    HashSet<Any?>()
                                ) as Collection<*>
                            )
                            a.add(value)
                            prefs.setStringSet(params, a)
                        }
                    }
                } else {
                    var v = prefs.getOrDefault(DatedEntryStore.countKey, 0L) as Long
                    // Eviction happens only when the stored count is exactly 29, so this add would
                    // make 30. Example: count 29, eviction drops it to 28, then the add below
                    // stores 29, so the count stays at 29.
                    if (v + 1L == 30L) {
                        synchronized(p) {
                            // The count is re-read under the lock so the decrement starts from the
                            // stored value rather than the one read before locking.
                            val v2 = prefs.getOrDefault(DatedEntryStore.countKey, 0L) as Long
                            var key = ""
                            var decision: Set<*> = HashSet<Any?>()
                            var ts: String? = null
                            for (entry in prefs.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val s2 = entry.value as Set<*>
                                    for (item in s2) {
                                        val name = item as String
                                        // Across every string-set preference this finds the
                                        // lexicographically smallest string, keeping the first one
                                        // found on ties, along with the key and set holding it.
                                        if (ts != null && ts!!.compareTo(name) <= 0) continue
                                        key = (entry.key as PreferencesKey).name
                                        ts = name
                                        decision = s2
                                    }
                                }
                            }
                            // A copy of the chosen set minus that string is written back under the
                            // same key name.
                            val a = HashSet<Any?>(decision)
                            a.remove(ts)
                            val params2 = PreferenceKeys.stringSetKey(key)
                            prefs.setStringSet(params2, a)
                            v = v2 - 1L
                            prefs.set(DatedEntryStore.countKey, v)
                        }
                    }
                    val a2 = HashSet<Any?>(
                        prefs.getOrDefault(params,
                            HashSet<Any?>()
                        ) as Collection<*>
                    )
                    a2.add(value)
                    prefs.setStringSet(params, a2)
                    // Count and last value are written after the value joins the params set, so
                    // the next call with the same value takes the move path above instead of
                    // counting again.
                    prefs.set(DatedEntryStore.countKey, v + 1L)
                    prefs.set(DatedEntryStore.lastValueKey, value)
                }
                null
            }
        }
    }
}
