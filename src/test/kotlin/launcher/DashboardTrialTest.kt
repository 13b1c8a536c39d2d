/*
 * Starts the launcher's main activity against a backend seeded with one FeatureTrial row for the
 * account's organisation, then drives the dashboard banner and its popup to start that trial. Each
 * test builds a fresh Backend and registers Picasso's provider before any activity exists.
 * tearDown runs in a fixed order: it destroys the activity, idles the main looper, stops Koin and
 * closes the backend. Clicks go through the Compose semantics of a view tree, matched on the texts
 * semanticsTexts returns with editable set to false, so the banner and the dialog are found by
 * their words rather than by view ids.
 */
package launcher

import android.view.View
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
import org.robolectric.shadows.ShadowToast
import start.clickSemantics
import start.semanticsTexts
import start.waitFor

/** The launcher's dashboard banner on the Go plan: a trial the backend offers is started from the banner's popup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DashboardTrialTest {
    /**
     * Created in setUp rather than at construction, so each test gets its own instance; tearDown
     * closes it last.
     */
    private lateinit var backend: Backend
    /**
     * Assigned only inside the test; tearDown checks isInitialized, so a test that fails before
     * launching does not raise a second error there.
     */
    private lateinit var launcher: ActivityController<MainActivity>

    @Before fun setUp() {
        backend = Backend()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        if (::launcher.isInitialized) launcher.pause().stop().destroy()
        // Gives work posted during destruction 100 ms of looper time to run while Koin and the
        // backend are still up, because the next two lines shut them down.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        stopKoin()
        backend.close()
    }

    /**
     * Hands clickSemantics a predicate that holds for a node whose non-editable texts contain the
     * given label.
     */
    private fun click(view: View, text: String) = clickSemantics(view) { semanticsTexts(it, editable = false).contains(text) }

    @Test
    fun aStoredTrialIsStartedFromTheBannersPopup() {
        // The stand-in offers no trial unless one is stored.
        val trial = backend.table("FeatureTrial").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("key", "TRY_PRO")
        })
        // setup() drives the activity through create, start, resume and visible before the
        // dashboard is looked up.
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launcher.get()
        // findFragmentById returns null until the dashboard is attached, so this wait is what
        // keeps the !! on the next line from throwing.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) is DashboardFragment }
        val root = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment)!!.requireView()
        // The banner line must be on screen before the first Start trial click, otherwise the
        // click finds no matching node.
        waitFor { semanticsTexts(root, editable = false).contains("Try PRO for 14 days.") }
        // The popup shows its image (a numeric drawable id) and, once the trial is read, its start button.
        click(root, "Start trial")
        // The safe-call chain gives null while no dialog has been shown; comparing with true turns
        // that null into false, so the wait goes on rather than crashing.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { semanticsTexts(it, editable = false).contains("Try PRO free for 14 days") } == true }
        // Same label as the banner's button, but searched only inside the dialog's decor view, so
        // this click lands on the popup's button.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Start trial")
        waitFor { ShadowToast.getTextOfLatestToast() == "Trial started!" }
        // The inserted JsonObject is checked in place, so starting the trial must write endsAt
        // onto that same row.
        assertTrue(trial.has("endsAt"))
    }
}
