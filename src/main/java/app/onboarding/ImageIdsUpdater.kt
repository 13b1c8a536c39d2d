/*
 * Collects image id strings and appends each one to the imageIds of detailsState, treating null
 * imageIds as empty. A null detailsState stays null.
 */
package app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ImageIdsUpdater(
    private val vm: ListingsViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        appendImageId(value)
    }

    private suspend fun appendImageId(s: String) {
        vm.detailsState.update { dto ->
            dto?.copy(imageIds = dto.imageIds.orEmpty() + listOf(s))
        }
    }
}
