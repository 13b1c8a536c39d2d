package app.di

import android.content.Context
import app.network.AuthHeaderInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The HTTP client of the signed-in Retrofit APIs: the shared timeouts and the session's bearer token. */
object OkHttpModule {
    fun provideOkHttpClient(context: Context): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .addInterceptor(AuthHeaderInterceptor(context.applicationContext))
        .build()
}
