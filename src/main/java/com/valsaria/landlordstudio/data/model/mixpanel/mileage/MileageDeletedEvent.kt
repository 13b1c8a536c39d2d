package com.valsaria.landlordstudio.data.model.mixpanel.mileage

import org.json.JSONObject

/**
 * Reports as "Mileage - Deleted"; props is always null, so nothing else is attached.
 */
class MileageDeletedEvent : MileageEvent() {

    // Never assigned, so no properties are sent with this event
    private var storedProps: JSONObject? = null

    override val eventSubTitle: String
        get() = EVENT_SUBTITLE

    override val props: JSONObject?
        get() = storedProps

    companion object {
        const val EVENT_SUBTITLE = "Deleted"
    }
}
