package start

import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.AppInfoHelper
import org.robolectric.Shadows.shadowOf
import app.api.landlord.LoginApi
import app.di.definitionsModule
import app.repository.MfaRepository
import app.repository.MfaRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import app.onboarding.MfaViewModel
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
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

/**
 * Starts the app's Koin graph as far as it builds today: definitionsModule (with the
 * "UnauthorisedLandlordStudioInstance" Retrofit) plus appModule's LoginApi and MfaRepository
 * bindings (appModule waits for other areas' classes).
 */
fun startLoginGraph() {
    startKoin {
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(definitionsModule, module {
            single { get<Retrofit>(named("UnauthorisedLandlordStudioInstance")).create(LoginApi::class.java) }
            single<MfaRepository> { MfaRepositoryImpl(loginApi = get(), applicationContext = get()) }
            // The Compose test clock runs effects unconfined, so a message emitted on the IO
            // dispatcher would reach MFAScreen's toast off the main thread; the app runs them on main.
            viewModel { MfaViewModel(get(), Dispatchers.Main) }
        })
    }
}
