/*
 * Holds an account's profile, balance and related records in mutable nullable fields and untyped
 * lists, and drives the loading of its messaging templates. Template loading runs in a fixed
 * order: an ensure method shows a one-time notice, stores a preference flag when the notice is
 * acknowledged and calls itself again, and then the matching load method either calls completion
 * at once or requests the list from the portal API with a bearer token. A successful response goes
 * to AccountJsonParser, and completion runs on the UI thread; a parse failure shows the request
 * error instead, and completion is not called.
 */
package app.model

import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import core.AppContextHolder
import storage.PreferenceStore as SessionStore
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valsaria.landlordstudio.ApiUtils
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.math.BigDecimal
import java.util.Date
import okhttp3.Request
import org.json.JSONArray

class Agreement {
    var token: String? = null
    var refreshToken: String? = null
    var sessionId: String? = null
    var isApproved: Boolean? = null
    var isSigned: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var state: String? = null
    var zipCode: String? = null
    var company: String? = null
    var fax: String? = null
    var website: String? = null
    var country: String? = null
    var mobile: String? = null
    var notes: String? = null
    var tags: ArrayList<Any>? = null
    var createdDate: Date? = null
    var updatedAt: String? = null
    var signature: String? = null
    var timezone: String? = null
    var language: String? = null
    var referralCode: String? = null
    var ownerName: String? = null
    var landlordName: String? = null
    var balance: BigDecimal? = null
    var currency: String? = null
    var isPrimary: Boolean = false
    var isDeleted: Boolean = false
    val templateStore = TemplateStore()

    /**
     * Defaults to "Unverified"; the four flags below compare this string exactly, so null or any
     * other value makes all of them false.
     */
    var status: String? = "Unverified"

    val isRejected: Boolean get() = status == "Rejected"
    val isUnverified: Boolean get() = status == "Unverified"
    val isPending: Boolean get() = status == "Pending"
    val isVerified: Boolean get() = status == "Verified"

    var leases = ArrayList<Any>()
    var tenants = ArrayList<Any>()
    var properties = ArrayList<Any>()
    var documents = ArrayList<Any>()
    var emailTemplates = ArrayList<Any>()

    /**
     * Assigns a new empty list rather than clearing in place, so any code still holding the
     * previous list keeps its contents.
     */
    fun clearEmailTemplates() { emailTemplates = ArrayList() }

    var units = ArrayList<Any>()
    var reminders = ArrayList<Any>()
    var invoices = ArrayList<Any>()
    var contacts = ArrayList<Any>()
    /**
     * Nullable, unlike the other lists; when null, loadSmsTemplates skips its "Blank" check and
     * always sends the request.
     */
    var smsTemplates: ArrayList<TemplateItem>? = ArrayList()
    var attachments = ArrayList<Any>()
    var payments = ArrayList<Any>()
    var messages = ArrayList<Any>()
    var propertyList = ArrayList<Any>()
    var notifications = ArrayList<Any>()
    var extras = ArrayList<Any>()

    val isUnitedStates: Boolean get() = country == "United States"

    /**
     * True only when both the account and the property name the country exactly as "United
     * States"; a null on either side gives false.
     */
    fun isUsProperty(property: PropertyRecord): Boolean =
        country == "United States" && property.country == "United States"

    fun ensureEmailTemplates(activity: Activity, progressDialog: SweetAlertDialog, completion: () -> Unit) {
        // Tell the user once where templates can be edited, then load them
        if (!AppUtils.hasAlertedEmailTemplates()) {
            val alert = AlertDialog.Builder(activity)
            alert.setTitle("Tenant Messaging")
            alert.setMessage("You can create or modify email/messaging templates in Settings")
            // Only the positive button is set, so closing the dialog any other way never reaches
            // loading or completion.
            alert.setPositiveButton("Ok, Got it!") { dialog, which ->
                val editor = AppContextHolder.getAppContext()
                    .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                editor.putBoolean("hasAlertedEmailTemplates", true)
                editor.apply()
                // Re-enters this method instead of loading directly, so loading still goes through
                // the flag check.
                ensureEmailTemplates(activity, progressDialog, completion)
            }
            alert.create().show()
        } else loadEmailTemplates(activity, progressDialog, completion)
    }

    fun ensureSmsTemplates(activity: Activity, progressDialog: SweetAlertDialog, completion: () -> Unit) {
        // Uses the same AppUtils check and writes the same "hasAlertedEmailTemplates" key as
        // ensureEmailTemplates.
        if (!AppUtils.hasAlertedEmailTemplates()) {
            val alert = AlertDialog.Builder(activity)
            alert.setTitle("Tenant Messaging")
            alert.setMessage("You can create or modify email/messaging templates in Settings")
            alert.setPositiveButton("Ok, Got it!") { dialog, which ->
                val editor = AppContextHolder.getAppContext()
                    .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                editor.putBoolean("hasAlertedEmailTemplates", true)
                editor.apply()
                ensureSmsTemplates(activity, progressDialog, completion)
            }
            alert.create().show()
        } else loadSmsTemplates(activity, progressDialog, completion)
    }

    fun loadEmailTemplates(activity: Activity, progressDialog: SweetAlertDialog, completion: () -> Unit) {
        // Calls completion straight away, with no dialog or request, when the parsed account
        // already has a non-empty propertyList.
        if (AccountJsonParser.getAccount().propertyList.isNotEmpty()) {
            completion.invoke()
            return
        }
        progressDialog.setTitleText("Loading Email Templates...")
        progressDialog.show()

        val appUrl = ApiUtils.getPortalBaseUrl(activity.applicationInfo)
        val url = "$appUrl/api/Template/GetAll?id=${LandlordApp.dataStore.accountId}"
        val req = Request.Builder()
            .o(url).g().h("Authorization", "BEARER ${SessionStore.getValue("access_token")}")
            .b()
        // The second callback re-runs this method with the same arguments, showing the dialog
        // again and sending a fresh request.
        ApiUtils.enqueueRequest(
            req, activity, progressDialog,
            { json ->
                try {
                    // A body that is not a JSON array throws here and lands in the catch, which
                    // shows the request error and never calls completion.
                    AccountJsonParser.parseEmailTemplates(JSONArray(json))
                    activity.runOnUiThread { progressDialog.dismiss(); completion.invoke() }
                } catch (e: Exception) { ApiUtils.showRequestError(activity, activity, progressDialog) }
            },
            { loadEmailTemplates(activity, progressDialog, completion) },
            { /* no-op */ }
        )
    }

    fun loadSmsTemplates(activity: Activity, progressDialog: SweetAlertDialog, completion: () -> Unit) {
        // Any existing template named "Blank", in any letter case, counts as already loaded and
        // skips the request.
        smsTemplates?.let { list -> if (list.any { item -> item.name.equals("Blank", ignoreCase = true) }) { completion.invoke(); return } }
        progressDialog.setTitleText("Loading SMS Templates...")
        progressDialog.show()

        val appUrl = ApiUtils.getPortalBaseUrl(activity.applicationInfo)
        val url = "$appUrl/api/TemplateSMS/GetAll?id=${LandlordApp.dataStore.accountId}"
        val req = Request.Builder()
            .o(url).g().h("Authorization", "BEARER ${SessionStore.getValue("access_token")}")
            .b()
        ApiUtils.enqueueRequest(
            req, activity, progressDialog,
            { json ->
                try { AccountJsonParser.parseSmsTemplates(JSONArray(json))
                    activity.runOnUiThread { progressDialog.dismiss(); completion.invoke() }
                } catch (e: Exception) { ApiUtils.showRequestError(activity, activity, progressDialog) }
            },
            { loadSmsTemplates(activity, progressDialog, completion) },
            { /* no-op */ }
        )
    }

    fun findDefaultItem(): LookupItem? {
        for (item in AccountJsonParser.getAccount().lookupItems)
            // Returns the first lookup item whose code matches the string "-99", or null when the
            // account has none.
            if (item.code.equals("-99", ignoreCase = true)) return item
        return null
    }
}
