package counter

import android.os.Handler
import android.os.Looper
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * The VPN services' one-argument callbacks, by [kind]: 23 and 25 deliver a recorder's event on the
 * main thread; 21 and 26 log for recovery, 22 and 27 for the control loop.
 */
class CounterFactory(private val kind: Int) : (Any?) -> Unit {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    override fun invoke(value: Any?) {
        when (kind) {
            23, 25 -> main.post(value as Runnable)
            21, 26 -> LogInstrumentation.d("PlacementRecovery", value.toString())
            else -> LogInstrumentation.d("PlacementLoop", value.toString())
        }
    }
}
