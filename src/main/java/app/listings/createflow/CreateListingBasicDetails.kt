/*
 * Runs the basic property details step of listing creation as a single-page form over a details
 * request held in local Compose state, seeded from the listing. Edits replace that request, and
 * continuing passes its latest value to setPropertyInfo. The current property id is also supplied
 * as a hint list.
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
import com.valsaria.landlordstudio.data.model.listings.PropertyPropertyListingRequest

@Composable
fun CreateListingBasicDetails(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setPropertyInfo: (PropertyPropertyListingRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    val requestState = remember { mutableStateOf(listing.detailsRequest) }
    val request = getDetailsRequest(requestState)
    val focusManager = LocalFocusManager.current
    // Holds zero or one id: a null propertyId gives an empty list, and propertyId 42 gives [42].
    // It is recomputed on each recomposition from the held request.
    val propertiesIdsHint = listOfNotNull(getDetailsRequest(requestState).propertyId)
    SinglePageFormEntriesList(
        scrollState,
        request,
        remember { { it: PropertyPropertyListingRequest -> setDetailsRequest(requestState, it) } },
        focusManager,
        remember(setPropertyInfo) { { setPropertyInfo(getDetailsRequest(requestState)) } },
        "Continue",
        false,
        propertiesIdsHint,
        enabled = enabled,
        formDescriptionComposables = BasicDetailsComposables.lambda1,
        onBack = {}
    )
}

// Property Details Request State reading and writing

private fun getDetailsRequest(requestState: MutableState<PropertyPropertyListingRequest>) =
    requestState.value

private fun setDetailsRequest(
    requestState: MutableState<PropertyPropertyListingRequest>,
    request: PropertyPropertyListingRequest
) {
    // With the default mutableStateOf policy, readers recompose only when the new request differs
    // structurally from the old one.
    requestState.value = request
}
