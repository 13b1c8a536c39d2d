/*
 * Drives CalendarActivity through Compose semantics under Robolectric, with events created
 * beforehand through the real repositories over AreaBackend. A test seeds a one-off reminder and a
 * repair in a month, launches the activity, and waits for text to appear because the screen loads
 * asynchronously. Clicks are sent as the OnClick semantics action, apart from the date field,
 * which gets a touch click. Koin is stopped after each test so the next test's application can
 * start it again.
 */
package reminder

import com.valsaria.landlordstudio.MyApplication
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.format.LocaleTerms
import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.repository.MaintenanceRequestRepositoryImpl
import app.repository.ReminderRepositoryImpl
import com.valsaria.landlordstudio.UI.view.calendar.CalendarActivity
import com.valsaria.landlordstudio.UI.view.maintenance.MaintenanceRequestActivity
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequency
import com.valsaria.landlordstudio.data.model.reminderSchedules.ReminderScheduleFrequencyUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import java.util.Date

/** The calendar screen as the main toolbar opens it: the month, one day, and opening an event. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class CalendarScreenTest {
    /**
     * An empty rule: it hosts no activity itself and finds whatever ActivityScenario composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: AreaBackend
    /**
     * First day of the current month; the tests expect the screen to open on this month.
     */
    private val month = LocalDate.now().withDayOfMonth(1)

    @Before
    fun start() {
        // MyApplication has started the app's Koin graph; the screens resolve their view models from it.
        backend = AreaBackend()
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Creates a reminder at 10:00 on day 10 (plusDays(9) from the 1st) and a repair due at 12:00
     * on day 20 of [month], and returns the repair's id. The reminder's flow is collected to the
     * end only so that its request runs.
     */
    private fun addReminderAndRepair(month: LocalDate = this.month): String = runBlocking {
        ReminderRepositoryImpl(backend.api(), backend.api(), backend.app)
            .createSchedule("Gas safety check", null, ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1), "", null, month.plusDays(9).atTime(10, 0))
            .collect()
        MaintenanceRequestRepositoryImpl(backend.api(), backend.app).createMaintenanceRequest(
            null, "Leaking tap", null, MaintenanceRequestPriority.High, MaintenanceRequestStatus.ToDo,
            Date.from(month.plusDays(19).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()), emptyList(),
        ).first().id
    }

    /**
     * Polls for presence instead of asserting, so text that is not there yet is retried; waitUntil
     * throws after 30 s.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Requiring a click action skips non-clickable nodes with the same text; when several match,
     * the first in tree order is clicked.
     */
    private fun click(text: String) =
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** The menu's button is the unlabelled button below the top bar's (close). */
    private fun openMenu() {
        val unlabelled = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // The lowest of the unlabelled buttons on screen is taken; maxBy throws if there are none.
        val menu = compose.onAllNodes(unlabelled).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }.id
        // Matched by the node id just found, since the unlabelled matcher alone cannot tell the
        // two buttons apart.
        compose.onNode(SemanticsMatcher("the menu button") { it.id == menu }).performSemanticsAction(SemanticsActions.OnClick)
        // The menu's "Payments only" item showing means the menu has opened.
        waitForText("Payments only")
    }

    @Test
    fun theMonthListsItsEventsAndADayWithoutEventsSaysSo() {
        addReminderAndRepair()
        ActivityScenario.launch(CalendarActivity::class.java).use {
            waitForText("Calendar events")
            waitForText("Gas safety check")
            waitForText("Leaking tap")
            // A tap on the 5th, which holds nothing, turns to that day: the single-day view says so.
            click("5")
            waitForText("No calendar events in the selected month")
            // The month list's heading is gone, so the view has left the whole month.
            assertEquals(0, compose.onAllNodesWithText("Calendar events").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun theMenusTypeFilterNarrowsTheMonthAndNoFilterShowsAllAgain() {
        addReminderAndRepair()
        ActivityScenario.launch(CalendarActivity::class.java).use {
            waitForText("Gas safety check")
            waitForText("Leaking tap")
            openMenu()
            click("Payments only")
            // No payments were created, so the Payments-only filter leaves the list empty.
            waitForText("No calendar events in the selected days")
            assertEquals(0, compose.onAllNodesWithText("Gas safety check").fetchSemanticsNodes().size)
            assertEquals(0, compose.onAllNodesWithText("Leaking tap").fetchSemanticsNodes().size)
            openMenu()
            click("No filter")
            waitForText("Gas safety check")
            waitForText("Leaking tap")
        }
    }

    @Test
    fun openingARepairFromItsSheetOpensTheMaintenanceRequest() {
        val repairId = addReminderAndRepair()
        ActivityScenario.launch(CalendarActivity::class.java).use { scenario ->
            waitForText("Leaking tap")
            click("Leaking tap")
            waitForText("Open")
            click("Open")
            // Lets the click's effects run so the started activity is recorded before it is read.
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(MaintenanceRequestActivity::class.java.name, started.component?.className)
                // The calendar has to pass the id of the repair created above.
                assertEquals(repairId, started.getStringExtra("maintenanceRequestId"))
            }
        }
    }

    @Test
    fun theNextMonthListsItsOwnEvents() {
        // The events go into the next month, so the month the screen opens on is empty.
        addReminderAndRepair(month.plusMonths(1))
        ActivityScenario.launch(CalendarActivity::class.java).use {
            waitForText("No calendar events in the selected days")
            compose.onNode(hasContentDescription("Next Month")).performSemanticsAction(SemanticsActions.OnClick)
            waitForText("Gas safety check")
            waitForText("Leaking tap")
        }
    }

    @Test
    fun withTheAccountsPropertySelectedTheMonthOffersToShowAllAgain() {
        addReminderAndRepair()
        // Adds one property to the account the app reads, before the activity is launched.
        AccountJsonParser.getAccount().propertyList.add(Listing().apply { externalId = "7"; addressLine1 = "3 Park Row" })
        ActivityScenario.launch(CalendarActivity::class.java).use {
            waitForText("Gas safety check")
            // "Select property": only the selected property's events, so not the organisation's two.
            openMenu()
            click("Select property")
            // Built from LocaleTerms so the text matches whatever word the app uses for an
            // organisation.
            waitForText("Show all ${LocaleTerms.organisationWord}")
            click("Show all ${LocaleTerms.organisationWord}")
            waitForText("Gas safety check")
            waitForText("Leaking tap")
        }
    }

    @Test
    fun anEmptyDayOffersAPickerThatOpensTheChosenMonth() {
        // Events go into the next month, so the day tapped in the opening month is empty.
        addReminderAndRepair(month.plusMonths(1))
        ActivityScenario.launch(CalendarActivity::class.java).use {
            waitForText("No calendar events in the selected days")
            click("5")
            waitForText("Choose a different month")
            click("Choose a different month")
            // The date field (on the shown month's day) opens the picker; its next month, the reminder's day, OK.
            compose.onNode(hasText(LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)))).performTouchInput { click() }
            waitForText("Select date")
            compose.onNode(hasContentDescription("Change to next month")).performSemanticsAction(SemanticsActions.OnClick)
            // The picker's day node is found by a US-format label of the next month's 10th;
            // substring matching allows other words around it.
            val day = month.plusMonths(1).plusDays(9).format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US))
            // Waits for the next month's page to show a clickable node for that day.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(day, substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText(day, substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // Confirming the date shows the chosen month, where the seeded events are.
            click("OK")
            waitForText("Gas safety check")
            waitForText("Leaking tap")
        }
    }
}
