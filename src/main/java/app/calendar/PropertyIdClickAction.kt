/*
 * Passes the event's propertyId as text to onClick, and does nothing for an event without a
 * property id.
 */
package app.calendar

import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto

internal class PropertyIdClickAction(
    private val dto: CalendarEventDto,
    private val onClick: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val propertyId = dto.propertyId
        if (propertyId != null) {
            onClick.invoke(propertyId.toString())
        }
    }
}
