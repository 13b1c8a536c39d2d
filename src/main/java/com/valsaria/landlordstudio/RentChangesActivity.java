/*
 * Lets the user list, add, edit and delete scheduled rent changes for one property's tenancy, held
 * in the property's tenancy.invites list that backs the on-screen ListView. onCreate finds the
 * property from the launching intent, sorts that list and wires the add button and row taps to one
 * entry dialog, which fills itself from the shared fields rentChange, startDate and amount.
 * Confirming the dialog runs isValidInput and then sendSaveRequest, while its Delete button, shown
 * only when editing, asks for confirmation and then calls sendDeleteRequest. Both requests go
 * through the app's shared OkHttp client with a bearer token and update the list on the UI thread
 * when the server succeeds. Each request records its name in lastRequest so onResult can repeat it
 * on Retry, and any server response sets changed so that going back reports RESULT_OK.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.PaymentHistoryAdapter;
import app.landlord.ui.StringCallback;

import app.model.Installment;
import app.model.Listing;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RentChangesActivity extends BaseListenerActivity implements StringCallback {

    /**
     * Start date text in the app's date format, shown in and read back from the dialog; empty when
     * adding a new entry.
     */
    private String startDate;
    /**
     * Amount text as typed, still using the locale's decimal separator; it is converted to a dot
     * only when sent.
     */
    private String amount;
    /**
     * Set once a save or delete request gets any server response, successful or not; onBackPressed
     * reads it to choose the result.
     */
    private boolean changed;
    /**
     * Shared non-cancelable progress dialog; each request retitles and shows it, and it is passed
     * to the error helpers or dismissed on success.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Built on the same list as property.tenancy.invites, so sorting or editing that list and
     * notifying the adapter redraws the rows.
     */
    private PaymentHistoryAdapter adapter;
    private ListView listView;
    /**
     * The property whose tenancy's rent changes are shown, looked up in onCreate by the intent's
     * propertyID.
     */
    private Listing property;
    /**
     * The entry being edited, or null when adding; it decides PUT versus POST, the dialog title
     * and whether Delete appears. After a successful add it points at the new entry.
     */
    private Installment rentChange;
    /**
     * Name of the last request sent; onResult compares it to know which request to repeat, and the
     * same names are passed to the error helper.
     */
    private String lastRequest;

    // Repeats the last network request when the user chooses to retry
    @Override
    public void onResult(String param) {
        if (param.equalsIgnoreCase("Retry")) {
            // A retry reuses the current field values, so it resends the same date, amount and
            // target entry unless they changed in between.
            if (lastRequest.equalsIgnoreCase("deleteRentChangesNetworkRequest")) {
                sendDeleteRequest();
            } else if (lastRequest.equalsIgnoreCase("addEditRentChangesNetworkRequest")) {
                sendSaveRequest();
            }
        }
    }

    private void sendDeleteRequest() {

        // Recorded before sending so that a Retry reaching onResult repeats this deletion.
        lastRequest = "deleteRentChangesNetworkRequest";
        progressDialog.setTitleText("Deleting Rent Change...");
        progressDialog.show();

        String baseUrl = ApiUtils.getPortalBaseUrl(getApplicationInfo());
        // The entry's label is the last path segment that identifies it on the server.
        String rentChangeDeleteUrl = baseUrl + "/api/RentHistory/" + rentChange.label;

        // The DELETE carries no body; the stored access token goes into the bearer Authorization
        // header.
        Request rentChangeDelete = new Request.Builder()
                .url(rentChangeDeleteUrl)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        // Its return value is unused; the static httpClient field is read directly on the next
        // line.
        LandlordApp.getInstance();
        // FirebasePerfOkHttpClient.enqueue runs the call asynchronously while recording it for
        // Firebase Performance Monitoring; the callbacks below run on an OkHttp background thread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(rentChangeDelete), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no response, so null is passed along with this request's
                // name for a possible retry.
                ApiUtils.showResponseError(null, RentChangesActivity.this, progressDialog, true, "deleteRentChangesNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // Set before the success check, so an error response also marks the screen as
                    // changed.
                    changed = true;
                    if (response.isSuccessful()) {
                        // List and adapter changes are posted to the UI thread because this
                        // callback runs on a background thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The server has deleted the entry, so it is taken out of the
                                // shared list before re-sorting and redrawing.
                                property.tenancy.invites.remove(rentChange);
                                sortAndRefresh();
                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        ApiUtils.showResponseError(response, RentChangesActivity.this, progressDialog, true, "deleteRentChangesNetworkRequest");
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response ends here.
                    ApiUtils.showTimeoutError(RentChangesActivity.this, RentChangesActivity.this, progressDialog);
                }
            }
        });
    }

    private void sendSaveRequest() {

        // Recorded so a Retry repeats the save with the current rentChange, startDate and amount.
        lastRequest = "addEditRentChangesNetworkRequest";
        progressDialog.setTitleText("Saving Rent Change...");
        progressDialog.show();

        // Add and edit send the same form. Example: with a comma separator, an amount typed as
        // 1250,50 is sent as 1250.50.
        FormBody.Builder body
                = new FormBody.Builder()
                .add("LeaseId", property.tenancy.leaseId)
                .add("StartDate", startDate)
                .add("Amount", amount.replace(AppUtils.getDecimalSeparator(), "."));

        Request rentChangeRequest;

        // An existing rent change is updated, a new one is created
        if (rentChange != null) {
            // Editing: PUT to the entry's own path, identified by its label.
            String rentChangeUrl = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/RentHistory/" + rentChange.label;
            rentChangeRequest = new Request.Builder()
                    .url(rentChangeUrl)
                    .put(body.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            // Adding: POST to the collection path; the server's reply describes the created entry.
            String rentChangeUrl = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/RentHistory/";
            rentChangeRequest = new Request.Builder()
                    .url(rentChangeUrl)
                    .post(body.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        }

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(rentChangeRequest), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, RentChangesActivity.this, progressDialog, true, "addEditRentChangesNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    changed = true;
                    if (response.isSuccessful()) {

                        // The body is read here, off the UI thread, so no network I/O happens
                        // inside the Runnable.
                        String responseString = response.body().string();

                        try {
                            // Parsed before switching threads so that a malformed body is caught
                            // just below and reported as unexpected rather than as a timeout.
                            final JSONObject jObj = new JSONObject(responseString);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A null rentChange means this was a POST: a new Installment
                                    // is linked to the tenancy and added to the list, then filled
                                    // from the JSON. After a PUT the existing object is updated in
                                    // place.
                                    if (rentChange == null) {
                                        rentChange = new Installment();
                                        rentChange.tenancy = property.tenancy;
                                        property.tenancy.invites.add(rentChange);
                                    }
                                    AccountJsonParser.parseRentHistoryItem(jObj, rentChange);
                                    // Re-sorting keeps the list in order after an entry is added
                                    // or its date moves.
                                    sortAndRefresh();
                                    progressDialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            // Reached when the response body is not valid JSON.
                            ApiUtils.showUnexpectedError(RentChangesActivity.this, RentChangesActivity.this, progressDialog);
                        }

                    } else {
                        ApiUtils.showResponseError(response, RentChangesActivity.this, progressDialog, true, "addEditRentChangesNetworkRequest");
                    }
                } catch (Exception e) {
                    // Catches failures reading the body and any other exception outside the JSON
                    // step.
                    ApiUtils.showTimeoutError(RentChangesActivity.this, RentChangesActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Sorts the shared list by Installment's natural ordering and notifies the adapter built on
     * that same list.
     */
    private void sortAndRefresh() {
        Collections.sort(property.tenancy.invites);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the add/edit dialog from the current rentChange, startDate and amount, so callers set
     * those fields first.
     */
    private void showRentChangeDialog() {

        View v = LayoutInflater.from(this)
                .inflate(R.layout.dialog_rent_change, null);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);

        builder.setView(v);
        // Starts on today; the date picker opens on this calendar and writes each pick back into
        // it.
        final Calendar calendar = Calendar.getInstance();

        final EditText dateTextView = (EditText) v.findViewById(R.id.editText45);
        final EditText amountTextView = (EditText) v.findViewById(R.id.editText44);
        TextView title = (TextView) v.findViewById(R.id.editText8);

        // The amount field gets the app's amount input filters before its text is set.
        amountTextView.setFilters(AppUtils.getAmountFilters());

        if (rentChange != null) {
            title.setText("Edit Rent Change");
        }

        // When editing, or when reopened after a validation error, the picker starts on the stored
        // date instead of today.
        if (startDate.length() > 0) {
            try {
                calendar.setTime(AppUtils.getDateFormats().dateFormat.parse(startDate));
            } catch (Exception ex) {
                // An unparsable date leaves the picker on today's date
            }
        }

        dateTextView.setText(startDate);
        amountTextView.setText(amount);

        // Each pick updates the shared calendar, so reopening the picker starts on the last chosen
        // date; the field shows it in the app's date format.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                dateTextView.setText(AppUtils.getDateFormats().dateFormat.format(calendar
                        .getTime()));
            }
        };

        dateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(RentChangesActivity.this, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }

        });

        // Not cancelable, so the dialog closes only through its buttons.
        builder
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Values are stored before validation so that a validation warning
                                // that reopens this dialog shows what the user entered.
                                startDate = dateTextView.getText().toString();
                                amount = amountTextView.getText().toString();

                                // A save is sent only when every check passes; otherwise
                                // isValidInput has already shown a warning.
                                if (isValidInput(dateTextView, amountTextView)) {
                                    sendSaveRequest();
                                }
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // Delete is offered only when an existing entry is being edited.
        if (rentChange != null) {
            builder.setNeutralButton("Delete",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(RentChangesActivity.this)
                                    .setTitle("Warning")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("Are you sure you want to delete this rent change? This cannot be undone.")
                                    .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Runs only after the second confirmation, since
                                            // deletion is final.
                                            sendDeleteRequest();
                                        }
                                    })
                                    .setNegativeButton("No", null);

                            deleteDialog.show();

                        }
                    });
        }

        // Created rather than shown straight from the builder so a show listener can restyle a
        // button once the dialog is displayed.
        final AlertDialog dialog = builder.create();

        // Shows the Delete button in red
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                negativeButton.setTextColor(Color.RED);
            }
        });

        dialog.show();
    }

    /**
     * Accepts only a non-empty date and amount, a date not before commencement and not after the
     * end date (equal dates pass), and no other entry on the same date. An unparsable date returns
     * false with a message.
     */
    private boolean isValidInput(final EditText dateTextView, EditText amountTextView) {

        // Each failure shows a warning whose confirm button reopens the entry dialog with the
        // stored values, and returns false so no request is sent.
        if (dateTextView.getText().toString().length() == 0) {

            // Only this warning offers Yes and No; No leaves the entry dialog closed.
            AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please enter the Start Date to continue")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showRentChangeDialog();
                        }
                    })
                    .setNegativeButton("No", null);

            warningDialog.show();

            return false;
        }

        if (amountTextView.getText().toString().length() == 0) {

            AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please enter a Rent Amount to continue")
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showRentChangeDialog();
                        }
                    });

            warningDialog.show();

            return false;
        }

        try {
            // Parsed with the same format the date picker writes; a parse failure jumps to the
            // catch below.
            Date date = AppUtils.getDateFormats().dateFormat.parse(dateTextView.getText().toString());

            if (date.before(property.tenancy.startDate)) {
                AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                        .setTitle("Validation Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("The Start Date of this scheduled rent change cannot be before the commencement date of the rental agreement")
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showRentChangeDialog();
                            }
                        });
                warningDialog.show();

                return false;
            }

            Date endDate = property.tenancy.endDate;
            // A tenancy without an end date accepts any start date from commencement onward.
            if (endDate != null && date.after(endDate)) {
                AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                        .setTitle("Validation Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("The Start Date of this scheduled rent change cannot be after the end date of the rental agreement")
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                showRentChangeDialog();
                            }
                        });
                warningDialog.show();

                return false;
            }

            // Every other entry in the list is checked; the one being edited is skipped by
            // identity, so saving it on its own date does not clash with itself.
            for (Installment installment : (java.util.ArrayList<Installment>) property.tenancy.invites) {

                if (installment == rentChange) {
                    continue;
                }

                // compareTo compares whole Date values, so only an identical instant counts as the
                // same date.
                if (installment.dueDate.compareTo(date) == 0) {
                    AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                            .setTitle("Validation Error")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("The Start Date cannot be on the same date as another rent change")
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    showRentChangeDialog();
                                }
                            });
                    warningDialog.show();

                    return false;
                }

            }

            return true;
        } catch (Exception ex) {
            // Reached when the date text does not parse, or when any other check throws.
            AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please enter a valid Start Date to continue")
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            showRentChangeDialog();
                        }
                    });
            warningDialog.show();

            return false;
        }

    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only after a request got a response, telling the caller that data
        // may have changed; otherwise the default result stands.
        if (changed) {
            setResult(RESULT_OK, new Intent());
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When blocked, the activity sets no layout and wires no listeners.
        if (AppUtils.isBlocked()) {
            return;
        }
        setContentView(R.layout.activity_payment_history);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Created once here and reused by every request this screen sends.
        this.progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        this.progressDialog.setCancelable(false);
        setTitle("Rent Changes");

        Intent intent = getIntent();
        String propertyID = intent.getStringExtra("propertyID");

        // property is only found when the extra matches a loaded property's externalId; the sort
        // below needs it to be non-null.
        if (propertyID != null) {
            LandlordApp.getInstance();
            for (Listing p : LandlordApp.dataStore.propertyList) {
                if (p.externalId.equals(propertyID)) {
                    property = p;
                    break;
                }
            }
        }

        this.listView = (ListView) findViewById(R.id.paymentList);

        // Sorted before the adapter is built, so rows appear in Installment's natural order and
        // row taps can rely on position 0 being first in that order.
        Collections.sort(property.tenancy.invites);
        adapter = new PaymentHistoryAdapter(this, property.tenancy.invites);
        this.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearLayout addButton = (LinearLayout) findViewById(R.id.button12);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing these puts the dialog in add mode with empty fields and today's date in
                // the picker.
                rentChange = null;
                startDate = "";
                amount = "";
                showRentChangeDialog();
            }
        });

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row is never editable; tapping it only shows a notice.
                if (position == 0) {
                    AlertDialog.Builder warningDialog = new AlertDialog.Builder(RentChangesActivity.this)
                            .setTitle("Rent Change")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("The first rent period cannot be changed.")
                            .setPositiveButton("Okay", null);

                    warningDialog.show();
                } else {
                    // The row position indexes the same sorted list the adapter displays.
                    rentChange = (Installment) property.tenancy.invites.get(position);
                    // Fills the fields in the formats the dialog reads back, so an unchanged entry
                    // validates and saves as it was.
                    startDate = AppUtils.getDateFormats().dateFormat.format(rentChange.dueDate);
                    amount = AppUtils.formatNumber(rentChange.amount, false);
                    showRentChangeDialog();
                }
            }
        });
    }
}
