/*
 * Holds a plan's status, interval and cancellation details from JSON. Only canceledAt is nullable;
 * the other three fields are non-null.
 */
package com.valsaria.landlordstudio.data.model.billing

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class BillingPlan(
    @SerializedName("status")
    val status: BillingPlanStatus,
    @SerializedName("billingInterval")
    val billingInterval: BillingInterval,
    @SerializedName("canceledAt")
    val canceledAt: LocalDateTime?,
    @SerializedName("canceledByUser")
    val canceledByUser: Boolean
)
