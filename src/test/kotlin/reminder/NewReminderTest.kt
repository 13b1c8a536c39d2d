/*
 * Drives one full Robolectric run in which a reminder is made through the real screens, then
 * checks it in the Backend's Reminder table and in the list. A Property row is inserted first so
 * the launcher has a property to pick. Each screen is started from the intent its predecessor
 * recorded on its Robolectric shadow: the launcher's bell gives the list's intent, and the list's
 * "+" and property choice give the form's intent. Later steps therefore depend on the earlier ones
 * in this order. Compose nodes are found by text, role or on-screen position, and every wait goes
 * through until.
 */
package reminder

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.UI.view.reminder.ReminderListActivity
import com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder.AddOrEditReminderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** A new reminder made as a user makes it: toolbar bell, the list's "+", the property, then the form. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class NewReminderTest {
    /**
     * An empty compose rule sets no content of its own; it finds the Compose hierarchies of
     * whatever activities ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * lateinit because start makes a fresh Backend before each test and stop closes it after.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend()
        // setupContentProvider creates and attaches PicassoProvider under this authority, so
        // Picasso's provider-based setup has run before any screen asks Picasso for an image.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After
    fun stop() {
        // Clears any global Koin context started during the test, so the next test's application
        // can start one again.
        stopKoin()
        backend.close()
    }

    /**
     * Polls for up to 20 seconds and times out if test never holds. Each poll first calls
     * waitForIdle, so the condition is read only after pending recompositions and effects have
     * run.
     */
    private fun until(test: () -> Boolean) = compose.waitUntil(20_000) { compose.waitForIdle(); test() }
    /**
     * Unlike onNodeWithText, this does not fail when nothing matches, so it can be used inside
     * until. With substring false, the node's whole text must equal text.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aReminderFilledInTheFormFromTheToolbarBellIsSavedAndListed() {
        val today = LocalDate.now()
        // The due day is the 20th when today is before the 15th, else the 10th. For example, the
        // 7th gives the 20th and the 22nd gives the 10th. It always stays in today's month and is
        // at least five days from today, so picking it visibly changes the field, which opens on
        // today's date.
        val due = today.withDayOfMonth(if (today.dayOfMonth < 15) 20 else 10)
        // The Id generated for the inserted row is kept to compare with the saved reminder's
        // propertyId. The address is the text the property picker is later searched by.
        val propertyId = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "3 Park Row")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString

        // The launcher's toolbar bell opens the reminders list.
        val listIntent = ActivityScenario.launch(MainActivity::class.java).use { main ->
            lateinit var activity: MainActivity
            // onActivity runs on the main thread; the reference is kept so the binding and the
            // shadow can be read outside the callback.
            main.onActivity { activity = it }
            // The toolbar is only inspected after the parsed account holds at least one property.
            until { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
            // The first child of mainContinerSearch is the Compose view hosting the toolbar.
            // Casting it to ViewRootForTest lets its own semantics tree be queried without
            // matching nodes in other Compose roots.
            val toolbar = activity.drawerBinding.mainContinerSearch.getChildAt(0) as ViewRootForTest
            // Counting clickable nodes in the unmerged tree (true) until there are three means all
            // toolbar buttons have been composed.
            until { toolbar.semanticsOwner.getAllSemanticsNodes(true).count { SemanticsActions.OnClick in it.config } == 3 }
            // Left to right: bell, calendar, menu.
            val bell = toolbar.semanticsOwner.getAllSemanticsNodes(true).filter { SemanticsActions.OnClick in it.config }
                .minBy { it.boundsInRoot.left }
            // The click action is invoked directly on the main thread rather than through a touch,
            // so no hit testing is involved.
            main.onActivity { bell.config[SemanticsActions.OnClick].action!!.invoke() }
            // The block returns the intent the click started. use then closes the launcher's
            // scenario before the list is launched in its own.
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(ReminderListActivity::class.java.name, listIntent.component!!.className)

        ActivityScenario.launch<ReminderListActivity>(listIntent).use { list ->
            lateinit var listActivity: Activity
            list.onActivity { listActivity = it }
            until { shown("Reminders") }
            // The top bar's buttons: close on the left, "+" on the right.
            val plus = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
                and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes().maxBy { it.boundsInRoot.left }.id
            // The matcher picks that one node by id again so an action can be performed on it.
            compose.onNode(SemanticsMatcher("the + button") { it.id == plus }).performSemanticsAction(SemanticsActions.OnClick)
            until { shown("Select a Property") }
            // hasClickAction narrows the match to the tappable property row rather than any plain
            // text showing the address.
            compose.onNode(hasText("3 Park Row") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // The list starts the form for a result, so its intent comes from the for-result
            // queue. The same intent is passed to receiveResult later, so the result matches that
            // request.
            val formIntent = shadowOf(listActivity).nextStartedActivityForResult.intent
            assertEquals(AddOrEditReminderActivity::class.java.name, formIntent.component!!.className)

            ActivityScenario.launch<AddOrEditReminderActivity>(formIntent).use { form ->
                lateinit var formActivity: Activity
                form.onActivity { formActivity = it }
                until { shown("New reminder") }
                // The due date: the field opens the day picker, then the time picker.
                compose.onNode(hasText(today.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), substring = true))
                    .performTouchInput { click() }
                until { shown("Select date") }
                // A day cell is matched by its full US-English spoken form: weekday, month name,
                // day and year. hasClickAction skips any non-clickable text of the same form.
                compose.onNode(hasText(due.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.US)), substring = true) and hasClickAction())
                    .performSemanticsAction(SemanticsActions.OnClick)
                // The first OK confirms the day; the time picker comes up next.
                compose.onNodeWithText("OK").performSemanticsAction(SemanticsActions.OnClick)
                // The date picker gone while an OK is still shown means the time picker has
                // replaced it, so the next OK is the time picker's.
                until { !shown("Select date") && shown("OK") }
                compose.onNodeWithText("OK").performSemanticsAction(SemanticsActions.OnClick)
                // The field showing due's medium date confirms both pickers closed and the choice
                // was applied.
                until { !shown("OK") && shown(due.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), substring = true) }

                // The category: its sheet lists the stand-in's categories; one is ticked, the sheet closed.
                compose.onNode(hasText("0 selected")).performTouchInput { click() }
                until { shown("Reminder categories") }
                // Restricts matches to nodes under a dialog, so the sheet's "Rent review" and
                // "Close" are chosen over same-named nodes on the form.
                val inSheet = hasAnyAncestor(isDialog())
                until { compose.onAllNodes(hasText("Rent review") and hasClickAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasText("Rent review") and hasClickAction() and inSheet).performSemanticsAction(SemanticsActions.OnClick)
                compose.onNode(hasContentDescription("Close") and inSheet).performSemanticsAction(SemanticsActions.OnClick)
                // "1 selected" on the field confirms the tick registered once the sheet has
                // closed.
                until { !shown("Reminder categories") && shown("1 selected") }

                // The notes field is found by its placeholder text together with its text-input
                // action.
                compose.onNode(hasSetTextAction() and hasText("Enter notes")).performTextInput("Boiler in flat 2")
                compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
                // The form finishing is taken as the save being done. single then fails if the
                // table holds no reminder or more than one.
                until { formActivity.isFinishing }
                val saved = backend.table("Reminder").all().single()
                assertEquals("Rent review", saved.get("category").asString)
                assertEquals("Boiler in flat 2", saved.get("notes").asString)
                assertEquals(propertyId, saved.get("propertyId").asString)
                // dueAt is stored as UTC text with a literal Z. It is parsed without a zone, then
                // marked as UTC and moved to the device zone before its date is compared. So a
                // time whose UTC day differs from the local day still compares equal.
                val dueAt = LocalDateTime.parse(saved.get("dueAt").asString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                assertEquals(due, dueAt.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDate())
                // The form's result reaches the list, which reloads.
                shadowOf(listActivity).receiveResult(formIntent, shadowOf(formActivity).resultCode, shadowOf(formActivity).resultIntent)
            }
            // The list's row: category and due day (the category chip of the same name is selectable, the row is not).
            val row = hasText("Rent review") and hasText(due.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), substring = true) and
                hasClickAction() and !isSelectable()
            // Exactly one row must match, so the list neither lost the reminder nor shows it
            // twice.
            until { compose.onAllNodes(row).fetchSemanticsNodes().size == 1 }
            // The property picker opened from "+" is no longer on screen.
            assertTrue(!shown("Select a Property"))
        }
    }
}
