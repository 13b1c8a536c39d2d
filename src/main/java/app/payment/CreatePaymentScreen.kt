/*
 * Shows a form for creating or editing a payment, backed by a PaymentViewModel obtained from Koin.
 * On entry it asks the view model to load leases, rentals for the lease, the lease and rental
 * selection and, when editing, the payment. It then collects the view model's flows and builds a
 * CreatePaymentRequest from them. The form edits that request in local state, and Save passes it
 * through up to two confirmation dialogs before calling submitPayment. Saved-event errors show a
 * popup, while update and error events end the screen through finish with flags (true, false) or
 * (false, true).
 */
package app.payment

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.theme.darkenedBackground
import com.valsaria.landlordstudio.data.model.payments.CreatePaymentRequest
import com.valsaria.landlordstudio.data.model.payments.PaymentScheduleOptionsDto
import com.valsaria.landlordstudio.data.model.payments.PaymentStatus
import ui.form.CurrencyValue
import ui.network.errors.NetworkErrors
import app.ui.filterchip.SinglePageFormEntriesScreen
import org.koin.androidx.compose.koinViewModel
import ui.typography.dialogTitleStyle
import app.onboarding.PaymentViewModel
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePaymentScreen(
    paymentId: Int?,
    leaseId: Int? = null,
    rentalId: Int? = null,
    finish: (Boolean, Boolean) -> Unit,
) {
    // Resolved through Koin's compose helper, so the same instance is returned across
    // recompositions of this screen.
    val viewModel: PaymentViewModel = koinViewModel()

    val paymentResponse by viewModel.payment.collectAsState()
    // Despite the flow's name, this value is used as the list of payment schedules that pre-fills
    // a new payment. While it is null, a new payment gets the blank fallback request below.
    val paymentSchedules by viewModel.submitResultState.collectAsState()
    val subtitle by viewModel.propertyNameFlow.collectAsState(initial = null)
    val lateFees by viewModel.lateFeesFlow.collectAsState(initial = emptyList())

    val paymentIntervalDto by viewModel.paymentIntervalFlow.collectAsState(initial = null)

    // This reloads whenever leaseId changes, including to null, which is passed through
    // unchanged.
    LaunchedEffect(leaseId) {
        viewModel.loadRentalsByProperty(leaseId)
    }
    // Keyed on both ids, so the view model's selection is refreshed whenever either one changes.
    LaunchedEffect(leaseId, rentalId) {
        viewModel.updateSelection(leaseId, rentalId)
    }
    // The constant key runs this once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadLeases()
    }

    val scheduledPayments = remember(paymentSchedules) { paymentSchedules }

    // Holds the latest throwable from paymentSavedEvents. While it is non-null an error popup is
    // shown, and dismissing the popup clears it.
    var error by remember { mutableStateOf<Throwable?>(null) }

    // A null paymentId means a new payment, so nothing is loaded and the title reads "Create
    // payment".
    LaunchedEffect(paymentId) {
        paymentId?.let {
            viewModel.loadPayment(it)
        }
    }

    // A constant key starts the collector once and cancels it only when the screen leaves
    // composition, so events are not missed across recompositions.
    LaunchedEffect(null) {
        viewModel.paymentSavedEvents.collect { throwable ->
            error = throwable
        }
    }

    LaunchedEffect(null) {
        // Only an explicit true ends the screen; false or null events are ignored.
        viewModel.updateEvents.collect { isUpdated ->
            if (isUpdated == true) {
                finish(true, false)
            }
        }

    }
    LaunchedEffect(null) {
        // Same pattern as updateEvents, but finish gets the flags reversed to report the error
        // outcome.
        viewModel.errorEvents.collect { isUpdated ->
            if (isUpdated == true) {
                finish(false, true)
            }
        }

    }

    // Any change to the payment, schedules, interval or late fees rebuilds the request and drops
    // the user's unsaved edits. paymentId, leaseId and rentalId are not keys, so changing only
    // those keeps the current request.
    var request by remember(
        paymentResponse,
        scheduledPayments,
        paymentIntervalDto,
        lateFees,
    ) {
        // There are three cases. A new payment with schedules loaded is pre-filled from a
        // schedule. Otherwise a loaded payment is copied for editing. If neither applies, for
        // example while the payment is still loading, a blank request is used.
        mutableStateOf(
            if (paymentId == null && scheduledPayments != null) {
                // New payment: pre-fill from the earliest open schedule
                val schedule = scheduledPayments.filter { it.isClosed == false }
                    .ifEmpty { null }
                    ?.minByOrNull { it.paymentDate ?: LocalDateTime.MAX }

                // Example: with one closed schedule and two open ones, one dated and one with no
                // date, the dated open schedule is chosen because a missing date counts as
                // LocalDateTime.MAX. Its amountOutstanding becomes the amount, or zero when there
                // is none. The schedule options, with status Complete and that schedule's id, are
                // attached only when a rentalId was given. Late fees are filled only when both a
                // schedule and lateFees exist.
                CreatePaymentRequest(
                    scheduledPayments,
                    paymentIntervalDto,
                    rentalId,
                    true,
                    lateFees,
                    leaseId,
                    CurrencyValue(schedule?.amountOutstanding ?: BigDecimal.ZERO),
                    if (rentalId != null) "Rent" else "",
                    "",
                    LocalDate.now(),
                    paymentScheduleOptions = PaymentScheduleOptionsDto(
                        lateFees = schedule?.let { s -> lateFees?.let { s.getValidLateFees(it) } },
                        paymentScheduleId = scheduledPayments.filter { it.isClosed == false }
                            .minByOrNull { it.paymentDate ?: LocalDateTime.MAX }?.id,
                        paymentStatus = PaymentStatus.Complete.serializedName
                    )
                        .takeIf { rentalId != null },
                )
            } else {
                // When editing, the lease comes from the loaded payment rather than the leaseId
                // parameter, while rentalId still comes from the parameter. Schedule options are
                // kept only if the payment has a schedule id and its category is "rent" in any
                // letter case. For example, "RENT" with schedule id 7 keeps them, and "Deposit"
                // drops them.
                paymentResponse?.let { payment ->
                    CreatePaymentRequest(
                        scheduledPayments,
                        paymentIntervalDto,
                        rentalId,
                        true,
                        lateFees,
                        payment.leaseId,
                        CurrencyValue(payment.amount ?: BigDecimal.ZERO),
                        payment.category,
                        payment.notes,
                        payment.paymentDate,
                        payment.id,
                        paymentScheduleOptions = PaymentScheduleOptionsDto(
                            paymentScheduleId = payment.paymentScheduleId,
                            paymentStatus = payment.paymentSchedule?.paymentStatus?.serializedName
                        ).takeIf { it.paymentScheduleId != null && payment.category.lowercase() == "rent" },
                    )
                }
                    ?: CreatePaymentRequest(
                        scheduledPayments,
                        paymentIntervalDto,
                        rentalId,
                        true,
                        lateFees,
                        leaseId,
                        CurrencyValue(""),
                        "",
                        "",
                        LocalDate.now()
                    )
            }
        )
    }

    // These four collected values are treated as booleans. The first two, plus a payment that has
    // not yet loaded, show the full-screen spinner. The last two show the blocking progress dialog
    // over the form.
    val isLoading by viewModel.paymentsFlow.collectAsState()
    val isRefreshing by viewModel.propertiesFlow.collectAsState()
    val isSaving by viewModel.leasesFlow.collectAsState()
    val isDeleting by viewModel.rentalsFlow.collectAsState()

    error?.let {
        // The callback resets error so the popup is removed on the next recomposition.
        NetworkErrors.showErrorPopup(it) { error = null }
    }

    // Opened when Save finds that the request overpays the current period. The user then chooses
    // whether the surplus overflows into later schedules.
    var overflowVisible by remember { mutableStateOf(false) }
    if (overflowVisible) {
        AlertDialog(onDismissRequest = { overflowVisible = false }) {
            Surface(shape = MaterialTheme.shapes.large) {
                Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Do you want to continue?",
                            modifier = Modifier.weight(1f),
                            style = dialogTitleStyle
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Closing or dismissing only hides the dialog; nothing is submitted and
                        // the form keeps its edits.
                        IconButton(onClick = { overflowVisible = false }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Text("The amount entered is more than the amount due for this period.")
                    Spacer(modifier = Modifier.height(6.dp))
                    Text("Would you like us to automatically add the extra amount to the next payment periods?")
                    Spacer(modifier = Modifier.height(20.dp))
                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Both buttons submit a copy with the overflow flag set. If the request
                        // has no schedule options, the safe call leaves them null, so the flag is
                        // not sent at all.
                        OutlinedButton(
                            onClick = {
                                viewModel.submitPayment(
                                    request.copy(
                                        paymentScheduleOptions = request.paymentScheduleOptions
                                            ?.copy(overflowPaymentToNextPaymentSchedule = false)
                                    )
                                )
                                overflowVisible = false
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("No")
                        }
                        // Same as "No" but with overflowPaymentToNextPaymentSchedule set to true.
                        Button(
                            onClick = {
                                viewModel.submitPayment(
                                    request.copy(
                                        paymentScheduleOptions = request.paymentScheduleOptions
                                            ?.copy(overflowPaymentToNextPaymentSchedule = true)
                                    )
                                )
                                overflowVisible = false
                            },
                            modifier = Modifier.weight(1f),
                            shape = MaterialTheme.shapes.large
                        ) {
                            Text("Yes")
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }

    // Opened when Save finds that the amount does not cover the remaining rent while the payment
    // would be saved as complete. Confirming saves the request unchanged.
    var uncoveredVisible by remember { mutableStateOf(false) }
    if (uncoveredVisible) {
        AlertDialog(
            onDismissRequest = { uncoveredVisible = false },
        ) {
            Surface(shape = MaterialTheme.shapes.large) {
                Column(modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Amount does not cover the remaining rent",
                            modifier = Modifier.weight(1f),
                            style = dialogTitleStyle
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Text("This means Acme Rent Manager will not be expecting any further payments for this period.")
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        buildAnnotatedString {
                            append("If this is a partial payment, you should set the status to ")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append("Incomplete")
                            }
                            append(".")
                        }
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text("Do you want to save anyway?")
                    Spacer(modifier = Modifier.height(20.dp))
                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Cancel only hides the dialog, so the user can change the status or
                        // amount before saving again.
                        OutlinedButton(
                            onClick = { uncoveredVisible = false },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text("Cancel")
                        }
                        // Submits the request as it is, without altering any schedule options.
                        Button(
                            onClick = {
                                viewModel.submitPayment(request)
                                uncoveredVisible = false
                            },
                            modifier = Modifier.weight(1f),
                            shape = MaterialTheme.shapes.large
                        ) {
                            Text("Save")
                        }
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }


    // The title depends only on whether a paymentId was passed, not on whether the payment has
    // loaded.
    val title = paymentId?.let {
        "Edit payment"
    } ?: "Create payment"

    // Example: when editing with paymentId 5 and paymentResponse still null, the spinner shows
    // even if both loading values are false. Once the payment arrives, the request is rebuilt and
    // the form fades in.
    Crossfade(
        targetState = isRefreshing || (paymentResponse == null && paymentId != null) || isLoading,
        label = "",
    ) { showProgress ->
        if (showProgress) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(darkenedBackground),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        } else {
            // Blocking progress while a save or delete is running
            if (isSaving || isDeleting) {
                // The empty dismiss callback and both disabled dismiss options keep this dialog on
                // screen until the saving or deleting value turns false.
                Dialog(
                    onDismissRequest = {},
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
                ) {
                    CircularProgressIndicator()
                }
            }

            // Arguments are positional: the request and its change handler, title, subtitle, an
            // edit flag, the button label, then delete, finish and save callbacks.
            SinglePageFormEntriesScreen(
                request,
                { request = it },
                title,
                subtitle,
                paymentId != null,
                "Save",
                {
                    // Delete does nothing for a new payment, since there is no id to pass to the
                    // view model.
                    paymentId?.let {
                        viewModel.deletePayment(it)
                    }
                },
                { finish(true, false) },
                {
                    // The overflow check runs first, so an overpaying request never reaches the
                    // uncovered prompt. submitPayment is called directly only when neither prompt
                    // applies.
                    when {
                        request.shouldPromptForOverflowToNextPaymentPeriod() -> overflowVisible = true
                        request.shouldPromptForUncoveredComplete() -> uncoveredVisible = true
                        else -> viewModel.submitPayment(request)
                    }
                },
            )
        }
    }

}
