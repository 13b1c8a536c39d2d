package com.valsaria.landlordstudio.data.model.featureTrials

import com.google.gson.annotations.SerializedName

/**
 * The status of a given feature trial
 */
enum class FeatureTrialStatus {

    /**
     * Each constant reads from its same-named JSON string; other strings deserialize to null.
     */
    @SerializedName("Unavailable")
    Unavailable,

    @SerializedName("Expired")
    Expired,

    @SerializedName("Active")
    Active,

    @SerializedName("Available")
    Available
}
