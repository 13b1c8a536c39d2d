/*
 * Summary card for a payment or expense total, filled by Gson from JSON fields named type, title,
 * subject, amount and subText. As a SummaryWidget it supplies the card's gradient, emoji and text,
 * choosing them by type or reading them straight from those fields. The background converts the dp
 * size to pixels with the current density before building the gradient, so it can only be called
 * during composition.
 */
package com.valsaria.landlordstudio.data.model.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.google.gson.annotations.SerializedName

import app.landlord.ui.AppUtils as CurrencyFormatter

import ui.theme.Gradients

import java.math.BigDecimal

data class PaymentAndExpenseSummaryWidget(
    @SerializedName("type") val type: PaymentAndExpenseAnalyticsWidgetType,
    @SerializedName("title") val title: String,
    @SerializedName("subject") val subject: PaymentAndExpenseAnalyticsWidgetSubject,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("subText") val subText: String
) : SummaryWidget {
    @Composable
    override fun getBackground(width: Dp, height: Dp): Brush {
        val density = LocalDensity.current
        val widthPx = with(density) { width.toPx() }
        val heightPx = with(density) { height.toPx() }

        // PROCESSING, UPCOMING and OVERDUE reuse the high, medium and urgent gradients that
        // maintenance priorities use; only RECEIVED has a gradient of its own.
        return when (type) {
            PaymentAndExpenseAnalyticsWidgetType.RECEIVED -> Gradients.receivedGradient(heightPx, widthPx)
            PaymentAndExpenseAnalyticsWidgetType.PROCESSING -> Gradients.highGradient(heightPx, widthPx)
            PaymentAndExpenseAnalyticsWidgetType.UPCOMING -> Gradients.mediumGradient(heightPx, widthPx)
            PaymentAndExpenseAnalyticsWidgetType.OVERDUE -> Gradients.urgentGradient(heightPx, widthPx)
        }
    }

    override val emoji get() = when (type) {
        PaymentAndExpenseAnalyticsWidgetType.RECEIVED -> "\ud83c\udf89"
        PaymentAndExpenseAnalyticsWidgetType.PROCESSING -> "\u23f3"
        PaymentAndExpenseAnalyticsWidgetType.UPCOMING -> "\ud83d\uddd3"
        PaymentAndExpenseAnalyticsWidgetType.OVERDUE -> "\u23f1\ufe0f\ufe0f"
    }

    override val description get() = title.uppercase()

    override val subTitle get() = subText.uppercase()

    /**
     * The amount is shown through the currency formatter imported from AppUtils, not as a raw
     * BigDecimal.
     */
    override val value get() = CurrencyFormatter.formatCurrencyNoDP(amount, false)

    /**
     * Starts null and stays mutable so a handler can be attached after Gson builds the object.
     */
    override var onClick: (() -> Unit)? = null
}
