/*
 * Pet permissions a listing can state, each with the wire name Gson uses and a label for display.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

enum class PetPolicy(val serializedName: String? = null, val displayName: String? = null) {
    @SerializedName(value = "CatsAllowed")
    CatsAllowed(serializedName = "CatsAllowed", displayName = "Cats"),

    @SerializedName(value = "SmallDogsAllowed")
    SmallDogsAllowed(serializedName = "SmallDogsAllowed", displayName = "Small dogs"),

    @SerializedName(value = "LargeDogsAllowed")
    LargeDogsAllowed(serializedName = "LargeDogsAllowed", displayName = "Large dogs"),

    /**
     * Unknown carries no wire name or label, so both stay null.
     */
    Unknown
}
