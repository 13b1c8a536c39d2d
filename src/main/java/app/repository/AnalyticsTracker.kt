package app.repository

import com.valsaria.landlordstudio.data.model.mixpanel.MixpanelEvent

/** Sends product analytics events (MixpanelTracker). */
interface AnalyticsTracker {
    suspend fun track(event: MixpanelEvent)
}
