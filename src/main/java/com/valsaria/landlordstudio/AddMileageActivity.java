/*
 * Creates, edits or deletes one mileage record that belongs either to the current organisation or
 * to one of its properties. onCreate reads the intent extras to find the parent and, when a
 * mileage id is given, the existing record. It then fills the form and wires date and time pickers
 * into two Calendar fields. Saving validates the form, sends the fields as form data to the
 * Mileage API, and on success parses the reply into the in-memory record and finishes with
 * RESULT_OK. Deleting sends a DELETE and removes the record from the in-memory list it came from;
 * the last request tag lets a "Retry" result repeat it.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.LandlordApp;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.StringCallback;
import app.landlord.ui.AppUtils;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.transition.TransitionManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import app.landlord.ui.DecimalInputFilter;
import app.model.Listing;
import app.model.Rental;

import storage.PreferenceStore;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Receives string results through StringCallback; only "Retry" is acted on, in onResult.
 */
public class AddMileageActivity extends BaseActivity implements StringCallback {

    /**
     * The date and time texts are for display only; the values sent come from startCalendar and
     * endCalendar, which the picker listeners update alongside the text.
     */
    private EditText startDateInput;
    private EditText endDateInput;
    private EditText startTimeInput;
    private EditText endTimeInput;
    private EditText startOdometerInput;
    private EditText endOdometerInput;
    private EditText mileageInput;
    private EditText fromLocationInput;
    private EditText toLocationInput;
    private EditText purposeInput;
    private EditText parkingInput;
    private EditText tollsInput;
    private EditText notesInput;

    /**
     * Hold the chosen start and end instants; date pickers change only year, month and day, and
     * time pickers change only hour and minute, so both parts combine in one Calendar each.
     */
    private Calendar startCalendar;
    private TimePickerDialog startTimePicker;
    private Calendar endCalendar;
    private TimePickerDialog endTimePicker;

    /**
     * The record being edited, or null when adding; after a successful create, saveMileage assigns
     * a fresh object here and links it into the parent list.
     */
    private Rental mileage;
    /**
     * The parent property, resolved by externalId in onCreate; it stays null in organisation mode,
     * where the current organisation is the parent instead.
     */
    private Listing property;
    /**
     * Tag of the last request started. onRetry compares it with the same literal strings passed to
     * ApiUtils.handleFailure, so the two sets must stay identical.
     */
    private String pendingRequest;
    /**
     * Shared by save and delete; it is shown before each request and closed either by
     * finishWithResult or by the ApiUtils helpers it is passed to.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Chooses the parent everywhere: the organisation id and attachments list when true, the
     * property id and charges list when false.
     */
    private boolean isOrganisation;

    /**
     * Builds and sends the create or update request; the save click runs validateForm first, and
     * onResult calls this again on retry with the form as it then stands.
     */
    private void saveMileage() {
        // Set before sending so a later "Retry" in onResult repeats this save rather than a
        // delete.
        pendingRequest = "addEditMileageNetworkRequest";
        progressDialog.setTitleText("Saving Mileage...");
        progressDialog.show();

        FormBody.Builder formBuilder = new FormBody.Builder();

        // Exactly one parent id goes in the form, matching where the record is stored locally.
        if (isOrganisation)
            formBuilder.add("OrganisationId", AccountJsonParser.currentOrganisation().organisationId);
        else
            formBuilder.add("PropertyId", property.externalId);

        formBuilder.add("StartDate", AppUtils.getInstance().apiDateFormat.format(startCalendar.getTime()));
        // Decimal fields are normalised to a dot for the API; with a comma separator, "12,5"
        // becomes "12.5". Distance is sent without a length check because validateForm requires
        // mileage text.
        formBuilder.add("Distance", mileageInput.getText().toString().replace(AppUtils.decimalSeparator(), "."));

        // Optional fields are sent only when their text is non-empty, so an empty field is left
        // out of the body. EndDate follows the same rule, so in add mode no end date is sent
        // unless the user picked one.
        if (endDateInput.getText().length() > 0)
            formBuilder.add("EndDate", AppUtils.getInstance().apiDateFormat.format(endCalendar.getTime()));
        if (startOdometerInput.getText().length() > 0)
            formBuilder.add("StartOdometer", startOdometerInput.getText().toString().replace(AppUtils.decimalSeparator(), "."));
        if (endOdometerInput.getText().length() > 0)
            formBuilder.add("EndOdometer", endOdometerInput.getText().toString().replace(AppUtils.decimalSeparator(), "."));
        if (fromLocationInput.getText().length() > 0)
            formBuilder.add("FromLocation", fromLocationInput.getText().toString());
        if (toLocationInput.getText().length() > 0)
            formBuilder.add("ToLocation", toLocationInput.getText().toString());
        if (purposeInput.getText().length() > 0)
            formBuilder.add("Purpose", purposeInput.getText().toString());
        if (notesInput.getText().length() > 0)
            formBuilder.add("Notes", notesInput.getText().toString());
        if (parkingInput.getText().length() > 0)
            formBuilder.add("Parking", parkingInput.getText().toString().replace(AppUtils.decimalSeparator(), "."));
        if (tollsInput.getText().length() > 0)
            formBuilder.add("Tolls", tollsInput.getText().toString().replace(AppUtils.decimalSeparator(), "."));

        Request request;
        // An existing record is updated by PUT to a URL ending in its label; a new one is created
        // by POST to the collection URL.
        if (mileage != null) {
            request = new Request.Builder()
                    .url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/Mileage/" + mileage.label)
                    .put(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.get("access_token"))
                    .build();
        } else {
            request = new Request.Builder()
                    .url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/Mileage/")
                    .post(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.get("access_token"))
                    .build();
        }

        LandlordApp.getInstance();
        // The callbacks run on an OkHttp worker thread, not the UI thread, which is why success
        // goes through finishWithResult.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The tag passed here is the same literal stored in pendingRequest.
                ApiUtils.handleFailure(null, AddMileageActivity.this, progressDialog, true, "addEditMileageNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.handleFailure(response, AddMileageActivity.this, progressDialog, true, "addEditMileageNetworkRequest");
                    } else {

                        // The body is read inside the outer try, so a failure while reading lands
                        // in showTimeoutError below.
                        String responseData = response.body().string();
                        try {
                            JSONObject jMileage = new JSONObject(responseData);

                            // On create, the new Rental is linked to its parent and added to the
                            // parent's list before parsing, so the list holds the same object that
                            // parseMileage then fills. On edit, the existing object is updated in
                            // place, and every list holding it sees the new values.
                            if (mileage == null) {
                                mileage = new Rental();

                                if (isOrganisation) {
                                    mileage.agreement = AccountJsonParser.currentOrganisation();
                                    AccountJsonParser.currentOrganisation().attachments.add(mileage);
                                } else {
                                    mileage.listing = property;
                                    property.charges.add(mileage);
                                }
                            }

                            // Extract
                            AccountJsonParser.parseMileage(jMileage, mileage);
                            // Reached only when linking and parsing do not throw; any exception
                            // there is routed to handleParseError instead.
                            finishWithResult();
                        } catch (Exception err) {
                            ApiUtils.handleParseError(AddMileageActivity.this, AddMileageActivity.this, progressDialog);
                        }

                    }
                } catch (Exception ex) {
                    // Any other exception in the response path ends here, including one thrown
                    // from the non-success branch.
                    ApiUtils.showTimeoutError(AddMileageActivity.this, AddMileageActivity.this, progressDialog);
                }

            }
        });
    }

    /**
     * Posts to the UI thread because network callbacks call it. It sets RESULT_OK with an empty
     * Intent, closes the progress dialog if it is showing, then finishes.
     */
    private void finishWithResult() {
        AddMileageActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Uses mileage.label, so it needs an existing record; the button that leads here is made
     * visible in onCreate only in edit mode.
     */
    private void deleteMileage() {
        pendingRequest = "deleteMileageNetworkRequest";
        progressDialog.setTitleText("Deleting Mileage...");
        progressDialog.show();

        FormBody formBuilder = new FormBody.Builder().build();
        // The id goes in the query string, unlike the update URL, and the DELETE carries an empty
        // form body.
        Request request = new Request.Builder()
                .url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/Mileage/?id=" + mileage.label)
                .delete(formBuilder)
                .header("Authorization", "BEARER " + PreferenceStore.get("access_token")).build();

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.handleFailure(null, AddMileageActivity.this, progressDialog, true, "deleteMileageNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.handleFailure(response, AddMileageActivity.this, progressDialog, true, "deleteMileageNetworkRequest");
                    } else {

                        String responseData = response.body().string();
                        try {

                            // The local copy is removed from the same list that onCreate searched,
                            // and only after the server reports success, so a failed delete leaves
                            // local data unchanged.
                            if (isOrganisation)
                                AccountJsonParser.currentOrganisation().attachments.remove(mileage);
                            else
                                property.charges.remove(mileage);

                            finishWithResult();
                        } catch (Exception err) {
                            ApiUtils.handleParseError(AddMileageActivity.this, AddMileageActivity.this, progressDialog);
                        }

                    }
                } catch (Exception ex) {
                    ApiUtils.showTimeoutError(AddMileageActivity.this, AddMileageActivity.this, progressDialog);
                }

            }
        });
    }

    /**
     * Validation
     */

    private boolean validateForm() {

        // An empty string means no error; the checks are ordered so only the first failing rule is
        // reported.
        String errorMsg = "";

        if (startDateInput.getText().toString().length() == 0)
            errorMsg = "Please enter start date to continue";
        else if (mileageInput.getText().toString().length() == 0)
            errorMsg = "Please enter mileage to continue";
        else if (startDateInput.getText().toString().length() > 0 && endDateInput.getText().toString().length() > 0) {

            try {
                // Compares full instants, times included, and equal instants pass. For example,
                // start 10 March 14:00 and end 10 March 09:00 gives a positive result and the
                // error. Any exception here is swallowed, which leaves the form valid.
                if (startCalendar.getTime().compareTo(endCalendar.getTime()) > 0)
                    errorMsg = "The end date cannot be before the start date";
            } catch (Exception ex) {

            }

        }

        // Shows the message in a dialog with a single dismissing button and reports failure, so
        // saveMileage is not called.
        if (errorMsg.length() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMsg)
                    .setPositiveButton("Okay", null)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Retry Listener
     */

    @Override
    public void onResult(String param) {
        // Any result other than "Retry" (case ignored) does nothing; a retry repeats whichever
        // request was last started, using the current form values and state.
        if (param.equalsIgnoreCase("Retry")) {

            if (pendingRequest.equalsIgnoreCase("addEditMileageNetworkRequest")) {
                saveMileage();
            } else if (pendingRequest.equalsIgnoreCase("deleteMileageNetworkRequest")) {
                deleteMileage();
            }
        }
    }

    /**
     * Click Events
     */

    public void addMileageBtnDeleteClick(View view) {
        // Deletion starts only from the dialog's "Yes" button; "No" just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this mileage? This cannot be undone.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMileage();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void addMileageBtnSaveClick(View view) {
        if (validateForm())
            saveMileage();
    }

    /**
     * Activity Load
     */

    protected void onCreate(Bundle savedInstanceState) {
        // When a restart is needed, setup stops before the layout is set, so every view and
        // Calendar field stays null.
        super.onCreate(savedInstanceState);
        if (AppUtils.needsRestart())
            return;

        setContentView(R.layout.activity_add_mileage);

        Toolbar myChildToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myChildToolbar);

        // Reference Controls
        startDateInput = (EditText) findViewById(R.id.addMileageTxtStartDate);
        endDateInput = (EditText) findViewById(R.id.addMileageTxtEndDate);
        startTimeInput = (EditText) findViewById(R.id.addMileageTxtStartTime);
        endTimeInput = (EditText) findViewById(R.id.addMileageTxtEndTime);
        startOdometerInput = (EditText) findViewById(R.id.addMileageTxtStartOdo);
        endOdometerInput = (EditText) findViewById(R.id.addMileageTxtEndOdo);
        mileageInput = (EditText) findViewById(R.id.addMileageTxtMileage);
        fromLocationInput = (EditText) findViewById(R.id.addMileageTxtFrom);
        toLocationInput = (EditText) findViewById(R.id.addMileageTxtTo);
        purposeInput = (EditText) findViewById(R.id.addMileageTxtPurpose);
        parkingInput = (EditText) findViewById(R.id.addMileageTxtParking);
        tollsInput = (EditText) findViewById(R.id.addMileageTxtTolls);
        notesInput = (EditText) findViewById(R.id.addMileageTxtNotes);
        final Button deleteButton = (Button) findViewById(R.id.addMileageBtnDelete);

        // Both odometers and the distance get the same DecimalInputFilter settings; parking and
        // tolls use the money filters set further down.
        startOdometerInput.setFilters(new InputFilter[]{new DecimalInputFilter(15, 2)});
        endOdometerInput.setFilters(new InputFilter[]{new DecimalInputFilter(15, 2)});
        mileageInput.setFilters(new InputFilter[]{new DecimalInputFilter(15, 2)});

        // Progress Dialog
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only code
        // closes it.
        progressDialog.setCancelable(false);

        // Pass In Parent IDs
        isOrganisation = getIntent().getBooleanExtra("isOrganisationSelected", false);

        // The property lookup uses exact equality on externalId; when nothing matches, property
        // stays null.
        if (!isOrganisation) {
            String propertyID = getIntent().getStringExtra("propertyID");
            for (Listing p : AccountJsonParser.currentOrganisation().propertyList) {
                if (p.externalId.equals(propertyID)) {
                    property = p;
                    break;
                }
            }
        }

        // Get the item for edit
        String mileageID = getIntent().getStringExtra("mileageID");
        // Without a mileageID the screen is in add mode. The lookup compares labels ignoring case
        // and searches the same list that save and delete later add to or remove from; when
        // nothing matches, the screen also stays in add mode.
        if (mileageID != null) {
            if (isOrganisation) {
                for (Rental m : AccountJsonParser.currentOrganisation().attachments) {
                    if (m.label.equalsIgnoreCase(mileageID)) {
                        mileage = m;
                        break;
                    }
                }
            } else {
                for (Rental m : (java.util.List<Rental>) property.charges) {
                    if (m.label.equalsIgnoreCase(mileageID)) {
                        mileage = m;
                        break;
                    }
                }
            }
        }

        // Date Set
        startCalendar = Calendar.getInstance();
        // Both Calendars start at the current date and time; edit mode overwrites them below from
        // the record.
        endCalendar = Calendar.getInstance();

        // Sets only the date fields and keeps the hour and minute chosen with the time picker.
        final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                startCalendar.set(Calendar.YEAR, year);
                startCalendar.set(Calendar.MONTH, monthOfYear);
                startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                startDateInput.setText(AppUtils.getInstance().dateFormat.format(startCalendar.getTime()));
            }

        };

        startDateInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click opens a new picker seeded from the Calendar's current date, so it
                // reopens on the last choice.
                new DatePickerDialog(AddMileageActivity.this, startDateListener, startCalendar
                        .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                endCalendar.set(Calendar.YEAR, year);
                endCalendar.set(Calendar.MONTH, monthOfYear);
                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                endDateInput.setText(AppUtils.getInstance().dateFormat.format(endCalendar.getTime()));
            }

        };

        // Same pattern for the end date; picking one is what makes the end date count in
        // validateForm and saveMileage.
        endDateInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(AddMileageActivity.this, endDateListener, endCalendar
                        .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Money Input
        tollsInput.setFilters(AppUtils.moneyInputFilters());
        parkingInput.setFilters(AppUtils.moneyInputFilters());

        // Force no keyboards
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Button Bindings
        TextView txtSave = (TextView) findViewById(R.id.txtSave);
        // These click bindings are set in code and route to the public handlers, each of which
        // takes a View argument.
        txtSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addMileageBtnSaveClick(v);
            }
        });
        RelativeLayout layoutMileageExpand = (RelativeLayout) findViewById(R.id.layoutMileageExpand);
        layoutMileageExpand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnMileageAdditionalExpand(v);
            }
        });
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeClick(v);
            }
        });
        // Looks up the same view as deleteButton above.
        final Button addMileageBtnDelete = (Button) findViewById(R.id.addMileageBtnDelete);
        addMileageBtnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addMileageBtnDeleteClick(v);
            }
        });

        // Adding new
        if (mileage == null) {
            // In add mode the start fields show the current time from the defaults, and the end
            // fields stay empty.
            TextView txtAddMileageMainTitle = (TextView) findViewById(R.id.txtAddMileageMainTitle);
            txtAddMileageMainTitle.setText("Add Mileage");
        }
        // Edit
        else {
            TextView txtAddMileageMainTitle = (TextView) findViewById(R.id.txtAddMileageMainTitle);
            txtAddMileageMainTitle.setText("Edit Mileage");

            // Only edit mode makes the delete button visible.
            deleteButton.setVisibility(View.VISIBLE);

            // Dates
            startCalendar.setTime(mileage.date);

            // The end date and time texts are filled only when the record has an end date, so
            // editing a record without one still leaves EndDate out of the next save.
            if (mileage.endDate != null) {
                endCalendar.setTime(mileage.endDate);
                endDateInput.setText(AppUtils.getInstance().dateFormat.format(endCalendar.getTime()));
                endTimeInput.setText(AppUtils.getInstance().timeFormat.format(endCalendar.getTime()));
            }

            // Fields
            mileageInput.setText(AppUtils.formatDecimal(mileage.amount, false));

            // Each optional text field is filled only when the record's value is non-null, so
            // those inputs stay empty and are left out of a later save.
            if (mileage.deposit != null)
                startOdometerInput.setText(mileage.deposit.toString());

            if (mileage.arrears != null)
                endOdometerInput.setText(mileage.arrears.toString());

            if (mileage.reference != null)
                fromLocationInput.setText(mileage.reference.toString());

            if (mileage.type != null)
                toLocationInput.setText(mileage.type.toString());

            if (mileage.status != null)
                purposeInput.setText(mileage.status.toString());

            if (mileage.notes != null)
                notesInput.setText(mileage.notes.toString());

            // Money values go through formatDecimal like the distance, while odometer values use
            // toString directly.
            if (mileage.balance != null)
                parkingInput.setText(AppUtils.formatDecimal(mileage.balance, false));

            if (mileage.fee != null)
                tollsInput.setText(AppUtils.formatDecimal(mileage.fee, false));

            if (mileage.notes != null)
                notesInput.setText(mileage.notes.toString());
        }

        // Assign default dates
        startDateInput.setText(AppUtils.getInstance().dateFormat.format(startCalendar.getTime()));
        // Runs after the edit branch, so it shows either the current time or the record's start.
        startTimeInput.setText(AppUtils.getInstance().timeFormat.format(startCalendar.getTime()));

        // The start picker is seeded once from startCalendar as it stands here, after any edit
        // values were loaded.
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);

        final TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                startCalendar.set(Calendar.MINUTE, minute);
                startTimeInput.setText(AppUtils.getInstance().timeFormat.format(startCalendar.getTime()));
            }
        };

        // The false argument opens the picker in 12-hour mode; this dialog object is built once
        // and reused on every click.
        startTimePicker = new TimePickerDialog(this, startTimeListener, hour, minute, false);
        startTimePicker.setTitle("Select Time");
        startTimeInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startTimePicker.show();
            }
        });

        // The reused variables now seed the end picker from endCalendar, which holds the current
        // time in add mode or the record's end date when it has one.
        hour = endCalendar.get(Calendar.HOUR_OF_DAY);
        minute = endCalendar.get(Calendar.MINUTE);

        final TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endCalendar.set(Calendar.MINUTE, minute);
                endTimeInput.setText(AppUtils.getInstance().timeFormat.format(endCalendar.getTime()));
            }
        };

        // Also 12-hour mode, and likewise built once and shown again on each click of the end time
        // field.
        endTimePicker = new TimePickerDialog(this, endTimeListener, hour, minute, false);
        endTimePicker.setTitle("Select Time");
        endTimeInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                endTimePicker.show();
            }
        });
    }

    /**
     * Button Actions
     */

    public void btnMileageAdditionalExpand(View view) {
        // Toggles the additional-info section between GONE and VISIBLE; any state other than GONE
        // counts as expanded and collapses on click.
        ImageView mileageChevron = (ImageView) findViewById(R.id.mileage_additional_chevron);
        ScrollView scrollView = (ScrollView) findViewById(R.id.addMileageScrollView);
        LinearLayout mileageAdditionalInfo = (LinearLayout) findViewById(R.id.layout_mileage_additional_info);

        // Starting the transition before the visibility change lets the scroll view animate the
        // layout change; the chevron turns to 180 degrees when expanded and back to 0 when
        // collapsed.
        TransitionManager.beginDelayedTransition(scrollView);
        if (mileageAdditionalInfo.getVisibility() == View.GONE) {
            mileageChevron.animate()
                    .rotation(180)
                    .start();
            mileageAdditionalInfo.setVisibility(View.VISIBLE);
        } else {
            mileageChevron.animate()
                    .rotation(0)
                    .start();
            mileageAdditionalInfo.setVisibility(View.GONE);
        }
    }

    public void closeClick(View view) {
        // Closes without setting a result, so the caller receives the default RESULT_CANCELED
        // rather than RESULT_OK.
        finish();
    }
}
