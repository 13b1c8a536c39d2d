/*
 * Gson wrapper whose data field carries the list of calendar events.
 */
package com.valsaria.landlordstudio.data.model.calendar

import com.google.gson.annotations.SerializedName

data class CalendarEventDtoIEnumerableApiResponse(
    @SerializedName("data") val `data`: List<CalendarEventDto>
)
