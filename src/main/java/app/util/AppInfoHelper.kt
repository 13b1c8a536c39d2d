package app.util

import android.content.pm.ApplicationInfo

/**
 * The `{url}` value of the Retrofit interfaces: the portal's API root, from the manifest setting
 * "portal_base_url". (Smallest form for the reminders area until the network foundation lands.)
 */
object AppInfoHelper {
    @JvmStatic
    fun getAppId(info: ApplicationInfo): String =
        (info.metaData?.getString("portal_base_url") ?: "").trimEnd('/') + "/api"
}
