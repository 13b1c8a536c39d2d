/*
 * Picks the syndication state for a listing from three inputs: the property's resolved country,
 * the listing's syndication timestamps and display status, and the details flag.
 */
package app.listing

import app.repository.CountryLookup
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationDetailsDto
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import java.time.LocalDateTime

fun syndicationState(
    listing: PropertyListingResponseDto,
    details: SyndicationDetailsDto
): SyndicationState {
    // Syndication is only offered for properties located in the US.
    val countryCode = listing.property?.address?.country
        ?.takeIf { it.isNotBlank() }
        ?.let { CountryLookup.findCountry(it) }
        ?.isoCountryCode

    val isUs = countryCode == ISOCountryCode.US
    val isSyndicatedAndDetailsEnabled =
        listing.syndication?.enabledAt != null && details.enabled

    // A missing expiry date makes the `!= false` test pass, so a listing that was enabled with no
    // expiry still counts as enableable.
    val canEnable = isUs &&
            (listing.syndication?.enabledAt == null ||
                    listing.syndication.expiryDate?.isBefore(LocalDateTime.now()) != false ||
                    !details.enabled) &&
            listing.displayStatus != PropertyListingStatus.Unlisted

    val isEnabled = isUs && isSyndicatedAndDetailsEnabled

    // canEnable is checked first, so an expired listing whose enabledAt is set, with details
    // enabled, yields CanEnable rather than Enabled; non-US listings always end as Hidden.
    return when {
        canEnable -> SyndicationState.CanEnable
        isEnabled -> SyndicationState.Enabled
        else -> SyndicationState.Hidden
    }
}
