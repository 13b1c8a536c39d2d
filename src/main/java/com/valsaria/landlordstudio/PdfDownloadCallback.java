/*
 * Handles the result of a PDF download on OkHttp's callback thread. On success it saves the body
 * in the app files directory under the intent's fileName and opens it. Otherwise it hides the
 * loader and shows the error alert. All UI work is posted through the client's helpers or
 * runOnUiThread.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.MediaFileHelper;

import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Response;

class PdfDownloadCallback implements Callback {
    final PageWebViewClient client;

    PdfDownloadCallback(PageWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        PageWebViewClient.dismissLoadingOnUi(client);
        PageWebViewClient.showErrorOnUi(client);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                PageWebViewClient.dismissLoadingOnUi(client);
                PageWebViewClient.showErrorOnUi(client);
                return;
            }

            MediaFileHelper.clearDocumentsFolder();
            MediaFileHelper.clearAppFilesFolder(client.activity.getApplicationContext());

            final String fileName = client.activity.getIntent().getStringExtra("fileName");
            final String filesDirectory = String.valueOf(MediaFileHelper.getAppFilesDirectory(client.activity.getApplicationContext()));
            final File file = new File(filesDirectory + "/" + fileName);

            // The canonical path must lie inside the files directory. For example, fileName
            // "report.pdf" resolves to dir/report.pdf and passes. "../report.pdf" resolves next to
            // dir and is rejected, and so is a missing fileName.
            final String basePath = new File(filesDirectory).getCanonicalPath() + File.separator;
            if (fileName == null || !file.getCanonicalPath().startsWith(basePath)) {
                PageWebViewClient.dismissLoadingOnUi(client);
                PageWebViewClient.showErrorOnUi(client);
                return;
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The whole body is read into memory and written in one call.
                fos.write(response.body().bytes());
                fos.flush();
            } finally {
                fos.close();
            }

            PageWebViewClient.dismissLoadingOnUi(client);

            //open the pdf file - runs on ui thread
            client.activity.runOnUiThread(new OpenPdfRunnable(this, file));
        } catch (Exception tex) {
            //resort to notifying the user of an error
            PageWebViewClient.dismissLoadingOnUi(client);
            PageWebViewClient.showErrorOnUi(client);
        } finally {
            // The response is closed on every path, including the early returns.
            response.close();
        }
    }
}
