/*
 * Lays out one listing as a vertically scrolling column. A full-width header row appears only when
 * the listing is non-null, while the details and pre-screener sections below are always composed
 * and receive the nullable listing as is. The header image is the first URL the listing reports
 * for the current context.
 */
package app.ui.listings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto

@Composable
fun ListingOverviewSinglePage(
    listing: PropertyListingResponseDto?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (listing != null) {
            val context = LocalContext.current
            // Keyed on listing, the remembered value is rebuilt when a different listing arrives;
            // it is null when getUrls returns null or an empty list.
            val image by remember(listing) {
                derivedStateOf {
                    listing.getUrls(context)?.firstOrNull()
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Features and status are shown here, while amount and address location are
                // hidden.
                ListingHeaderContents(
                    image = image,
                    listing = listing,
                    showFeatures = true,
                    showAmount = false,
                    showStatus = true,
                    showAddressLocation = false,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp)
                )
            }
        }
        ListingDetails(listing)
        PreScreenerDetailsInBox(listing)
    }
}
