package com.valsaria.landlordstudio.data.model.mixpanel.mileage

import org.json.JSONObject

/**
 * method is stored but never put into props, so "Viewed" is not sent as a property.
 */
data class MileageViewedEvent(val method: MileageViewedMethod) : MileageEvent() {

    // Never assigned, so no properties are sent with this event
    private var storedProps: JSONObject? = null

    override val eventSubTitle: String
        get() = EVENT_SUBTITLE

    override val props: JSONObject?
        get() = storedProps

    companion object {
        const val EVENT_SUBTITLE = "Viewed"
    }
}
