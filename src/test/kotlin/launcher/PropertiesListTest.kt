package launcher

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.dashboard.DashboardFragment
import app.tenants.Backend
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.waitFor

/**
 * The properties list that the dashboard's rent tile opens over the launcher: Close shuts it, a tap
 * on a property opens its page. The tiles row slides in, and Compose's animations stand still in a
 * second launcher of the same test process, so this class holds this one test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PropertiesListTest {
    private lateinit var backend: Backend
    private lateinit var launcher: ActivityController<MainActivity>

    @Before fun setUp() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        backend.close()
        if (::launcher.isInitialized) launcher.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        stopKoin()
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> =
        nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(view: View, match: (SemanticsNode) -> Boolean) =
        nodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()

    private fun hasText(text: String): (SemanticsNode) -> Boolean =
        { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** The properties list (a dialog; its progress dialog shows after it). */
    private fun propertiesList(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains("9 Low Road") }

    @Test
    fun theRentTilesListClosesAndATapOpensThePropertysPage() {
        val id = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "9 Low Road")
            addProperty("City", "Leeds"); addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
        }).get("Id").asString
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launcher.get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) is DashboardFragment }
        val root = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView()
        waitFor { texts(root).contains("RENT RECEIVED") }
        click(root, hasText("RENT RECEIVED"))
        waitFor { propertiesList() != null }
        val list = propertiesList()!!
        click(list.window!!.decorView) { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close") }
        // The tile also opened the drawer; it slides shut as frames are drawn (run here, as Robolectric draws none).
        waitFor { activity.filterState.drawerLayout.computeScroll(); !list.isShowing && !activity.filterState.drawerLayout.isOpen }

        click(root, hasText("RENT RECEIVED"))
        waitFor { propertiesList() != null }
        val again = propertiesList()!!
        click(again.window!!.decorView) { n -> texts(n).contains("9 Low Road") }
        waitFor { activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.toString() == "9 Low Road" }
        assertTrue(!again.isShowing && backend.server.requests("/api/Property/$id").isNotEmpty())
    }

    private fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
