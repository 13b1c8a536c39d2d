package app.network

import U9.n_2
import android.content.Context
import okhttp3.Response
import session.SessionStore

class AuthHeaderInterceptor(
    private val context: Context
) : n_2 {

    /**
     * The token is read on every request, so a newly stored token applies to the next call.
     */
    override fun intercept(chain: n_2.a_2): Response {

        // The session store must be set up before the token can be read.
        if (!SessionStore.isInitialized()) {
            SessionStore
                .init(context)
                .build()
        }

        val requestBuilder = chain.request().newBuilder()

        // The cast throws if no token is stored.
        val token: String = SessionStore
            .get("access_token") as String

        requestBuilder.a(
            "Authorization",
            "BEARER $token"
        )

        val request = requestBuilder.build()

        return chain.a(request)
    }
}
