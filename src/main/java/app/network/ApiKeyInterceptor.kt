package app.network

import android.content.pm.ApplicationInfo
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(private val applicationInfo: ApplicationInfo) : Interceptor {
    // Adds the API key as a query parameter to every request.
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.newBuilder().addQueryParameter(
            "key", "YOUR_API_KEY"
        ).build()
        // Only the URL changes; the rest is taken from the incoming request.
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}
