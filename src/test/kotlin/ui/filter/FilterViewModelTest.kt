/*
 * Checks the shared list framework directly with a small Row type: a text search, a two-option
 * status filter and one name sort, all wired into an anonymous FilterViewModel. Items go in
 * through setItems and come out of visibleItems already sorted, and filters only narrow the list
 * once switchFilters(true) has been called. PagedItemsViewModel is checked for its page size, and
 * FilterState is checked through the flow it emits.
 */
package ui.filter

import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shared list framework: filters narrow the list, the first sort orders it, paging shows more. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterViewModelTest {
    data class Row(val name: String, val status: String)

    /**
     * Matches when the name contains the typed text, ignoring case, so "CED" finds "Cedar".
     */
    private val search = ListFilter<Row, String>("Search", { row, text -> row.name.contains(text, true) }, null)
    private val status = MultiOptionFilter<Row>("Status", { row, option -> row.status == option }, null, listOf("Open", "Done"))
    /**
     * Plain string order compares character codes, so capitals come first: Birch, Cedar, then ash.
     */
    private val byName = ListSort<Row>("Name", { sortedBy { it.name } }, null)

    /**
     * The framework is used through an anonymous subclass built from these three option lists.
     */
    private fun viewModel() = object : FilterViewModel<Row>(
        filterSearchOptions = listOf(search),
        filterMultiChoiceOptions = listOf(status),
        listSortOptions = listOf(byName),
    ) {}

    private val rows = listOf(Row("Cedar", "Open"), Row("ash", "Done"), Row("Birch", "Open"))

    @Test
    fun searchNarrowsTheSortedListOnlyWhileFiltersAreOn() {
        val vm = viewModel()
        vm.setItems(rows)
        assertEquals(listOf("Birch", "Cedar", "ash"), vm.visibleItems.map { it.name })

        // The value is kept but has no effect until filters are switched on.
        vm.putSearchValue("Search", "CED")
        assertEquals("filters are off: every row stays", 3, vm.visibleItems.size)

        vm.switchFilters(true)
        assertEquals(listOf("Cedar"), vm.visibleItems.map { it.name })

        // Only whitespace counts as blank, so all three rows are shown again.
        vm.putSearchValue("Search", " ")
        assertEquals("a blank search lets every row through", 3, vm.visibleItems.size)
    }

    @Test
    fun deselectedMultiChoiceOptionHidesItsRowsUntilAllAreSelectedAgain() {
        val vm = viewModel()
        vm.setItems(rows)
        vm.switchFilters(true)

        // Only "ash" has status Done, so it is the one row hidden.
        vm.setMultiChoiceSelection("Status", "Done", false)
        assertEquals(listOf("Birch", "Cedar"), vm.visibleItems.map { it.name })

        vm.selectAllMultiChoice("Status")
        assertEquals(3, vm.visibleItems.size)
    }

    @Test
    fun replacedItemIsSortedBackIntoPlace() {
        val vm = viewModel()
        vm.setItems(rows)
        // Cedar is the row the predicate matches, and its replacement Alder then sorts to the
        // front.
        vm.setItemWithPredicate(Row("Alder", "Done")) { name == "Cedar" }
        assertEquals(listOf("Alder", "Birch", "ash"), vm.visibleItems.map { it.name })
    }

    @Test
    fun pagingShowsFifteenThenLoadsTheNextPage() {
        // Twenty items fill one page of fifteen. loadNext adds the last five, and endReached
        // becomes true because nothing is left.
        val vm = object : PagedItemsViewModel<Int>() {}
        vm.setItems((1..20).toList())
        assertEquals(15, vm.visibleItems.size)
        assertFalse(vm.endReached)

        vm.loadNext()
        assertEquals((1..20).toList(), vm.visibleItems)
        assertTrue(vm.endReached)
    }

    @Test
    fun filterStateFlowsTheFilteredPage() = runBlocking {
        val vm = object : FilterState<Row>(filterSearchOptions = listOf(search), sortOptions = listOf(byName)) {}
        vm.submitItems((1..20).map { Row("Row $it", "Open") })
        // withTimeout makes the test fail after five seconds instead of hanging if no non-empty
        // page is ever emitted.
        assertEquals("the first page holds fifteen rows", 15, withTimeout(5000) { vm.filterFlow().first { it.isNotEmpty() } }.size)

        vm.switchFilters(true)
        // Among "Row 1" to "Row 20", only "Row 2" and "Row 20" contain this text, and the name
        // sort puts the shorter one first.
        vm.setSearchValue("Search", "Row 2")
        val shown = withTimeout(5000) { vm.filterFlow().first { it.size == 2 } }
        assertEquals(listOf("Row 2", "Row 20"), shown.map { it.name })
    }
}
