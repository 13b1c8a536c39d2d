package com.valsaria.landlordstudio.data.model.featureTrials

import com.google.gson.annotations.SerializedName

/**
 * Request data model for starting a feature trial
 */
data class TrialStartRequest(

    @SerializedName("key")
    val key: String = "TRY_PRO"
)
