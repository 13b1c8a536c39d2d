/*
 * Runs the amenities step of listing creation as a single-page form whose answers are held in
 * local Compose state, seeded from the listing. Form edits replace the held request, and
 * continuing hands the latest held request to the caller.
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
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsAmenitiesRequest

@Composable
fun CreateListingAmenitiesDetails(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setAmenitiesInfo: (PropertyListingsAmenitiesRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    // Seeded only on first composition, because remember has no key, so a new listing does not
    // reset edits already made.
    val requestState = remember { mutableStateOf(listing.amenitiesRequest) }
    val request = getAmenitiesRequest(requestState)
    val focusManager = LocalFocusManager.current
    // The continue lambda reads the state when it is called, not the request captured above, so it
    // passes the newest edits. It is rebuilt whenever setAmenitiesInfo changes.
    SinglePageFormEntriesList(
        scrollState,
        request,
        remember { { it: PropertyListingsAmenitiesRequest -> setAmenitiesRequest(requestState, it) } },
        focusManager,
        remember(setAmenitiesInfo) { { setAmenitiesInfo(getAmenitiesRequest(requestState)) } },
        "Continue",
        false,
        enabled = enabled,
        formDescriptionComposables = AmenitiesDetailsComposables.lambda1,
        onBack = {}
    )
}

private fun getAmenitiesRequest(requestState: MutableState<PropertyListingsAmenitiesRequest>) =
    requestState.value

private fun setAmenitiesRequest(
    requestState: MutableState<PropertyListingsAmenitiesRequest>,
    request: PropertyListingsAmenitiesRequest
) {
    requestState.value = request
}
