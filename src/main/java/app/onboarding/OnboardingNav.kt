/*
 * Runs a multi-step onboarding flow in Compose, in which a NavHost moves the user through name and
 * phone entry, landlord type and unit range, a first property's address, an optional features page
 * for US accounts, and a first goal, ending on a rocket screen. OnboardingNav owns the navigation
 * and passes OnboardingViewModel values and callbacks into mostly stateless page composables. A
 * destination listener turns the current route into the step counter and progress bar in the top
 * bar. Submission happens only on the final screen: RocketAnimation calls submitOnboarding once
 * when it enters composition and reports completion when its rise animation finishes.
 */
package app.onboarding

import app.repository.CountryLookup
import app.ui.form.FormIconItem
import app.ui.form.UnitRange
import app.formui.FormPage
import app.formui.TextEntryByText
import app.landlord.ui.AppUtils
import app.landlord.ui.AppSettings
import app.format.LocaleTerms
import app.cashflow.RoundedLinearProgressIndicator
import app.ui.autofill.autofill
import app.ui.radio.RadioItemList
import ui.theme.ColorTokens
import ui.typography.BodyText
import ui.typography.Headings
import ui.form.ButtonEntry
import ui.form.CenteredTopAppBar
import ui.form.FormEntry
import ui.createproperty.CreatePropertyForm
import ui.createproperty.PropertyDetailsScreen
import ui.createproperty.SteadilyQuoteScreen
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieComposition
import org.koin.androidx.compose.koinViewModel
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.getIDForOnboardingIcon
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

/**
 * Shows the goals for the account's country as a radio list and submits the one chosen. Goal data
 * and selection come from a GoalOnboardingViewModel obtained through Koin, not from the
 * OnboardingViewModel argument.
 */
@Composable
private fun GoalSelectorPage(
    onCompleted: () -> Unit,
    viewModel: OnboardingViewModel,
) {
    val onboardingGoalViewModel = koinViewModel<GoalOnboardingViewModel>()
    // The flow starts as null until it emits, and the list below treats null as having no options.
    val goalOptions by onboardingGoalViewModel.goalsForCountry.collectAsState(initial = null)
    // The selected goal's key decides both which radio item is checked and whether Complete is
    // enabled.
    val goalState by onboardingGoalViewModel.selectedGoal.collectAsState()

    // Complete is enabled only once a goal is selected. Its click calls submitGoal with a no-op
    // callback and then calls onCompleted at once, so navigation does not wait for the submission.
    FormPage(
        title = "What do you want to do first?",
        content = {
            // Load initial data when the composable is first created
            LaunchedEffect(Unit) {
                // Both effects are keyed on Unit, so each runs once when the page enters
                // composition, and they run in separate coroutines. Within this one, countries are
                // loaded before CountryLoadAction is invoked.
                onboardingGoalViewModel.loadCountries()
                // The goals offered are those of the account's country.
                CountryLoadAction(onboardingGoalViewModel).invoke()
            }

            LaunchedEffect(Unit) {
                onboardingGoalViewModel.loadGoals()
            }

            val optionList: List<FormIconItem>? = goalOptions?.map { goal ->
                val icon = ImageVector.vectorResource(getIDForOnboardingIcon(goal.iconName ?: ""))
                // A session without a country code reads the titles of findCountry's fallback
                // country; the title is empty when the goal has no title for the country.
                val title = AppUtils.getSession()?.countryCode.orEmpty().let { code ->
                    CountryLookup.findCountry(code)?.let { country ->
                        goal.title?.getText(country)
                    }
                }.orEmpty()

                // Each item carries its goal's key, and both the checked item and a tapped item
                // are matched back to a goal by that key rather than by title.
                FormIconItem(icon, title, key = goal.key)
            }

            val optionList2 = optionList.orEmpty()
            val selectedIcon = optionList2.find { it.key == goalState?.key }

            RadioItemList(
                optionList2,
                selectedIcon,
                onClick = { item ->
                    onboardingGoalViewModel.selectGoal(goalOptions?.find { it.key == item.key })
                },
            )
        },
        bottomBar = {
            ButtonEntry(
                title = "Complete",
                enabled = goalState != null,
                onClick = {
                    goalState?.key?.let { onboardingGoalViewModel.submitGoal(it) {} }
                    onCompleted()
                },
            )
        },
    )
}

/**
 * Asks for a landlord type and then a unit range, and holds no state of its own: the caller
 * supplies both current choices and receives changes through callbacks. Continue is enabled only
 * when both are set.
 */
@Composable
fun IManagePage(
    onNextClicked: () -> Unit,
    onOptionChanged: (Int) -> Unit,
    selectedOption: UnitRange? = null,
    landlordType: LandlordType? = null,
    onUpdateLandlordType: (LandlordType) -> Unit,
) {
    // These items carry no key, so the checked item and a tapped item are matched to LandlordType
    // by displayName. If two types shared a display name, the first of them would be chosen.
    val landlordOptionList = LandlordType.entries.map {
        FormIconItem(ImageVector.vectorResource(it.icon), it.displayName)
    }
    // Unit-range items are matched by position, because oList is built in UnitRange.entries order.
    // With selectedOption null, indexOf gives -1, getOrNull(-1) gives null, and nothing is
    // checked.
    val oList = UnitRange.entries.map {
        FormIconItem(null, it.displayName, true)
    }

    Column {
        FormPage(
            title = "Tell us a bit about you",
            content = {
                Column {
                    FormEntry(
                        title = {},
                        entry = {
                            RadioItemList(
                                landlordOptionList,
                                landlordOptionList.find { it.title == landlordType?.displayName },
                                onClick = { item ->
                                    LandlordType.entries
                                        .find { it.displayName == item.title }
                                        ?.let(onUpdateLandlordType)
                                },
                            )
                        },
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The unit-range list stays hidden until a landlord type has been picked, and
                    // then animates in.
                    AnimatedVisibility(visible = landlordType != null) {
                        // The callback receives the tapped item's index, and OnboardingNav turns
                        // it back into a value with UnitRange.entries[it]. This relies on oList
                        // keeping the entries order.
                        RadioItemList(
                            oList,
                            oList.getOrNull(UnitRange.entries.indexOf(selectedOption)),
                            onClick = { item -> onOptionChanged(oList.indexOf(item)) },
                        )
                    }
                }
            },
            bottomBar = {
                ButtonEntry(
                    title = "Continue",
                    enabled = selectedOption != null && landlordType != null,
                    onClick = {
                        onNextClicked()
                    },
                )
            },
        )
    }
}

/**
 * Shows a name, phone and organisation form with no state of its own: the caller supplies each
 * value, its validity flag and its change callback. Continue is enabled only when all four flags
 * are true. The opt-in is needed for the autofill types used on the first three fields.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun IntroduceYourselfForm(
    firstName: String,
    onChangeFirstName: (String) -> Unit,
    firstNameValid: Boolean,
    lastName: String,
    onChangeLastName: (String) -> Unit,
    lastNameValid: Boolean,
    phoneNumber: String,
    onChangePhoneNumber: (String) -> Unit,
    phoneValid: Boolean,
    orgName: String,
    onChangeOrgName: (String) -> Unit,
    orgValid: Boolean,
    onNextClicked: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // True in an inspection or preview render. There the organisation label uses a fixed word
    // instead of calling LocaleTerms.
    val isInPreview = LocalInspectionMode.current
    // Remembering the state keyed on all four flags rebuilds it whenever any flag changes, so it
    // always matches the current parameters. For example, if phoneValid is false, Continue stays
    // disabled even when both names are valid.
    val formValid by remember(firstNameValid, lastNameValid, phoneValid, orgValid) {
        derivedStateOf {
            firstNameValid && lastNameValid && phoneValid && orgValid
        }
    }

    // Each field shows an error whenever its flag is false; for the organisation field that flag
    // is orgValid.
    FormPage(
        title = "Introduce yourself",
        content = {
            TextEntryByText(
                label = "First Name",
                modifier = Modifier.autofill(listOf(AutofillType.PersonFirstName)) {
                    // Autofilled text goes through the same callback as typed text, so the caller
                    // handles both the same way. The last-name and phone fields follow the same
                    // pattern.
                    onChangeFirstName(it)
                },
                value = firstName,
                onValueChange = {
                    onChangeFirstName(it)
                },
                focusManager = focusManager,
                placeholder = "e.g. John",
                isError = !firstNameValid,
            )
            TextEntryByText(
                label = "Last Name",
                modifier = Modifier.autofill(listOf(AutofillType.PersonLastName)) {
                    onChangeLastName(it)
                },
                value = lastName,
                onValueChange = {
                    onChangeLastName(it)
                },
                focusManager = focusManager,
                placeholder = "e.g. Smith",
                isError = !lastNameValid,
            )
            TextEntryByText(
                label = "Phone",
                modifier = Modifier.autofill(listOf(AutofillType.PhoneNumber)) {
                    onChangePhoneNumber(it)
                },
                value = phoneNumber,
                onValueChange = {
                    onChangePhoneNumber(it)
                },
                focusManager = focusManager,
                placeholder = "e.g. 022 123 4567",
                isError = !phoneValid,
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
            )
            Text(
                """
                    Your organization name will be used in email & SMS templates
                """.trimIndent(),
            )
            TextEntryByText(
                label = "${if (isInPreview) "Organisation" else LocaleTerms.getOrganisationWord()} (optional)",
                value = orgName,
                onValueChange = onChangeOrgName,
                focusManager = focusManager,
                placeholder = "e.g. Apple",
                isError = !orgValid,
            )
        },
        bottomBar = {
            ButtonEntry(
                title = "Continue",
                enabled = formValid,
                onClick = {
                    onNextClicked()
                },
            )
        },
    )
}

/**
 * Hosts the onboarding NavHost inside a Scaffold whose top bar has a back arrow, a step counter
 * and a progress bar. It also moves to RocketAnimation when the view model reports completed
 * network requests.
 */
@Composable
fun OnboardingNav(
    viewModel: OnboardingViewModel,
    onCompletion: () -> Unit,
) {
    // The cast requires the composition's context to be an AppCompatActivity; any other context
    // throws ClassCastException. The activity is later passed to the dialog and to
    // submitOnboarding.
    val activity = LocalContext.current as AppCompatActivity
    val navController = rememberNavController()
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Computed once for the life of this composable. It is true only when the feature setting is
    // on and the session's country code resolves to a country whose ISO code is US. A missing
    // session or an unknown code gives false.
    val showPropertyFeatures = remember {
        AppSettings.propertyFeaturesEnabled() &&
            AppUtils.getSession()?.countryCode
                ?.let { CountryLookup.findCountry(it) }
                ?.isoCountryCode == ISOCountryCode.US
    }
    // This ordered route list drives the counter, the progress bar and the page that follows
    // AddAPropertyPage. With features shown it has 5 entries; without them it has 4, and
    // GoalSelector follows AddAPropertyPage directly. RocketAnimation is not in the list.
    val destinations by remember {
        mutableStateOf(
            listOf(
                "introduceYourselfPage",
                "IManagePage",
                "AddAPropertyPage",
            ).let { if (showPropertyFeatures) it + "AddPropertyFeaturesPage" else it } + "GoalSelector",
        )
    }
    // step and progress are written only by the destination listener below.
    var step by remember { mutableStateOf(0) }
    var progress by remember { mutableStateOf(0f) }
    val animatedProgress by animateFloatAsState(progress)

    // Remembered so that the same listener instance is added and later removed. For example, with
    // 5 destinations, IManagePage (index 1) gives step 2 and progress 2/6 ≈ 0.33, and GoalSelector
    // gives 5/6. RocketAnimation is not listed, so indexOf returns -1, giving step 0 and progress
    // 0.
    val onNavDestinationChanged = remember {
        NavController.OnDestinationChangedListener { _, destination, _ ->
            // Determine progress based on current destination; the extra slot keeps the bar short of full
            step = destinations.indexOf(destination.route) + 1
            progress = step / (destinations.size + 1f)
        }
    }
    // Registers the listener and removes it when the composable leaves or the controller changes,
    // so the listener does not outlive this screen.
    DisposableEffect(navController) {
        navController.addOnDestinationChangedListener(onNavDestinationChanged)
        onDispose { navController.removeOnDestinationChangedListener(onNavDestinationChanged) }
    }

    // Builds a non-cancelable, progress-type dialog with an empty title; it is handed to
    // submitOnboarding.
    val sweetAlertDialog = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE).apply {
        setTitleText("")
        setCancelable(false)
    }

    // When the features page is not in the flow, the view model's quote flag is set to false on
    // every composition.
    if (!showPropertyFeatures) {
        viewModel.showSteadilyQuote = false
    }

    // Address lines start as an empty list. Whether the list is empty decides if the rocket
    // launches, and a mutable copy of it is submitted.
    val units by viewModel.addressLines.collectAsState(initial = emptyList())
    // The selected landlord type is shared by IManagePage and by the final submission.
    val onboardingState by viewModel.selectedLandlordType.collectAsState()

    Scaffold(
        topBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The action slot shows step over the number of destinations; for example, "3/5"
                // on AddAPropertyPage when features are shown.
                CenteredTopAppBar(
                    titleContent = {},
                    modifier = Modifier.fillMaxWidth(),
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(Icons.Default.ArrowBack, contentDescription = null)
                        }
                    },
                    actionsIcon = {
                        Text("$step/${destinations.size}")
                    },
                    containerColor = ColorTokens.mainBackground(),
                    contentColor = ColorTokens.primary(),
                    elevation = 0.dp,
                )
                // The bar animates toward progress and is scaled 1.3 times horizontally, so it
                // draws wider than its measured width.
                RoundedLinearProgressIndicator(
                    animatedProgress,
                    Modifier
                        .fillMaxWidth(1f)
                        .height(8.dp)
                        .scale(1.3f, 1f),
                    ColorTokens.accent(),
                    ColorTokens.progressTrack(),
                    ColorTokens.progressOutline(),
                )
            }
        },
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues)) {
            // Every transition is None, so page changes are instant. The start route matches the
            // first entry in destinations.
            NavHost(
                navController = navController,
                startDestination = "introduceYourselfPage",
                enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None },
                popEnterTransition = { EnterTransition.None },
                popExitTransition = { ExitTransition.None },
            ) {
                composable("introduceYourselfPage") {
                    // Each field's validity is the view model's flag for it. The organisation
                    // field is optional, so it is always valid.
                    IntroduceYourselfForm(
                        phoneNumber = viewModel.phoneNumber,
                        onChangePhoneNumber = { viewModel.updatePhoneNumber(it) },
                        phoneValid = viewModel.phoneNumberValid,
                        firstName = viewModel.firstName,
                        onChangeFirstName = { newFirstName -> viewModel.updateFirstName(newFirstName) },
                        firstNameValid = viewModel.firstNameValid,
                        lastName = viewModel.lastName,
                        onChangeLastName = { newLastName -> viewModel.updateLastName(newLastName) },
                        lastNameValid = viewModel.lastNameValid,
                        orgName = viewModel.orgName,
                        onChangeOrgName = { viewModel.updateOrgName(it) },
                        orgValid = true,
                        onNextClicked = {
                            navController.navigate("IManagePage")
                        },
                    )
                }

                // The unit-range index is turned back into a value with UnitRange.entries[it].
                composable("IManagePage") {
                    IManagePage(
                        onNextClicked = { navController.navigate("AddAPropertyPage") },
                        onOptionChanged = { viewModel.unitCount = UnitRange.entries[it] },
                        selectedOption = viewModel.unitCount,
                        landlordType = onboardingState,
                        onUpdateLandlordType = { viewModel.selectLandlordType(it) },
                    )
                }

                // The first property: its address (and units), then for US accounts its features.
                composable("AddAPropertyPage") {
                    // Continue follows addressPageValid. It navigates to the entry after
                    // AddAPropertyPage in destinations: AddPropertyFeaturesPage when
                    // showPropertyFeatures is true, otherwise GoalSelector.
                    FormPage(
                        title = "Where is your property?",
                        content = { CreatePropertyForm(viewModel) },
                        bottomBar = {
                            ButtonEntry(
                                title = "Continue",
                                enabled = viewModel.addressPageValid,
                                onClick = { navController.navigate(destinations[destinations.indexOf("AddAPropertyPage") + 1]) },
                            )
                        },
                    )
                }

                // This route is reached only when it is in destinations. Its Continue is always
                // enabled and goes to GoalSelector, and the quote screen is drawn in the bottom
                // bar above the button.
                composable("AddPropertyFeaturesPage") {
                    FormPage(
                        title = "Features",
                        content = { PropertyDetailsScreen(viewModel) },
                        bottomBar = {
                            SteadilyQuoteScreen(viewModel)
                            ButtonEntry(title = "Continue", onClick = { navController.navigate("GoalSelector") })
                        },
                    )
                }

                // Completing the goal page moves to RocketAnimation, which performs the onboarding
                // submission.
                composable("GoalSelector") {
                    GoalSelectorPage(
                        onCompleted = { navController.navigate("RocketAnimation") },
                        viewModel = viewModel,
                    )
                }

                // The rocket rises only when address lines exist. The !! operators require the
                // unit count and landlord type to be set; IManagePage's Continue requires both on
                // the normal path, and a null value would throw NullPointerException.
                composable("RocketAnimation") {
                    RocketAnimation(
                        units.isNotEmpty(),
                        onAnimationCompleted = onCompletion,
                        doAction = {
                            viewModel.submitOnboarding(
                                activity, sweetAlertDialog, units.toMutableList(), viewModel.firstName, viewModel.lastName,
                                viewModel.orgName, viewModel.phoneNumber, viewModel.unitCount!!, onboardingState!!,
                            )
                        },
                    )
                }
            }
        }
    }

    // Keyed on the completion flag, so this reruns whenever the flag changes and moves to
    // RocketAnimation once it is true; already there, it stays, so the submission that
    // RocketAnimation starts is not sent a second time.
    LaunchedEffect(viewModel.completedNetworkRequests) {
        if (viewModel.completedNetworkRequests && navController.currentDestination?.route != "RocketAnimation") {
            navController.navigate("RocketAnimation")
        }
    }

    // When the view model holds a personal estimate, this pops one back-stack entry and ticks the
    // personal-estimate checkbox. These calls run directly in composition, so they run on each
    // composition while personalEstimate stays non-null.
    if (viewModel.personalEstimate != null) {
        navController.popBackStack()

        viewModel.setPersonalEstimateCheckBox(true)
    }
}

/**
 * Calls doAction once on entry and shows a looping animation that rises over 3 seconds.
 * onAnimationCompleted is called only when the rise reaches its full height, which happens only
 * when launched is true.
 */
@Composable
fun RocketAnimation(
    launched: Boolean,
    onAnimationCompleted: () -> Unit,
    doAction: () -> Unit,
) {
    // The key is a constant, so the action runs once each time this screen enters composition and
    // not again on recomposition.
    LaunchedEffect(key1 = null) {
        doAction()
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886086))
    var baseHeight by remember { mutableStateOf(0f) }
    var extraHeight by remember { mutableStateOf(0f) }
    // The target is base + extra when launched and base otherwise. For example, a box 1600 px tall
    // gives extra 1600 and base 800, so the target is 2400 when launched and completion fires.
    // When not launched the value settles at 800, which is not 2400, so completion never fires.
    val rocketHeight by animateFloatAsState(
        targetValue = if (launched) baseHeight + extraHeight else baseHeight,
        animationSpec = tween(durationMillis = 3000),
        label = "Rocket height",
        finishedListener = { value ->
            // Only report completion once the rocket reached its final height
            if (value == baseHeight + extraHeight) {
                onAnimationCompleted()
            }
        },
    )

    Scaffold(modifier = Modifier.fillMaxSize()) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .onGloballyPositioned { coordinates ->
                    extraHeight = coordinates.size.height.toFloat()
                    // The heights are set on every layout pass, and a change moves the animation
                    // to a new target. Before the first layout both are 0, so the offset animates
                    // up from 0 once the box is measured.
                    baseHeight = extraHeight / 2f
                }
                .background(
                    Brush.verticalGradient(listOf(ColorTokens.primary(), ColorTokens.secondary())),
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A negative translationY moves the animation up by rocketHeight pixels from its
                // centred spot without changing the layout of the text below it.
                Box(modifier = Modifier.graphicsLayer { translationY = -rocketHeight }) {
                    // Int.MAX_VALUE iterations keeps the animation looping for as long as the
                    // screen is shown, and the empty dynamic properties apply no overrides.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.height(203.dp),
                        iterations = Int.MAX_VALUE,
                        dynamicProperties = LottieDynamicProperties(emptyList()),
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(61.dp),
                )
                Text(
                    text = "Launching platform!",
                    style = Headings.large().copy(color = ColorTokens.accent()),
                )
                Spacer(
                    modifier = Modifier
                        .height(15.dp),
                )
                Text(
                    text = "Give us a moment to set up\nyour account.",
                    textAlign = TextAlign.Center,
                    style = BodyText.regular().copy(color = Color.White),
                )
            }
        }
    }
}
