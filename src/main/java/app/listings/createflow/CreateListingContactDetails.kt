/*
 * Runs the contact details step of listing creation as a single-page form over a profile request
 * held in local Compose state, seeded once from the listing. Edits replace the held request, and
 * continuing passes its latest value to setLeaseInfo. The back action does nothing.
 */
package app.listings.createflow

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import app.ui.filterchip.SinglePageFormEntriesList
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsProfileRequest

@Composable
fun CreateListingContactDetails(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setLeaseInfo: (PropertyListingsProfileRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    // Not keyed on listing, so the profile request comes from the first listing only and survives
    // later recompositions.
    val requestState = remember { mutableStateOf(listing.profileDetailsRequest) }
    val request = getProfileRequest(requestState)
    val focusManager = LocalFocusManager.current
    // The continue lambda is remembered per setLeaseInfo and reads the state when called, so it
    // never sends an older request than the one currently held.
    SinglePageFormEntriesList(
        scrollState,
        request,
        remember { { it: PropertyListingsProfileRequest -> setProfileRequest(requestState, it) } },
        focusManager,
        remember(setLeaseInfo) { { setLeaseInfo(getProfileRequest(requestState)) } },
        "Continue",
        false,
        enabled = enabled,
        formDescriptionComposables = ContactDetailsComposables.lambda1,
        onBack = {}
    )
}

private fun getProfileRequest(requestState: MutableState<PropertyListingsProfileRequest>) =
    requestState.value

private fun setProfileRequest(
    requestState: MutableState<PropertyListingsProfileRequest>,
    request: PropertyListingsProfileRequest
) {
    requestState.value = request
}
