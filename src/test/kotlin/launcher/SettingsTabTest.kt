/*
 * A Robolectric test starts MainActivity on the app's own Koin graph against a local Backend and
 * switches the bottom navigation to settings. It follows the settings rows into General Settings,
 * its categories screen, and Billing & Subscription. Robolectric only records started activities,
 * so each next screen is built from the recorded Intent. composeTexts collects Compose text from a
 * view tree, which lets the Compose-based billing page be checked through its window.
 */
package launcher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.tenants.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.generalSettings.SettingsGeneralActivity
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.UI.view.settingsSubscription.SettingsSubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.waitFor

/** The launcher's settings tab opens General Settings (and from there the categories) and Billing & Subscription, on the app's own Koin graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SettingsTabTest {
    private lateinit var backend: Backend

    @Before fun setUp() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    /**
     * Recurses through ViewGroups; at a Compose root it reads texts from the merged semantics
     * tree, and any other view yields nothing.
     */
    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun settingsRowsOpenGeneralSettingsCategoriesAndBilling() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The dashboard request shows the launcher has loaded before the tab is switched.
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_settings
        // Runs the main looper's pending work so the settings tab is shown before its rows are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.general_settings)!!.performClick()
        val general = shadowOf(main).nextStartedActivity
        assertEquals(SettingsGeneralActivity::class.java.name, general.component!!.className)
        // The general page built from the recorded Intent shows the account's settings as loaded
        // from this backend.
        val settings = Robolectric.buildActivity(SettingsGeneralActivity::class.java, general).setup().get()
        assertEquals("0.000", settings.findViewById<EditText>(R.id.settingsGeneralTaxRateTextbox)!!.text.toString())
        settings.findViewById<View>(R.id.settingsGeneralCategoriesRow)!!.performClick()
        assertEquals("com.valsaria.landlordstudio.SettingsCategoriesActivity", shadowOf(settings).nextStartedActivity.component!!.className)

        // Back on the launcher, the billing row starts the subscription screen.
        main.findViewById<View>(R.id.subscription_settings)!!.performClick()
        val billing = shadowOf(main).nextStartedActivity
        assertEquals(SettingsSubscriptionActivity::class.java.name, billing.component!!.className)
        val page = Robolectric.buildActivity(SettingsSubscriptionActivity::class.java, billing).setup().get()
        // An unpaid account is offered the plans.
        waitFor { composeTexts(page.window.decorView).contains("Monthly") }
    }
}
