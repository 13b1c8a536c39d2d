/*
 * Opens a downloaded PDF in another app on the UI thread, and shows an alert when that fails.
 */
package com.valsaria.landlordstudio;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;

class OpenPdfRunnable implements Runnable {
    final PdfDownloadCallback callback;
    final File file;

    OpenPdfRunnable(PdfDownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The file is shared as a content URI from the FileProvider whose authority comes from
            // a string resource. The read-permission flag lets the viewer open it.
            intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(callback.client.activity,
                    callback.client.activity.getString(R.string.file_provider_authority), file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            callback.client.activity.startActivity(intent);
        } catch (Exception sex) {
            new AlertDialog.Builder(callback.client.activity)
                    .setTitle("Cannot open file")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                    .setPositiveButton("Okay", null)
                    .show();
        }
    }
}
