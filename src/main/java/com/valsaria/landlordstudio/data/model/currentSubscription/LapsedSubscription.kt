/*
 * Record of a lapsed subscription. CurrentSubscription treats its presence as expiry, and when it
 * is legacy and repurchasable, shows its productName and hides upgrade options.
 */
package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class LapsedSubscription(
    @SerializedName("periodStart")
    val periodStart: LocalDateTime,
    @SerializedName("periodEnd")
    val periodEnd: LocalDateTime,
    @SerializedName("productName")
    val productName: String?,
    @SerializedName("provider")
    val provider: String?,
    @SerializedName("isLegacy")
    val isLegacy: Boolean,
    @SerializedName("canBeRepurchased")
    val canBeRepurchased: Boolean,
)
