package app.network

import U9.n_2
import android.content.pm.ApplicationInfo
import okhttp3.Response

class ApiKeyInterceptor(private val applicationInfo: ApplicationInfo) : n_2 {
    // Adds the API key as a query parameter to every request.
    override fun intercept(chain: n_2.a_2): Response {
        val url = chain.request().url().newBuilder().d(
            "key", "YOUR_API_KEY"
        ).build()
        // Only the URL changes; the rest is taken from the incoming request.
        return chain.a(chain.request().newBuilder().url(url).build())
    }
}
