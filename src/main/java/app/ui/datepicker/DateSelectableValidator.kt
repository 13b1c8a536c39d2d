package app.ui.datepicker

import V.B1_2
import java.time.Instant
import java.time.ZoneOffset

class DateSelectableValidator(private val dateValidator: (java.time.LocalDate) -> Boolean) : B1_2 {
    /**
     * The millis are read as a UTC calendar date, not in the device zone.
     */
    override fun b(utcTimeMillis: Long): Boolean {
        val localDate =
            Instant.ofEpochMilli(utcTimeMillis)
                .atZone(ZoneOffset.UTC)
                .toLocalDate()
        return dateValidator(localDate)
    }
}
