/*
 * Lets the user create or edit an email template and saves it through the portal API. onCreate
 * looks up an existing template by the "EmailTemplateID" extra and fills the name, subject and
 * body inputs. The save button runs validateInput and then saveTemplate, which sends a PUT for an
 * existing template or a POST for a new one. On success the reply is parsed into the template, a
 * new template is added to the account's contacts list, and finishWithResult closes the screen
 * with RESULT_OK. pendingRequest records which request was sent, so that onResult can send it
 * again when the error dialog answers "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AppUtils;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import app.model.Attachment;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import storage.PreferenceStore;

public class AddEmailTemplateActivity
        extends BaseActivity
        implements StringCallback {

    /**
     * Name of the last request sent; onResult compares it with
     * "addEditEmailTemplateNetworkRequest" to decide whether to send it again.
     */
    private String pendingRequest;
    /**
     * Template being edited, or null when creating. Set in onCreate from the intent extra, or
     * after a successful POST.
     */
    private Attachment template;

    private EditText nameInput;
    private EditText subjectInput;
    private EditText bodyInput;
    private ScrollView scrollView;
    private SweetAlertDialog progressDialog;

    /**
     * The choice between PUT and POST rests only on whether template is set.
     */
    private void saveTemplate() {
        progressDialog.setTitleText("Saving Template...");
        progressDialog.show();
        pendingRequest = "addEditEmailTemplateNetworkRequest";
        // Newlines become <br/> so the body is stored as HTML, and onCreate reverses this when
        // editing; e.g. "Hi\nThanks" is sent as "Hi<br/>Thanks".
        String body = bodyInput.getText().toString().replace("\n", "<br/>");

        Request request;
        // When editing, the template's mimeType is its id on the server and is used both in the
        // form and in the URL path; its category is sent back unchanged as Type.
        if (template != null) {
            FormBody.Builder builder = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("TemplateId", template.mimeType)
                    .add("Type", template.category)
                    .add("Name", nameInput.getText().toString())
                    .add("Subject", subjectInput.getText().toString()).add("Body", body);
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Template/" + template.mimeType)
                    .put(builder.build()).header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            // When creating, Type is fixed at "999", and neither the form nor the URL carries an
            // id.
            FormBody.Builder builder = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("Type", "999").add("Name", nameInput.getText().toString())
                    .add("Subject", subjectInput.getText().toString()).add("Body", body);
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Template/")
                    .post(builder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token")).build();
        }

        // The returned instance is unused; the client is read from the static httpClient field.
        LandlordApp.getInstance();
        // The callback runs off the UI thread, so results reach the screen only through the
        // ApiUtils helpers and through finishWithResult, which posts to the UI thread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null response marks a transport failure. The request name passed here is the
                // same one that onResult checks before sending again.
                ApiUtils.showResponseError(null, AddEmailTemplateActivity.this, progressDialog, true, "addEditEmailTemplateNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        try {
                            // An existing template object is updated in place, so every list that
                            // holds it sees the new values; a fresh object is made only when
                            // creating.
                            Attachment saved = template == null ? new Attachment() : template;
                            AccountJsonParser.parseEmailTemplate(new JSONObject(body), saved);
                            // Only a new template is appended to contacts, so an edit never adds a
                            // second entry.
                            if (template == null) {
                                template = saved;
                                AccountJsonParser.getAccount().contacts.add(template);
                            }

                            finishWithResult();
                        } catch (Exception e) {
                            // JSON or parsing failures are reported as unexpected errors,
                            // separately from HTTP error statuses.
                            ApiUtils.showUnexpectedError(AddEmailTemplateActivity.this, AddEmailTemplateActivity.this, progressDialog);
                        }
                    } else {
                        ApiUtils.showResponseError(response, AddEmailTemplateActivity.this, progressDialog, true, "addEditEmailTemplateNetworkRequest");
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, including an I/O failure on the
                    // body, is reported as a timeout.
                    ApiUtils.showTimeoutError(AddEmailTemplateActivity.this, AddEmailTemplateActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the network callback. It dismisses the
     * progress dialog if it is showing, then closes with RESULT_OK and an empty Intent.
     */
    private void finishWithResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Compares the name, ignoring case, against every template in contacts and skips the one being
     * edited by reference, so saving a template under its own name is allowed; e.g. "Welcome"
     * clashes with another template called "WELCOME".
     */
    private boolean hasDuplicateName() {
        for (Attachment template : AccountJsonParser.getAccount().contacts) {
            if ((this.template == null || this.template != template) && template.title.equalsIgnoreCase(nameInput.getText().toString()))
                return true;
        }
        return false;
    }

    /**
     * Checks run in order: name, duplicate name, subject, body. Only the first failing message is
     * shown, and an empty msg means every check passed. Only empty text fails, so a name of spaces
     * passes the length test.
     */
    private boolean validateInput() {
        String msg = "";
        if (nameInput.getText().toString().length() == 0) {
            msg = "Please enter template name to continue";
        } else if (hasDuplicateName())
            msg = "There is another template with this name. Please enter a different template name to continue.";
        else if (subjectInput.getText().toString().length() == 0)
            msg = "Please enter email subject to continue";
        else if (bodyInput.getText().toString().length() == 0)
            msg = "Please enter email body to continue";

        if (msg.length() > 0) {
            new AlertDialog.Builder(this).setTitle("Validation Error").
                    setIcon(android.R.drawable.ic_dialog_alert).
                    setMessage(msg).
                    setPositiveButton("Okay", (DialogInterface.OnClickListener) null).show();
            return false;
        }
        return true;
    }


    public void addEmailTemplateSaveClick(View v) {
        if (validateInput()) {
            saveTemplate();
        }
    }

    @Override
    public void onResult(String result) {
        // A "Retry" answer, in any case, resends the save only if that was the pending request;
        // any other answer does nothing.
        if (result.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditEmailTemplateNetworkRequest")) {
                saveTemplate();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns early, no layout is set and none of the view fields below are
        // initialised.
        if (AppUtils.shouldSkipCreate()) return;
        setContentView(R.layout.activity_add_email_template);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not cancelable, so the user cannot dismiss it while a request is in progress.
        progressDialog = new SweetAlertDialog(AddEmailTemplateActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);
        scrollView = findViewById(R.id.addEmailTemplateScollView);
        nameInput = (EditText) findViewById(R.id.addEmailTemplateName);
        subjectInput = (EditText) findViewById(R.id.addemailTemplateSubject);
        bodyInput = (EditText) findViewById(R.id.addemailtemplateBody);
        findViewById(R.id.addEmailTemplateSaveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addEmailTemplateSaveClick(view);
            }
        });
        // The extra is present only when editing. The template is found by matching its mimeType
        // in the app's data store.
        String templateID = getIntent().getStringExtra("EmailTemplateID");
        if (templateID != null) {
            LandlordApp.getInstance();
            for (Attachment template : LandlordApp.dataStore.contacts) {
                if (template.mimeType.equals(templateID)) {
                    this.template = template;
                    break;
                }
            }
            // title holds the name, url the subject and fileName the HTML body.
            nameInput.setText(template.title);
            subjectInput.setText(template.url);

            // Turn the stored HTML body back into plain text for editing
            bodyInput.setText(
                    template.fileName
                            .replace("<br/>", "\n")
                            .replace("<p style=\"text-align:center;\">", "")
                            .replace("</p>", "")
                            .replace("<br />", "\n")
                            .replace("<br>", "\n")
                            .replace("<p>", "")
                            .replace("<b>", "")
                            .replace("</b>", "")
                            .replace("&nbsp;", " ")
            );

            // Templates whose category is 6, 8, 9, 10 or 11 keep their name. The field is greyed
            // out and cannot take focus, and tapping it shows a dialog explaining that the name
            // cannot be changed.
            if (template.category.equalsIgnoreCase("6") || template.category.equalsIgnoreCase("8")  || template.category.equalsIgnoreCase("9") || template.category.equalsIgnoreCase("10") || template.category.equalsIgnoreCase("11")) {
                nameInput.setTextColor(Color.GRAY);
                nameInput.setFocusable(false);
                nameInput.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // The dialog opens only on ACTION_UP, so one tap shows it once. Every
                        // event is consumed, so the field never reacts to touches itself.
                        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                            new AlertDialog.Builder(AddEmailTemplateActivity.this).setTitle("Email Template").
                                    setIcon(android.R.drawable.ic_dialog_alert).
                                    setMessage("This template name cannot be changed as it is a system generated template").
                                    setPositiveButton("Okay", (DialogInterface.OnClickListener) null).show();
                            return true;
                        }
                        return true;
                    }
                });
            }
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Let the body field scroll on its own inside the scroll view
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch elsewhere in the scroll view lets it intercept gestures again, so the
                // page scrolls.
                bodyInput.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        bodyInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch on the body stops the scroll view from taking the gesture, so the body's
                // own text scrolls. Returning false still lets the EditText handle the touch.
                bodyInput.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
}
