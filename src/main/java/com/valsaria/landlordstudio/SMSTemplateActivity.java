/*
 * Shows the account's SMS templates in a sorted list, opens the add/edit screen for new or tapped
 * templates, and deletes a template with an HTTP DELETE to the portal API. The list adapter wraps
 * the account's own smsTemplates list, so sorting or removing from that list and then calling
 * refreshList is how the screen updates. pendingRequest records which network call was last
 * started, so onResult can repeat it when a "Retry" result arrives. Add and edit both start with
 * request code 17, and any RESULT_OK return re-sorts and refreshes the list.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.SmsTemplateAdapter;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.model.Vendor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.Request;
import okhttp3.Response;

import storage.PreferenceStore;

import java.io.IOException;
import java.util.Collections;

public class SMSTemplateActivity extends BaseListenerActivity implements StringCallback {

    private ListView listView;
    public Vendor selectedTemplate;
    private SmsTemplateAdapter adapter;
    private SweetAlertDialog progressDialog;
    private String pendingRequest;

    private void deleteTemplate() {
        progressDialog.setTitleText("Deleting SMS Template...");
        progressDialog.show();
        // Set before the request starts so that a later "Retry" result knows to call
        // deleteTemplate again.
        pendingRequest = "deleteSMSTemplateNetworkRequest";

        // The template's email field supplies the ID in the URL path, the same field passed as
        // SMSTemplateID when editing; the bearer token is read from stored preferences at call
        // time.
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/TemplateSMS/" + selectedTemplate.email)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getValue("access_token"))
                .build();

        LandlordApp.getInstance();
        // enqueue runs the call asynchronously on the app's shared OkHttp client through
        // Firebase's tracing wrapper, so this method returns before the server answers.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure with no response is passed on as null, together with the request name.
                ApiUtils.showResponseError(null, SMSTemplateActivity.this, progressDialog, true, "deleteSMSTemplateNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, SMSTemplateActivity.this, progressDialog, true, "deleteSMSTemplateNetworkRequest");
                    } else {
                        // The success body is never read, so the response is closed here to
                        // release its connection.
                        response.close();
                        // The template is removed from the shared account list before refreshList
                        // runs, so refreshList already sees it gone.
                        // The network callback does not run on the UI thread, so removing the
                        // template, dismissing the dialog and refreshing the list are posted to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AccountJsonParser.getAccount().smsTemplates.remove(selectedTemplate);
                                progressDialog.dismiss();
                                refreshList();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response, including one from the
                    // error helper, is reported as a timeout.
                    ApiUtils.showTimeoutError(SMSTemplateActivity.this, SMSTemplateActivity.this, progressDialog);
                }
            }
        });
    }

    private void refreshList() {
        // Sorts in place by the templates' natural order, so adapter positions match the list that
        // onItemClick indexes into.
        Collections.sort(AccountJsonParser.getAccount().smsTemplates);
        adapter.notifyDataSetChanged();
        AppUtils.refreshListView(listView);
    }

    public void retryDelete() {
        deleteTemplate();
    }

    public void btnAddSMSTemplateClick(View v) {
        // Request code 17 is shared with editing; onActivityResult ignores the code and reacts
        // only to RESULT_OK.
        startActivityForResult(new Intent(SMSTemplateActivity.this, AddSMSTemplateActivity.class), 17);
    }

    @Override
    public void onResult(String result) {
        // Acts only on a "Retry" result, and only when the last request started was the delete.
        if (result.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("deleteSMSTemplateNetworkRequest")) {
                deleteTemplate();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here, before setContentView, leaves the views, dialog and adapter unset for
        // this instance.
        if (AppUtils.shouldAbortCreate()) {
            return;
        }

        setContentView(R.layout.activity_sms_template);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // One non-cancelable progress dialog is built here and reused for every delete attempt.
        progressDialog = new SweetAlertDialog(SMSTemplateActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        findViewById(R.id.btnAddSMSTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddSMSTemplateClick(v);
            }
        });

        listView = findViewById(R.id.listView);
        Collections.sort(AccountJsonParser.getAccount().smsTemplates);
        adapter = new SmsTemplateAdapter(SMSTemplateActivity.this, AccountJsonParser.getAccount().smsTemplates);
        listView.setAdapter(adapter);
        AppUtils.refreshListView(listView);

        listView.setOnItemClickListener(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads by position from the sorted account list and passes the template's email
                // as its ID to the edit screen.
                Vendor selectedTemplate = AccountJsonParser.getAccount().smsTemplates.get(position);
                Intent intent = new Intent(SMSTemplateActivity.this, AddSMSTemplateActivity.class);
                intent.putExtra("SMSTemplateID", selectedTemplate.email);
                startActivityForResult(intent, 17);
            }
        });
    }
}
