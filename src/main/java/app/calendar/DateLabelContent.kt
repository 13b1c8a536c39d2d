/*
 * Renders one date group's label as a row with horizontal padding, holding the date text in the
 * date header style and colour.
 */
package app.calendar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.dateHeaderTextColor
import ui.typography.dateHeaderTextStyle
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal class DateLabelContent(
    private val group: Pair<LocalDate, List<CalendarEventDto>>
) {
    @Composable
    fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The pattern gives the month abbreviation in the formatter's default locale and the
            // day with no zero padding, so day 5 shows as 5, not 05; uppercasing with the root
            // locale keeps the casing the same whatever the device language.
            Text(
                text = group.first.format(DateTimeFormatter.ofPattern("MMM d")).uppercase(Locale.ROOT),
                modifier = Modifier.padding(vertical = 13.dp),
                style = dateHeaderTextStyle.copy(color = dateHeaderTextColor)
            )
        }
    }
}
