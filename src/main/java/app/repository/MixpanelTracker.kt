/*
 * Forwards an event's name and properties to the SDK instance, but only while the remote config
 * flag enables Mixpanel analytics.
 */
package app.repository

import app.sdk.SdkInstance
import app.landlord.ui.RemoteConfigFlags
import com.valsaria.landlordstudio.data.model.mixpanel.MixpanelEvent

class MixpanelTracker(private val mixpanelAPI: SdkInstance) : AnalyticsTracker {
    override suspend fun track(event: MixpanelEvent) {
        if(RemoteConfigFlags.isMixpanelAnalyticsEnabled()) mixpanelAPI.track(event.eventName, event.props)
    }
}
