/*
 * Maps each JSON status name to a theme color. EXPIRED and OVERDUE share the expired color, so the
 * color alone does not tell them apart.
 */
package com.valsaria.landlordstudio.data.model.billing

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import ui.theme.ColorTokens

enum class BillingPlanStatus(val color: Color) {
    @SerializedName("Active")
    ACTIVE(ColorTokens.activeStatusColor),

    @SerializedName("Expired")
    EXPIRED(ColorTokens.expiredStatusColor),

    @SerializedName("Canceled")
    CANCELED(ColorTokens.canceledStatusColor),

    @SerializedName("Overdue")
    OVERDUE(ColorTokens.expiredStatusColor)
}
