/*
 * Gson model of one calendar event; the raw type string is private and is read only through
 * eventTypeEnum.
 */
package com.valsaria.landlordstudio.data.model.calendar

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class CalendarEventDto(
    @SerializedName("date") val date: LocalDate,
    @SerializedName("eventEntityId") val eventEntityId: String?,
    @SerializedName("eventType") private val eventType: String,
    @SerializedName("name") val name: String,
    @SerializedName("propertyId") val propertyId: Int?
) {
    /**
     * Recomputed on every read; any string that matches no entry's serializedName falls back to
     * Unknown.
     */
    val eventTypeEnum: EventType
        get() = EventType.entries.firstOrNull { it.serializedName == eventType } ?: EventType.Unknown
}
