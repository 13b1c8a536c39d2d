package app.util

import android.content.pm.ApplicationInfo

/**
 * The `{url}` value of the Retrofit interfaces: the backend base URL from the manifest's
 * application meta-data. (Smallest form for the reminders area until the network foundation
 * lands.)
 */
object AppInfoHelper {
    const val BASE_URL_KEY = "com.valsaria.landlordstudio.BASE_URL"

    @JvmStatic
    fun getAppId(info: ApplicationInfo?): String =
        (info?.metaData?.getString(BASE_URL_KEY) ?: "").trimEnd('/')
}
