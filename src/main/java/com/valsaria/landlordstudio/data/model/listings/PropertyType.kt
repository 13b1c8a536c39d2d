/*
 * Lists the property types a listing can have, each with its Gson string and flags for which
 * property kinds offer it and whether it can have rooms.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

enum class PropertyType(
    val serialisedName: String? = null,
    val selectionForMultiUnit: Boolean = false,
    val selectionForSingleFamilyHome: Boolean = false,
    val canHaveRoom: Boolean = false
) {

    @SerializedName("Condo")
    Condo(serialisedName = "Condo", selectionForSingleFamilyHome = true, selectionForMultiUnit = true, canHaveRoom = true),

    @SerializedName("House")
    House(serialisedName = "House", selectionForSingleFamilyHome = true, selectionForMultiUnit = true, canHaveRoom = true),

    @SerializedName("Townhouse")
    Townhouse(serialisedName = "Townhouse", selectionForSingleFamilyHome = true, selectionForMultiUnit = true, canHaveRoom = true),

    /**
     * From here to Community the types are offered only for multi-unit properties and, by default,
     * cannot have rooms.
     */
    @SerializedName("Divided")
    Divided(serialisedName = "Divided", selectionForSingleFamilyHome = false, selectionForMultiUnit = true),

    @SerializedName("Medium")
    Medium(serialisedName = "Medium", selectionForSingleFamilyHome = false, selectionForMultiUnit = true),

    @SerializedName("Large")
    Large(serialisedName = "Large", selectionForSingleFamilyHome = false, selectionForMultiUnit = true),

    @SerializedName("Community")
    Community(serialisedName = "Community", selectionForSingleFamilyHome = false, selectionForMultiUnit = true),

    /**
     * Unknown has no annotation or arguments, so Gson uses its constant name, serialisedName is
     * null and every flag is false.
     */
    Unknown
}
