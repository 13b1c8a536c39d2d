/*
 * Builds the landlord dashboard as a Compose screen inside the fragment's own layout. It draws on
 * view models shared with the host activity and on two Koin view models resolved inside the
 * screen. onCreateView sets up a NavHost with a single route, and that route renders
 * renderDashboard. It passes the fragment's fetchProperty down so the floating button and the
 * quick guide can reload one property. Effects in the screen load goals, subscription state and
 * feature trials, open subscription settings when the expired banner is due, and reload cashflow
 * once both dates exist. loadContent copies dashboard figures from AccountJsonParser into the
 * lease and filter view models.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.form.banner.DashboardBanner
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.BaseDashboardFragment
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import app.intent.SettingsSubscriptionContract
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import expenses.ExpensesWidget
import ui.form.DashboardFAB as DashboardFab
import app.repository.CountryLookup
import app.ui.metrics.DashboardMetricsTiles
import app.model.Listing as PropertyRecord
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.quickguide.QuickGuideWidget
import app.cashflow.RentWidget
import storage.PreferenceStore as SessionStore
import theme.AppSurface
import theme.AppTheme
import app.landlord.ui.LandlordApp
import app.onboarding.CashflowWidgetViewModel
import viewmodel.FilterViewModel
import app.onboarding.LeaseDatesViewModel
import app.onboarding.OnboardingGoalsViewModel as OnboardingViewModel
import app.onboarding.SubscriptionViewModel3 as SubscriptionViewModel
import app.onboarding.TooltipsViewModel
import app.onboarding.AnalyticsWidgetsViewModel as UserViewModel
import app.cashflow.CashflowWidget
import app.cashflow.DashboardFilters
import java.io.IOException

/**
 * binding, progressDialog, currentRequest and the show*Dialog helpers used below come from
 * BaseDashboardFragment; the view models obtained with activityViewModel are scoped to the host
 * activity, so other screens of that activity get the same instances.
 */
class DashboardFragment(

    ) : BaseDashboardFragment() {

    /**
     * Handed to DashboardMetricsTiles as its data source.
     */
    val userViewModel: UserViewModel by activityViewModel()

    /**
     * Fed previous-month rent and rent progress by onPropertiesLoaded and read by RentWidget.
     */
    val leaseViewModel: LeaseDatesViewModel by activityViewModel()

    /**
     * Holds the cashflow start and end dates and the cashflow itself; CashflowWidget writes dates
     * through saveDateRange and the date-keyed effect in renderDashboard reads them back.
     */
    val propertyViewModel: CashflowWidgetViewModel by activityViewModel()

    /**
     * Receives dashboard income and expenses in onFilterLoaded.
     */
    val filterViewModel: FilterViewModel by activityViewModel()

    /**
     * Source of the subscription and feature-trial flows behind the top banner and the
     * expired-subscription redirect.
     */
    val subscriptionViewModel: SubscriptionViewModel by activityViewModel()

    /**
     * Lays out the scrolling dashboard: banner, quick guide, metric tiles, rent, cashflow,
     * expenses and filters, all inside a pull-to-refresh box; fetchProperty takes a property id,
     * the record to fill and a callback to run after a successful load.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun renderDashboard(
        fetchProperty: (String, PropertyRecord, () -> Unit) -> Unit
    ) {
        // Resolved from the current ViewModelStoreOwner, which inside the NavHost is the dashboard
        // back stack entry, not the activity.
        val viewModel = koinViewModel<OnboardingViewModel>()
        val goalsState = viewModel.goalsFlow.collectAsState()


// -------- SIDE EFFECT: LOAD GOALS --------
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once each time this enters composition, and the null check
            // also skips the load when goals were already collected earlier.
            if (goalsState.value == null) {
                viewModel.loadGoals()
            }
        }

// -------- TOOLTIP STATE --------
        val tooltips = koinViewModel<TooltipsViewModel>()

// -------- MAIN SCAFFOLD --------
        Scaffold(
            floatingActionButton = {
                DashboardFab { propertyId, propertyParam, onCompletion ->
                    fetchProperty(propertyId, propertyParam, onCompletion)
                }
            }
        ) { padding ->
            val subscriptionState = subscriptionViewModel.subscriptionFlow.collectAsState(initial = null)
            // Both flows start at null, so the banner stays hidden until the subscription first
            // emits.
            val trialState = subscriptionViewModel.featureTrialFlow.collectAsState(initial = null)

            Box(Modifier.padding(padding))

            // Runs once when the scaffold content enters composition, asking for fresh
            // subscription and trial data.
            LaunchedEffect(Unit) {
                subscriptionViewModel.refreshSubscription()
                subscriptionViewModel.loadFeatureTrials()
            }

            // Whatever the settings screen returns, the subscription is fetched again on return so
            // the banner reflects any change.
            val subscriptionLauncher = rememberLauncherForActivityResult(SettingsSubscriptionContract()) {
                subscriptionViewModel.refreshSubscription()
            }

            // Keyed on the subscription value, so every new value is checked; a null subscription
            // counts as no expired banner, and each value that reports one launches settings
            // again.
            LaunchedEffect(subscriptionState.value) {
                if (subscriptionState.value?.shouldShowExpiredBanner() ?: false) {
                    subscriptionLauncher.launch(Unit)
                }
            }

// -------- PULL TO REFRESH STATE --------
            var isRefreshing by remember { mutableStateOf(false) }
            // The pull-to-refresh state reads isRefreshing and calls MainActivity.refreshData on
            // the main thread when the user pulls.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = isRefreshing,
                onRefresh = {
                    isRefreshing = true
                    (requireActivity() as MainActivity).refreshData()
                    isRefreshing = false
                }
            )

            Column {

                /** 1️⃣ TOP BANNER **/
                Box(
                    Modifier
                        .fillMaxWidth()
                        .zIndex(10f)
                ) {
                    // The banner needs a subscription, but the trial may still be null when it is
                    // drawn.
                    val subscription = subscriptionState.value
                    if (subscription != null) {
                        DashboardBanner(
                            currentSubscription = subscription,
                            trial = trialState.value,
                        )
                    }
                }

                val scrollState = rememberScrollState()
                // Both date flows start at null; their values key the effect below, so it runs
                // again whenever either changes.
                val loadingSate = propertyViewModel.startDate.collectAsState(initial = null)
                val loadEndSate = propertyViewModel.endDate.collectAsState(initial = null)
                LaunchedEffect(
                    loadingSate.value,
                    loadEndSate.value
                ) {
                    // Nothing is loaded until both dates have emitted. A change to either date
                    // (the picker saves it) loads the cashflow again.
                    if (loadingSate.value != null && loadEndSate.value != null) {
                        // The dates are passed as a (start, end) pair.
                        propertyViewModel.loadCashflow(
                            Pair(
                                loadingSate.value!!,
                                loadEndSate.value!!
                            )
                        )
                    }
                }

                Box(
                    Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState)
                ) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                    ) {
                        // Goal details come from a separate flow than the goalsFlow checked at
                        // load time.
                        val richGoalsState = viewModel.richGoalsFlow.collectAsState(initial = null)
                        // Starting from true keeps the guide hidden until the dismissed flag
                        // actually emits false, so it does not flash in for a user who dismissed
                        // it.
                        val isCompleteState = tooltips.quickGuideDismissedFlow.collectAsState(initial = true)

                        /** 2️⃣ ONBOARDING GOALS **/
                        // Shown only while at least one step and one goal are still open
                        val quickGuideGoals = richGoalsState.value?.takeIf { richGoals ->
                            val allSteps = richGoals.allSteps
                            // Example: steps [done, open] with goals [done, done] gives null
                            // because every goal is complete, so the guide is not shown.
                            allSteps.isNotEmpty() &&
                                !allSteps.all { it.isComplete } &&
                                !richGoals.goals.all { it.isComplete }
                        }
                        // The guide shows only when goals qualify and the user has not dismissed
                        // it.
                        AnimatedVisibility(visible = quickGuideGoals != null && !isCompleteState.value) {
                            Column {
                                // Checked again because AnimatedVisibility keeps composing its
                                // content during the exit animation, when the goals may already be
                                // null.
                                if (quickGuideGoals != null) {
                                    // Without an account country neither the spacer nor the guide
                                    // is drawn.
                                    val countryName = AccountJsonParser.getAccount()?.country
                                    if (countryName != null) {
                                        Spacer(modifier = Modifier.height(16.dp))
                                        val currentCountry = CountryLookup.findCountry(countryName)
                                        QuickGuideWidget(
                                            goals = quickGuideGoals,
                                            userCountry = currentCountry,
                                            getPropertyNetworkRequest = { id, property, onComplete ->
                                                fetchProperty(id, property, onComplete)
                                            }
                                        )
                                    }
                                }
                            }
                        }

                        // showProperties applies the chosen filter on MainActivity and then opens
                        // its navigation drawer; showExpenses also goes through MainActivity.
                        DashboardMetricsTiles(
                            userViewModel,
                            showProperties = { (requireActivity() as MainActivity).run { applyPropertiesFilter(it); drawerBinding.drawerLayout.open() } },
                            showExpenses = { (requireActivity() as MainActivity).showExpenses() }
                        )

                        Column {
                            // Shows the months pushed into leaseViewModel by onPropertiesLoaded.
                            RentWidget(
                                rentWidgetViewModel = leaseViewModel,
                            )
                        }

                        /** 4️⃣ CASHFLOW WIDGET **/
                        CashflowWidget(
                            cashFlowWidgetViewModel = propertyViewModel,
                            updateDateRange = {
                                propertyViewModel.saveDateRange(it)
                            },
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Takes no arguments from this screen.
                        ExpensesWidget(
                        )
                        Spacer(modifier = Modifier.height(16.dp))

                        /** 5️⃣ DASHBOARD FILTERS **/
                        DashboardFilters(
                            { showPropertyDialog(null) },
                            { showCategoryDialog(null) }
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // Placed after the scroll column in the same Box so it draws above the
                    // content, centred at the top.
                    PullRefreshIndicator(
                        isRefreshing,
                        pullRefreshState,
                        Modifier.align(Alignment.TopCenter)
                    )
                }
            }
        }
    }


    /**
     * Posts the dismissal to the UI thread because it is called from the OkHttp callback thread.
     */
    private fun dismissDialog() {
        requireActivity().runOnUiThread {
            this.progressDialog.dismiss()
        }
    }

    /**
     * Always reports false.
     */
    fun canShowBanner(): Boolean {
        return false
    }



    /**
     * Refreshes the subscription, then runs the properties, filter and cashflow hooks in that
     * order, each reading the current dashboard data.
     */
    override fun loadContent() {
        subscriptionViewModel.refreshSubscription()
        onPropertiesLoaded()
        onFilterLoaded()
        onCashflowLoaded()
    }


    /**
     * Left empty; cashflow is loaded by the date-keyed effect in renderDashboard.
     */
    override fun onCashflowLoaded(
    ) {
    }

    /**
     * Copies both totals from the parsed dashboard into the shared filter view model.
     */
    override fun onFilterLoaded() {
        filterViewModel.setIncome(AccountJsonParser.getDashboard().income)
        filterViewModel.setExpenses(AccountJsonParser.getDashboard().expenses)
    }

    override fun onPropertiesLoaded(

    ) {
        // Hands previous-month rent collected and rent progress to the lease view model for
        // RentWidget.
        val stats = AccountJsonParser.getDashboard()
        leaseViewModel.updateMonths(stats.rentCollectedPreviousMonth, stats.rentProgress)
    }



    /**
     * Inflates the base layout, then puts the Compose dashboard into its ComposeView and returns
     * the layout root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {



        // Called first; the binding used below is read only after it.
        super.onCreateView(inflater, container, savedInstanceState)

        // ✅ Attach Compose to your LAYOUT'S ComposeView
        binding.composeView.setContent {
            AppTheme {
                AppSurface {
                    // Remembered so the back stack survives recomposition of this content.
                    val navController = rememberNavController()

                    // ✅ provide back stack
                    NavHost(
                        navController = navController,
                        startDestination = "dashboard",
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The only destination, matching startDestination.
                        composable("dashboard") {

                            // Routes the screen's property loads to the fragment method, which has
                            // access to the dialog and activity.
                            renderDashboard(
                                fetchProperty = { id, param, done ->
                                    this@DashboardFragment.fetchProperty(id, param, done)
                                }
                            )

                        }

                    }
                }

            }
        }

        // ✅ Return the inflated LAYOUT root, NOT ComposeView itself
        return binding.root
    }


    /**
     * Loads one property by id, re-parses it into propertyParam, saves it, then dismisses the
     * progress dialog and calls onCompletion; errors go to ApiUtils error handlers with
     * currentRequest instead of calling onCompletion.
     */
    fun fetchProperty(propertyId: String, propertyParam: PropertyRecord, onCompletion: () -> Unit) {
        // Test accounts return at once: no dialog, no request, and onCompletion is not called.
        if (AppUtils.isTestAccount()) {
            return
        }
        // Recorded so the error handlers below receive the name of the request that failed.
        currentRequest = "getPropertyNetworkRequest"
        progressDialog.setTitleText("Loading Data...")
        progressDialog.show()
        // Enqueued asynchronously through the Firebase Performance wrapper, so both callbacks run
        // on an OkHttp background thread, not the UI thread.
        FirebasePerfOkHttpClient.enqueue(
            LandlordApp.httpClient.newCall(
                Request.Builder()
                    .url(
                        ApiUtils.getApiBaseUrl(this.requireContext().applicationInfo) + "/api/Property/" + propertyId
                    )
                    .get()
                    .addHeader("Authorization", "BEARER " + SessionStore.getString("access_token"))
                    .build()
            ),
            object : Callback {
                // Transport failures such as no connection are reported with a null response.
                override fun onFailure(call: Call, e: IOException) {
                    ApiUtils.showResponseErrorWithCallback(
                        activity as FragmentActivity?,
                        null,
                        this@DashboardFragment,
                        progressDialog,
                        true,
                        currentRequest
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Non-2xx responses go to the same handler, this time with the response.
                        if (!response.isSuccessful) {
                            ApiUtils.showResponseErrorWithCallback(
                                activity as FragmentActivity?,
                                response,
                                this@DashboardFragment,
                                progressDialog,
                                true,
                                currentRequest
                            )
                        } else {
                            // The body can be read only once, so it is kept as a string for
                            // parsing.
                            val json = response.body!!.string()
                            AccountJsonParser.getAccount()

                            try {
                                val jsonJSONObject = JSONObject(json)

                                // With a lease selected, the parse is asked to keep the lease and
                                // the selected id is written back afterwards. Otherwise the lease
                                // is set to the current lease (the one whose leaseId equals
                                // reference), or null when there is none.
                                if (AppUtils.selectedLease && propertyParam.tenancy != null) {
                                    // Keep the selected lease across the re-parse before saving
                                    val id: String = propertyParam.reference
                                    // The id is saved before parsing and written back here so it
                                    // survives the parse.
                                    AccountJsonParser.parseProperty(jsonJSONObject, propertyParam, true, false, true, true)
                                    propertyParam.reference = id
                                    AppUtils.saveProperty(propertyParam)
                                } else {
                                    AccountJsonParser.parseProperty(jsonJSONObject, propertyParam, true, false, true, true)
                                    // Example: with reference "L2" and photos whose leaseIds are
                                    // L1 and L2, tenancy becomes the L2 entry; with no match it
                                    // becomes null.
                                    propertyParam.tenancy = propertyParam.photos.firstOrNull { it.leaseId == propertyParam.reference }
                                    AppUtils.saveProperty(propertyParam)
                                }
                                // Cleared after either branch, so the next fetch takes the else
                                // path unless a lease is selected again.
                                AppUtils.selectedLease = false


                                // The dialog is closed before the callback, and onCompletion runs
                                // on the OkHttp thread.
                                dismissDialog()


                                onCompletion()


                            } catch (e: Exception) {
                                // Parse or save errors are reported like a failed request, with no
                                // response.
                                ApiUtils.showResponseErrorWithCallback(
                                    activity as FragmentActivity?,
                                    null,
                                    this@DashboardFragment,
                                    progressDialog,
                                    true,
                                    currentRequest
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // The outer catch takes anything else thrown while handling the response;
                        // if showing the error also throws, the dialog is at least dismissed.
                        try {
                            ApiUtils.showUnexpectedError(
                                activity as FragmentActivity?,
                                context,
                                progressDialog
                            )
                        } catch (e: Exception) {
                            progressDialog.dismiss()
                        }
                    }
                }
            })
    }


}
