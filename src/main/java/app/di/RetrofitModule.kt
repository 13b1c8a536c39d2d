package app.di

import android.content.Context
import app.network.ApiKeyInterceptor
import app.util.AppInfoHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit instances. The backend APIs take the base URL as their `{url}` path value, so the
 * Retrofit base only matters for paths without it (the Directions API).
 */
object RetrofitModule {

    /** Meta-data key of the directions service base URL (AndroidManifest.xml). */
    const val DIRECTIONS_URL_KEY = "com.valsaria.landlordstudio.DIRECTIONS_URL"

    /** "UnauthorisedLandlordStudioInstance": no bearer token (log-in verification). */
    fun provideRetrofit(context: Context): Retrofit =
        build(AppInfoHelper.getAppId(context.applicationInfo), OkHttpClient())

    /** "LandlordStudio": the signed-in client of OkHttpModule. */
    fun provideRetrofitWithInterceptors(client: OkHttpClient): Retrofit =
        build(AppInfoHelper.PORTAL_URL, client)

    /** "Directions": the directions service, its key added to every request. */
    fun provideDirectionsRetrofit(context: Context): Retrofit {
        val info = context.applicationInfo
        val base = info.metaData?.getString(DIRECTIONS_URL_KEY) ?: AppInfoHelper.getAppId(info)
        return build(base, OkHttpClient.Builder().addInterceptor(ApiKeyInterceptor(info)).build())
    }

    private fun build(base: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(base.trimEnd('/') + "/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
}
