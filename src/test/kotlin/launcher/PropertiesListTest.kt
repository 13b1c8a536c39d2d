package launcher

import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.tenants.LauncherBackend
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.waitFor

/**
 * The properties list that the dashboard's rent tile opens over the launcher: Close shuts it, a tap
 * on a property opens its page. Under the Compose test rule the tiles row's slide-in runs on the rule's
 * clock, so it ends however loaded the machine is and in a second launcher of the same test process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PropertiesListTest {
    private lateinit var propertyId: String
    private val launcher = LauncherBackend { propertyId = property("9 Low Road") }
    private val backend get() = launcher.backend

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(launcher).around(rule)

    private fun await(done: () -> Boolean) = waitFor { rule.waitForIdle(); done() }

    private fun shows(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    private val rentTile = hasText("RENT RECEIVED") and hasClickAction()

    /** The property's row in the properties list (a dialog). */
    private val listRow = hasText("9 Low Road") and hasClickAction() and hasAnyAncestor(isDialog())

    @Test
    fun theRentTilesListClosesAndATapOpensThePropertysPage() {
        await { shows(rentTile) }
        rule.onNode(rentTile).performClick()
        await { shows(listRow) }
        rule.onNode(hasContentDescription("Close") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // The tile also opened the drawer; it slides shut as frames are drawn (run here, as Robolectric draws none).
        val drawer = rule.activity.drawerBinding.drawerLayout
        await { drawer.computeScroll(); !shows(listRow) && !drawer.isOpen }

        rule.onNode(rentTile).performClick()
        await { shows(listRow) }
        rule.onNode(listRow).performClick()
        await { rule.activity.findViewById<TextView>(R.id.propertyHeaderAddress1)?.text?.toString() == "9 Low Road" }
        assertTrue(!shows(listRow) && backend.server.requests("/api/Property/$propertyId").isNotEmpty())
    }
}
