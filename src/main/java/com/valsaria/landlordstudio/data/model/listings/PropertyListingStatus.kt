package com.valsaria.landlordstudio.data.model.listings

import androidx.compose.ui.graphics.Color

import annotations.ClientOnly

import com.google.gson.annotations.SerializedName

import ui.theme.ColorTokens

/**
 * Represents the status of a property listing.
 *
 * @property displayString The string representation of the status to be displayed.
 * @property color The color associated with the status for UI purposes.
 */
enum class PropertyListingStatus(val displayString: String, val color: Color) {
    /**
     * Colours are computed once, when the enum is first loaded. The shown label differs from the
     * wire name, e.g. Active displays as "Live".
     */
    @SerializedName("Active")
    Active(displayString = "Live", color = ColorTokens.activeListingColor()),

    @SerializedName("Unlisted")
    Unlisted(displayString = "Draft", color = ColorTokens.unlistedListingColor()),

    @ClientOnly
    InReview(displayString = "In review", color = ColorTokens.inReviewListingColor()),

    @ClientOnly
    Unknown(displayString = "Unknown", color = ColorTokens.unknownListingColor())
}
