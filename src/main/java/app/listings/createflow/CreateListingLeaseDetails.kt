/*
 * Renders the lease details step as a single-page form seeded from the listing, keeps the edited
 * request in local state and passes it to setLeaseInfo on submit.
 */
package app.listings.createflow

import app.repository.CountryLookup
import app.ui.filterchip.SinglePageFormEntriesList
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto

@Composable
fun CreateListingLeaseDetails(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setLeaseInfo: (PropertyListingLeaseDetailsRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    // Built once per composition with no key, so a new listing argument is ignored. The currency
    // is null when the property has no country or CountryLookup finds no match for it.
    var request by remember {
        mutableStateOf(listing.getLeaseDetailsRequest(
            listing.property?.address?.country?.let { country -> CountryLookup.findCountry(country)?.currency }))
    }
    // The form swaps each edit into request through the change callback, and submit reads the
    // latest value.
    SinglePageFormEntriesList(
        listState = scrollState,
        request,
        { request = it },
        LocalFocusManager.current,
        onFormSubmit = { setLeaseInfo(request) },
        primaryButtonText = "Continue",
        isLoading = false,
        enabled = enabled,
        formDescriptionComposables = LeaseDetailsComposables.lambda1
    ) {}
}
