/*
 * Draws a rent summary card. RentWidget asks the view model for two Allocation values and renders
 * each one that is present with OutstandingRentItem, with a divider between them. Each item shows
 * the outstanding amount, the total due and the collected amount, plus a progress bar. The bar's
 * fill is the paid fraction multiplied by a keyframed bounce. The bounce starts when a saved
 * visibility flag is set to true by a launched effect after the first composition.
 */
package app.cashflow

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.model.Allocation
import app.landlord.ui.AppUtils
import app.onboarding.LeaseDatesViewModel
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import ui.theme.ColorTokens
import ui.typography.BodyTextStyles
import ui.typography.DisplayTextStyles
import ui.typography.TitleTextStyles
import java.math.BigDecimal

@Composable
fun OutstandingRentItem(
    color: Color,
    rentCollected: Allocation,
    secondaryColor: Color? = null,
    amountColor: Color? = null
) {
    Column {
        // Because the flag is saved, after recreation it comes back already true.
        // animateFloatAsState then starts at its target of 1, so the bar appears fully filled
        // without replaying the bounce.
        var visible by rememberSaveable { mutableStateOf(false) }
        // Overshoots and settles back so the bar bounces into place
        val animationProgress by animateFloatAsState(
            targetValue = if (
                visible) 1f else 0f,
            animationSpec = keyframes {
                // Fill traced for fractionPaid 0.5: it reaches 0.6 at 200 ms, drops to 0.4, rises
                // to 0.55, falls to 0.45 and ends at 0.5 at 1000 ms.
                durationMillis = 1000
                0f at 0 with LinearEasing
                1.2f at 200 with FastOutSlowInEasing
                0.8f at 400 with FastOutSlowInEasing
                1.1f at 600 with FastOutSlowInEasing
                0.9f at 800 with FastOutSlowInEasing
                1f at 1000
            }
        )
        Row(verticalAlignment = Alignment.Bottom) {
            // Overpayment makes the margin negative. For example, total 1200 and paid 1500 give
            // -300, which is shown as 0.
            val margin = rentCollected.total.minus(rentCollected.paid)
            val outstanding = if (margin < BigDecimal.ZERO) BigDecimal(0) else margin
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = AppUtils.formatCurrency(outstanding, false),
                    style = DisplayTextStyles.amount.copy(color = amountColor ?: color)
                )
                Text(
                    text = "Outstanding in ${rentCollected.label.split(" ")[0]}",
                    style = BodyTextStyles.label.copy(color = ColorTokens.primary)
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End) {
                // The total is formatted without decimals, while the outstanding amount above uses
                // formatCurrency.
                Text(
                    text = AppUtils.formatCurrencyNoDP(rentCollected.total, false),
                    style = BodyTextStyles.value.copy(color = ColorTokens.secondary)
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "Total due",
                    style = BodyTextStyles.label.copy(color = ColorTokens.primary)
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The bar shows the bounce progress scaled by the paid fraction. Before the effect runs,
        // progress is 0, so the bar starts empty.
        RoundedLinearProgressIndicator(
            animationProgress * (rentCollected.fractionPaid()),
            Modifier.height(16.dp).fillMaxWidth(),
            color,
            ColorTokens.track,
            secondaryColor
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "${AppUtils.formatCurrencyNoDP(rentCollected.paid, false)} Collected",
            style = BodyTextStyles.value.copy(color = ColorTokens.primary)
        )
        // Starts the fill animation once the item is shown
        LaunchedEffect(null) {
            visible = true
        }
    }
}

@Composable
fun RentWidget(
    rentWidgetViewModel: LeaseDatesViewModel
) {
    WidgetSurface {
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text = "Rent",
                style = TitleTextStyles.heading.copy(color = ColorTokens.secondary)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // If this month is null, no item is drawn, but the spacers and divider below are still
            // shown.
            rentWidgetViewModel.getLastMonth()?.let {
                OutstandingRentItem(
                    color = ColorTokens.rentCollected,
                    rentCollected = it,
                    secondaryColor = ColorTokens.rentCollectedSecondary
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Divider()
            Spacer(modifier = Modifier.height(12.dp))
            // amountColor is set only for this item, so its outstanding amount is drawn in the
            // secondary token colour instead of the bar colour.
            rentWidgetViewModel.getPreviousMonth()?.let {
                OutstandingRentItem(
                    color = ColorTokens.rentTotal,
                    rentCollected = it,
                    secondaryColor = ColorTokens.rentTotalSecondary,
                    amountColor = ColorTokens.secondary
                )
            }
        }
    }
}
