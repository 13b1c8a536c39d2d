package launcher

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.landlord.ui.AccountJsonParser
import app.tenants.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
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

/**
 * The main toolbar's bell and calendar: shown on the tab screens, hidden on a property's page. A
 * class of its own, so Compose's snapshot notifications run on this process's first main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainToolbarTest {
    private lateinit var backend: Backend

    @Before fun setUp() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun toolbarBellAndCalendarOpenRemindersAndCalendar_onTheTabsOnly() {
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "3 Park Row")
            addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }
        val toolbar = activity.drawerBinding.mainContinerSearch.getChildAt(0) as ViewRootForTest
        fun buttons() = toolbar.semanticsOwner.getAllSemanticsNodes(true).filter { SemanticsActions.OnClick in it.config }
        // menu, bell and calendar on a tab (settings)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_settings
        waitFor { buttons().size == 3 }
        // (the menu button opens the drawer, animated, which Robolectric does not draw: no class started)
        val opened = buttons().mapNotNull {
            it.config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(listOf("com.valsaria.landlordstudio.UI.view.calendar.CalendarActivity",
            "com.valsaria.landlordstudio.UI.view.reminder.ReminderListActivity"), opened.sorted())

        // a property's page hides them
        waitFor { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
        activity.openPropertyFragment(id)
        waitFor { buttons().size == 1 }
    }

}
