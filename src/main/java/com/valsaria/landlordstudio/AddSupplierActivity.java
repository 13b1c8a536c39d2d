/*
 * Shows a form for creating or editing a supplier contact, sends it to the portal API and mirrors
 * the server's reply into the in-memory account's supplier list. onCreate looks up an existing
 * supplier by the "supplierID" intent extra. If one is found, the form is pre-filled and a delete
 * button is shown; otherwise saving creates a new record. Save and delete each store their request
 * name in pendingRequest, show the shared progress dialog and enqueue an OkHttp call. The
 * callbacks arrive off the UI thread, so closing the screen goes through runOnUiThread, and a
 * "Retry" reported back through onResult replays whichever request was pending.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.model.Occupant;
import app.model.Person;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements StringCallback so the ApiUtils error helpers, which receive this activity alongside
 * the request name, can send a result string back to onResult.
 */
public class AddSupplierActivity extends BaseListenerActivity implements StringCallback {

    /**
     * The supplier being edited, resolved in onCreate. Null means add mode: sendSaveRequest then
     * POSTs, the delete button stays hidden, and the save callback creates and assigns a new
     * Occupant.
     */
    private Occupant supplier;

    private EditText nameField;
    private EditText emailField;
    private EditText mobileField;
    private EditText phoneField;
    private EditText websiteField;
    private EditText notesField;
    /**
     * Its selected item text is sent as Profession, so the value is always one of the fixed
     * strings built in onCreate.
     */
    private Spinner professionSpinner;

    /**
     * The single progress dialog shared by save and delete. It is made non-cancelable in onCreate
     * and passed to the error helpers.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Holds the name of the last request started, set before the dialog shows. onResult compares
     * it to pick which request a Retry repeats.
     */
    private String pendingRequest;

    // Method to close activity on this ui thread
    private void finishWithResult() {

        // On UI thread
        runOnUiThread(new Runnable() {
            // OkHttp delivers callbacks on a background thread, so setResult, the dialog dismissal
            // and finish are posted to the UI thread here.
            @Override
            public void run() {

                // Create new intent and end activity
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);

                // Closes the dialog that the request showed before the window goes away.
                progressDialog.dismiss();
                finish();
            }
        });
    }

    // Method to close activity on this ui thread
    private void finishWithSupplierId(final String supplierId) {

        // On UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Create new intent and end activity
                Intent intent = new Intent();
                // The caller gets the saved supplier's label under "supplierID", the same key
                // onCreate reads, so it can select or reopen that record.
                intent.putExtra("supplierID", supplierId);

                setResult(Activity.RESULT_OK, intent);

                progressDialog.dismiss();
                finish();
            }
        });
    }

    // Method to validate form data
    private boolean validateForm() {

        // Declare result vars
        boolean valid = false;
        // Only the name is required and an empty message means no error. For example, name "" sets
        // the message, shows the dialog and returns false, while "Acme" leaves the message empty
        // and returns true.
        String errorMessage = "";

        // Any exception here leaves valid false, so no save request is sent.
        try {

            // Check supplier name
            if (nameField.getText().toString().length() == 0)
                errorMessage = "Please enter supplier name to continue";

            // Check for errors
            if (errorMessage.length() > 0) {

                // Show validation error
                new AlertDialog.Builder(this)
                        .setTitle("Validation Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(errorMessage)
                        .setPositiveButton("Okay", null)
                        .show();

                // Exit method
                return false;
            }

            // Show success status
            valid = true;

        } catch (Exception e) {

        }

        return valid;
    }

    // Method to add new or edit supplier
    private void sendSaveRequest() {

        // Set before the dialog shows so a Retry from an error dialog calls this method again; the
        // form fields are re-read at that point, without validation.
        pendingRequest = "addEditSupplierNetworkRequest";

        // Show progress dialog
        progressDialog.setTitleText("Saving Supplier...");
        progressDialog.show();

        // Prepare api request params
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                .add("CompanyName", nameField.getText().toString())
                .add("IsCompany", "true")
                .add("FirstName", "")
                .add("LastName", "")
                .add("Profession", professionSpinner.getSelectedItem().toString())
                .add("EmailAddress", emailField.getText().toString())
                .add("PhoneNumber", phoneField.getText().toString())
                .add("MobileNumber", mobileField.getText().toString())
                .add("Website", websiteField.getText().toString())
                .add("Notes", notesField.getText().toString());

        // Prepare api request. Check if creating new supplier or updating an existing one
        Request request;
        // Add mode POSTs to the collection URL. Edit mode PUTs to the supplier's label appended as
        // a path segment; for example, label "42" gives ".../api/SupplierProfile/42".
        if (supplier == null) {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/SupplierProfile/")
                    .post(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/SupplierProfile/" + supplier.label)
                    .put(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        }

        // Send request async
        FirebasePerfOkHttpClient.enqueue(LandlordApp.getInstance().httpClient.newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure has no response, so null is passed with the request name,
                // which lets the error helper offer a retry of this save.
                ApiUtils.showResponseError(null, AddSupplierActivity.this, progressDialog, true, "addEditSupplierNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    // A non-2xx status goes to the error helper and returns early, so nothing is
                    // parsed and the local list is left unchanged.
                    if (!response.isSuccessful()) {

                        // Show error message in ui thread
                        ApiUtils.showResponseError(response, AddSupplierActivity.this, progressDialog, true, "addEditSupplierNetworkRequest");
                        return;
                    }

                    // Parse returned JSON
                    String responseText = response.body().string();

                    // This inner try separates JSON and model errors, reported as unexpected, from
                    // body-reading errors caught by the outer try, which are reported as timeouts.
                    try {

                        // Extract success information
                        JSONObject jsonObject = new JSONObject(responseText);

                        // Check if adding or editing supplier
                        if (supplier == null) {

                            // Add as occupant
                            supplier = new Occupant();
                            // In add mode an Occupant with an empty Person is created and appended
                            // to the account first, so parseContact fills the very object that
                            // sits in the list.
                            Person customer = new Person();
                            supplier.person = customer;

                            // Add new occupant to account
                            AccountJsonParser.getAccount().suppliers.add(supplier);
                        }

                        // Add returned JSON data to account model object
                        // Update local data store
                        AccountJsonParser.parseContact(jsonObject, supplier);
                        // The list is re-sorted after parsing because a new or renamed supplier
                        // may belong at a different position; Collections.sort requires Occupant
                        // to be Comparable.
                        Collections.sort(AccountJsonParser.getAccount().suppliers);

                        // Finish with returned id
                        finishWithSupplierId(supplier.label);

                    } catch (Exception e) {

                        // Show error message in ui thread
                        ApiUtils.showUnexpectedError(AddSupplierActivity.this, AddSupplierActivity.this, progressDialog);
                    }

                } catch (Exception e) {

                    // Show error message in ui thread
                    ApiUtils.showTimeoutError(AddSupplierActivity.this, AddSupplierActivity.this, progressDialog);
                }
            }
        });
    }

    // Method to remove supplier
    private void sendDeleteRequest() {

        // Recorded for the same reason as in sendSaveRequest, so a Retry repeats the delete.
        pendingRequest = "deleteSupplierNetworkRequest";

        // Show progress dialog
        progressDialog.setTitleText("Deleting Supplier...");
        progressDialog.show();

        // Unlike the PUT, delete passes the id as a query parameter; label "42" gives
        // ".../api/SupplierProfile/?id=42". This relies on supplier being set, which holds because
        // the delete button is only shown in edit mode.
        String url = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/SupplierProfile/?id=" + supplier.label;

        // Prepare api request
        Request request = new Request.Builder()
                .url(url)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        // Send request async
        FirebasePerfOkHttpClient.enqueue(LandlordApp.getInstance().httpClient.newCall(request), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                ApiUtils.showResponseError(null, AddSupplierActivity.this, progressDialog, true, "deleteSupplierNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    // Check response
                    if (!response.isSuccessful()) {

                        // On failure the supplier stays in the local list, because removal happens
                        // only after a successful response.
                        ApiUtils.showResponseError(response, AddSupplierActivity.this, progressDialog, true, "deleteSupplierNetworkRequest");
                        return;
                    }

                    // Request a success, on ui thread
                    runOnUiThread(new Runnable() {
                        // The removal runs on the UI thread, in the same block that closes the
                        // form.
                        @Override
                        public void run() {

                            // Remove from suppliers in account
                            AccountJsonParser.getAccount().suppliers.remove(supplier);

                            // Close form
                            finishWithResult();
                        }
                    });

                } catch (Exception e) {

                    // Show error message in ui thread
                    ApiUtils.showTimeoutError(AddSupplierActivity.this, AddSupplierActivity.this, progressDialog);
                }
            }
        });
    }

    // Handles a save click event
    public void addSupplierBtnSaveClick(View v) {

        // Validate form
        if (validateForm())
            sendSaveRequest();
    }

    // Handles a delete click event
    public void addSupplierBtnDeleteClick(View v) {

        // Show warning dialog
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this supplier?\n\nThis cannot be undone.")
                .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
                    // Reached only after the user confirms; "No" simply dismisses the dialog.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Yes button clicked
                        sendDeleteRequest();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    // Method that handles a close button click
    public void closeClick(View v) {

        // finish without setResult, so the caller receives the default canceled result, unlike a
        // back press.
        finish();
    }

    @Override
    public void onResult(String Result) {

        // Only "Retry" is acted on and any other result string is ignored. A retried save re-reads
        // the current fields without validation.
        if (Result.equalsIgnoreCase("Retry")) {

            // Based on pending request repost the network request
            if (pendingRequest.equalsIgnoreCase("addEditSupplierNetworkRequest"))
                sendSaveRequest();

            else if (pendingRequest.equalsIgnoreCase("deleteSupplierNetworkRequest"))
                sendDeleteRequest();
        }
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super because super.onBackPressed finishes the activity. The
        // caller receives OK with an empty intent, as after a delete.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the session check redirects, onCreate returns before setContentView, leaving every
        // view field and the dialog null.
        super.onCreate(savedInstanceState);

        // Check if access token is valid
        if (AppUtils.redirectIfSessionInvalid())
            return;

        // Set content view
        setContentView(R.layout.activity_add_supplier);

        // Set our custom toolbar as ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The views are kept in fields because sendSaveRequest and the edit pre-fill read them
        // later.
        nameField = (EditText) findViewById(R.id.add_supplier_name);
        emailField = (EditText) findViewById(R.id.add_supplier_email);
        phoneField = (EditText) findViewById(R.id.add_supplier_phone);
        mobileField = (EditText) findViewById(R.id.add_supplier_mobile);
        websiteField = (EditText) findViewById(R.id.add_supplier_notes);
        notesField = (EditText) findViewById(R.id.add_supplier_status);
        professionSpinner = (Spinner) findViewById(R.id.add_supplier_profession);

        // Prepare progress dialog
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Non-cancelable so the user cannot dismiss it while a request is in flight.
        progressDialog.setCancelable(false);

        // Check if we have a supplier id
        String supplierId = getIntent().getStringExtra("supplierID");
        // A linear search of the data store's suppliers by label. If nothing matches, supplier
        // stays null and the form works in add mode.
        if (supplierId != null) {

            // Check matching occupant in account
            for (Occupant p : LandlordApp.getInstance().dataStore.suppliers) {

                // Check if supplier id match
                if (p.label.equals(supplierId)) {

                    supplier = p;
                    break;
                }
            }
        }

        // Create list of professions
        final String[] listOfContractorTypes = {
                "CCTV / Satellites / Alarms",
                "Bathroom Fitter",
                "Blacksmith / Metal Worker",
                "Bricklayer",
                "Builder",
                "Carpenter / Joiner",
                "Cleaner",
                "Drainage Specialist",
                "Driveway Pavers",
                "Electrician",
                "Floor Fitters",
                "Gardener / Landscape Gardeners",
                "Gas / Heating Engineer",
                "Handyman",
                "HVAC",
                "Kitchen Specialist",
                "Lawyer",
                "Locksmith",
                "Loft Conversion Specialist",
                "Painter and Decorator",
                "Pest Control",
                "Plasterer / Renderer",
                "Plumber",
                "Property Manager",
                "Removal",
                "Roofer",
                "Security Systems / Alarms",
                "Specialist Tradesman",
                "Stoneworker / Stonemason",
                "Swimming Pool Specialist",
                "Tiler",
                "Traditional Craftsman",
                "Tree Surgeon",
                "Window Fitter / Conservatory Installer",
                "Other"};

        // Copy professions into a list
        ArrayList<String> serviceCenters = new ArrayList<>(Arrays.asList(listOfContractorTypes));

        // Both handlers are empty; the chosen profession is read directly from the spinner when
        // saving.
        professionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Transform array list into list adapter
        ArrayAdapter<String> serviceCentersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, serviceCenters);
        // Uses the platform's larger dropdown row layout, while the closed spinner keeps the
        // simple item layout.
        serviceCentersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // make spinner items a bit bigger

        // Pass the new adapter into the spinner
        professionSpinner.setAdapter(serviceCentersAdapter);

        // Check if editing an existing supplier
        if (supplier != null) {

            // Keep the soft keyboard hidden
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Show delete button and update activity heading for supplier
            ((Button) findViewById(R.id.add_supplier_btn_delete)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.toolbar_heading)).setText("Edit Supplier");

            // Populate values of input elements
            nameField.setText(supplier.person.firstName);

            // Optional fields are filled only when a value exists, so missing values leave the
            // inputs empty.
            if (supplier.person.email != null)
                emailField.setText(supplier.person.email);

            if (supplier.person.phoneNumber != null)
                phoneField.setText(supplier.person.phoneNumber);

            if (supplier.person.mobileNumber != null)
                mobileField.setText(supplier.person.mobileNumber);

            if (supplier.notes != null)
                websiteField.setText(supplier.notes);

            if (supplier.status != null)
                notesField.setText(supplier.status);

            //set the default according to value
            professionSpinner.setSelection(serviceCentersAdapter.getPosition(supplier.relationship));

        } else {

            // New suppliers default to "Handyman". getPosition matches by equals, so a stored
            // relationship selects an entry only when it is exactly one of the listed strings.
            professionSpinner.setSelection(serviceCentersAdapter.getPosition("Handyman"));
        }

        // Hook up activity listeners
        ((TextView) findViewById(R.id.toolbar_btn_pos)).setOnClickListener(new View.OnClickListener() {
            // The toolbar's positive action goes through the same validate-then-save path as the
            // save button.
            public void onClick(View someView) {

                addSupplierBtnSaveClick(someView);
            }
        });

        // Hook up activity listeners
        ((ImageView) findViewById(R.id.toolbar_btn_neg)).setOnClickListener(new View.OnClickListener() {
            // The toolbar's negative action closes the form without sending anything.
            public void onClick(View someView) {

                closeClick(someView);
            }
        });

        // Hook up activity listeners
        ((Button) findViewById(R.id.add_supplier_btn_delete)).setOnClickListener(new View.OnClickListener() {
            // Wired in both modes, but the button is only made visible when editing an existing
            // supplier.
            public void onClick(View someView) {

                addSupplierBtnDeleteClick(someView);
            }
        });
    }
}
