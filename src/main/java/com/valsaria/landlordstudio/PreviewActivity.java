/*
 * Shows an editable preview of a templated email built from the JSON string in the intent's
 * "responseObject" extra, then posts it to the portal's SendTemplate endpoint. onCreate fills the
 * recipient, subject and body fields from that JSON, turning a fixed set of HTML tags into plain
 * text, and keeps the prefilled recipient line in originalRecipients. The Send button runs
 * validateForm and then sendEmail, which parses the same JSON again to choose between posting
 * client ids and posting the typed addresses. sendEmail records pendingRequest so that onResult
 * can resend when the error dialog answers "Retry", and a successful send ends the activity with
 * RESULT_OK.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import app.model.Attachment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewActivity extends BaseListenerActivity implements StringCallback  {

    /**
     * Non-cancelable progress dialog shown for the whole send; the success path dismisses it, and
     * the ApiUtils error helpers receive it on every failure path.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Raw JSON from the intent, parsed once in onCreate to fill the form and again in sendEmail to
     * rebuild the client list.
     */
    private String responseObject;
    private EditText recipientsInput, subjectInput, bodyInput;
    private ScrollView scrollView;
    /**
     * Template whose mimeType matches the selected template ID, ignoring case; it stays null when
     * none matches, and validateForm blocks the send in that case before sendEmail reads its
     * category.
     */
    private Attachment template;
    /**
     * Tag of the request in flight; onResult resends only while it equals
     * "sendEmailNetworkRequest".
     */
    private String pendingRequest;
    private LinearLayout tenantHintLayout;
    /**
     * Recipient text exactly as prefilled; sendEmail compares the trimmed field against it to tell
     * whether the user edited the list.
     */
    private String originalRecipients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppUtils.shouldAbortCreate is true, onCreate returns right after super.onCreate, so
        // no layout is set and every view field stays null.
        if(AppUtils.shouldAbortCreate()){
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

        responseObject = getIntent().getStringExtra("responseObject");
        String selectedTemplateID = getIntent().getStringExtra("selectedEmailTemplateID");

        // The loop stops at the first match, so if two entries share an ID only the earlier one is
        // used.
        for(Attachment emailTemplate: AccountJsonParser.getAccount().contacts) {
            if(emailTemplate.mimeType.equalsIgnoreCase(selectedTemplateID)) {
                template = emailTemplate;
                break;
            }
        }

        findViewById(R.id.emailPreviewBtnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { emailPreviewBtnSendClick(view); }
        });

        findViewById(R.id.emailPreviewBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { emailPreviewBtnCloseClick(view); }
        });

        // Any exception thrown while reading the JSON ends this block early; onCreate then goes on
        // to the keyboard and touch setup below, leaving the fields filled so far.
        try {

            JSONObject jsonObject = new JSONObject(responseObject);

            if(jsonObject.has("Clients") && jsonObject.getString("Clients") != "null") {

                JSONArray jsonArray = jsonObject.getJSONArray("Clients");

                for(int i = 0; i < jsonArray.length(); i++) {

                    JSONObject objectInArray = jsonArray.getJSONObject(i);

                    if(objectInArray.getString("EmailAddress") != "null") {

                        if(recipientsInput.getText().toString().length() == 0) {
                            recipientsInput.setText(objectInArray.getString("EmailAddress"));
                        } else {
                            recipientsInput.setText(recipientsInput.getText() + ", " + objectInArray.getString("EmailAddress"));
                        }
                    }

                }

            }

            // Captured after the loop, so it holds the complete prefilled list; if parsing fails
            // before this line, it stays null.
            originalRecipients = recipientsInput.getText().toString();
            subjectInput.setText(jsonObject.getString("Subject"));

            // Each replace is literal and hits every occurrence, in this order:
            // "Hi<br/>there&nbsp;now" becomes "Hi\nthere now". Tags not listed stay in the text,
            // and because sendEmail only turns newlines back into "<br/>", paragraph and bold
            // markup is not restored on send.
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

            // The tenant hint is shown only while the body still contains a {TenantFirstName} or
            // {TenantLastName} placeholder.
            if(bodyInput.getText().toString().contains("{TenantFirstName}") || bodyInput.getText().toString().contains("{TenantLastName}")) {
                tenantHintLayout.setVisibility(View.VISIBLE);
            } else {
                tenantHintLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {}

        // Keeps the soft keyboard closed when the screen opens, even though the recipients field
        // may take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the page itself lets the ScrollView intercept drags again, so the
                // whole form scrolls.
                bodyInput.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        subjectInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the subject field is touched, the parent may not intercept, so the drag
                // scrolls the field's own text; returning false leaves the event to the field's
                // normal handling.
                subjectInput.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        bodyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as for the subject, so a long body scrolls inside its own field rather than
                // moving the page.
                bodyInput.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the dialog always shows a
     * single message.
     */
    private boolean validateForm() {

        String errorMessage = "";

        if(recipientsInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email recipients to continue";
        } else if(subjectInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email subject to continue";
        } else if(bodyInput.getText().toString().length() == 0) {
            errorMessage = "Please enter email body to continue";
        } else if(template == null) {
            errorMessage = "The selected email template could not be found";
        } else {

            String[] recipientsArray = recipientsInput.getText().toString().split(",");

            for(String recipient: recipientsArray) {

                if (!Patterns.EMAIL_ADDRESS.matcher(recipient.trim()).matches()){
                    errorMessage = recipient + " - is not a valid email";
                    break;
                }

            }

        }

        if(errorMessage.length() > 0) {

            new AlertDialog.Builder(this)
                .setTitle("Validation Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(errorMessage)
                .setPositiveButton("Ok", null)
                .show();

            // Returning false means the Send handler does not call sendEmail.
            return false;

        }

        return true;

    }

    public void emailPreviewBtnCloseClick(View v) {
        finish();
    }

    public void emailPreviewBtnSendClick(View v) {
        if(validateForm()) {
            sendEmail();
        }
    }

    private void sendEmail() {

        // Set before the request is queued, so a Retry chosen in the error dialog finds the right
        // tag in onResult.
        pendingRequest = "sendEmailNetworkRequest";
        progressDialog.setTitleText("Sending Email...");
        progressDialog.show();

        OkHttpClient client = LandlordApp.httpClient;

        // Newlines typed in the field are sent as "<br/>", the reverse of the first conversion
        // made in onCreate.
        String emailBody = bodyInput.getText().toString().replace("\n", "<br/>");

        FormBody.Builder builder = new FormBody.Builder()
            .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
            .add("Type", template.category)
            .add("Subject", subjectInput.getText().toString())
            .add("Body", emailBody);

        try {

            JSONObject jsonObject = new JSONObject(responseObject);

            // Unchanged recipients are sent as the template's clients, otherwise as plain addresses
            if(recipientsInput.getText().toString().trim().equals(originalRecipients.trim()) && jsonObject.has("Clients") && jsonObject.getString("Clients") != "null") {

                // addedClientsCount counts only clients that were added, so indices stay
                // contiguous: clients A (with address), B (without) and C (with) post
                // Clients[0][Id]=A and Clients[1][Id]=C.
                JSONArray jsonArray = jsonObject.getJSONArray("Clients");
                int addedClientsCount = 0;

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject objectInArray = jsonArray.getJSONObject(i);

                    if(objectInArray.getString("EmailAddress") != "null") {
                        builder.add("Clients[" + addedClientsCount + "][Id]", objectInArray.getString("Id"));
                        builder.add("Clients[" + addedClientsCount + "][OrganisationId]", AccountJsonParser.getAccount().organisationId);
                        addedClientsCount++;
                    }
                }

            } else {
                builder.add("To", recipientsInput.getText().toString());
            }

        } catch (Exception e) {
            // If the JSON cannot be read, or the comparison above throws, the typed recipient line
            // is sent as "To" instead.
            builder.add("To", recipientsInput.getText().toString());
        }

        FormBody body = builder.build();
        // The bearer token is read from PreferenceStore on every send, so a retry picks up the
        // current token.
        Request request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Template/SendTemplate").post(body)
                .header("Authorization", "BEARER " + PreferenceStore.get(("access_token"))).build();

        // The call runs asynchronously through the Firebase Performance wrapper; both callbacks
        // run off the main thread, which is why the success UI is posted with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The tag passed here matches the one onResult checks, so the error dialog's Retry
                // leads back to sendEmail.
                ApiUtils.showResponseError(null, PreviewActivity.this, progressDialog, true,"sendEmailNetworkRequest");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, PreviewActivity.this, progressDialog, true,"sendEmailNetworkRequest");
                    } else {
                        // Reading the body consumes it; an IOException here skips to the outer
                        // catch and shows the timeout error.
                        String result = response.body().string();
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                // The progress dialog is dismissed before the success dialog is
                                // shown.
                                progressDialog.dismiss();
                                Dialog successDialog = new SweetAlertDialog(PreviewActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Email Sent")
                                    .setContentText("Your email has been added to our queue and will be sent shortly.")
                                    .setConfirmText("Okay")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Confirming the success dialog returns RESULT_OK with
                                            // an empty intent, then closes the preview.
                                            Intent intent = new Intent();
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });

                                successDialog.show();

                                // Both the confirm and cancel buttons from the dialog's layout get
                                // the platform default button background.
                                Button btnOkay = successDialog.findViewById(R.id.confirm_button);
                                Button cancelButton = successDialog.findViewById(R.id.cancel_button);

                                btnOkay.setBackground(ContextCompat.getDrawable(
                                    getApplicationContext(),
                                    android.R.drawable.btn_default)
                                );

                                cancelButton.setBackground(ContextCompat.getDrawable(
                                    getApplicationContext(),
                                    android.R.drawable.btn_default)
                                );

                                }
                            });
                        } catch (Exception ex) {
                            ApiUtils.showUnexpectedError(PreviewActivity.this, PreviewActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                ApiUtils.showTimeoutError(PreviewActivity.this, PreviewActivity.this, progressDialog);
                }
            }
        });

    }

    @Override
    public void onResult(String result) {
        // A Retry answer resends only when the last request was the email send; the comparison
        // ignores case.
        if (result.equalsIgnoreCase("Retry") && pendingRequest.equalsIgnoreCase("sendEmailNetworkRequest"))
        {
            sendEmail();
        }
    }

}
