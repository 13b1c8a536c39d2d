/*
 * Lists the account's email templates, leaving out category "12", and opens
 * AddEmailTemplateActivity to add a template or to edit the tapped one. When that screen returns
 * RESULT_OK, the list is reloaded. onCreate fills templates from the shared account's contacts and
 * binds the adapter to that same list, so later reloads refill it in place and then notify the
 * adapter. Deleting sends an authorised HTTP DELETE for selectedTemplate, removes it from the
 * account on success and refreshes the list on the UI thread. pendingRequest records the request
 * so that a "Retry" result can start it again.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.model.TemplateLoader;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.EmailTemplateAdapter;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import app.model.Attachment;

import storage.PreferenceStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmailTemplateActivity extends BaseListenerActivity  implements StringCallback {


    private ListView listView;
    /**
     * The adapter holds this same instance, and loadTemplates clears and refills it rather than
     * replacing it, so notifyDataSetChanged shows the new contents.
     */
    private ArrayList templates = new ArrayList();

    private SweetAlertDialog progressDialog;
    /**
     * Name of the last network request started; onResult reads it to decide what to rerun on
     * "Retry".
     */
    private String pendingRequest;
    private EmailTemplateAdapter adapter ;


    /**
     * The delete acts on this template: its mimeType forms the URL, and the same object is removed
     * from the account's list.
     */
    public Attachment selectedTemplate;


    private void loadTemplates() {
        // Sorts the account's shared list in place, so the screen follows Attachment's natural
        // ordering.
        Collections.sort(AccountJsonParser.getAccount().contacts);

        templates.clear();
        // Templates of category "12" are left out of this list
        for (Attachment template : AccountJsonParser.getAccount().contacts) {
            if (!template.category.equalsIgnoreCase("12")) {
                templates.add(template);
            }

        }
    }

    /**
     * Touches the adapter and the list view, so callers on a network thread go through
     * runOnUiThread.
     */
    private void refreshTemplates() {
        loadTemplates();
        adapter.notifyDataSetChanged();
        AppUtils.updateListView(listView);

    }


    private void deleteTemplate() {

        progressDialog.setTitleText("Deleting Email Template...");
        progressDialog.show();
        // Recorded before the call so that an error shown by showResponseError can be retried
        // through onResult.
        pendingRequest = "deleteEmailTemplateNetworkRequest";

        // The template's mimeType serves as its id in the path, the same value passed as
        // "EmailTemplateID" when opening a template for editing.
        String url = ApiUtils.getPortalBaseUrl(getApplicationInfo()) +  "/api/Template/" + selectedTemplate.mimeType;


        final Request request = new Request.Builder()
                .url(url)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        LandlordApp.getInstance();
        Call call = LandlordApp.httpClient.newCall(request);

        // OkHttp runs these callbacks off the UI thread, which is why the success path posts the
        // dialog and list work with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, EmailTemplateActivity.this, progressDialog, true, "deleteEmailTemplateNetworkRequest");
            }

            @Override

            public void onResponse(Call call, Response response) {

                try {
                    if (! response.isSuccessful()){

                        ApiUtils.showResponseError(response, EmailTemplateActivity.this, progressDialog, true, "deleteEmailTemplateNetworkRequest");

                    } else {
                        // A successful delete needs no response body, so it is closed at once.
                        response.close();
                        TemplateLoader account = AccountJsonParser.getAccount();
                        // Only the account's list changes here; the displayed templates change
                        // when refreshTemplates rebuilds them.
                        account.contacts.remove(selectedTemplate);

                        runOnUiThread(new Runnable() {
                            public void run() {

                                progressDialog.dismiss();
                                refreshTemplates();
                            }
                        });

                    }
                } catch (Exception e){
                    // Any exception thrown while handling the response ends in the timeout error
                    // instead.
                    ApiUtils.showTimeoutError(EmailTemplateActivity.this, EmailTemplateActivity.this, progressDialog);
                }


            }
        });
    }

    public void deleteSelectedTemplate() {

        deleteTemplate();

    }

    public void btnAddEmailTemplateClick(View view) {
        Intent intent = new Intent(EmailTemplateActivity.this, AddEmailTemplateActivity.class);
        // onActivityResult does not check request code 15; any RESULT_OK return reloads the list.
        startActivityForResult(intent, 15);

    }

    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")){
            if (pendingRequest.equalsIgnoreCase("deleteEmailTemplateNetworkRequest")){
                deleteTemplate();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            refreshTemplates();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean deviceTimePermissionPassed = AppUtils.shouldAbortCreate();

        // A true result stops creation before the layout, dialog and adapter are set up.
        if (deviceTimePermissionPassed) {
            return;
        }


        setContentView(R.layout.activity_templates);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar_layout);
        setSupportActionBar(toolbar);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        listView = (ListView) findViewById(R.id.listView);

        loadTemplates();


        adapter = new EmailTemplateAdapter(this, templates);

        listView.setAdapter(adapter);


        AppUtils.updateListView(listView);

        listView.setOnItemClickListener(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes templates directly because the adapter was built on this same
                // list.
                Attachment template = ((List<Attachment>) EmailTemplateActivity.this.templates).get(position);


                Intent intent = new Intent(EmailTemplateActivity.this, AddEmailTemplateActivity.class);
                intent.putExtra("EmailTemplateID", template.mimeType);
                EmailTemplateActivity.this.startActivityForResult(intent, 15);



            }
        });

        findViewById(R.id.btnAddEmailTemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAddEmailTemplateClick(view);
            }
        });
    }

}
