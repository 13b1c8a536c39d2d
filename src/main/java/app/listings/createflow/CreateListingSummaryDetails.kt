/*
 * Renders the summary step of listing creation as a single-page form whose request starts from the
 * listing's summary request and is sent to setSummaryInfo on submit.
 */
package app.listings.createflow

import app.ui.filterchip.SinglePageFormEntriesList
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest

@Composable
fun CreateListingSummaryDetails(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setSummaryInfo: (PropertyListingSummaryRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    // Seeded once per composition with no key, so later changes to listing do not reset the form.
    // Edits arrive through the change callback below.
    var request by remember { mutableStateOf(listing.listingSummaryRequest) }
    SinglePageFormEntriesList(
        listState = scrollState,
        request, { request = it },
        LocalFocusManager.current,
        onFormSubmit = { setSummaryInfo(request) },
        primaryButtonText = "Continue",
        isLoading = false,
        enabled = enabled, formDescriptionComposables = SummaryDetailsComposables.lambda1
    ) {}
}
