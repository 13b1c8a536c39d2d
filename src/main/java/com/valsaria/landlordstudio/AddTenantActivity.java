/*
 * Shows a form for adding or editing one tenant, then saves, deletes or unlinks that tenant
 * through the portal API. onCreate looks up the property, tenant and lease named by intent extras
 * in the parsed account data, and fills the form when a tenant is found. Each of the three
 * requests records its name in lastRequest before it is sent, so onResult can replay it when the
 * user chooses "Retry". On success the callbacks update the in-memory account lists, and
 * returnResult finishes on the UI thread with the tenant's ID. Subclasses supply setupViews, and
 * the static accessors let the anonymous callbacks reach private state.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AnalyticsLogger;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;
import app.landlord.ui.BaseListenerActivity;

import app.format.LocaleTerms;

import tracking.EventTracker;

import storage.PreferenceStore;

import app.model.Person;
import app.model.Listing;
import app.model.Tenancy;
import app.model.Invitation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Abstract because setupViews has no body here. It implements StringCallback so that a user's
 * choice after an error comes back through onResult.
 */
public abstract class AddTenantActivity extends BaseListenerActivity implements StringCallback {
    public EditText emailField;
    public EditText lastNameField;
    public EditText mobileField;
    public EditText nameField;
    public EditText notesField;
    public EditText phoneField;
    /**
     * Its entries come from the salutations array in onCreate, where a single space at position 0
     * stands for no salutation.
     */
    public Spinner salutationSpinner;
    private ArrayAdapter<String> adapter;
    /**
     * Set only when the intent carries isFromTenantModule. It makes the delete button perform a
     * full delete instead of an unlink or a screening return.
     */
    private boolean canDelete;

    private Button deleteButton;
    private EditText dobField;
    private Calendar dobCalendar;
    private LinearLayout lastNameLayout;
    private LinearLayout salutationContainer;
    /**
     * Holds the name of the most recent request started. onResult compares it ignoring case, and
     * it stays null until a request begins.
     */
    private String lastRequest;
    private ScrollView scrollView;
    /**
     * Set only when the intent carries isFromMelneTraModule. It hides the type selector and makes
     * the delete button return result code 22 without any network call.
     */
    private boolean fromScreening;
    private SegmentedGroup segmentedGroup;

    /**
     * One non-cancelable dialog serves all three requests. Each request changes its title, and the
     * dialog is passed to the ApiUtils error helpers.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Null in add mode until a save succeeds. Whether it is set decides between PUT and POST in
     * saveTenant, and between "Edit Tenant" and "Add Tenant" in onCreate.
     */
    private Invitation tenant;
    /**
     * Matched by externalId against the propertyID extra, and left null when nothing matches.
     */
    private Listing property;
    /**
     * Found among the matched property's photos by leaseId. When set, saveTenant adds its leaseId
     * to the form.
     */
    private Tenancy lease;

    private RadioButton individualRadio, companyRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView when AppUtils.isLoggedOut() reports true, so no views are
        // bound and none of the setup below runs.
        if (AppUtils.isLoggedOut()) {
            return;
        }

        setContentView(R.layout.activity_add_tenant);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scrollView = findViewById(R.id.tenantScrollView);
        segmentedGroup = findViewById(R.id.tenantRadioGroup);
        companyRadio = findViewById(R.id.tenantCompanyRadio);
        individualRadio = findViewById(R.id.tenantIndividualRadio);
        nameField = findViewById(R.id.tenantNameField);
        lastNameField = findViewById(R.id.tenantLastNameField);
        emailField = findViewById(R.id.tenantEmailField);
        phoneField = findViewById(R.id.tenantPhoneField);
        mobileField = findViewById(R.id.tenantMobileField);
        notesField = findViewById(R.id.tenantNotesField);
        dobField = findViewById(R.id.tenantDobField);
        salutationSpinner = findViewById(R.id.tenantSalutationSpinner);
        deleteButton = findViewById(R.id.btnTenantDelete);

        salutationContainer = findViewById(R.id.salutationContainer);
        lastNameLayout = findViewById(R.id.lastNameLayout);

        // Runs after every field is bound, so the subclass can use them. It runs before the
        // listeners and the prefill below, which can overwrite what it sets.
        setupViews();

        // Looks up the same view already held in deleteButton.
        View deleteButtonView = findViewById(R.id.btnTenantDelete);
        deleteButtonView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTenantBtnUnlinkClick(v);
            }
        });

        View closeButton = findViewById(R.id.btnTenantClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTenantCloseClick(v);
            }
        });

        View saveButton = findViewById(R.id.btnAddTenantSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTenantBtnSaveClick(v);
            }
        });

        View dobDeleteButton = findViewById(R.id.tenantDobButtonDelete);
        dobDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTenantDobBtnRemoveClick(v);
            }
        });

        // Let the notes field scroll inside the scroll view
        notesField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the surrounding scroll view from stealing drags so the notes text can
                // scroll. The block is lifted again on ACTION_UP. Returning false lets the
                // EditText still handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Created once here and reused by every request, with only its title changed each time.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        // Only whether the extra is present matters; its value is never read.
        String deleteMode = getIntent().getStringExtra("isFromTenantModule");
        if (deleteMode != null) {
            canDelete = true;
            // Only the label changes here. The button is made visible only in edit mode below.
            deleteButton.setText("Delete Tenant");
        }

        String isFromTenantScreeningModule = getIntent().getStringExtra("isFromMelneTraModule");
        if (isFromTenantScreeningModule != null) {
            fromScreening = true;
            segmentedGroup.setVisibility(View.GONE);
        }

        String propertyID = getIntent().getStringExtra("propertyID");
        // First match wins. With no propertyID extra, equals(null) is false for every listing, so
        // property stays null.
        ArrayList<Listing> listings = AccountJsonParser.getAccount().propertyList;
        for (Listing lst : listings) {
            if (lst.externalId.equals(propertyID)) {
                property = lst;
                break;
            }
        }

        String tenantID = getIntent().getStringExtra("tenantID");
        if (tenantID != null) {
            ArrayList<Invitation> tenants = AccountJsonParser.getTenants();
            for (Invitation inv : tenants) {
                // Tenants are matched on label, the same value later sent to the API as the tenant
                // id.
                if (inv.label.equals(tenantID)) {
                    tenant = inv;
                    break;
                }
            }
        }

        // The lease is searched only within the matched property, comparing leaseId with
        // leaseID. If none matches, lease stays null and LeaseId is left out of the save form.
        if (property != null) {
            String leaseID = getIntent().getStringExtra("leaseID");
            for (Tenancy lea : property.photos) {
                if (lea.leaseId.equals(leaseID)) {
                    lease = lea;
                    break;
                }
            }
        }

        // The leading single space is the "none" entry. updateFormForType selects it, and
        // saveTenant sends code "1" for it.
        String[] salutations = {" ", "Mr", "Miss", "Mrs", "Ms", "Dr"};
        List<String> salutationsList = new ArrayList<>(Arrays.asList(salutations));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, salutationsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salutationSpinner.setAdapter(adapter);

        // Both callbacks are empty; the selection is read directly in saveTenant.
        salutationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Checking one radio can uncheck the other, so both listeners may fire. Each call reads
        // individualRadio's current state, so the final layout depends only on which radio ends up
        // checked.
        companyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateFormForType();
            }
        });

        individualRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateFormForType();
            }
        });

        // Starts at today's date so the picker opens there when no birth date exists. Edit mode
        // replaces it with the stored date.
        dobCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // DatePicker reports months from 0, like Calendar.MONTH, so the value passes
                // straight through.
                dobCalendar.set(Calendar.YEAR, year);
                dobCalendar.set(Calendar.MONTH, month);
                dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The formatted text in this field is what saveTenant later sends as DateOfBirth.
                dobField.setText(AppUtils.getFormatters().dateFormat.format(dobCalendar.getTime()));
            }
        };

        dobField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at dobCalendar's date, which is the last date picked or loaded. Clearing
                // the field does not reset it.
                new DatePickerDialog(AddTenantActivity.this, dateSetListener, dobCalendar
                        .get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH),
                        dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        if (tenant != null) {
            final TextView textView = findViewById(R.id.textViewAddTenant);
            textView.setText("Edit Tenant");

            // The keyboard is kept hidden when editing, so it does not cover the prefilled form.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            deleteButton.setVisibility(View.VISIBLE);

            // setChecked also fires the radio listeners, so the layout updates during these calls
            // as well.
            if (tenant.person.isCompany) {
                companyRadio.setChecked(true);
                individualRadio.setChecked(false);
            } else {
                companyRadio.setChecked(false);
                individualRadio.setChecked(true);
            }

            // A null birth date leaves the field empty and the calendar at today's date.
            Date dob = tenant.person.dateOfBirth;
            if (dob != null) {
                dobCalendar.setTime(dob);
                dobField.setText(AppUtils.getFormatters().dateFormat.format(tenant.person.dateOfBirth));
            }

            // Runs before the text fields are filled, because company mode clears lastNameField;
            // running it afterwards would wipe the loaded last name.
            updateFormForType();

            // When sendInvite is false, the name, email and type controls are disabled and dimmed
            // to 0.3 alpha. Phone, mobile, notes and birth date stay editable either way.
            if (tenant.sendInvite) {
                nameField.setEnabled(true);
                nameField.setAlpha(1.0f);
                lastNameField.setEnabled(true);
                lastNameField.setAlpha(1.0f);
                emailField.setEnabled(true);
                emailField.setAlpha(1.0f);
                individualRadio.setEnabled(true);
                companyRadio.setEnabled(true);
                segmentedGroup.setAlpha(1.0f);
            } else {
                nameField.setEnabled(false);
                nameField.setAlpha(0.3f);
                lastNameField.setEnabled(false);
                lastNameField.setAlpha(0.3f);
                emailField.setEnabled(false);
                emailField.setAlpha(0.3f);
                individualRadio.setEnabled(false);
                companyRadio.setEnabled(false);
                segmentedGroup.setAlpha(0.3f);
            }

            // The salutation is matched to a spinner entry by exact string through the adapter.
            salutationSpinner.setSelection(adapter.getPosition(tenant.person.salutation));
            nameField.setText(tenant.person.firstName);
            lastNameField.setText(tenant.person.lastName);
            emailField.setText(tenant.person.email);
            mobileField.setText(tenant.person.mobileNumber);
            phoneField.setText(tenant.person.phoneNumber);

            // Notes are filled from sortKey only when it is non-null; otherwise the field keeps
            // its layout default.
            if (tenant.sortKey != null) {
                notesField.setText(tenant.sortKey);
            }

        } else {
            final TextView textView = findViewById(R.id.textViewAddTenant);
            textView.setText("Add Tenant");
        }

    }

    /**
     * Subclass hook, called from onCreate once all fields are bound.
     */
    public abstract void setupViews();

    private void saveTenant() {
        // Recorded before sending so that a Retry replays this save, re-reading the form as it is
        // at that moment.
        lastRequest = "addEditTenantNetworkRequest";

        progressDialog.setTitleText("Saving Tenant...");
        progressDialog.show();

        // Salutation codes expected by the API; blank and "Dr" map to "1"
        String salutation = "1";

        // Each comparison ignores case. For example, "Mrs" becomes "4", and anything not listed
        // keeps the default.
        if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Mr")) {
            salutation = "2";
        } else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Miss")) {
            salutation = "3";
        } else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Mrs")) {
            salutation = "4";
        } else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Ms")) {
            salutation = "5";
        }

        // The name field holds either the first name or the company name, and the fields of the
        // other type are sent as empty strings. For a company "Acme": FirstName "", LastName "",
        // CompanyName "Acme", IsCompany "true". DateOfBirth is the displayed text, which is empty
        // once cleared.
        FormBody.Builder formbodyBuilder = new FormBody.Builder()
                .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                .add("Salutation", salutation)
                .add("FirstName", individualRadio.isChecked() ? nameField.getText().toString() : "")
                .add("LastName", individualRadio.isChecked() ? lastNameField.getText().toString() : "")
                .add("CompanyName", companyRadio.isChecked() ? nameField.getText().toString() : "")
                .add("EmailAddress", emailField.getText().toString())
                .add("PhoneNumber", phoneField.getText().toString())
                .add("MobileNumber", mobileField.getText().toString())
                .add("Notes", notesField.getText().toString())
                .add("IsCompany", companyRadio.isChecked() ? "true" : "false")
                .add("DateOfBirth", dobField.getText().toString());

        // Added only when onCreate matched a lease for the property.
        if (lease != null) {
            formbodyBuilder.add("LeaseId", lease.leaseId);
        }

        Request request;

        // An existing tenant is updated with PUT to /api/ClientProfile/{label}, and a new one is
        // created with POST to /api/ClientProfile/. Both carry the stored access token after
        // "BEARER ".
        if (tenant != null) {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/ClientProfile/" + tenant.label)
                    .put(formbodyBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/ClientProfile/")
                    .post(formbodyBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        }

        // OkHttp runs these callbacks off the main thread. UI work on success goes through
        // returnResult, which switches to the UI thread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no response, so null is passed along with the request
                // name.
                ApiUtils.showResponseError(null, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "addEditTenantNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "addEditTenantNetworkRequest");
                    } else {
                        // The body can be read only once, so it is kept as a string for the JSON
                        // parse.
                        String responseData = response.body().string();
                        try {
                            JSONObject json = new JSONObject(responseData);

                            // In add mode a blank Invitation is created locally. It is attached to
                            // the property's tenancy when both exist, added to
                            // dataStore.notifications and stored as tenant. parseTenant then fills
                            // it, and returnResult can report its label. In edit mode the existing
                            // object is updated in place.
                            if (getTenant(AddTenantActivity.this) == null) {
                                Invitation tenant = new Invitation();
                                tenant.person = new Person();
                                if (getProperty(AddTenantActivity.this) != null) {
                                    if (getProperty(AddTenantActivity.this).tenancy != null) {
                                        tenant.tenancy = getProperty(AddTenantActivity.this).tenancy;
                                        getProperty(AddTenantActivity.this).tenancy.occupants.add(tenant);
                                    }
                                }

                                AnalyticsLogger.logEvent("add_tenant", null);
                                // AnalyticsLogger always records the add. EventTracker does so
                                // only when AppUtils.isTestUser returns false.
                                if (!AppUtils.isTestUser(AddTenantActivity.this)) {
                                    EventTracker.getInstance(AddTenantActivity.this.getApplicationContext())
                                            .track("add_tenant");
                                }

                                LandlordApp.dataStore.notifications.add(tenant);
                                setTenant(AddTenantActivity.this, tenant);
                            }

                            // Copies the server's JSON fields into the tenant object, so the lists
                            // already holding it see the new values.
                            AccountJsonParser.parseTenant(json, getTenant(AddTenantActivity.this));

                            callReturnResult(AddTenantActivity.this);
                        } catch (Exception e) {
                            ApiUtils.showUnexpectedError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                }
            }
        });
    }

    /**
     * All three request callbacks call this from a background thread, hence runOnUiThread. The
     * result is RESULT_OK with tenantID whenever tenant is set, including after a delete or an
     * unlink.
     */
    private void returnResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent output = new Intent();

                if (getTenant(AddTenantActivity.this) != null) {
                    output.putExtra("tenantID", getTenant(AddTenantActivity.this).label);
                }

                setResult(Activity.RESULT_OK, output);

                // The dialog is dismissed only if it exists and is showing, before the activity
                // finishes.
                if (getProgressDialog(AddTenantActivity.this) != null) {
                    if (getProgressDialog(AddTenantActivity.this).isShowing()) {
                        getProgressDialog(AddTenantActivity.this).dismiss();
                    }
                }
                finish();
            }
        });
    }

    /**
     * Saving starts only when validation passes; otherwise validateInput has already shown the
     * error dialog.
     */
    public void addTenantBtnSaveClick(View v) {
        if (validateInput()) {
            saveTenant();
        }
    }

    /**
     * Only the first error found is reported. For an individual with first name "Ann" and an empty
     * last name, the last-name message shows and the email is not checked. Lengths are taken
     * without trimming, so a name of spaces passes.
     */
    private boolean validateInput() {
        String error = "";

        if (individualRadio.isChecked()) {
            if (nameField.getText().toString().length() == 0) {
                error = "Please enter tenant's first name to continue";
            } else if (lastNameField.getText().toString().length() == 0) {
                error = "Please enter tenant's last name to continue";
            }
        } else {
            if (nameField.getText().toString().length() == 0) {
                error = "Please enter company name to continue";
            }
        }

        // Email is optional. It is checked against Patterns.EMAIL_ADDRESS only when it is
        // non-empty and no earlier error was found.
        if (error.length() == 0 && emailField.getText().toString().length() > 0) {
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                error = "Please enter a valid email to continue";
            }
        }

        if (error.length() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(error)
                    .setPositiveButton("Okay", null)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends DELETE with an empty form body and the tenant label as the id query parameter.
     */
    private void deleteTenantRequest() {
        lastRequest = "deleteTenantNetworkRequest";

        progressDialog.setTitleText("Deleting Tenant...");
        progressDialog.show();

        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/ClientProfile/?id=" + tenant.label)
                .delete(formBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "deleteTenantNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "deleteTenantNetworkRequest");
                    } else {
                        // The body is read and discarded; only success matters here.
                        response.body().string();
                        try {
                            // Removes the tenant, matched by label, from the occupants of every
                            // tenancy in every property's photos list. Each loop walks a copy so
                            // that removing from occupants does not break the iteration.
                            ArrayList<Listing> listings = AccountJsonParser.getAccount().propertyList;
                            for (Listing prop : listings) {
                                for (Tenancy lease : prop.photos) {
                                    for (Invitation inv : new ArrayList<Invitation>(lease.occupants)) {
                                        if (tenant.label.equals(inv.label)) {
                                            lease.occupants.remove(inv);
                                        }
                                    }
                                }
                            }

                            callReturnResult(AddTenantActivity.this);
                        } catch (Exception e) {
                            ApiUtils.showUnexpectedError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                }
            }
        });
    }

    /**
     * Three paths: with canDelete, confirm and delete; when from screening, return the tenant ID
     * with code 22 right away; otherwise, confirm and unlink from the lease.
     */
    public void addTenantBtnUnlinkClick(View v) {
        if (canDelete) {
            String deleteMessage = "Are you sure you want to delete this tenant and remove all links to any " + LocaleTerms.getAgreementWord() + "?\n\nIf this tenant belonged to more than one " + LocaleTerms.getAgreementWord() + ", the tenant will be removed from all " + LocaleTerms.getAgreementPluralWord() + ".\n\nThis cannot be undone.";

            String deleteMessageProspectiveTenant = "Are you sure you want to delete this prospective tenant?\n\nThis cannot be undone.";

            // A notes value of "1", ignoring case, selects the shorter prospective-tenant message.
            String message = tenant.notes.equalsIgnoreCase("1") ? deleteMessageProspectiveTenant : deleteMessage;

            new AlertDialog.Builder(this)
                    .setTitle("Warning")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(message)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            callDeleteTenant(AddTenantActivity.this);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else {
            if (fromScreening) {
                Intent output = new Intent();

                output.putExtra("tenantID", tenant.label);

                // The custom result code 22 lets the caller tell this screening return apart from
                // RESULT_OK.
                setResult(22, output);

                finish();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Warning")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Are you sure you want to unlink this tenant from this lease?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callUnlinkTenant(AddTenantActivity.this);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        }
    }

    /**
     * Unlinks using tenant.tenancy.leaseId, the tenancy the tenant object is attached to, not the
     * lease field looked up from the intent.
     */
    private void unlinkTenantRequest() {
        lastRequest = "unlinkTenantNetworkRequest";

        progressDialog.setTitleText("Unlinking Tenant...");
        progressDialog.show();

        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/ClientProfile/Unlink?id=" + tenant.label + "&leaseId=" + tenant.tenancy.leaseId)
                .put(formBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "unlinkTenantNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this), true, "unlinkTenantNetworkRequest");
                    } else {
                        response.body().string();
                        try {
                            // Removes the tenant only from the current property's tenancy
                            // occupants, unlike delete, which scans every property.
                            getProperty(AddTenantActivity.this).tenancy.occupants.remove(getTenant(AddTenantActivity.this));
                            callReturnResult(AddTenantActivity.this);
                        } catch (Exception e) {
                            ApiUtils.showUnexpectedError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddTenantActivity.this, AddTenantActivity.this, getProgressDialog(AddTenantActivity.this));
                }
            }
        });
    }

    private void updateFormForType() {
        // Animates the visibility changes below inside the scroll view.
        androidx.transition.TransitionManager.beginDelayedTransition(scrollView);
        if (individualRadio.isChecked()) {
            ((TextView) findViewById(R.id.tenantNameLabel)).setText("First Name*");
            ((EditText) findViewById(R.id.tenantNameField)).setHint("Enter First Name");
            lastNameLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.tenantLastNameDivider).setVisibility(View.VISIBLE);
            salutationSpinner.setVisibility(View.VISIBLE);
            salutationContainer.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.tenantNameLabel)).setText("Company*");
            ((EditText) findViewById(R.id.tenantNameField)).setHint("Enter Company");
            lastNameLayout.setVisibility(View.GONE);
            findViewById(R.id.tenantLastNameDivider).setVisibility(View.GONE);
            salutationSpinner.setVisibility(View.GONE);
            salutationContainer.setVisibility(View.GONE);
            // Switching to company also resets the salutation to the blank entry and clears the
            // last name, so a later save sends code "1" and an empty last name.
            salutationSpinner.setSelection(adapter.getPosition(" "));
            lastNameField.setText("");
        }
    }

    /**
     * Clears only the displayed text, so saveTenant sends an empty DateOfBirth. dobCalendar keeps
     * the old date for the next picker.
     */
    public void addTenantDobBtnRemoveClick(View v) {
        dobField.setText("");
    }

    /**
     * Finishes without setResult, so the caller receives the default canceled result.
     */
    public void btnTenantCloseClick(View v) {
        finish();
    }

    // Repeats the last network request when the user chooses to retry
    @Override
    public void onResult(String result) {
        // Any result other than "Retry" is ignored. A retry rebuilds the request from the current
        // form and state.
        if (result.equalsIgnoreCase("Retry")) {
            if (lastRequest.equalsIgnoreCase("addEditTenantNetworkRequest")) {
                saveTenant();
            } else if (lastRequest.equalsIgnoreCase("unlinkTenantNetworkRequest")) {
                unlinkTenantRequest();
            } else if (lastRequest.equalsIgnoreCase("deleteTenantNetworkRequest")) {
                deleteTenantRequest();
            }
        }
    }

    /**
     * These static accessors and call helpers let the anonymous listeners and network callbacks
     * read or change the private fields and call the private methods.
     */
    static Calendar getDobCalendar(AddTenantActivity context) {
        return context.dobCalendar;
    }

    static Listing getProperty(AddTenantActivity context) {
        return context.property;
    }

    static Invitation getTenant(AddTenantActivity context) {
        return context.tenant;
    }

    static SweetAlertDialog getProgressDialog(AddTenantActivity context) {
        return context.progressDialog;
    }

    static EditText getDobField(AddTenantActivity context) {
        return context.dobField;
    }

    /**
     * Called from the save callback to keep the newly created tenant, so returnResult and later
     * edits use it.
     */
    static void setTenant(AddTenantActivity context, Invitation value) {
        context.tenant = value;
    }

    static void callReturnResult(AddTenantActivity context) {
        context.returnResult();
    }

    static void callDeleteTenant(AddTenantActivity context) {
        context.deleteTenantRequest();
    }

    static void callUnlinkTenant(AddTenantActivity context) {
        context.unlinkTenantRequest();
    }

    static void callUpdateFormForType(AddTenantActivity context) {
        context.updateFormForType();
    }
}
