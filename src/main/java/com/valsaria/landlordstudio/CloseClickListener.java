/*
 * Dialog button handler that closes the web view screen with an OK result through the owning
 * activity.
 */
package com.valsaria.landlordstudio;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final PageWebViewClient client;

    CloseClickListener(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebviewActivity.requestClose(client.activity);
    }
}
