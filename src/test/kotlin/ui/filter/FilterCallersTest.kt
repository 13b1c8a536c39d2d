/*
 * Checks two list screens' view models on top of the shared filter framework:
 * PropertyListViewModel, whose items pair a parent property with its units, and
 * MaintenanceRequestListViewModel, whose board columns are read through getTodoRequests and
 * getCompletedRequests. Each test loads items with setItems, turns filtering on with
 * switchFilters(true), and then changes a filter by its label. It then reads the filtered result.
 */
package ui.filter

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.onboarding.MaintenanceRequestListViewModel
import app.onboarding.PropertyListViewModel
import app.repository.MaintenanceRequestRepository
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The framework as its list screens use it: nested property search and the maintenance board. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FilterCallersTest {
    /**
     * Passes parent as the sixth constructor argument, and passes parent == null as the seventh,
     * so one call builds either kind of entry.
     */
    private fun property(id: Int, parent: Int? = null) =
        Property(id, null, null, null, null, parent, parent == null, false, null, null)

    @Test
    fun nestedSearchKeepsAParentWithOnlyItsMatchingUnits() {
        val vm = PropertyListViewModel()
        vm.setItems(listOf(
            property(1) to listOf(property(11, 1), property(12, 1)),
            property(2) to listOf(property(21, 2)),
        ))
        // Filters have to be switched on first; while they are off, a search value is stored but
        // not applied.
        vm.switchFilters(true)

        // "12" matches only unit 12, so parent 1 stays with just that unit and parent 2, with no
        // matching unit, drops out.
        vm.putSearchValue("Search", "12")
        val shown = vm.visibleItems
        assertEquals(listOf(1), shown.map { it.first.id })
        assertEquals(listOf(12), shown.single().second.map { it.id })

        vm.putSearchValue("Search", "")
        // The sizes [2, 1] are parent 2's single unit and parent 1's two units, in the order
        // visibleItems returns them.
        assertEquals("a cleared search shows every parent with all its units", listOf(2, 1), vm.visibleItems.map { it.second.size })
    }

    private fun request(id: String, priority: MaintenanceRequestPriority, status: MaintenanceRequestStatus) =
        OrderedMaintenanceRequest(null, id, null, "Request $id", null, priority, status, null, null, null)

    @Test
    fun priorityChipHidesDeselectedPriorityFromTheBoardColumns() {
        // The handler answers null to every call on the proxy. It satisfies the constructor, while
        // the requests themselves come from setItems.
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MaintenanceRequestRepository::class.java)) { _, _, _ -> null }
                as MaintenanceRequestRepository
        val vm = MaintenanceRequestListViewModel(repository)
        vm.setItems(listOf(
            request("a", MaintenanceRequestPriority.High, MaintenanceRequestStatus.ToDo),
            request("b", MaintenanceRequestPriority.Urgent, MaintenanceRequestStatus.ToDo),
            request("c", MaintenanceRequestPriority.High, MaintenanceRequestStatus.Completed),
        ))
        assertEquals(listOf("a", "b"), vm.getTodoRequests().map { it.id })

        vm.switchFilters(true)
        vm.setMultiChoiceSelection("Select Priority", "High", false)
        assertEquals(listOf("b"), vm.getTodoRequests().map { it.id })
        assertEquals(emptyList<String>(), vm.getCompletedRequests().map { it.id })
    }
}
