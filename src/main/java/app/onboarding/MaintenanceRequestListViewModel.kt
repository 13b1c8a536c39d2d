/*
 * Holds maintenance requests split into To Do, In Progress and Completed columns, on top of a
 * filtering base class that keeps the full item list and its filtered view. loadRequests fetches
 * from the repository, orders the items by their orderedBy links and passes them to setItems.
 * setItems and applyFilters rebuild the three column lists from the filtered items, so each change
 * to the full list needs one of them afterwards. A persisted moveRequest changes the list at once,
 * then asks the repository to save and restores a snapshot if it reports failure. Selection and
 * loading flags are Compose state, so readers recompose when they change.
 */
package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.listing.DisplayStyle
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import app.model.Listing
import app.repository.MaintenanceRequestRepository
import app.util.move
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ui.filter.FilterViewModel

/**
 * Unless overridden, filtering offers one text search, a default sort that keeps incoming order,
 * priority as both chips and a single-choice menu, and a property selection; the dispatcher is the
 * one repository flows run on.
 */
class MaintenanceRequestListViewModel(
    private val maintenanceRequestRepository: MaintenanceRequestRepository,
    filterBooleanOptions: List<ListFilter<OrderedMaintenanceRequest, Boolean>> = emptyList(),
    filterSearchOptions: List<ListFilter<OrderedMaintenanceRequest, String>> = listOf(
        ListFilter("Search", SearchMatcher, Icons.Default.Search),
    ),
    listSortOptions: List<ListSort<OrderedMaintenanceRequest>> = listOf(
        ListSort("Default sorting", ToListTransform, Icons.Default.Sort)
    ),
    filterMultiChoiceOptions: List<MultiOptionFilter<OrderedMaintenanceRequest>> = listOf(
        MultiOptionFilter(
            title = "Select Priority",
            filterItem = PriorityChipMatcher,
            null,
            options = MaintenanceRequestPriority.values().map { it.name },
            displayStyle = DisplayStyle.CHIPS
        )
    ),
    filterSingleChoiceOptions: List<MultiOptionFilter<OrderedMaintenanceRequest>> = listOf(
        MultiOptionFilter(
            title = "Priority",
            filterItem = PriorityMenuMatcher,
            null,
            options = MaintenanceRequestPriority.values().map { it.name },
            false
        )
    ),
    filterMultiPropertySelection: ListFilter<OrderedMaintenanceRequest, Listing> = ListFilter(
        "Property",
        PropertyMatcher,
        null
    ),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FilterViewModel<OrderedMaintenanceRequest>(
    filterBooleanOptions = filterBooleanOptions,
    filterSearchOptions = filterSearchOptions,
    filterSingleChoiceOptions = filterSingleChoiceOptions,
    filterMultiChoiceOptions = filterMultiChoiceOptions,
    filterMultiPropertySelection = filterMultiPropertySelection,
    listSortOptions = listSortOptions,
    dispatcher = dispatcher
) {
    // Column lists hold only filtered items of one status; setItems and applyFilters replace their
    // contents wholesale, and a non-persisted moveRequest reorders them in place. The getters
    // return these live lists typed as List.
    private val todoRequests = mutableStateListOf<OrderedMaintenanceRequest>()
    private val inProgressRequests = mutableStateListOf<OrderedMaintenanceRequest>()
    private val completedRequests = mutableStateListOf<OrderedMaintenanceRequest>()
    // Read by showLoader; set true when loadRequests starts and false after an emission or a flow
    // error.
    private val _loading = mutableStateOf(false)
    private val selectedRequest = mutableStateOf<OrderedMaintenanceRequest?>(null)

    // First request of the status column other than the one with the given id
    private fun findRequestInStatus(status: MaintenanceRequestStatus, id: String): OrderedMaintenanceRequest? {
        return when (status) {
            MaintenanceRequestStatus.ToDo -> todoRequests.firstOrNull { it.id != id }
            MaintenanceRequestStatus.InProgress -> inProgressRequests.firstOrNull { it.id != id }
            MaintenanceRequestStatus.Completed -> completedRequests.firstOrNull { it.id != id }
        }
    }

    // Finds where the column's first other request sits in the full list and returns the id just
    // before it there; null when the column has no other request or that request is at index 0.
    private fun getPreviousRequestId(status: MaintenanceRequestStatus, id: String): String? {
        val indexOfRequest = indexOfRequest(status, id)
        return if (indexOfRequest != null && indexOfRequest > 0) {
            getItems()[indexOfRequest - 1].id
        } else {
            null
        }
    }

    // Gives a position in the full list, not in the column, and it is the position of another
    // request, not of id; null when the column holds no other request.
    private fun indexOfRequest(status: MaintenanceRequestStatus, id: String): Int? {
        val request = findRequestInStatus(status, id) ?: return null
        return getItems().indexOfFirst { it.id == request.id }
    }

    // Id of the request placed just before the given one in its status column
    private fun getIdBeforeInColumn(status: MaintenanceRequestStatus, id: String): String? {
        // Returns null both when id is not in the column and when it is the column's first entry.
        return when (status) {
            MaintenanceRequestStatus.ToDo -> todoRequests
            MaintenanceRequestStatus.InProgress -> inProgressRequests
            MaintenanceRequestStatus.Completed -> completedRequests
        }.firstOrNull { it.id == id }?.let {
            when (status) {
                MaintenanceRequestStatus.ToDo -> todoRequests
                MaintenanceRequestStatus.InProgress -> inProgressRequests
                MaintenanceRequestStatus.Completed -> completedRequests
            }.run {
                indexOf(it).let { index ->
                    if (index - 1 >= 0) {
                        get(index - 1).id
                    } else {
                        null
                    }
                }
            }
        }
    }

    private fun setSelectedRequest(request: OrderedMaintenanceRequest?) {
        selectedRequest.value = request
    }

    // The columns are rebuilt only after super.setItems and startRefresh, because they are read
    // from getFilteredItems.
    override fun setItems(items: List<OrderedMaintenanceRequest>) {
        super.setItems(items)

        startRefresh()

        todoRequests.clear()
        todoRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.ToDo })
        inProgressRequests.clear()
        inProgressRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.InProgress })
        completedRequests.clear()
        completedRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.Completed })
    }

    // moveRequest and updateRequest call this after changing the full list, so the columns follow.
    override fun applyFilters() {
        super.applyFilters()

        todoRequests.clear()
        todoRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.ToDo })
        inProgressRequests.clear()
        inProgressRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.InProgress })
        completedRequests.clear()
        completedRequests.addAll(getFilteredItems().filter { it.status == MaintenanceRequestStatus.Completed })
    }

    val currentMaintenanceRequest get() = selectedRequest.value
    val showLoader get() = isLoading()
    fun updateDetailsLoaded(value: Boolean) = setLoading(value)
    fun saveMaintenanceRequest(item: OrderedMaintenanceRequest, predicate: (OrderedMaintenanceRequest) -> Boolean) = updateRequest(item, predicate)
    // Only reapplies filters to items already held; the repository is not contacted.
    fun refreshMaintenanceRequests() = applyFilters()
    fun addMaintenanceRequest(item: OrderedMaintenanceRequest, atEnd: Boolean) = addItem(item, atEnd)

    fun clearSelection() {
        setSelectedRequest(null)
    }

    // While the item still has its old status it is not in the target column, so the anchor is
    // null and moveRequest places it by the column's first other request.
    fun moveItemToStatus(itemId: String, status: MaintenanceRequestStatus) {
        getIdBeforeInColumn(status, itemId)?.let {
            moveRequest(itemId, it, status, true)
        } ?: moveRequest(itemId, null, status, true)
    }

    // The empty catch swallows cancel errors, and the item is dropped locally only when the
    // repository emits true.
    fun removeRequest(requestId: String) {
        viewModelScope.launch {
            maintenanceRequestRepository.cancelMaintenanceRequest(requestId).catch { }
                .collect { isSuccessful ->
                    if (isSuccessful) {
                        removeItemOnPredicate { id == requestId }
                    }
                }
        }
    }

    fun selectRequestById(id: String) {
        // An id missing from the full list makes first throw NoSuchElementException.
        getItems().first { it.id == id }.also {
            setSelectedRequest(it)
        }
    }

    fun getCompletedRequests(): List<OrderedMaintenanceRequest> {
        return completedRequests
    }

    fun getInProgressRequests(): List<OrderedMaintenanceRequest> {
        return inProgressRequests
    }

    fun loadRequests(requestId: String?) {
        viewModelScope.launch {
            setLoading(true)

            maintenanceRequestRepository.getMaintenanceRequests()
                .flowOn(dispatcher)
                .catch {
                    setLoading(false)
                }.collect {
                    if (it != null) {
                        // Unlinked requests keep repository order and come first; linked ones
                        // follow, sorted by orderedBy, since sortedBy binds to the second filter
                        // only. Example: [A(null), B(x), C(null), D(a)] becomes [A, C, D, B].
                        val sorted = it.filter { r -> r.orderedBy == null } + it.filter { r -> r.orderedBy != null }
                            .sortedBy { r -> r.orderedBy }
                        setItems(sorted)
                    }
                    // Runs even when the result is null; nothing is selected when requestId is
                    // not in the items.
                    requestId?.let { id -> getItems().firstOrNull { r -> r.id == id }?.let { r -> setSelectedRequest(r) } }
                    setLoading(false)
                }
        }
    }

    fun isLoading(): Boolean {
        return _loading.value
    }

    fun getTodoRequests(): List<OrderedMaintenanceRequest> {
        return todoRequests
    }

    fun getSelectedRequest(): OrderedMaintenanceRequest? {
        return selectedRequest.value
    }

    // With persist true the full list is changed and saved; with persist false only the status
    // column is reordered, toward the target's index or the top, and nothing is saved.
    fun moveRequest(itemId: String, targetId: String?, status: MaintenanceRequestStatus, persist: Boolean) {
        if (persist) {
            val indexOfRequest = getItems().indexOfFirst { it.id == itemId }
            // With a target, the item goes just after it, counted in the list without the item:
            // moving A after C in [A, B, C] gives 1 + 1 = 2. Without one, it takes the position of
            // the column's first other request, or 0.
            val destinationIndex = targetId?.let {
                getItems().filter { i -> i.id != itemId }.indexOfFirst { it.id == targetId } + 1
            } ?: (indexOfRequest(status, itemId)?.takeIf { it != -1 } ?: 0)
            // This id is sent to the repository as the request's new orderedBy link.
            val orderedBy = targetId
                ?: getPreviousRequestId(status, itemId)
            // Copied before any change so a refused save can restore the exact previous order.
            val currentData = ArrayList(getItems())
            getItems().move(indexOfRequest, destinationIndex)
            // The element at destinationIndex is replaced by a copy with the new status, so it
            // lands in the new column when applyFilters runs.
            getItems()[destinationIndex] = getItems()[destinationIndex].copy(status = status)
            applyFilters()

            viewModelScope.launch {
                maintenanceRequestRepository.updateMaintenanceRequestStatus(itemId, orderedBy, status).flowOn(dispatcher).collect {
                    // Only a false emission rolls back; a true one keeps the local change.
                    if (!it) {
                        setItems(currentData)
                    }
                }
            }
        } else {
            val currentData = when (status) {
                MaintenanceRequestStatus.ToDo -> todoRequests
                MaintenanceRequestStatus.InProgress -> inProgressRequests
                MaintenanceRequestStatus.Completed -> completedRequests
            }
            val indexOfRequest = currentData.indexOfFirst { it.id == itemId }
            val destinationIndex = targetId?.let { currentData.indexOfFirst { it.id == targetId } } ?: 0
            currentData.move(indexOfRequest, destinationIndex)
        }
    }

    override fun updateRequest(item: OrderedMaintenanceRequest, predicate: (OrderedMaintenanceRequest) -> Boolean) {
        val list = getItems()
        // The predicate has to match an element; with no match the index is -1 and the assignment
        // fails.
        val index = list.indexOfFirst(predicate)
        // One "#" is appended per save: with id "r1" and no prior value the field becomes "r1#",
        // then "r1##", so each saved copy differs from the last in this field.
        val stw = item.identifiedSeparatelyBy?.let { t ->
            t + "#"
        } ?: (item.id + "#")
        list[index] = item.copy(identifiedSeparatelyBy = stw)

        applyFilters()
    }

    fun setLoading(value: Boolean) {
        _loading.value = value
    }

    // Returns a copy in the same order, so the default sort keeps the order built by loadRequests.
    object ToListTransform : (List<OrderedMaintenanceRequest>) -> List<OrderedMaintenanceRequest> {
        override fun invoke(list: List<OrderedMaintenanceRequest>): List<OrderedMaintenanceRequest> {
            return list.toList()
        }
    }

    object SearchMatcher : (OrderedMaintenanceRequest, String) -> Boolean {
        override fun invoke(
            orderedMaintenanceRequest: OrderedMaintenanceRequest,
            search: String
        ): Boolean {
            // A blank search matches everything; otherwise a case-insensitive substring of
            // description or title is needed, and null fields never match.
            return (
                    search.isBlank()
                            || orderedMaintenanceRequest.description?.contains(search, true) == true
                            || orderedMaintenanceRequest.title?.contains(search, true) == true
                    )
        }
    }

    object PriorityMenuMatcher : (OrderedMaintenanceRequest, String) -> Boolean {
        override fun invoke(
            v: OrderedMaintenanceRequest,
            t: String
        ): Boolean {
            // Options are built from the priority enum names, so a match is the exact name; a
            // request without priority matches no option.
            return v.priority?.name == t
        }
    }

    object PriorityChipMatcher : (OrderedMaintenanceRequest, String) -> Boolean {
        override fun invoke(
            v: OrderedMaintenanceRequest,
            t: String
        ): Boolean {
            // Same rule as the menu matcher, used for the chip filter.
            return v.priority?.name == t
        }
    }

    object PropertyMatcher : (OrderedMaintenanceRequest, Listing) -> Boolean {
        override fun invoke(
            v: OrderedMaintenanceRequest,
            t: Listing
        ): Boolean {
            // The property id is compared as text; with no property, toString on the null gives
            // the text "null".
            return v.property?.id.toString() == t.externalId
        }
    }
}
