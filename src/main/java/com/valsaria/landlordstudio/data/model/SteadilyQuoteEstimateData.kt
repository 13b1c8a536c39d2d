/*
 * Gson fills these fields from the estimate JSON by their @SerializedName keys, and every field is
 * nullable so a missing key leaves null.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

/**
 * Bedrooms and bathrooms are Float so that fractional counts such as 2.5 parse, since Gson cannot
 * read those into Int.
 */
data class SteadilyQuoteEstimateData(
    @SerializedName("savings")
    val savings: Int?,
    @SerializedName("estimate")
    val estimate: Int?,
    @SerializedName("bedrooms")
    val bedrooms: Float?,
    @SerializedName("bathrooms")
    val bathrooms: Float?,
    @SerializedName("landValue")
    val landValue: Int?,
    @SerializedName("numberOfUnits")
    val numberOfUnits: Int?,
    @SerializedName("replacementValue")
    val replacementValue: Int?,
    @SerializedName("sizeSqft")
    val sizeSqft: Int?,
    @SerializedName("yearBuilt")
    val yearBuilt: Int?
)
