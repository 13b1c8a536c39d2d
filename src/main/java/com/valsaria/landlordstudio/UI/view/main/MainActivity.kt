/*
 * The app's main screen. The bottom navigation opens its fragments, and the search box stores
 * searchText and calls refreshDashboardViews, which also asks mainScreenViewModel to refresh its
 * filter. A single SweetAlertDialog held in progressDialog is shared by the create, show and
 * dismiss methods, and onDestroy clears it. Compose content in the drawer binding draws the
 * toolbar and a property-list dialog from flags in mainScreenViewModel. onCreate must assign
 * drawerBinding before onPostCreate reads it, and createProgressDialog must run before
 * displayProgressDialog.
 */
package com.valsaria.landlordstudio.UI.view.main

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import ui.theme.ColorTokens
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.landlord.ui.OnboardingController
import app.landlord.ui.ReferencingFragment
import app.binding.MainDrawerBinding
import dialog.DoNotShowAgainDialogBuilder
import app.ui.form.PaymentFilter
import app.model.Listing
import app.state.setTaskFlags
import ui.property.FragmentProperty
import app.ui.property.PropertyList
import app.report.ReportFragment
import theme.AppTheme
import ui.form.MainToolbar
import app.onboarding.AnalyticsWidgetsViewModel
import app.onboarding.CashflowWidgetViewModel
import app.onboarding.MainScreenViewModel
import app.onboarding.LeaseDatesViewModel
import app.onboarding.SavedPropertyIdViewModel
import app.onboarding.SubscriptionViewModel3
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.BaseDashboardFragment
import com.valsaria.landlordstudio.PropertyDetailFragment
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SettingsFragment
import com.valsaria.landlordstudio.UI.view.settingsSubscription.SettingsSubscriptionActivity
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.identity.Registration
import org.apache.commons.lang3.StringUtils
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements the listener interfaces of the dashboard, property detail, settings and report
 * fragments, so those fragments call back into this activity for navigation, dialogs and
 * refreshes.
 */
class MainActivity : com.valsaria.landlordstudio.MainActivity(), BaseDashboardFragment.DashboardListener,
    PropertyDetailFragment.FragmentInteractionListener, SettingsFragment.SettingsListener,
    ReportFragment.OnFragmentInteractionListener {

    /**
     * Koin's viewModel delegates are lazy, so each view model is resolved on first access rather
     * than at construction.
     */
    val mainViewModel by viewModel<AnalyticsWidgetsViewModel>()
    val rentViewModel by viewModel<LeaseDatesViewModel>()
    private val propertyFragmentViewModel by viewModel<CashflowWidgetViewModel>()
    val mainScreenViewModel by viewModel<MainScreenViewModel>()
    /**
     * Assigned only at the very end of onCreate, so selectProperty called earlier, or after a
     * login redirect, throws UninitializedPropertyAccessException.
     */
    lateinit var propertyViewModel: SavedPropertyIdViewModel
    /**
     * Replaced with a new FragmentProperty on every openPropertyFragment call.
     */
    lateinit var propertyFragment: FragmentProperty
    private val propertyFragmentStore by viewModel<SubscriptionViewModel3>()
    /**
     * Injected lazily and handed out through getAnalyticsHelper.
     */
    val settingsViewModel by inject<OnboardingController>()

    /**
     * Empty extension point, called from onCreate after the UI is wired but before
     * propertyViewModel is assigned, so overrides cannot use propertyViewModel.
     */
    open fun onCreateHook() {
    }

    /**
     * A dialog that exists but is not showing keeps its reference here; only a showing one is
     * dismissed and cleared.
     */
    private fun dismissDialogIfShowing() {
        progressDialog?.takeIf { it.isShowing }?.let {
            dismissDialog()
        }
    }

    /**
     * If progressDialog is null, the NullPointerException from !! is caught along with any dismiss
     * failure. In every case the finally block clears the field, so the next createProgressDialog
     * builds a fresh dialog.
     */
    private fun dismissDialog() {
        try {
            progressDialog!!.dismiss()
        } catch (ignored: Exception) {
        } finally {
            progressDialog = null
        }
    }

    /**
     * The address line, full address and postcode are checked first, case-insensitively. If they
     * don't match, the rent is checked as a formatted string and then as its plain toString. For
     * example, a rent whose toString is 1200 matches the search "20". A null rent makes the last
     * check false.
     */
    override fun matchesSearch(p: Listing, search: String): Boolean {
        if (StringUtils.containsIgnoreCase(p.addressLine1, search)
            || StringUtils.containsIgnoreCase(p.address, search)
            || StringUtils.containsIgnoreCase(p.postcode, search)
        ) {
            return true
        }
        // the rent matches either formatted as currency or as a plain number
        val formattedRent = AppUtils.formatCurrency(p.rent, false)
        if (formattedRent.contains(search, ignoreCase = true)) {
            return true
        }
        return p.rent?.toString()?.contains(search, ignoreCase = true) == true
    }

    override fun getAnalyticsHelper(): OnboardingController {
        return settingsViewModel
    }

    /**
     * The base refresh runs first, then the view model's filter refresh, so Compose state sees the
     * same searchText the base views used.
     */
    override fun refreshDashboardViews() {
        super.refreshDashboardViews()
        mainScreenViewModel.triggerFilterRefresh()
    }

    override fun selectProperty(propertyId: String?) {
        propertyViewModel.propertyId = propertyId
    }

    override fun displayProgressDialog() {
        try {
            // Requires createProgressDialog to have run first, or the !! throws a
            // NullPointerException. Only BadTokenException is swallowed, leaving the dialog
            // unshown; other exceptions propagate.
            progressDialog!!.show()
        } catch (ignored: WindowManager.BadTokenException) {
        }
    }

    /**
     * The rent view model is updated only when both the dashboard and its rentProgress are
     * non-null. Otherwise only mainViewModel refreshes.
     */
    override fun refreshRentWidgets() {
        mainViewModel.refresh()
        // The dashboard's rent figure for this month (RentCollected); the previous month is not
        // part of the dashboard data.
        AccountJsonParser.getDashboard()?.rentProgress?.let { rentViewModel.updateMonths(null, it) }
    }

    /**
     * Scans the account's properties and keeps the first with a matching externalId. If none
     * matches, selectedProperty keeps its previous value, but the views are still refreshed and
     * shown.
     */
    override fun openPropertyById(propertyId: String?) {
        isOrganisatioSelected = false
        for (property in AccountJsonParser.getAccount().propertyList) {
            if (property.externalId == propertyId) {
                selectedProperty = property
                break
            }
        }
        refreshDashboardViews()
        showSelectedProperty()
    }

    /**
     * Idempotent: an existing dialog is reused. It is non-cancelable, so back presses cannot close
     * it and only the dismiss methods can.
     */
    override fun createProgressDialog() {
        if (progressDialog == null) {
            // 5 is the progress dialog type
            progressDialog = SweetAlertDialog(this, 5).apply { setCancelable(false) }
        }
    }

    override fun dismissLoadingDialog() {
        val dialog = progressDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                val baseContext = (progressDialog!!.context as ContextWrapper).baseContext
                // only dismiss while the owning activity is still alive
                if (baseContext is Activity) {
                    if (!baseContext.isFinishing && !baseContext.isDestroyed) {
                        dismissDialog()
                    }
                } else {
                    // A base context that is not an Activity has no lifecycle to check, so the
                    // dialog is dismissed directly.
                    dismissDialog()
                }
            }
            // A dialog left showing (its Activity finishing) keeps its reference, so onDestroy
            // still dismisses it; otherwise the next createProgressDialog builds a fresh dialog.
            if (progressDialog?.isShowing != true) progressDialog = null
        }
    }

    /** Closes the drawer and the properties list shown over the dashboard. */
    override fun hidePropertyList() {
        super.hidePropertyList()
        // The base class closes the drawer. The reset then clears the Compose list flag and filter
        // override, which removes the property-list Dialog.
        resetDashboardState()
    }

    /**
     * Clears both values that applyPropertiesFilter sets, so the next open starts without a stale
     * filter.
     */
    fun resetDashboardState() {
        mainScreenViewModel.setIsPropertyListOpen(false)
        mainScreenViewModel.setPropertiesFilterOverride(null)
    }

    /**
     * Setting selectedItemId on BottomNavigationView notifies the item-selected listener, which
     * opens the dashboard fragment and loads it.
     */
    fun selectDefaultNavItem() {
        findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId =
            R.id.navigation_my_properties
    }

    fun updateDrawerLockForFragment(fragment: Fragment?) {
        // The toolbar's reminders bell and calendar show only on these four tab fragments; every
        // other fragment (a property's page), and null, hides them.
        mainScreenViewModel.setRemindersIconVisible(
            when (fragment) {
                is BaseDashboardFragment, is ReportFragment, is ReferencingFragment, is SettingsFragment -> true
                else -> false
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a login redirect the rest of setup is skipped, leaving drawerBinding and
        // propertyViewModel unassigned.
        if(AppUtils.redirectToLoginIfNeeded()) {
            return
        }

        // The binding is inflated before setContentView because later steps here and onPostCreate
        // read its views.
        this@MainActivity.drawerBinding = MainDrawerBinding.inflate(layoutInflater)
        setContentView(drawerBinding.root)

        // The return value is discarded; the call only forces the lazy Koin inject to resolve.
        getAnalyticsHelper()

        this.findViewById<DrawerLayout>(R.id.drawer_layout)!!
            .setDrawerShadow(R.drawable.ic_baseline_menu_24dp, GravityCompat.START)

        // The listener returns true for every item id, including ids not handled below, so the
        // tapped item always shows as selected.
        this.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
            .setOnItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.navigation_my_properties -> {
                        openDashboardFragment()
                        loadDashboard()
                    }

                    R.id.navigation_reporting -> {
                        // Reporting needs an organisation; without one the organisation picker is
                        // shown instead.
                        if(AppUtils.hasSelectedOrganisation()) {
                            openReporting()
                        } else {
                            this.showOrganisationFragment()
                        }
                    }

                    R.id.navigation_settings -> {
                        openSettingsFragment()
                    }

                    // Only an account whose country equals "United States", ignoring case, gets
                    // tenant screening. Every other country gets the tenants list.
                    R.id.navigation_tenants -> {
                        if (AccountJsonParser.getAccount().country
                                .equals("United States", ignoreCase = true)
                        ) {
                            openTenantScreeningFragment()
                        } else {
                            openTenantsFragment()
                        }
                    }
                    R.id.navigation_subscription -> {
                        openSubscriptionFragment()
                    }
                }
                true
            }

        // Created here so the !! in displayProgressDialog finds a dialog.
        createProgressDialog()

        // The callback goes to onOrganisationsLoaded, which is empty in this class.
        this.loadOrganisationList {
            this.onOrganisationsLoaded()
        }

        // Build the dialog with a "Don't show again" button
        val dialogBuilder = DoNotShowAgainDialogBuilder(this)
            .setButtonDoNotShowAgain("Don't show again")
        dialogBuilder.create()

        val searchInput = this.findViewById<EditText>(R.id.search_properties_box_view)!!

        // trigger reload when search query entered
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Runs on every edit, so typing "abc" stores searchText and refreshes the dashboard
            // three times.
            override fun afterTextChanged(s: Editable) {
                this@MainActivity.searchText = searchInput.text.toString()
                this@MainActivity.refreshDashboardViews()
            }
        })

        // Returning true consumes the search action after hiding the keyboard. Other actions
        // return false and get the default handling.
        searchInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hide keyboard on search action
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            } else {
                false
            }
        }

        val sidebarScrollView = drawerBinding.scrollView
        // Compose content hosted in the drawer's thumbnailImage view draws a scroll-down button
        // over the sidebar.
        drawerBinding.thumbnailImage.setContent {
            AppTheme {
                var showBanner by remember { mutableStateOf(true) }
                // Runs once while this composition is active. setOnScrollChangeListener keeps a
                // single listener, so it replaces any earlier one on the sidebar. The banner hides
                // once scrollY reaches the content height minus the view's height minus 1000; for
                // example, content of 5000 in a view of 2000 hides it at scrollY 2000.
                LaunchedEffect(Unit) {
                    // hide the scroll-down button once the sidebar is scrolled near its end
                    sidebarScrollView.setOnScrollChangeListener { v, _, scrollY, _, _ ->
                        showBanner = scrollY < (sidebarScrollView.getChildAt(0).height - v.height - 1000)
                    }
                }
                AnimatedVisibility(
                    visible = showBanner,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    FilledIconButton(
                        onClick = { sidebarScrollView.post { sidebarScrollView.fullScroll(View.FOCUS_DOWN) } },
                        colors = IconButtonDefaults.filledIconButtonColors(ColorTokens.primary, ColorTokens.onPrimary),
                    ) {
                        Image(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
                    }
                }
            }
        }

        onCreateHook()

        // Initialize the propertyViewModel
        propertyViewModel = getViewModel<SavedPropertyIdViewModel>()
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, while its window is still attached.
        dismissDialogIfShowing()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The toolbar's click toggles the drawer, opening it when closed and closing it when open.
        drawerBinding?.mainContinerSearch?.setContent {
            MainToolbar(viewModel = mainScreenViewModel, onClick = {
                if (drawerBinding.drawerLayout.isOpen) drawerBinding.drawerLayout.close()
                else drawerBinding.drawerLayout.open()
            })

            // The dialog stays open while isPropertyListOpen is true, and dismissing it resets the
            // flag. applyPropertiesFilter sets the filter before the flag, so the list reads the
            // new filter when it opens.
            if (mainScreenViewModel.isPropertyListOpen) {
                Dialog(
                    onDismissRequest = { mainScreenViewModel.setIsPropertyListOpen(false) },
                    properties = DialogProperties(usePlatformDefaultWidth = false),
                ) {
                    PropertyList(this@MainActivity, mainScreenViewModel.getPropertiesFilterOverride())
                }
            }
        }

        // Skipped when no frameLayout exists, so the reminder icons then keep whatever visibility
        // the view model already holds.
        if (drawerBinding?.frameLayout != null) {
            try {
                // The toolbar icons are recomputed on every layout pass of the container. Only the
                // registration is inside the try; the listener body runs later, outside it.
                drawerBinding.frameLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    val currentFragment = supportFragmentManager.findFragmentById(drawerBinding.frameLayout.id)
                    updateDrawerLockForFragment(currentFragment)
                }
            } catch (ex: NullPointerException) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(ex)
                // If registration fails, the toolbar icons are shown as the fallback.
                mainScreenViewModel.setRemindersIconVisible(true)
            }
        }

        super.onPostCreate(savedInstanceState)
    }

    override fun onRestart() {
        super.onRestart()

        // The result is ignored, so the activity keeps running after a redirect is started.
        AppUtils.redirectToLoginIfNeeded()
    }

    /**
     * Intercom login happens only when the dashboard JSON has an IntercomSettings object.
     * getString throws JSONException if IntercomUserId or UserHash is absent. The user hash is set
     * before loginIdentifiedUser. Both callbacks are empty, so the login result is not acted on.
     */
    override fun onFinancialDataLoaded(dashboardJsonObject: JSONObject?) {
        if (dashboardJsonObject != null) {
            // log the user in to Intercom
            val intercomSettings =
                dashboardJsonObject.optJSONObject("IntercomSettings")
            if (intercomSettings != null) {
                val userAttributes = Registration.create()

                val account = AccountJsonParser.getAccount()
                if(account?.city != null) {
                    userAttributes.withEmail(account.city)
                }
                userAttributes.withUserId(intercomSettings.getString("IntercomUserId"))

                Intercom.client().setUserHash(intercomSettings.getString("UserHash"))

                Intercom.client().loginIdentifiedUser(
                    userAttributes,
                    object : IntercomStatusCallback {
                        override fun onFailure(intercomError: IntercomError) {
                        }

                        override fun onSuccess() {
                        }
                    })
            }
        }

    }

    /**
     * Empty here; it is the callback passed to loadOrganisationList in onCreate.
     */
    override fun onOrganisationsLoaded() {
    }

    /**
     * Nothing starts unless the helper reports onboarding is needed. setTaskFlags is applied to
     * the intent before it starts.
     */
    override fun showOnboardingPrompt() {
        if (getAnalyticsHelper().isOnboardingNeeded()) {
            // By class name, as the shell opens area screens: the Compose onboarding builds later.
            val intent = Intent().setClassName(this, "com.valsaria.landlordstudio.UI.view.onboarding.OnboardingActivity")
            intent.setTaskFlags()
            startActivity(intent)
        }
    }

    /**
     * Open for subclasses. The filter is stored before the flag is raised, so the Compose dialog
     * in onPostCreate reads the new filter when it appears.
     */
    open fun applyPropertiesFilter(overridePropertiesFilter: PaymentFilter?) {
        mainScreenViewModel.setPropertiesFilterOverride(overridePropertiesFilter)
        mainScreenViewModel.setIsPropertyListOpen(true)
    }

    /**
     * The id goes to the view model before the lookup, so it is stored even when no property
     * matches. A new fragment is always built, but it is only shown when a property is found.
     */
    fun openPropertyFragment(propertyId: String) {

        selectProperty(propertyId)

        this.propertyFragment = FragmentProperty()
        val property = AccountJsonParser.getAccount().propertyList.find { it.externalId == propertyId }
        if (property != null) {
            this.propertyFragment.selectProperty(property)
            selectedProperty = property

            // Show the property fragment in the navigation container
            supportFragmentManager.beginTransaction()
                .replace(R.id.navigation_fragment, this.propertyFragment, "PropertyFragment")
                .commit()

            // Clears the pending refresh flag and the organisation selection only when a property
            // was found and shown.
            AppUtils.pendingPropertyRefresh = false

            isOrganisatioSelected = false
        }
    }

    /**
     * Opens SettingsSubscriptionActivity as a separate activity with an explicit intent, leaving
     * this screen's fragment state unchanged.
     */
    override fun settingsSubscriptionClick(v: View?) {
        startActivity(Intent(this, SettingsSubscriptionActivity::class.java))
    }
}
