/*
 * Method for viewed events, with one value holding its label.
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

enum class MileageViewedMethod(val methodTitle: String) {
    VIEWED("Viewed")
}
