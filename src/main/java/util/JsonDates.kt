package util

import app.landlord.ui.AppUtils
import org.json.JSONObject
import java.util.Date

/** The date under [key] in the API's date format, or null when it is absent, null or unreadable. */
fun JSONObject.optDate(key: String): Date? {
    if (!has(key) || isNull(key)) return null
    return try {
        AppUtils.getInstance().dateFormat.parse(getString(key))
    } catch (e: java.text.ParseException) {
        null
    }
}
