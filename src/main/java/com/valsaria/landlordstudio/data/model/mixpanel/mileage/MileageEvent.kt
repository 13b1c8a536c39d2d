/*
 * Fixes the primary title to "Mileage" for every mileage event; being final, subclasses only
 * choose subtitle and props.
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

import com.valsaria.landlordstudio.data.model.mixpanel.MixpanelEvent

abstract class MileageEvent : MixpanelEvent() {
    final override val eventPrimaryTitle: String
        get() = EVENT_PRIMARY_TITLE

    companion object {
        const val EVENT_PRIMARY_TITLE = "Mileage"
    }
}
