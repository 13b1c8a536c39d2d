/*
 * Maps failed Retrofit or OkHttp responses to exception objects, and turns those into dialog
 * titles, messages and log lines. Both response kinds reach fromCode, which reads the error body
 * lazily, only for 409 and 422. The Throwable is returned for the caller to log or show; nothing
 * here throws it.
 */
package ui.network.errors

import android.util.Log
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.google.gson.Gson
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.faults.network.NetworkOutOfSyncError
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import com.valsaria.landlordstudio.data.faults.network.NetworkUnknownError
import com.valsaria.landlordstudio.data.faults.network.NetworkValidationError
import com.valsaria.landlordstudio.data.model.ApiErrorResponse
import com.valsaria.landlordstudio.data.model.ExtraErrorCode
import org.json.JSONObject

/**
 * Turns a failed HTTP answer into the app's network faults and shows them. The codes follow the
 * legacy screens (NetworkErrorHelper): 401 unauthenticated, 404 out of sync, 409/422 the server's
 * first validation message, anything else unknown. An [ExtraErrorCode] for the answer's code is
 * asked first; when it gives no exception the usual mapping applies.
 */
object NetworkErrors {

    /**
     * Lets Java callers reach the object through a static getInstance().
     */
    @JvmStatic
    val instance: NetworkErrors get() = this

    fun <T> fromRetrofitResponse(
        response: retrofit2.Response<T>,
        vararg extra: ExtraErrorCode<retrofit2.Response<T>>,
    ): Throwable {
        // The first extra with a matching code is used. When its getException is null or returns
        // null, the response falls through to the usual mapping.
        extra.firstOrNull { it.errorCode == response.code() }?.getException?.invoke(response)?.let { return it }
        // Body reading is deferred, since an OkHttp response body can be read only once and only
        // 409/422 need it.
        return fromCode(response.code()) { response.errorBody()?.string() }
    }

    fun <T> toThrowable(response: retrofit2.Response<T>): Throwable = fromRetrofitResponse(response)

    fun fromResponse(response: okhttp3.Response): Throwable = fromCode(response.code) { response.body?.string() }

    private fun fromCode(code: Int, body: () -> String?): Throwable = when (code) {
        401 -> NetworkUnauthenticatedException()
        404 -> NetworkOutOfSyncError()
        // runCatching turns a failed body read into null. A null body, an unreadable body or one
        // without a message all end as the generic unknown error, which carries no HTTP code.
        409, 422 -> validationMessage(runCatching(body).getOrNull())
            ?.let { NetworkValidationError(it) } ?: NetworkUnknownError("An unknown error occurred.")
        else -> NetworkUnknownError("An unknown error occurred. (HTTP $code)")
    }

    /** The first message of the body: `{"errors":[{"message"}]}` or the legacy `{"Errors":[{"Message"}]}`. */
    private fun validationMessage(body: String?): String? {
        if (body.isNullOrBlank()) return null
        // Tried first. A parse failure, a missing or empty list, or a null message all give null,
        // which leads to the legacy read below.
        runCatching { Gson().fromJson(body, ApiErrorResponse::class.java)?.errors?.firstOrNull()?.message }
            .getOrNull()?.let { return it }
        return runCatching {
            JSONObject(body).getJSONArray("Errors").getJSONObject(0).getString("Message")
        }.getOrNull()
    }

    /**
     * The throwable, and so its stack trace, goes to Log.e only when report is true. Otherwise
     * only its text is written, prefixed by extra when one is given.
     */
    fun logError(error: Throwable, report: Boolean, extra: String = "") {
        Log.e("NetworkErrors", if (extra.isEmpty()) error.toString() else "$extra: $error", error.takeIf { report })
    }

    fun titleOf(error: Throwable?): String = when (error) {
        is NetworkValidationError, is ValidationError -> "Validation Error"
        else -> "Error"
    }

    /**
     * Null and any unlisted type get the generic text, while both validation types show their own
     * message.
     */
    fun messageOf(error: Throwable?): String = when (error) {
        is NetworkValidationError -> error.message
        is ValidationError -> error.message
        is NetworkUnauthenticatedException ->
            "There was an unexpected error, please login and try again."
        is NetworkOutOfSyncError ->
            "Your data has been updated by another device or via the website. Please refresh and try your operation again."
        else -> "An unknown error occurred.\n\nPlease try again or contact us at help@support.example"
    }

    /** The error as a dialog; Okay or dismissing calls [onDismiss]. */
    @Composable
    fun showErrorPopup(error: Throwable? = null, onDismiss: () -> Unit) {
        // Okay and dismissing from outside both call the same onDismiss, so the caller clears its
        // error in one place.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("Okay") } },
            title = { Text(titleOf(error)) },
            text = { Text(messageOf(error)) },
        )
    }

    @Composable
    fun ShowError(error: Throwable?, onDismiss: () -> Unit) = showErrorPopup(error, onDismiss)

    @Composable
    fun ClearErrorAction(error: Throwable?, onDismiss: () -> Unit) = showErrorPopup(error, onDismiss)
}
