/*
 * Adds, edits, deletes or unlinks an owner contact. A form switches between person and company
 * fields, and the result is saved to the portal's OwnerProfile API. onCreate resolves the optional
 * property and owner from the intent's IDs against the cached account. These two lookups decide
 * between add and edit and between unlink and delete. Each network method records its own name in
 * networkRequestName, shows the shared progress dialog and enqueues an OkHttp call. On success it
 * updates the cached account lists and ends through finishWithResult. onResult uses the recorded
 * name to run the same request again by reflection.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.format.LocaleTerms;

import app.model.Contact;
import app.model.Listing;
import app.model.Person;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.transition.TransitionManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements StringCallback so that onResult can receive a "Retry" answer and repeat whichever
 * request last ran.
 */
public class AddOwnerActivity extends BaseListenerActivity implements StringCallback
{
    private ScrollView scrollView;
    private SegmentedGroup segmentedGroup;
    private RadioButton companyRadio;
    private RadioButton personRadio;
    private EditText nameEdit;
    private EditText lastNameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText mobileEdit;
    private EditText notesEdit;
    private EditText dobEdit;
    private Spinner salutationSpinner;
    /**
     * Holds the salutation labels, so a label can be turned back into a spinner position with
     * getPosition, both when restoring an owner and when the company mode resets the spinner to
     * the blank entry.
     */
    private ArrayAdapter salutationAdapter;
    private Button actionButton;

    private LinearLayout personFieldsLayout;
    private LinearLayout companyFieldsLayout;

    /**
     * Shared by the save, delete and unlink requests. It is non-cancelable, so it stays up until
     * finishWithResult or an ApiUtils error handler receives it.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Null when the intent's propertyID is absent or matches no cached property. In that case the
     * action button deletes the owner instead of unlinking it.
     */
    private Listing property;
    /**
     * Null means add mode: the save goes out as a POST. Once a successful add creates the contact,
     * this is set, and any later save from this screen goes out as a PUT to that owner's sortKey.
     */
    private Contact owner;

    /**
     * Keeps the date last picked or loaded, so the date picker reopens on it. Without one it
     * starts at the current date.
     */
    private Calendar calendar;

    // Name of the method to invoke again on retry
    private String networkRequestName;

    /**
     * Builds a form from the current fields and sends it as a PUT for an existing owner or a POST
     * for a new one. It then merges the JSON reply into the cached account.
     */
    private void addEditOwnerNetworkRequest()
    {
        // Recorded before anything can fail, so a retry through onResult calls this method again.
        networkRequestName = "addEditOwnerNetworkRequest";

        progressDialog.setTitleText("Saving Owner...");
        progressDialog.show();

        // Maps the spinner label to the code the API receives, ignoring case. For example, "Mrs"
        // gives "4". The blank entry, "Dr" and any other label fall through to "1".
        String salutation = "";

        if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Mr"))
        {
            salutation = "2";
        }
        else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Miss"))
        {
            salutation = "3";
        }
        else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Mrs"))
        {
            salutation = "4";
        }
        else if (salutationSpinner.getSelectedItem().toString().equalsIgnoreCase("Ms"))
        {
            salutation = "5";
        }
        else
        {
            salutation = "1";
        }

        // The single name field means first name for a person and company name for a company, so
        // only the fields that fit the checked radio are filled and the others are sent empty.
        // DateOfBirth is sent as the displayed formatted text, or as an empty string after it has
        // been removed.
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("OrganisationId", AccountJsonParser.getAccount().organisationId)
                .add("Salutation", salutation)
                .add("FirstName", personRadio.isChecked() ? nameEdit.getText().toString() : "")
                .add("LastName", personRadio.isChecked() ? lastNameEdit.getText().toString() : "")
                .add("CompanyName", companyRadio.isChecked() ? nameEdit.getText().toString() : "")
                .add("EmailAddress", emailEdit.getText().toString())
                .add("PhoneNumber", phoneEdit.getText().toString())
                .add("MobileNumber", mobileEdit.getText().toString())
                .add("Notes", notesEdit.getText().toString())
                .add("IsCompany", companyRadio.isChecked() ? "true" : "false")
                .add("DateOfBirth", dobEdit.getText().toString())
                ;

        // PropertyId is included only when the screen was opened for a property, so the owner is
        // saved against that property.
        if (property != null)
        {
            formBuilder.add("PropertyId", property.externalId);
        }

        Request request;

        // Editing addresses the owner by sortKey in the path with PUT. Adding posts to the
        // collection URL without an id.
        if (owner != null)
        {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo())+"/api/OwnerProfile/"+owner.sortKey)
                    .put(formBuilder.build())
                    .header("Authorization", "BEARER "+PreferenceStore.getString("access_token"))
                    .build();
        }
        else
        {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo())+"/api/OwnerProfile/")
                    .post(formBuilder.build())
                    .header("Authorization", "BEARER "+PreferenceStore.getString("access_token"))
                    .build();
        }

        LandlordApp.getInstance();

        // The callbacks run on OkHttp's background thread, so finishing the activity is handed to
        // the UI thread through finishWithResult.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback()
        {
            @Override public void onFailure(Call call, IOException e)
            {
                ApiUtils.showResponseError(null, AddOwnerActivity.this, progressDialog, true, "addEditOwnerNetworkRequest");
            }

            @Override public void onResponse(Call call, Response response)
            {
                try
                {
                    // Non-2xx responses go to ApiUtils together with this method's name and the
                    // retry flag.
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, AddOwnerActivity.this, progressDialog, true, "addEditOwnerNetworkRequest");
                    }
                    else
                    {
                        final String responseString = response.body().string();

                        try
                        {
                            JSONObject ownerJSO = new JSONObject(responseString);

                            // In add mode, a fresh Contact with an empty Person is created first.
                            // When there is a property, the contact is linked to it in both
                            // directions, then added to the account's messages list.
                            // parseContactRecord then fills the same object, so these links and
                            // the list entry hold the parsed data.
                            if (owner == null)
                            {
                                Contact ownerContact = new Contact();
                                ownerContact.person = new Person();

                                if (property != null)
                                {
                                    ownerContact.entries.add(property);
                                    property.tenancies.add(ownerContact);
                                }

                                AccountJsonParser.getAccount().messages.add(ownerContact);

                                owner = ownerContact;
                            }

                            // In edit mode this overwrites the existing cached contact in place,
                            // so every list that already refers to it sees the new values.
                            AccountJsonParser.parseContactRecord(ownerJSO, owner);

                            // Both lists are re-sorted because the name or type may have changed.
                            // This relies on Contact being Comparable.
                            if (property != null)
                            {
                                Collections.sort(property.tenancies);
                            }

                            Collections.sort(AccountJsonParser.getAccount().messages);

                            finishWithResult();
                        }
                        catch (Exception e)
                        {
                            ApiUtils.showUnexpectedError(AddOwnerActivity.this, AddOwnerActivity.this, progressDialog);
                        }
                    }
                }
                catch (Exception e)
                {
                    ApiUtils.showTimeoutError(AddOwnerActivity.this, AddOwnerActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Sets RESULT_OK so the caller knows it should refresh. It dismisses the progress dialog only
     * when it is showing, and finishes, all on the UI thread because the network callbacks call it
     * from a background thread.
     */
    private void finishWithResult()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);

                if ((progressDialog != null) && progressDialog.isShowing())
                    progressDialog.dismiss();

                finish();
            }
        });
    }

    /**
     * Deletes the owner on the server with its sortKey passed as the id query parameter, then
     * drops it from the cached messages list. Only reachable when owner is set, because the action
     * button is made visible in edit mode.
     */
    private void deleteOwnerNetworkRequest()
    {
        networkRequestName = "deleteOwnerNetworkRequest";

        progressDialog.setTitleText("Deleting Owner...");
        progressDialog.show();

        // The DELETE carries an empty form body.
        FormBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo())+"/api/OwnerProfile/?id="+owner.sortKey)
                .delete(formBody)
                .header("Authorization", "BEARER "+PreferenceStore.getString("access_token"))
                .build();

        LandlordApp.getInstance();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback()
        {
            @Override public void onFailure(Call call, IOException e)
            {
                ApiUtils.showResponseError(null, AddOwnerActivity.this, progressDialog, true, networkRequestName);
            }

            @Override public void onResponse(Call call, Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, AddOwnerActivity.this, progressDialog, true, networkRequestName);
                    }
                    else
                    {
                        // The successful reply's body is not read, so the response is closed here
                        // to release the connection.
                        response.close();
                        AccountJsonParser.getAccount().messages.remove(owner);

                        finishWithResult();
                    }
                }
                catch (Exception e)
                {
                    ApiUtils.showTimeoutError(AddOwnerActivity.this, AddOwnerActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Removes the link between this owner and the current property on the server, passing both ids
     * as query parameters. It needs both owner and property to be non-null, which is the case
     * behind the unlink branch of addOwnerBtnUnlinkClick in edit mode.
     */
    private void unlinkOwnerNetworkRequest()
    {
        networkRequestName = "unlinkOwnerNetworkRequest";

        progressDialog.setTitleText("Unlinking Owner...");
        progressDialog.show();

        FormBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo())+"/api/OwnerProfile/Unlink?id="+owner.sortKey+"&propertyId="+property.externalId)
                .put(formBody)
                .header("Authorization", "BEARER "+PreferenceStore.getString("access_token"))
                .build();

        LandlordApp.getInstance();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback()
        {
            @Override public void onFailure(Call call, IOException e)
            {
                ApiUtils.showResponseError(null, AddOwnerActivity.this, progressDialog, true, "unlinkOwnerNetworkRequest");
            }

            @Override public void onResponse(Call call, Response response)
            {
                try
                {
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, AddOwnerActivity.this, progressDialog, true, "unlinkOwnerNetworkRequest");
                    }
                    else
                    {
                        final String responseString = response.body().string();

                        try
                        {
                            // The cached two-way link is undone on both sides, mirroring how the
                            // add path links them. The owner itself stays in the account's
                            // messages list.
                            property.tenancies.remove(owner);
                            owner.entries.remove(property);

                            finishWithResult();
                        }
                        catch (Exception e)
                        {
                            ApiUtils.showUnexpectedError(AddOwnerActivity.this, AddOwnerActivity.this, progressDialog);
                        }
                    }
                }
                catch (Exception e)
                {
                    ApiUtils.showTimeoutError(AddOwnerActivity.this, AddOwnerActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Switches the form between person and company layouts with an animated transition. In company
     * mode the person-only inputs are hidden and reset.
     */
    private void updateFormVisibility()
    {
        TransitionManager.beginDelayedTransition(scrollView);

        // The name label and hint are changed rather than the field, because the same EditText
        // serves as first name or company name.
        if (personRadio.isChecked())
        {
            ((TextView) findViewById(R.id.addOwnerTxtNameHint)).setText("First Name*");
            ((EditText) findViewById(R.id.addOwnerEdTxtName)).setHint("Enter First Name");

            personFieldsLayout.setVisibility(View.VISIBLE);
            lastNameEdit.setVisibility(View.VISIBLE);
            salutationSpinner.setVisibility(View.VISIBLE);
            companyFieldsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) findViewById(R.id.addOwnerTxtNameHint)).setText("Company*");
            ((EditText) findViewById(R.id.addOwnerEdTxtName)).setHint("Enter Company");

            personFieldsLayout.setVisibility(View.GONE);
            lastNameEdit.setVisibility(View.GONE);
            salutationSpinner.setVisibility(View.GONE);
            companyFieldsLayout.setVisibility(View.GONE);
            // In company mode the salutation is reset to the blank entry and the last name is
            // cleared. The save then sends salutation code "1" and an empty last name.
            salutationSpinner.setSelection(salutationAdapter.getPosition(" "));
            lastNameEdit.setText("");
        }
    }

    /**
     * Returns true when the form can be saved. Otherwise it shows a dialog with only the first
     * problem found and returns false.
     */
    private boolean validateForm()
    {
        String error = "";

        if (personRadio.isChecked())
        {
            // Only an empty string fails, so a name made only of spaces passes.
            if (nameEdit.getText().toString().length() == 0)
            {
                error = "Please enter owner's first name to continue";
            }
            else if (lastNameEdit.getText().toString().length() == 0)
            {
                error = "Please enter owner's last name to continue";
            }
        }
        else
        {
            if (nameEdit.getText().toString().length() == 0)
            {
                error = "Please enter company name to continue";
            }
        }

        // Email is optional and is checked only when no name error was found. When it is
        // non-empty, it must match Android's EMAIL_ADDRESS pattern.
        if (error.length() == 0)
        {
            if (emailEdit.getText().toString().length() > 0)
            {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString()).matches())
                {
                    error = "Please enter a valid email to continue";
                }
            }
        }

        if (error.length() > 0)
        {
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(error)
                    .setPositiveButton("Okay", null)
                    .show();

            return false;
        }

        return true;
    }

    /**
     * Nothing is sent unless validateForm passes.
     */
    public void addOwnerBtnSaveClick(View view)
    {
        if (validateForm())
        {
            addEditOwnerNetworkRequest();
        }
    }

    /**
     * The action button does one of two things. Without a property it confirms and deletes the
     * owner outright. With a property it confirms and unlinks the owner from it, wording the
     * message with the locale's agreement word.
     */
    public void addOwnerBtnUnlinkClick(View view)
    {
        if (property == null)
        {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Warning")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Are you sure you want to delete this owner?\n\nThis cannot be undone.")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            deleteOwnerNetworkRequest();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
        else
        {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Warning")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Are you sure you want to unlink this owner from this " + LocaleTerms.getAgreementWord() + "?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            unlinkOwnerNetworkRequest();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    /**
     * Clears only the displayed date. The calendar keeps its value, so the picker still opens on
     * the last date.
     */
    public void addOwnerDobBtnRemoveClick(View view)
    {
        dobEdit.setText("");
    }

    public void btnOwnerCloseClick(View view)
    {
        finish();
    }

    /**
     * For "Retry", it looks up the no-argument method named in networkRequestName on this class
     * and invokes it. For example, after a failed delete it calls deleteOwnerNetworkRequest again.
     * Any other result is ignored. A null name or a failed lookup or invocation is swallowed
     * silently.
     */
    @Override
    public void onResult(String result)
    {
        if (result.equalsIgnoreCase("Retry"))
        {
            try
            {
                Class<?> clz = this.getClass();
                Method method = clz.getDeclaredMethod(networkRequestName);
                method.invoke(this);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returns before the layout is set, so no view field is assigned in that case.
        if (AppUtils.isBlocked()) return;

        setContentView(R.layout.activity_add_owner);

        Toolbar materialToolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(materialToolbar);

        scrollView = (ScrollView) findViewById(R.id.addOwnerScrollView);

        segmentedGroup = (SegmentedGroup) findViewById(R.id.addOwnerSegmentGroup);
        companyRadio = (RadioButton) findViewById(R.id.addOwnerRadioCompany);
        personRadio = (RadioButton) findViewById(R.id.addOwnerRadioPerson);
        nameEdit = (EditText) findViewById(R.id.addOwnerEdTxtName);
        lastNameEdit = (EditText) findViewById(R.id.addOwnerEdTxtLastName);
        emailEdit = (EditText) findViewById(R.id.addOwnerEdTxtEmail);
        phoneEdit = (EditText) findViewById(R.id.addOwnerEdTxtPhone);
        mobileEdit = (EditText) findViewById(R.id.addOwnerEdTxtMobile);
        notesEdit = (EditText) findViewById(R.id.addOwnerEdTxtNote);
        dobEdit = (EditText) findViewById(R.id.addOwnerEdTxtDobDate);
        salutationSpinner = (Spinner) findViewById(R.id.addOwnerSpinnerSalutation);
        actionButton = (Button) findViewById(R.id.addOwnerBtnUnlink);

        companyFieldsLayout = (LinearLayout) findViewById(R.id.addOwnerCompnayMoreFieldsView);
        personFieldsLayout = (LinearLayout) findViewById(R.id.addOwnerPersonMoreFieldsView);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        // When the extra is missing, equals(null) is false for every cached property, so property
        // stays null and the screen works in delete mode.
        String propertyID = getIntent().getStringExtra("propertyID");

        for (Listing prop : AccountJsonParser.getAccount().propertyList)
        {
            if (prop.externalId.equals(propertyID))
            {
                property = prop;
                break;
            }
        }

        // The label is changed only for the delete case. In the unlink case the text from the
        // layout stays.
        if (property == null)
        {
            actionButton.setText("Delete Owner");
        }

        String ownerID = getIntent().getStringExtra("ownerID");

        // Edit mode is chosen by finding the cached contact whose sortKey equals ownerID. An id
        // that matches nothing leaves the screen in add mode.
        if (ownerID != null)
        {
            for (Contact own : AccountJsonParser.getAccount().messages)
            {
                if (own.sortKey.equals(ownerID))
                {
                    owner = own;
                    break;
                }
            }
        }

        ((TextView) findViewById(R.id.addOwnerTxtSave)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addOwnerBtnSaveClick(view);
            }
        });

        ((ImageView) findViewById(R.id.addOwnerBtnClose)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                btnOwnerCloseClick(view);
            }
        });

        final ImageView addOwnerDobBtnRemove = (ImageView) findViewById(R.id.addOwnerDobBtnRemove);

        addOwnerDobBtnRemove.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                addOwnerDobBtnRemoveClick(view);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                addOwnerBtnUnlinkClick(view);
            }
        });

        // The blank first entry is the default. updateFormVisibility selects it again by its " "
        // label, so that label must stay in this list.
        String[] salutation_list = { " ", "Mr", "Miss", "Mrs", "Ms", "Dr" };
        List<String> salutationList = new ArrayList<String>(Arrays.asList(salutation_list));

        salutationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, salutationList);
        salutationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salutationSpinner.setAdapter(salutationAdapter);
        salutationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
            }

            @Override public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // Both radios call updateFormVisibility, since a switch changes the checked state of each.
        // One switch can therefore refresh the form twice.
        companyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state)
            {
                updateFormVisibility();
            }
        });

        personRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state)
            {
                updateFormVisibility();
            }
        });

        calendar = Calendar.getInstance();

        // Stores the picked date in the shared calendar so the picker reopens there. It then
        // writes the formatted date into the read-only-by-click field. Month is zero-based in both
        // DatePicker and Calendar, so it passes straight through.
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                dobEdit.setText(AppUtils.getFormatter().dateFormat.format(calendar.getTime()));
            }
        };

        // Tapping the date field opens a picker seeded from the calendar: today in add mode, or
        // the saved birth date in edit mode.
        dobEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(AddOwnerActivity.this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        if (owner != null)
        {
            // Edit mode

            ((TextView) findViewById(R.id.addOwnerTxtTitle)).setText("Edit Owner");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            actionButton.setVisibility(View.VISIBLE);

            // Setting the radios here also fires their listeners, which run updateFormVisibility
            // before the fields are filled.
            if (owner.person.isCompany)
            {
                companyRadio.setChecked(true);
                personRadio.setChecked(false);
            }
            else
            {
                companyRadio.setChecked(false);
                personRadio.setChecked(true);
            }

            Date dob = owner.person.dateOfBirth;

            // The calendar is seeded with the birth date only when one exists. Otherwise the
            // picker opens on today.
            if (dob != null)
            {
                calendar.setTime(dob);
                dobEdit.setText(AppUtils.getFormatter().dateFormat.format(owner.person.dateOfBirth));
            }

            // Run before the fields are filled, because company mode resets the salutation and
            // clears the last name. Calling it after filling would wipe the restored values.
            updateFormVisibility();

            // getPosition returns -1 for a salutation that is not among the labels. The spinner
            // selection is set with that position.
            salutationSpinner.setSelection(salutationAdapter.getPosition(owner.person.salutation));
            nameEdit.setText(owner.person.firstName);
            lastNameEdit.setText(owner.person.lastName);
            emailEdit.setText(owner.person.email);
            mobileEdit.setText(owner.person.mobileNumber);
            phoneEdit.setText(owner.person.phoneNumber);

            // Notes are set only when present. The other text fields are assigned directly from
            // the person record.
            if (owner.note != null)
            {
                notesEdit.setText(owner.note);
            }
        }
    }
}
