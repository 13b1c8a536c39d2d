/*
 * Renders a lease summary for one tenancy. It loads a LeaseOverviewDto through
 * AnalyticsWidgetViewModel, keyed by the lease id, and shows a spinner, a retry row or the
 * content. The content stacks a status header, a start-to-end date range and a payments breakdown,
 * and all three read the same overview. The breakdown's "Log payment" button sets a remembered
 * flag that composes LogPaymentHandler. That handler either opens the payment screen through
 * PaymentContract at once or, for renewable rentals, asks first in a dialog. Results from that
 * screen come back as callbacks that reload the overview, and after a full refresh the payment
 * lists in PaymentsViewModel, then clear the flag.
 */
package app.ui.lease

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.lease.LeaseOverviewDto
import com.valsaria.landlordstudio.data.model.lease.LeasePaymentStatus
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import app.model.Tenancy
import app.intent.PaymentContract
import app.intent.RefreshType
import app.payment.LogPaymentInput
import app.onboarding.AnalyticsWidgetViewModel
import app.onboarding.PaymentsViewModel
import ui.theme.AccentColor
import ui.theme.CardBackgroundColor
import ui.theme.OverdueColor
import ui.theme.PaidColor
import ui.theme.ProcessingColor
import ui.theme.SubtleTextColor
import ui.typography.CaptionTextStyle
import ui.typography.LabelTextStyle
import ui.typography.SubtitleTextStyle
import org.koin.androidx.compose.koinViewModel
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun LeaseInformation(
    rental: Tenancy,
) {
    // The three flows are collected separately, so any one of them changing recomposes this
    // screen. The when below gives loading priority over an error, and an error priority over
    // content.
    val viewModel = koinViewModel<AnalyticsWidgetViewModel>()
    val overviewState by viewModel.widgetFlow.collectAsState()
    val isLoading by viewModel.analyticsFlow.collectAsState()
    val errorState by viewModel.getWidgetStateFlow().collectAsState()

    // Keyed on rental, so the id is recomputed whenever the rental changes.
    val rentalId by remember(rental) {
        // Reading the id through derivedStateOf gives the LaunchedEffect below a plain Int key. A
        // new rental object that carries the same lease id therefore does not start another load.
        derivedStateOf { rental.leaseId.toInt() }
    }

    // Runs on first composition and again only when the id value changes. Later reloads come from
    // the retry button and from the breakdown's onRetry, which call loadWidget directly.
    LaunchedEffect(rentalId) {
        viewModel.loadWidget(rentalId)
    }

    when {
        isLoading -> {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
            }
        }

        errorState != null -> {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Lease information failed to load, refresh to retry: ")
                // Retries with the same id the launched effect used.
                IconButton(onClick = { viewModel.loadWidget(rentalId) }) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
            }
        }

        else -> {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // With no error and no overview yet, this column stays empty instead of showing a
                // placeholder.
                overviewState?.let { overview ->
                    LeaseInformationStatusHeader(
                        modifier = Modifier.fillMaxWidth(),
                        status = overview.retrofittedStatus,
                        dto = overview,
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Column(modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth()) {
                        LeaseInformationDateRange(modifier = Modifier.fillMaxWidth(), dto = overview)

                        Spacer(modifier = Modifier.height(12.dp))

                        LeaseOverviewPaymentsBreakdown(
                            modifier = Modifier.fillMaxWidth(),
                            dto = overview,
                            rental = rental,
                            onRetry = { viewModel.loadWidget(rentalId) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A null date shows "N/A". Other dates are formatted in the device locale's medium style. The text
 * column takes the width left beside the icon, so the date is centred in that space.
 */
@Composable
private fun DateInContainer(date: LocalDate?, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = CardBackgroundColor
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.DateRange, "Date", tint = AccentColor)
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: "N/A",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
                    color = AccentColor
                )
            }
        }
    }
}

@Composable
private fun LeaseInformationDateRange(
    modifier: Modifier,
    dto: LeaseOverviewDto,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The row's height is measured from its tallest child's intrinsic height. Both dates take
        // weight 1, so they split the width equally around a 10 by 2 dp dash with 8 dp gaps on
        // each side.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DateInContainer(date = dto.startDate, modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(10.dp, 2.dp)
                    .background(AccentColor, MaterialTheme.shapes.small)
            )
            Spacer(modifier = Modifier.width(8.dp))
            DateInContainer(date = dto.endDate, modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun LeaseInformationStatusHeader(
    modifier: Modifier,
    status: LeasePaymentStatus,
    dto: LeaseOverviewDto,
) {
    Column(modifier = modifier) {
        Surface(modifier = Modifier.fillMaxWidth(), color = CardBackgroundColor) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Icon and tint both switch on status as expressions, so every status must map
                    // to a value. The plus icon rotated 45 degrees for Overdue draws a cross.
                    // LeaseCompleted and Completed share the check icon and PaidColor.
                    Icon(
                        imageVector = when (status) {
                            LeasePaymentStatus.Overdue -> Icons.Outlined.Add
                            LeasePaymentStatus.Processing -> Icons.Outlined.Info
                            LeasePaymentStatus.LeaseCompleted,
                            LeasePaymentStatus.Completed -> Icons.Outlined.CheckCircle
                        },
                        contentDescription = "Payment status symbol",
                        modifier = Modifier.size(48.dp).then(
                            if (status == LeasePaymentStatus.Overdue) Modifier.rotate(45f) else Modifier
                        ),
                        tint = when (status) {
                            LeasePaymentStatus.Overdue -> OverdueColor
                            LeasePaymentStatus.Processing -> ProcessingColor
                            LeasePaymentStatus.LeaseCompleted,
                            LeasePaymentStatus.Completed -> PaidColor
                        }
                    )
                }

                Spacer(modifier = Modifier.width(18.dp))

                Column {
                    when (status) {
                        // An overdueBy of 1 reads "Due yesterday". Any other value is printed as a
                        // count, so 3 reads "Overdue by 3 days".
                        LeasePaymentStatus.Overdue -> {
                            dto.overdueBy.let {
                                if (it == 1) {
                                    Text(
                                        "Due yesterday",
                                        style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                                    )
                                } else {
                                    Text(
                                        "Overdue by ${dto.overdueBy} days",
                                        style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                                    )
                                }
                            }
                        }

                        LeasePaymentStatus.Processing -> Text(
                            text = "Processing",
                            style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                        )

                        LeasePaymentStatus.LeaseCompleted -> Text(
                            text = "No Rent Due",
                            style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                        )

                        // Completed picks its line from nextPaymentDueIn. Null shows "Payments up
                        // to date" and 0 shows "Due Today". Any other count is pluralised, so 1
                        // gives "Due in 1 day" and 5 gives "Due in 5 days".
                        LeasePaymentStatus.Completed -> {
                            if (dto.nextPaymentDueIn == null) {
                                Text(
                                    text = "Payments up to date",
                                    style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                                )
                            } else if (dto.nextPaymentDueIn == 0) {
                                Text(
                                    text = "Due Today",
                                    style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                                )
                            } else {
                                val days = dto.nextPaymentDueIn
                                Text(
                                    text = "Due in $days day${if (days != 1) "s" else ""}",
                                    style = SubtitleTextStyle.copy(fontWeight = FontWeight.Bold)
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(6.dp))

                    // The next due date caption is shown under any status whenever the overview
                    // has one, including Overdue and LeaseCompleted.
                    dto.nextDueDate?.let {
                        Text(
                            it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                            style = CaptionTextStyle
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun LeaseOverviewPaymentsBreakdown(
    modifier: Modifier,
    dto: LeaseOverviewDto,
    rental: Tenancy,
    onRetry: () -> Unit,
) {
    // This view model is used only by the refreshAll callback below, to reload payment lists after
    // the payment screen reports a full refresh.
    val viewModel = koinViewModel<PaymentsViewModel>()
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Rent remaining due".uppercase(),
                    style = LabelTextStyle.copy(fontWeight = FontWeight.SemiBold)
                )

                Spacer(modifier = Modifier.height(8.dp))

                // A missing amountPayable is shown as zero formatted as currency rather than
                // hiding the row.
                val amount = (dto.amountPayable ?: BigDecimal.ZERO).formatCurrency()

                PriceBreakdownItem(icon = Icons.Outlined.Home, tint = AccentColor) {
                    Text(
                        amount,
                        color = if (dto.retrofittedStatus != LeasePaymentStatus.Overdue) {
                            PaidColor
                        } else {
                            OverdueColor
                        }
                    )
                }

                // This uses compareTo rather than equals because BigDecimal equals also compares
                // scale. A fee of 0.00 is not equal to ZERO but compares as 0, so it is hidden
                // just like ZERO. A null fee is hidden too.
                dto.lateFee?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let { lateFee ->
                    PriceBreakdownItem(icon = Icons.Outlined.Warning, tint = AccentColor) {
                        Text(lateFee.formatCurrency(), color = OverdueColor)
                    }
                }
            }

            Column(horizontalAlignment = Alignment.End) {
                // The whole repeat-interval column, label included, is skipped when either the
                // interval or its displayValue is null.
                dto.paymentInterval?.displayValue?.let {
                    Text(
                        "Repeat interval".uppercase(),
                        style = LabelTextStyle.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    PriceBreakdownItem(icon = Icons.Filled.Refresh, tint = AccentColor) {
                        Text(it, color = Color.Black)
                    }
                }
            }
        }

        // Uses the same zero test as the late fee, so the clearance block appears only for an
        // amount that is non-null and non-zero.
        dto.amountInProgressWithACH?.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let { amount ->
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "Awaiting Clearance".uppercase(),
                        style = LabelTextStyle.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    PriceBreakdownItem(icon = Icons.Filled.Notifications, tint = PaidColor) {
                        Text(amount.formatCurrency(), color = PaidColor)
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // When the estimated completion date is null, the caption reads just "Est. "
                    // with nothing after it.
                    Text(
                        "Est. ${dto.inProgressEstimatedCompletionDate?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) ?: ""}",
                        style = CaptionTextStyle.copy(color = SubtleTextColor)
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The flag lives here, so the handler is composed only while it is true. Every callback
        // passed down resets it, which removes the handler and runs its effect's disposal.
        var logPaymentDialog by remember { mutableStateOf(false) }

        if (logPaymentDialog) {
            // onDelete and onUpdate ignore the item id they receive. Both just reload the overview
            // and close.
            LogPaymentHandler(
                rental = rental,
                onDelete = {
                    onRetry()
                    logPaymentDialog = false
                },
                onUpdate = {
                    onRetry()
                    logPaymentDialog = false
                },
                refreshAll = { refreshedRentalId ->
                    onRetry()
                    refreshedRentalId?.let {
                        // With an id, both lease payment loads run. When the lease id could not be
                        // parsed and arrives as null, the elvis falls through to
                        // loadTenantPayments.
                        viewModel.loadPaymentsForLease(it)
                        viewModel.loadLeasePayments(it)
                    } ?: viewModel.loadTenantPayments()
                    logPaymentDialog = false
                },
                close = { logPaymentDialog = false }
            )
        }

        // The button spans 90 percent of the column's width.
        Button(
            onClick = {
                logPaymentDialog = true
            },
            modifier = Modifier.fillMaxWidth(0.9f),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)
        ) {
            Text("Log payment")
        }
    }
}

/**
 * Acts as soon as it enters composition, so the caller composes it only while logging is wanted.
 * Back press, dialog dismiss, Cancel, disposal and some results all route to close, which is how
 * the caller removes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogPaymentHandler(
    rental: Tenancy?,
    onDelete: (Int) -> Unit,
    onUpdate: (Int) -> Unit,
    refreshAll: (Int?) -> Unit,
    close: () -> Unit
) {
    // Back is intercepted only while this handler is composed, and it closes rather than leaving
    // the screen.
    BackHandler { close() }

    // Maps the payment screen's result onto the callbacks. NoRefreshRequired closes only when no
    // ask dialog is shown; otherwise the dialog is left as it is. A result with no refresh type closes.
    val launcher = rememberLauncherForActivityResult(PaymentContract()) { result ->
        when (result?.type) {
            RefreshType.SingleItemUpdated -> result?.id?.let { onUpdate(it) }
            RefreshType.SingleItemDeleted -> result?.id?.let { onDelete(it) }
            RefreshType.NoRefreshRequired -> if (rental?.renewable != true) close()
            RefreshType.RefreshAll -> refreshAll(rental?.leaseId?.toIntOrNull())
            null -> close()
        }
    }

    // Drives the ask dialog. Only the effect below sets it to true, and only for a renewable
    // rental.
    var sideEffectForShowDialog by remember { mutableStateOf(false) }

    // Either asks first (through the dialog below) or opens the payment screen right away
    DisposableEffect(rental) {
        // A null rental launches at once with the first argument true and both ids null. For a
        // non-renewable rental, the first argument is true when the listing or its externalId is
        // null. The lease id goes through toIntOrNull, so a non-numeric id is passed as null.
        if (rental != null) {
            if (rental.renewable) {
                sideEffectForShowDialog = true
            } else {
                launcher.launch(
                    LogPaymentInput(
                        rental.listing?.externalId == null,
                        rental.leaseId?.toIntOrNull(),
                        rental.listing?.externalId?.toInt()
                    )
                )
            }
        } else {
            launcher.launch(LogPaymentInput(true, null, null))
        }
        // Disposal happens when the caller drops the handler or passes a different rental. Either
        // way close runs, so a change of rental also asks the caller to close.
        onDispose {
            sideEffectForShowDialog = false
            close()
        }
    }

    if (sideEffectForShowDialog) {
        // The dialog stays up while the payment screen is open. Only Cancel, dismiss, back or a
        // result that calls close removes it.
        AlertDialog(
            onDismissRequest = {
                close()
            }
        ) {
            Surface(shape = MaterialTheme.shapes.small) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Builds the same input as the effect's direct launch, using safe calls
                    // because rental is nullable in this scope.
                    TextButton(onClick = {
                        launcher.launch(
                            LogPaymentInput(
                                rental?.listing?.externalId == null,
                                rental?.leaseId?.toIntOrNull(),
                                rental?.listing?.externalId?.toInt()
                            )
                        )
                    }) {
                        Text("Log payment")
                    }
                    TextButton(onClick = { close() }) {
                        Text("Cancel")
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed 18 dp icon and a 4 dp gap, then the caller's content, vertically centred in one
 * row.
 */
@Composable
private fun PriceBreakdownItem(icon: ImageVector, tint: Color, content: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, "Icon text label", modifier = Modifier.size(18.dp), tint = tint)
        Spacer(modifier = Modifier.width(4.dp))
        content()
    }
}
