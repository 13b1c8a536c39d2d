/*
 * Runs MaintenanceRequestRepositoryImpl over HTTP against AreaBackend's server. Each repository
 * call returns a Flow, and the tests take its first value inside runBlocking to make one request
 * and get its result. Results are read back through the repository's board listing or, where
 * nothing should be stored, from the server's MaintenanceRequest table.
 */
package reminder

import android.app.Application
import android.graphics.Bitmap
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.MaintenanceRequestRepositoryImpl
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Maintenance requests through their repository against the stand-in: board, moves, edits, images. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MaintenanceRequestsTest {
    private val backend = AreaBackend()
    private val repository = MaintenanceRequestRepositoryImpl(backend.api(), backend.app)

    @After
    fun stop() = backend.close()

    /**
     * Medium priority and To do, with no due date and no images.
     */
    private fun create(title: String) = runBlocking {
        repository.createMaintenanceRequest(null, title, "", MaintenanceRequestPriority.Medium, MaintenanceRequestStatus.ToDo, null, emptyList()).first()
    }

    /**
     * The !! fails the test if the listing emits null.
     */
    private fun board() = runBlocking { repository.getMaintenanceRequests().first()!! }

    @Test
    fun createMoveEditAndDeleteRequestsOnTheBoard() {
        val tap = create("Leaking tap")
        val fence = create("Broken fence")
        val gutter = create("Blocked gutter")
        assertEquals(listOf("Leaking tap", "Broken fence", "Blocked gutter"), board().map { it.title })

        // Moving the gutter to In progress after nothing puts it first there; the fence goes after the tap.
        runBlocking { repository.updateMaintenanceRequestStatus(gutter.id, null, MaintenanceRequestStatus.InProgress).first() }
        runBlocking { repository.updateMaintenanceRequestStatus(tap.id, fence.id, MaintenanceRequestStatus.ToDo).first() }
        // The board lists the In progress request first, then To do in its new order.
        assertEquals(listOf("Blocked gutter", "Broken fence", "Leaking tap"), board().map { it.title })
        assertEquals(MaintenanceRequestStatus.InProgress, board().first().status)

        val edited = runBlocking {
            repository.updateMaintenanceRequest(fence.id, null, "Broken fence panel", "Storm damage", MaintenanceRequestPriority.Urgent, MaintenanceRequestStatus.Completed, null).first()
        }
        assertEquals(MaintenanceRequestPriority.Urgent, edited.priority)
        assertEquals(MaintenanceRequestStatus.Completed, edited.status)

        // Cancelling emits true on success, and the tap is then gone from the board.
        assertTrue(runBlocking { repository.cancelMaintenanceRequest(tap.id).first() })
        assertEquals(listOf(gutter.id, fence.id), board().map { it.id })
    }

    @Test
    fun aRequestWithoutTitleIsRefused() {
        // runCatching catches the exception that first() rethrows; its message is compared
        // exactly.
        val failure = runCatching { create("") }.exceptionOrNull()
        assertEquals("A title is required", failure?.message)
        // Nothing was stored for the refused request.
        assertTrue(backend.table("MaintenanceRequest").all().isEmpty())
    }

    @Test
    fun imagesAreAttachedFetchedAndRemoved() {
        val tap = create("Leaking tap")
        // A small blank bitmap is enough to upload.
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The upload emits the new image's id; the !! fails the test on null.
        val imageId = runBlocking { repository.uploadImage(tap.id, photo).first() }!!
        assertEquals(listOf(imageId), board().single().imageIds)
        // The result is not checked; the call only has to succeed.
        runBlocking { repository.getImage(tap.id, imageId).first() }
        // Compared with true because the emitted value is a nullable Boolean.
        assertTrue(runBlocking { repository.deleteImage(tap.id, imageId).first() } == true)
        assertTrue(board().single().imageIds!!.isEmpty())
    }
}
