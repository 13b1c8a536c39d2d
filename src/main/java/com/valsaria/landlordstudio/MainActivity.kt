package com.valsaria.landlordstudio

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.MainDrawerBinding
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.landlord.ui.OnboardingController
import app.model.Listing
import app.model.Schedule
import app.model.Statement
import app.model.TemplateLoader
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import storage.PreferenceStore
import java.io.IOException

/**
 * The main screen's shell, shared by the launcher (UI.view.main.MainActivity): the drawer binding,
 * the organisation/property selection, what is loaded on start (organisation, properties,
 * dashboard) and the navigation that fragments and adapters call back into.
 *
 * Area screens are opened by class name, so the shell does not need every area to build first.
 */
abstract class MainActivity : AppCompatActivity() {

    var progressDialog: SweetAlertDialog? = null
    lateinit var filterState: MainDrawerBinding
    var searchText: String = ""
    var selectedProperty: Listing? = null
    var isOrganisatioSelected: Boolean = true
    var selectedExpense: Schedule? = null
    var selectedListing: Listing? = null

    abstract fun getAnalyticsHelper(): OnboardingController
    abstract fun selectProperty(propertyId: String?)
    abstract fun displayProgressDialog()
    abstract fun showLoadingDialog()
    abstract fun dismissLoadingDialog()

    /** Whether a property passes the sidebar search; every property passes an empty search. */
    open fun matchesSearch(p: Listing, search: String): Boolean = search.isEmpty()

    open fun refreshDashboardViews() {
        refreshRentWidgets()
    }

    open fun refreshRentWidgets() {}

    open fun openPropertyById(propertyId: String?) {}

    open fun onFinancialDataLoaded(dashboardJsonObject: JSONObject?) {}

    open fun onOrganisationsLoaded() {}

    open fun showOnboardingPrompt() {}

    open fun settingsSubscriptionClick(v: View?) {}

    private fun authorised(path: String): Request =
        Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(applicationInfo) + path)
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .build()

    /** GET path; the JSON body goes to onLoaded on the UI thread, failures to the shared error dialogs. */
    private fun load(path: String, onLoaded: (String) -> Unit) {
        LandlordApp.httpClient.newCall(authorised(path)).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { ApiUtils.showNetworkError(this@MainActivity, progressDialog) }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    ApiUtils.showResponseError(response, this@MainActivity, progressDialog, false, path)
                    return
                }
                val body = response.body!!.string()
                runOnUiThread { onLoaded(body) }
            }
        })
    }

    /**
     * Loads the user's organisation (GET /api/Organisation) into the account and its properties
     * (GET /api/Property), then runs callback on the UI thread.
     */
    fun loadOrganisationList(callback: () -> Unit) {
        load("/api/Organisation") { organisations ->
            val list = JSONArray(organisations)
            if (LandlordApp.dataStore == null) LandlordApp.dataStore = TemplateLoader()
            if (list.length() > 0) AccountJsonParser.parseAccount(list.getJSONObject(0), AccountJsonParser.getAccount())
            load("/api/Property") { properties ->
                val items = JSONArray(properties)
                val account = AccountJsonParser.getAccount()
                account.emailTemplates.clear()
                for (i in 0 until items.length()) {
                    val property = Listing()
                    AccountJsonParser.parseProperty(items.getJSONObject(i), property, true, true, false, false)
                    account.emailTemplates.add(property)
                }
                callback()
                loadDashboard()
            }
        }
    }

    /** Loads the dashboard figures (GET /api/Dashboard) into the local store and hands them on. */
    fun loadDashboard() {
        load("/api/Dashboard") { body ->
            val data = JSONObject(body)
            if (LandlordApp.localStore == null) LandlordApp.localStore = Statement()
            AccountJsonParser.parseDashboard(data, LandlordApp.localStore, true)
            dismissLoadingDialog()
            refreshDashboardViews()
            onFinancialDataLoaded(data)
            showOnboardingPrompt()
        }
    }

    fun refreshData() {
        loadOrganisationList { onOrganisationsLoaded() }
    }

    /** Shows a fragment, by class name, in the main container. */
    private fun showFragment(className: String, tag: String) {
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        supportFragmentManager.beginTransaction()
            .replace(R.id.navigation_fragment, fragment, tag)
            .commit()
    }

    /** Starts an activity, by class name, for a result. */
    private fun startScreen(className: String, requestCode: Int, extras: Intent.() -> Unit = {}) {
        val intent = Intent().setClassName(this, className)
        intent.extras()
        startActivityForResult(intent, requestCode)
    }

    fun openDashboardFragment() = showFragment("app.dashboard.DashboardFragment", "DashboardFragment")

    fun openReporting() = showFragment("app.report.ReportFragment", "ReportFragment")

    fun openSettingsFragment() = showFragment("com.valsaria.landlordstudio.SettingsFragment", "SettingsFragment")

    fun openTenantsFragment() = showFragment("app.landlord.ui.TenantListFragment", "TenantListFragment")

    fun openMelneTraFragment() = showFragment("ui.melnetra.MelneTraFragment", "MelneTraFragment")

    fun showMelneTra() {
        updateBottomNavigation(R.id.navigation_tenants)
    }

    fun openSubscriptionFragment() = settingsSubscriptionClick(null)

    /** Selects the whole organisation instead of one property and shows its dashboard. */
    fun showOrganisationFragment() {
        isOrganisatioSelected = true
        selectedProperty = null
        selectProperty(null)
        updateBottomNavigation(R.id.navigation_my_properties)
    }

    fun showSelectedProperty() {
        if (isOrganisatioSelected || selectedProperty == null) showOrganisationFragment()
        else refreshDashboardViews()
    }

    /** Moves the bottom navigation to an item (its listener opens the screen); default: the properties tab. */
    fun updateBottomNavigation(itemId: Int = R.id.navigation_my_properties) {
        filterState.bottomNV.selectedItemId = itemId
    }

    fun hidePropertyList() {
        filterState.drawerLayout.closeDrawers()
    }

    fun generateProgressDialog() {
        showLoadingDialog()
        displayProgressDialog()
    }

    fun btnDetailsEditLeaseClick(v: View?) = startScreen("com.valsaria.landlordstudio.AddLeaseActivity", 2) {
        putExtra("propertyID", selectedProperty?.externalId)
        putExtra("isEdit", true)
    }

    fun btnDetailsAddLeaseClick(v: View?) = startScreen("com.valsaria.landlordstudio.UI.view.property.lease.AddLeaseActivity", 2) {
        putExtra("propertyID", selectedProperty?.externalId)
    }

    fun btnDetailsReminderViewClick(v: View?) = startScreen("com.valsaria.landlordstudio.ReminderViewActivity", 7) {
        putExtra("propertyID", selectedProperty?.externalId)
    }

    fun btnDetailsEditPropertyClick(v: View?) = startScreen("com.valsaria.landlordstudio.AddPropertyActivity", 1) {
        putExtra("propertyID", selectedProperty?.externalId)
    }

    fun btnDetailsAddDocumentClick(v: View?) = startScreen("com.valsaria.landlordstudio.AddDocumentActivity", 4) {
        putExtra("propertyID", selectedProperty?.externalId)
    }

    fun btnScheduleRentChangesClick(v: View?) = startScreen("com.valsaria.landlordstudio.RentChangesActivity", 8) {
        putExtra("propertyID", selectedProperty?.externalId)
    }

    fun settingsGeneralClick(v: View?) = startScreen("com.valsaria.landlordstudio.UI.view.generalSettings.SettingsGeneralActivity", 9)

    fun settingsOrganisationProfileClick(v: View?) = startScreen("com.valsaria.landlordstudio.OrganisationProfileActivity", 10)

    fun settingsEmailClick(v: View?) = startScreen("com.valsaria.landlordstudio.EmailTemplateActivity", 11)

    private fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    fun settingsFacebookLikeClick(v: View?) = openLink("https://www.facebook.com/")

    fun settingsTwitterClick(v: View?) = openLink("https://twitter.com/")

    fun settingsRateClick(v: View?) = openLink("market://details?id=$packageName")

    fun settingsShareClick(v: View?) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
        startActivity(Intent.createChooser(share, null))
    }

    /** Clears the session and opens the login screen as a new task. */
    fun logout() {
        PreferenceStore.getInstance(this).clear()
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
