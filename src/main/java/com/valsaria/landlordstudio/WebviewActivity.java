/*
 * Shows a page in a WebView, reading "title", "url" and, for PDF downloads, "fileName" from the
 * intent that starts it. onCreate shows a non-cancelable loading dialog before loading the URL.
 * PageWebViewClient and its helpers reach the dialog and the WebView through the static accessors.
 * Every way out goes through closeWithResult, which returns RESULT_OK: the close button, back, or
 * the error dialog's No button.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

public class WebviewActivity extends AppCompatActivity {
    private WebView webView;
    private SweetAlertDialog loadingDialog;

    /**
     * These static accessors give the package's listener and runnable classes access to the
     * private fields. Both fields are null if onCreate returned early.
     */
    static SweetAlertDialog getLoadingDialog(WebviewActivity activity) {
        return activity.loadingDialog;
    }

    static WebView getWebView(WebviewActivity activity) {
        return activity.webView;
    }

    static void requestClose(WebviewActivity activity) {
        activity.closeWithResult();
    }

    public void btnCloseClick(View view) {
        closeWithResult();
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    /**
     * Posted to the UI thread so that dialog listeners can call it. It dismisses the loader before
     * finish so no dialog outlives the window, then returns RESULT_OK with an empty intent.
     */
    private void closeWithResult() {
        //pass back
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();

                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When restricted, onCreate stops here and leaves the WebView and the loader unset, which
        // is why loadingDialog is checked for null elsewhere.
        if (AppUtils.isRestricted()) {
            return;
        }

        setContentView(R.layout.activity_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.webToolbar);
        setSupportActionBar(toolbar);

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        //add loader
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        Button btnClose = (Button) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnCloseClick(v);
            }
        });

        webView = (WebView) findViewById(R.id.web_engine);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));

        final String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }
}
