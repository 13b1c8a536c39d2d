/*
 * Runs page loading in the activity's WebView and turns report print links into PDF downloads.
 * Every navigation shows the shared loading dialog. Ordinary URLs load in the same view, and
 * onPageFinished hides the dialog. Print URLs go to an OkHttp request, and its PdfDownloadCallback
 * later hides the dialog and reports errors. The static helpers let that callback, which runs off
 * the UI thread, post dialog work back through runOnUiThread.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Request;
import okhttp3.FormBody;

class PageWebViewClient extends WebViewClient {
    final WebviewActivity activity;

    PageWebViewClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (WebviewActivity.getLoadingDialog(activity) != null && !WebviewActivity.getLoadingDialog(activity).isShowing())
            WebviewActivity.getLoadingDialog(activity).show();

        // Any URL containing "report/print" is downloaded instead of shown. Every branch returns
        // true, so the WebView never loads the URL by itself.
        if (url.contains("report/print")) {
            //downloading the pdf: abort if the helper check fails
            if (!MediaFileHelper.checkStoragePermission(activity)) {
                // Without permission the loader must be hidden here, because no callback will run
                // to hide it.
                dismissDialog();
                return true;
            }

            //download the pdf through the shared client
            new FormBody.Builder().build();
            Request request = new Request.Builder().url(url).get().addHeader("Content-Type", "application/pdf").build();
            // The call is queued to run asynchronously, and the loading dialog stays up until
            // PdfDownloadCallback finishes.
            FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new PdfDownloadCallback(this));
        } else
            view.loadUrl(url);

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (WebviewActivity.getLoadingDialog(activity) != null && WebviewActivity.getLoadingDialog(activity).isShowing())
            WebviewActivity.getLoadingDialog(activity).dismiss();
    }

    /**
     * Retry reloads the failing URL, and No closes the screen with an OK result.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        (new AlertDialog.Builder(activity))
                .setTitle("Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("An unknown error has occurred, please try again")
                .setPositiveButton("Retry", new RetryClickListener(this, failingUrl))
                .setNegativeButton("No", new CloseClickListener(this))
                .show();
    }

    private void dismissDialog() {
        activity.runOnUiThread(new DismissDialogRunnable(this));
    }

    private void showErrorDialog() {
        activity.runOnUiThread(new ShowErrorRunnable(this));
    }

    static void dismissLoadingOnUi(PageWebViewClient webViewClient) {
        webViewClient.dismissDialog();
    }

    static void showErrorOnUi(PageWebViewClient webViewClient) {
        webViewClient.showErrorDialog();
    }
}
