/*
 * Builds the dashboard's multi-action floating button and every dialog or screen its entries open.
 * Each entry either starts an activity through a remembered launcher or sets a remembered boolean,
 * which makes the matching dialog compose on the next recomposition. Each dialog clears its own
 * flag when dismissed, or when its launched contract returns. Logging income takes a longer path:
 * a property picker, possibly a fetch through the caller's getPropertyNetworkRequest, then either
 * the payment dialog or a no-lease alert. Staging builds add a debug entry for tooltip and
 * onboarding state.
 */
package ui.form

import app.landlord.ui.AccountJsonParser
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.UI.view.property.NewPropertyActivity
import app.intent.AddExpenseContract
import app.intent.AddNoteContract
import app.intent.AddReminderContract
import app.intent.MileageTrackingContract
import app.intent.OnboardingContract
import app.model.Listing
import app.onboarding.OnboardingGoalsViewModel
import app.onboarding.TooltipsViewModel
import org.koin.androidx.compose.koinViewModel
import lease.AddPaymentDialog
import components.PropertyLauncherDialog as PropertySelectionDialog
import components.PropertyPickerDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.AddHome
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.material.icons.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.icons.automirrored.outlined.NoteAdd

/**
 * getPropertyNetworkRequest takes an external id, the listing to fill and a completion callback.
 * The income flow reads the listing's tenancy only inside that callback, so the callback must run
 * after the request has updated that same listing object.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DashboardFAB(getPropertyNetworkRequest: (String,Listing, () -> Unit) -> Unit) {
    // The cast ties this composable to MainActivity, and any other host throws ClassCastException.
    // The activity also holds state shared with this code, through selectedListing and
    // handlePropertyResult.
    val context = LocalContext.current as MainActivity
    val addPropertyLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only a result that carries an intent is forwarded to the activity. A result with no
            // data intent is ignored.
            it.data?.let { it1 -> context.handlePropertyResult(it1) }
        }
    val addTenantLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { it.data }
    var showAddExpenseDialog by remember { mutableStateOf(false) }
    val addExpenseContract = AddExpenseContract()
    // The callback closes the property picker once the expense screen returns, whatever its result
    // code.
    val addExpenseLauncher = rememberLauncherForActivityResult(addExpenseContract) { showAddExpenseDialog = false }

    if (showAddExpenseDialog) {
        // The dialog gets the launcher and a fresh property list on every composition. Its flag
        // clears either through onDismiss or through the launcher's result callback.
        PropertySelectionDialog(
            addExpenseLauncher,
            AccountJsonParser.getPropertyList(),
            "Select a Property",
            onDismiss = { showAddExpenseDialog = false }
        )
    }

    // Same flag, contract and launcher pattern as the expense flow, here for notes.
    var showAddNoteDialog by remember { mutableStateOf(false) }
    val addNoteContract = AddNoteContract()
    val addNoteLauncher = rememberLauncherForActivityResult(addNoteContract) { showAddNoteDialog = false }

    if (showAddNoteDialog) {
        PropertySelectionDialog(
            addNoteLauncher,
            AccountJsonParser.getPropertyList(),
            "Select a Property",
            onDismiss = { showAddNoteDialog = false }
        )
    }

    // Same pattern again, for reminders.
    var showAddReminderDialog by remember { mutableStateOf(false) }
    val addReminderContract = AddReminderContract()
    val addReminderLauncher = rememberLauncherForActivityResult(addReminderContract) { showAddReminderDialog = false }

    if (showAddReminderDialog) {
        PropertySelectionDialog(
            addReminderLauncher,
            AccountJsonParser.getPropertyList(),
            "Select a Property",
            onDismiss = { showAddReminderDialog = false }
        )
    }

    // Same pattern again, for mileage tracking.
    var showAddMileageDialog by remember { mutableStateOf(false) }
    val addMileageContract = MileageTrackingContract()
    val addMileageLauncher = rememberLauncherForActivityResult(addMileageContract) { showAddMileageDialog = false }

    if (showAddMileageDialog) {
        PropertySelectionDialog(
            addMileageLauncher,
            AccountJsonParser.getPropertyList(),
            "Select a Property",
            onDismiss = { showAddMileageDialog = false }
        )
    }

    // Set only by the income flow, when a listing has no tenancy even after it was fetched. Both
    // buttons of the alert just clear the flag.
    var showNoLeaseDialog by remember { mutableStateOf(false) }

    if (showNoLeaseDialog) {
        SimpleAlertDialog(
            title = "This property does not have a current lease",
            description = "If you are trying to log a payment for a previous or future lease, please select the property from the left hand menu.",
            dismiss = { showNoLeaseDialog = false },
            dismissAction = null,
            positiveAction = { showNoLeaseDialog = false },
            positiveActionTitle = "OK",
            icon = null
        )
    }

    var showAddLogIncomeDialog by remember { mutableStateOf(false) }
    // selectedProperty also acts as the visibility switch for the payment dialog: non-null shows
    // it, and every dialog callback resets it to null. A package with a null lease comes from the
    // picker's Skip button.
    var selectedProperty by remember { mutableStateOf<LogPaymentPackage?>(null) }
    if (selectedProperty != null) {
        // The !! depends on the null check just above, within the same composition.
        AddPaymentDialog(
            tenancy = selectedProperty!!.lease,
            onPaymentAdded = { selectedProperty = null },
            onTenantPaymentAdded = { selectedProperty = null },
            onChanged = { selectedProperty = null },
            onDismiss = { selectedProperty = null }
        )
    }
    if (showAddLogIncomeDialog) {
        PropertyPickerDialog(
            selectedProperties = listOf(),
            properties = AccountJsonParser.getPropertyList(),
            title = "Select a Property",
            onPropertySelected = {
                if (it.tenancy == null) {
                    // first needs a listing with the same externalId in the current property list,
                    // and throws NoSuchElementException if none matches.
                    val matchingListing = AccountJsonParser.getPropertyList().first { listing ->
                        listing.externalId == it.externalId
                    }
                    // The property is loaded first; its lease is only known once the request completes
                    getPropertyNetworkRequest(it.externalId, matchingListing) {
                        // This reads the same object that was passed to the request, so it only
                        // sees a tenancy if the request wrote one onto that instance.
                        if (matchingListing.tenancy != null) {
                            // selectedListing must be set before the package is built, because the
                            // package reads the lease back from context.selectedListing.
                            context.selectedListing = matchingListing
                            showAddLogIncomeDialog = false
                            selectedProperty = LogPaymentPackage(lease = context.selectedListing.tenancy)
                        } else {
                            // The no-lease alert replaces the payment dialog, and selectedProperty
                            // stays null.
                            showNoLeaseDialog = true
                            showAddLogIncomeDialog = false
                        }
                    }
                } else {
                    // A listing that already has a tenancy skips the network request and opens the
                    // payment dialog straight away.
                    context.selectedListing = it
                    selectedProperty = LogPaymentPackage(lease = context.selectedListing.tenancy)
                }
                showAddLogIncomeDialog = false
            },
            onSkip = {
                selectedProperty = LogPaymentPackage(lease = null)
                showAddLogIncomeDialog = false
            },
            showSkipButton = true,
            multiSelect = false,
            onDismiss = { showAddLogIncomeDialog = false }
        )
    }

    // Only the Debug entry sets this flag, and that entry exists only in staging builds.
    var showDebugDialog by remember { mutableStateOf(false) }

    if (showDebugDialog) {
        // This launcher is registered only while the debug dialog flag is true, so it leaves
        // composition together with the dialog.
        val debugContract = OnboardingContract()
        val debugLauncher = rememberLauncherForActivityResult(debugContract) {}
        Dialog(onDismissRequest = { showDebugDialog = false }) {
            // Both view models are resolved through Koin inside the dialog's content. They are
            // obtained only while the dialog is open.
            val tooltipsViewModel = koinViewModel<TooltipsViewModel>()
            val paymentTooltipStep by tooltipsViewModel.paymentsTooltipStepFlow.collectAsState(
                initial = null
            )
            val onboardingGoalsViewModel = koinViewModel<OnboardingGoalsViewModel>()
            val onboardingGoalsState by onboardingGoalsViewModel.selectableGoals.collectAsState(
                initial = null
            )

            Surface(
                modifier = Modifier.fillMaxWidth()
            ) {
                Column {
                    Row {
                        // A step that has not been emitted yet counts as -1, so the first press
                        // sets step 0. From step 2, a press sets step 3.
                        Button(onClick = { tooltipsViewModel.setPaymentsTooltipStep((paymentTooltipStep ?: -1) + 1) }) {
                            Text(text = "Next")
                        }
                        // Shows "null" until the flow emits, because the collected state starts at
                        // null.
                        Text(
                            text = paymentTooltipStep.toString()
                        )
                    }
                    // The goal buttons appear only once selectableGoals has emitted a value.
                    onboardingGoalsState?.let {
                        Text(text = "Set user goal:")
                        FlowRow(
                            horizontalArrangement = Arrangement.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Merges the goals of every selectable group, treating a null list as
                            // empty. For example, groups with ["b","a"] and ["b"] give
                            // ["b","a","b"].
                            val allGoals = mutableListOf<String>()
                            it.forEach { goal ->
                                allGoals.addAll(goal.goals ?: listOf())
                            }
                            // Removes duplicates, then sorts in descending order, so ["b","a","b"]
                            // shows as buttons "b" then "a".
                            allGoals.distinct().sortedDescending().forEach {
                                Button(onClick = { onboardingGoalsViewModel.selectGoal(it) }) {
                                    Text(text = it)
                                }
                            }
                        }
                    }
                    // Resets tooltip state through the view model. The step text updates only if
                    // paymentsTooltipStepFlow then emits a new value.
                    Button(onClick = { tooltipsViewModel.resetTooltips() }) {
                        Text(text = "Reset")
                    }
                    // Launches the onboarding contract with a null input. Its result callback
                    // above is empty, so nothing here reacts when onboarding returns.
                    Button(onClick = { debugLauncher.launch(null) }) {
                        Text(text = "Onboarding")
                    }
                }
            }
        }
    }

    // Staging builds get an extra debug entry in the menu
    val isDebug = ApiUtils.shouldUseStaging(LocalContext.current.applicationInfo)
    // Declared var so the debug entry can be appended below. The entries are passed to
    // MultiFloatingActionButton in this order.
    var fabs = listOf(
        MultiFabItem(
            identifier = "Add property",
            icon = Icons.Outlined.AddHome,
            label = "Add property",
            onClickAction = {
                val intent = Intent(context, NewPropertyActivity::class.java)
                addPropertyLauncher.launch(intent)
            }
        ),
        MultiFabItem(
            identifier = "Log income",
            icon = Icons.Outlined.Payments,
            label = "Log Income",
            onClickAction = { showAddLogIncomeDialog = true }
        ),
        MultiFabItem(
            identifier = "Add Expense",
            icon = Icons.Outlined.ReceiptLong,
            label = "Add Expense",
            onClickAction = { showAddExpenseDialog = true }
        ),
        MultiFabItem(
            identifier = "Add Note",
            icon = Icons.AutoMirrored.Outlined.NoteAdd,
            label = "Add Note",
            onClickAction = { showAddNoteDialog = true }
        ),
        MultiFabItem(
            identifier = "Add tenant",
            icon = Icons.Outlined.PersonAdd,
            label = "Add Prospective Tenant",
            onClickAction = {
                val intent = Intent(context, AddTenantActivity::class.java)
                addTenantLauncher.launch(intent)
            }
        ),
        MultiFabItem(
            identifier = "Add reminder",
            icon = painterResource(id = R.drawable.ic_feather_clock),
            label = "Add Reminder",
            onClickAction = { showAddReminderDialog = true }
        ),
        MultiFabItem(
            identifier = "Add mileage",
            icon = Icons.Outlined.DirectionsCar,
            label = "Add Mileage",
            onClickAction = { showAddMileageDialog = true }
        )
    )

    // plus returns a new list, so the debug entry is always the last item.
    if (isDebug) {
        fabs = fabs.plus(
            MultiFabItem(
                identifier = "Debug",
                icon = Icons.Outlined.BugReport,
                label = "Debug",
                onClickAction = { showDebugDialog = true }
            )
        )
    }

    // Every action above runs only through these items. The dialogs and launchers declared earlier
    // stay idle until an item's onClickAction sets a flag or launches an intent.
    MultiFloatingActionButton(fabIcon = Icons.Default.Add, items = fabs)
}
