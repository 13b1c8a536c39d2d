/*
 * Plain JUnit tests, run without an Android runner, of rules that need no screen. They cover the
 * order of ReminderFields.validate messages, how ReminderDto derives displayStatus, frequency
 * display names, the date range DateUtils gives a month page, and how CalendarEventDto maps event
 * names. Each test builds its values directly and asserts on the result.
 */
package reminder

import app.dates.DateUtils
import app.form.entry.ReminderFields
import com.valsaria.landlordstudio.data.model.calendar.CalendarEventDto
import com.valsaria.landlordstudio.data.model.calendar.EventType
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import com.valsaria.landlordstudio.data.model.reminders.ReminderDisplayStatus
import com.valsaria.landlordstudio.data.model.reminders.ReminderDto
import com.valsaria.landlordstudio.data.model.reminders.ReminderStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.util.Locale

/** The rules the reminder form, the reminder list and the calendar rest on. */
class ReminderRulesTest {

    /**
     * A fixed due time; the rules tested with it only compare dates, not the clock.
     */
    private val due = LocalDateTime.of(2026, 3, 10, 9, 0)

    @Test
    fun formAsksForPropertyThenDateThenCategory() {
        // Only one message comes back: the first failing check, in the order property, due date,
        // category. orgSelected true passes the property check without a propertyId.
        assertEquals("Please select a property to continue", ReminderFields(category = "Rent review").validate()?.message)
        assertEquals("Please select a due date to continue", ReminderFields(orgSelected = true, startOrDueDate = null).validate()?.message)
        assertEquals("Please select a category to continue", ReminderFields(propertyId = 4, startOrDueDate = due).validate()?.message)
        assertNull(ReminderFields(propertyId = 4, startOrDueDate = due, category = "Rent review").validate())
    }

    @Test
    fun recurringNeedsFrequencyAndAnEndNotBeforeTheDueDay() {
        val base = ReminderFields(orgSelected = true, startOrDueDate = due, category = "Gas safety check", recurring = true)
        assertEquals("Please select a frequency to continue", base.validate()?.message)
        val monthly = base.copy(recurringFrequency = ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1))
        // An end day one before the due day is refused, while an end on the due day itself passes.
        // The end counts by day, though due is at 09:00.
        assertEquals("End date must be after due date", monthly.copy(recurringEndDate = due.toLocalDate().minusDays(1)).validate()?.message)
        assertNull(monthly.copy(recurringEndDate = due.toLocalDate()).validate())
    }

    @Test
    fun incompleteReminderTurnsOverdueOncePastDue() {
        fun reminder(dueAt: ZonedDateTime, status: ReminderStatus) = ReminderDto("Rent review", dueAt, 1, null, null, null, status)
        // An incomplete reminder one hour past due is Overdue and one a day ahead is Upcoming. A
        // complete one stays Complete even three days past due.
        assertEquals(ReminderDisplayStatus.Overdue, reminder(ZonedDateTime.now().minusHours(1), ReminderStatus.Incomplete).displayStatus)
        assertEquals(ReminderDisplayStatus.Upcoming, reminder(ZonedDateTime.now().plusDays(1), ReminderStatus.Incomplete).displayStatus)
        assertEquals(ReminderDisplayStatus.Complete, reminder(ZonedDateTime.now().minusDays(3), ReminderStatus.Complete).displayStatus)
    }

    @Test
    fun frequencyLabelsComeFromTheDefaultsElseAreSpelledOut() {
        // A unit and count matching a default gets its name, e.g. three months is "Quarterly"; ten
        // days has none and is spelled out.
        assertEquals("Quarterly", ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 3).displayName)
        assertEquals("Every 10 days", ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Day, 10).displayName)
    }

    @Test
    fun monthPageRangeCoversWholeWeeksAroundTheMonth() {
        val saved = Locale.getDefault()
        try {
            // The default locale is JVM-wide, so it is saved first and restored in finally for
            // later tests.
            Locale.setDefault(Locale.UK) // weeks start on Monday
            val feb = LocalDate.of(2026, 2, 14)
            // Mid-February gives a range from the Monday on or before the 1st to the Sunday on or
            // after the last day. Six January days, February's 28 and one March day make 35, which
            // is five whole weeks.
            assertEquals(LocalDate.of(2026, 1, 26), DateUtils.getStartDate(feb))
            assertEquals(LocalDate.of(2026, 3, 1), DateUtils.getEndDate(feb))
            val days = DateUtils.getDateRange(feb)
            assertEquals(35, days.size)
            assertTrue(days.first().dayOfWeek == DayOfWeek.MONDAY && days.last().dayOfWeek == DayOfWeek.SUNDAY)
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun unknownEventTypeFromTheServerIsUnknown() {
        // A recognised type name maps to its constant; an unrecognised one becomes Unknown rather
        // than failing.
        assertEquals(EventType.LeaseRentDue, CalendarEventDto(LocalDate.now(), "7", "LeaseRentDue", "Rent", 3).eventTypeEnum)
        assertEquals(EventType.Unknown, CalendarEventDto(LocalDate.now(), null, "Holiday", "?", null).eventTypeEnum)
    }
}
