/*
 * Checks, against a StubServer started fresh for each test, how the app finds its backend URL and
 * authenticates its requests. The base URL comes from applicationInfo metadata, which the tests
 * rewrite to point at the server. The access token is read from PreferenceStore when each request
 * is made, so replacing it between calls changes what the next request sends. After each test the
 * server is closed and the preferences cleared, so tokens do not carry over.
 */
package app.network

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.di.OkHttpModule
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import ui.network.errors.NetworkErrors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The backend base-URL setting, the session token on requests, and the shared legacy client. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NetworkFoundationTest {

    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        server = StubServer.start()
    }

    @After
    fun stopBackend() {
        server.close()
        PreferenceStore.getInstance(app).clear()
    }

    /** How tests point the app at the stand-in: the manifest setting, overridden in applicationInfo.metaData. */
    private fun pointAppAtStandIn() {
        val info = app.applicationInfo
        // metaData is null when the manifest declares none, so a new Bundle is used in that case.
        // The URL is written with a trailing slash that the readers strip.
        info.metaData = (info.metaData ?: Bundle()).apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl() + "/") }
    }

    @Test
    fun baseUrlIsTheManifestSettingUntilOverridden() {
        // Before any override, the URL is the one the manifest supplies.
        assertEquals("https://portal.rental-app.example", ApiUtils.getPortalBaseUrl(app.applicationInfo))
        pointAppAtStandIn()
        // The trailing slash is dropped, so callers append "/api/..." paths.
        assertEquals(server.baseUrl(), ApiUtils.getPortalBaseUrl(app.applicationInfo))
        // getAppId reads the same setting and returns the same URL without the trailing slash.
        assertEquals(server.baseUrl(), AppInfoHelper.getAppId(app.applicationInfo))
    }

    @Test
    fun signedInClientSendsTheStoredTokenAndA401BecomesUnauthenticated() {
        pointAppAtStandIn()
        // Registers an account on the server and gets a valid token for it.
        val token = server.store.issueToken(server.store.addAccount("owner@rental-app.example", "secret1"))
        // The store is initialised before the first put. The client built next reads the token
        // from it.
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", token)
        val client = OkHttpModule.provideOkHttpClient(app)
        val request = Request.Builder().url(AppInfoHelper.getAppId(app.applicationInfo) + "/Reminders").build()

        client.newCall(request).execute().use { assertEquals(200, it.code) }

        // The same client and request now send an unknown token. The resulting 401 shows the token
        // is looked up on every call rather than captured when the client was built.
        PreferenceStore.put("access_token", "expired")
        client.newCall(request).execute().use { denied ->
            assertEquals(401, denied.code)
            assertTrue(NetworkErrors.fromResponse(denied) is NetworkUnauthenticatedException)
        }
        // Exactly one request per call reached the server, so the 401 was not retried.
        assertEquals(2, server.requests("/Reminders").size)
    }

    @Test
    fun legacyRequestOnTheSharedClientHandsTheBodyToTheScreen() {
        pointAppAtStandIn()
        val token = server.store.issueToken(server.store.addAccount("legacy@rental-app.example", "secret1"))
        PreferenceStore.put("access_token", token)
        // Built the way the legacy screens build theirs.
        val request = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(app.applicationInfo) + "/Reminders")
            .get()
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .build()
        val done = CountDownLatch(1)
        var body: String? = null
        // enqueueRequest runs the call asynchronously. The fourth callback stores the body it is
        // handed and releases the latch; the other callbacks are left empty.
        ApiUtils.enqueueRequest(request, null, null, { body = it; done.countDown() }, {}, {})

        // Waits at most ten seconds. The latch also makes the body written on the callback thread
        // visible here. A body opening with { shows a JSON object reached the callback.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertTrue(body!!.trimStart().startsWith("{"))
    }
}
