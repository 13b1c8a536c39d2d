package app.util

import android.content.pm.ApplicationInfo

/**
 * The backend base URL, a setting of the app read from the manifest's application meta-data
 * [BASE_URL_KEY] (see AndroidManifest.xml). The Retrofit interfaces in app/api take it as their
 * `{url}` path value; the legacy screens reach it through ApiUtils.getPortalBaseUrl.
 * Tests point it at the backend stand-in by putting another value into
 * `applicationInfo.metaData` before the code under test runs.
 */
object AppInfoHelper {

    const val BASE_URL_KEY = "com.valsaria.landlordstudio.BASE_URL"

    /** The production portal, the manifest's value; a build whose setting differs is a test or staging build. */
    const val PORTAL_URL = "https://portal.rental-app.example"

    /** The configured base URL without a trailing slash. */
    @JvmStatic
    fun getAppId(info: ApplicationInfo?): String =
        (info?.metaData?.getString(BASE_URL_KEY) ?: PORTAL_URL).trimEnd('/')

    @JvmStatic fun getAppIdentifier(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getApiKey(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getWriteApiKey(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getAppKey(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun appKey(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getIntegerValue(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getPackageName(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getAppName(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun label(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun baseUrl(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getBaseUrl(info: ApplicationInfo?) = getAppId(info)
    @JvmStatic fun getStorageBaseUrl(info: ApplicationInfo?) = getAppId(info)
}
