/*
 * Runs MainActivity under Robolectric with MyApplication against a fresh Backend per test. The
 * tests cover the signed-in layout and logout, the redirect to login without a token, signing in,
 * the sidebar property search, adding a unit and emailing all units. Each test seeds backend
 * tables first and builds the activity. It then waits on recorded requests or view text before
 * asserting, because the screens fill in after setup() returns. The access_token in
 * PreferenceStore decides between the main screen and login, and the tests that need login set it
 * to null before building any activity.
 */
package launcher

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import start.texts
import start.waitFor
import app.landlord.ui.AccountJsonParser
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import app.tenants.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.SettingsFragment
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.PreferenceStore
import android.widget.Button
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import start.startLoginGraph

/** The launcher: a signed-in user gets the drawer, the toolbar and the bottom navigation; logging out opens the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainScreenTest {
    /**
     * Assigned in setUp so each test gets a new instance; tearDown closes it after stopping Koin.
     */
    private lateinit var backend: Backend
    /**
     * A getter, so each use reads the current test's application context rather than one captured
     * at construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        backend = Backend()
        // Robolectric does not install the manifest's providers; Picasso's gives it its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun opensWithDrawerToolbarAndBottomNavigation_andLogsOut() {
        // setup() drives create, start, resume and visible; the dashboard request is awaited
        // because it only follows the organisation and property loads.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The organisation and its properties load first, then the properties tab loads the dashboard.
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }

        // The toolbar is composed into the drawer screen's top slot.
        assertTrue(activity.drawerBinding.mainContinerSearch.hasComposition)
        // openDrawer with animate set to false sets the open state at once, so isOpen is true
        // without any frames being drawn.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isOpen)
        // The property search box sits in the drawer and must be visible once the drawer is open.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_properties_box_view)!!.visibility)

        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        // The properties tab is the selection the launcher starts on.
        assertEquals(R.id.navigation_my_properties, nav.selectedItemId)
        // The bottom bar holds five menu items, so adding or removing one breaks this count.
        assertEquals(5, nav.menu.size())

        // Setting selectedItemId runs the same selection path as a tap; idling the main looper
        // lets the fragment transaction commit before the lookup below.
        nav.selectedItemId = R.id.navigation_settings
        shadowOf(Looper.getMainLooper()).idle()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)
        assertTrue(settings is SettingsFragment)

        settings!!.requireView().findViewById<View>(R.id.logout)!!.performClick()
        // nextStartedActivity consumes the next recorded start, so the login screen must be the
        // start recorded first.
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.valsaria.landlordstudio.UI.view.login.LoginActivity", next.component!!.className)
        // Logout must both clear the token (null and empty both pass) and finish the main
        // activity.
        assertTrue(PreferenceStore.getString("access_token").isNullOrEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutATokenTheLauncherSendsToLogin() {
        // Clearing the token before the activity is built is what sends the launcher to login
        // instead of loading the dashboard.
        PreferenceStore.put("access_token", null)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun signingInOpensTheMainScreen() {
        PreferenceStore.put("access_token", null)
        startLoginGraph()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The login screen can open in register mode, where the main button reads Register;
        // buttonRegister is clicked so that the sign-in form is shown before the credentials are
        // typed.
        if (login.findViewById<Button>(R.id.email_login_button)!!.text == "Register") {
            login.findViewById<Button>(R.id.buttonRegister)!!.performClick()
        }
        login.findViewById<EditText>(R.id.editEmail)!!.setText("landlord@example.com")
        login.findViewById<EditText>(R.id.editPassword)!!.setText("secret1")
        login.findViewById<Button>(R.id.email_login_button)!!.performClick()
        var main: android.content.Intent? = null
        waitFor {
            // generateSequence stops at the first null, so each pass drains every recorded start
            // and keeps only the MainActivity intent; other starts cannot hide it.
            generateSequence { shadowOf(login).nextStartedActivity }.forEach {
                if (it.component?.className == MainActivity::class.java.name) main = it
            }
            main != null
        }
        // The captured intent is passed to buildActivity, so the main screen gets whatever extras
        // the login put on it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }
        assertEquals(R.id.navigation_my_properties, activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId)
    }

    @Test
    fun theSidebarSearchNarrowsThePropertiesAndATapOpensThePage() {
        // Local helper that inserts a top-level property (ParentId 0) for the account's
        // organisation and returns the Id the backend assigns, as a string.
        fun property(line1: String, city: String, county: String, postcode: String) = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", line1)
            addProperty("City", city); addProperty("County", county); addProperty("ZipOrPostCode", postcode)
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        // Kept only so the search has a row to filter out.
        property("5 Mill Lane", "York", "North Yorkshire", "YO1 7HH")
        val id = property("12 High St", "Leeds", "West Yorkshire", "LS1 1AA")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val sidebar = activity.drawerBinding.listView1
        // Both properties must be in the sidebar adapter before typing; otherwise a count of 1
        // later could just mean loading had not finished.
        waitFor { sidebar.adapter?.count == 2 }
        drawer.openDrawer(GravityCompat.START, false)

        // The lowercase text high must keep 12 High St and drop 5 Mill Lane, so the filter has to
        // ignore case.
        activity.findViewById<EditText>(R.id.search_properties_box_view)!!.setText("high")
        waitFor { sidebar.adapter.count == 1 && texts(sidebar).contains("12 High St") }
        // After filtering, position 0 is the only remaining row, the Leeds property.
        shadowOf(sidebar).performItemClick(0)
        // The page request alone does not show that the page is drawn, so the wait also needs the
        // header text to be filled.
        waitFor { backend.server.requests("/api/Property/$id").isNotEmpty() && activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.isNotEmpty() == true }
        // The drawer slides shut as frames are drawn; Robolectric draws none, so its scroll is run here.
        waitFor { drawer.computeScroll(); !drawer.isOpen }
        val page = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView()
        // The header shows AddressLine1, then City in the view named propertyHeaderPostcode, then
        // County and ZipOrPostCode joined as West Yorkshire, LS1 1AA.
        assertEquals("12 High St", page.findViewById<TextView>(R.id.propertyHeaderAddress1)!!.text.toString())
        assertEquals("Leeds", page.findViewById<TextView>(R.id.propertyHeaderPostcode)!!.text.toString())
        assertEquals("West Yorkshire, LS1 1AA", page.findViewById<TextView>(R.id.propertyHeaderSuburb)!!.text.toString())
    }

    @Test
    fun addingAUnitToAMultiUnitProperty() {
        // Flags are stored as strings; IsMultiUnit is set so that the page offers the add-unit
        // control used below.
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "5 Mill Lane")
            addProperty("City", "York"); addProperty("ZipOrPostCode", "YO1 7HH"); addProperty("Country", "United Kingdom")
            addProperty("ParentId", "0"); addProperty("IsMultiUnit", "true")
        }).get("Id").asString
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The page is opened by id only after the account's property list has loaded.
        waitFor { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
        activity.openPropertyFragment(id)
        waitFor { activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.isNotEmpty() == true }

        // The add control opens an AlertDialog; the unit name goes into its tenancyEdit field and
        // is confirmed with the positive button.
        activity.findViewById<View>(R.id.homesAddLayout)!!.performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.findViewById<EditText>(R.id.tenancyEdit)!!.setText("Flat 2")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { texts(activity.findViewById(R.id.homesView)!!).contains("Flat 2") }
        // single with a predicate throws unless exactly one stored property has UnitName Flat 2,
        // and that unit's ParentId must be the multi-unit property's id.
        val unit = backend.table("Property").all().single { it.get("UnitName")?.asString == "Flat 2" }
        assertEquals(id, unit.get("ParentId").asString)
        // A newly added unit has no tenancy, so its row reads Untenanted.
        assertTrue(texts(activity.findViewById(R.id.homesView)!!).contains("Untenanted"))
    }

    @Test
    fun emailingAllUnitsOpensThePreview() {
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "5 Mill Lane")
            addProperty("City", "York"); addProperty("Country", "United Kingdom"); addProperty("ParentId", "0"); addProperty("IsMultiUnit", "true")
        }).get("Id").asString
        backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "5 Mill Lane")
            addProperty("UnitName", "Flat 1"); addProperty("Country", "United Kingdom"); addProperty("ParentId", id)
        })
        // The Subject holds the {PropertyAddress} placeholder that the preview assertion below
        // checks.
        backend.table("Template").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId)
            addProperty("Type", "999"); addProperty("Name", "Works notice"); addProperty("Subject", "Works at {PropertyAddress}")
            addProperty("Body", "Water off on Monday"); addProperty("CanDelete", "1")
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
        activity.openPropertyFragment(id)
        waitFor { activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.isNotEmpty() == true }

        activity.findViewById<View>(R.id.emailAllButton)!!.performClick()
        // The picker must list exactly one template, the Works notice, before its row is clicked.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 1 }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // A null view, position 0 and id 0 fire the list's item listener as a tap on the first
        // row.
        picker.listView.performItemClick(null, 0, 0)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val preview = shadowOf(app).nextStartedActivity
        assertEquals("com.valsaria.landlordstudio.PreviewActivity", preview.component!!.className)
        // Worked example: {PropertyAddress} becomes 5 Mill Lane, York, which is AddressLine1 and
        // City joined by a comma and a space, inside the responseObject extra.
        assertTrue(preview.getStringExtra("responseObject")!!.contains("Works at 5 Mill Lane, York"))
        // The single PreviewTemplate body must carry PropertyId= followed by the parent property's
        // id, not the unit's.
        assertEquals(id, backend.server.requests("/api/Template/PreviewTemplate").single().let { Regex("PropertyId=(\\d+)").find(it.body)!!.groupValues[1] })
    }
}
