/*
 * Checks the transitions offered from the first MaintenanceRequestStatus: every other entry in
 * declaration order, each paired with a "Move to" label built from the target's title.
 */
package app.helpers

import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MaintenanceRequestStatusTest {
    @Test
    fun transitionsOfferEveryOtherStatusInOrder() {
        val current = MaintenanceRequestStatus.entries.first()
        val offered = current.getStatusTransitions()
        // Starting from the first entry, every other status is simply the entries without the
        // first, hence drop(1).
        assertEquals(MaintenanceRequestStatus.entries.drop(1), offered.map { it.second })
        assertEquals("Move to ${offered[0].second.title}", offered[0].first)
    }
}
