/*
 * Creates or edits an SMS template for the organisation account. onCreate looks up an existing
 * template from the "SMSTemplateID" extra, loads its name and a body with its HTML stripped into
 * the fields, and locks the name for some template types. Saving checks the name and body, turns
 * newlines into <br/>, and sends a PUT or POST to the TemplateSMS API. The reply is parsed into
 * the template object, a new one is added to the account's smsTemplates list, and the screen
 * closes with RESULT_OK; pendingRequest lets onResult repeat the save after "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.model.Vendor;

import storage.PreferenceStore;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AddSMSTemplateActivity extends BaseListenerActivity implements StringCallback {

    private EditText nameField;
    private EditText bodyField;

    /**
     * The template being edited, or null when creating one; its email value serves as the template
     * id in the URL and in TemplateId, phone is sent as Type and decides name locking, displayName
     * is the name, and code is the stored body.
     */
    private Vendor template;
    private SweetAlertDialog progressDialog;
    private String pendingRequest;

    private ScrollView scrollView;

    private void saveTemplate() {

        progressDialog.setTitleText("Saving Template...");
        progressDialog.show();
        pendingRequest = "addEditSMSTemplateNetworkRequest";
        // Newlines become <br/> before sending, which is the reverse of the first replacement
        // applied when a template is loaded.
        String body = bodyField.getText().toString().replace("\n", "<br/>");

        Request request;

        // An edit sends TemplateId and the template's own Type and PUTs to that template's URL; a
        // new template omits TemplateId, sends Type "999" and POSTs, and both use the fixed
        // Subject "SMS Message".
        if (this.template != null) {
            FormBody.Builder requestBuilder = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("TemplateId", this.template.email)
                    .add("Type", this.template.phone)
                    .add("Name", nameField.getText().toString())
                    .add("Subject", "SMS Message")
                    .add("Body", body);

            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/TemplateSMS/" + this.template.email)
                    .put(requestBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
                    .build();
        } else {
            FormBody.Builder requestBuilder = new FormBody.Builder()
                    .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                    .add("Type", "999")
                    .add("Name", nameField.getText().toString())
                    .add("Subject", "SMS Message")
                    .add("Body", body);

            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/TemplateSMS/")
                    .post(requestBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
                    .build();

        }

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                ApiUtils.showResponseError(null, AddSMSTemplateActivity.this, progressDialog, true, "addEditSMSTemplateNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {


                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddSMSTemplateActivity.this, progressDialog, true, "addEditSMSTemplateNetworkRequest");
                    } else {

                        // An IOException while reading the body reaches the outer catch and shows
                        // the timeout error; JSON or parsing errors show the unexpected error.
                        String responseString = response.body().string();

                        try {

                            // A new template is filled from the response, then added to the
                            // account's list.
                            Vendor target = template != null ? template : new Vendor();

                            JSONObject jResponse = new JSONObject(responseString);
                            AccountJsonParser.parseTemplate(jResponse, target);

                            // If parsing throws, template is still null, so a retry after the
                            // error posts again as a new template.
                            if (template == null) {
                                template = target;
                                AccountJsonParser.getAccount().smsTemplates.add(template);
                            }

                            finishWithResult();

                        } catch (Exception e) {

                            ApiUtils.showUnexpectedError(AddSMSTemplateActivity.this, AddSMSTemplateActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddSMSTemplateActivity.this, AddSMSTemplateActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Called from the OkHttp callback, so it moves to the UI thread before dismissing the dialog
     * and finishing with an empty RESULT_OK intent.
     */
    private void finishWithResult() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                finish();
            }
        });
    }

    /**
     * Compares the entered name case-insensitively with every template in the account's list,
     * skipping the one being edited by reference; editing "Rent Due" and keeping "rent due"
     * passes, while a new template named "RENT DUE" fails.
     */
    private boolean isNameTaken() {

        for (Vendor t : AccountJsonParser.getAccount().smsTemplates) {
            if (template != null) {
                if (template == t) {
                    continue;
                }
            }
            if (t.displayName.equalsIgnoreCase(nameField.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks run in order and only the first failure is shown: empty name, then a duplicate name,
     * then an empty body; only zero length counts as empty, so whitespace passes.
     */
    private boolean validateTemplate() {

        String error = "";

        if (nameField.getText().toString().length() == 0) {
            error = "Please enter template name to continue";
        } else if (isNameTaken()) {
            error = "There is another template with this name. Please enter a different template name to continue.";
        } else if (bodyField.getText().toString().length() == 0) {
            error = "Please enter SMS body to continue";
        }

        if (error.length() > 0) {
            new AlertDialog.Builder(AddSMSTemplateActivity.this).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_alert).setMessage(error).setPositiveButton("Okay", null).show();
            return false;
        } else {
            return true;
        }
    }

    public void addSMSTemplateSaveClick(View view) {
        if (validateTemplate()) {
            saveTemplate();
        }
    }

    /**
     * Only the save request can be retried; any other result is ignored.
     */
    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditSMSTemplateNetworkRequest")) {
                saveTemplate();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (AppUtils.isLoggedOut()) {
            return;
        }

        setContentView(R.layout.activity_add_sms_template);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        scrollView = (ScrollView) findViewById(R.id.activity_addsmstemplate_scrollview);
        nameField = (EditText) findViewById(R.id.txtEditTemplateSMSName);
        bodyField = (EditText) findViewById(R.id.txtEditTemplateSMSBody);

        View saveButton = findViewById(R.id.btnSMSTemplateSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSMSTemplateSaveClick(v);
            }
        });

        // The template is found by an exact match between its email value and the extra, and its
        // fields are read right after the loop.
        String smsTemplateID = getIntent().getStringExtra("SMSTemplateID");

        if (smsTemplateID != null) {


            LandlordApp.getInstance();
            for (Vendor t : LandlordApp.dataStore.smsTemplates) {
                if (t.email.equals(smsTemplateID)) {
                    template = t;
                    break;
                }
            }

            nameField.setText(template.displayName);
            // Converts each line-break form back to a newline, strips the listed paragraph and
            // bold tags, and turns &nbsp; into a space. Any other markup stays in the text as
            // typed characters.
            bodyField.setText(template.code.replace("<br/>", "\n")
                    .replace("<p style=\"text-align:center;\">", "")
                    .replace("</p>", "")
                    .replace("<br />", "\n")
                    .replace("<br>", "\n")
                    .replace("<p>", "")
                    .replace("<b>", "")
                    .replace("</b>", "")
                    .replace("&nbsp;", " "));


            // Templates whose phone value is "6", "8" or "9" get a grey, non-focusable name field,
            // and the touch listener consumes every event and shows an alert on finger up, so the
            // name can't be edited.
            if (template.phone.equalsIgnoreCase("6") || template.phone.equalsIgnoreCase("8") || template.phone.equalsIgnoreCase("9")) {
                nameField.setTextColor(Color.GRAY);
                nameField.setFocusable(false);
                nameField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        final int action = arg1.getAction();
                        if (MotionEvent.ACTION_UP == action) {
                            new AlertDialog.Builder(AddSMSTemplateActivity.this).setTitle("SMS Template").setIcon(android.R.drawable.ic_dialog_alert).setMessage("This template name cannot be changed as it is a system generated template").setPositiveButton("Okay", null).show();
                        }
                        return true;
                    }
                });
            }
        }

        AddSMSTemplateActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Touching the scroll view clears the body field's request to block interception, so the
        // page scrolls again; returning false leaves the touch to normal handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                bodyField.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        bodyField.setOnTouchListener(new View.OnTouchListener() {

            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                bodyField.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false lets the EditText still handle the touch itself, so typing and
                // cursor placement keep working.
                return false;
            }
        });
    }

}
