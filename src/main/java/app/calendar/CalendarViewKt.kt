/*
 * Lays out one month as a grid: a header slot, an optional row of weekday letters, then rows of
 * seven equal-width cells. The cell list is computed once per displayedMonth and cut into weeks.
 * Each non-null cell is drawn by the caller's dayContent, so everything shown inside a day comes
 * from outside this function.
 */
package app.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun CalendarView(
    displayedMonth: LocalDate,
    modifier: Modifier = Modifier,
    showWeekHeader: Boolean = true,
    calendarColors: CalendarColor,
    dayContent: @Composable (LocalDate) -> Unit,
    headerContent: @Composable () -> Unit,
) {

    // Grid cells of the month; null fills the cells before the 1st and after the last day.
    val days = remember(displayedMonth) {
        // Every built cell date comes from withDayOfMonth on displayedMonth, so any day of the
        // month works as input and only its year and month matter.
        val firstDayOfMonth = displayedMonth.withDayOfMonth(1)
        val firstDayOfWeek = firstDayOfMonth.dayOfWeek
        // The range below starts at this value, and each number up to 0 becomes an empty cell. For
        // example, an index of 2 gives a start of -1, so -1 and 0 are the two blanks before the
        // 1st.
        val leadingEmptyDays = 1 - CalendarDateUtils.indexFromWeekStart(firstDayOfWeek)
        val daysInMonth = displayedMonth.lengthOfMonth()
        val calendarDays = leadingEmptyDays..daysInMonth
        val allDays = calendarDays.map { day ->
            if (day > 0) displayedMonth.withDayOfMonth(day) else null
        }
        // Pads the grid up to a whole week. For example, 33 cells give 33 % 7 = 5, so 2 nulls are
        // added for a total of 35. When the size is already a multiple of 7, 7 - 0 = 7 is rejected
        // by takeIf and no padding is added.
        val trailingEmptyDays = (7 - allDays.size % 7).takeIf { it != 7 } ?: 0
        val trailingPadding  = List<LocalDate?>(trailingEmptyDays) { null }
        allDays + trailingPadding
    }

    Column(
        modifier
            .background(calendarColors.backgroundColor)
            .wrapContentHeight()
            .padding(8.dp)
    ) {

        headerContent()

        Spacer(modifier = Modifier.padding(vertical = 4.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            if (showWeekHeader) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Uses the same week order as indexFromWeekStart above, so each header letter
                    // sits over the column its days land in.
                    CalendarDateUtils.orderedWeekDays().forEach {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The narrow name in the device's default locale is usually a single
                            // letter.
                            androidx.compose.material.Text(
                                text = it.getDisplayName(
                                    TextStyle.NARROW,
                                    Locale.getDefault()
                                ),
                                modifier = Modifier,
                                color = calendarColors.headerTextColor,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(Modifier.height(4.dp))
                            Row {
                                // Draws nothing visible. It only adds a transparent block under
                                // each weekday letter.
                                CalendarIndicator(
                                    height = 56f,
                                    color = Color.Transparent,
                                    modifier = Modifier
                                )
                            }
                        }
                    }
                }
            }

            // The padding above makes every chunk exactly seven long, so each row has seven
            // weight-1 cells and the columns line up.
            days.chunked(7).forEach { week ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    week.forEach { day ->
                        Box(modifier = Modifier.weight(1f)) {
                            // A null cell still gets an empty weighted Box, which keeps later days
                            // in their correct columns.
                            day?.let { dayContent(it) }
                        }
                    }
                }
            }
        }
    }
}
