/*
 * Runs the UI AddExpenseActivity, opened through AddExpenseByIdContract for the whole organisation
 * rather than a property, against a per-test Backend. Before each test, Koin is started with the
 * app's modules and the signed-in account is parsed from the backend's Organisation row; both are
 * torn down afterwards. The tests cover saving an expense, refusing one without an amount, and
 * what the receipt menu offers after a file with no type is picked.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.appModule
import app.di.definitionsModule
import app.intent.AddExpenseByIdContract
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.list.PropertyListAdapter
import app.onboarding.SubscriptionStatusViewModel
import app.repository.SubscriptionRepositoryImpl
import app.tenants.Backend
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity
import launcher.billingModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

/** The expense form the program opens (AddExpenseByIdContract -> UI AddExpenseActivity) saving to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddExpenseTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() {
        startKoin {
            androidContext(context)
            // Adds a definition for SubscriptionStatusViewModel, built from
            // SubscriptionRepositoryImpl, to the app's modules so it can be resolved from Koin.
            modules(appModule, definitionsModule, billingModule, module { viewModel { SubscriptionStatusViewModel(get<SubscriptionRepositoryImpl>()) } })
        }
        // Copies the backend's organisation into the current account, so the screen works with the
        // organisation id the backend holds.
        AccountJsonParser.parseAccount(JSONObject(backend.table("Organisation").get(backend.account.organisationId).toString()), AccountJsonParser.getAccount())
    }

    @After fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * isOrganisationSelected with no propertyId asks for an organisation-level expense.
     */
    private fun open() = ActivityScenario.launch<AddExpenseActivity>(
        AddExpenseByIdContract().createIntent(context, PropertyListAdapter(isOrganisationSelected = true, propertyId = null)))

    private fun AddExpenseActivity.fill(preTax: String) {
        // Today's date is written in the app's own date format.
        findViewById<EditText>(R.id.aeTxtDate)!!.setText(AppUtils.getFormats().dateFormat.format(Date()))
        findViewById<EditText>(R.id.aeTxtPreTaxAmount)!!.setText(preTax)
        // Tax is set to 0, so only the pre-tax amount varies between tests.
        findViewById<EditText>(R.id.aeTxtTax)!!.setText("0")
        findViewById<TextView>(R.id.aeBtnSave)!!.performClick()
    }

    @Test fun savesAnOrganisationExpense() {
        open().onActivity { it.fill("120") }
        backend.await("the expense saved") { backend.table("Expense").all().isNotEmpty() }
        val saved = backend.table("Expense").all().single()
        // compareTo ignores scale, so a stored 120 and a stored 120.00 both match.
        assertEquals(0, java.math.BigDecimal("120").compareTo(java.math.BigDecimal(saved.get("PreTaxAmount").asString)))
    }

    @Test fun refusesAnExpenseWithoutAmount() {
        // An empty pre-tax amount must stop the save with a dialog, before any /api/Expense
        // request is made.
        open().onActivity { it.fill("") }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please enter pre-tax expense amount to continue", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(backend.server.received.none { it.toString().contains("/api/Expense") })
    }

    @Test fun aPickedFileWithoutTypeLeavesNoReceiptToView() {
        open().onActivity { it.fill("120") }
        // The saved expense also appears in the account's expenses. Its endType is then used as
        // the id to reopen it.
        backend.await("the expense saved") { AccountJsonParser.getAccount().expenses.isNotEmpty() }
        val id = AccountJsonParser.getAccount().expenses.single().endType
        // Passing item reopens the form on that saved expense.
        ActivityScenario.launch<AddExpenseActivity>(AddExpenseByIdContract().createIntent(context,
            PropertyListAdapter(isOrganisationSelected = true, propertyId = null, item = id))).onActivity { screen ->
            screen.findViewById<View>(R.id.aeImgReceipt)!!.performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // Choose File
            // Choose File starts a picker for result. The shadow hands back its intent so that a
            // result can be delivered to it.
            val picked = shadowOf(screen).nextStartedActivityForResult
            val file = File(screen.cacheDir, "receipt").apply { writeText("scan") }
            // The result intent sets only data, with no type.
            shadowOf(screen).receiveResult(picked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            screen.findViewById<View>(R.id.aeImgReceipt)!!.performClick()
            // The menu lists only the four add options and offers no way to view a receipt, so the
            // untyped file was not kept as one.
            assertEquals(listOf("Take Photo", "Choose from Gallery", "Choose File", "Cancel"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() })
        }
    }
}
