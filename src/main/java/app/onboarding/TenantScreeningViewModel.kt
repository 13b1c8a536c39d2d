/*
 * Keeps the tenant applications for a screening list on top of FilterViewModel, with one filter on
 * whether an application has a screening and one sort that keeps the current order.
 * loadApplications fetches from the repository, replaces the items and reports progress through
 * loadingState and emptyState. cancelScreening asks the repository to cancel one screening and,
 * when it reports true, stores a copy marked Canceled and no longer cancelable.
 */
package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.listing.ListFilter
import app.listing.ListSort
import app.repository.TenantApplicationRepository
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreeningStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import ui.filter.FilterViewModel

class TenantScreeningViewModel(
    private val tenantApplicationRepository: TenantApplicationRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : FilterViewModel<TenantApplication>(
    filterBooleanOptions = listOf(
        ListFilter<TenantApplication, Boolean>(
            title = "Tenant screening",
            filterItem = { application, _ -> application.tenantScreening != null },
            null,
            false,
            true,
        )
    ),
    listSortOptions = listOf(
        ListSort<TenantApplication>(
            title = "Default sorting",
            sortList = { toList() },
            Icons.Default.Sort
        )
    ),
    dispatcher = dispatcher
) {

    // Compose state that only a failed cancel request sets; nothing here clears it.
    var errorMessage: String? by mutableStateOf(null)

    val emptyState = MutableStateFlow(true)

    val loadingState = MutableStateFlow(false)

    fun cancelScreening(tenantApplication: TenantApplication) {
        viewModelScope.launch(dispatcher) {
            val tenantScreening = tenantApplication.tenantScreening ?: return@launch
            // A null isCancelable counts as not cancelable, so the request is never sent.
            if (tenantScreening.isCancelable != true) return@launch

            tenantApplicationRepository.cancelApplication(tenantScreening.id).catch {
                errorMessage = "Something went wrong, please try again."
            }.collect {
                // A false or null result changes nothing and sets no error message.
                if (it == true) {
                    val newTenantApplication = tenantApplication.copy(
                        tenantScreening = tenantScreening.copy(
                            tenantScreeningStatus = TenantScreeningStatus.Canceled,
                            isCancelable = false
                        )
                    )
                    // Matching is by screening id, so the copy goes to the entry holding this
                    // screening.
                    setItemWithPredicate(newTenantApplication) {
                        this.tenantScreening?.id == tenantScreening.id
                    }
                }
            }
        }
    }

    fun loadApplications() {
        viewModelScope.launch(dispatcher) {
            // This is computed from the current items before fetching, so a screen that already
            // holds items does not show as empty while reloading.
            emptyState.emit(items.isEmpty())
            loadingState.emit(true)
            // On failure only loading is cleared; emptyState and errorMessage stay unchanged.
            tenantApplicationRepository.fetchApplications().catch {
                loadingState.emit(false)
            }.collect { applications ->
                applications?.let {
                    // A null list keeps the previous items, but loading and emptiness are still
                    // updated below.
                    setItems(it)
                }
                loadingState.emit(false)
                emptyState.emit(items.isEmpty())
            }
        }
    }
}
