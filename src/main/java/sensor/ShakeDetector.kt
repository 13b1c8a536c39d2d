/*
 * Turns accelerometer samples into a shake signal. onSensorChanged divides each axis by standard
 * gravity and calls the registered ShakeListener when the combined magnitude exceeds 2.3 g. Each
 * entry point first returns if ErrorGuard has disabled this instance and hands any Throwable to
 * ErrorGuard.handleError.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import guard.ErrorGuard
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    private var listener: ShakeListener? = null

    fun setListener(listener: ShakeListener?) {
        if (ErrorGuard.isDisabled(this)) return
        try {
            this.listener = listener
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (ErrorGuard.isDisabled(this)) return
        try {
            // Do nothing
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (ErrorGuard.isDisabled(this)) return
        try {
            // The listener is read once into a local, so the null check and the onShake call see
            // the same listener even if setListener runs in between.
            val currentListener = listener
            if (currentListener != null) {
                val x: Float = event.values[0]
                val y: Float = event.values[1]
                val z: Float = event.values[2]

                val gX: Double = (x / SensorManager.GRAVITY_EARTH).toDouble()
                val gY: Double = (y / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ: Double = (z / SensorManager.GRAVITY_EARTH).toDouble()

                val gForce: Double = sqrt(gX * gX + gY * gY + gZ * gZ)

                // A device at rest reads about 1 g, and crossing 2.3 g needs roughly 22.6 m/s² in
                // total; each such sample calls onShake again.
                if (gForce > 2.3) {
                    currentListener.onShake()
                }
            }
        } catch (t: Throwable) {
            ErrorGuard.handleError(t, this)
        }
    }

    interface ShakeListener {
        fun onShake()
    }

    companion object
}
