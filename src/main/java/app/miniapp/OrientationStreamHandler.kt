/*
 * Streams device orientation to an event-channel listener. onListen picks a rotation-vector sensor
 * and registers for updates, and each sensor event becomes a map of three angles. stopListening,
 * onCancel or the activity stopping ends the updates. events holds the active sink and is also the
 * on/off flag that onSensorChanged checks.
 */
package app.miniapp

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import ge.f_2
import ge.g_2
import ge.h_2
import ge.i_2
import ge.j_2
import kotlin.math.absoluteValue

class OrientationStreamHandler(
    context: Context,
    messenger: f_2
) : i_2, SensorEventListener, DefaultLifecycleObserver {
    
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val channel = j_2(messenger,"arx.mini_apps/orientation")
    
    private var events: h_2? = null
    private var absolute = false
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    
    init {
        channel.a(this)
    }
    
    override fun onListen(arguments: Any?, events: g_2) {
        // Any earlier subscription is dropped first, so only one sink receives events at a time.
        stopListening()
        
        val map = arguments as? Map<*, *>
        val interval = (map?.get("interval") as? Number)?.toInt() ?: 1000
        // The interval defaults to 1000 ms and must lie between 20 and 1000; for example, 20 ms
        // becomes a 20000 µs sampling period below.
        if (interval !in 20..1000) {
            (events as h_2).error("UNSUPPORTED", null, null)
            return
        }
        
        val absoluteRequested = map?.get("absolute") == true
        val sensor = (if (absoluteRequested) sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) else null) ?:
            // 普通模式（相对方向）
            sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) ?:
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        
        if (sensor == null) {
            (events as h_2).error("UNSUPPORTED", null, null)
            return
        }
        // Set from the sensor actually chosen, so a relative request that falls back to the
        // rotation vector still reports absolute as true.
        absolute = sensor.type == Sensor.TYPE_ROTATION_VECTOR
        this.events = events as h_2
        // The interval is given in milliseconds, the sampling period in microseconds
        val registered = sensorManager.registerListener(this, sensor, interval * 1000)
        if (!registered) {
            stopListening()
            events.error("UNSUPPORTED", null, null)
        }
    }
    
    override fun onCancel(arguments: Any?) {
        stopListening()
    }
    
    fun stopListening() {
        events = null
        sensorManager.unregisterListener(this)
    }
    
    override fun onSensorChanged(event: SensorEvent) {
        if (events == null) return
        
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        // The angles, in radians, are written into the reused orientation array, so no arrays are
        // allocated per event.
        val angles = SensorManager.getOrientation(rotationMatrix, orientation)
        for (angle in angles) {
            // Comparisons with NaN are false, so an event with any NaN or infinite angle is
            // dropped instead of sent.
            if (!(angle.absoluteValue <= Float.MAX_VALUE)) return
        }
        events?.success(mapOf(
            "alpha" to angles[0].toDouble(),
            "beta" to angles[1].toDouble(),
            "gamma" to angles[2].toDouble(),
            "absolute" to absolute,
        ))
    }
    
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 精度变化不需要处理
    }
    
    override fun onStop(owner: androidx.lifecycle.w_2) {
        // The sink is read before stopListening clears it, so the listener can still be told that
        // the stream has ended.
        val sink = events
        stopListening()
        sink?.endOfStream()
    }
}
