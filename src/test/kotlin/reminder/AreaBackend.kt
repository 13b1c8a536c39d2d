/*
 * Sets up one signed-in account on a StubServer and a Retrofit client that the tests use to build
 * the app's real repositories. The constructor starts the server, adds the account, puts the
 * server's address in the app's meta-data and stores an issued access token in PreferenceStore,
 * all before Retrofit is built on OkHttpModule's client. Tests get API interfaces from api(), read
 * stored rows straight from the server through table(), and must call close() to stop the server.
 * emittedBy and awaitValue block the test thread on a Flow, with a 10-second limit.
 */
package reminder

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.di.OkHttpModule
import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import app.util.AppInfoHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.Store
import server.StubServer
import storage.PreferenceStore
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A signed-in organisation on the backend stand-in, and the app's Retrofit interfaces on the app's
 * signed-in client (OkHttpModule), with the base URL set as the app reads it. The JSON dates are
 * read and written as the app's GsonFactory does (that factory waits for other areas' types).
 */
class AreaBackend : AutoCloseable {
    /**
     * Started per AreaBackend; each test instance builds its own, so no server or store is shared
     * between tests.
     */
    val server: StubServer = StubServer.start()
    val account: Store.Account = server.store.addAccount("landlord@example.com", "secret1")
    val app: Application = ApplicationProvider.getApplicationContext()
    val retrofit: Retrofit

    init {
        // Keeps any meta-data bundle the app already has and only adds the base URL key, so other
        // entries stay intact.
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle()).apply {
            putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl())
        }
        // PreferenceStore has to be initialised before the token is put on the next line.
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        LandlordApp.getInstance()
        LandlordApp.dataStore = TemplateLoader()
        // The trailing '/' makes the base URL end in a slash, which Retrofit needs so that
        // relative endpoint paths resolve under it.
        retrofit = Retrofit.Builder()
            .baseUrl(server.baseUrl() + "/")
            .client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create(gson()))
            .build()
    }

    /**
     * Being reified, T can be inferred from the parameter the result is passed to, as the
     * repository constructors do; each call creates a new proxy.
     */
    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /**
     * Reads the server's store directly, without HTTP, so tests can check what was saved.
     */
    fun table(name: String) = server.store.table(name)

    override fun close() = server.close()

    companion object {
        // Accepts whole seconds and a literal 'Z' only; a fractional part or a numeric offset does
        // not parse.
        private val utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

        // A serializer and a deserializer registered for the same type both apply. LocalDate keeps
        // only the first 10 characters, so a full timestamp also reads as its date. ZonedDateTime
        // is written in UTC and read back in the system zone, so the instant survives while the
        // zone changes. LocalDateTime and Date get only deserializers, so Gson's defaults write
        // them; a new SimpleDateFormat per call keeps one instance from being shared.
        fun gson(): Gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonSerializer<LocalDate> { d, _, _ -> JsonPrimitive(d.toString()) })
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { j, _, _ -> LocalDate.parse(j.asString.take(10)) })
            .registerTypeAdapter(LocalTime::class.java, JsonSerializer<LocalTime> { t, _, _ -> JsonPrimitive(t.format(DateTimeFormatter.ISO_LOCAL_TIME)) })
            .registerTypeAdapter(LocalTime::class.java, JsonDeserializer { j, _, _ -> LocalTime.parse(j.asString) })
            .registerTypeAdapter(ZonedDateTime::class.java, JsonSerializer<ZonedDateTime> { t, _, _ ->
                JsonPrimitive(t.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
            })
            .registerTypeAdapter(ZonedDateTime::class.java, JsonDeserializer { j, _, _ ->
                java.time.LocalDateTime.parse(j.asString, utc).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault())
            })
            .registerTypeAdapter(LocalDateTime::class.java, JsonDeserializer { j, _, _ -> LocalDateTime.parse(j.asString.removeSuffix("Z")) })
            .registerTypeAdapter(Date::class.java, JsonDeserializer { j, _, _ ->
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(j.asString)
            })
            .create()
    }
}

/** The first value [flow] emits once [action] has run (listening from before it), waiting up to 10 s. */
fun <T> emittedBy(flow: Flow<T>, action: () -> Unit): T = runBlocking {
    // If nothing arrives, withTimeout throws a TimeoutCancellationException after 10 s, failing
    // the test instead of hanging it.
    withTimeout(10_000) {
        // UNDISPATCHED runs the collector on this thread up to its first suspension before
        // action() is called, so a value the action emits is not missed; with the default start
        // the body would only begin after action() returned.
        val value = async(start = CoroutineStart.UNDISPATCHED) { flow.first() }
        action()
        value.await()
    }
}

/** The first value of [flow] that satisfies [test], waiting up to 10 s. */
fun <T> awaitValue(flow: Flow<T>, test: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { flow.first(test) } }
