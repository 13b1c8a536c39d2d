/*
 * Compose tests of ReminderListActivity and AddOrEditReminderActivity on a Koin graph built by the
 * test itself, since the class runs on a plain Application. start builds that graph from
 * definitionsModule plus the definitions listed inline, running the reminders view model on
 * Dispatchers.Main. addReminder creates reminders through ReminderRepositoryImpl.createSchedule
 * before a screen opens. Each test then acts on the screen through the compose rule and checks
 * AreaBackend's tables and the requests its server recorded. Koin is stopped and the backend
 * closed after every test.
 */
package reminder

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder.AddOrEditReminderActivity
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.SubscriptionRepositoryDefinition
import app.di.SubscriptionViewModelDefinition
import app.di.SubscriptionStatusViewModelDefinition
import app.di.definitionsModule
import app.repository.CategoryRepository
import app.repository.PropertyRepositoryImpl
import app.repository.ReminderRepositoryImpl
import app.onboarding.RemindersViewModel
import com.valsaria.landlordstudio.UI.view.reminder.ReminderListActivity
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.core.qualifier.named
import app.di.ApiModule
import org.koin.dsl.module
import app.repository.PropertiesRepository
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import app.repository.SubscriptionRepositoryImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The reminder screens as the toolbar opens them, on the app's Koin graph, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ReminderScreensTest {
    /**
     * An empty rule that finds the Compose content of activities ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Supplies the application context, API clients, tables, account and recorded requests used
     * below; a new one is made for each test.
     */
    private lateinit var backend: AreaBackend

    @Before
    fun start() {
        backend = AreaBackend()
        // Koin must be started before any screen launches, because the screens resolve their
        // dependencies from the global context. stop clears it so the next test can start it
        // again.
        startKoin {
            androidContext(backend.app)
            // definitionsModule, plus the definitions of appModule that these screens use.
            modules(definitionsModule, module {
                // Both APIs are built from the client registered under the named qualifier.
                single { ApiModule.providePropertyApi(get(named("LandlordStudio"))) }
                single { ApiModule.provideSubscriptionApi(get(named("LandlordStudio"))) }
                // bind makes PropertiesRepository resolve to this same single.
                single { PropertyRepositoryImpl(propertiesApi = get(), applicationContext = get()) } bind PropertiesRepository::class
                single(definition = SubscriptionRepositoryDefinition)
                viewModel(definition = SubscriptionStatusViewModelDefinition)
                viewModel(definition = SubscriptionViewModelDefinition)
                // The Compose test clock resumes effects on the emitting thread; the view model runs on main here (its toasts need a looper).
                viewModel { RemindersViewModel(get<ReminderRepositoryImpl>(), get<CategoryRepository>(), get<PropertyRepositoryImpl>(), Dispatchers.Main) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** A reminder already on the stand-in (made through the form in NewReminderTest). */
    private fun addReminder(
        category: String, due: LocalDateTime, notes: String = "",
        frequency: ReminderScheduleFrequency = ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1), end: LocalDate? = null,
    ) = runBlocking {
        // createSchedule returns a flow, and collect drains it inside runBlocking, so the
        // reminders exist in the Backend before this returns. With the default Once frequency and
        // no end, one reminder is made.
        ReminderRepositoryImpl(backend.api(), backend.api(), backend.app).createSchedule(category, end, frequency, notes, null, due).collect()
    }

    @Test
    fun remindersListShowsTheReminderAndTickingItCompletesIt() {
        // withNano(0) drops sub-second digits, which the seconds-only timestamps seen in
        // NewReminderTest cannot hold.
        addReminder("Gas safety check", LocalDateTime.now().plusDays(3).withNano(0))
        ActivityScenario.launch<ReminderListActivity>(
            Intent(backend.app, ReminderListActivity::class.java).putExtra("showAllNotifications", true)
        ).use {
            // The reminder's row holds its tick box; the category chip of the same name holds none.
            val tick = isToggleable() and hasAnyAncestor(hasText("Gas safety check", substring = true))
            until { compose.onAllNodes(tick).fetchSemanticsNodes().isNotEmpty() }
            // The list may be lazy, so the node is scrolled into view before the click.
            compose.onAllNodes(tick).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            until {
                // The row's status becomes "Complete" on the Backend.
                backend.table("Reminder").all().single().get("status").asString == "Complete"
            }
            // Exactly one complete request was sent, so the tick did not send a repeat.
            assertEquals(1, backend.server.requests("/complete").size)
        }
    }

    /** Waits for [test], letting the main thread (where the screen's view model works) run meanwhile. */
    private fun until(test: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); test() }

    /**
     * Opens the list without the extra the first test passes.
     */
    private fun openList() = ActivityScenario.launch<ReminderListActivity>(Intent(backend.app, ReminderListActivity::class.java))

    /** The list's row of a reminder (a category chip of the same name is selectable, the row is not). */
    private fun row(category: String) = hasText(category) and hasClickAction() and !isSelectable()
    /**
     * Zero when no row matches; used both to wait for rows and to count them.
     */
    private fun rows(category: String) = compose.onAllNodes(row(category)).fetchSemanticsNodes().size

    @Test
    fun searchAndACategoryChipNarrowTheList() {
        val due = LocalDateTime.now().plusDays(3).withNano(0)
        addReminder("Gas safety check", due)
        addReminder("Insurance renewal", due, notes = "Landlord cover")
        openList().use {
            until { rows("Gas safety check") == 1 && rows("Insurance renewal") == 1 }
            // The first text-input node is taken as the search field.
            val search = compose.onAllNodes(hasSetTextAction()).onFirst()
            // "cover" appears only in the insurance reminder's notes, so search must look at
            // notes, not just categories.
            search.performTextInput("cover")
            until { rows("Gas safety check") == 0 }
            assertEquals(1, rows("Insurance renewal"))
            // Clearing the search brings both rows back before the chip is tried.
            search.performTextClearance()
            until { rows("Gas safety check") == 1 }
            // Ticking the gas chip hides the other category's row.
            compose.onNode(isSelectable() and hasText("Gas safety check")).performSemanticsAction(SemanticsActions.OnClick)
            until { rows("Insurance renewal") == 0 }
            assertEquals(1, rows("Gas safety check"))
        }
    }

    @Test
    fun swipingAReminderRevealsItsDeleteButtonWhichDeletesIt() {
        addReminder("Gas safety check", LocalDateTime.now().plusDays(3).withNano(0))
        openList().use {
            until { rows("Gas safety check") == 1 }
            val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
            // The ids of buttons before the swipe; a button id not in this set after the swipe is
            // the one the swipe revealed.
            val before = compose.onAllNodes(button).fetchSemanticsNodes().map { it.id }.toSet()
            compose.onNode(row("Gas safety check")).performTouchInput { swipeLeft() }
            val revealed = button and SemanticsMatcher("revealed by the swipe") { it.id !in before }
            until { compose.onAllNodes(revealed).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(revealed).performSemanticsAction(SemanticsActions.OnClick)
            until { backend.table("Reminder").all().isEmpty() }
            // One DELETE is sent for id 1, the id this test's only reminder is expected to have.
            assertEquals(1, backend.server.requests("/Reminders/1").count { it.method == "DELETE" })
            until { rows("Gas safety check") == 0 }
        }
    }

    @Test
    fun withRecurringRemindersInThePlanTheRecurringTabListsSchedulesToOpenOrDelete() {
        // A yearly Pro subscription for the account's organisation; the test expects it to make
        // the Recurring tab list schedules.
        backend.table("Subscription").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro"); addProperty("billingInterval", "Year")
        })
        // The plan as the dashboard loads it at the program's start.
        runBlocking { GlobalContext.get().get<SubscriptionRepositoryImpl>().fetchCurrentSubscription().collect() }
        val start = LocalDate.now().plusDays(1)
        // Monthly from tomorrow, ending two months later: tomorrow, one month on and two months on
        // make three reminders, hence three rows.
        addReminder("Rent review", start.atTime(12, 0), frequency = ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1), end = start.plusMonths(2))
        openList().use { scenario ->
            until { rows("Rent review") == 3 }
            compose.onNode(isSelectable() and hasText("Recurring")).performSemanticsAction(SemanticsActions.OnClick)
            until { compose.onAllNodesWithText("Monthly from", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // Tapping the schedule's row opens the form for schedule 1, read from the activity's
            // shadow on its thread.
            compose.onNode(row("Rent review")).performSemanticsAction(SemanticsActions.OnClick)
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(AddOrEditReminderActivity::class.java.name, started.component?.className)
                assertEquals(1, started.getIntExtra("reminderScheduleID", -1))
            }
            // Deleting the schedule also removes its reminders from the Backend.
            compose.onNodeWithContentDescription("Delete").performSemanticsAction(SemanticsActions.OnClick)
            until { backend.table("ReminderSchedule").all().isEmpty() }
            assertTrue(backend.table("Reminder").all().isEmpty())
        }
    }

    @Test
    fun editingAScheduleSendsItsNewNotesToItAndItsReminders() {
        val start = LocalDate.now().plusDays(1)
        // Monthly with a one-month end gives two reminders, and each must take the edited notes.
        addReminder("Rent review", start.atTime(12, 0), frequency = ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Month, 1), end = start.plusMonths(1))
        ActivityScenario.launch<AddOrEditReminderActivity>(
            Intent(backend.app, AddOrEditReminderActivity::class.java).putExtra("reminderScheduleID", 1)
        ).use {
            until { compose.onAllNodesWithText("Edit reminder schedule").fetchSemanticsNodes().isNotEmpty() }
            // Typing waits until the schedule has been requested and the form has settled, so it
            // happens after the loaded schedule fills the form.
            until { backend.server.requests("/ReminderSchedules").isNotEmpty() }
            compose.waitForIdle()
            compose.onNode(hasSetTextAction() and hasText("Enter notes")).performTextInput("Ask for the new rent")
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            until { backend.server.requests("/ReminderSchedules/1").any { it.method == "PUT" } }
            until { backend.table("Reminder").all().all { it.get("notes").asString == "Ask for the new rent" } }
            // The unedited category is kept on the schedule.
            assertEquals("Rent review", backend.table("ReminderSchedule").all().single().get("category").asString)
        }
    }

    @Test
    fun editingAReminderSendsItsNewNotesAndClosesTheForm() {
        addReminder("Gas safety check", LocalDateTime.now().plusDays(3).withNano(0))
        // The reminder's id is taken from its row, since the form is opened by id.
        val id = backend.table("Reminder").all().single().get("id").asString
        ActivityScenario.launch<AddOrEditReminderActivity>(
            Intent(backend.app, AddOrEditReminderActivity::class.java).putExtra("reminderID", id)
        ).use { scenario ->
            lateinit var form: android.app.Activity
            scenario.onActivity { form = it }
            until { compose.onAllNodesWithText("Edit reminder").fetchSemanticsNodes().isNotEmpty() }
            until { backend.server.requests("/Reminders").isNotEmpty() }
            compose.waitForIdle()
            compose.onNode(hasSetTextAction() and hasText("Enter notes")).performTextInput("Boiler in flat 2")
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            until { backend.server.requests("/Reminders/$id").any { it.method == "PUT" } }
            val sent = backend.server.requests("/Reminders/$id").first { it.method == "PUT" }.body
            // The PUT body must hold both the new notes and the unchanged category; the body is
            // the failure message.
            assertTrue(sent, sent.contains("Boiler in flat 2") && sent.contains("Gas safety check"))
            until { form.isFinishing }
        }
    }

    @Test
    fun aNewReminderWithoutPropertyIsRefusedBeforeAnythingIsSent() {
        // No extras, so the form opens for a new reminder with no property chosen.
        ActivityScenario.launch<AddOrEditReminderActivity>(Intent(backend.app, AddOrEditReminderActivity::class.java)).use {
            until { compose.onAllNodesWithText("New reminder").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            // The refusal comes up in the app's error popup (its text is NetworkErrors' own).
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Okay").fetchSemanticsNodes().isNotEmpty() }
            // Only GETs, if anything, reached either endpoint, so nothing was created before the
            // refusal.
            assertTrue(backend.server.requests("/Reminders").none { it.method != "GET" })
            assertTrue(backend.server.requests("/ReminderSchedules").none { it.method != "GET" })
        }
    }
}
