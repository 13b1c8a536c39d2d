/*
 * Robolectric tests of the MainActivity dashboard's banner for a US organisation that must pass
 * security verification. Each test starts with a fresh Backend and seeds its rows before building
 * the activity. It then waits for the DashboardFragment and a visible banner, clicks the banner,
 * and checks which activity the click started, if any. Koin is stopped and the Backend closed
 * after each test.
 */
package verification

import android.view.View
import android.widget.TextView
import app.dashboard.DashboardFragment
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.waitFor

/** The launcher's dashboard setup banner: a US owner who must pass the security verification is sent to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SetupBannerTest {
    private lateinit var backend: Backend

    @Before fun setUp() {
        backend = Backend()
        // Creates PicassoProvider under Picasso's authority so that Picasso has a context before
        // any activity is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        // Set before any activity exists, so the dashboard reads a US organisation that needs
        // verification.
        backend.table("Organisation").get(backend.account.organisationId).apply {
            addProperty("Country", "United States"); addProperty("IsSecurityVerificationRequired", "true")
        }
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    /** Opens the launcher and returns its dashboard's setup banner once the figures have set it up. */
    private fun banner(activity: MainActivity): View {
        // Polls until the navigation host shows the dashboard; before that, findFragmentById could
        // return another fragment or null.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) is DashboardFragment }
        val banner = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView().findViewById<View>(R.id.bottom3)!!
        // Waiting for VISIBLE means the text checks and clicks act only on a banner that is shown.
        waitFor { banner.visibility == View.VISIBLE }
        return banner
    }

    @Test
    fun tappingTheBannerStartsTheSecurityVerification() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = banner(activity)
        assertTrue(banner.findViewById<TextView>(R.id.bottom_text)!!.text.startsWith("You won't receive payments"))
        banner.performClick()
        assertEquals("com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSubmittedVerificationIsUnderReviewAndTheBannerStartsNothing() {
        // A Pending verification for the same organisation, inserted before the activity is built,
        // is what switches the banner to its review text.
        backend.table("IdentityVerification").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("Status", "Pending")
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = banner(activity)
        // Polls instead of asserting at once, so the text may still change after the banner turns
        // visible without failing the test.
        waitFor { banner.findViewById<TextView>(R.id.bottom_text)!!.text.startsWith("We are reviewing") }
        banner.performClick()
        // Null means the click started no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
