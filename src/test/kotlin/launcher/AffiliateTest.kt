/*
 * Drives the referral sign-up screen against a local Backend, then opens the earnings screen that
 * the sign-up started. Clicking the start button is expected to write one Affiliate row, store its
 * referral code in the shared AccountJsonParser instance and start AffiliateEarningsActivity. The
 * test relaunches that intent to check the shown link, the zero balance and the withdraw dialog.
 */
package launcher

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.valsaria.landlordstudio.AffiliateEarningsActivity
import com.valsaria.landlordstudio.AffiliateSignUpActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Referral programme: joining (PUT /api/AffiliateProgram/Affiliate) opens the earnings screen with the referral link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AffiliateTest {
    /**
     * A new backend for each test instance; close releases it after every test.
     */
    private val backend = Backend()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    @Test
    fun joiningShowsTheReferralLink() {
        ActivityScenario.launch<AffiliateSignUpActivity>(Intent(app, AffiliateSignUpActivity::class.java)).use { scenario ->
            scenario.onActivity { it.findViewById<Button>(R.id.btnStartEarning)!!.performClick() }
            // Waits until an activity start is queued; peek leaves it queued, so
            // nextStartedActivity below can still take it.
            backend.await("the earnings screen") { shadowOf(app).peekNextStartedActivity() != null }
        }
        // single() fails unless the click created exactly one Affiliate row.
        val code = backend.table("Affiliate").all().single().get("ReferralCode").asString
        assertEquals(code, AccountJsonParser.getInstance().affiliate.referralCode)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AffiliateEarningsActivity::class.java.name, next.component!!.className)

        ActivityScenario.launch<AffiliateEarningsActivity>(next).use { scenario ->
            scenario.onActivity {
                // The link ends with the stored referral code. With no earnings the pending amount
                // is $0.00, so the withdraw click is expected to raise the minimum-balance dialog.
                assertEquals("www.tenancydesk.example/?refer=$code", it.findViewById<TextView>(R.id.txtReferralCode)!!.text.toString())
                assertEquals("$0.00", it.findViewById<TextView>(R.id.txtPendingEarnings)!!.text.toString())
                it.findViewById<TextView>(R.id.btnWithdrawClick)!!.performClick()
                assertEquals("Minimum Balance Required", (ShadowDialog.getLatestDialog() as SweetAlertDialog).titleText)
            }
        }
    }
}
