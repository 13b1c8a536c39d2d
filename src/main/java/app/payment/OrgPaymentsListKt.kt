/*
 * Shows payments for one lease or, when no lease is selected, tenant payments across the account.
 * The lease id taken from tenancy keys several LaunchedEffects that ask PaymentsViewModel to load
 * data and update its selection, and the view model's flows come back as Compose state that feeds
 * the list. A local text filter narrows both payment lists. The list header holds a cashflow chart
 * or a tooltip, the search field, and tenant payments grouped by header. Row and dialog callbacks
 * reload the current scope and call scrollToPayments, error events stay in local state until the
 * popup clears them, and success events refresh the analytics widget.
 */
package app.payment

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.component.CustomNonPopupTooltip
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentGroup
import ui.network.errors.NetworkErrors
import app.formui.TextEntryByText
import kotlinx.coroutines.Dispatchers
import lease.AddPaymentDialog
import app.model.Tenancy
import app.onboarding.AnalyticsWidgetViewModel
import app.onboarding.PaymentsViewModel
import app.onboarding.TooltipsViewModel
import org.koin.androidx.compose.koinViewModel
import app.ui.pages.ListWithPagingPopup
import ui.theme.HintGrey
import ui.theme.SearchBackground
import ui.typography.SectionLabelStyle
import java.time.LocalDate

@Composable
fun OrgPaymentsList(
    tenancy: Tenancy?,
    searchQuery: String?,
    showTenantPayments: Boolean,
    scrollToPayments: () -> Unit
) {
    // Both view models come from Koin; this function only calls loadWidget on the analytics view
    // model and never reads its state.
    val paymentsViewModel: PaymentsViewModel = koinViewModel()
    val analyticsWidgetViewModel: AnalyticsWidgetViewModel = koinViewModel()

    // A null tenancy or lease id (leaseId) gives null, which means no lease is selected and all payments
    // are shown. Keying remember on tenancy rebuilds this value when the tenancy changes.
    val selectedGroupId by remember(tenancy) {
        // The converted Int is the key for the load, selection and success-event effects below, so
        // a tenancy change restarts all three.
        derivedStateOf { tenancy?.leaseId?.toInt() }
    }

    // Starts as null until the flow emits and is passed unchanged to every payment row and tenant
    // payment row.
    val paymentInterval by paymentsViewModel.paymentIntervalFlow.collectAsState(initial = null)
    val payments by paymentsViewModel.payments.collectAsState()
    val tenantPayments by paymentsViewModel.tenantPayments.collectAsState()
    val nextPageToken by paymentsViewModel.nextPageToken.collectAsState()
    // These two values are read from the summary and tenant payment flows and passed positionally
    // to ListWithPagingPopup as its loading arguments.
    val isLoading by paymentsViewModel.paymentsSummaryFlow.collectAsState()
    val isLoadingNextPage by paymentsViewModel.tenantPaymentsFlow.collectAsState()
    val canDeletePayments by paymentsViewModel.deletionFlow.collectAsState()
    val canEditPayments by paymentsViewModel.paymentFlow.collectAsState()

    val context = LocalContext.current

    // Keyed on Unit, so one collector runs for the whole life of this composable and turns each
    // message into a short toast, using the context captured at first composition.
    LaunchedEffect(Unit) {
        paymentsViewModel.messageEvents.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // Refresh the analytics widget whenever a payment changes
    LaunchedEffect(selectedGroupId) {
        // The collector restarts with selectedGroupId, so it always reads the current id; while
        // the id is null, success events refresh nothing.
        paymentsViewModel.successEvents.collect {
            selectedGroupId?.let { analyticsWidgetViewModel.loadWidget(it) }
        }
    }

    // Holds the latest error event; a non-null value shows the error popup, and the popup's
    // dismiss callback resets it to null.
    var error by remember { mutableStateOf<Throwable?>(null) }

    // With a lease id such as 42, this calls loadLeasePayments(42) and then
    // loadPaymentsForLease(42); when the id is null, the elvis branch calls loadTenantPayments
    // instead.
    LaunchedEffect(selectedGroupId) {
        selectedGroupId?.let {
            paymentsViewModel.loadLeasePayments(it)
            paymentsViewModel.loadPaymentsForLease(it)
        } ?: paymentsViewModel.loadTenantPayments()
    }

    LaunchedEffect(selectedGroupId) {
        // searchQuery is parsed with toIntOrNull, so null or non-numeric text passes null; the
        // effect restarts only when selectedGroupId changes, not when searchQuery does.
        paymentsViewModel.updateSelection(selectedGroupId, searchQuery?.toIntOrNull())
    }

    // Runs once at first composition, whatever lease is selected.
    LaunchedEffect(Unit) {
        paymentsViewModel.loadTenantPayments()
    }

    // A constant null key, like Unit, keeps this collector running across recompositions; each new
    // error replaces the previous one.
    LaunchedEffect(null) {
        paymentsViewModel.errorEvents.collect {
            error = it
        }
    }

    // Both dates are remembered, so the cashflow window of the last twelve months up to today
    // stays fixed across recompositions.
    val startDate = remember { LocalDate.now().minusMonths(12) }
    val endDate = remember { LocalDate.now() }

    val chartLabels by paymentsViewModel.monthLabelFlow.collectAsState(initial = emptyList())
    // Chart values are collected on Dispatchers.IO and start as an empty list, so the chart stays
    // hidden until data arrives.
    val chartValues by paymentsViewModel.chartIncome.collectAsState(initial = emptyList(), context = Dispatchers.IO)

    // isFiltering uses isNotBlank, so a filter of only spaces does not count as filtering,
    // although the lists below are still matched against those spaces.
    var filterText by remember { mutableStateOf("") }
    val isFiltering by remember(filterText) {
        derivedStateOf { filterText.isNotBlank() }
    }
    // Matches are case-sensitive substrings of category or notes. An empty filter keeps every item
    // because any string contains the empty string, and a null payments list stays null, which the
    // list call turns into an empty list.
    val filteredPayments by remember(filterText, payments) {
        derivedStateOf {
            payments?.filter {
                it.category.contains(filterText) || (it.notes?.contains(filterText) == true)
            }
        }
    }
    // Uses the same rule as above, but tenant payments match on category or payerName instead of
    // notes.
    val filteredTenantPayments by remember(filterText, tenantPayments) {
        derivedStateOf {
            tenantPayments?.filter {
                it.category.contains(filterText) || (it.payerName?.contains(filterText) == true)
            }
        }
    }

    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        // All three result callbacks reload the analytics widget for the selected lease, close the
        // dialog and scroll. The first two reload through loadPaymentsPage with the returned id,
        // in different orders. The third ignores its id and reloads the whole current scope, the
        // same way as the load effect above.
        AddPaymentDialog(
            tenancy,
            { paymentId: Int ->
                selectedGroupId?.let { analyticsWidgetViewModel.loadWidget(it) }
                paymentsViewModel.loadPaymentsPage(paymentId)
                showDialog = false
                scrollToPayments()
            },
            { paymentId: Int ->
                paymentsViewModel.loadPaymentsPage(paymentId)
                selectedGroupId?.let { analyticsWidgetViewModel.loadWidget(it) }
                showDialog = false
                scrollToPayments()
            },
            { _: Int? ->
                selectedGroupId?.let { analyticsWidgetViewModel.loadWidget(it) }
                selectedGroupId?.let {
                    paymentsViewModel.loadLeasePayments(it)
                    paymentsViewModel.loadPaymentsForLease(it)
                } ?: paymentsViewModel.loadTenantPayments()
                showDialog = false
                scrollToPayments()
            },
            remember { { showDialog = false } }
        )
    }

    error?.let {
        // The dismiss lambda is remembered so the popup receives the same instance on each
        // recomposition; clearing error removes the popup at the next composition.
        NetworkErrors.showErrorPopup(it, remember { { error = null } })
    }

    val tooltipsViewModel: TooltipsViewModel = koinViewModel()
    // The step starts at 0. The tooltip texts below appear only when it equals 2, and tapping them
    // sets the step to 2.
    val currentTab by tooltipsViewModel.paymentsTooltipStepFlow.collectAsState(initial = 0)

    Column {
        // The arguments are positional: filtered payments, 20, a row builder, a header builder, an
        // empty slot, the loading flag, the title, a click action, whether a page token exists,
        // the filtering flag, the next-page loading flag, the add action and the next-page loader.
        ListWithPagingPopup(
            filteredPayments ?: emptyList(),
            20,
            { responseDto, index, hideTooltip ->
                if (index == 0 && !hideTooltip) {
                    CustomNonPopupTooltip(
                        {
                            if (currentTab == 2) {
                                Text(
                                    text = "Tap a payment to view its details",
                                    modifier = Modifier.clickable { tooltipsViewModel.setPaymentsTooltipStep(2) }
                                )
                            }
                        },
                        {
                            PaymentListItem(
                                responseDto.id,
                                responseDto,
                                {
                                    // A row refresh reloads the same scope that the load effect
                                    // chose for the current lease, then scrolls to the payments.
                                    selectedGroupId?.let {
                                        paymentsViewModel.loadLeasePayments(it)
                                        paymentsViewModel.loadPaymentsForLease(it)
                                    } ?: paymentsViewModel.loadTenantPayments()
                                    scrollToPayments()
                                },
                                { paymentsViewModel.sendReceipt(responseDto.id) },
                                canEditPayments,
                                selectedGroupId,
                                Modifier,
                                searchQuery?.toIntOrNull(),
                                paymentInterval,
                                { paymentsViewModel.deletePayment(responseDto.id) },
                                canDeletePayments,
                                showTenantPayments,
                                { Text(text = responseDto.category) }
                            )
                        }
                    )
                } else {
                    PaymentListItem(
                        responseDto.id,
                        responseDto,
                        {
                            selectedGroupId?.let {
                                paymentsViewModel.loadLeasePayments(it)
                                paymentsViewModel.loadPaymentsForLease(it)
                            } ?: paymentsViewModel.loadTenantPayments()
                            scrollToPayments()
                        },
                        { paymentsViewModel.sendReceipt(responseDto.id) },
                        canEditPayments,
                        selectedGroupId,
                        Modifier,
                        searchQuery?.toIntOrNull(),
                        paymentInterval,
                        { paymentsViewModel.deletePayment(responseDto.id) },
                        canDeletePayments,
                        showTenantPayments,
                        { Text(text = responseDto.category) }
                    )
                }
            },
            { isExpanded ->
                Column(modifier = Modifier.zIndex(2f)) {
                    // Because the LaunchedEffect leaves composition when the header collapses,
                    // cashflow is requested again each time the header expands.
                    if (isExpanded) {
                        LaunchedEffect(Unit) {
                            paymentsViewModel.loadCashflow(searchQuery?.toIntOrNull(), false, startDate, endDate)
                        }
                        // The chart shows only when both lists are non-empty and the same length,
                        // so PaymentsChart gets one label per value; for example, 12 labels with
                        // 11 values keeps it hidden.
                        AnimatedVisibility(
                            visible = chartValues.isNotEmpty() && chartLabels.isNotEmpty() &&
                                chartValues.size == chartLabels.size
                        ) {
                            PaymentsChart(chartLabels, chartValues)
                        }
                    } else {
                        CustomNonPopupTooltip(
                            {
                                if (currentTab == 2) {
                                    Text(
                                        text = "Search and review your payments here",
                                        modifier = Modifier.clickable { tooltipsViewModel.setPaymentsTooltipStep(2) }
                                    )
                                }
                            },
                            {}
                        )
                    }
                    Row(modifier = Modifier.padding(bottom = 16.dp)) {
                        TextEntryByText(
                            label = null,
                            modifier = Modifier.weight(1f),
                            value = filterText,
                            onValueChange = remember { { text: String -> filterText = text } },
                            maxLines = 1,
                            placeholder = "Search",
                            textFieldModifier = Modifier.heightIn(min = 40.dp, max = 40.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedContainerColor = SearchBackground,
                                unfocusedContainerColor = SearchBackground,
                                focusedBorderColor = Color.Transparent,
                                unfocusedBorderColor = Color.Transparent,
                                disabledBorderColor = Color.Transparent,
                                focusedPlaceholderColor = HintGrey,
                                unfocusedPlaceholderColor = HintGrey
                            ),
                            trailingIcon = {
                                if (filterText.isNotEmpty()) {
                                    // The clear icon appears only while filterText is non-empty,
                                    // and tapping it empties the filter, which restores both full
                                    // lists.
                                    Icon(
                                        imageVector = Icons.Default.Clear,
                                        contentDescription = null,
                                        modifier = Modifier.clickable { filterText = "" }
                                    )
                                }
                            }
                        )
                    }
                    // Tenant payments are only listed when there are any before filtering
                    val visibleTenantPayments = filteredTenantPayments?.takeIf { !tenantPayments.isNullOrEmpty() }
                    if (visibleTenantPayments != null) {
                        Column {
                            // Payments are bucketed by headerGroup and drawn in the declaration
                            // order of TenantPaymentGroup.entries, and a group left with no
                            // payments after filtering gets no header.
                            val paymentsByGroup = visibleTenantPayments.groupBy { it.headerGroup }
                            for (group in TenantPaymentGroup.entries) {
                                val groupPayments = paymentsByGroup[group]?.takeIf { it.isNotEmpty() }
                                if (groupPayments != null) {
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = group.name.uppercase(),
                                        style = SectionLabelStyle
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                    for (dto in groupPayments) {
                                        TenantPaymentListItem(
                                            tenantPaymentDto = dto,
                                            paymentIntervalDto = paymentInterval,
                                            icon = { Text(text = dto.payerName.orEmpty()) }
                                        )
                                        Spacer(modifier = Modifier.height(4.dp))
                                    }
                                }
                            }
                            // The PAID label ends the tenant section and is drawn whenever that
                            // section shows, even if the filter left no group with payments.
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = "PAID".uppercase(),
                                style = SectionLabelStyle
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            },
            {},
            isLoading,
            "Payments",
            {
                // The click action changes the tooltip step only when it is already 2, and it sets
                // the step to 2.
                if (currentTab == 2) {
                    tooltipsViewModel.setPaymentsTooltipStep(2)
                }
            },
            nextPageToken != null,
            isFiltering,
            isLoadingNextPage,
            remember { { showDialog = true } },
            {
                // Without a token the loader does nothing; the has-more flag passed above is false
                // in that case.
                nextPageToken?.let { paymentsViewModel.loadNextPage(it) }
            }
        )
    }
}
