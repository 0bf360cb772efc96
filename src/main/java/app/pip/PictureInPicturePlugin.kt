/*
 * A multi-role object: the type set by whichever constructor built it decides how the shared
 * target, data and flag fields are read, and each method assumes the matching construction. Built
 * from a Context it holds a connectivity receiver and registers a default network callback. From
 * camera characteristics it records ten-bit support, with companion helpers for matching dynamic
 * ranges. From MainActivity it serves the picture-in-picture method channel, and as type 6 it
 * builds a Glide registry behind a recursion guard. The Int constructor yields request sets, or
 * for type 8 a locked listener queue; reading the fields under the wrong type throws
 * ClassCastException.
 */
package app.pip

import H.F_2
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.net.ConnectivityManager
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.util.Rational
import com.landevan.pro.MainActivity
import com.google.android.gms.tasks.Task
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.core2.P5_2
import app.support.b3_2
import app.support.y_2
import app.support.z3_2
import ge.MethodCall
import ge.MethodCallHandler
import ge.Result
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import m3.u_2
import o2.g_2

@Suppress("unchecked_cast")
class PictureInPicturePlugin(
    @JvmField var target: Any?,
    @JvmField var data: Any?,
    @JvmField var flag: Boolean,
    @JvmField val type: Int,
) : MethodCallHandler, a8.g_2 {

    companion object {
        @Volatile
        @JvmField
        var instance: PictureInPicturePlugin? = null

        /**
         * Creates the shared instance at most once. The volatile field together with the second
         * null check inside the lock stops two racing callers from both constructing one, and only
         * the application context is kept.
         */
        fun getInstance(context: Context): PictureInPicturePlugin {
            if (instance == null) {
                synchronized(PictureInPicturePlugin::class.java) {
                    if (instance == null) {
                        instance = PictureInPicturePlugin(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        /**
         * Compares the a and b fields of two ranges. Example: a 0, b 0 against a 3, b 10 is
         * compatible; a 2 against a 1 never is; a 3 against a 4 fails because the a values neither
         * match nor are 0 or 2.
         */
        fun isCompatibleRange(dynamicRange: F_2, other: F_2): Boolean {
            g_2.g(
                "Fully specified range is not actually fully specified.",
                other.b(),
            )
            val encoding = dynamicRange.a
            val otherEncoding = other.a

            return !(encoding == 2 && otherEncoding == 1) &&
                (encoding == 2 || encoding == 0 || encoding == otherEncoding) &&
                (dynamicRange.b == 0 || dynamicRange.b == other.b)
        }

        fun isCompatibleRangeCached(
            additional: F_2,
            base: F_2,
            additionalSet: HashSet<F_2>,
        ): Boolean {
            if (!additionalSet.contains(base)) {
                additional.toString()
                base.toString()
                P5_2.a("DynamicRangeResolver")
                return false
            }
            return isCompatibleRange(additional, base)
        }

        fun findCompatibleRange(
            dynamicRange: F_2,
            fullSet: LinkedHashSet<F_2>,
            additionalSet: HashSet<F_2>,
        ): F_2? {
            if (dynamicRange.a != 1) {
                // A dynamicRange whose a is 1 returns null at once. Otherwise fullSet is walked in
                // insertion order, skipping entries whose a is 1, and the first entry that is
                // present in additionalSet and passes isCompatibleRange wins.
                for (next in fullSet) {
                    g_2.f(next, "Fully specified DynamicRange cannot be null.")
                    val nextEncoding = next.a
                    g_2.g(
                        "Fully specified DynamicRange must have fully defined encoding.",
                        next.b(),
                    )
                    if (nextEncoding == 1) {
                        continue
                    }
                    if (isCompatibleRangeCached(dynamicRange, next, additionalSet)) {
                        return next
                    }
                }
            }
            return null
        }

        /**
         * Narrows constraints in place to their intersection with the set returned for range. An
         * empty returned set leaves constraints untouched, and the copy made before retainAll lets
         * the error list the original entries.
         */
        fun applyRangeConstraints(
            constraints: HashSet<Any?>,
            range: F_2,
            adapter: y9.i_2,
        ) {
            g_2.g(
                "Cannot update already-empty constraints.",
                !constraints.isEmpty(),
            )

            val rangeConstraints =
                (adapter.e as C.b_2).b(range)
            if (rangeConstraints.isEmpty()) {
                return
            }

            val before = HashSet(constraints)
            constraints.retainAll(rangeConstraints)

            // retainAll has already run, so when this throws the caller's set is left empty.
            if (constraints.isEmpty()) {
                throw IllegalArgumentException(
                    "Constraints of dynamic range cannot be combined with existing constraints." +
                        "\nDynamic range:\n  " + range +
                        "\nConstraints:\n  " +
                        TextUtils.join("\n  ", rangeConstraints) +
                        "\nExisting" +
                        " constraints:\n  " +
                        TextUtils.join("\n  ", before),
                )
            }
        }

        // 18 is REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT.
        private fun hasTenBitDynamicRangeCapability(characteristics: B.j_2): Boolean {
            val capabilities =
                characteristics.a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
            if (capabilities != null) {
                for (capability in capabilities) {
                    if (capability == 18) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Type 0: data starts as an empty set and flag as false, so registerNetworkCallback does
     * nothing until something is added to data.
     */
    constructor(context: Context) : this(null, HashSet<Any?>(), false, 0) {
        val managerSource = A3.i_2(context, 5, false)
        val managerSupplier = B9.i_2(managerSource)
        // The receiver's v, i and e fields are filled before it becomes target.
        // registerNetworkCallback later reads i as the ConnectivityManager supplier and v as the
        // callback it registers.
        val listener = ConnectivityChangeListener(this)
        val receiver = C7.c_2()
        receiver.v = Id.a_2(receiver, 1)
        receiver.i = managerSupplier
        receiver.e = listener
        target = receiver
    }

    /**
     * Type 1: target holds the characteristics, data holds what y9.i_2.h derives from them, and
     * flag holds ten-bit capability.
     */
    constructor(characteristics: B.j_2) : this(
        characteristics,
        y9.i_2.h(characteristics),
        hasTenBitDynamicRangeCapability(characteristics),
        1,
    )

    /**
     * Type 4: the activity is target, and data starts as a 16:9 Rational until arm replaces it.
     */
    constructor(activity: MainActivity) : this(
        activity,
        Rational(16, 9),
        false,
        4,
    )

    constructor(data: u_2, target: D9.k_2, flag: Boolean, kind: Int) : this(
        target,
        data,
        flag,
        2,
    )

    constructor(glide: com.bumptech.glide.b_2, modules: ArrayList<*>, module: y_2) : this(
        glide,
        modules,
        false,
        6,
    )

    /**
     * Type 8 gets a plain lock object and a null queue for enqueue and drainQueue. Other types get
     * a weak-keyed request set and a strong pending set, used by removeAndClear and toString.
     */
    constructor(type: Int) : this(
        if (type == 8) Any() else Collections.newSetFromMap(WeakHashMap<Any, Boolean>()),
        if (type == 8) null else HashSet<Any?>(),
        false,
        type,
    )

    override fun get(): Any? {
        // flag stays set while the registry is built, so a nested get during the build throws
        // instead of recursing.
        if (flag) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules," +
                    " Make sure you're using the provided Registry rather calling" +
                    " glide.getRegistry()!",
            )
        }
        Trace.beginSection(b3_2.f("Glide registry"))
        flag = true
        return try {
            z3_2.a(
                target as com.bumptech.glide.b_2,
                data as ArrayList<*>,
            )
        } finally {
            // This reset sits in finally, so a failed build never leaves the guard set, and the
            // trace section opened above is always closed.
            flag = false
            Trace.endSection()
        }
    }

    override fun toString(): String {
        return when (type) {
            3 -> {
                val crossed = getCrossedState()
                val info = data as G0.n_2
                "SingleSelectionLayout(isStartHandle=$flag, crossed=$crossed, info=\n\t$info)"
            }

            5 -> super.toString() + "{numRequests=" + (target as Set<*>).size + ", isPaused=" + flag + "}"

            else -> super.toString()
        }
    }

    fun updatePipParams(enabled: Boolean) {
        if (Build.VERSION.SDK_INT < 26) return

        val aspectRatio = data as Rational
        val builder = PictureInPictureParams.Builder().setAspectRatio(aspectRatio)

        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(enabled)
        }

        // Any exception from setPictureInPictureParams is swallowed, so the caller cannot tell
        // whether the params took effect.
        runCatching {
            (target as MainActivity).setPictureInPictureParams(builder.build())
        }
    }

    fun removeAndClear(request: W7.c_2?): Boolean {
        if (request == null) return true
        // Both removals run before their results are combined, so a request held in both sets
        // leaves both. clear runs only if the request was in at least one set.
        val removedFromRequests = (target as MutableSet<W7.c_2>).remove(request)
        val removedFromPendingRequests = (data as HashSet<W7.c_2>).remove(request)
        val removed = removedFromRequests || removedFromPendingRequests
        if (removed) request.clear()
        return removed
    }

    fun getCrossedState(): G0.k_2 {
        val info = data as G0.n_2
        // Example: b 2 and c 5 give NOT_CROSSED, 5 and 2 give CROSSED, and equal values give
        // COLLAPSED.
        return when {
            info.b < info.c -> G0.k_2.NOT_CROSSED
            info.b > info.c -> G0.k_2.CROSSED
            else -> G0.k_2.COLLAPSED
        }
    }

    /**
     * Projects the point (x, y, 0, 1) through target, read as a column-major 4x4 matrix. It then
     * widens data, read as [minX, maxX, minY, maxY], to include the result.
     */
    fun updateBounds(x: Double, y: Double) {
        val matrix = target as DoubleArray
        // With flag set, the perspective divide is skipped. Example: an identity matrix and point
        // (3, 4) give w of 1 and screen point (3, 4).
        val w = if (flag) 1.0 else 1.0 / (matrix[3] * x + matrix[7] * y + matrix[15])
        val screenX = (matrix[0] * x + matrix[4] * y + matrix[12]) * w
        val screenY = (matrix[1] * x + matrix[5] * y + matrix[13]) * w
        val bounds = data as DoubleArray

        // A coordinate below the minimum only lowers the minimum; the maximum is checked only when
        // that test fails.
        if (screenX < bounds[0]) bounds[0] = screenX
        else if (screenX > bounds[1]) bounds[1] = screenX

        if (screenY < bounds[2]) bounds[2] = screenY
        else if (screenY > bounds[3]) bounds[3] = screenY
    }

    fun registerNetworkCallback() {
        if (!flag && !(data as HashSet<*>).isEmpty()) {
            val monitor = target as C7.c_2
            val connectivityManager = monitor.i as B9.i_2
            val activeNetwork = (connectivityManager.get() as ConnectivityManager)
                .activeNetwork
            var hasNetwork = false
            monitor.d = activeNetwork != null

            try {
                (connectivityManager.get() as ConnectivityManager)
                    .registerDefaultNetworkCallback(monitor.v as Id.a_2)
                // flag becomes true only when registration returns without throwing. A
                // RuntimeException is logged and leaves flag false, so a later call tries again,
                // while a successful registration is not repeated.
                hasNetwork = true
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    LogInstrumentation.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            flag = hasNetwork
        }
    }

    fun enqueue(listener: sa.l_2) {
        // target is the lock shared with drainQueue and must be non-null. The deque is created
        // lazily on the first enqueue.
        synchronized(target!!) {
            if (data == null) data = ArrayDeque<sa.l_2>()
            (data as ArrayDeque<sa.l_2>).add(listener)
        }
    }

    fun drainQueue(task: Task<Any?>) {
        synchronized(target!!) {
            // Only one drain runs at a time. A call that finds flag already set, or no queue yet,
            // returns at once.
            if (data == null || flag) return
            flag = true
        }
        while (true) {
            // Each poll happens under the lock, but listeners run outside it. A listener can
            // therefore enqueue more work without deadlocking, and this same loop picks that work
            // up.
            val listener = synchronized(target!!) {
                val queue = data as ArrayDeque<sa.l_2>
                queue.poll() ?: run {
                    // flag is cleared in the same locked block that finds the queue empty, so a
                    // later drainQueue can start a new drain. The return also leaves the lock,
                    // because synchronized is inline.
                    flag = false
                    return
                }
            }
            listener.a(task)
        }
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Requires the type 4 construction; any other type fails this cast.
        val activity = target as MainActivity

        when (call.method) {
            "isSupported" -> {
                val supported = Build.VERSION.SDK_INT >= 26 &&
                    activity.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_PICTURE_IN_PICTURE,
                    )
                result.success(supported)
            }

            "arm" -> {
                // A missing aspectRatio falls back to 16:9, and the value is clamped to
                // 0.4184..2.39 before being truncated to thousandths, with the numerator kept high
                // enough that the ratio is not below 1:2.39. Example: 16/9 gives 1777/1000, and
                // 3.0 becomes 2390/1000.
                val desiredAR = call.argument<Double>("aspectRatio") ?: (16.0 / 9.0)
                val clamped = desiredAR.coerceIn(0.4184, 2.39)

                val supported = Build.VERSION.SDK_INT >= 26 &&
                    activity.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_PICTURE_IN_PICTURE,
                    )

                if (supported) {
                    flag = true
                    data = Rational(
                        (clamped * 1000).toInt().coerceAtLeast(Math.ceil(1000 / 2.39).toInt()),
                        1000,
                    )
                    updatePipParams(true)
                }
                // arm and disarm reply success even on unsupported devices, where nothing is
                // changed.
                result.success(null)
            }

            "disarm" -> {
                val supported = Build.VERSION.SDK_INT >= 26 &&
                    activity.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_PICTURE_IN_PICTURE,
                    )

                if (supported) {
                    flag = false
                    updatePipParams(false)
                }
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }
}
