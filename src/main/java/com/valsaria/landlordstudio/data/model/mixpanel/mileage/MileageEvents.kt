/*
 * Ready-made mileage event instances, built once on first access of this object; the two creation
 * events differ only in method.
 */
package com.valsaria.landlordstudio.data.model.mixpanel.mileage

object MileageEvents {
    val mileageManuallyCreatedEvent = MileageCreatedEvent(method = MileageCreatedMethod.MANUAL)
    val mileageAutoTrackerCreatedEvent = MileageCreatedEvent(method = MileageCreatedMethod.AUTO_TRACKER)
    val mileageViewedEvent = MileageViewedEvent(method = MileageViewedMethod.VIEWED)
    val mileageEditedEvent = MileageEditedEvent()
    val mileageDeletedEvent = MileageDeletedEvent()
}
