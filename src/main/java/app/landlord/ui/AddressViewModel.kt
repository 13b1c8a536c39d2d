/*
 * Holds the address step of a property form. It extends the address search model with a multi-unit
 * choice, a list of unit address lines and billing limits. Every mutator ends by refreshing
 * addressPageValid, which combines the inherited addressValid with multiUnitValid. Most flags live
 * in the SavedStateHandle.
 */
package app.landlord.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import app.onboarding.withModified
import app.repository.PlacesRepository
import app.repository.SubscriptionRepository
import app.state.createSavedState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.ParentProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

abstract class AddressViewModel(
    private val state: SavedStateHandle,
    placesRepository: PlacesRepository,
    subscriptionRepository: SubscriptionRepository,
    dispatcher: CoroutineDispatcher,
    application: Application,
    crashlytics: FirebaseCrashlytics
) : AddressSearchViewModel(application, dispatcher, placesRepository, crashlytics, state) {

    /**
     * Saved flag that every unit address line is non-empty. It starts false and is recomputed on
     * each line edit.
     */
    internal var multiUnitValid: Boolean by state.createSavedState(false)

    /** Whether the address form offers the multi-unit question; true for a new property. */
    open val canEdit: Boolean = true

    /** Whether this screen allows a property with several units. */
    open val allowMultiUnit: Boolean = true

    var isMultiUnit: Boolean by state.createSavedState(false)
        private set

    var selectedIsMultiUnit: Boolean by state.createSavedState(false)
        private set

    /**
     * Both limit flows emit null when the billing details or the nested field are null.
     */
    val maxUnitsFlow: Flow<Int?> = subscriptionRepository.getBillingDetails().map { it?.maxUnitsAllowed }

    val propertyLimitFlow: Flow<Int?> = subscriptionRepository.getBillingDetails().map { it?.properties?.maximum }

    /**
     * Starts as one empty line and is not kept in the SavedStateHandle.
     */
    private val _addressLines = MutableStateFlow(listOf(""))
    val addressLines: StateFlow<List<String>>
        get() = _addressLines

    var parentProperty: ParentProperty? by mutableStateOf(null)

    var addressPageValid: Boolean by state.createSavedState(false)

    private fun updateAddressPageValid() {
        addressPageValid = isAddressValid()
    }

    open fun isAddressValid(): Boolean {
        return addressValid && multiUnitValid
    }

    override fun updateAddress(changeAddress: (Address) -> Address) {
        super.updateAddress(changeAddress)
        updateAddressPageValid()
    }

    // Appends an empty address line and revalidates all lines.
    fun checkAddressLines() {
        // Because the appended line is empty, multiUnitValid is always false right after this
        // call.
        val lines = _addressLines.updateAndGet { it + "" }
        multiUnitValid = lines.all { it.isNotEmpty() }
        updateAddressPageValid()
    }

    fun setMultiUnitMode(multiUnit: Boolean) {
        // Records that a choice was made, whichever mode was picked.
        selectedIsMultiUnit = true
        if (!multiUnit) {
            // Single unit discards all lines, leaves one empty line, and counts as valid.
            _addressLines.update { listOf("") }
            multiUnitValid = true
        } else {
            // Multi unit keeps the lines and revalidates them, e.g. ["A", ""] gives false.
            _addressLines.update { lines ->
                multiUnitValid = lines.all { it.isNotEmpty() }
                lines
            }
        }
        isMultiUnit = multiUnit
        updateAddressPageValid()
    }

    fun updateAddressLine(index: Int, text: String) {
        _addressLines.update { lines ->
            val updated = lines.withModified(index) { text }
            multiUnitValid = updated.all { it.isNotEmpty() }
            updated
        }
        updateAddressPageValid()
    }

    fun removeAddressLine(index: Int) {
        // An index out of range leaves the list unchanged. For example, ["A", ""] minus index 1
        // gives ["A"], so the flag becomes true, and an emptied list also counts as valid.
        val lines = _addressLines.updateAndGet { current ->
            current.filterIndexed { i, _ -> i != index }
        }
        multiUnitValid = lines.all { it.isNotEmpty() }
        updateAddressPageValid()
    }
}
