/*
 * Gson envelope whose data field holds the current subscription payload.
 */
package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

data class CurrentSubscriptionResponse(
    @SerializedName("data")
    val data: CurrentSubscription,
)
