/*
 * Gson request body pairing a required cancellation reason with optional free-text comments.
 */
package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

data class CancelSubscriptionRequest(
    @SerializedName("reason")
    val reason: CancelSubscriptionReason,
    @SerializedName("comments")
    val comments: String?
)
