/*
 * Lets the user create or edit a reminder that belongs either to the organisation account or to
 * one listing, and delete an existing one. onCreate reads the intent extras to pick the owner and,
 * when a reminder id is given, the existing Task. It then fills the category spinner, the notes
 * and the date and time fields. The date and time pickers both write into one shared Calendar,
 * dueCalendar, which saveReminder later formats as the due date. Save and delete send authorised
 * requests to the portal's Reminder API through the app's shared OkHttp client, update the
 * in-memory account lists from the reply, and close with RESULT_OK; pendingRequest records the
 * last request so onResult can repeat it on "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppSettings;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import app.model.Listing;
import app.model.Task;

import storage.PreferenceStore;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddReminderActivity extends BaseListenerActivity implements StringCallback {

    /**
     * A single non-cancelable progress dialog, created in onCreate, shown by save and delete, and
     * then either dismissed by finishWithResult or passed to the ApiUtils error helpers.
     */
    private SweetAlertDialog progressDialog;
    private EditText dateField;
    private EditText timeField;
    private EditText notesField;
    private Spinner categorySpinner;
    private Button deleteButton;

    /**
     * The reminder being edited; null means the screen creates a new one, which switches saving
     * from PUT to POST.
     */
    private Task reminder;
    private Listing property;
    /**
     * Taken from the "isOrganisationSelected" extra; when false, property is looked up from the
     * "propertyID" extra and every list update goes to that listing instead of the account.
     */
    private boolean organisationSelected;
    /**
     * Holds the chosen due date and time, starting at now or at the reminder's due date; each
     * picker listener sets only its own fields, so picking a date keeps the chosen time and the
     * reverse.
     */
    private Calendar dueCalendar;
    private TimePickerDialog timePicker;

    /**
     * Name of the last request started, which onResult reads to decide what "Retry" repeats; it
     * stays null until save or delete runs.
     */
    private String pendingRequest;

    /**
     * Builds a form from the current screen state and enqueues it; the reply arrives on OkHttp's
     * callback thread, so all UI work goes through finishWithResult or the ApiUtils error helpers.
     */
    private void saveReminder() {

        pendingRequest = "addEditReminderNetworkRequest";
        progressDialog.setTitleText("Saving Reminder...");
        progressDialog.show();

        // Sends "2" only for an existing reminder whose completed flag is set; new reminders and
        // reminders that are not completed send "1".
        String status = "1";
        if (reminder != null && reminder.completed) {
            status = "2";
        }

        // The due date is formatted with apiDateFormat, which is separate from the display formats
        // used in the date and time fields.
        FormBody.Builder requestBuilder = new FormBody.Builder()
                .add("DueDate", AppUtils.getFormatters().apiDateFormat.format(dueCalendar.getTime()))
                .add("Category", categorySpinner.getSelectedItem().toString())
                .add("Status", status)
                .add("Notes", notesField.getText().toString());

        // Exactly one owner key is sent: OrganisationId when the organisation is chosen, otherwise
        // the listing's externalId as PropertyId.
        if (organisationSelected) {
            requestBuilder.add("OrganisationId", AccountJsonParser.getAccount().organisationId);
        } else {
            requestBuilder.add("PropertyId", property.externalId);
        }

        Request request;
        // An edit PUTs to /api/Reminder/ followed by the reminder's assignee value, the same value
        // onCreate matched against the "reminderID" extra; a new reminder is POSTed to the
        // collection URL, and both send the stored access token as a bearer header.
        if (reminder != null) {
            request = new Request.Builder()

                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Reminder/" + reminder.assignee)

                    .put(requestBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
                    .build();
        } else {
            request = new Request.Builder()

                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Reminder/")

                    .post(requestBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
                    .build();
        }
        LandlordApp.getInstance();
        // Enqueued through the Firebase Performance OkHttp wrapper, so the method returns at once
        // with the progress dialog still showing.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                // A transport failure passes a null response and the request name, which lets a
                // later "Retry" come back through onResult.
                ApiUtils.showResponseError(null, AddReminderActivity.this, progressDialog, true, "addEditReminderNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {


                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddReminderActivity.this, progressDialog, true, "addEditReminderNetworkRequest");
                    } else {

                        // Reading the body can throw IOException, which reaches the outer catch
                        // and shows the timeout error; JSON or parsing errors hit the inner catch
                        // and show the unexpected error instead.
                        String responseString = response.body().string();
                        try {
                            if (reminder == null) {
                                // A new reminder's response is read as an array. Each element gets
                                // its own Task, attached to the organisation or listing before it
                                // is parsed. An empty array finishes the screen without adding
                                // anything.
                                JSONArray array = new JSONArray(responseString);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jResponse = array.getJSONObject(i);

                                    Task r = new Task();

                                    if (organisationSelected) {

                                        r.agreement = AccountJsonParser.getAccount();
                                        AccountJsonParser.getAccount().tags.add(r);
                                    } else {
                                        r.listing = property;
                                        property.invoices.add(r);
                                    }

                                    AccountJsonParser.parseReminder(jResponse, r);
                                }
                            } else {

                                JSONObject jResponse = new JSONObject(responseString);
                                // An edit reply is a single object parsed into the existing Task
                                // in place, so the list that already holds it needs no change.
                                AccountJsonParser.parseReminder(jResponse, reminder);
                            }

                            // Reached only if every element parsed; if an exception stops a
                            // new-reminder array part way, the elements already added stay in the
                            // lists.
                            finishWithResult();

                        } catch (Exception e) {

                            ApiUtils.showUnexpectedError(AddReminderActivity.this, AddReminderActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddReminderActivity.this, AddReminderActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Runs on the UI thread because its callers are OkHttp callbacks; the result intent carries no
     * extras, so it tells the caller only that the action succeeded.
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
     * Requires reminder to be non-null, because the URL uses its assignee value; it is called from
     * the delete confirmation and from onResult on retry.
     */
    private void deleteReminder() {

        pendingRequest = "deleteReminderNetworkRequest";

        progressDialog.setTitleText("Deleting Reminder...");
        progressDialog.show();

        // The DELETE is sent with an empty form body rather than with no body.
        FormBody emptyMessageBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Reminder/" + reminder.assignee)
                .delete(emptyMessageBody)
                .header("Authorization", "BEARER " + PreferenceStore.getPreference("access_token"))
                .build();

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                ApiUtils.showResponseError(null, AddReminderActivity.this, progressDialog, true, "deleteReminderNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {

                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddReminderActivity.this, progressDialog, true, "deleteReminderNetworkRequest");
                    } else {

                        // The reply body is read and discarded; the local Task is then removed
                        // from the same list onCreate searched, chosen by organisationSelected.
                        response.body().string();
                        try {
                            if (organisationSelected) {
                                AccountJsonParser.getAccount().tags.remove(reminder);
                            } else {
                                property.invoices.remove(reminder);
                            }
                            finishWithResult();

                        } catch (Exception e) {

                            ApiUtils.showUnexpectedError(AddReminderActivity.this, AddReminderActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddReminderActivity.this, AddReminderActivity.this, progressDialog);
                }
            }
        });
    }


    /**
     * The only rule is a ceiling of 500 characters on notes, so empty notes pass; on failure an
     * alert is shown and false stops the save.
     */
    private boolean validateNotes() {
        String error = "";
        if (notesField.getText().toString().length() > 500) {
            error = "The maximum notes characters allowed is 500";
        }
        if (error.length() > 0) {
            new AlertDialog.Builder(AddReminderActivity.this).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_alert).setMessage(error).setPositiveButton("Ok", null).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Only "Yes" starts the delete; "No" just closes the dialog.
     */
    public void addReminderBtnDeleteClick(View view) {
        new AlertDialog.Builder(AddReminderActivity.this).setTitle("Acme Rentals").setIcon(android.R.drawable.ic_dialog_alert).setMessage("Are you sure you want to delete this reminder? This cannot be undone.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                deleteReminder();
            }
        }).setNegativeButton("No", null).show();
    }

    public void addReminderBtnSaveClick(View view) {

        if (validateNotes()) {
            saveReminder();
        }
    }

    public void btnReminderCloseClick(View view) {
        finish();
    }

    /**
     * Receives the user's choice from the error dialogs; any result other than "Retry"
     * (case-insensitive) is ignored.
     */
    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditReminderNetworkRequest")) {
                saveReminder();
            } else if (pendingRequest.equalsIgnoreCase("deleteReminderNetworkRequest")) {
                deleteReminder();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When logged out, onCreate returns right after super.onCreate, so no view or field is set
        // up.
        if (AppUtils.isLoggedOut()) {
            return;
        }

        setContentView(R.layout.activity_add_reminder);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        AddReminderActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        dateField = (EditText) findViewById(R.id.addreminder_edittext_date);
        timeField = (EditText) findViewById(R.id.addreminder_edittext_time);
        notesField = (EditText) findViewById(R.id.addreminder_edittext_notes);
        deleteButton = (Button) findViewById(R.id.btnAddReminderDelete);
        categorySpinner = (Spinner) findViewById(R.id.addreminderSpinnerCategory);

        organisationSelected = getIntent().getBooleanExtra("isOrganisationSelected", false);

        // Matches the "propertyID" extra exactly against each listing's externalId; if nothing
        // matches, property stays null.
        if (!organisationSelected) {
            String propertyID = getIntent().getStringExtra("propertyID");
            for (Listing p : AccountJsonParser.getAccount().propertyList) {
                if (p.externalId.equals(propertyID)) {
                    property = p;
                    break;
                }
            }
        }



        // The extra is compared case-insensitively with each Task's assignee in the owner's list;
        // the first match becomes the edited reminder, and no match keeps the screen in create
        // mode.
        String reminderID = getIntent().getStringExtra("reminderID");

        if (reminderID != null) {
            if (organisationSelected) {
                for (Task r : AccountJsonParser.getAccount().tags) {
                    if (r.assignee.equalsIgnoreCase(reminderID)) {
                        reminder = r;
                        break;
                    }
                }
            } else {
                for (Task r : (java.util.List<Task>) property.invoices) {
                    if (r.assignee.equalsIgnoreCase(reminderID)) {
                        reminder = r;
                        break;
                    }
                }
            }
        }



        TextView saveButton = (TextView) findViewById(R.id.btnAddReminderSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReminderBtnSaveClick(v);
            }
        });

        ImageView close = (ImageView) findViewById(R.id.btnReminderClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnReminderCloseClick(v);
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addReminderBtnDeleteClick(v);
            }
        });





        // Category names come from AppSettings, and the text of the selected spinner item is what
        // save sends as Category.
        ArrayList<String> list = AppSettings.getTagNames();


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        dueCalendar = Calendar.getInstance();
        dueCalendar.setTime(new Date());

        if (reminder != null) {

            TextView title = (TextView) findViewById(R.id.txtEditReminderTitle);
            title.setText("Edit Reminder");

            // A category missing from the known names is appended to the same list the adapter
            // wraps, so getPosition can find it and the reminder keeps its category.
            if (!list.contains(reminder.title)) {
                list.add(reminder.title);
            }
            categorySpinner.setSelection(dataAdapter.getPosition(reminder.title));



            deleteButton.setVisibility(View.VISIBLE);
            notesField.setText(reminder.notes);


            // Moving dueCalendar to the stored due date makes both pickers open on it, and an
            // unchanged save sends the same date back.
            dueCalendar.setTime(reminder.dueDate);

            dateField.setText(AppUtils.getFormatters().dateFormat.format(reminder.dueDate));
            timeField.setText(AppUtils.getFormatters().timeFormat.format(reminder.dueDate));

        } else {

            dateField.setText(AppUtils.getFormatters().dateFormat.format(dueCalendar.getTime()));
            timeField.setText(AppUtils.getFormatters().timeFormat.format(dueCalendar.getTime()));

        }



        // The time picker is built once from the hour and minute at this point, with false for
        // 12-hour display, while the date picker below is rebuilt on each tap from dueCalendar's
        // current fields.
        int hour = dueCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = dueCalendar.get(Calendar.MINUTE);
        timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                dueCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                dueCalendar.set(Calendar.MINUTE, minute);
                timeField.setText(AppUtils.getFormatters().timeFormat.format(dueCalendar.getTime()));
            }
        }, hour, minute, false);

        timePicker.setTitle("Select Time");

        final DatePickerDialog.OnDateSetListener dateSelected = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged;
                // picking March gives 2.
                dueCalendar.set(Calendar.YEAR, year);
                dueCalendar.set(Calendar.MONTH, monthOfYear);
                dueCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                dateField.setText(AppUtils.getFormatters().dateFormat.format(dueCalendar.getTime()));
            }

        };

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(AddReminderActivity.this, dateSelected, dueCalendar
                        .get(Calendar.YEAR), dueCalendar.get(Calendar.MONTH),
                        dueCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
    }

}
