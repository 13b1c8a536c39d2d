/*
 * Renders one tenant payment as a tappable rounded card row, with an icon slot on the left, the
 * category and an optional description in the middle, and the formatted amount and date on the
 * right. Tapping the card sets local expanded state, which shows a dialog holding
 * ViewTenantPaymentOverview for the same payment and interval. Dismissing the dialog or calling
 * its close callback clears that state. The card's right corners follow an animated radius derived
 * from two remembered floats, which reset whenever a different payment is passed in.
 */
package app.payment

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDto

import app.payment.overview.ViewTenantPaymentOverview
import ui.theme.secondaryTextColor
import ui.typography.amountTextStyle
import ui.typography.secondaryTextStyle
import ui.typography.titleTextStyle

import kotlin.math.absoluteValue

/**
 * The caller supplies the icon content and receives a modifier that makes it a square as tall as
 * the row. paymentIntervalDto may be null and is handed unchanged to the description and the
 * overview.
 */
@Composable
fun TenantPaymentListItem(
    tenantPaymentDto: TenantPaymentDto,
    paymentIntervalDto: PaymentIntervalDto?,
    modifier: Modifier = Modifier,
    icon: @Composable (modifier: Modifier) -> Unit
) {
    // Both floats start at rest, with offset 0 and alpha 1, which gives a ratio of 0.
    var offset by remember { mutableFloatStateOf(0f) }
    var alpha by remember { mutableFloatStateOf(1f) }

    // Keyed on the payment, so showing a different payment in this item puts offset back to 0.
    LaunchedEffect(tenantPaymentDto) {
        offset = 0f
    }

    LaunchedEffect(tenantPaymentDto) {
        alpha = 1f
    }

    // Recomputed when offset or alpha changes; for example, an offset of 0.5 with an alpha of 1
    // yields 0.5.
    val ratio by remember(offset, alpha) { derivedStateOf<Float?> { (offset / alpha).absoluteValue } }

    // Target is |(1 − ratio) × 16|. Ratio 0 gives 16 dp, ratio 0.5 gives 8 dp, and ratio 1.5 gives
    // |−8| = 8 dp; each change animates rather than jumps.
    val cornerRadius = animateFloatAsState(
        targetValue = (ratio?.let { (1 - it) * 16f } ?: 16f).absoluteValue,
        label = "Corner radius"
    )

    var expanded by remember { mutableStateOf(false) }

    // Turning off the platform default width lets the overview size itself instead of taking the
    // standard dialog width.
    if (expanded) {
        Dialog(
            onDismissRequest = { expanded = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            ViewTenantPaymentOverview(
                tenantPayment = tenantPaymentDto,
                paymentInterval = paymentIntervalDto,
                close = { expanded = false })
        }
    }

    // Only the top-end and bottom-end corners use the animated radius; the start corners stay at
    // 16 dp. The minimum intrinsic height bounds the row, so the icon's fillMaxHeight matches the
    // height of the text columns.
    Surface(
        onClick = {
            expanded = true
        },
        modifier = modifier.height(IntrinsicSize.Min),
        shape = RoundedCornerShape(16.dp).copy(
            topEnd = CornerSize(cornerRadius.value.dp),
            bottomEnd = CornerSize(cornerRadius.value.dp)
        ),
        color = Color.White
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // LEFT SIDE
            icon(
                Modifier
                    .aspectRatio(1f)
                    .fillMaxHeight()
            )

            Spacer(modifier = Modifier.width(11.dp))

            //MIDDLE SECTION
            Column(
                modifier = Modifier
                    .weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                // The middle column's weight gives it all the width left after the icon and the
                // right column, and the category is clipped to one line.
                Text(
                    text = tenantPaymentDto.category,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = titleTextStyle,
                )

                // The spacer and tagline are emitted only when a description exists, so a missing
                // description leaves no gap under the category.
                tenantPaymentDto.getDescription(paymentIntervalDto)
                    ?.let { tagLine ->
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = tagLine,
                            color = secondaryTextColor,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = secondaryTextStyle
                        )
                    }
            }

            Spacer(modifier = Modifier.width(5.dp))

            // RIGHT SIDE
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.End
            ) {
                // This column takes its natural width, so a long category is ellipsized instead of
                // pushing the amount off the row.
                Text(
                    text = tenantPaymentDto.amount.formatCurrency(),
                    color = MaterialTheme.colorScheme.primary,
                    style = amountTextStyle,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(modifier = Modifier) {
                    Text(
                        text = tenantPaymentDto.getDateString(),
                        color = secondaryTextColor,
                        style = secondaryTextStyle,
                    )
                }
            }
        }
    }
}
