package sensor

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** A shake is an acceleration over 2.3 g; the device at rest (1 g) is none. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ShakeDetectorTest {
    private fun event(x: Float, y: Float, z: Float) = SensorEventBuilder.newBuilder()
        .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        .setValues(floatArrayOf(x, y, z)).build()

    @Test
    fun onlyAStrongAccelerationIsAShake() {
        var shakes = 0
        val detector = ShakeDetector()
        detector.setListener(object : ShakeDetector.ShakeListener { override fun onShake() { shakes++ } })
        detector.onSensorChanged(event(0f, 0f, SensorManager.GRAVITY_EARTH))
        assertEquals(0, shakes)
        detector.onSensorChanged(event(25f, 0f, SensorManager.GRAVITY_EARTH))
        assertEquals(1, shakes)
    }
}
