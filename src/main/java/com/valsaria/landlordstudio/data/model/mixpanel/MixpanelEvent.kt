/*
 * Base for analytics events: subclasses supply two title parts, which eventName joins, e.g.
 * "Mileage - Created".
 */
package com.valsaria.landlordstudio.data.model.mixpanel

import org.json.JSONObject

abstract class MixpanelEvent {
    abstract val props: JSONObject?

    internal abstract val eventPrimaryTitle: String
    internal abstract val eventSubTitle: String

    val eventName: String get() = "$eventPrimaryTitle - $eventSubTitle"
}
