package tracking

import android.content.Context
import android.os.Bundle
import app.sdk.SdkInstance

/**
 * The app's product-analytics event tracker, one per process: screens record named events
 * ("add_lease", "income_logged"...). Events go to the analytics client (Mixpanel, [SdkInstance]).
 */
class EventTracker private constructor(private val client: SdkInstance) {

    fun track(event: String) = client.track(event, null)

    fun logEvent(event: String) = track(event)

    fun logEvent(event: String, parameters: Bundle?) = track(event)

    companion object {
        private var instance: EventTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EventTracker = instance ?: EventTracker(SdkInstance()).also { instance = it }

        @JvmStatic
        fun forContext(context: Context) = getInstance(context)
    }
}
