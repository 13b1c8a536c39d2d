/*
 * Drives the properties page inside a cut-down MainActivity against a local stub server. The
 * server holds one house with an overdue lease, one multi-unit block and a single flat under that
 * block. start() points the app's base URL at the server, stores a token, inserts the rows and
 * registers the page's view model in Koin. open() then launches Shell and pumps the main looper
 * until the house's row is drawn. Shell records what the page calls back with, so the test can
 * check both the rendered texts and the effect of a click.
 */
package app.property

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.OnboardingController
import app.onboarding.PropertyListScreen
import app.ui.form.PaymentFilter
import app.ui.property.PropertyList
import app.util.AppInfoHelper
import com.google.gson.JsonObject
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import theme.AppTheme
import java.time.LocalDate

/** The properties page of the main screen: lists the stand-in's properties with their rent status, opens one. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PropertyListTest {
    /** The main screen's shell with only what the page calls back into. */
    class Shell : MainActivity() {
        /**
         * Holds the last Id passed to openPropertyById and stays null until a row is clicked.
         */
        var selected: String? = null
        /**
         * Set by hidePropertyList; the test expects a click on a row to set it.
         */
        var hidden = false
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is applied before super.onCreate, so the base activity's own setup already
            // runs under it.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            // Renders only the page and passes it the companion filter, which no test here sets,
            // so it stays null.
            setContent { AppTheme { PropertyList(this, filter) } }
        }
        override fun getAnalyticsHelper(): OnboardingController? = null
        override fun selectProperty(propertyId: String) {}
        override fun openPropertyById(propertyId: String?) { selected = propertyId }
        /**
         * Creates the progress dialog without calling show(), so the page's progress calls have an
         * object to act on.
         */
        override fun displayProgressDialog() { progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE) }
        override fun createProgressDialog() {}
        override fun dismissLoadingDialog() {}
        override fun hidePropertyList() { hidden = true }
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var houseId: String

    @Before
    fun start() {
        server = StubServer.start()
        // The app reads its base URL from application metadata; a new Bundle is made when none
        // exists, so every request goes to the local server.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        val properties = server.store.table("Property")
        // Inserts a Property row and returns the Id the store assigns; ParentId "0" marks a
        // top-level row, and any other value names the parent's Id.
        fun row(line1: String, parent: String, unit: String?, multi: Boolean) = properties.insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("AddressLine1", line1)
            addProperty("City", "Leeds"); addProperty("ParentId", parent); addProperty("UnitName", unit)
            addProperty("IsMultiUnit", multi); addProperty("IsArchived", "false")
        }).get("Id").asString
        // The house gets the lease below; the block is multi-unit with one flat under it, which is
        // what the list shows as "Units: 1".
        houseId = row("9 High Street", "0", null, false)
        val block = row("1 Mill Lane", "0", null, true)
        row("1 Mill Lane", block, "Flat A", false)
        server.store.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("PropertyId", houseId)
            addProperty("StartDate", LocalDate.now().minusMonths(2).toString())
            // A due date three days in the past is what the test expects to see rendered as
            // "Overdue".
            addProperty("NextDueDate", LocalDate.now().minusDays(3).toString())
        })
        // Registers PropertyListScreen for the page's view-model lookup; this has to happen before
        // open() launches Shell.
        startKoin { modules(module { viewModel { PropertyListScreen() } }) }
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
        // The filter lives in the companion object, so it is cleared here to keep it out of later
        // tests in the same process.
        filter = null
    }

    private fun open(): Shell {
        val shell = Robolectric.buildActivity(Shell::class.java).setup().get()
        // Loading is asynchronous, so each poll runs the queued main-looper tasks, where network
        // results arrive, then looks for the house's row; it gives up after 30 s.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("9 High Street").fetchSemanticsNodes().isNotEmpty()
        }
        return shell
    }

    @Test
    fun listsThePropertiesWithTheirRentStatusAndOpensOne() {
        val shell = open()
        compose.onNodeWithText("Properties").assertExists()
        compose.onNodeWithText("1 Mill Lane").assertExists()
        compose.onNodeWithText("Units: 1").assertExists()
        compose.onNodeWithText("Overdue").assertExists()
        compose.onNodeWithText("9 High Street").performClick()
        // Opening a row both hides the list and passes the house's Id to openPropertyById.
        assertTrue(shell.hidden)
        assertEquals(houseId, shell.selected)
    }

    companion object {
        var filter: PaymentFilter? = null
    }
}
