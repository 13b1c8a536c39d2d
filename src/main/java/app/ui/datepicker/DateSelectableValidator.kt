/*
 * Decides whether a picker day is selectable by turning UTC epoch millis into a LocalDate at UTC
 * and asking dateValidator.
 */
package app.ui.datepicker

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
class DateSelectableValidator(private val dateValidator: (java.time.LocalDate) -> Boolean) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // For example, 86_400_000 gives 1970-01-02, whatever the device zone.
        val localDate =
            Instant.ofEpochMilli(utcTimeMillis)
                .atZone(ZoneOffset.UTC)
                .toLocalDate()
        return dateValidator(localDate)
    }
}
