/*
 * Builds its rows from the parsed account and PUTs each completed-flag change to the portal's
 * Reminder endpoint under the reminder's assignee value. onCreate reads the isOrganisationSelected
 * and showAllNotifications flags, looks up the property by externalId, then calls loadReminders
 * and refreshView. refreshView reloads the list every time it runs, so it reflects data changed by
 * a save or by the edit screen. A row tap sets the shared reminder field before saveCompletedFlag
 * reads it, and onResult repeats that save on "Retry". flagChanged, set by a successful save or by
 * RESULT_OK from AddReminderActivity, makes the back press return RESULT_OK.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import app.model.Listing;
import app.model.Task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.model.TemplateLoader;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * The reminders screen: lists the reminders (loadReminders, refreshView), saves the completed flag
 * and reports changes back to the caller.
 */
public class ReminderViewActivity extends BaseListenerActivity implements StringCallback {
    
    /**
     * Tag of the request in flight; onResult resaves only while it equals
     * "updateCompletedFlagNetworkRequest".
     */
    private String pendingRequest;
    private SweetAlertDialog progressDialog;
    /**
     * Mode flags from the intent; showAllNotifications takes precedence over organisationSelected
     * when choosing both the list and the owner sent with a save.
     */
    public boolean organisationSelected, showAllNotifications;
    /**
     * True once any reminder was saved or edited; read only by onBackPressed.
     */
    private boolean flagChanged;
    /**
     * Stays null in organisation or all-notification mode, or when no property matches the given
     * ID.
     */
    public Listing property;
    /**
     * Reminder last tapped; saveCompletedFlag and a retried save both act on it.
     */
    public Task reminder;

    /**
     * Saves the completed flag for the reminder
     */
    public void saveCompletedFlag() {

        // Set before the request is queued so a Retry from the error dialog is routed back here.
        pendingRequest = "updateCompletedFlagNetworkRequest";
        progressDialog.setTitleText("Saving Reminder...");
        progressDialog.show();

        String status;

        // Status is "1" while reminder.completed is true and "2" otherwise.
        if (reminder.completed) {
            status = "1";
        } else {
            status = "2";
        }

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("DueDate", AppUtils.getFormatters().dateFormat.format(reminder.dueDate))
            .add("Category", reminder.title)
            .add("Status", status)
            .add("Notes", reminder.notes);

        // In all-notifications mode the owner is picked per reminder: one with an agreement goes
        // under the organisation ID, any other under its listing's externalId. Otherwise the
        // screen's mode decides.
        if(showAllNotifications) {
            if(reminder.agreement != null) {
                formBuilder.add("OrganisationId", AccountJsonParser.getAccount().organisationId);
            } else {
                formBuilder.add("PropertyId", reminder.listing.externalId);
            }
        } else if(organisationSelected) {
            formBuilder.add("OrganisationId", AccountJsonParser.getAccount().organisationId);
        } else {
            formBuilder.add("PropertyId", property.externalId);
        }

        FormBody body = formBuilder.build();
        // PUT to /api/Reminder/ followed by the reminder's assignee value, with a bearer token
        // read from PreferenceStore at call time.
        Request request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Reminder/" + reminder.assignee).put(body).header("Authorization", "BEARER " + PreferenceStore.get(("access_token"))).build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, ReminderViewActivity.this, progressDialog, true,"updateCompletedFlagNetworkRequest");
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, ReminderViewActivity.this, progressDialog, true,"updateCompletedFlagNetworkRequest");
                    } else {
                        // Set before the body is parsed, so the caller is told of a change even
                        // when parsing the reply fails.
                        flagChanged = true;
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The response JSON and the reminder object go to
                            // AccountJsonParser.parseReminder before the list is rebuilt.
                            AccountJsonParser.parseReminder(jsonObject, reminder);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                // Runs on the main thread because this callback does not;
                                // refreshView rebuilds every row from the account data.
                                refreshView();
                                progressDialog.dismiss();
                                }
                            });
                        } catch (Exception ex) {
                            ApiUtils.showUnexpectedError(ReminderViewActivity.this, ReminderViewActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                ApiUtils.showTimeoutError(ReminderViewActivity.this, ReminderViewActivity.this, progressDialog);
                }
            }
        });

    }

    /**
     * Final list reused by every load; loadReminders clears it first, so rows never pile up across
     * refreshes.
     */
    private final ArrayList<Task> reminders = new ArrayList<>();
    /**
     * Filter from the last load, kept so refreshView reloads with the same setting.
     */
    private boolean overdueOnly;

    /**
     * The organisation's reminders, the property's, or with all notifications every reminder of the
     * account; overdue only keeps the open ones whose due time has passed. Earliest first.
     */
    public void loadReminders(Boolean overdueOnly) {
        this.overdueOnly = overdueOnly;
        reminders.clear();
        TemplateLoader account = AccountJsonParser.getAccount();
        // Organisation reminders come from account.tags in organisation and all modes; listing
        // reminders come from every listing's invoices in all mode, or from the selected property
        // alone. With no property and neither flag, the list stays empty.
        if (showAllNotifications || organisationSelected) {
            reminders.addAll(account.tags);
        }
        if (showAllNotifications) {
            for (Listing l : account.propertyList) {
                reminders.addAll(l.invoices);
            }
        } else if (!organisationSelected && property != null) {
            reminders.addAll(property.invoices);
        }
        Date now = new Date();
        for (Task r : reminders) {
            // Recomputed on each load: a reminder due yesterday and still open is overdue, and a
            // completed one never is, whatever its date.
            r.overdue = !r.completed && now.after(r.dueDate);
        }
        if (overdueOnly) {
            reminders.removeIf(r -> !r.overdue);
        }
        // Sorting relies on Task's own ordering.
        Collections.sort(reminders);
    }

    /** One row a reminder: its box saves the completed flag, its text opens it for editing. */
    public void refreshView() {
        // Reloads with the stored filter, so flags and order are current before the rows are
        // drawn.
        loadReminders(overdueOnly);
        LinearLayout list = findViewById(R.id.reminderViewList);
        list.removeAllViews();
        // The empty-state text shows only when nothing passed the filter.
        findViewById(R.id.txtReminderViewEmpty).setVisibility(reminders.isEmpty() ? View.VISIBLE : View.GONE);
        for (final Task r : reminders) {
            CheckBox row = new CheckBox(this);
            // Row text is the title, " - ", the formatted due date, " (Overdue)" when overdue, and
            // the notes on a new line when they are not empty.
            row.setText(r.title + " - " + AppUtils.getFormatters().dateFormat.format(r.dueDate)
                    + (r.overdue ? " (Overdue)" : "") + (r.notes.isEmpty() ? "" : "\n" + r.notes));
            row.setChecked(r.completed);
            // Each listener captures its own reminder r, so a tap saves that row's reminder
            // through the shared field.
            row.setOnClickListener(v -> {
                reminder = r;
                saveCompletedFlag();
            });
            row.setOnLongClickListener(v -> {
                openReminder(r);
                // Returning true consumes the long press, so the same gesture does not also
                // trigger the save on click.
                return true;
            });
            list.addView(row);
        }
    }

    /** Opens AddReminderActivity for the reminder, or for a new one when r is null. */
    private void openReminder(Task r) {
        Intent intent = new Intent(this, AddReminderActivity.class);
        // A new reminder takes the screen's property; when there is none, AddReminderActivity is
        // opened for the organisation.
        Listing owner = r != null ? r.listing : property;
        if (owner == null) {
            intent.putExtra("isOrganisationSelected", true);
        } else {
            intent.putExtra("propertyID", owner.externalId);
        }
        if (r != null) {
            intent.putExtra("reminderID", r.assignee);
        }
        // Request code 1; onActivityResult reacts to RESULT_OK without checking the code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onResult(String result) {

        // Only a Retry for the completed-flag save repeats it, using the reminder field as last
        // set.
        if (result.equalsIgnoreCase("Retry") && pendingRequest.equalsIgnoreCase("updateCompletedFlagNetworkRequest"))
        {
            saveCompletedFlag();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
        super.onActivityResult(requestCode, resultCode, data); 

        // Only RESULT_OK marks a change and redraws; a cancelled edit leaves the list as is.
        if(resultCode == RESULT_OK) {
            flagChanged = true;
            refreshView();
        }

    }

    @Override
    public void onBackPressed() {

        // RESULT_OK is set only after a change; otherwise the caller gets the default result.
        if(flagChanged) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
            
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(AppUtils.shouldAbortCreate()){
            return;
        }

        setContentView(R.layout.activity_reminder_view);
        // The add button passes null, so openReminder fills in the owner from the screen's
        // property.
        findViewById(R.id.btnReminderViewAdd).setOnClickListener(v -> openReminder(null));

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        organisationSelected = getIntent().getBooleanExtra("isOrganisationSelected", false);
        showAllNotifications = getIntent().getBooleanExtra("showAllNotifications", false);

        if(!organisationSelected && !showAllNotifications) {

            String selectedPropertyId = getIntent().getStringExtra("propertyID");

            if(selectedPropertyId != null) {

                // The property is looked up in LandlordApp.dataStore.propertyList by externalId;
                // the first match wins.
                for(Listing l: LandlordApp.dataStore.propertyList) {
                    if(l.externalId.equals(selectedPropertyId)) {
                        property = l;
                        break;
                    }
                }

            }

        }

        // Without all-notifications mode the screen starts with overdue reminders only; in that
        // mode it starts with all of them, and refreshView keeps that choice.
        loadReminders(!showAllNotifications);
        refreshView();

    }

}
