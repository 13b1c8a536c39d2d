/*
 * Adds an Authorization bearer header to each request, reading the token from the session store,
 * which is first set up with the held Context when needed.
 */
package app.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import storage.PreferenceStore as SessionStore

class AuthHeaderInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // The session store must be set up before the token can be read.
        if (!SessionStore.isInitialized()) {
            SessionStore
                .init(context)
                .build()
        }

        val requestBuilder = chain.request().newBuilder()

        // The cast throws if the key is absent or holds a non-String value, so the request stops
        // here.
        val token: String = SessionStore
            .get("access_token") as String

        requestBuilder.addHeader(
            "Authorization",
            "BEARER $token"
        )

        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
