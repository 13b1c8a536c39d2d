/*
 * Shows an editable preview of an expense-payment email from the intent's "responseObject" JSON
 * and posts it to the portal's ExpensePaymentMessages endpoint. onCreate keeps the
 * ExpensePaymentId, joins the Recipients' Address values into the recipients field and turns a
 * fixed set of HTML tags in the body into plain text. The Send button runs validateForm and then
 * sendEmail, which always posts the typed recipient line as "To". sendEmail records pendingRequest
 * so that onResult can resend when the error dialog answers "Retry", and a confirmed success
 * returns RESULT_OK to the caller.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewExpenseEmailActivity extends BaseListenerActivity implements StringCallback {
    /**
     * Non-cancelable progress dialog shown during the send and handed to the ApiUtils error
     * helpers on failure.
     */
    private SweetAlertDialog progressDialog;
    private EditText recipientsInput, subjectInput, bodyInput;
    private LinearLayout tenantHintLayout;
    private ScrollView scrollView;
    /**
     * Payment ID read from the JSON in onCreate; sendEmail posts it with every send.
     */
    private String expensePaymentId;
    /**
     * Tag of the request in flight; onResult resends only while it equals
     * "sendEmailNetworkRequest".
     */
    private String pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState_) {
        super.onCreate(savedInstanceState_);

        // When AppUtils.shouldAbortCreate is true, onCreate returns before the layout is set, so
        // no view or listener is set up.
        if (AppUtils.shouldAbortCreate()) {
            return;
        }

        setContentView(R.layout.activity_email_preview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        recipientsInput = findViewById(R.id.emailPreviewInputRecipients);
        subjectInput = findViewById(R.id.emailPreviewInputSubject);
        bodyInput = findViewById(R.id.emailPreviewInputBody);
        scrollView = findViewById(R.id.sv_emailPreview);
        tenantHintLayout = findViewById(R.id.tenantHintLayout);

        String responseObject = getIntent().getStringExtra("responseObject");

        try {
            JSONObject jsonObject = new JSONObject(responseObject);
            // This is the first key read, so a missing ExpensePaymentId throws before anything is
            // filled; recipients, subject and body then stay empty, and validateForm will refuse
            // to send.
            expensePaymentId = jsonObject.getString("ExpensePaymentId"); // Store Expense Payment ID

            if (jsonObject.has("Recipients") && jsonObject.getString("Recipients") != "null") {
                JSONArray jsonArray = jsonObject.getJSONArray("Recipients");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objectInArray = jsonArray.getJSONObject(i);

                    if (objectInArray.getString("Address") != "null") {
                        if (recipientsInput.getText().toString().length() == 0) {
                            recipientsInput.setText(objectInArray.getString("Address"));
                        } else {
                            recipientsInput.setText(recipientsInput.getText() + ", " + objectInArray.getString("Address"));
                        }
                    }
                }
            }

            // Subject is set before the body, so a missing Body key still leaves the subject
            // filled when the exception ends the block.
            subjectInput.setText(jsonObject.getString("Subject"));

            // Strips HTML tags and normalizes text formatting
            bodyInput.setText(
                jsonObject.getString("Body")
                    .replace("<br/>", "\n")
                    .replace("<p style=\"text-align:center;\">", "")
                    .replace("</p>", "")
                    .replace("<br />", "\n")
                    .replace("<br>", "\n")
                    .replace("<p>", "")
                    .replace("<b>", "")
                    .replace("</b>", "")
                    .replace("&nbsp;"," ")
            );

            // Besides the two tenant placeholders, an {ExpenseAttachment} placeholder also shows
            // the hint layout.
            if (bodyInput.getText().toString().contains("{TenantFirstName}") ||
                bodyInput.getText().toString().contains("{TenantLastName}") ||
                bodyInput.getText().toString().contains("{ExpenseAttachment}")) {

                tenantHintLayout.setVisibility(View.VISIBLE);

            } else {
                tenantHintLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {}

        // Forces soft keyboard to remain hidden
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Enables nested scrolling within ScrollView for input fields
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false here and in the two field listeners lets each touch continue to
                // the view's own handling after the intercept flag is set.
                bodyInput.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Disables ScrollView interception for subject input touch events
        subjectInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                subjectInput.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Disables ScrollView interception for body input touch events
        bodyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bodyInput.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The buttons are wired after the JSON block, so Send and Close work even when parsing
        // failed.
        findViewById(R.id.emailPreviewBtnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailPreviewBtnSendClick(view);
            }
        });

        findViewById(R.id.emailPreviewBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailPreviewBtnCloseClick(view);
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure; unlike the template preview, no template
     * lookup is needed here.
     */
    private boolean validateForm() {
        String errorMessage = "";

        if (recipientsInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email recipients to continue";
        } else if (subjectInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email subject to continue";
        } else if (bodyInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email body to continue";
        } else {
            String[] recipientsArray = recipientsInput.getText().toString().split(",");

            for (String recipient: Arrays.asList(recipientsArray)) {
                if (!Patterns.EMAIL_ADDRESS.matcher(recipient.trim()).matches()) {
                    errorMessage = recipient + " - is not a valid email";
                    break;
                }
            }

        }

        if (errorMessage.length() > 0) {
            new AlertDialog.Builder(this)
                .setTitle("Validation Warning")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(errorMessage)
                .setPositiveButton("Ok", null)
                .show();

            // Returning false keeps emailPreviewBtnSendClick from calling sendEmail.
            return false;

        }

        return true;
    }

    public void emailPreviewBtnCloseClick(View v) {
        finish();
    }

    public void emailPreviewBtnSendClick(View v) {
        if (validateForm()) {
            sendEmail();
        }
    }

    private void sendEmail() {
        // Set before the request is queued, so a Retry chosen in the error dialog finds the
        // matching tag.
        pendingRequest = "sendEmailNetworkRequest";
        progressDialog.setTitleText("Sending Email...");
        progressDialog.show();

        LandlordApp.getInstance();
        OkHttpClient client = LandlordApp.httpClient;
        // Typed newlines are sent back as "<br/>", the reverse of the conversion made in onCreate.
        String emailBody = bodyInput.getText().toString().replace("\n", "<br/>");

        FormBody.Builder builder = new FormBody.Builder()
            .add("ExpensePaymentId", expensePaymentId)
            .add("Subject", subjectInput.getText().toString())
            .add("To", recipientsInput.getText().toString())
            .add("Body", emailBody);

        FormBody body = builder.build();
        // The bearer token is read from PreferenceStore on each call, so a retried send uses the
        // token stored at that moment.
        Request request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Template/ExpensePaymentMessages").post(body).header("Authorization", "BEARER " + PreferenceStore.get(("access_token"))).build();

        // Callbacks run off the main thread, so the success dialog is posted with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The tag passed here matches the one onResult checks, so the error dialog's Retry
                // leads back to sendEmail.
                ApiUtils.showResponseError(null, PreviewExpenseEmailActivity.this, progressDialog, true,"sendEmailNetworkRequest");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, PreviewExpenseEmailActivity.this, progressDialog, true,"sendEmailNetworkRequest");
                    //If successful, email has been successfully queued for sending
                    } else {
                        // Reading the body consumes it; an IOException skips to the outer catch
                        // and shows the timeout error.
                        String result = response.body().string();
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    AlertDialog dialog = new AlertDialog.Builder(PreviewExpenseEmailActivity.this)
                                        .setTitle("Email Sent")
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setMessage("Your email has been added to our queue and will be sent shortly.")
                                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Pressing Okay returns RESULT_OK with an empty
                                                // intent and closes the preview; leaving another way
                                                // sets no result here.
                                                Intent intent = new Intent();
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        })
                                        .show();
                                }
                            });
                        } catch (Exception ex) {
                            ApiUtils.showUnexpectedError(PreviewExpenseEmailActivity.this, PreviewExpenseEmailActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                ApiUtils.showTimeoutError(PreviewExpenseEmailActivity.this, PreviewExpenseEmailActivity.this, progressDialog);
                }
            }
        });
    }

    @Override
    public void onResult(String result) {
        // A Retry answer resends only when the last request was this email send; both comparisons
        // ignore case.
        if (result.equalsIgnoreCase("Retry") && pendingRequest.equalsIgnoreCase("sendEmailNetworkRequest"))
        {
            sendEmail();
        }
    }
}
