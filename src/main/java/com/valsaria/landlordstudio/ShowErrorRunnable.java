/*
 * Replaces the loading dialog with a generic error alert. It must run on the UI thread, so
 * PageWebViewClient posts it with runOnUiThread.
 */
package com.valsaria.landlordstudio;

import android.app.AlertDialog;

class ShowErrorRunnable implements Runnable {
    final PageWebViewClient client;

    ShowErrorRunnable(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The loader is hidden first because it is non-cancelable, so the user could not close it.
        if (WebviewActivity.getLoadingDialog(client.activity) != null && WebviewActivity.getLoadingDialog(client.activity).isShowing())
            WebviewActivity.getLoadingDialog(client.activity).dismiss();

        (new AlertDialog.Builder(client.activity))
                .setTitle("Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("An unknown error has occurred, please try again")
                .setPositiveButton("Okay", null)
                .show();
    }
}
