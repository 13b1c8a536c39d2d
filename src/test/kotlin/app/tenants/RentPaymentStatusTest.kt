/*
 * Hosts the online rent balances fragment in a plain AppCompatActivity and checks the amounts it
 * shows for AchTransfer rows in the Backend. onlineAccount() sets the account flags and
 * verification status, which decide whether balances are requested at all. show() sets the app
 * theme before setup and then adds the fragment. The tests cover summed processing and cleared
 * amounts with the node diagram, a failed load followed by a retry, and an unverified account for
 * which no balance request is made.
 */
package app.tenants

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.landlord.ui.AccountJsonParser
import app.model.VerificationStatusHolder.OwnerStatus
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.NodeDiagramView
import com.valsaria.landlordstudio.PropertiesRentListActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.RentPaymentStatusFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** The online rent balances (RentPaymentStatusFragment with its NodeDiagramView) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RentPaymentStatusTest {
    private val backend = Backend()

    @After fun close() = backend.close()

    private fun transfer(status: String, amount: String) = backend.table("AchTransfer").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId); addProperty("Status", status); addProperty("Amount", amount)
    })

    /** An account collecting rent online: a lease with online rent, verified, with a funding source. */
    private fun onlineAccount(status: OwnerStatus = OwnerStatus.Verified) = AccountJsonParser.getAccount().apply {
        isApproved = true; isSigned = true; verification.status = status
    }

    private fun show(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() so it is in place when the activity creates its views.
        controller.get().setTheme(R.style.AppTheme_Tenants)
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, RentPaymentStatusFragment()).commitNow()
        return host
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsProcessingAndClearedRentAndOpensThePropertyList() {
        onlineAccount()
        // Two processing transfers, 250 + 50, are expected to show as 300, and the cleared 900 as
        // the balance.
        transfer("Processing", "250"); transfer("Processing", "50"); transfer("Cleared", "900")
        val host = show()
        backend.await("the balances") { host.text(R.id.AmountBalance).contains("900") }
        assertTrue(host.text(R.id.ProcessingAmount), host.text(R.id.ProcessingAmount).contains("300"))
        val diagram = host.findViewById<NodeDiagramView>(R.id.nodeDiagram)!!
        // With both processing and cleared money the first two nodes are selected. In the retry
        // test, with only processing money, the second node is not.
        assertTrue(diagram.nodes[0].selected && diagram.nodes[1].selected)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.PaymentContentView)!!.visibility)

        host.findViewById<Button>(R.id.UpdatePropertiesButton)!!.performClick()
        val opened = shadowOf(host).nextStartedActivityForResult
        assertEquals(PropertiesRentListActivity::class.java.name, opened.intent.component!!.className)
        // The property list is opened for a result with request code 36.
        assertEquals(36, opened.requestCode)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsTheBalances() {
        onlineAccount()
        transfer("Processing", "75")
        // The working token is kept so it can be restored. While "expired" is stored, the first
        // balance request is expected to fail.
        val token = PreferenceStore.getString("access_token")
        PreferenceStore.put("access_token", "expired")
        val host = show()
        backend.await("the error") { host.findViewById<View>(R.id.ErrorContentView)!!.visibility == View.VISIBLE }
        // Restored before the retry, so the reload succeeds and shows 75 as processing.
        PreferenceStore.put("access_token", token)
        host.findViewById<Button>(R.id.reloadButton)!!.performClick()
        backend.await("the balances") { host.text(R.id.ProcessingAmount).contains("75") }
        assertEquals(View.GONE, host.findViewById<View>(R.id.ErrorContentView)!!.visibility)
        assertFalse(host.findViewById<NodeDiagramView>(R.id.nodeDiagram)!!.nodes[1].selected)
    }

    @Test
    fun anUnverifiedAccountAsksForNoBalances() {
        onlineAccount(OwnerStatus.DocumentationRequired)
        val host = show()
        // No request reaches the balances endpoint, and the balance stays at 0.00.
        assertTrue(backend.server.requests("/api/AchPayment/Customer/Balances").isEmpty())
        assertTrue(host.text(R.id.AmountBalance).contains("0.00"))
    }
}
