/*
 * Retry button handler. It shows the loading dialog again and reloads the failed URL in the
 * activity's WebView, where onPageFinished later hides the loader.
 */
package com.valsaria.landlordstudio;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final PageWebViewClient client;
    final String url;

    RetryClickListener(PageWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (WebviewActivity.getLoadingDialog(client.activity) != null && !WebviewActivity.getLoadingDialog(client.activity).isShowing())
            WebviewActivity.getLoadingDialog(client.activity).show();

        WebviewActivity.getWebView(client.activity).loadUrl(url);
    }
}
