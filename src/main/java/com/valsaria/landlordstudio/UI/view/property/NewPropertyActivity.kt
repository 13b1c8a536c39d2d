/*
 * Runs a Compose flow that creates a property and hands its id back to the calling activity.
 * Content reads the estimate view model: once parentProperty is non-null it returns the result and
 * closes. If showMaxPropertiesReached is set, a blocking page appears; otherwise a NavHost moves
 * from address entry to features, where Submit calls createProperty. A separately observed
 * subscription can overlay a blocking popup, and the showUpgradeDialog flag, set by whichever
 * route is composing, chooses between a back icon and a close icon.
 */
package com.valsaria.landlordstudio.UI.view.property

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.ParentProperty
import app.intent.SettingsSubscriptionContract
import app.landlord.ui.BaseComposeActivity
import app.onboarding.PropertyEstimateViewModel
import app.onboarding.SubscriptionViewModel3 as SubscriptionViewModel
import app.formui.FormPage
import ui.form.ButtonEntry
import ui.form.FeatureBlockedPopup
import ui.form.FeatureBlockedPopupState
import ui.form.scaffoldWithTopBar
import ui.property.NewPropertyComposables
import ui.createproperty.CreatePropertyForm
import ui.createproperty.PropertyDetailsScreen
import ui.createproperty.SteadilyQuoteScreen
import app.landlord.ui.AppUtils
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewPropertyActivity : BaseComposeActivity() {
    private val viewModel: PropertyEstimateViewModel by viewModel()
        /**
         * The JVM name gives the delegated property's generated getter a distinct name, so it does
         * not clash with the getViewModel override below.
         */
        @JvmName("estimateViewModel") get

    override fun getViewModel() = viewModel

    @Composable
    override fun Content() {
        // Read during composition, so this check runs again on every recomposition of Content.
        val parentProperty = viewModel.parentProperty
        val navHost = rememberNavController()
        // Despite its name, this flag only tracks whether the Features route is showing. It drives
        // the navigation icon.
        var showUpgradeDialog by remember { mutableStateOf(false) }

        val showMaxPropertiesReached = viewModel.showMaxPropertiesReached
        // This calls setResult and finish from inside composition whenever a created property is
        // present.
        parentProperty?.let {
            // Set the result if the parent property is non-null
            returnPropertyResult(it)
        }

        val viewModel: SubscriptionViewModel = koinViewModel()
        // The value starts as null, so the limit popup cannot appear until the flow emits.
        val mSubscription = viewModel.subscriptionFlow.collectAsState(initial = null)

        val context = LocalContext.current

        // The constant key means this effect starts once when Content enters composition and is
        // not restarted on recomposition.
        LaunchedEffect(null) {
            viewModel.observeSubscriptionSilently()
        }

        scaffoldWithTopBar(
            title = "Add property",
            navigationIcon = {
                if (showUpgradeDialog) {
                    // On the Features route, back pops to AddressEntry instead of leaving the
                    // activity.
                    IconButton(
                        onClick = {
                            navHost.popBackStack()
                        },
                        content = NewPropertyComposables.backIcon
                    )
                } else {
                    // On the address and limit pages, the icon closes the activity without setting
                    // a result.
                    IconButton(
                        onClick = {
                            finish()
                        },
                        content = NewPropertyComposables.closeIcon
                    )
                }
            }
        ) {
            val subscription = mSubscription.value
            subscription?.let {
                if (!it.canAddAnotherProperty()) {
                    // Shown in addition to the when-block content below, not instead of it.
                    FeatureBlockedPopup(
                        state = FeatureBlockedPopupState(
                            image = painterResource(R.drawable.limit_bg_plain),
                            title = {
                                if (it) "Try PRO free for 14 days" else "Upgrade plan"
                            },
                            description = {
                                buildAnnotatedString {
                                    append("You currently have used all ")
                                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                        // With maximum 3 this reads "You currently have used all 3
                                        // units on your subscription." When maximum is null it
                                        // reads "all the units".
                                        append("${subscription.properties?.maximum ?: "the"} units ")
                                    }
                                    append("on your subscription. ")
                                    if (it) {
                                        append("Start a free PRO trial and get access to more units and additional accounting tools")
                                        if (AppUtils.isBankFeedsAvailable()) {
                                            append(" like bank feeds")
                                        }
                                        append(".")
                                    } else {
                                        // Without a trial, canAddUnits only picks which wording
                                        // the text uses. Both messages send the user elsewhere.
                                        if (subscription.canAddUnits) {
                                            append("To add more units please go to the subscriptions page.")
                                        } else {
                                            append("To add more units please upgrade your subscription.")
                                        }
                                    }
                                }
                            },
                        ),
                        onTrialSubscribed = {
                            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                        },
                        onDismissRequest = {
                            finish()
                        },
                    )
                }
            }
            when {
                // screen block
                showMaxPropertiesReached -> {
                    // Resetting the flag keeps the close icon on the blocking page.
                    showUpgradeDialog = false
                    NotEnoughPropertiesPage()
                }
                // normal use
                else -> {
                    // The NavHost is only composed while the limit flag is false, so routes are
                    // reset if that flag toggles.
                    NavHost(
                        navController = navHost,
                        startDestination = "AddressEntry",
                    ) {
                        composable("AddressEntry") {
                            // Each route writes the flag when it composes, which keeps the icon in
                            // step with the visible page.
                            showUpgradeDialog = false
                            AddressEntryPage(
                                next = { navHost.navigate("Features") }
                            )
                        }
                        composable("Features") {
                            showUpgradeDialog = true
                            FeaturesPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * The id is sent as a string under the "propertyID" extra, so callers must read it as a
     * string.
     */
    private fun returnPropertyResult(property: ParentProperty) {
        val resultIntent = Intent().apply {
            putExtra("propertyID", property.id.toString())
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish() // Close the activity
    }

    @Composable
    fun AddressEntryPage(next: () -> Unit) {
        // Continue stays disabled until the view model reports the address page as valid.
        val isEnabled = viewModel.addressPageValid

        FormPage(
            title = "Where is your property?",
            content = {
                CreatePropertyForm(viewModel)
            },
            bottomBar = {
                ButtonEntry(
                    title = "Continue",
                    enabled = isEnabled,
                    onClick = {
                        next()
                    }
                )
            }
        )
    }

    @Composable
    fun FeaturesPage() {
        // Starts empty, so pressing Submit before the flow emits sends an empty list to
        // createProperty.
        val properties by viewModel.addressLines.collectAsState(
            initial = emptyList()
        )
        FormPage(
            title = "Features",
            content = {
                PropertyDetailsScreen(viewModel)
            },
            bottomBar = {
                SteadilyQuoteScreen(viewModel)

                ButtonEntry(
                    title = "Submit",
                    enabled = !viewModel.showLoading,
                    onClick = {
                        viewModel.createProperty(properties)
                    }
                )
            }
        )
    }

    @Composable
    fun NotEnoughPropertiesPage() {
        // Fetched again here because the outer subscription view model is local to Content and not
        // visible inside this member function.
        val subscriptionViewModel: SubscriptionViewModel = koinViewModel()

        LaunchedEffect(null) {
            subscriptionViewModel.observeSubscriptionSilently()
        }

        // Any result from the subscription settings screen closes this activity, whether or not
        // the plan changed, so the user reopens the flow afterwards.
        val launcher = rememberLauncherForActivityResult(
            contract = SettingsSubscriptionContract(),
            onResult = {
                finish()
            }
        )

        val mpk = subscriptionViewModel.subscriptionFlow.collectAsState(initial = null)

        FormPage(
            title = "Maximum Properties Reached",
            content = NewPropertyComposables.placeholder,
            bottomBar = {
                ButtonEntry(
                    title = "Manage subscription",
                    enabled = mpk.value != null,
                    onClick = {
                        launcher.launch(Unit)
                    }
                )
            }
        )
    }

    /**
     * Only defers to the base class. Composition is driven through the Content override.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
