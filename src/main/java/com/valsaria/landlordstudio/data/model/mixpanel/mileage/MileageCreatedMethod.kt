/*
 * Mileage creation methods, with labels sent in the event's Method property.
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

enum class MileageCreatedMethod(val methodTitle: String) {
    MANUAL("Manual"),
    AUTO_TRACKER("Autotracker")
}
