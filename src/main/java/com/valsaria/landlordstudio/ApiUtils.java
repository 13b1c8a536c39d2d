package com.valsaria.landlordstudio;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import androidx.appcompat.app.AlertDialog;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import app.landlord.ui.LandlordApp;
import app.landlord.ui.NetworkErrorHelper;
import app.landlord.ui.StringCallback;
import app.util.AppInfoHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network helpers of the legacy screens: the backend base URL (the manifest setting read by
 * AppInfoHelper) and the error dialogs shown for a failed request. A dialog's Retry / Cancel goes
 * back either to the given Runnables or, as "Retry" / "Cancel", to the screen's StringCallback,
 * which repeats its pending request.
 */
public class ApiUtils {

    /** The production portal; a build configured with another base URL is a staging or test build. */
    public static final String portalUrl = AppInfoHelper.PORTAL_URL;
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public static final MediaType JSON_MEDIA_TYPE = jsonMediaType;

    // ---- base URL -------------------------------------------------------------------------

    public static String getPortalBaseUrl(ApplicationInfo info) {
        return AppInfoHelper.getBaseUrl(info);
    }

    public static String getBaseUrl(ApplicationInfo info) { return getPortalBaseUrl(info); }
    public static String baseUrl(ApplicationInfo info) { return getPortalBaseUrl(info); }
    public static String portalBaseUrl(ApplicationInfo info) { return getPortalBaseUrl(info); }
    public static String getApiBaseUrl(ApplicationInfo info) { return getPortalBaseUrl(info); }
    public static String getURL(ApplicationInfo info) { return getPortalBaseUrl(info); }
    public static String getEnvironmentBaseUrl(ApplicationInfo info) { return getPortalBaseUrl(info); }

    /** Staging builds are the debuggable ones. */
    public static boolean isStagingBuild(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean shouldUseStaging(ApplicationInfo info) { return isStagingBuild(info); }

    /** Hook on the shared client's builder; returns it unchanged. */
    public static <T> T identity(T builder) {
        return builder;
    }

    // ---- requests -------------------------------------------------------------------------

    /**
     * Sends the request on the shared client. A successful body goes to onSuccess (on the network
     * thread); a failure shows the error dialog whose Retry runs onRetry and Cancel runs onCancel.
     */
    public static void enqueueRequest(Request request, final Activity activity, final SweetAlertDialog dialog,
                                      final StringCallback onSuccess, final Runnable onRetry, final Runnable onCancel) {
        LandlordApp.getInstance();
        LandlordApp.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResponseErrorOrRetry(null, activity, dialog, true, onRetry, onCancel);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    showResponseErrorOrRetry(response, activity, dialog, true, onRetry, onCancel);
                    return;
                }
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    showResponseErrorOrRetry(null, activity, dialog, true, onRetry, onCancel);
                    return;
                }
                onSuccess.onResult(body);
            }
        });
    }

    public static void executeRequest(Request request, Activity activity, SweetAlertDialog dialog,
                                      StringCallback onSuccess, Runnable onRetry, Runnable onCancel) {
        enqueueRequest(request, activity, dialog, onSuccess, onRetry, onCancel);
    }

    // ---- error dialogs --------------------------------------------------------------------

    /**
     * A failed request: no response (no connection, timeout) shows a connection error; an HTTP
     * error goes through NetworkErrorHelper (401 log out, 404 refresh, 409/422 the server's
     * message, others an unknown error). Without retry, Retry acts as Cancel.
     */
    public static void showResponseErrorOrRetry(final Response response, final Activity activity,
                                                final SweetAlertDialog dialog, boolean retry,
                                                final Runnable onRetry, final Runnable onCancel) {
        if (activity == null) return;
        final Runnable ok = retry ? onRetry : onCancel;
        if (response != null) {
            NetworkErrorHelper.handleError(activity, response, ok, onCancel, dialog);
            return;
        }
        activity.runOnUiThread(() -> {
            if (dialog != null) dialog.dismiss();
            if (activity.isFinishing()) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("Connection Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("We could not reach the server. Please check your internet connection and try again.")
                    .setNegativeButton("Cancel", (d, w) -> onCancel.run());
            if (retry) builder.setPositiveButton("Retry", (d, w) -> onRetry.run());
            builder.show();
        });
    }

    /** As showResponseErrorOrRetry, answering "Retry" / "Cancel" to the listener. */
    public static void showResponseErrorWithCallback(Activity activity, Response response, final Object listener,
                                                     SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseErrorOrRetry(response, activity, dialog, retry,
                () -> answer(listener, "Retry"), () -> answer(listener, "Cancel"));
    }

    /** The activity is also the StringCallback that gets "Retry" / "Cancel". */
    public static void showResponseError(Response response, Activity activity, SweetAlertDialog dialog,
                                         boolean retry, String requestName) {
        showResponseErrorWithCallback(activity, response, activity, dialog, retry, requestName);
    }

    public static void handleError(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    public static void handleErrorResponse(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    public static void handleFailure(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    public static void showNetworkError(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    public static void showNetworkFailureDialog(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    public static void handleNetworkFailure(Response response, Activity activity, SweetAlertDialog dialog, boolean retry, String requestName) {
        showResponseError(response, activity, dialog, retry, requestName);
    }

    /** An HTTP error answered to the listener, with Retry. */
    public static void handleErrorResponse(Activity activity, Response response, Object listener, SweetAlertDialog dialog) {
        showResponseErrorWithCallback(activity, response, listener, dialog, true, null);
    }

    /**
     * A request that got an answer the screen could not use (unreadable body, timeout while
     * reading): the unknown-error dialog, answering "Retry" / "Cancel" to the listener.
     */
    public static void showUnexpectedError(final Activity activity, final Object listener, final SweetAlertDialog dialog) {
        if (activity == null) return;
        final String tag = activity.getClass().getSimpleName();
        activity.runOnUiThread(() -> {
            if (dialog != null) dialog.dismiss();
            if (activity.isFinishing()) return;
            NetworkErrorHelper.showUnknownError(activity,
                    () -> answer(listener, "Retry"), () -> answer(listener, "Cancel"), tag);
        });
    }

    public static void showTimeoutError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void showError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void showRequestError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void showGenericError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void handleException(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void handleParseError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void handleUnexpected(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }
    public static void showResponseParseError(Activity activity, Object listener, SweetAlertDialog dialog) { showUnexpectedError(activity, listener, dialog); }

    private static void answer(Object listener, String result) {
        if (listener instanceof StringCallback) ((StringCallback) listener).onResult(result);
    }
}
