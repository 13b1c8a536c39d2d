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
import app.di.AnalyticsRepositoryDefinition
import app.di.AuthRepositoryDefinition
import app.di.ViewModelDefinitionD2
import app.di.definitionsModule
import app.api.landlord.PropertyApi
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
import app.di2.ApiModule
import org.koin.dsl.module
import app.repository.PropertiesRepository
import org.robolectric.annotation.Config
import java.time.LocalDateTime

/** The reminder screens as the toolbar opens them, on the app's Koin graph, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ReminderScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: AreaBackend

    @Before
    fun start() {
        backend = AreaBackend()
        startKoin {
            androidContext(backend.app)
            // definitionsModule, plus the definitions of appModule that these screens use.
            modules(definitionsModule, module {
                single { ApiModule.providePropertyApi(get(named("LandlordStudio"))) }
                single { ApiModule.provideSubscriptionApi(get(named("LandlordStudio"))) }
                single { PropertyRepositoryImpl(propertiesApi = get(), applicationContext = get()) } bind PropertiesRepository::class
                single(definition = AnalyticsRepositoryDefinition)
                viewModel(definition = ViewModelDefinitionD2)
                viewModel(definition = AuthRepositoryDefinition)
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun addReminder(category: String, due: LocalDateTime) {
        val viewModel = RemindersViewModel(
            ReminderRepositoryImpl(backend.api(), backend.api(), backend.app),
            CategoryRepository(backend.api(), backend.api(), backend.app),
            PropertyRepositoryImpl(backend.api<PropertyApi>(), backend.app),
        )
        emittedBy(viewModel.getSaveEvents()) {
            viewModel.createReminder(category, null, ReminderScheduleFrequency(ReminderScheduleFrequencyUnit.Once, 1), "", null, due)
        }
    }

    @Test
    fun remindersListShowsTheReminderAndTickingItCompletesIt() {
        addReminder("Gas safety check", LocalDateTime.now().plusDays(3).withNano(0))
        ActivityScenario.launch<ReminderListActivity>(
            Intent(backend.app, ReminderListActivity::class.java).putExtra("showAllNotifications", true)
        ).use {
            // The reminder's row holds its tick box; the category chip of the same name holds none.
            val tick = isToggleable() and hasAnyAncestor(hasText("Gas safety check", substring = true))
            compose.waitUntil(10_000) { compose.onAllNodes(tick).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(tick).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) {
                backend.table("Reminder").all().single().get("status").asString == "Complete"
            }
            assertEquals(1, backend.server.requests("/complete").size)
        }
    }

    @Test
    fun editingAReminderSendsItsNewNotesAndClosesTheForm() {
        addReminder("Gas safety check", LocalDateTime.now().plusDays(3).withNano(0))
        val id = backend.table("Reminder").all().single().get("id").asString
        ActivityScenario.launch<AddOrEditReminderActivity>(
            Intent(backend.app, AddOrEditReminderActivity::class.java).putExtra("reminderID", id)
        ).use { scenario ->
            lateinit var form: android.app.Activity
            scenario.onActivity { form = it }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Edit reminder").fetchSemanticsNodes().isNotEmpty() }
            compose.waitUntil(10_000) { backend.server.requests("/Reminders").isNotEmpty() }
            compose.waitForIdle()
            compose.onNode(hasSetTextAction() and hasText("Enter notes")).performTextInput("Boiler in flat 2")
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) { backend.server.requests("/Reminders/$id").any { it.method == "PUT" } }
            val sent = backend.server.requests("/Reminders/$id").first { it.method == "PUT" }.body
            assertTrue(sent, sent.contains("Boiler in flat 2") && sent.contains("Gas safety check"))
            compose.waitUntil(10_000) { form.isFinishing }
        }
    }

    @Test
    fun aNewReminderWithoutPropertyIsRefusedBeforeAnythingIsSent() {
        ActivityScenario.launch<AddOrEditReminderActivity>(Intent(backend.app, AddOrEditReminderActivity::class.java)).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("New reminder").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
            // The refusal comes up in the app's error popup (its text is NetworkErrors' own).
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Okay").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(backend.server.requests("/Reminders").none { it.method != "GET" })
            assertTrue(backend.server.requests("/ReminderSchedules").none { it.method != "GET" })
        }
    }
}
