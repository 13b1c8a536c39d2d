/*
 * Shows onboarding setup progress as a summary card, a bottom sheet of goals, and the flows that
 * carry out a chosen step. The card and the sheet both pick the first goal whose isComplete is
 * false. Tapping the card opens the sheet, and tapping an unlocked step in the sheet stores that
 * step, which brings GoalActionHandler into composition. The handler reads the step key and then
 * shows a picker or dialog, or launches another screen. When that finishes it calls updateGoals on
 * the onboarding view model and clears the stored step. Sub goals unlock in order: each stays
 * greyed out until every sub goal before it, across all goals, is complete.
 */
package app.ui.quickguide

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.landlord.ui.AccountJsonParser
import app.bankfeeds.ConnectBank as BankFeedsConnect
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingSubGoal
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.getPainterForOnboardingIcon
import androidx.activity.compose.BackHandler as BackPressHandler
import ui.form.SimpleAlertDialog as InfoAlertDialog
import ui.form.LogPaymentPackage
import components.PropertyLauncherDialog
import components.PropertyPickerDialog
import app.intent.AddExpenseContract
import app.intent.AddLeaseContract
import app.intent.NewPropertyContract as AddPropertyContract
import app.intent.ListingsListContract as ListingContract
import app.intent.VerificationIntentContract as RentCollectionContract
import app.intent.VerificationStep as RentCollectionStep
import app.intent.VerificationRouter
import app.ui.checkbox.RoundCheckbox
import app.list.PropertyListAdapter as LeaseFormInput
import app.model.Listing
import org.koin.androidx.compose.koinViewModel
import lease.AddPaymentDialog as LogPaymentDialog
import ui.theme.borderColor
import ui.theme.cardBackground
import ui.theme.disabledColor
import ui.theme.iconColor
import ui.theme.quickGuideBackground
import ui.theme.textSecondary
import ui.theme.successColor
import ui.theme.textPrimary
import ui.typography.bodyLargeStyle
import ui.typography.bodyMediumStyle
import ui.typography.bodySmallStyle
import ui.typography.captionStyle
import ui.typography.headlineStyle
import ui.typography.subtitleStyle
import ui.typography.titleMediumStyle
import app.onboarding.OnboardingGoalsViewModel as OnboardingViewModel
import app.onboarding.TooltipsViewModel as QuickGuideViewModel
import app.cashflow.RoundedLinearProgressIndicator as SetupProgressBar

/**
 * Summary card for the current goal, showing its icon and title, the subtitle of the sub goal to
 * work on next, and a completed-of-total step count. When no goal is left incomplete, only the
 * header row is drawn.
 */
@Composable
fun QuickGuideWidget(
    goals: RichOnboardingGoals,
    userCountry: Country,
    getPropertyNetworkRequest: (String, Listing, () -> Unit) -> Unit
) {
    // Local flag that controls the full sheet. The card, the Continue button and the sheet's own
    // dismiss callback are the only places that change it.
    var isQuickGuideOpen by remember { mutableStateOf(false) }
    // The sheet is composed ahead of the card but is a modal bottom sheet, so it still appears
    // above the card while the flag is true.
    if (isQuickGuideOpen) {
        QuickGuide(
            goals,
            userCountry,
            getPropertyNetworkRequest,
            { isQuickGuideOpen = false },
        )
    }
    // This dismisses the whole widget through the tooltips view model, which is separate from the
    // onboarding view model that QuickGuide uses to refresh goals.
    val quickGuideViewModel = koinViewModel<QuickGuideViewModel>()
    Surface(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .fillMaxWidth()
            .clickable { isQuickGuideOpen = true },
        shape = RoundedCornerShape(8.dp),
        color = quickGuideBackground,
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp)
                .wrapContentHeight()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Quick guide",
                    modifier = Modifier.weight(1f),
                    style = bodyMediumStyle,
                )
                IconButton(
                    onClick = { quickGuideViewModel.dismissQuickGuide() },
                    modifier = Modifier.size(17.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // The first goal that still has work left
            val goal = goals.goals.firstOrNull { !it.isComplete }
            // If every goal is complete, nothing below the header is drawn.
            if (goal != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val iconName = goal.iconName
                    // The icon and its 4dp gap are drawn only when the goal has an icon name and
                    // that name resolves to a painter. Otherwise the title starts flush left.
                    if (iconName != null) {
                        val painterForOnboardingIcon = getPainterForOnboardingIcon(iconName)
                        if (painterForOnboardingIcon != null) {
                            Icon(
                                painterForOnboardingIcon,
                                iconName,
                                Modifier.size(24.dp),
                                iconColor,
                            )
                            Spacer(Modifier.width(4.dp))
                        }
                    }
                    Text(
                        goal.title?.getText(userCountry) ?: "",
                        style = bodyLargeStyle,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // Subtitle of the first sub goal that still has an incomplete step
                val subtitle = goal.subGoals
                    ?.firstOrNull { subGoal ->
                        subGoal?.steps?.filterNotNull()?.any { !it.isComplete } == true
                    }
                    ?.subtitle
                // If no sub goal has an incomplete non-null step, the subtitle line is left out,
                // but the spacers around it remain.
                if (subtitle != null) {
                    Text(
                        subtitle.getText(userCountry),
                        style = bodySmallStyle,
                    )
                }
                Spacer(Modifier.height(12.dp))
                // These values are keyed on the goals object, so they are recomputed only when a
                // different goals instance is passed in. For example, 3 completed of 7 reads "3 of
                // 7 tasks".
                val completedSteps by remember(goals) { derivedStateOf { goal.stepsCompleted } }
                val totalSteps by remember(goals) { derivedStateOf { goal.stepCount } }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Button(
                        onClick = { isQuickGuideOpen = true },
                        modifier = Modifier.width(140.dp),
                        shape = MaterialTheme.shapes.large,
                    ) {
                        Text("Continue")
                    }
                    Spacer(Modifier.weight(1f))
                    Text(
                        "$completedSteps of $totalSteps tasks",
                        color = textSecondary,
                        style = captionStyle,
                    )
                }
            }
        }
    }
}


/**
 * Full-height bottom sheet listing the sub goals of the first incomplete goal. It also holds the
 * step the user picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuickGuide(
    goals: RichOnboardingGoals,
    userCountry: Country,
    getPropertyNetworkRequest: (String, Listing, () -> Unit) -> Unit,
    dismiss: () -> Unit,
) {
    // A non-null value means a step's action is in progress. Because it is keyed on goals, it also
    // resets to null whenever a new goals instance arrives, such as after updateGoals produces
    // fresh data.
    var step by remember(goals) { mutableStateOf<RichOnboardingStep?>(null) }

    val viewModel = koinViewModel<OnboardingViewModel>()
    val selectedStep = step
    if (selectedStep != null) {
        // The handler gets a refresh callback that asks the onboarding view model to reload goals,
        // and a close callback that clears the selected step, which removes the handler from
        // composition.
        GoalActionHandler(
            selectedStep,
            getPropertyNetworkRequest,
            { viewModel.updateGoals() },
            { step = null },
        )
    }
    // Skipping the partially expanded state means the sheet opens straight to full height. Swiping
    // it away or tapping outside runs dismiss, which the card uses to clear its open flag.
    ModalBottomSheet(
        onDismissRequest = { dismiss() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = cardBackground,
    ) {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 21.dp)
                .verticalScroll(scrollState)
        ) {
            // Uses the same rule as the card, the first goal not marked complete, so the sheet and
            // the card always describe the same goal.
            val currentGoal by remember(goals) {
                derivedStateOf { goals.goals.firstOrNull { !it.isComplete } }
            }
            val goal = currentGoal
            if (goal != null) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        modifier = Modifier.requiredHeight(IntrinsicSize.Max),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        val remainingSteps by remember(goals) {
                            derivedStateOf { goal.stepsRemaining }
                        }
                        val progress by remember(goals) {
                            derivedStateOf { goal.stepProgress }
                        }
                        Text("Finish setup", style = headlineStyle)
                        Spacer(Modifier.height(7.dp))
                        // The count comes from the goal's stepsRemaining. For example, 4 remaining
                        // reads "Complete the last 4 steps".
                        Text(
                            "Complete the last $remainingSteps steps",
                            color = textSecondary,
                            style = subtitleStyle,
                        )
                        Spacer(Modifier.height(10.dp))
                        // The bar is filled from goal.stepProgress and is drawn in the success
                        // colour at full width.
                        SetupProgressBar(
                            progress,
                            Modifier
                                .fillMaxWidth()
                                .height(10.dp),
                            color = successColor,
                        )
                    }
                }
                Spacer(Modifier.height(32.dp))
                // Null sub goals are dropped here, so the index below counts only real sub goals.
                val subGoals by remember(goals) { derivedStateOf { goal.subGoals?.filterNotNull() } }
                subGoals?.forEachIndexed { index, subGoal ->
                    // Sub goals that come before this one
                    val previousSubGoals by remember(goals) {
                        // Flattens the sub goals of all goals in list order and keeps those before
                        // the first one equal to this sub goal. The first sub goal of the first
                        // goal therefore gets an empty list.
                        derivedStateOf {
                            goals.goals
                                .flatMap { it.subGoals.orEmpty().filterNotNull() }
                                .takeWhile { it != subGoal }
                        }
                    }
                    // all() on an empty list is true, so the very first sub goal is always
                    // unlocked. A later one unlocks only once every earlier sub goal reports
                    // isComplete. For example, with sub goals A (done), B (not done) and C, both A
                    // and B are unlocked but C is not.
                    val isUnlocked = previousSubGoals.all { it.isComplete }
                    // A step click stores that step, which shows GoalActionHandler on the next
                    // composition.
                    OnboardingSubGoalItem(
                        goal = subGoal,
                        country = userCountry,
                        goals = goals,
                        isUnlocked = isUnlocked
                    ) { step = it }
                    // Puts an 8dp gap between cards but none after the last one.
                    if (index != subGoals!!.lastIndex) {
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}


/**
 * Carries out one onboarding step by its key. Most finishing paths call updateGoals before
 * onClose, so the goal list is refreshed before the handler leaves composition.
 */
@Composable
fun GoalActionHandler(
    step: RichOnboardingStep,
    getPropertyNetworkRequest: (String, Listing, () -> Unit) -> Unit,
    updateGoals: () -> Unit,
    onClose: () -> Unit,
) {
    // This must be hosted inside MainActivity. Any other context makes the cast throw.
    val activity = LocalContext.current as MainActivity
    // Holds the lease to log a payment against. While it is non-null, the payment dialog is shown.
    // It resets whenever a different step is handled.
    var logPaymentPackage by remember(step) {
        mutableStateOf<LogPaymentPackage?>(null, structuralEqualityPolicy())
    }
    // Back press always closes the handler, whatever dialog or branch is showing. For branches
    // that draw nothing, this is the only way out.
    BackPressHandler { onClose() }
    val currentLogPaymentPackage = logPaymentPackage
    if (currentLogPaymentPackage != null) {
        // Three of the dialog callbacks clear the package, refresh goals and close the handler.
        // The last one only clears the package, so the property picker stays up for another
        // choice.
        LogPaymentDialog(
            currentLogPaymentPackage.lease,
            {
                logPaymentPackage = null
                updateGoals()
                onClose()
            },
            {
                logPaymentPackage = null
                updateGoals()
                onClose()
            },
            {
                logPaymentPackage = null
                updateGoals()
                onClose()
            },
            { logPaymentPackage = null },
        )
    }

    // Shown by the LogPayment branch when the fetched property still has no tenancy.
    var showNoLeaseDialog by remember(step) { mutableStateOf(false) }
    if (showNoLeaseDialog) {
        InfoAlertDialog(
            "This property does not have a current lease",
            "If you are trying to log a payment for a previous or future lease, please select the property from the left hand menu.",
            { showNoLeaseDialog = false },
            null,
            { showNoLeaseDialog = false },
            "OK",
            icon = null,
        )
    }

    // The launchers are created before the when on every composition, not inside a branch, so the
    // same set is always registered. Whichever one returns a result refreshes goals and closes the
    // handler.
    val addExpenseLauncher = rememberLauncherForActivityResult(AddExpenseContract()) {
        updateGoals()
        onClose()
    }
    val addPropertyLauncher = rememberLauncherForActivityResult(AddPropertyContract()) {
        updateGoals()
        onClose()
    }
    val listingLauncher = rememberLauncherForActivityResult(ListingContract()) {
        updateGoals()
        onClose()
    }

    // Shown by the EnableRentCollection branch when the fetched property has no current lease.
    var showNoCurrentLeaseDialog by remember(step) { mutableStateOf(false) }
    if (showNoCurrentLeaseDialog) {
        InfoAlertDialog(
            "This property does not have a current lease",
            "Please select a property that has a current lease.",
            { showNoCurrentLeaseDialog = false },
            null,
            { showNoCurrentLeaseDialog = false },
            "OK",
            icon = null,
        )
    }

    // Shown when the verification flow reports that a property must be chosen first.
    var showSelectPropertyDialog by remember(step) { mutableStateOf(false) }
    if (showSelectPropertyDialog) {
        InfoAlertDialog(
            "Select property",
            "Select a property from the left menu to complete set up.",
            { showSelectPropertyDialog = false },
            null,
            { showSelectPropertyDialog = false },
            "OK",
            icon = null,
        )
    }

    val addLeaseLauncher = rememberLauncherForActivityResult(AddLeaseContract()) {
        updateGoals()
        onClose()
    }
    val rentCollectionLauncher = rememberLauncherForActivityResult(RentCollectionContract()) {
        updateGoals()
        onClose()
    }

    // Keys not listed here fall through to the empty else branch. The handler then draws nothing
    // and stays until back is pressed.
    when (step.key) {
        "InviteRentCollectionTenant" -> {
            // Picking a property opens the tenant invite for its external id on the activity.
            // Nothing here closes the handler after that.
            PropertyPickerDialog(
                onPropertySelected = { property ->
                    activity.showInviteTenant(property.externalId)
                },
                selectedProperties = emptyList(),
                properties = AccountJsonParser.getPropertyList(),
                title = "Select a Property",
                onSkip = {
                    logPaymentPackage = LogPaymentPackage(null)
                    onClose()
                },
                showSkipButton = false,
                multiSelect = false,
                onDismiss = { onClose() },
            )
        }

        "AddExpense" -> {
            // Passes the expense launcher straight to the property dialog, which starts the
            // add-expense screen. Its result is then handled by the launcher's callback.
            PropertyLauncherDialog(
                addExpenseLauncher,
                AccountJsonParser.getPropertyList(),
                "Select a Property",
                onDismiss = { onClose() },
            )
        }

        "ScreenTenant" -> {
            // Keyed on the step, so the screening screen opens once for this step, and the handler
            // closes right away without waiting for a result.
            LaunchedEffect(step) {
                activity.showTenantScreening()
                onClose()
            }
        }

        "SyndicateListing", "CreateListing", "PublishListing" -> {
            // Listing, syndicating and publishing all open the same listings screen, launched with
            // no input.
            LaunchedEffect(step) {
                listingLauncher.launch(null)
            }
        }

        "AddLease" -> {
            // Lease creation goes through the add-lease launcher. Dismissing the dialog closes the
            // handler without refreshing goals.
            PropertyLauncherDialog(
                addLeaseLauncher,
                AccountJsonParser.getPropertyList(),
                "Select a Property",
                false,
                null,
                { onClose() },
            )
        }

        "LogPayment" -> {
            // If the property already has a tenancy, its lease is used directly. Otherwise the
            // property is fetched first.
            PropertyPickerDialog(
                onPropertySelected = { property ->
                    if (property.tenancy == null) {
                        // Fetch the property so its current lease is known
                        val listing = AccountJsonParser.getPropertyList().first { it.externalId == property.externalId }
                        // The tenancy is read from the same listing object passed to the request,
                        // so a lease is seen only if the request fills in that object.
                        getPropertyNetworkRequest(property.externalId, listing) {
                            // State changes are made on the main thread because the request's
                            // completion callback may run on another thread.
                            activity.runOnUiThread {
                                val tenancy = listing.tenancy
                                if (tenancy != null) {
                                    logPaymentPackage = LogPaymentPackage(tenancy)
                                } else {
                                    showNoLeaseDialog = true
                                }
                            }
                        }
                    } else {
                        logPaymentPackage = LogPaymentPackage(property.tenancy)
                    }
                },
                selectedProperties = emptyList(),
                properties = AccountJsonParser.getPropertyList(),
                title = "Select a Property",
                onSkip = { logPaymentPackage = LogPaymentPackage(null) },
                showSkipButton = false,
                multiSelect = false,
                onDismiss = { onClose() },
            )
        }

        "AddProperty" -> {
            // Keyed on Unit, so the add-property screen launches once while this branch stays
            // composed.
            LaunchedEffect(Unit) {
                addPropertyLauncher.launch(Unit)
            }
        }

        "EnableRentCollection" -> {
            // Unlike LogPayment, a property with a current lease goes straight to the add-lease
            // screen, and the handler closes as soon as that screen is launched.
            PropertyPickerDialog(
                onPropertySelected = { property ->
                    if (property.tenancy == null) {
                        // Fetch the property so its current lease is known
                        val listing = AccountJsonParser.getPropertyList().first { it.externalId == property.externalId }
                        // The fetch-then-check pattern is the same as in LogPayment. A missing
                        // lease shows the no-current-lease dialog, and the handler stays open.
                        getPropertyNetworkRequest(property.externalId, listing) {
                            activity.runOnUiThread {
                                if (listing.tenancy != null) {
                                    addLeaseLauncher.launch(
                                        LeaseFormInput(false, property.externalId, true)
                                    )
                                    onClose()
                                } else {
                                    showNoCurrentLeaseDialog = true
                                }
                            }
                        }
                    } else {
                        addLeaseLauncher.launch(LeaseFormInput(false, property.externalId, true))
                        onClose()
                    }
                },
                selectedProperties = emptyList(),
                properties = AccountJsonParser.getPropertyList(),
                title = "Select a Property",
                onSkip = {
                    logPaymentPackage = LogPaymentPackage(null)
                    onClose()
                },
                showSkipButton = false,
                multiSelect = false,
                onDismiss = { onClose() },
            )
        }

        "AddRentCollectionAccount", "IdVerification" -> {
            // Asks the verification router which stage is current. SelectPropertyToContinue shows
            // the select-property dialog, and the five listed verification stages open the
            // rent-collection screen. Any other stage does nothing.
            LaunchedEffect(Unit) {
                when (VerificationRouter.currentStep()) {
                    RentCollectionStep.SelectPropertyToContinue -> showSelectPropertyDialog = true
                    RentCollectionStep.DwollaVerification,
                    RentCollectionStep.Sv,
                    RentCollectionStep.LLSVerification,
                    RentCollectionStep.DwollaDocuments,
                    RentCollectionStep.BeneficialOwners -> rentCollectionLauncher.launch(null)

                    else -> {}
                }
            }
        }

        "AddBankFeedsAccount" -> {
            // The bank-feeds connect flow reports completion through this callback, which
            // refreshes goals and closes the handler.
            BankFeedsConnect({
                updateGoals()
                onClose()
            })
        }

        else -> {}
    }
}


/**
 * Collapsible card for one sub goal. [isUnlocked] greys it out when false; whether the step list
 * is open is kept inside.
 */
@Composable
private fun OnboardingSubGoalItem(
    goal: RichOnboardingSubGoal,
    country: Country,
    goals: RichOnboardingGoals,
    isUnlocked: Boolean,
    onStepClick: (RichOnboardingStep) -> Unit
) {
    // Starts expanded only while the sub goal is incomplete. Because it is keyed on the sub goal,
    // a new sub goal object resets it.
    var isExpanded by remember(goal) { mutableStateOf(!goal.isComplete) }
    val totalSteps by remember(goal) { derivedStateOf { goal.totalStepCount() } }
    val completedSteps by remember(goal) { derivedStateOf { goal.completedStepCount() } }
    // Both the tap-to-toggle behaviour and the fill colour depend on the step counts. At 2 of 3
    // the card can be toggled and uses the card background. At 3 of 3 it cannot be toggled and
    // uses the border colour. A sub goal with no steps is 0 of 0 and looks finished.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = completedSteps != totalSteps) { isExpanded = !isExpanded },
        shape = MaterialTheme.shapes.large,
        color = if (completedSteps == totalSteps) borderColor else cardBackground,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 18.dp)
        ) {
            // Header Row
            Row(verticalAlignment = Alignment.CenterVertically) {
                val iconName = goal.iconName
                if (iconName != null) {
                    val painterForOnboardingIcon = getPainterForOnboardingIcon(iconName)
                    if (painterForOnboardingIcon != null) {
                        // A locked sub goal draws its icon, title and count in the disabled
                        // colour, but it can still be expanded.
                        Icon(
                            painterForOnboardingIcon,
                            iconName,
                            Modifier.size(24.dp),
                            if (isUnlocked) iconColor else disabledColor,
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                }
                Text(
                    goal.title?.getText(country) ?: "",
                    modifier = Modifier.weight(1f),
                    color = if (isUnlocked) textPrimary else disabledColor,
                    style = titleMediumStyle,
                )
                Text(
                    "$completedSteps of $totalSteps tasks",
                    color = if (isUnlocked) textSecondary else disabledColor,
                    style = captionStyle,
                )
                // The small check mark appears only when completed equals total, using the same
                // rule as the fill colour.
                if (completedSteps == totalSteps) {
                    Spacer(Modifier.width(4.dp))
                    Icon(
                        Icons.Default.Check,
                        "",
                        Modifier.size(8.dp),
                        successColor,
                    )
                }
            }
            AnimatedVisibility(visible = isExpanded) {
                Column {
                    // Each step item gets the sub goal's lock state, so the steps of a locked sub
                    // goal cannot be tapped.
                    goal.steps.orEmpty().filterNotNull().forEach { step ->
                        Spacer(Modifier.height(8.dp))
                        OnboardingStepItem(
                            richOnboardingStep = step,
                            userCountry = country,
                            isUnlocked = isUnlocked,
                            onclick = { onStepClick(step) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * One step row with a check circle and a title. It passes taps to onclick only when unlocked,
 * including steps that are already complete.
 */
@Composable
fun OnboardingStepItem(
    richOnboardingStep: RichOnboardingStep,
    userCountry: Country,
    isUnlocked: Boolean,
    onclick: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isUnlocked) { onclick() },
        shape = MaterialTheme.shapes.large,
        color = cardBackground,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check state comes only from the step's isComplete. The empty change callback
            // means tapping the circle does not toggle it.
            RoundCheckbox(
                checked = richOnboardingStep.isComplete,
                onCheckedChange = {},
                border = BorderStroke(1.dp, disabledColor),
            )
            Spacer(Modifier.width(15.dp))
            Text(
                richOnboardingStep.title?.getText(userCountry) ?: "",
                color = if (isUnlocked) textPrimary else disabledColor,
                style = bodyMediumStyle,
            )
        }
    }
}
