package reminder

import com.valsaria.landlordstudio.MyApplication
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import android.app.Activity
import android.net.Uri
import java.io.File
import androidx.core.content.FileProvider
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.MaintenanceRequestRepositoryImpl
import com.valsaria.landlordstudio.UI.view.maintenance.MaintenanceRequestActivity
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import app.onboarding.MaintenanceRequestListViewModel
import app.repository.MaintenanceRequestRepository
import org.robolectric.annotation.Config

/** The maintenance board and a single request as MaintenanceRequestActivity shows them, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class MaintenanceScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: AreaBackend

    @Before
    fun start() {
        // MyApplication has started the app's Koin graph; the screens resolve their view models from it.
        backend = AreaBackend()
        // The board's view model on the main thread: the Compose test clock runs effects unconfined,
        // and its items written from an IO thread while the screen composed were at times never shown.
        loadKoinModules(module {
            viewModel { MaintenanceRequestListViewModel(get<MaintenanceRequestRepository>(), dispatcher = Dispatchers.Main) }
        })
        // FileProvider keeps each authority's folders for the process; each test has its own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    private fun create(title: String) = runBlocking {
        MaintenanceRequestRepositoryImpl(backend.api(), backend.app).createMaintenanceRequest(
            null, title, "Kitchen sink", MaintenanceRequestPriority.High, MaintenanceRequestStatus.ToDo, null, emptyList(),
        ).first()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theBoardListsARequestAndMarkingItCompletedMovesItOnTheTaskboard() {
        val tap = create("Leaking tap")
        ActivityScenario.launch(MaintenanceRequestActivity::class.java).use {
            waitForText("Leaking tap")
            // The High priority tile counts the new request (not a spinner once the board has loaded).
            waitForText("1 NEW")
            click("Leaking tap")
            waitForText("Update")
            click("Update")
            waitForText("Mark as Completed")
            click("Mark as Completed")
            compose.waitUntil(30_000) { backend.server.requests("/MaintenanceTaskboard").isNotEmpty() }
            compose.waitUntil(30_000) { backend.table("MaintenanceRequest").all().single().get("status").asString == "Completed" }
            // The screen goes back to the board once the change is through.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Maintenance").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(tap.id, backend.table("MaintenanceRequest").all().single().get("id").asString)
        }
    }

    @Test
    fun aNewRequestIsCreatedFromTheBoardAndATitleIsRequired() {
        ActivityScenario.launch(MaintenanceRequestActivity::class.java).use {
            waitForText("Maintenance")
            compose.onNodeWithContentDescription("Add Icon").performSemanticsAction(SemanticsActions.OnClick)
            waitForText("Done")
            // Without a title nothing is sent.
            click("Done")
            compose.waitForIdle()
            assertTrue(backend.server.requests("/MaintenanceRequests").none { it.method == "POST" })
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Broken fence")
            click("Done")
            compose.waitUntil(30_000) { backend.table("MaintenanceRequest").all().isNotEmpty() }
            val row = backend.table("MaintenanceRequest").all().single()
            assertEquals("Broken fence", row.get("title").asString)
            assertEquals("Medium", row.get("priority").asString)
        }
    }

    @Test
    fun theBoardsSearchNarrowsItsCards() {
        create("Leaking tap")
        create("Broken fence")
        ActivityScenario.launch(MaintenanceRequestActivity::class.java).use {
            waitForText("Leaking tap")
            // The search of the board's filter row opens from its icon.
            compose.onNodeWithContentDescription("Filter").performSemanticsAction(SemanticsActions.OnClick)
            compose.onNode(hasSetTextAction()).performTextInput("fence")
            waitForText("Broken fence")
            assertTrue(compose.onAllNodesWithText("Leaking tap").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun editingARequestChangesItsPriorityAndAddsAPictureFromTheGallery() {
        val tap = create("Leaking tap")
        ActivityScenario.launch<MaintenanceRequestActivity>(
            Intent(backend.app, MaintenanceRequestActivity::class.java).putExtra("maintenanceRequestId", tap.id)
        ).use { scenario ->
            waitForText("Leaking tap")
            waitForText("Edit")
            click("Edit")
            waitForText("Add media")
            compose.onNode(isSelectable() and hasText("Low")).performSemanticsAction(SemanticsActions.OnClick)
            click("Add media")
            waitForText("Choose from Gallery")
            click("Choose from Gallery")
            scenario.onActivity { activity ->
                val picked = shadowOf(activity).nextStartedActivityForResult
                val file = File(backend.app.cacheDir, "tap.jpg").apply { writeBytes(ByteArray(64)) }
                shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            // The picture's card replaces the empty one.
            compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Edit").fetchSemanticsNodes().isNotEmpty() }
            click("Done")
            // The picture is uploaded first, then the request saved (the view model answers on the main thread).
            compose.waitUntil(30_000) { compose.waitForIdle(); backend.server.requests("/MaintenanceRequests/${tap.id}").any { it.method == "PATCH" } }
            val row = backend.table("MaintenanceRequest").all().single()
            assertEquals("Low", row.get("priority").asString)
            val imageId = row.getAsJsonArray("imageIds").single().asString
            // Back in view mode the saved picture is fetched to be shown.
            compose.waitUntil(30_000) { compose.waitForIdle(); backend.server.requests("/images/$imageId").isNotEmpty() }
        }
    }

    @Test
    fun deletingARequestAsksFirstThenRemovesIt() {
        val tap = create("Leaking tap")
        ActivityScenario.launch<MaintenanceRequestActivity>(
            Intent(backend.app, MaintenanceRequestActivity::class.java).putExtra("maintenanceRequestId", tap.id)
        ).use { scenario ->
            // The form shows the request's title once the board has loaded and selected it.
            waitForText("Leaking tap")
            waitForText("Update")
            click("Update")
            waitForText("Delete")
            click("Delete")
            waitForText("Are you sure you want to delete this maintenance request?")
            // The dialog's confirm button is the last "Delete" on screen.
            val deletes = compose.onAllNodesWithText("Delete")
            deletes[deletes.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(30_000) { backend.table("MaintenanceRequest").all().isEmpty() }
            // Opened for one request, the screen closes when it is gone.
            lateinit var activity: android.app.Activity
            scenario.onActivity { activity = it }
            compose.waitUntil(30_000) { activity.isFinishing }
        }
    }
}
