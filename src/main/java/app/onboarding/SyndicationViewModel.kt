package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ListingDataSource
import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationDetailsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SyndicationViewModel(
    val propertyListingsRepository: ListingDataSource,
) : ViewModel() {
    /**
     * Null until details arrive, and again whenever the repository emits null. The listing id is
     * kept with the details so the screen can tell which listing they belong to.
     */
    private val mutableState = MutableStateFlow<Pair<String, SyndicationDetailsDto>?>(null)
    val state: StateFlow<Pair<String, SyndicationDetailsDto>?> = mutableState

    /**
     * No replay, so an error emitted while nothing collects events is lost.
     */
    private val mutableEvents = MutableSharedFlow<Throwable>()
    val events: SharedFlow<Throwable> = mutableEvents

    /**
     * Each call starts another collector, so concurrent calls race and the latest emission sets
     * the state.
     */
    fun loadSyndicationDetails(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            propertyListingsRepository.getSyndicationDetails(listingId)
                .catch { mutableEvents.emit(it) }
                .collect { mutableState.emit(if (it != null) listingId to it else null) }
        }
    }

    fun disableSyndication(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            propertyListingsRepository.disableSyndication(listingId)
                .catch { mutableEvents.emit(it) }
                .collect {
                    // Reload details, then wait for the syndication updates of this listing
                    loadSyndicationDetails(listingId)
                    // collect() suspends until the observation flow ends, so later items from
                    // disabling wait until then.
                    propertyListingsRepository.loadListings(listingId)
                        .catch { mutableEvents.emit(it) }.collect()
                }
        }
    }

    fun enableSyndication(listingId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            propertyListingsRepository.enableSyndication(listingId)
                .catch { mutableEvents.emit(it) }
                .collect {
                    // Reload details, then wait for the syndication updates of this listing
                    loadSyndicationDetails(listingId)
                    // As with disabling, this suspends until observation ends and sends its
                    // errors to events.
                    propertyListingsRepository.loadListings(listingId)
                        .catch { mutableEvents.emit(it) }.collect()
                }
        }
    }
}
