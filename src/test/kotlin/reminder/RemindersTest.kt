/*
 * Drives the reminders view model end to end against an in-process backend built fresh for each
 * test, and checks that created reminders and schedules come back through its live data and land
 * in the backend's tables. Each test calls a view-model action, then waits on the matching live
 * data or event stream until the expected value shows up, because the repositories answer off the
 * main thread. The order is create, then load, then read: a list is only filled after a load call.
 * Search, filters and deletion are checked on the list the view model publishes again after each
 * change.
 */
package reminder

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.PropertyApi
import app.repository.CategoryRepository
import app.repository.PropertyRepositoryImpl
import app.repository.ReminderRepositoryImpl
import app.onboarding.RemindersViewModel
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import com.valsaria.landlordstudio.data.model.reminders.ReminderDisplayStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime

/** Reminders and schedules through the reminders view model, its repositories and the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RemindersTest {
    /**
     * JUnit builds a new instance for every test, so each test starts with an empty backend and
     * its own view model. The same backend feeds the reminder, category and property repositories,
     * so all three share one set of tables.
     */
    private val backend = AreaBackend()
    private val viewModel = RemindersViewModel(
        ReminderRepositoryImpl(backend.api(), backend.api(), backend.app),
        CategoryRepository(backend.api(), backend.api(), backend.app),
        PropertyRepositoryImpl(backend.api<PropertyApi>(), backend.app),
    )
    /**
     * One-off frequency, reused by every test that wants a single reminder rather than a series.
     */
    private val once = ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1)

    /**
     * Closes the backend after each test so the next one does not inherit its state.
     */
    @After
    fun stop() = backend.close()

    @Test
    fun addThenCompleteAReminder() {
        val due = LocalDateTime.now().plusDays(3).withNano(0)
        // Creation reports success on the save events stream. Asserting on it makes sure the write
        // finished before the list is loaded.
        assertTrue(emittedBy(viewModel.getSaveEvents()) {
            viewModel.createReminder("Gas safety check", null, once, "Boiler in flat 2", null, due)
        })
        viewModel.loadReminders()
        // The first emission can be the empty list from before the load lands, so the wait is for
        // a non-empty one. single() fails if the create produced more than one reminder.
        val added = awaitValue(viewModel.getReminders()) { it.isNotEmpty() }.single()
        assertEquals("Gas safety check", added.category)
        // Due three days ahead, the new reminder counts as Upcoming.
        assertEquals(ReminderDisplayStatus.Upcoming, added.displayStatus)

        viewModel.completeReminder(added.id)
        val done = awaitValue(viewModel.getReminders()) { it.singleOrNull()?.displayStatus == ReminderDisplayStatus.Complete }
        assertEquals(added.id, done.single().id)
        // Also reads the backend's stored row, so a change seen only in the view model would not
        // pass.
        assertEquals("Complete", backend.table("Reminder").all().single().get("status").asString)
    }

    @Test
    fun monthlyScheduleMakesOneReminderAMonthUntilItsEndAndDeletingItDropsThoseToDo() {
        // The start is tomorrow and the end two months later, and the end date is inclusive:
        // tomorrow, plus one month and plus two months make three reminders, which is why the wait
        // below is for size 3.
        val start = LocalDate.now().plusDays(1)
        emittedBy(viewModel.getSaveEvents()) {
            viewModel.createReminder("Rent review", start.plusMonths(2), ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1), "", null, start.atTime(12, 0))
        }
        viewModel.loadSchedules()
        val schedule = awaitValue(viewModel.getSchedules()) { it.isNotEmpty() }.single()
        // A Month unit with a count of 1 displays as Monthly.
        assertEquals("Monthly", schedule.frequency.displayName)
        viewModel.loadReminders()
        val reminders = awaitValue(viewModel.getReminders()) { it.size == 3 }
        assertEquals(listOf(start, start.plusMonths(1), start.plusMonths(2)), reminders.map { it.dueAt.toLocalDate() })
        // Every generated reminder points back to the one schedule, which is what lets deleting it
        // remove them.
        assertTrue(reminders.all { it.reminderScheduleId == schedule.id })

        viewModel.deleteSchedule(schedule.id)
        // Both lists must empty, because deleting the schedule removes its reminders as well as
        // itself.
        awaitValue(viewModel.getReminders()) { it.isEmpty() }
        awaitValue(viewModel.getSchedules()) { it.isEmpty() }
    }

    @Test
    fun searchCategoryAndPropertyFiltersNarrowTheList() {
        val due = LocalDateTime.now().plusDays(2).withNano(0)
        // Only this reminder has property 7. The other has none, which makes it an organisation
        // reminder.
        emittedBy(viewModel.getSaveEvents()) { viewModel.createReminder("Gas safety check", null, once, "Boiler", 7, due) }
        emittedBy(viewModel.getSaveEvents()) { viewModel.createReminder("Insurance renewal", null, once, "Landlord cover", null, due) }
        viewModel.loadReminders()
        awaitValue(viewModel.getReminders()) { it.size == 2 }

        // "cover" matches the description "Landlord cover", not the category, so search also looks
        // at descriptions.
        viewModel.setSearchQuery("cover")
        assertEquals(listOf("Insurance renewal"), awaitValue(viewModel.getReminders()) { it.size == 1 }.map { it.category })
        viewModel.setSearchQuery("")
        // The empty query lifts the search. The filter value in capitals still matches "Gas safety
        // check", so category matching ignores case.
        viewModel.addCategoryFilter("GAS SAFETY CHECK")
        // The filters apply on another thread: until they do, the list is still the search's one.
        awaitValue(viewModel.getReminders()) { it.map { r -> r.category } == listOf("Gas safety check") }
        viewModel.clearCategoryFilters()
        // One property chosen: its reminders only; with the filter on, organisation reminders too.
        viewModel.setPropertyFilter(7)
        assertEquals(listOf(7), awaitValue(viewModel.getReminders()) { it.size == 1 }.map { it.propertyId })
        viewModel.setFilterEnabled(true)
        // Two reminders: property 7's and the one with no property.
        awaitValue(viewModel.getReminders()) { it.size == 2 }
    }

    @Test
    fun aReminderWithoutCategoryIsRefusedAndTheErrorReachesTheScreen() {
        val error = emittedBy(viewModel.getErrorEvents()) {
            viewModel.createReminder("", null, once, "", null, LocalDateTime.now().plusDays(1))
        }
        // The message arrives on the error events stream, and the check below confirms nothing was
        // written to the Reminder table.
        assertEquals("Category is required", error.message)
        assertTrue(backend.table("Reminder").all().isEmpty())
    }

    @Test
    fun theListStopsLoadingOnceItArrivesAndASignedOutLoadReportsTheError() {
        emittedBy(viewModel.getSaveEvents()) { viewModel.createReminder("Rent review", null, once, "", null, LocalDateTime.now().plusDays(1)) }
        viewModel.loadReminders()
        // getAllReminders is the unfiltered list.
        awaitValue(viewModel.getAllReminders()) { it.size == 1 }
        // Raised while the list loads, and down again once it is in.
        awaitValue(viewModel.getPropertySummaries()) { !it }

        // Replacing the stored access token makes the next load be refused as unauthenticated, and
        // the refusal surfaces as this exception on the error events.
        storage.PreferenceStore.put("access_token", "expired")
        val error = emittedBy(viewModel.getErrorEvents()) { viewModel.loadReminders() }
        assertTrue(error is com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException)
    }

    @Test
    fun categoriesComeFromTheServer() {
        viewModel.loadCategories()
        // No create is needed first, because the category list loads from the backend's own data.
        assertTrue("Gas safety check" in awaitValue(viewModel.getCategories()) { it.isNotEmpty() })
    }
}
