// Stand-in for sensors_plus's stream handlers (named app.sensors.* in the tree): each sensor's manager, listener and sampling period.
package app.sensors

import android.hardware.Sensor
import android.hardware.SensorManager

typealias SensorListener = android.hardware.SensorEventListener

class StreamHandler(@JvmField val sensorManager: SensorManager, sensorType: Int) {
    @JvmField val sensor: Sensor? = sensorManager.getDefaultSensor(sensorType)
    @JvmField var sensorEventListener: SensorListener? = null
    @JvmField var samplingPeriod: Int = SensorManager.SENSOR_DELAY_NORMAL
}

class SensorsHandler(sensorManager: SensorManager) {
    @JvmField val accelerometerStreamHandler = StreamHandler(sensorManager, Sensor.TYPE_ACCELEROMETER)
    @JvmField val magnetometerStreamHandler = StreamHandler(sensorManager, Sensor.TYPE_MAGNETIC_FIELD)
    @JvmField val userAccelStreamHandler = StreamHandler(sensorManager, Sensor.TYPE_LINEAR_ACCELERATION)
    @JvmField val gyroscopeStreamHandler = StreamHandler(sensorManager, Sensor.TYPE_GYROSCOPE)
    @JvmField val barometerStreamHandler = StreamHandler(sensorManager, Sensor.TYPE_PRESSURE)
}
