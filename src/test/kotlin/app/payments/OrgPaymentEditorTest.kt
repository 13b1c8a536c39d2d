/*
 * Opens the organisation payment editor through its intent contract and checks creating, refusing
 * and deleting a payment against a fresh backend. Before each test, Koin starts with the app's
 * definitions plus API clients built from a named Retrofit instance, and a PaymentViewModel on the
 * main dispatcher. Koin is stopped afterwards so the next test can start it again. Screens are
 * launched through ActivityScenario and recorded so teardown can close them, and assertions read
 * the backend's Payments table and the activity result.
 */
package app.payments

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.landlord.LeaseApi
import app.api.landlord.PaymentApi
import app.api.landlord.PaymentScheduleApi
import app.di.definitionsModule
import app.intent.PaymentContract
import app.landlord.ui.LandlordApp
import app.model.LabelOption
import app.onboarding.PaymentViewModel
import app.payment.LogPaymentInput
import app.repository.LeaseRepository
import app.repository.PaymentRepository
import app.tenants.Backend
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.UI.view.property.orgPayments.NewOrEditTormeDexActivity
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import start.waitFor

/** The organisation payment editor (NewOrEditTormeDexActivity → CreatePaymentScreen → PaymentViewModel) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrgPaymentEditorTest {
    /**
     * An empty rule: it owns no activity and only lets tests query the Compose content of the
     * activities they launch.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: Backend
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() {
        backend = Backend()
        // Adds the Rent and Other labels to the shared data store, so Other can be picked from the
        // category menu.
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Rent" })
        LandlordApp.dataStore.paymentCategories.add(LabelOption().apply { name = "Other" })
        startKoin {
            androidContext(context)
            modules(definitionsModule, module {
                // Each API is created from the Retrofit instance registered under this name; it
                // resolves because one of the two modules, definitionsModule or this one, provides
                // it.
                single { get<Retrofit>(named("LandlordStudio")).create(PaymentApi::class.java) }
                single { get<Retrofit>(named("LandlordStudio")).create(PaymentScheduleApi::class.java) }
                single { get<Retrofit>(named("LandlordStudio")).create(LeaseApi::class.java) }
                // Both repositories are built from the API clients declared just above.
                viewModel { PaymentViewModel(PaymentRepository(get(), get(), get()), LeaseRepository(get(), get()), Dispatchers.Main) }
            })
        }
    }

    private val scenarios = mutableListOf<ActivityScenario<NewOrEditTormeDexActivity>>()

    @After fun stop() {
        // An editor left open (the refused amount keeps its popup) would keep Compose busy in later tests.
        scenarios.forEach { it.close() }
        // startKoin throws if Koin is already running, so every test has to stop it here.
        stopKoin()
        backend.close()
    }

    /**
     * Every scenario is kept so that stop() can close it, even when a test fails midway.
     */
    private fun open(input: LogPaymentInput) =
        ActivityScenario.launchActivityForResult<NewOrEditTormeDexActivity>(PaymentContract().buildIntent(context, input)).also { scenarios += it }

    private fun payments() = backend.table("Payments").all()

    @Test fun logsAnOrganisationPayment() {
        val scenario = open(LogPaymentInput(true, null, null))
        waitFor { runCatching { compose.onNodeWithText("Create payment").assertExists() }.isSuccess }
        compose.onNodeWithText("Amount").performTextInput("125.50")
        compose.onNodeWithText("Category").performClick()
        compose.onNodeWithText("Other").performClick()
        compose.onNodeWithText("Save").performClick()
        // The save counts as done only once the row exists and the editor has returned a result; a
        // failed read of scenario.result keeps the poll going.
        waitFor { payments().isNotEmpty() && runCatching { scenario.result }.isSuccess }
        val saved = payments().single()
        // stripTrailingZeros turns a stored 125.50 or 125.5 into 125.5, so the check does not
        // depend on scale.
        assertEquals("125.5", saved.get("amount").asBigDecimal.stripTrailingZeros().toPlainString())
        assertEquals("Other", saved.get("category").asString)
        // No lease: the field is either absent or JSON null.
        assertTrue(saved.get("leaseId") == null || saved.get("leaseId").isJsonNull)
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
    }

    @Test fun refusesANegativeAmountWithoutSending() {
        open(LogPaymentInput(true, null, null))
        waitFor { runCatching { compose.onNodeWithText("Create payment").assertExists() }.isSuccess }
        compose.onNodeWithText("Amount").performTextInput("-5")
        compose.onNodeWithText("Save").performClick()
        // The view model refuses it before any request; a popup tells why.
        waitFor { runCatching { compose.onNodeWithText("Okay").assertExists() }.isSuccess }
        // Each recorded request's text is expected to begin with its method, so finding no POST
        // means nothing was sent.
        assertTrue(backend.server.received.none { it.toString().startsWith("POST") })
        assertTrue(payments().isEmpty())
    }

    @Test fun editsAndDeletesAPayment() {
        // The row uses lowercase keys. The generated Id is copied into an id field as an int, and
        // that int is the id handed to the editor.
        val id = backend.table("Payments").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId)
            addProperty("amount", 80); addProperty("category", "Other"); addProperty("paymentDate", "2026-11-02")
        }).also { it.addProperty("id", it.get("Id").asInt) }.get("id").asInt
        val scenario = open(LogPaymentInput(true, null, null, id))
        // Both the edit title and the stored amount 80 must show before Delete is pressed.
        waitFor { runCatching { compose.onNodeWithText("Edit payment").assertExists(); compose.onNodeWithText("80").assertExists() }.isSuccess }
        // performScrollTo first brings Delete into view, since it may sit below the visible part
        // of the form.
        compose.onNodeWithText("Delete").performScrollTo().performClick()
        waitFor { payments().isEmpty() && runCatching { scenario.result }.isSuccess }
        // The contract decodes the result into a single-item refresh carrying the deleted
        // payment's id.
        val result = PaymentContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
        assertEquals(app.intent.RefreshType.SingleItemUpdated, result.type)
        assertEquals(id, result.id)
    }
}
