package start

import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.util.AppInfoHelper
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import app.onboarding.MfaViewModel
import kotlinx.coroutines.Dispatchers
import server.StubServer

/** Points the app's base-URL setting (manifest meta-data) at the backend stand-in. */
fun pointAppAt(server: StubServer) {
    val info = ApplicationProvider.getApplicationContext<Application>().applicationInfo
    info.metaData = (info.metaData ?: Bundle()).apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
}

/** Runs the main looper until [done] holds (network answers arrive on OkHttp threads). */
fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Advancing the clock lets Compose frames and delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The texts of a view tree, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The Compose semantics nodes (unmerged) of a view tree, in order. */
fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
    is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
    else -> emptyList()
}

/** A node's texts and, with [editable], its field's text. */
fun semanticsTexts(n: SemanticsNode, editable: Boolean = true): List<String> =
    n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        if (editable) listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) else emptyList()

/** The Compose texts of a view tree, in order. */
fun semanticsTexts(view: View, editable: Boolean = true): List<String> = semanticsNodes(view).flatMap { semanticsTexts(it, editable) }

/** Taps the first clickable node of a view tree that [match] accepts. */
fun clickSemantics(view: View, match: (SemanticsNode) -> Boolean) =
    semanticsNodes(view).first { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }
        .config[SemanticsActions.OnClick].action!!.invoke()

/**
 * MyApplication has started the app's Koin graph (appModule, definitionsModule); this only runs
 * the MFA view model on the main dispatcher.
 */
fun startLoginGraph() {
    loadKoinModules(module {
        // The Compose test clock runs effects unconfined, so a message emitted on the IO
        // dispatcher would reach MFAScreen's toast off the main thread; the app runs them on main.
        viewModel { MfaViewModel(get(), Dispatchers.Main) }
    })
}
