/*
 * Shows the calendar month view. Values read from four state holders go into calendar(), together
 * with three callbacks that forward to viewModel and the isFiltered(filteredEvents) flag. Picking
 * a day calls selectDay, one month callback calls selectMonth, and the other sets the date range
 * to the whole month.
 */
package app.calendar

import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import app.onboarding.CalendarViewModel
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import utils.lastDayOfMonth

/**
 * Fields feed the readers by position: events goes to getSelectedDate, entries to getStartDate,
 * propertyList to getEndDate and listEnabled to getEvents.
 */
internal class CalendarMonthItem(
    private val events: p1_2,
    private val entries: p1_2,
    private val propertyList: p1_2,
    private val listEnabled: p1_2,
    private val viewModel: CalendarViewModel,
    private val filteredEvents: p1_2
) : Lambda<Unit>(3), (y.b_2, k_2, Int) -> Unit {

    override fun invoke(itemScope: y.b_2, composer: k_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.J()
        } else {
            if (n_2.G()) {
                n_2.S(
                    1869170673,
                    changed,
                    -1,
                    "com.example.rentals.UI.view.form.calender.CalendarScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:391)"
                )
            }

            val selectedDate = getSelectedDate(events)
            val startDate = getStartDate(entries)
            val endDate = getEndDate(propertyList)
            val calendarEvents = getEvents(listEnabled)

            // The list argument is ignored; only the day goes to viewModel.selectDay. These
            // lambdas are created anew on every pass.
            val onDateSelected: (LocalDate, List<*>) -> Unit = { selectedDayStart, _ ->
                viewModel.selectDay(selectedDayStart)
            }

            val onMonthChanged: (LocalDate) -> Unit = { newMonth ->
                viewModel.selectMonth(newMonth)
            }

            // Range from the first to the last day of the shown month
            val onCalendarMonthChanged: (LocalDate) -> Unit = { newMonth ->
                val startOfMonth = newMonth.withDayOfMonth(1)
                val endOfMonth = lastDayOfMonth(newMonth)
                val dateRange = n8.n_2.c(startOfMonth, endOfMonth)
                viewModel.setDateRange(dateRange)
            }

            // For example, day 14 of a 30-day month becomes day 1 to day 30 via n8.n_2.c before
            // setDateRange is called.
            calendar(
                selectedDate,
                startDate,
                endDate,
                calendarEvents,
                onDateSelected,
                onMonthChanged,
                onCalendarMonthChanged,
                isFiltered(filteredEvents),
                composer,
                4680
            )

            if (n_2.G()) {
                n_2.R()
            }
        }
    }
}
