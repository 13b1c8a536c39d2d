/*
 * Tests MaintenanceRequestListViewModel and MaintenanceRequestEditViewModel over a real repository
 * and AreaBackend. The view models start work without blocking, so the tests poll with waitFor,
 * which idles Robolectric's main looper between checks so that results posted to the main thread
 * are handled. What reached the server is read straight from its MaintenanceRequest table by id.
 */
package reminder

import android.app.Application
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.MaintenanceRequestEditViewModel
import app.onboarding.MaintenanceRequestListViewModel
import app.repository.MaintenanceRequestRepositoryImpl
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The maintenance view models' rules: moves on the board, create or update, status changes. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MaintenanceRulesTest {
    private val backend = AreaBackend()
    private val repository = MaintenanceRequestRepositoryImpl(backend.api(), backend.app)

    @After
    fun stop() = backend.close()

    private fun create(title: String) = runBlocking {
        // Created as Low priority and To do, with no description, due date or images.
        repository.createMaintenanceRequest(null, title, null, MaintenanceRequestPriority.Low, MaintenanceRequestStatus.ToDo, null, emptyList()).first()
    }

    /**
     * Checks every 20 ms and idles the main looper each time; throws IllegalStateException once 30
     * s have passed.
     */
    private fun waitFor(test: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!test()) {
            check(System.currentTimeMillis() < end) { "condition not met in 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * single throws if no row, or more than one row, has this id.
     */
    private fun row(id: String) = backend.table("MaintenanceRequest").all().single { it.get("id").asString == id }

    @Test
    fun movingARequestToAnotherStatusChangesItsColumnAtOnceAndTheTaskboard() {
        val tap = create("Leaking tap")
        val fence = create("Broken fence")
        val board = MaintenanceRequestListViewModel(repository)
        // null opens the board with no request preselected.
        board.loadRequests(null)
        // Waiting for loading to end as well keeps the move below from racing the first load.
        waitFor { board.getTodoRequests().size == 2 && !board.isLoading() }

        board.moveItemToStatus(fence.id, MaintenanceRequestStatus.InProgress)
        // The columns change before the backend has answered.
        assertEquals(listOf(tap.id), board.getTodoRequests().map { it.id })
        assertEquals(listOf(fence.id), board.getInProgressRequests().map { it.id })
        // The backend is only updated later, so its status is polled.
        waitFor { row(fence.id).get("status").asString == "InProgress" }
        assertEquals("ToDo", row(tap.id).get("status").asString)
    }

    @Test
    fun aBoardOpenedForARequestThatIsGoneShowsTheOthersAndSelectsNothing() {
        val tap = create("Leaking tap")
        val board = MaintenanceRequestListViewModel(repository)
        // An id that matches no created request.
        board.loadRequests("9999")
        waitFor { board.getTodoRequests().size == 1 && !board.isLoading() }
        assertEquals(listOf(tap.id), board.getTodoRequests().map { it.id })
        assertNull(board.currentMaintenanceRequest)
    }

    @Test
    fun theFormCreatesARequestWithoutIdUpdatesOneWithAnIdAndMapsTheStatusMenu() {
        val form = MaintenanceRequestEditViewModel(repository)
        form.updateMaintenanceRequest(null)
        form.updateFormEditState(true)
        // Longer than 50 characters, so the cut is visible in the saved title.
        form.updateTitle("Broken fence panel that the storm blew over into the garden next door")
        var created: String? = null
        // The first callback is for a created request and the second for an updated one; a form
        // holding no request has to create.
        form.saveChanges({ created = it?.id }, { error("a new request is not updated") })
        waitFor { created != null }
        // Titles are cut to 50 characters; a new request is Medium and New unless chosen.
        assertEquals("Broken fence panel that the storm blew over into t", row(created!!).get("title").asString)
        assertEquals("Medium", row(created!!).get("priority").asString)
        // Saving leaves the form out of edit mode.
        assertFalse(form.isEdit)

        // The form now holds the created request, so this save has to update it.
        form.updateFormEditState(true)
        form.updatePriority(MaintenanceRequestPriority.Urgent)
        var updated = false
        form.saveChanges({ error("an existing request is not created again") }, { updated = it?.id == created })
        waitFor { updated }
        assertEquals("Urgent", row(created!!).get("priority").asString)
        // The update changed the one row and added none.
        assertEquals(1, backend.table("MaintenanceRequest").all().size)

        // The menu's "in-progress" value is saved as the InProgress status.
        form.saveStatusUpdate("in-progress")
        waitFor { form.loadingComplete }
        assertEquals("InProgress", row(created!!).get("status").asString)
        // A status change also sends a request to the MaintenanceTaskboard endpoint.
        assertTrue(backend.server.requests("/MaintenanceTaskboard").isNotEmpty())
    }
}
