/*
 * Lets the user edit organisation settings and open the email and SMS template screens. onCreate
 * fills switches, spinners and the tax field from AppSettings and the local "MyPreferences" store.
 * On save, saveChanges compares each control with AppSettings in a fixed order and sends only the
 * first difference through postSetting. postSetting's success handler parses the returned setting
 * and calls saveChanges again, so one request runs at a time until nothing differs, then the
 * activity finishes with RESULT_OK. lastAction records which request ran last, so that onResult
 * can repeat it on "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.DecimalInputFilter;
import app.landlord.ui.AppUtils;
import app.landlord.ui.AppSettings;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;
import app.landlord.ui.BaseListenerActivity;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements StringCallback so that onResult can rerun the request named in lastAction when it is
 * handed the string "Retry".
 */
public abstract class SettingsGeneralActivity extends BaseListenerActivity implements StringCallback {
    private Switch bccEmailSwitch;
    private EditText taxRateField;
    private Switch showTenantNameSwitch;
    private Spinner currencySpinner;
    private Switch warnPartialPaymentSwitch;
    private Switch partialPaymentSwitch;
    private Switch smartScanSwitch;
    private Spinner timeZoneSpinner;
    private Spinner mileageUnitSpinner;
    private View emailTemplatesRow;
    private View smsTemplatesRow;
    private Switch maintenanceRequestSwitch;

    /**
     * One progress dialog is shared by the save chain and both template loads; each flow sets its
     * own title before showing it.
     */
    private SweetAlertDialog pDialog;
    /**
     * Holds "saveSettings" or one of the two template-request keys. postSetting,
     * loadEmailTemplates and loadSmsTemplates set it, and onResult reads it to choose what to
     * retry.
     */
    private String lastAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppUtils.isRestricted() is true, onCreate stops here, before the layout is set or
        // any field is bound.
        if(AppUtils.isRestricted()) return;
        setContentView(R.layout.activity_settings_general);

        this.pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        this.pDialog.setTitleText("Saving Settings...");
        // Not cancelable, so the user cannot dismiss it while the save chain is still sending
        // requests.
        this.pDialog.setCancelable(false);

        currencySpinner = (Spinner) findViewById(R.id.settingsGeneralCurrencySpinner);
        bccEmailSwitch = (Switch) findViewById(R.id.settingsGeneralBCCToggle);
        showTenantNameSwitch = (Switch) findViewById(R.id.settingsGeneralShowTenantNameSwitch);
        taxRateField = (EditText) findViewById(R.id.settingsGeneralTaxRateTextbox);
        warnPartialPaymentSwitch = (Switch) findViewById(R.id.settingsGeneralWarnPartialPaymentSwitch);
        partialPaymentSwitch = (Switch) findViewById(R.id.settingsGeneralPartialPaymentSwitch);
        maintenanceRequestSwitch = (Switch) findViewById(R.id.settingsGeneralMaintenanceRequestSwitch);
        smsTemplatesRow = findViewById(R.id.settingsGeneralSMSTemplatesRow);
        emailTemplatesRow = findViewById(R.id.settingsGeneralEmailTemplatesRow);
        smartScanSwitch = (Switch) findViewById(R.id.settingsGeneralSmartScanSwitch);
        timeZoneSpinner = (Spinner) findViewById(R.id.settingsGeneralTimeZoneSpinner);
        mileageUnitSpinner = (Spinner) findViewById(R.id.settingsGeneralMileageUnitSpinner);

        TextView maintenanceRequestLabel = (TextView) findViewById(R.id.settingsGeneralMaintenanceRequestLabel);
        maintenanceRequestLabel.setText("Enable tenant maintenance requests");

        maintenanceRequestSwitch.setChecked(AppSettings.isTenantMaintenanceRequestEnabled());

        // Hide soft keyboard on load
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Currency dropdown
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AppSettings.getCurrencySymbols());
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);
        // The list shows the symbols from AppSettings, and the selection is the index of the
        // currently stored symbol in that list.
        currencySpinner.setSelection(currencyAdapter.getPosition(AppSettings.getCurrencySymbol()));

        // BCC email
        bccEmailSwitch.setChecked(AppSettings.isBccEmailEnabled());

        // Show tenant name
        showTenantNameSwitch.setChecked(AppSettings.isShowTenantNameOnList());

        // Tax rate
        taxRateField.setText(AppSettings.getTaxRate().setScale(3).toPlainString().replace(".", AppUtils.getDecimalSeparator()));
        // Typed input goes through DecimalInputFilter. On save the separator is converted back to
        // "." before the value is compared and posted.
        taxRateField.setFilters(new InputFilter[] { new DecimalInputFilter(2,3) });

        // Partial payment warning
        SharedPreferences preferences = this.getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        warnPartialPaymentSwitch.setChecked(preferences.getBoolean("warnPartialPayment", true));
        // Each toggle is written at once with commit, so the change sticks even if the user leaves
        // with the back button instead of Save.
        warnPartialPaymentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = preferences.edit();
                edt.putBoolean("warnPartialPayment", b);
                edt.commit();
            }
        });

        // Only account owners see the email and SMS template rows.
        if(!AccountJsonParser.getAccount().isOwner()) {
            emailTemplatesRow.setVisibility(View.GONE);
            smsTemplatesRow.setVisibility(View.GONE);
        }

        partialPaymentSwitch.setChecked(AppSettings.isPartialPaymentAllowed());

        // Smart Scan
        smartScanSwitch.setChecked(preferences.getBoolean("smartScan", true));
        smartScanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor edt = preferences.edit();
                edt.putBoolean("smartScan", b);
                edt.commit();
            }
        });

        ImageView backBtn = (ImageView) this.findViewById(R.id.settingsGeneralBtnBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsGeneralBtnBackClick(v);
            }
        });

        TextView saveBtn = (TextView) this.findViewById(R.id.settingsGeneralBtnSave);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsGeneralBtnSaveClick(v);
            }
        });

        LinearLayout categoriesRow = (LinearLayout) this.findViewById(R.id.settingsGeneralCategoriesRow);
        categoriesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsCategoriesClick(v);
            }
        });

        // Tapping the SMS templates row loads the templates from the server before the SMS
        // template screen opens.
        LinearLayout templatesRow = (LinearLayout) this.findViewById(R.id.settingsGeneralSMSTemplateLayout);
        templatesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsSMSTemplateClick(v);
            }
        });

        // Time zone dropdown
        ArrayAdapter<String> timeZoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AppSettings.getTimeZoneDisplayNames());
        timeZoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(timeZoneAdapter);

        // The saved time zone ID is read from the postcode field of the "TimeZoneID" setting and
        // mapped to a display name, and that name selects the spinner position. saveChanges
        // repeats the same lookup when it compares.
        String timeZoneName = AppSettings.getTimeZoneDisplayName(AppSettings.findSetting("TimeZoneID").postcode);
        timeZoneSpinner.setSelection(timeZoneAdapter.getPosition(timeZoneName));

        // Mileage unit dropdown
        ArrayAdapter<String> mileageUnitsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>(Arrays.asList("Miles", "Kilometers")));
        mileageUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mileageUnitSpinner.setAdapter(mileageUnitsAdapter);
        mileageUnitSpinner.setSelection(mileageUnitsAdapter.getPosition(AppSettings.getMileageUnit()));
    }

    // Saves the first changed setting; each successful save calls this again until nothing is left
    private void saveChanges()
    {
        // saveChanges is re-entered from the OkHttp callback thread, so the dialog is touched on
        // the UI thread. The isShowing check keeps each pass of the chain from showing it again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!pDialog.isShowing()) {
                    pDialog.setTitleText("Saving Settings...");
                    pDialog.show();
                }
            }
        });

        // Both tax values are recomputed on every pass, so a value that a previous response
        // updated is compared afresh.
        BigDecimal taxRate = AppSettings.getTaxRate();
        BigDecimal taxRateToUpdate = AppUtils.parseDecimal(taxRateField.getText().toString());

        String timeZoneName = AppSettings.getTimeZoneDisplayName(AppSettings.findSetting("TimeZoneID").postcode);

        // The checks run in this order: currency, BCC, tenant name, partial payment, tax rate,
        // time zone, mileage, maintenance requests. Suppose BCC and the tax rate were changed:
        // pass 1 puts BCCEmailFlag, its response triggers pass 2, which puts TaxRate, and pass 3
        // finds no difference and finishes. The chain ends only when AppSettings reports values
        // that match the controls.
        if (!currencySpinner.getSelectedItem().toString().equalsIgnoreCase(AppSettings.getCurrencySymbol()))
        {
            // Save currency
            RequestBody postData =  new FormBody.Builder()
                    .add("Name", "CurrencySymbol")
                    .add("Value", currencySpinner.getSelectedItem().toString())
                    .build();
            // The town field of the matching setting becomes the path segment in postSetting's PUT
            // URL.
            postSetting(postData, AppSettings.findSetting("CurrencySymbol").town);
        } else {
            if (bccEmailSwitch.isChecked() != AppSettings.isBccEmailEnabled())
            {
                // BCC email
                RequestBody postData = new FormBody.Builder()
                        .add("Name", "BCCEmailFlag")
                        .add("Value", (bccEmailSwitch.isChecked() ? "1" : "0"))
                        .build();
                postSetting(postData, AppSettings.findSetting("BCCEmailFlag").town);
            } else {
                if(showTenantNameSwitch.isChecked() != AppSettings.isShowTenantNameOnList()){
                    // Show tenant name
                    RequestBody postData = new FormBody.Builder()
                            .add("Name", "ShowTenantNameOnList")
                            .add("Value", (showTenantNameSwitch.isChecked() ? "1" : "0"))
                            .build();
                    postSetting(postData, AppSettings.findSetting("ShowTenantNameOnList").town);
                } else {
                    if (partialPaymentSwitch.isChecked() != AppSettings.isPartialPaymentAllowed())
                    {
                        RequestBody postData = new FormBody.Builder()
                                .add("Name", "IsPartialPaymentAllowed")
                                .add("Value", (partialPaymentSwitch.isChecked() ? "1" : "0"))
                                .build();
                        postSetting(postData, AppSettings.findSetting("IsPartialPaymentAllowed").town);
                    } else {
                        // compareTo ignores scale, so a stored 7.5 and a typed "7.500" count as
                        // equal and send nothing. BigDecimal.equals would treat them as different.
                        if(taxRate.compareTo(taxRateToUpdate) != 0)
                        {
                            // Tax rate
                            RequestBody postData =  new FormBody.Builder()
                                    .add("Name", "TaxRate")
                                    .add("Value", taxRateField.getText().toString().replace(AppUtils.getDecimalSeparator(), "."))
                                    .build();
                            postSetting(postData, AppSettings.findSetting("TaxRate").town);
                        } else if (!timeZoneName.equalsIgnoreCase(timeZoneSpinner.getSelectedItem().toString())) {
                            // Time Zone
                            String timeZoneId = AppSettings.getTimeZoneIdForDisplay(timeZoneSpinner.getSelectedItem().toString());
                            RequestBody postData =  new FormBody.Builder()
                                    .add("Name", "TimeZoneID")
                                    .add("Value", timeZoneId)
                                    .build();
                            postSetting(postData, AppSettings.findSetting("TimeZoneID").town);
                        } else if (!mileageUnitSpinner.getSelectedItem().toString().equalsIgnoreCase(AppSettings.getMileageUnit())) {
                            // Mileage Unit
                            RequestBody postData =  new FormBody.Builder()
                                    .add("Name", "MileageUnit")
                                    .add("Value", (mileageUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("Miles") ? "1" : "2"))
                                    .build();
                            postSetting(postData, AppSettings.findSetting("MileageUnit").town);
                        } else if(maintenanceRequestSwitch.isChecked() != AppSettings.isTenantMaintenanceRequestEnabled()) {
                            // Maintenance Request
                            RequestBody postData =  new FormBody.Builder()
                                    .add("Name", "EnableTenantMaintenanceRequest")
                                    .add("Value", (maintenanceRequestSwitch.isChecked() ? "1" : "0"))
                                    .build();
                            postSetting(postData, AppSettings.findSetting("EnableTenantMaintenanceRequest").town);
                        } else {
                            // Finish here
                            // Save successful
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();

                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void postSetting(RequestBody postData, String id)
    {
        // On retry, onResult restarts saveChanges from the top. That pass picks the first setting
        // that still differs instead of resending this body.
        this.lastAction = "saveSettings";
        // Sends a PUT to /api/OrganisationSetting/{id} with the bearer token stored under
        // "access_token".
        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/OrganisationSetting/" + id)
                .put(postData)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call call = LandlordApp.httpClient.newCall(request);

        // The call is enqueued asynchronously, so both callbacks run on an OkHttp worker thread,
        // not the UI thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, which arrives with no response, goes to the shared error
                // handler tagged "saveSettings".
                ApiUtils.showResponseError(null, SettingsGeneralActivity.this, pDialog, true, "saveSettings");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if(!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, SettingsGeneralActivity.this, pDialog, true, "saveSettings");
                    } else {
                        // The body can be read only once. The string is parsed as a single setting
                        // object.
                        String getResponse = response.body().string();
                        try {
                            JSONObject json = new JSONObject(getResponse);
                            AccountJsonParser.parseSetting(json);

                            // Recursing here continues the chain with the next differing setting,
                            // or finishes once none is left.
                            saveChanges();
                        } catch (Exception ex) {
                            // A JSON or parsing failure is reported as a timeout error, the same
                            // as an exception while reading the response.
                            ApiUtils.showTimeoutError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                }
            }
        });
    }

    public void settingsGeneralBtnBackClick(View view)
    {
        finish();
    }

    public void settingsGeneralBtnSaveClick(View view)
    {
        // Saving is blocked only when the tax field is empty; any other text the input filter
        // accepts passes through.
        if(!this.validateTaxRate()) return;

        // Save Changes
        saveChanges();
    }

    public void settingsCategoriesClick(View view)
    {
        // The category screen is started by its class name string, not by a class reference.
        Intent intent = new Intent().setClassName(this, "com.valsaria.landlordstudio.SettingsCategoriesActivity");
        startActivity(intent);
    }

    /**
     * Reached through refreshEmailTemplates and retries, not through a row click in onCreate. It
     * fetches all email templates for the organisation, parses them, and only then opens the
     * template screen.
     */
    private void loadEmailTemplates() {
        this.lastAction = "getEmailTemplatesThenOpenScreenNetworkRequest";
        this.pDialog.setTitleText("Loading Email Templates...");
        this.pDialog.show();

        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Template/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call call = LandlordApp.httpClient.newCall(request);

        com.google.firebase.perf.network.FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, SettingsGeneralActivity.this, pDialog, false, "getEmailTemplatesThenOpenScreenNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if(!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, SettingsGeneralActivity.this, pDialog, false, "getEmailTemplatesThenOpenScreenNetworkRequest");
                    } else {
                        String getResponse = response.body().string();
                        try {
                            JSONArray json = new JSONArray(getResponse);
                            AccountJsonParser.parseEmailTemplates(json);

                            // The parsed templates are stored before the screen launches, so the
                            // template screen can use them when it opens.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    launchEmailTemplates();
                                }
                            });
                        } catch (Exception ex) {
                            // A failure while parsing the JSON array shows the unexpected-error
                            // dialog. A failure while reading the body falls to the outer catch
                            // and shows the timeout error.
                            ApiUtils.showUnexpectedError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                        }
                    }
                } catch (Exception e){
                    ApiUtils.showTimeoutError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                }
            }
        });
    }

    private void launchEmailTemplates() {
        Intent intent = new Intent(this, EmailTemplateActivity.class);
        startActivity(intent);
    }

    public void settingsSMSTemplateClick(View view)
    {
        loadSmsTemplates();
    }

    /**
     * Same flow as loadEmailTemplates, but against the TemplateSMS endpoint. It parses the result
     * with parseSmsTemplates and opens SMSTemplateActivity.
     */
    private void loadSmsTemplates() {
        this.lastAction = "getSMSTemplatesThenOpenScreenNetworkRequest";
        this.pDialog.setTitleText("Loading SMS Templates...");
        this.pDialog.show();

        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/TemplateSMS/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        Call call = LandlordApp.httpClient.newCall(request);

        com.google.firebase.perf.network.FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, SettingsGeneralActivity.this, pDialog, false, "getSMSTemplatesThenOpenScreenNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if(!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, SettingsGeneralActivity.this, pDialog, false, "getSMSTemplatesThenOpenScreenNetworkRequest");
                    } else {
                        String getResponse = response.body().string();
                        try {
                            JSONArray json = new JSONArray(getResponse);
                            AccountJsonParser.parseSmsTemplates(json);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pDialog.dismiss();
                                    launchSmsTemplates();
                                }
                            });
                        } catch (Exception ex) {
                            ApiUtils.showUnexpectedError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                        }
                    }
                } catch (Exception e){
                    ApiUtils.showTimeoutError(SettingsGeneralActivity.this, SettingsGeneralActivity.this, pDialog);
                }
            }
        });
    }

    private void launchSmsTemplates() {
        Intent intent = new Intent(this, SMSTemplateActivity.class);
        startActivity(intent);
    }

    private boolean validateTaxRate()
    {
        // Only an empty field is rejected; the alert's Okay button just closes it.
        if(taxRateField.getText().length() == 0) {
            new AlertDialog.Builder(this).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_alert).setMessage("You must enter a valid tax rate.").setPositiveButton("Okay", null).show();
            return false;
        }
        return true;
    }

    /**
     * Public entry point that refetches the email templates and reopens the template screen.
     */
    public void refreshEmailTemplates() { loadEmailTemplates(); }

    @Override
    public void onResult(String s) {
        // Strings other than "Retry" are ignored. A retry repeats whichever request lastAction
        // names, and an unrecognised lastAction does nothing.
        if(s.equalsIgnoreCase("Retry")) {
            if (this.lastAction.equalsIgnoreCase("saveSettings")) {
                saveChanges();
            } else if (this.lastAction.equalsIgnoreCase("getEmailTemplatesThenOpenScreenNetworkRequest")) {
                loadEmailTemplates();
            } else if (this.lastAction.equalsIgnoreCase("getSMSTemplatesThenOpenScreenNetworkRequest")) {
                loadSmsTemplates();
            }
        }
    }
}
