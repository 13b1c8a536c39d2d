/*
 * Mileage creation event that records how the entry was made; its name resolves to "Mileage -
 * Created".
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

import org.json.JSONObject

data class MileageCreatedEvent(val method: MileageCreatedMethod) : MileageEvent() {
    override val eventSubTitle: String
        get() = EVENT_SUBTITLE

    /**
     * Builds a new JSONObject on each read, e.g. AUTO_TRACKER gives {"Method":"Autotracker"}.
     */
    override val props: JSONObject
        get() {
            val mileageCreatedEventProps = JSONObject()
            mileageCreatedEventProps.put(PROP_METHOD_TITLE, method.methodTitle)
            return mileageCreatedEventProps
        }

    companion object {
        const val EVENT_SUBTITLE = "Created"
        const val PROP_METHOD_TITLE = "Method"
    }
}
