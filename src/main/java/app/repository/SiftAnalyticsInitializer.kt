package app.repository

import app.analytics.SiftLifecycleCallbacks
import android.app.Application
import app.landlord.ui.RemoteConfigFlags
import com.valsaria.landlordstudio.data.model.SiftAnalyticsCredentials

/**
 * Default implementation of [AnalyticsInitializer].
 *
 * Uses the supplied [SiftAnalyticsCredentials] to register
 * [SiftLifecycleCallbacks] on the [application].
 */
class SiftAnalyticsInitializer(
    private val siftAnalyticsCredentials: SiftAnalyticsCredentials,
    private val application: Application,
) : AnalyticsInitializer {

    /**
     * Registers [SiftLifecycleCallbacks] on the [application] context —
     * only when the Sift analytics flag is enabled.
     */
    override fun registerLifecycleCallbacks() {
        // The flag is read only at call time. If it is off, nothing is registered. Each call while
        // it is on adds another callback instance.
        if (RemoteConfigFlags.isSiftAnalyticsEnabled()) {
            application.registerActivityLifecycleCallbacks(
                SiftLifecycleCallbacks(
                    credentials = siftAnalyticsCredentials,
                )
            )
        }
    }
}
