/*
 * Gson request body combining listing details, property, landlord profile and question ids.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

/**
 * property has no default and must be passed, even as null; questionIds defaults to an empty list.
 */
data class PropertyListingRequest(
    @SerializedName("details")
    val details: PropertyListingDetails? = null,
    @SerializedName("property")
    val property: PropertyPropertyListingRequest?,
    @SerializedName("profile")
    val profile: ListingLandlordProfile? = null,
    @SerializedName("questionIds")
    val questionIds: List<String> = listOf()
)
