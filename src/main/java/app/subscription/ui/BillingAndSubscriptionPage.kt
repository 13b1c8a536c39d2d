/*
 * Shows either a plan picker or the management view for the current subscription, chosen from the
 * subscription emitted by the Koin-provided SubscriptionViewModel3. Products load once on first
 * composition, and a spinner dialog that cannot be dismissed blocks the screen while the view
 * model reports loading. The picker lets an interval chip set the view model's selected interval,
 * which each pager page passes to its product card. The management view shows a support prompt for
 * lifetime plans, or plan details with Resubscribe, Cancel or Delete Account actions chosen from
 * the billing plan state. Local flags decide which single dialog (delete or renew) is on top.
 */
package app.subscription.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.valsaria.landlordstudio.data.model.billing.BillingPlanStatus
import ui.form.Chip
import app.intent.CancelSubscriptionContract
import app.settings.delete.DeleteAccount
import io.intercom.android.sdk.Intercom
import org.koin.androidx.compose.koinViewModel
import app.settings.renew.RenewSubscription
import ui.theme.CancelButtonColor
import ui.theme.CancelButtonTextColor
import ui.theme.RenewButtonColor
import app.onboarding.SubscriptionViewModel3

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BillingAndSubscriptionPage(
    onDelete: () -> Unit
) {
    // One view model instance is shared by both branches, so loading, product, interval and
    // billing state all live there rather than in this composable.
    val viewModel = koinViewModel<SubscriptionViewModel3>()
    // A constant key makes the load run once when this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(null) {
        viewModel.loadSubscriptionProducts()
    }

    // Back press and outside taps are disabled, so the spinner stays until the view model clears
    // isLoading itself.
    if (viewModel.isLoading) {
        Dialog(
            onDismissRequest = { viewModel.isLoading = false },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            CircularProgressIndicator()
        }
    }

    // The initial value is null until the flow emits, which makes the check below show the plan
    // picker at first.
    val currentSubscription by viewModel.subscriptionFlow.collectAsState(null)

    // Null falls through to true, so having no subscription is treated the same as one that offers
    // upgrades.
    if (currentSubscription?.showUpgradeOptions() ?: true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // index of the page whose key is the first product group that contains a pro product
            val proPageIndex = viewModel.productIds.indexOfFirst { pageKey ->
                pageKey == viewModel.productsById.keys.firstOrNull { productId ->
                    viewModel.productsById[productId]?.any { it.isPro() } == true
                }
            }.takeIf { it != -1 }
            // The starting page is one past the pro page index: if productIds is [a, b, c] and b
            // is the first key in productsById holding a pro product, the pager opens on page 2;
            // with no pro product the index is null, 0 is used, and it opens on page 1.
            val pagerState = rememberPagerState(
                initialPage = (proPageIndex ?: 0) + 1,
                initialPageOffsetFraction = 0f
            ) {
                // The page count is read from productIds each time the pager asks, so it follows
                // the list as products load.
                viewModel.productIds.size
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(16.dp))
                Row {
                    Spacer(Modifier.weight(1f))
                    // Selection is matched by pickerName, and a tapped name maps back to the first
                    // interval with that name, so intervals sharing a name cannot be told apart.
                    viewModel.availableIntervals.forEach { interval ->
                        Chip(
                            item = interval.pickerName,
                            selected = interval.pickerName == viewModel.selectedInterval?.pickerName,
                            onSelected = { selected ->
                                viewModel.selectedInterval =
                                    viewModel.availableIntervals.firstOrNull { it.pickerName == selected }
                            }
                        )
                        Spacer(Modifier.width(8.dp))
                    }
                    Spacer(Modifier.weight(1f))
                }
            }

            Column(modifier = Modifier.fillMaxWidth()) {
                HorizontalPager(
                    state = pagerState,
                    verticalAlignment = Alignment.Top
                ) { page ->
                    val products = viewModel.productsById[viewModel.productIds[page]]
                    // A page key with no entry in productsById renders an empty page rather than
                    // failing.
                    if (products != null) {
                        PurchasableProductCard(products, viewModel.selectedInterval)
                    }
                }
            }

            Spacer(Modifier.weight(1f))

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The indicator takes its count from the same productIds list as the pager so the
                // dots match the pages.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = viewModel.productIds.size,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    } else {
        // manage the existing subscription
        LaunchedEffect(Unit) {
            // Keyed on Unit, but this effect leaves composition whenever the picker branch is
            // shown, so it runs again each time the management view reappears.
            viewModel.refreshSubscription()
        }

        // Both flags are remembered inside this branch, so they reset to false if the screen
        // switches to the picker and back.
        var isDeleteEmailDialogVisible by remember {
            mutableStateOf(false)
        }
        var isBillingIntervalSheetVisible by remember {
            mutableStateOf(false)
        }

        // The delete dialog wins: if both flags are true only it is shown, and the renew sheet
        // appears once it closes.
        if (isDeleteEmailDialogVisible) {
            Dialog(
                onDismissRequest = { isDeleteEmailDialogVisible = false }
            ) {
                DeleteAccount(
                    onDelete = { onDelete() },
                    close = { isDeleteEmailDialogVisible = false }
                )
            }
        } else if (isBillingIntervalSheetVisible) {
            // Copied to a local value so the nullable delegated state can be smart-cast; if it is
            // null the sheet flag stays set but nothing is drawn.
            val subscription = currentSubscription
            if (subscription != null) {
                Dialog(
                    onDismissRequest = { isBillingIntervalSheetVisible = false }
                ) {
                    // Closing refreshes the subscription before hiding the sheet, so the buttons
                    // below reflect any renewal.
                    RenewSubscription(
                        subscription,
                        close = {
                            viewModel.refreshSubscription()
                            isBillingIntervalSheetVisible = false
                        }
                    )
                }
            }
        }

        currentSubscription?.let { subscription ->
            if (subscription.isLifetime == true) {
                Column(modifier = Modifier.padding(30.dp)) {
                    Text("You do not have a paying subscription to manage.")
                    Spacer(Modifier.weight(1f))
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Spacer(Modifier.weight(1f))
                        Button(
                            onClick = { Intercom.client().displayMessageComposer() },
                            modifier = Modifier
                                .weight(2f)
                                .height(48.dp)
                        ) {
                            Text("Contact Support")
                        }
                        Spacer(Modifier.weight(1f))
                    }
                }
            } else {
                // Non-lifetime plans show nothing until billing details are available in the view
                // model.
                viewModel.billingDetails?.let { details ->
                    LazyColumn {
                        item {
                            CurrentPlanDetails(subscription, details)
                        }
                        item {
                            Column {
                                Row(modifier = Modifier.fillMaxWidth()) {
                                    Spacer(Modifier.weight(1f))
                                    Button(
                                        onClick = { Intercom.client().displayMessageComposer() },
                                        modifier = Modifier
                                            .weight(2f)
                                            .height(48.dp)
                                    ) {
                                        Text("Contact Support")
                                    }
                                    Spacer(Modifier.weight(1f))
                                }
                                Spacer(Modifier.height(17.dp))

                                val lapsedSubscription = subscription.lapsedSubscription
                                // Resubscribe appears for a lapsed subscription that can be
                                // repurchased, or for an active plan that already has a cancel
                                // date; for example ACTIVE with canceledAt set shows Resubscribe
                                // and, through the else branch below, Delete Account.
                                if (lapsedSubscription?.canBeRepurchased == true ||
                                    (details.billingPlan?.status == BillingPlanStatus.ACTIVE &&
                                        details.billingPlan?.canceledAt != null)
                                ) {
                                    Row(modifier = Modifier.fillMaxWidth()) {
                                        Spacer(Modifier.weight(1f))
                                        Button(
                                            onClick = { isBillingIntervalSheetVisible = true },
                                            modifier = Modifier
                                                .weight(2f)
                                                .height(48.dp),
                                            colors = ButtonDefaults.buttonColors(backgroundColor = RenewButtonColor)
                                        ) {
                                            Text("Resubscribe")
                                        }
                                        Spacer(Modifier.weight(1f))
                                    }
                                }

                                val billingPlan = details.billingPlan
                                // Cancel is offered only for ACTIVE or OVERDUE plans without a
                                // cancel date; every other state, including a null plan, falls to
                                // Delete Account.
                                if ((billingPlan?.status == BillingPlanStatus.ACTIVE ||
                                        billingPlan?.status == BillingPlanStatus.OVERDUE) &&
                                    details.billingPlan?.canceledAt == null
                                ) {
                                    // The launcher is registered only while the cancel button is
                                    // composed; its result callback refreshes the subscription
                                    // whatever the outcome.
                                    val cancelLauncher = rememberLauncherForActivityResult(
                                        CancelSubscriptionContract()
                                    ) {
                                        viewModel.refreshSubscription()
                                    }
                                    Row(modifier = Modifier.fillMaxWidth()) {
                                        Spacer(Modifier.weight(1f))
                                        Button(
                                            onClick = {
                                                if (currentSubscription?.periodEnd != null) {
                                                    cancelLauncher.launch(currentSubscription?.periodEnd!!)
                                                }
                                            },
                                            modifier = Modifier
                                                .weight(2f)
                                                .height(48.dp),
                                            colors = ButtonDefaults.buttonColors(
                                                backgroundColor = CancelButtonColor,
                                                contentColor = CancelButtonTextColor
                                            )
                                        ) {
                                            Text("Cancel Subscription")
                                        }
                                        Spacer(Modifier.weight(1f))
                                    }
                                } else {
                                    // Deleting the account is offered only when there is no plan
                                    // that can still be cancelled.
                                    Column {
                                        Row(modifier = Modifier.fillMaxWidth()) {
                                            Spacer(Modifier.weight(1f))
                                            TextButton(
                                                onClick = { isDeleteEmailDialogVisible = true }
                                            ) {
                                                // Tapping sets the flag that shows the delete dialog
                                                // above, which takes precedence over the renew
                                                // sheet.
                                                Text("Delete Account")
                                            }
                                            Spacer(Modifier.weight(1f))
                                        }
                                    }
                                }
                                // Bottom spacing matches the 17 dp gap under the support button.
                                Spacer(Modifier.height(17.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
