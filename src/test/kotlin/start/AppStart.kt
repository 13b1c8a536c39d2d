package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File

/**
 * The start command (README): starts the backend stand-in on loopback, points the app's base URL
 * at it, opens the first screen of a user without a session and writes its texts and a PNG under
 * target/start/.
 *
 * It starts the launcher (UI.view.main.MainActivity, the manifest's MAIN/LAUNCHER activity), which
 * sends a user without a stored token to LoginActivity, and opens the screen it started.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w411dp-h891dp")
class AppStart {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        StubServer.start().use { server ->
            pointAppAt(server)
            startLoginGraph()
            PreferenceStore.put("access_token", null)
            val app = ApplicationProvider.getApplicationContext<Application>()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(MainActivity::class.java, launch).setup()
            val next = shadowOf(app).nextStartedActivity
            check(next.component?.className == LoginActivity::class.java.name) { "launcher started $next" }
            val activity = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
            waitFor { true }
            write(activity, server)
        }
    }

    private fun write(activity: Activity, server: StubServer) {
        val out = File("target/start").apply { mkdirs() }
        val root = activity.window.decorView
        val lines = mutableListOf("screen: ${activity.javaClass.name}", "backend: ${server.baseUrl()}")
        lines += screenTexts(root).filter { it.isNotBlank() }
        File(out, "screen.txt").writeText(lines.joinToString("\n") + "\n")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(lines.joinToString("\n"))
        println("written: ${File(out, "screen.txt").absolutePath}, ${File(out, "screen.png").absolutePath}")
    }

    /** TextView texts and Compose texts, in view-tree order. */
    private fun screenTexts(view: View): List<String> = when {
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> texts(view)
    }
}
