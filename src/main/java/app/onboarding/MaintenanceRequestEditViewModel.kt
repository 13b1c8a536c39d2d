/*
 * Backs a form for viewing, creating and editing a maintenance request, keeping its fields as
 * Compose state and its images in the inherited paged item list. loadRequest copies a request into
 * the fields and starts one image download per id, while the update* setters change single fields
 * from the screen. saveChanges picks create or update by whether requestId is set. Both check the
 * title, give every image an id by uploading pending ones (update first deletes flagged images),
 * then call the repository and reload the form from the returned request. Status changes and
 * deletion go straight to the repository and set loadingComplete on success.
 */
package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.format.getTruncatedClassName
import app.landlord.ui.AccountJsonParser
import app.listing.ImageItem
import app.repository.MaintenanceRequestRepository
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestPriority
import com.valsaria.landlordstudio.data.model.maintenanceRequest.MaintenanceRequestStatus
import com.valsaria.landlordstudio.data.model.maintenanceRequest.OrderedMaintenanceRequest
import imaging.ImageCodec
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import ui.filter.PagedItemsViewModel

class MaintenanceRequestEditViewModel(
    val maintenanceRequestRepository: MaintenanceRequestRepository,
) : PagedItemsViewModel<ImageItem>() {

    init { startRefresh() }

    /**
     * Last request given to loadRequest; null while a new request is being drafted.
     */
    var request by mutableStateOf<OrderedMaintenanceRequest?>(null)
        private set

    // The form shows editable fields while this is set
    var isEdit by mutableStateOf(false)
        private set
    // Set once a delete or a status change has gone through, so the screen can close
    var loadingComplete by mutableStateOf(false)
        private set
    val maintenanceRequest get() = request
    val currentMaintenanceRequestId get() = requestId

    // New request data
    var selectedProperty by mutableStateOf<app.model.Listing?>(null)
        private set

    /**
     * isSubmitted turns true on the first save attempt and stays true, so field errors can show
     * from then on.
     */
    var isSubmitting by mutableStateOf(false)
        private set
    var isSubmitted by mutableStateOf(false)
        private set
    var showLoader by mutableStateOf(false)
    var isRequiredFieldsMissing by mutableStateOf(false)
        private set

    var requestId by mutableStateOf<String?>(null)
        private set
    var title by mutableStateOf<String?>(null)
        private set
    var isTitleFilled by mutableStateOf(false)
        private set
    var status by mutableStateOf<MaintenanceRequestStatus?>(null)
        private set

    private var isLoaded by mutableStateOf(false)

    var priority by mutableStateOf<MaintenanceRequestPriority?>(null)
        private set
    var dueDate by mutableStateOf<Date?>(null)
        private set
    var description by mutableStateOf<String?>(null)
        private set

    /**
     * Only the title is required; a whitespace-only title counts as filled, while null or empty
     * blocks both create and update.
     */
    private fun validate(): Boolean {
        isSubmitted = true
        isTitleFilled = (title != null) && (title?.isNotEmpty()!!)
        return isTitleFilled
    }

    fun create(onCreatedCallback: (OrderedMaintenanceRequest) -> Unit) {
        if (!validate()) return
        showLoader = true
        // Create uploads images before the request exists, so they carry no request id.
        uploadImages(false) { imageIds ->
            viewModelScope.launch {
                val title = title ?: return@launch run { showLoader = false }
                // Ignores the ids given to the callback and rereads the list: with three images of
                // which one failed, finalIds has two against three items, so creation is dropped
                // and only the loader is hidden.
                val finalIds = visibleItems.map { it.imageId }.filterNotNull()
                if (finalIds.count() != visibleItems.count()) return@launch run { showLoader = false }
                maintenanceRequestRepository.createMaintenanceRequest(
                    selectedProperty?.externalId?.toInt(),
                    title,
                    description,
                    priority ?: MaintenanceRequestPriority.Medium,
                    status ?: MaintenanceRequestStatus.ToDo,
                    dueDate,
                    finalIds
                ).catch {
                    showLoader = false
                }.collect { request ->
                    loadRequest(request)
                    updateMissingFieldsFlag(false)
                    showLoader = false
                    onCreatedCallback(request)
                }
                // Runs once the flow has completed or been caught, so the loader is off even if
                // nothing was emitted.
                showLoader = false
            }
        }
    }

    fun loadRequest(request: OrderedMaintenanceRequest?) {
        this.request = request

        // The request id must be set before the image fetches below, because fetchImage returns
        // early without it.
        updateRequestId(request?.id)

        // New request data
        selectProperty(
            request?.property?.let { property ->
                AccountJsonParser.getAccount().propertyList.find { it.externalId == property.id.toString() }
            }
        )
        updateTitle(request?.title)
        updateStatus(request?.status ?: MaintenanceRequestStatus.ToDo)
        updatePriority(request?.priority ?: MaintenanceRequestPriority.Medium)
        updateDueDate(request?.dueDate)
        updateDescription(request?.description)

        val imageIds = request?.imageIds
        if (imageIds != null) {
            val images = mutableListOf<ImageItem>()
            for (imageId in imageIds) {
                // Placeholders give the list its final size first, so each download can fill its
                // own slot by index.
                images.add(ImageItem(imageId, null, false, true, false, null))
            }
            setItems(images)

            // One coroutine per image; each writes only its own index, so completion order does
            // not matter.
            for ((index, imageId) in imageIds.withIndex()) {
                viewModelScope.launch { fetchImage(imageId, index) }
            }
        }
        else {
            // A request without imageIds leaves no images from a previously loaded one.
            setItems(emptyList())
        }
    }

    /**
     * Order matters here: deletions finish and the list is filtered before uploading, and uploads
     * finish before the request itself is saved.
     */
    fun update(onUpdatedCallback: (OrderedMaintenanceRequest) -> Unit) {
        if (!validate()) return
        showLoader = true
        syncImagesThen {
            // Passing true ties new uploads to the existing requestId; the update call below sends
            // no image ids.
            uploadImages(true) { imageIds ->
                viewModelScope.launch {
                    val id = requestId ?: return@launch run { showLoader = false }
                    val title = title ?: return@launch run { showLoader = false }

                    maintenanceRequestRepository.updateMaintenanceRequest(
                        id,
                        selectedProperty?.externalId?.toInt(),
                        title,
                        description,
                        priority ?: MaintenanceRequestPriority.Medium,
                        status ?: MaintenanceRequestStatus.ToDo,
                        dueDate
                    ).catch {
                        showLoader = false
                    }.collect { request ->
                        loadRequest(request)
                        updateMissingFieldsFlag(false)
                        showLoader = false
                        onUpdatedCallback(request)
                    }
                    showLoader = false
                }
            }
        }
    }

    fun updateMaintenanceRequest(request: OrderedMaintenanceRequest?) = loadRequest(request)
    fun updateFormEditState(isEdit: Boolean) { this.isEdit = isEdit }

    // Creates the request when it has no id yet, otherwise updates it; the form leaves edit mode
    // once the backend has answered.
    fun saveChanges(onCreated: (OrderedMaintenanceRequest?) -> Unit, onUpdated: (OrderedMaintenanceRequest?) -> Unit) {
        // requestId is only set through loadRequest or updateRequestId, so a loaded request is
        // always updated rather than created again.
        if (requestId == null) create { isEdit = false; onCreated(it) } else update { isEdit = false; onUpdated(it) }
    }

    // Status values as the screen's menu names them: "new", "in-progress", "completed"
    fun saveStatusUpdate(status: String) {
        val id = requestId ?: return
        val newStatus = when (status) {
            "in-progress" -> MaintenanceRequestStatus.InProgress
            "completed" -> MaintenanceRequestStatus.Completed
            else -> MaintenanceRequestStatus.ToDo
        }
        showLoader = true
        viewModelScope.launch {
            maintenanceRequestRepository.updateMaintenanceRequestStatus(id, null, newStatus).catch { showLoader = false }
                .collect { done ->
                    showLoader = false
                    // A false result only hides the loader; the screen stays open.
                    if (done) loadingComplete = true
                }
        }
    }

    fun deleteMaintenanceRequest() {
        val id = requestId ?: return
        showLoader = true
        viewModelScope.launch {
            // Deletion goes through the repository's cancel call and ends like a status change.
            maintenanceRequestRepository.cancelMaintenanceRequest(id).catch { showLoader = false }
                .collect { done ->
                    showLoader = false
                    if (done) loadingComplete = true
                }
        }
    }

    // New request updates
    fun selectProperty(property: app.model.Listing?) { selectedProperty = property }
    fun updateRequestId(requestId: String?) { this.requestId = requestId }
    /**
     * Title is capped at 50 characters and description at 4000 before they reach state.
     */
    fun updateTitle(title: String?) { this.title = title?.take(50) }
    fun updateStatus(newStatus: MaintenanceRequestStatus) { this.status = newStatus }
    fun updatePriority(priority: MaintenanceRequestPriority?) { this.priority = priority }
    fun updateDueDate(date: Date?) { dueDate = date }
    fun updateDescription(description: String?) { this.description = description?.take(4000) }
    fun updateMissingFieldsFlag(isMissingFields: Boolean) {
        // Passing false still reports missing fields while requestId or title is null; for
        // example, a returned request without an id sets the flag to true.
        isRequiredFieldsMissing = if (!isMissingFields && (requestId == null || title == null)) true else isMissingFields
    }

    /**
     * Deletes every item marked isDeleted on the server, then drops those items from the list and
     * calls onDone.
     */
    private fun syncImagesThen(onDone: () -> Unit) {
        viewModelScope.launch {
            val allItems = visibleItems
            val deletedItems = allItems.filter { it.isDeleted }
            val job = mutableListOf<Job>()
            deletedItems.forEach { item ->
                job.add(
                    viewModelScope.launch {
                        val id = requestId ?: return@launch
                        val imageId = item.imageId ?: return@launch
                        // Errors are swallowed, so a failed delete does not stop the save and the
                        // item is still removed locally.
                        maintenanceRequestRepository.deleteImage(id, imageId).catch { }.collect { }
                    }
                )
            }
            // Waits for every delete before the list is filtered, so the filter sees the final
            // set.
            job.joinAll()
            // Filter out deleted items after removing them from the server
            setItems(visibleItems.filter { !it.isDeleted })
            onDone()
        }
    }

    // Uploads the images that have no id yet; reports the ids once none is pending
    private fun uploadImages(isEditing: Boolean, replenishedCallback: (List<String?>) -> Unit) {
        // Snapshot of the list; the indexes used by replaceAt below refer to it.
        val items = visibleItems
        var imageIds: List<String?>? = items
            .filter { it.imageId != null }
            .map { it.imageId }
        // Keeps the list only when every item has an id. For example, three items with two ids
        // gives null and no immediate callback, and the uploads report later.
        imageIds = imageIds.takeIf { it?.count() == items.count() }
        if (imageIds != null) replenishedCallback(imageIds)
        if (items.any { it.imageId == null }) {
            items.forEachIndexed { index, item ->
                if (item.imageId == null && item.image != null) {
                    viewModelScope.launch {
                        val id = if (isEditing) requestId else null
                        val decodedImage = ImageCodec.decode(item.image)
                        maintenanceRequestRepository.uploadImage(id, decodedImage).catch {
                            // Marking the failure lets notifyIfNoneStalled stop waiting for this
                            // item.
                            item.failedUpload = true
                            getTruncatedClassName()
                            it.message
                            notifyIfNoneStalled(replenishedCallback)
                        }.collect { imageId ->
                            replaceAt(index, item.copy(imageId = imageId))
                            notifyIfNoneStalled(replenishedCallback)
                        }
                    }
                }
            }
        }
    }

    // On fetch - download remote images, encode them for the UI
    suspend fun fetchImage(imageId: String, index: Int) {
        // Downloads into slot index, keeping the result re-encoded by ImageCodec.encode, or no
        // image if the repository emits null; returns early without a requestId.
        val id = requestId ?: return
        maintenanceRequestRepository.getImage(id, imageId).catch {
            // A failed download leaves a failed item with the id and no image in its slot.
            replaceAt(index, ImageItem(imageId, null, false, false, false, null).apply { failedUpload = true })
        }.collect { decodedImage ->
            replaceAt(
                index,
                ImageItem(imageId, decodedImage?.let { ImageCodec.encode(it) }, false, false, false, null)
            )
        }
    }

    // Reports the ids once every image is either uploaded or has failed
    private fun notifyIfNoneStalled(replenishedCallback: (List<String>) -> Unit) {
        // Fires only once no item is still waiting: items [uploaded, failed] report just the
        // uploaded id, which create then rejects because the count no longer matches.
        if (visibleItems.none { it.imageId == null && !it.failedUpload }) {
            replenishedCallback(visibleItems.mapNotNull { it.imageId })
        }
    }
}
