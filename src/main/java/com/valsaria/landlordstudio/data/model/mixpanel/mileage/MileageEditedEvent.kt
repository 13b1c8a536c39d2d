/*
 * Mileage edit event named "Mileage - Edited"; it sends no properties because props always returns
 * null.
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

import org.json.JSONObject

class MileageEditedEvent : MileageEvent() {
    override val eventSubTitle: String
        get() = EVENT_SUBTITLE

    override val props: JSONObject?
        get() = null

    companion object {
        const val EVENT_SUBTITLE = "Edited"
    }
}
