/*
 * Hides the activity's loading dialog if it exists and is showing. It is posted to the UI thread
 * because its callers may run on network threads.
 */
package com.valsaria.landlordstudio;

class DismissDialogRunnable implements Runnable {
    final PageWebViewClient client;

    DismissDialogRunnable(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (WebviewActivity.getLoadingDialog(client.activity) != null && WebviewActivity.getLoadingDialog(client.activity).isShowing())
            WebviewActivity.getLoadingDialog(client.activity).dismiss();
    }
}
