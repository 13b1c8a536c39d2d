/*
 * Keeps the Compose state for an address autocomplete. searchPlaces cancels any earlier search,
 * clears the selection and collects predictions into places. fetchAddressDetails collects the
 * details for a chosen place and stores them as selectedAddress through updateAddress. Both run on
 * the IO dispatcher inside viewModelScope, so they stop when the view model is cleared.
 */
package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlacesRepository
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlacesSearchViewModel(
    val placesRepository: PlacesRepository
) : ViewModel() {
    
    // UI State
    var places by mutableStateOf<List<AutocompletePrediction>>(emptyList())
    var searchQuery by mutableStateOf<String?>(null)
    var isSearching by mutableStateOf(false)
    var selectedAddress by mutableStateOf<Address?>(null)
        private set
    private var searchJob: Job? = null
    
    // Replaces the selected address with the result of changeAddress
    fun updateAddress(changeAddress: (Address?) -> Address?) {
        selectedAddress = changeAddress(selectedAddress)
    }
    
    // Resets the selection and searches places for a non-empty query
    fun searchPlaces(searchValue: String) {
        // Cancelling first means only the latest query keeps collecting, so an older, slower
        // search cannot overwrite newer predictions.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            searchQuery = searchValue
            selectedAddress = null
            isSearching = false
            
            // An empty query leaves places as it was, because nothing here clears the list.
            if (searchValue.isNotEmpty()) {
                placesRepository.getAddressPredictions(searchValue)
                    .collect { placesList ->
                        if (placesList != null) {
                            places = placesList
                        }
                    }
            }
        }
    }
    
    // Loads the address for the given place and selects it
    fun fetchAddressDetails(placeId: String?) {
        if (placeId != null) {
            // This job is not stored in searchJob, so a later searchPlaces call does not cancel
            // it.
            viewModelScope.launch(Dispatchers.IO) {
                placesRepository.getPlaceDetails(placeId)
                    .collect { address ->
                        if (address != null) {
                            updateAddress { address }
                            // isSearching becomes true only after an address arrives, and
                            // searchPlaces resets it to false.
                            isSearching = true
                        }
                    }
            }
        }
    }
}
