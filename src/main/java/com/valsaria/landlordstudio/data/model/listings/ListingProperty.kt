/*
 * Property details of a listing, mapped by Gson with every field defaulting to null; the type
 * arrives as a raw string that propertyTypeEnum turns into a PropertyType.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Address

data class ListingProperty(
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("area")
    val area: Area? = null,
    @SerializedName("bathrooms")
    val bathrooms: Double? = null,
    @SerializedName("bedrooms")
    val bedrooms: Double? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("propertyType")
    val propertyType: String? = null
) {

    /**
     * Finds the entry whose serialisedName equals the string; a string that matches no entry
     * yields PropertyType.Unknown.
     */
    fun propertyTypeEnum() = PropertyType.values()
        .firstOrNull {
            it.serialisedName == propertyType
        }
        ?: PropertyType.Unknown
}
