/*
 * Builds a month calendar by handing state and callbacks to CalendarView, which draws each day as
 * a CalendarDay and uses CalendarHeader on top. It keeps no state of its own. The caller must
 * store the month passed to onMonthChange and pass it back as displayedMonth, or navigation has no
 * visible effect.
 */
package app.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ui.theme.AccentColor
import ui.theme.BackgroundColor
import ui.theme.TextColor
import java.time.LocalDate

@Composable
fun Calendar(
    selectedDate: LocalDate?,
    calendarStartDate: LocalDate?,
    displayedMonth: LocalDate,
    events: List<CalendarEvent>,
    onDayClick: (LocalDate, List<CalendarEvent>) -> Unit,
    onMonthChange: (LocalDate) -> Unit,
    onSelectMonth: (LocalDate) -> Unit,
    showTodayButton: Boolean,
) {
    // Built once per composition and reused on recomposition, since remember has no keys.
    val calendarColors = remember {
        CalendarColors(
            BackgroundColor,
            TextColor,
            AccentColor,
        )
    }

    // Previous and Next step one month from displayedMonth. Today passes the current date itself,
    // which still works because CalendarView only uses the month of the date it is given.
    CalendarView(
        displayedMonth = displayedMonth,
        modifier = Modifier,
        showWeekHeader = true,
        calendarColors = calendarColors,
        dayContent = { day ->
            CalendarDay(
                day = day,
                calendarColors = calendarColors,
                onDayClick = { clickedDate, event -> onDayClick(clickedDate, event) },
                selectedDate = selectedDate,
                events = events,
            )
        },
        headerContent = {
            CalendarHeader(
                displayedMonth = displayedMonth,
                calendarStartDate = calendarStartDate,
                onPreviousMonth = { onMonthChange(displayedMonth.minusMonths(1)) },
                onNextMonth = { onMonthChange(displayedMonth.plusMonths(1)) },
                onToday = { onMonthChange(LocalDate.now()) },
                onSelectMonth = { onSelectMonth(displayedMonth) },
                showTodayButton = showTodayButton,
            )
        },
    )
}
