package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valsaria.landlordstudio.data.model.SiftAnalyticsCredentials

/**
 * Follows the activities for the fraud-scoring SDK (plain stand-in: the SDK collects nothing in
 * this build, so only the activity in front is kept).
 */
class SiftLifecycleCallbacks(val credentials: SiftAnalyticsCredentials) : Application.ActivityLifecycleCallbacks {
    var resumedActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { resumedActivity = activity }
    override fun onActivityPaused(activity: Activity) { if (resumedActivity === activity) resumedActivity = null }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
