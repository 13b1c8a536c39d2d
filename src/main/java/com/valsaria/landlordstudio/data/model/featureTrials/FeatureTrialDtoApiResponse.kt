/*
 * Wraps one feature trial summary under the response's "data" field.
 */
package com.valsaria.landlordstudio.data.model.featureTrials

import com.google.gson.annotations.SerializedName

data class FeatureTrialDtoApiResponse(

    @SerializedName("data")
    val data: SubscriptionFeatureTrialDto
)
