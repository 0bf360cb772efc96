/*
 * Runs one of five unrelated jobs, chosen by the kind code fixed at construction. Each job reads
 * three untyped slots and an integer whose meaning depends on that code. Kind 1 converts an audio
 * file and reports the outcome by posting to the encoder's handler. Kind 0 appends a command to a
 * player's queue under its lock, kind 2 checks connectivity before going on with an attempt, and
 * kind 3 forwards an error to an encoder. Any other code processes one encoded video output
 * buffer: a chain of filters either hands the buffer onward, releases it back to the codec or
 * returns early, and end-of-stream checks follow.
 */
package app.audio.player

import android.content.Context
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import androidx.camera.video.internal.compat.quirk.AudioEncoderIgnoresInputTimestampQuirk
import androidx.camera.video.internal.compat.quirk.PrematureEndOfStreamVideoQuirk
import androidx.camera.video.internal.compat.quirk.VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk
import app.audio.player.ResultFunction as CompletionCallback
import app.callbacks.SwitchedCallback
import app.camera.CancelReason
import app.camera.TargetTask
import audio.encode.ErrorTask
import audio.encode.WavEncoder
import channel.MethodResult
import db.TaskWrapper
import app.core2.P5_2
import N.Z0_2
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

// Runs one of several small tasks, selected by kind.
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val index: Int,
    val third: Any?,
    val kind: Int
) : Runnable {
    /**
     * Each branch casts the untyped slots to the types it expects, so an instance whose kind does
     * not match its arguments fails here with a ClassCastException rather than at construction.
     */
    override fun run() {
        when (kind) {
            // index is passed through as the first argument of encodeWavToM4a; the String-first
            // secondary constructor builds this kind.
            1 -> {
                val audioPath = second as String
                val outputPath = first as String
                val callback = third as MethodResult
                val handler = WavEncoder.mainHandler
                try {
                    // The conversion runs synchronously on the current thread, and the success
                    // task is posted only after it returns, so the callback never sees success for
                    // a conversion that threw.
                    WavEncoder.encodeWavToM4a(index, audioPath, outputPath)
                    handler.post(ErrorTask(0, callback))
                } catch (exception: Throwable) {
                    // Any Throwable, errors included, is caught and sent to the same callback
                    // through the same handler, so the callback runs on that handler's thread in
                    // both outcomes.
                    handler.post(CallbackDispatcher(17, callback, exception))
                }
            }

            // No secondary constructor builds this kind; callers use the primary constructor with
            // the owner in first, the player id in second and the callback in third.
            0 -> {
                val owner = first as AudioFocusController
                val playerId = second as String
                val callback = third as CompletionCallback
                // An unknown id is not thrown as an error: the callback is answered through the
                // owner's handler with a TargetTask carrying code 16, and nothing is queued.
                val player = owner.pendingRoutes[playerId]
                if (player == null) {
                    owner.mainHandler.post(TargetTask(callback, 16))
                } else {
                    // The queued command receives this wrapper built from the owner and the
                    // callback, not the callback itself.
                    val completion = SwitchedCallback(3, owner, callback)
                    val lock = player.lock
                    // The completed flag and the queue are changed only while the player's lock is
                    // held, and the finally releases the lock even if enqueueing or starting
                    // throws.
                    lock.lock()
                    try {
                        player.completed = false
                        val queue = player.commandQueue
                        // index becomes the first argument of QueuedTask, together with the
                        // wrapped callback and true.
                        val command = QueuedTask(index, completion as (Result<Unit>) -> Unit, true)
                        val deque = queue.queue
                        deque.addLast(command)
                        // The command is appended before this check so that next() finds it when
                        // the queue is idle; when another command is current, the new one waits at
                        // the tail.
                        if (queue.current == null) {
                            queue.next()
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }

            // Built through the primary constructor with kind 2; index carries the attempt number.
            2 -> {
                val handler = first as k9.g_2
                val callback = second as e9.j_2
                val attempt = index
                val completion = third as Runnable

                val queue = handler.f
                try {
                    // This wrapper is posted to the queue before the connectivity check, so it is
                    // queued whatever the network state turns out to be.
                    val task = TaskWrapper(handler.c, 12)
                    (queue as l9.h_2).v(task)

                    // getActiveNetworkInfo returns null when there is no active network; both null
                    // and a present but unconnected network take the else branch.
                    val service = handler.a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = service.getActiveNetworkInfo()
                    if (network != null && network.isConnected) {
                        handler.a(callback, attempt)
                    } else {
                        // With no connection, the attempt is not counted up: CancelReason is
                        // posted with the same attempt value.
                        val nextTask = CancelReason(attempt, handler, callback)
                        (queue as l9.h_2).v(nextTask)
                    }
                } catch (error: m9.a_2) {
                    // Only an m9.a_2 thrown inside the try raises the attempt, so attempt 2 goes
                    // on as 3; other exceptions propagate after the finally.
                    val next = attempt + 1
                    handler.d.a(callback, next, false)
                } finally {
                    // Runs on every exit from the try, including the m9.a_2 path and any exception
                    // that escapes, so the caller's completion always runs.
                    completion.run()
                }
            }

            // Built by the third secondary constructor, which takes its arguments in the order
            // encoder, index, message, cause.
            3 -> {
                val encoder = first as l0.z_2
                val occurrence = second as String
                val failure = index
                val cause = third as Throwable
                // Only forwards; index is the middle argument of e.
                encoder.e(occurrence, failure, cause)
            }

            else -> {
                // Reached by kind 4 from the second secondary constructor and by any other kind
                // code not listed above.
                val frames = first as l0.x_2
                val metadata = second as MediaCodec.BufferInfo
                val codec = third as MediaCodec
                val bufferIndex = index

                // Returns before touching the buffer, so this path neither releases nor forwards
                // it.
                if (frames.j) {
                    P5_2.h(frames.l.a, "Receives frame after codec is reset.")
                    return
                }
                // Ordinals 0, 7 and 8 return without releasing the buffer, 1 through 6 process it,
                // and any other ordinal throws.
                when (frames.l.w.ordinal) {
                    0, 7, 8 -> return
                    1, 2, 3, 4, 5, 6 -> {
                        val videoEncoder: l0.z_2
                        val callbacks: l0.l_2?
                        val executor: Executor
                        // Callbacks and executor are read together under the monitor frames.l.b so
                        // they form a consistent pair; both are used after the monitor is
                        // released.
                        synchronized(frames.l.b) {
                            videoEncoder = frames.l
                            callbacks = videoEncoder.u
                            executor = videoEncoder.v
                        }
                        // Both the field c and the method c() must be true before the timestamp is
                        // rewritten through o; every later check on this frame sees the rewritten
                        // value.
                        if (videoEncoder.c && videoEncoder.c()) {
                            metadata.presentationTimeUs =
                                frames.l.o(metadata.presentationTimeUs)
                        }
                        // frames.c limits this post to at most once per frames object. The flag is
                        // set before posting, so a rejected post is not retried on later frames.
                        if (!frames.c) {
                            frames.c = true
                            try {
                                // A null callbacks throws NullPointerException here, which the
                                // RejectedExecutionException handler does not catch.
                                Objects.requireNonNull(callbacks)
                                val task = l0.w_2(callbacks, 0)
                                executor.execute(task)
                            } catch (failure: RejectedExecutionException) {
                                P5_2.c(
                                    frames.l.a,
                                    "Unable to post to the supplied executor.",
                                    failure
                                )
                            }
                        }
                        // Leaving "dispatched" skips releasing the buffer here; leaving "toRelease" releases it.
                        run dispatched@{
                            run toRelease@{
                                // Three cases skip all timestamp work and go straight to release:
                                // frames.e is set, the buffer is empty, or the MediaCodec
                                // codec-config flag (bit 2) is set.
                                if (frames.e) {
                                    P5_2.a(frames.l.a)
                                } else if (metadata.size <= 0) {
                                    P5_2.a(frames.l.a)
                                } else if ((metadata.flags and 2) != 0) {
                                    P5_2.a(frames.l.a)
                                } else {
                                    // Timebase correction runs only when frames.a is present;
                                    // otherwise the codec's timestamp is used as is.
                                    val converter = frames.a
                                    if (converter != null) {
                                        var timestamp = metadata.presentationTimeUs
                                        val clock = converter.e as l0.C_2
                                        // converter.w caches the timebase decision; once it is
                                        // set, detection never runs again for this converter.
                                        if (converter.w == null) {
                                            // Starts from converter.i; if detection exits early,
                                            // this value becomes converter.w unchanged.
                                            var reported = converter.i as Z0_2?
                                            run detect@{
                                                val checkMismatch: Boolean
                                                // When converter.v is set, detection always runs but
                                                // the mismatch report is suppressed.
                                                if (converter.v != null) {
                                                    P5_2.h(
                                                        "VideoTimebaseConverter",
                                                        "CameraUseInconsistentTimebaseQuirk is enabled"
                                                    )
                                                    checkMismatch = false
                                                } else {
                                                    val uptimeNow = clock.i()
                                                    // Without converter.v, detection runs only when
                                                    // clock.s() exceeds clock.i() by more than 3000000;
                                                    // otherwise the reported timebase is kept.
                                                    if (clock.s() - uptimeNow <= 3000000L) {
                                                        return@detect
                                                    }
                                                    checkMismatch = true
                                                }
                                                val uptime = clock.i()
                                                // Picks whichever clock reading the frame timestamp
                                                // is nearer to, and a tie goes to UPTIME. For
                                                // example, timestamp 10000500 with s() 10000000 and
                                                // i() 2000000 gives distances 500 and 8000500, so
                                                // REALTIME.
                                                val detected =
                                                    if (Math.abs(timestamp - clock.s()) < Math.abs(
                                                            timestamp - uptime
                                                        )
                                                    ) {
                                                        Z0_2.REALTIME
                                                    } else {
                                                        Z0_2.UPTIME
                                                    }
                                                // A report with device details is issued only when
                                                // the gap check ran and the detected timebase
                                                // differs from converter.i; in either case the
                                                // detected value replaces the reported one.
                                                if (checkMismatch && detected != reported) {
                                                    val apiLevel = Build.VERSION.SDK_INT
                                                    val socModel =
                                                        if (apiLevel >= 31) ", SOC: " + Build.SOC_MODEL else ""
                                                    P5_2.b(
                                                        "VideoTimebaseConverter",
                                                        String.format(
                                                            "Detected camera timebase inconsistent. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: %s, Model: %s, Hardware: %s, API Level: %d%s].\nCamera timebase is inconsistent. The timebase reported by the camera is %s, but the actual timebase contained in the frame is detected as %s.",
                                                            Build.MANUFACTURER,
                                                            Build.MODEL,
                                                            Build.HARDWARE,
                                                            apiLevel,
                                                            socModel,
                                                            converter.i,
                                                            detected
                                                        )
                                                    )
                                                } else {
                                                    detected.toString()
                                                    P5_2.a("VideoTimebaseConverter")
                                                }
                                                reported = detected
                                            }
                                            converter.w = reported
                                        }
                                        // A null w, possible when converter.i was null and
                                        // detection exited early, falls into the else branch and
                                        // throws AssertionError.
                                        when (converter.w as Z0_2?) {
                                            Z0_2.UPTIME -> {}
                                            Z0_2.REALTIME -> {
                                                // converter.d uses -1 to mean not yet measured, so
                                                // the offset is sampled once and reused for every
                                                // later frame.
                                                if (converter.d == -1L) {
                                                    var bestSpan = Long.MAX_VALUE
                                                    var bestDelta: Long = 0
                                                    // Reads s() between two i() readings three times and
                                                    // keeps the sample with the narrowest bracket; the
                                                    // first sample is always taken. For example, before
                                                    // 100, now 5105 and after 110 give span 10 and delta
                                                    // 5105 - 105 = 5000.
                                                    for (iteration in 0 until 3) {
                                                        val before = clock.i()
                                                        val now = clock.s()
                                                        val after = clock.i()
                                                        val span = after - before
                                                        if (iteration == 0 || span < bestSpan) {
                                                            bestDelta = now - ((before + after) shr 1)
                                                            bestSpan = span
                                                        }
                                                    }
                                                    // A negative measured offset is clamped to 0, so the
                                                    // correction can only move timestamps earlier.
                                                    converter.d =
                                                        Math.max(0L, bestDelta)
                                                    P5_2.a("VideoTimebaseConverter")
                                                }
                                                timestamp -= converter.d
                                            }

                                            else ->
                                                throw AssertionError(
                                                    "Unknown timebase: ${converter.w}"
                                                )
                                        }
                                        metadata.presentationTimeUs = timestamp
                                    }
                                    val presentation = metadata.presentationTimeUs
                                    // frames.f holds the highest timestamp seen so far; a frame at
                                    // or below it, an exact duplicate included, is released
                                    // without further work.
                                    if (presentation <= frames.f) {
                                        P5_2.a(frames.l.a)
                                    } else {
                                        frames.f = presentation
                                        // Only frames inside the range frames.l.x are considered
                                        // for sending; all others take the else branch at the
                                        // bottom.
                                        if (frames.l.x.contains(presentation)) {
                                            val drainEncoder = frames.l
                                            val presentationUs = metadata.presentationTimeUs
                                            val queue = drainEncoder.p
                                            // Drops paused ranges that ended before this frame and
                                            // adds each one's length to y. For example, range
                                            // [1000, 3000] with a frame at 5000 removes the range
                                            // and adds 2000 to y.
                                            while (!queue.isEmpty()) {
                                                val range = queue.first
                                                if (presentationUs <= range.upper) {
                                                    break
                                                }
                                                queue.removeFirst()
                                                drainEncoder.y = range.upper - range.lower + drainEncoder.y
                                                val tag = drainEncoder.a
                                                val total = "Total paused duration = " + m2.d_2.c(
                                                    drainEncoder.y
                                                )
                                                P5_2.a(tag)
                                            }
                                            val checkEncoder = frames.l
                                            val checkUs = metadata.presentationTimeUs
                                            var pausedHit = false
                                            // Stops at the first range that starts after the
                                            // frame, which gives the right answer only while p
                                            // stays sorted by lower bound.
                                            for (range in checkEncoder.p) {
                                                if (range.contains(checkUs)) {
                                                    pausedHit = true
                                                    break
                                                }
                                                if (checkUs < range.lower) {
                                                    break
                                                }
                                            }
                                            val wasPaused = frames.h
                                            // Entering a pause: h is set, a w_2 task with code 1
                                            // goes to the executor, and the frame time is later
                                            // stored in A.
                                            if (!wasPaused && pausedHit) {
                                                P5_2.a(frames.l.a)
                                                frames.h = true
                                                val pauseExecutor: Executor
                                                val pauseCallbacks: l0.l_2?
                                                synchronized(frames.l.b) {
                                                    val lockedEncoder = frames.l
                                                    pauseExecutor = lockedEncoder.v
                                                    pauseCallbacks = lockedEncoder.u
                                                }
                                                Objects.requireNonNull(pauseCallbacks)
                                                val task = l0.w_2(pauseCallbacks, 1)
                                                pauseExecutor.execute(task)
                                                val owner = frames.l
                                                // Requires state PAUSED plus a quirk check that
                                                // depends on c. With c true the video suspend quirk
                                                // must be absent; with c false the audio timestamp
                                                // quirk must be absent.
                                                if (owner.w == l0.v_2.PAUSED && (owner.c || j0.a_2.a.c(
                                                        AudioEncoderIgnoresInputTimestampQuirk::class.java
                                                    ) == null) && (!frames.l.c || j0.a_2.a.c(
                                                        VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk::class.java
                                                    ) == null)
                                                ) {
                                                    val listener = frames.l.g
                                                    if (listener is l0.u_2) {
                                                        listener.a(false)
                                                    }
                                                    frames.l.j(true)
                                                }
                                                frames.l.A = metadata.presentationTimeUs
                                                val stopOwner = frames.l
                                                // When z is set, the pending B is cancelled, l()
                                                // runs and z is cleared, so this happens once per
                                                // setting of z.
                                                if (stopOwner.z) {
                                                    stopOwner.B?.cancel(true)
                                                    frames.l.l()
                                                    frames.l.z = false
                                                }
                                            } else if (wasPaused && !pausedHit) {
                                                // Leaving a pause: h is cleared. When c is set and
                                                // the MediaCodec key-frame flag (bit 1) is absent, i
                                                // is set so that sending resumes only at a key
                                                // frame.
                                                P5_2.a(frames.l.a)
                                                frames.h = false
                                                if (frames.l.c &&
                                                    (metadata.flags and 1) == 0
                                                ) {
                                                    frames.i = true
                                                }
                                            }
                                            // While h is set, every frame is released unsent.
                                            if (frames.h) {
                                                P5_2.a(frames.l.a)
                                            } else {
                                                var timestamp = metadata.presentationTimeUs
                                                val sendEncoder = frames.l
                                                val offset = sendEncoder.y
                                                // Subtracts the paused total so the comparison with
                                                // g, the last sent timestamp, uses the shifted
                                                // timeline.
                                                if (offset > 0) {
                                                    timestamp -= offset
                                                }
                                                if (timestamp > frames.g) {
                                                    // Before the first send (d false) with c set, i is
                                                    // forced on, so the first frame sent is a key frame.
                                                    if (!frames.d &&
                                                        !frames.i &&
                                                        sendEncoder.c
                                                    ) {
                                                        frames.i = true
                                                    }
                                                    if (frames.i) {
                                                        // A non-key frame while i is set calls h() on
                                                        // frames.l and is released; a key frame clears i and
                                                        // is sent.
                                                        if ((metadata.flags and 1) == 0) {
                                                            P5_2.a(sendEncoder.a)
                                                            frames.l.h()
                                                            return@toRelease
                                                        } else {
                                                            frames.i = false
                                                        }
                                                    }
                                                    // d records that a frame has been sent; it is set
                                                    // once and not cleared here.
                                                    if (!frames.d) {
                                                        frames.d = true
                                                        val tag = sendEncoder.a
                                                        Objects.toString(sendEncoder.q)
                                                        SystemClock.uptimeMillis()
                                                        SystemClock.elapsedRealtime()
                                                        P5_2.a(tag)
                                                    }
                                                    // Recomputes the shifted time from the raw
                                                    // timestamp. For example, raw 5000 with y 2000 gives
                                                    // 3000, sent in a new BufferInfo with the original
                                                    // offset, size and flags; with y 0 the original
                                                    // BufferInfo is reused.
                                                    val pausedUs = frames.l.y
                                                    val delta = if (pausedUs > 0) {
                                                        metadata.presentationTimeUs - pausedUs
                                                    } else {
                                                        metadata.presentationTimeUs
                                                    }
                                                    val info = if (metadata.presentationTimeUs == delta) {
                                                        metadata
                                                    } else {
                                                        o2.g_2.g(
                                                            null,
                                                            delta > frames.g
                                                        )
                                                        val adjusted = MediaCodec.BufferInfo()
                                                        adjusted.set(
                                                            metadata.offset,
                                                            metadata.size,
                                                            delta,
                                                            metadata.flags
                                                        )
                                                        adjusted
                                                    }
                                                    // g advances before the hand-off, so a later frame
                                                    // with the same shifted time is dropped even if the
                                                    // hand-off throws.
                                                    frames.g = info.presentationTimeUs
                                                    try {
                                                        // After a successful hand-off the buffer is not
                                                        // released here; releasing it is left to whatever
                                                        // receives the wrapper.
                                                        frames.b(
                                                            l0.h_2(codec, bufferIndex, info),
                                                            callbacks,
                                                            executor
                                                        )
                                                        return@dispatched
                                                    } catch (failure: MediaCodec.CodecException) {
                                                        // On a CodecException, the error goes to frames.l.b
                                                        // with code 1 and the method returns, skipping both
                                                        // the release and the end-of-stream checks.
                                                        frames.l.b(
                                                            failure.message,
                                                            1,
                                                            failure
                                                        )
                                                        return
                                                    }
                                                } else {
                                                    // A shifted time not above g is released unsent; if
                                                    // that frame is a key frame and c is set, i is set.
                                                    P5_2.a(sendEncoder.a)
                                                    if (frames.l.c &&
                                                        (metadata.flags and 1) != 0
                                                    ) {
                                                        frames.i = true
                                                    }
                                                }
                                            }
                                        } else {
                                            // Outside range x: when z is set and the frame is at
                                            // or past x.upper, the same cancel, A update, l() call
                                            // and z reset run as in the pause path.
                                            P5_2.a(frames.l.a)
                                            val rangeEncoder = frames.l
                                            if (rangeEncoder.z &&
                                                metadata.presentationTimeUs >= rangeEncoder.x.upper
                                            ) {
                                                frames.l.B?.cancel(true)
                                                frames.l.A =
                                                    metadata.presentationTimeUs
                                                frames.l.l()
                                                frames.l.z = false
                                            }
                                        }
                                    }
                                }
                            }
                            try {
                                // Every frame that is filtered out reaches this point; false
                                // returns the buffer to the codec without rendering it.
                                frames.l.f.releaseOutputBuffer(bufferIndex, false)
                            } catch (releaseError: MediaCodec.CodecException) {
                                // A failed release is reported through frames.l.b with code 1 and
                                // ends work on this frame, skipping the end-of-stream checks.
                                frames.l.b(releaseError.message, 1, releaseError)
                                return
                            }
                        }
                        // Skipped entirely when frames.e is set.
                        if (!frames.e) {
                            // The MediaCodec end-of-stream flag (bit 4) is honoured unless
                            // frames.k is set and the premature end-of-stream quirk is present; in
                            // that case the frame is treated as ordinary.
                            if ((metadata.flags and 4) == 0 || frames.k && j0.a_2.a.c(
                                    PrematureEndOfStreamVideoQuirk::class.java
                                ) != null
                            ) {
                                if (frames.b) {
                                    val eosEncoder = frames.l
                                    // Without an end-of-stream flag, frames.a() still runs when b
                                    // and F are set and the frame lies past x.upper.
                                    if (eosEncoder.F &&
                                        metadata.presentationTimeUs > eosEncoder.x.upper
                                    ) {
                                        frames.a()
                                    }
                                }
                            } else {
                                frames.a()
                            }
                        }
                        // k is cleared after every frame that reaches this point, so the quirk
                        // exemption above applies only to the first such frame after k is set.
                        if (frames.k) {
                            frames.k = false
                        }
                    }
                    else -> throw IllegalStateException(
                        "Unknown state: ${frames.l.w}"
                    )
                }
            }
        }
    }

    /**
     * Takes the audio path first and the output path second, the order encodeWavToM4a uses, and
     * stores them in second and first respectively.
     */
    constructor(second: String, first: String, index: Int, third: MethodResult) :
        this(first, second, index, third, 1)

    /**
     * Builds kind 4, the buffer-processing branch, with the buffer index as the last argument.
     */
    constructor(first: l0.x_2, second: MediaCodec.BufferInfo, third: MediaCodec, index: Int) :
        this(first, second, index, third, 4)

    /**
     * Builds kind 3; here index comes before the message string.
     */
    constructor(first: l0.z_2, index: Int, second: String, third: Throwable) :
        this(first, second, index, third, 3)
}
