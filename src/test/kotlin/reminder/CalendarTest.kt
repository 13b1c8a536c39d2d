/*
 * Checks CalendarViewModel against AreaBackend without any UI. A test creates a reminder and a
 * repair through their repositories, selects a month or a day, and waits on the view model's flows
 * with awaitValue until they hold the expected count, since loading runs asynchronously. JUnit
 * builds a new instance for each test, so each test has its own backend and view model, and the
 * server is closed after each test.
 */
package reminder

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.PropertyApi
import app.onboarding.CalendarViewModel
import app.repository.CalendarRepository
import app.repository.MaintenanceRequestRepositoryImpl
import app.repository.PropertyRepositoryImpl
import app.repository.ReminderRepositoryImpl
import com.valsaria.landlordstudio.data.model.calendar.EventType
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** The calendar through its view model and repository: a month's events, the type filter, one day. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CalendarTest {
    private val backend = AreaBackend()
    /**
     * The PropertyApi type is given explicitly here; in the other api() calls it is inferred from
     * the parameter.
     */
    private val viewModel = CalendarViewModel(CalendarRepository(backend.api(), backend.app), PropertyRepositoryImpl(backend.api<PropertyApi>(), backend.app))
    private val month = LocalDate.now().withDayOfMonth(1)
    /**
     * Day 10 of the month.
     */
    private val reminderDay = month.plusDays(9)
    /**
     * Day 20 of the month.
     */
    private val repairDay = month.plusDays(19)

    @After
    fun stop() = backend.close()

    /**
     * Both flows run to completion, so the rows exist before a month is selected.
     */
    private fun addReminderAndRepair() = runBlocking {
        ReminderRepositoryImpl(backend.api(), backend.api(), backend.app)
            .createSchedule("Gas safety check", null, ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1), "", null, reminderDay.atTime(10, 0))
            .collect()
        MaintenanceRequestRepositoryImpl(backend.api(), backend.app).createMaintenanceRequest(
            null, "Leaking tap", null, MaintenanceRequestPriority.High, MaintenanceRequestStatus.ToDo,
            Date.from(repairDay.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()), emptyList(),
        ).collect()
    }

    @Test
    fun monthShowsRemindersAndRepairsAndTheTypeFilterNarrowsThem() {
        addReminderAndRepair()
        viewModel.selectMonth(month)
        // Waiting for exactly two skips earlier emissions, such as the list from before loading
        // has finished.
        val events = awaitValue(viewModel.eventsInRange) { it.size == 2 }
        // Sorted by date so the order the backend returns does not matter; each event is compared
        // as a type and date pair.
        assertEquals(listOf(EventType.Reminder to reminderDay, EventType.MaintenanceRequest to repairDay), events.sortedBy { it.date }.map { it.eventTypeEnum to it.date })

        // Changing the filter makes the flow emit again; the awaited list is the one narrowed to
        // the single repair.
        viewModel.setEventTypeFilter(listOf(EventType.MaintenanceRequest))
        assertEquals("Leaking tap", awaitValue(viewModel.eventsInRange) { it.size == 1 }.single().name)
    }

    @Test
    fun tappingADayShowsThatDayAndTappingItAgainTheWholeMonth() {
        addReminderAndRepair()
        viewModel.selectMonth(month)
        awaitValue(viewModel.eventsInRange) { it.size == 2 }
        viewModel.selectDay(reminderDay)
        // After the first tap selectedDate holds the tapped day and the range narrows to the
        // reminder alone.
        assertEquals(reminderDay, awaitValue(viewModel.selectedDate) { it != null })
        assertEquals("Gas safety check", awaitValue(viewModel.eventsInRange) { it.size == 1 }.single().name)
        // Tapping the same day again clears the day, and monthSelection holds the month's first
        // day.
        viewModel.selectDay(reminderDay)
        assertEquals(month, awaitValue(viewModel.monthSelection) { it != null })
        awaitValue(viewModel.eventsInRange) { it.size == 2 }
    }
}
