/*
 * Fetches a link token from the backend and, after dismissing the progress dialog, hands it to
 * completion on the UI thread. The request is an authenticated GET whose query depends on
 * requirePermission. Failures lead to retry prompts that call requestLinkToken again with the same
 * arguments. The file also defines a JSONObject helper that reads a key as null when it is missing
 * or JSON null.
 */
package app.landlord.ui

import android.app.Activity
import storage.PreferenceStore as SessionStore
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

fun requestLinkToken(
    context: Activity,
    requirePermission: Boolean,
    progressDialog: SweetAlertDialog,
    completion: (String) -> Unit,
) {
    // If the configured base URL does not parse, the function returns with no request and no
    // callback, and the progress dialog is left as it is.
    val baseUrl = ApiUtils.getURL(context.applicationInfo).toHttpUrlOrNull() ?: return
    // requirePermission true asks for the auth product with a customization name; false asks for
    // Transactions without one.
    val url = if (requirePermission) {
        baseUrl.newBuilder()
            .addPathSegments("api/Plaid/LinkToken")
            .addQueryParameter("Products", "auth")
            .addQueryParameter("CustomizationName","tenant_payments")
            .addQueryParameter("AndroidPackage", "com.example.rentalapp")
            .build()
    } else {
        baseUrl.newBuilder()
            .addPathSegments("api/Plaid/LinkToken")
            .addQueryParameter("Products", "Transactions")
            .addQueryParameter("AndroidPackage", "com.example.rentalapp")
            .build()
    }
    val request = Request.Builder()
        .url(url)
        .get()
        .header("Authorization", "BEARER " + SessionStore.getString("access_token"))
        .build()
    val call: Call = LandlordApp.getInstance().httpClient.newCall(request)
    FirebasePerfOkHttpClient.enqueue(call, object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            ApiUtils.showResponseErrorOrRetry(null, context, progressDialog, true, {
                    requestLinkToken(
                        context,
                        requirePermission,
                        progressDialog,
                        completion
                    )
                },  {})
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                // Non-success responses go to NetworkErrorHelper rather than ApiUtils, again with
                // a retry that repeats the same request.
                NetworkErrorHelper.handleError(context, response, { requestLinkToken(
                    context,
                    requirePermission,
                    progressDialog,
                    completion
                ) }, {}, progressDialog)
                return
            }
            try {
                val responseData = response.body?.string()
                // A null body gives a null token, so the dialog is dismissed but completion is not
                // called. A missing or non-string Token throws and reaches the unexpected-error
                // path.
                val token = if (responseData != null) JSONObject(responseData).get("Token") as String else null
                context.runOnUiThread {
                    progressDialog.dismiss()
                    if (token != null) {
                        completion(token)
                    }
                }
            } catch (e: Exception) {
                ApiUtils.showUnexpectedError(context, context, progressDialog)
            }
        }
    })
}

/**
 * isNull is true for both a missing key and a JSON null, so both give null. Any other value comes
 * back from optString as a string; for example, 5 becomes "5".
 */
fun JSONObject.optStringOrNull(key: String): String? =
    if (isNull(key)) null else optString(key)
