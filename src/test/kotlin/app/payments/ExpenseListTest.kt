/*
 * Drives the main screen's expense list against a seeded backend, then follows its rows into the
 * expense form, the invoice email and the property page. The launcher block seeds one property
 * with a lease, a client profile on that lease, two categories and two expenses. It runs before
 * the activity starts, because the rule chain wraps the compose rule inside it. Each test first
 * waits until the account lists the seeded property, then acts through the UI and checks what the
 * backend received or stored. Rows are built straight from the list's adapter, so the assertions
 * read real row views.
 */
package app.payments

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.landlord.ui.AppUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import app.landlord.ui.AccountJsonParser
import app.tenants.LauncherBackend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import storage.PreferenceStore
import org.junit.Assert.assertEquals
import java.math.BigDecimal
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.waitFor

/** The expense list that the dashboard's expense tile opens (MainActivity.showExpenses -> ExpenseListFragment). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ExpenseListTest {
    /**
     * Set only inside the launcher block; because these are lateinit, reading either before the
     * rule chain has run throws.
     */
    private lateinit var propertyId: String
    private lateinit var repairId: String
    /**
     * Runs as the outer rule, before MainActivity starts. The Repairs expense belongs to the
     * property and is unpaid but tenant payable. The Insurance expense has no property, so
     * expense() files it under the organisation, and it is already paid.
     */
    private val launcher = LauncherBackend {
        val org = account.organisationId
        propertyId = property("8 Canal St")
        val lease = lease(propertyId)
        // The profile lists the seeded lease in LeaseIds, and its email is the address the invoice
        // test expects as the draft's first recipient.
        table("ClientProfile").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("EmailAddress", "ann@example.com")
            add("LeaseIds", JsonArray().apply { add(lease) })
        })
        for (name in listOf("Repairs", "Insurance")) table("ExpenseCategory").insert(JsonObject().apply {
            addProperty("OrganisationId", org); addProperty("Name", name); addProperty("Value", name)
            addProperty("CanBeDeleted", true); addProperty("ParentId", "201")
        })
        repairId = expense("Repairs", propertyId, paid = false, tenantPayable = true, due = "01 Nov 2030")
        expense("Insurance", null, paid = true, tenantPayable = false, due = "05 Dec 2026")
    }
    /**
     * A getter, so each access reads the launcher's current backend rather than a value captured
     * at construction.
     */
    private val backend get() = launcher.backend

    val rule = createAndroidComposeRule<MainActivity>()

    /** An expense saved through the stand-in's POST /api/Expense with the fields the expense form sends. */
    private fun expense(category: String, propertyId: String?, paid: Boolean, tenantPayable: Boolean, due: String): String {
        // PaymentDate repeats the due date only when the expense is paid and is empty otherwise.
        // The owner key is PropertyId when a property is given, else OrganisationId with the
        // account's organisation id. Amounts are fixed: 100 pre-tax plus 20 tax gives the 120
        // total that the save test checks.
        val form = FormBody.Builder()
            .add("DueDate", due).add("IsRecurring", "false").add("PaymentFrequency", "").add("EndDate", "")
            .add("PaymentDate", if (paid) due else "").add("Description", "").add("Category", category)
            .add("IsPaid", "$paid").add("IsTenantPayable", "$tenantPayable").add("IsCapitalExpense", "false")
            .add("PreTaxAmount", "100").add("TaxAmount", "20").add("TaxRate", "20.000").add("TotalAmount", "120").add("Notes", "")
            .add(if (propertyId == null) "OrganisationId" else "PropertyId", propertyId ?: backend.account.organisationId).build()
        // Authenticated with whatever access token PreferenceStore holds at call time, so a token
        // must already be stored when the launcher block calls this.
        val request = Request.Builder().url(backend.server.baseUrl() + "/api/Expense/").post(form)
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build()
        // The response is a JSON array, and the id of its first object is returned; for the
        // Repairs call it becomes repairId. use closes the response even if parsing throws.
        OkHttpClient().newCall(request).execute().use { return JSONArray(it.body!!.string()).getJSONObject(0).getString("Id") }
    }

    /**
     * The launcher is the outer rule, so its seeding finishes before the compose rule launches
     * MainActivity, and it is torn down only after the activity.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(launcher).around(rule)

    private fun list(): ListView = rule.activity.findViewById(R.id.schedule_list)!!

    /**
     * Calls getView with no recycled view for every adapter position, so each row exists even if
     * the ListView has not laid it out.
     */
    private fun rows() = list().let { l -> (0 until l.adapter.count).map { l.adapter.getView(it, null, l) } }

    /**
     * A row shows either a payment text or a section text; the !! on the fallback makes a row with
     * neither fail the test.
     */
    private fun texts() = rows().map { row -> (row.findViewById<TextView>(R.id.payment) ?: row.findViewById<TextView>(R.id.sectiontext)!!).text.toString() }

    private fun openList() {
        // The account is read after launch, so the test polls until it contains the seeded
        // property. Only then is the list opened on the UI thread, and the adapter awaited.
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.showExpenses() }
        waitFor { rule.activity.findViewById<ListView>(R.id.schedule_list)?.adapter != null }
    }

    @Test
    fun listsTheExpensesAndOpensOneInTheExpenseForm() {
        openList()
        // The list is filled from a single income-and-expense report request; a repeated request
        // would break this count.
        assertEquals(1, backend.server.requests("/api/Report/IncomeExpense").size)
        // Four entries hold the two expenses. Index 3 is the Repairs row, as its click carrying
        // repairId shows.
        assertEquals(4, list().adapter.count)
        assertEquals(listOf("Insurance", "Repairs"), texts().filter { it == "Insurance" || it == "Repairs" })

        // nextStartedActivityForResult takes the intent off Robolectric's queue, so each test
        // reads it once.
        rows()[3].performClick()
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals("com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity", started.intent.component!!.className)
        assertEquals(repairId, started.intent.getStringExtra("expenseID"))
        assertEquals(propertyId, started.intent.getStringExtra("propertyID"))
    }

    @Test
    fun anOpenedExpenseShowsItsAmountsAndSavesThemUnchanged() {
        openList()
        rows()[3].performClick()
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        ActivityScenario.launch<AddExpenseActivity>(intent).use { scenario ->
            scenario.onActivity {
                // The stored 100 and 20 come back formatted with two decimals.
                assertEquals("100.00", it.findViewById<EditText>(R.id.aeTxtPreTaxAmount)!!.text.toString())
                assertEquals("20.00", it.findViewById<EditText>(R.id.aeTxtTax)!!.text.toString())
                it.findViewById<TextView>(R.id.aeBtnSave)!!.performClick()
            }
            // Saving an existing expense sends a PUT to its own id path; the wait ends once one is
            // recorded.
            backend.await("the expense saved") { backend.server.requests("/api/Expense/$repairId").any { r -> r.method == "PUT" } }
        }
        val saved = backend.table("Expense").get(repairId)
        // compareTo ignores scale, so 100 and 100.00 both pass where equals would not. The stored
        // Amount must stay the 100 + 20 = 120 posted at seeding.
        assertEquals(0, BigDecimal("100").compareTo(BigDecimal(saved.get("PreTaxAmount").asString)))
        assertEquals(0, BigDecimal("120").compareTo(BigDecimal(saved.get("Amount").asString)))
    }

    @Test
    fun anOpenedExpenseKeepsACategoryTheSettingsNoLongerList() {
        openList()
        rows()[3].performClick()
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // The account's tenant list is emptied before the form opens; the save must still keep the
        // Repairs category.
        AccountJsonParser.getAccount().tenants.clear()
        ActivityScenario.launch<AddExpenseActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<TextView>(R.id.aeBtnSave)!!.performClick() }
            backend.await("the expense saved") { backend.server.requests("/api/Expense/$repairId").any { r -> r.method == "PUT" } }
        }
        assertEquals("Repairs", backend.table("Expense").get(repairId).get("Category").asString)
    }

    @Test
    fun filtersUnpaidAndTenantPayableExpenses() {
        openList()
        // Only the unpaid Repairs expense remains among the two category texts, since Insurance
        // was seeded as paid.
        rule.runOnUiThread { rule.activity.findViewById<RadioButton>(R.id.expense_unpaid)!!.isChecked = true }
        assertEquals(listOf("Repairs"), texts().filter { it == "Insurance" || it == "Repairs" })
        // Two entries remain, and the one at index 1 is Repairs, the only expense seeded as tenant
        // payable.
        rule.runOnUiThread { rule.activity.findViewById<RadioButton>(R.id.expense_payable)!!.isChecked = true }
        assertEquals(2, list().adapter.count)
        assertEquals("Repairs", texts()[1])
    }

    @Test
    fun emailsAnInvoiceForATenantPayableExpense() {
        openList()
        // Row 3 is the tenant-payable Repairs expense, so its action button must be visible and
        // offer the invoice email.
        val button = rows()[3].findViewById<Button>(R.id.actionButton)!!
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Email Invoice", button.text.toString())
        button.performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can take it once the
        // preview screen has been started.
        waitFor { shadowOf(rule.activity).peekNextStartedActivity()?.component?.className?.endsWith("PreviewExpenseEmailActivity") == true }
        // The draft arrives as JSON in the responseObject extra and carries the expense id and the
        // client profile's address.
        val draft = JSONObject(shadowOf(rule.activity).nextStartedActivity.getStringExtra("responseObject")!!)
        assertEquals(repairId, draft.getString("ExpensePaymentId"))
        assertEquals("ann@example.com", draft.getJSONArray("Recipients").getJSONObject(0).getString("Address"))
    }

    @Test
    fun aPaidExpenseSavedInThePropertysFormShowsOnTheReloadedPage() {
        // The same wait as in openList, but this test opens the property page instead of the list.
        waitFor { AccountJsonParser.getAccount().propertyList.any { it.externalId == propertyId } }
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        // The add button beside the property page's "Expenses" title.
        val add = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText("Expenses"))
        // Compose nodes exist only after recomposition, so each poll idles the rule before
        // fetching nodes.
        waitFor { rule.waitForIdle(); rule.onAllNodes(add).fetchSemanticsNodes().isNotEmpty() }
        // onFirst picks the first match if more than one button sits beside the title.
        rule.onAllNodes(add).onFirst().performClick()
        val intent = shadowOf(rule.activity).nextStartedActivityForResult.intent
        // Calendar months count from 0, so the 2 is the third month. The text uses the app's own
        // date format so it matches what the page displays later.
        val paidOn = AppUtils.getFormats().dateFormat.format(java.util.GregorianCalendar(2026, 2, 5).time)
        // Launched for result so that the form's result code can be read after it closes.
        ActivityScenario.launchActivityForResult<AddExpenseActivity>(intent).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.aeTxtDate)!!.setText(paidOn)
                it.findViewById<EditText>(R.id.aeTxtDescription)!!.setText("Boiler service")
                it.findViewById<EditText>(R.id.aeTxtPreTaxAmount)!!.setText("100")
                it.findViewById<EditText>(R.id.aeTxtTax)!!.setText("20")
                it.findViewById<CompoundButton>(R.id.swPaid)!!.isChecked = true
                it.findViewById<EditText>(R.id.aeTxtPaymentDate)!!.setText(paidOn)
                it.findViewById<TextView>(R.id.aeBtnSave)!!.performClick()
            }
            // The form reads the stand-in's answer and closes.
            backend.await("the expense saved") { runCatching { scenario.result }.isSuccess }
            // RESULT_OK shows the form closed after a successful save.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // The page loads the property again, its expenses with it.
        val loads = backend.server.requests("/api/Property/$propertyId").size
        rule.runOnUiThread { rule.activity.openPropertyFragment(propertyId) }
        waitFor { backend.server.requests("/api/Property/$propertyId").size > loads }
        // The new expense's description must appear once the reloaded page recomposes; its payment
        // date is then expected as text too.
        waitFor { rule.waitForIdle(); runCatching { rule.onNodeWithText("Boiler service").assertExists() }.isSuccess }
        rule.onNodeWithText(paidOn).assertExists()
    }
}
