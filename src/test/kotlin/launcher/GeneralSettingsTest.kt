/*
 * Checks the general settings screen under the plain platform Application, so the app's own
 * startup does not run and Koin has to be started here. start loads the app's modules, a billing
 * module and a SubscriptionStatusViewModel definition. It then parses the backend's organisation
 * row into the shared account before any activity launches. The test edits the tax rate, saves,
 * waits for the activity to finish, and checks the result code, the single PUT request and the
 * value held in AppSettings.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.appModule
import app.di.definitionsModule
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppSettings
import app.onboarding.SubscriptionStatusViewModel
import app.repository.SubscriptionRepositoryImpl
import app.tenants.Backend
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.generalSettings.SettingsGeneralActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** General settings: the organisation's settings from its payload, a changed one saved with PUT /api/OrganisationSetting/{id}. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeneralSettingsTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own Backend.
     */
    private val backend = Backend()

    @Before
    fun start() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            // The inline module builds SubscriptionStatusViewModel from a
            // SubscriptionRepositoryImpl that one of the other modules must provide; get fails at
            // resolve time if none does.
            modules(appModule, definitionsModule, billingModule, module { viewModel { SubscriptionStatusViewModel(get<SubscriptionRepositoryImpl>()) } })
        }
        // The organisation as the main screen loads it (GET /api/Organisation).
        AccountJsonParser.parseAccount(JSONObject(backend.table("Organisation").get(backend.account.organisationId).toString()), AccountJsonParser.getAccount())
    }

    @After
    fun stop() {
        // Koin is stopped before the backend is closed, the reverse of the order in start.
        stopKoin()
        backend.close()
    }

    @Test
    fun changedTaxRateIsSaved() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SettingsGeneralActivity::class.java)
        // Launched for a result so that scenario.result can be read once the screen finishes.
        ActivityScenario.launchActivityForResult<SettingsGeneralActivity>(intent).use { scenario ->
            lateinit var screen: SettingsGeneralActivity
            scenario.onActivity {
                screen = it
                // The seeded organisation's tax rate is shown with three decimals before any edit.
                assertEquals("0.000", it.findViewById<EditText>(R.id.settingsGeneralTaxRateTextbox)!!.text.toString())
                it.findViewById<EditText>(R.id.settingsGeneralTaxRateTextbox)!!.setText("7.5")
                it.findViewById<TextView>(R.id.settingsGeneralBtnSave)!!.performClick()
            }
            // The screen finishes itself after a successful save, so isFinishing is the condition
            // awaited before the result code is read.
            backend.await("the settings to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // single() throws if the path was requested zero times or more than once, so exactly one
        // save request is expected.
        val put = backend.server.requests("/api/OrganisationSetting/105").single()
        assertEquals("PUT", put.method)
        // The saved value is read back through the TaxRate entry's postcode field, as the same
        // string that was typed.
        assertEquals("7.5", AppSettings.findSetting("TaxRate").postcode)
    }
}
