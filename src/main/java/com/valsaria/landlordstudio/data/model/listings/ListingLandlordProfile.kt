/*
 * Landlord contact details for a listing, mapped from JSON by Gson; any field may be null.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

data class ListingLandlordProfile(
    @SerializedName("email")
    val email: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?
)
