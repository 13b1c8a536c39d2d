/*
 * Gson-mapped description of a single unit, where only the name is required and sizes and
 * valuation default to null.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName

data class PropertyUnit(
    @SerializedName("name")
    val name: String,
    @SerializedName("bedrooms")
    val bedrooms: Double? = null,
    @SerializedName("bathrooms")
    val bathrooms: Double? = null,
    @SerializedName("area")
    val area: Double? = null,
    @SerializedName("valuation")
    val valuation: CreateValuation? = null
)
