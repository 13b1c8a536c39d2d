/*
 * Holds the state of an address search form: the typed query, place predictions, the selected
 * Address, and the validation state and locale that follow from the address country.
 * searchAddresses streams predictions for the query from PlacesRepository. fetchPlaceDetails turns
 * a chosen place id into an Address and shows it. Every address change goes through updateAddress,
 * which re-derives addressState and the locale from the country before validating. All public
 * properties are held through createSavedState on the SavedStateHandle.
 */
package app.landlord.ui

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.repository.PlacesRepository
import app.state.createSavedState
import app.ui.form.AddressState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.isInvalidText
import util.toLocale
import java.util.Locale

abstract class AddressSearchViewModel(
    application: Application,
    dispatcher: CoroutineDispatcher,
    private val placesRepository: PlacesRepository,
    crashlytics: FirebaseCrashlytics,
    state: SavedStateHandle
) : BaseViewModel(application, dispatcher, crashlytics, state) {

    var selectedAddress by state.createSavedState(Address())
        private set
    var addressState by state.createSavedState<AddressState.AddressSearchState>(AddressState.SearchStates.OTHER)
    var manuallyEnterAddress by state.createSavedState(false)
    /**
     * The starting locale comes from the account's country code; with no account, no country or no
     * convertible code it falls back to the device default locale.
     */
    var selectedAddressLocale by state.createSavedState(
        AccountJsonParser.getAccount()?.country?.let { country ->
            AppUtils.getCountryCode(country).toLocale()
                ?: Locale.getDefault()
        }
            ?: Locale.getDefault()
    )
    var addressSearchValue by state.createSavedState("")
    var showAddress by state.createSavedState(false)
    var addressPredictions by state.createSavedState(emptyList<AutocompletePrediction>())
    var addressValid by state.createSavedState(false)
    /**
     * Only the latest search is kept, so a newer query can cancel the collection of the older one.
     */
    private var searchJob: Job? = null


    /**
     * A null country still resets addressState but leaves the locale as it was; a country with no
     * code, or a code that gives no locale, yields the US locale.
     */
    open fun updateCountry(country: String?) {
        addressState = AddressState.fromSearchValue(country)
        country?.let {
            selectedAddressLocale =
                AppUtils.getCountryCode(it)?.let { code ->
                    code.toLocale() ?: "US".toLocale()
                } ?: "US".toLocale()
        }
    }

    /**
     * Every rule of the current addressState must match, and the first failing rule returns false
     * at once; addressLine1 must then be non-empty and not flagged by isInvalidText.
     */
    open fun isAddressValid(address: Address): Boolean {
        addressState.validation.rules.forEach { rule ->
            if (!rule.matches(address)) {
                return false
            }
        }
        return !(address.addressLine1.isNullOrEmpty() || address.addressLine1.isInvalidText())
    }

    open fun updateAddress(changeAddress: (Address) -> Address) {
        selectedAddress = changeAddress(selectedAddress)
        // The country is applied before validating, so isAddressValid uses the rules of the new
        // country's state rather than the previous one's.
        updateCountry(selectedAddress.country)
        addressValid = isAddressValid(selectedAddress)
    }

    fun searchAddresses(searchValue: String) {
        // Cancelling first stops an older query's predictions from overwriting those of the newer
        // one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatcher) {
            addressSearchValue = searchValue
            showAddress = false
            // An empty query only hides the address and keeps the previous predictions; null
            // emissions from the repository are skipped.
            if (searchValue.isNotEmpty())
                placesRepository.getAddressPredictions(searchValue)
                    .collect { predictions -> predictions?.let { addressPredictions = it } }
        }
    }

    fun fetchPlaceDetails(placeId: String?) {
        placeId?.let {
            viewModelScope.launch(dispatcher) {
                placesRepository.getPlaceDetails(it)
                    .collect {
                        it?.let { address ->
                            updateAddress {
                                address
                            }
                            showAddress = true
                        }
                    }
            }
        }
    }

    fun enableManualEntry() {
        manuallyEnterAddress = true
    }
}
