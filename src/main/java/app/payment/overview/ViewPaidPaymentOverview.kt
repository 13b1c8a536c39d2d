/*
 * Builds the overview for one paid payment and hands its parts to PaymentOverviewSheet: a header
 * with amount, description and icon; up to three cards of detail rows; an edit action; and a
 * delete action. The edit action starts an activity through PaymentContract, and the
 * RefreshOptions result it returns is passed straight to onComplete. Deletion goes through a
 * confirmation dialog that is driven by the local isPopupVisible state. Only the dialog's Delete
 * button calls delete() and then close(). The detail, status/receipt and notes cards are assembled
 * as nullable composable slots, so rows and cards whose data is missing are left out.
 */
package app.payment.overview

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.SendReceiptStatus
import editpayment.EditPaymentInput
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.intent.PaymentContract
import app.intent.RefreshOptions
import app.payment.PaymentIcon
import ui.theme.DangerColor
import ui.theme.StatusTextColor
import ui.theme.SuccessIconColor
import ui.typography.CaptionStyle
import ui.typography.DialogTitleStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showPaymentPopup(
    payment: PaymentResponseDto,
    showResend: Boolean,
    intervalId: Int? = null,
    scheduleId: Int? = null,
    interval: PaymentIntervalDto? = null,
    sendReceipt: () -> Unit,
    onComplete: (RefreshOptions) -> Unit,
    delete: () -> Unit,
    close: () -> Unit
) {
    // Registered on every composition. Each result the contract returns is forwarded unchanged to
    // onComplete, so the caller decides what to refresh after an edit.
    val store = rememberLauncherForActivityResult(PaymentContract()) { onComplete(it) }

    // Set to true only by the "Delete payment" action and set back to false by dismissing, the
    // close icon, Cancel and Delete. Plain remember keeps it across recompositions but not across
    // activity recreation.
    var isPopupVisible by remember { mutableStateOf(false) }

    // Confirmation dialog before the payment is deleted
    if (isPopupVisible) {
        // Tapping outside the dialog or pressing back only hides it, and nothing is deleted.
        BasicAlertDialog(onDismissRequest = { isPopupVisible = false }) {
            Surface(shape = MaterialTheme.shapes.large) {
                Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The weighted title takes the spare width, so the close icon stays at the
                        // row's end at its natural size.
                        Text(
                            "Delete payment",
                            modifier = Modifier.weight(1f),
                            style = DialogTitleStyle
                        )
                        Spacer(Modifier.width(8.dp))
                        IconButton(onClick = { isPopupVisible = false }) {
                            Icon(Icons.Default.Close, contentDescription = "Close")
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    Text("Are you sure you want to delete this payment?")
                    Spacer(Modifier.height(6.dp))
                    Text("This cannot be undone.")
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider()
                    Spacer(Modifier.height(12.dp))
                    // Both buttons have weight 1f, so Cancel and Delete split the row evenly.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        TextButton(
                            onClick = { isPopupVisible = false },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Cancel")
                        }
                        // delete() runs first, then the dialog is hidden, then close() dismisses
                        // the whole overview. delete returns Unit, so nothing here waits for or
                        // checks its outcome.
                        Button(
                            onClick = {
                                delete()
                                isPopupVisible = false
                                close()
                            },
                            modifier = Modifier.weight(1f),
                            shape = MaterialTheme.shapes.large
                        ) {
                            Text("Delete")
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }

    // Cached per payment, so the receipt row is rebuilt only when the payment instance, the
    // resend flag or the send callback changes.
    val receipt: @Composable () -> Unit = remember(payment, showResend, sendReceipt) {
        @Composable {
            // The first lambda is the label column and the second is the trailing slot holding the
            // optional resend button.
            DetailRow(
                {
                    Column {
                        Text("Receipt")
                        Spacer(Modifier.height(8.dp))
                        // When the status is null, None or any other value, only the "Receipt"
                        // label is drawn. Only Sent gets an icon and text, and only Failed gets
                        // text.
                        payment.sendReceiptStatus?.let { status ->
                            when (status) {
                                SendReceiptStatus.Sent -> Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(
                                        Icons.Default.CheckCircle,
                                        contentDescription = "Receipt sent",
                                        modifier = Modifier.size(16.dp),
                                        tint = SuccessIconColor
                                    )
                                    Spacer(Modifier.width(8.dp))
                                    Text(
                                        "Receipt sent",
                                        style = CaptionStyle.copy(
                                            color = StatusTextColor,
                                            fontStyle = FontStyle.Italic
                                        )
                                    )
                                }

                                SendReceiptStatus.Failed -> Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(
                                        "Failed",
                                        style = CaptionStyle.copy(
                                            color = StatusTextColor,
                                            fontStyle = FontStyle.Italic
                                        )
                                    )
                                }

                                SendReceiptStatus.None -> {}

                                else -> {}
                            }
                        }
                    }
                },
                {
                    // The button depends only on showResend and not on the receipt status, so it
                    // also appears after a receipt was sent or failed.
                    if (showResend) {
                        TextButton(onClick = { sendReceipt() }) {
                            Text("Send Receipt")
                        }
                    }
                },
                Modifier.padding(end = 7.dp)
            )
        }
    }

    // Status and receipt rows; null when there is nothing to show
    val statusSlots = remember(payment, receipt) {
        // Exists only when the payment has a schedule and that schedule has a payment status. The
        // status's name is shown exactly as it is.
        val paymentStatusSlot: (@Composable () -> Unit)? =
            payment.paymentSchedule?.paymentStatus?.name?.let { status ->
                @Composable {
                    DetailRow(
                        { Text("Status") },
                        { Text(status) },
                        Modifier.padding(end = 21.dp)
                    )
                }
            }
        // The status row comes before the receipt row. takeIf turns an empty list into null, and
        // that null removes the whole status card below.
        listOfNotNull(paymentStatusSlot, receipt).takeIf { it.isNotEmpty() }
    }

    // The description falls back to an empty string when getDescription returns null for this
    // interval.
    val body: @Composable () -> Unit = {
        paymentOverviewHeader(
            { Text(payment.amount.formatCurrency()) },
            { Text(payment.getDescription(interval) ?: "") },
            { PaymentIcon(payment, Modifier.size(60.dp)) }
        )
    }

    // The first argument is derived from whether intervalId is absent. For example, intervalId =
    // null gives (true, null, scheduleId, payment.id), and intervalId = 5 gives (false, 5,
    // scheduleId, payment.id).
    val onMainAction = {
        store.launch(EditPaymentInput(intervalId == null, intervalId, scheduleId, payment.id))
    }

    // Copied into a local val so the null check below smart-casts it to a non-null String inside
    // the lambda.
    val notes = payment.notes
    // Cards appear in a fixed order: details, then status and receipt, then notes. listOfNotNull
    // drops the optional cards whose condition failed.
    val contentSlots = listOfNotNull<@Composable () -> Unit>(
        @Composable {
            paymentOverviewCard {
                renderCombinedRows(
                    listOfNotNull<@Composable () -> Unit>(
                        @Composable {
                            // Formatted in the medium date style of the default locale at the time
                            // of composition.
                            DetailRow(
                                { Text("Date") },
                                {
                                    Text(
                                        payment.paymentDate.format(
                                            DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                                        )
                                    )
                                }
                            )
                        },
                        @Composable {
                            // Uses the same currency formatting as the header amount.
                            DetailRow(
                                { Text("Amount") },
                                { Text(payment.amount.formatCurrency()) }
                            )
                        },
                        @Composable {
                            DetailRow(
                                { Text("Category") },
                                { Text(payment.category) }
                            )
                        },
                        if (payment.paymentSchedule?.paymentDate != null) (@Composable {
                            // Appears only when the schedule has a payment date. The interval's
                            // period text is preferred, and the plain schedule date in medium
                            // style is used when interval is null or returns null.
                            DetailRow(
                                { Text("Period") },
                                {
                                    Text(
                                        interval?.getPaymentPeriodString(payment.paymentSchedule.paymentDate)
                                            ?: payment.paymentSchedule.paymentDate.format(
                                                DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                                            )
                                    )
                                }
                            )
                        }) else null
                    )
                )
            }
        },
        if (statusSlots != null) (@Composable {
            // This card sets no end padding. Each row sets its own end inset: 21dp for the status
            // row and 7dp for the receipt row.
            paymentOverviewCard(
                contentPadding = PaddingValues(start = 21.dp, top = 21.dp, bottom = 21.dp)
            ) {
                renderCombinedRows(statusSlots)
            }
        }) else null,
        if (notes != null) (@Composable {
            paymentOverviewCard {
                // The label sits above the notes text, and the column spans the full card width.
                renderCardColumn(
                    { Text("Notes") },
                    { Text(notes) },
                    Modifier.fillMaxWidth()
                )
            }
        }) else null
    )

    // This button only opens the confirmation dialog. The deletion itself happens in the dialog's
    // Delete button.
    val actions: @Composable () -> Unit = {
        TextButton(
            onClick = { isPopupVisible = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(contentColor = DangerColor)
        ) {
            Text("Delete payment")
        }
    }

    // The actions are passed by name after the positional body, main action and content slots.
    // close is wrapped in a new lambda that calls the caller's callback.
    PaymentOverviewSheet(
        body,
        onMainAction,
        contentSlots,
        actions = actions,
        close = { close() }
    )
}
