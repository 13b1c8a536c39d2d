/*
 * Opens a seeded property's page in MainActivity and checks that its Summary and Details tabs are
 * visible, labelled and not drawn in white. It also checks that no dialog is still showing once
 * loading ends. Picasso's provider is registered inside the test, after the property is inserted
 * and before the activity is built. The page is opened by id once the account's property list is
 * non-empty, and the tab checks run only after both the page request and a filled header.
 */
package launcher

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.waitFor

/** The property page once loaded: its tabs carry readable labels and no loading dialog is left over it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PropertyPageTabsTest {
    /**
     * A new Backend per test instance, holding the property inserted below.
     */
    private val backend = Backend()

    /**
     * Koin, started by MyApplication's activity run, is stopped before the backend closes.
     */
    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun tabsAreLabelledAndTheLoadingDialogCloses() {
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
        activity.openPropertyFragment(id)
        // The header text is awaited as well as the request, so the tabs are checked on a drawn
        // page.
        waitFor { backend.server.requests("/api/Property/$id").isNotEmpty() && activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.isNotEmpty() == true }

        // Each pair is a tab id and its expected label, for example tabPortfolio and Summary.
        for ((tab, label) in listOf(R.id.tabPortfolio to "Summary", R.id.tabLease to "Details")) {
            val button = activity.findViewById<Button>(tab)!!
            assertEquals(View.VISIBLE, button.visibility)
            assertEquals(label, button.text.toString())
            // The page is white: white text was an invisible label.
            assertNotEquals(Color.WHITE, button.currentTextColor)
        }
        // Waits until every dialog Robolectric recorded as shown has been dismissed before the tab
        // is clicked.
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
        activity.findViewById<Button>(R.id.tabPortfolio)!!.performClick()
        // The Summary tab shows the mileage card.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.propertyMileageCard)!!.visibility)
        // Clicking the tab must not bring a loading dialog back up.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
