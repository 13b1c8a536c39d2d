/*
 * Draws one payment as a white card that shows its category, description, amount and paid date,
 * and opens a payment popup when tapped. The card sits inside SwipeToReveal, which slides it
 * sideways to uncover an optional email-receipt button and a delete button. The horizontal offset
 * and the revealed width are local float states: SwipeToReveal reports the width through
 * updateContentWidth and moves the card through setOffsetX and snapToEnd, and this code keeps the
 * offset between the negative width and zero. The ratio of offset to width drives an animated
 * radius on the card's end corners, so those corners flatten as the buttons come into view.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.form.SwipeToReveal
import app.onboarding.TooltipsViewModel
import app.payment.overview.showPaymentPopup
import app.intent.RefreshOptions
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.SendReceiptStatus
import ui.theme.ColorTokens
import ui.typography.AppTypography
import ui.typography.CaptionTypography
import org.koin.androidx.compose.koinViewModel
import java.time.format.DateTimeFormatter
import kotlin.math.abs

/**
 * The send and delete callbacks are only called while isSending or isDeleting is false, so
 * repeated taps during a request are dropped; month and year are handed to the popup as intervalId
 * and scheduleId.
 */
@Composable
fun PaymentListItem(
    itemKey: Int,
    paymentListItem: PaymentResponseDto,
    onComplete: (RefreshOptions) -> Unit,
    sendReceipt: () -> Unit,
    isSending: Boolean,
    month: Int?,
    modifier: Modifier = Modifier,
    year: Int? = null,
    interval: PaymentIntervalDto? = null,
    delete: () -> Unit,
    isDeleting: Boolean,
    showEmailButton: Boolean,
    icon: @Composable (Modifier) -> Unit
) {


    // Keyed on itemKey, so a new key starts with the popup closed even if Compose reuses this
    // slot.
    val openDialog = remember(itemKey) { mutableStateOf(false) }
    val tooltipsVM = koinViewModel<TooltipsViewModel>()
    // Until the flow emits, the step reads as 0, which is the value the tap handler checks.
    val tooltipStep = tooltipsVM.nextPaymentsTooltipStepFlow.collectAsState(0)

    if (openDialog.value) {
        // The dismiss request and the popup's own close callback both clear the same flag;
        // usePlatformDefaultWidth = false lets the popup choose its own width.
        Dialog({ openDialog.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            showPaymentPopup(
                paymentListItem,
                showEmailButton,
                intervalId = month,
                scheduleId = year,
                interval = interval,
                sendReceipt = sendReceipt,
                onComplete = onComplete,
                delete = delete,
                close = { openDialog.value = false }
            )
        }
    }


    // Horizontal offset of the card in pixels: 0 means closed and the negative revealed width
    // means fully open.
    val offsetState = remember { mutableFloatStateOf(0f) }
    // When a different payment is shown here, the row starts closed again instead of keeping the
    // previous item's swipe.
    LaunchedEffect(paymentListItem) {
        offsetState.floatValue = 0f
    }
    // Width of the revealed area in pixels; it starts at 1 so the progress division below has a
    // nonzero divisor before SwipeToReveal reports a width.
    val pxValue = remember { mutableFloatStateOf(1f) }
    LaunchedEffect(paymentListItem) {
        pxValue.floatValue = 1f
    }
    // Progress is the share of the revealed area that is showing: offset -50 with width 200 gives
    // 0.25, and with the clamping below it stays between 0 and 1.
    val progress =
        remember(offsetState.floatValue, pxValue.floatValue) {
            derivedStateOf {
                abs(offsetState.floatValue / pxValue.floatValue)
            }
        }

    var radiusValue = progress.value
    // Radius is 16 × (1 − progress): 16 when closed, 12 at progress 0.25, and 0 when fully
    // revealed.
    val radiusValueAbsolute = radiusValue?.let { abs(16f * (1 - it)) } ?: 16f
    // Animates toward the new radius, so the corner change eases in after each drag step or snap.
    val smoothRadius = animateFloatAsState(
        targetValue = radiusValueAbsolute,
        label = "Corner radius"
    )

    // Start corners keep the fixed 16 px radius; only the end corners use the animated value, so
    // the card's edge lies flat against the buttons once they are fully shown.
    SwipeToReveal(
        content = {
            Surface(
                onClick = {
                    if (tooltipStep.value == 0) {
                        tooltipsVM.setPaymentsTooltipStep(0)
                    }
                    openDialog.value = true
                },
                modifier = modifier.height(IntrinsicSize.Min),
                shape = RoundedCornerShape(16f)
                    .copy(
                        topEnd = CornerSize(smoothRadius.value),
                        bottomEnd = CornerSize(smoothRadius.value),
                    ),
                color = Color.White
            ) {
                // The parent Surface has height IntrinsicSize.Min, so this row takes the height of
                // its tallest text column, and the icon below fills that height.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // aspectRatio(1f) with fillMaxHeight makes the icon a square as tall as the
                    // text.
                    icon(
                        Modifier
                            .aspectRatio(1f)
                            .fillMaxHeight()
                    )
                    Spacer(Modifier.width(11.dp))
                    // Weight 1 gives the left column all width the amount column does not need, so
                    // long text is ellipsized rather than pushing the amount off the card.
                    Column(Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = paymentListItem.category,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.itemTitle()
                            )
                            // The check mark shows only for the Sent status; every other status
                            // shows no mark.
                            if (paymentListItem.sendReceiptStatus == SendReceiptStatus.Sent) {
                                Spacer(Modifier.width(8.dp))
                                Icon(
                                    imageVector = Icons.Default.CheckCircle,
                                    contentDescription = "Receipt sent",
                                    modifier = Modifier.size(12.dp),
                                    tint = ColorTokens.receiptSentColor()
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(3.dp))
                        // A null description becomes an empty string, which still takes one line
                        // of height.
                        Text(
                            text = paymentListItem.getDescription(interval) ?: "",
                            color = ColorTokens.secondaryText(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = CaptionTypography.caption()
                        )
                    }
                    Spacer(Modifier.width(5.dp))
                    Column(horizontalAlignment = Alignment.End) {
                        // The amount column is sized to its content and aligned to the end edge.
                        Text(
                            text = paymentListItem.amount.formatCurrency(),
                            color = MaterialTheme.colors.onBackground,
                            style = AppTypography.itemAmount(),
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row {
                            // The pattern prints the abbreviated month name and the day of the
                            // month, with no year, in the formatter's default locale.
                            Text(
                                text = "Paid: ${paymentListItem.paymentDate.format(DateTimeFormatter.ofPattern("MMM d"))}",
                                color = ColorTokens.secondaryText(),
                                style = CaptionTypography.caption()
                            )
                        }
                    }
                }
            }
        },

        revealedContent = {
            Row(modifier = Modifier) {
                // With showEmailButton false, only the delete button is revealed.
                if (showEmailButton) {
                    // While a receipt is being sent, taps are ignored and a spinner replaces the
                    // mail icon.
                    Button(onClick = { if (!isSending) sendReceipt() },
                        modifier = Modifier.fillMaxHeight(),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.buttonColor())) {
                        if (!isSending) {
                            Icon(
                                imageVector = Icons.Default.Email,
                                contentDescription = "Email tenant",
                                tint = Color.White
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = ColorTokens.progressColor()
                            )
                        }
                    }

                }

                // Start corners are zeroed so this button joins the email button or the card, and
                // only its outer end keeps the theme's medium rounding.
                Button(onClick = { if (!isDeleting) delete() },
                    modifier = Modifier.fillMaxHeight(),
                    shape = MaterialTheme.shapes.medium.copy(
                        topStart = CornerSize(0.dp),
                        bottomStart = CornerSize(0.dp)
                    ),
                    colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.deleteColor())) {
                    if (!isDeleting) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = "Delete",
                            tint = Color.White
                        )
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = ColorTokens.progressColor()
                        )
                    }
                }
            }
        },
        offsetX = offsetState.value,
        setOffsetX = { delta: Float ->
            // Keep the offset between -width (fully revealed) and 0 (closed)
            val newOffset = offsetState.value + delta
            val width = pxValue.floatValue
            offsetState.value = when {
                // Drag deltas are added and clamped: with width 200, offset -180 plus delta -40
                // gives -220, which becomes -200.
                newOffset >= -width && newOffset <= 0 -> newOffset
                // Any result above zero, such as -10 plus 30, falls to the else branch and closes
                // the row at 0.
                newOffset <= -width -> -width
                else -> 0f
            }
        },
        contentWidth = pxValue.floatValue,
        updateContentWidth = { baseIconWidth: Float -> pxValue.floatValue = baseIconWidth },
        snapToEnd = {
            // Snap to closed or fully revealed, whichever is nearer
            offsetState.value =
                if (offsetState.floatValue >= -pxValue.floatValue / 2) 0f else -pxValue.floatValue
        },
    )
}
