/*
 * Logs a new payment against a property's tenancy, or edits or deletes an existing one, and
 * returns the property's external ID to the caller. onCreate finds the Listing and optional Bill
 * from intent extras, fills the spinners and form, and builds late-fee rows for new payments.
 * Saving runs validateInput unless a warning was just acknowledged, then sendPaymentRequest;
 * warning dialogs set warningAcknowledged and call savePayment again to skip revalidation. Replies
 * arrive off the UI thread, update the tenancy's documents, and hand off to runOnUiThread to
 * finish. lastRequest lets onResult repeat the last call on "Retry".
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AnalyticsLogger;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.RecurrenceUtils;
import app.landlord.ui.StringCallback;

import app.model.Bill;
import app.model.Invitation;
import app.model.LabelOption;
import app.model.Listing;
import app.model.Tenancy;
import app.model.Transaction;
import app.model.Unit;

import storage.PreferenceStore;

import tracking.EventTracker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPaymentActivity extends BaseListenerActivity implements StringCallback {

    /**
     * Names the last network call, either "addEditPaymentNetworkRequest" or
     * "deletePaymentNetworkRequest", so onResult knows which request to repeat.
     */
    private String lastRequest;
    private SweetAlertDialog progressDialog;
    /**
     * Reset to false at the start of every validateInput; only the overflow dialog's "Yes" sets it
     * true, and it is sent as MakeOverpayments only when creating a payment.
     */
    private boolean makeOverpayments;
    /**
     * Set by a warning dialog button just before it calls savePayment, so that call skips
     * validateInput; savePayment clears it again before sending.
     */
    private boolean warningAcknowledged;
    private Listing property;
    private Tenancy lease;
    /**
     * Null when logging a new payment; otherwise the Bill whose notes matched the "rentID" extra,
     * and its notes value is the ID used in the PUT and DELETE URLs.
     */
    private Bill payment;
    private LinearLayout lateFeesLayout;
    private LinearLayout paymentInfoLayout;
    private TextView dueLabel;
    private Button deleteButton;
    private Spinner typeSpinner;
    private Spinner periodSpinner;
    private TextView periodLabel;
    private EditText notesInput;
    private EditText dateInput;
    private EditText amountInput;
    private Switch completeSwitch;
    private Switch skippedSwitch;
    private Switch sendReceiptSwitch;
    private Switch selectAllSwitch;
    /**
     * Holds the chosen payment date; dateInput only shows it through updateDateText, and the
     * request sends dateInput's text rather than this Calendar.
     */
    private Calendar paymentDate;
    /**
     * Becomes true only when setupLateFees builds at least one fee row; the type listener reads it
     * to decide whether returning to "Rent" shows the fee layout again.
     */
    private boolean hasLateFees;
    /**
     * Parallel to lateFeeSwitches: the Unit at index i is the fee toggled by the Switch at index
     * i. Both are created only by setupLateFees, which runs only for new payments.
     */
    private ArrayList lateFees;
    private ArrayList lateFeeSwitches;
    /**
     * One label per lease.payments entry in the same order, so a periodSpinner position is also an
     * index into lease.payments.
     */
    ArrayList periodLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.shouldFinish()) {
            return;
        }

        setContentView(R.layout.activity_add_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        lateFeesLayout = findViewById(R.id.lateFeesLayout);
        paymentInfoLayout = findViewById(R.id.paymentInfoLayout);
        dueLabel = findViewById(R.id.dueLabel);
        deleteButton = findViewById(R.id.deletePaymentButton);
        typeSpinner = findViewById(R.id.typeSpinner);
        periodSpinner = findViewById(R.id.periodSpinner);
        periodLabel = findViewById(R.id.periodLabel);
        notesInput = findViewById(R.id.notesInput);
        dateInput = findViewById(R.id.dateInput);
        amountInput = findViewById(R.id.amountInput);
        completeSwitch = findViewById(R.id.completeSwitch);
        skippedSwitch = findViewById(R.id.skippedSwitch);
        sendReceiptSwitch = findViewById(R.id.receiptSwitch);
        selectAllSwitch = findViewById(R.id.selectAllSwitch);

        ImageView closeIcon = findViewById(R.id.iconCancel);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentCloseClick(v);
            }
        });

        TextView saveIcon = findViewById(R.id.toolbar_action);
        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentBtnSaveClick(v);
            }
        });

        ImageView completeIcon = findViewById(R.id.completeIcon);
        completeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentBtnPaymentPeriodCompleteClick(v);
            }
        });

        ImageView skippedIcon = findViewById(R.id.skippedIcon);
        skippedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentBtnPaymentPeriodSkippedClick(v);
            }
        });

        ImageView receiptIcon = findViewById(R.id.receiptIcon);
        receiptIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentBtnPaymentSendReceiptClick(v);
            }
        });

        // Editing an existing payment is the only case that makes this button visible, so deletion
        // is offered only for a payment that was found.
        Button deleteButton = findViewById(R.id.deletePaymentButton);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentBtnDeleteClick(v);
            }
        });

        // keep the parent scroll view from intercepting touches on the notes field
        notesInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Releasing on ACTION_UP lets the scroll view intercept again once the finger
                // lifts; returning false leaves the event to the EditText's own handling.
                if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // the property and the payment to edit are passed in as extras
        LinearLayout periodLayout = findViewById(R.id.periodLayout);
        LinearLayout amountLayout = findViewById(R.id.amountLayout);
        String propertyId = getIntent().getStringExtra("propertyID");
        if (propertyId != null) {
            // find the property
            for(Listing list : LandlordApp.dataStore.propertyList) {
                if (list.externalId.equals(propertyId)) {
                    property = list;
                    break;
                }
            }
        }

        // Every later step reads the tenancy through lease, so the property must be matched from
        // the "propertyID" extra before this line.
        lease = property.tenancy;

        String rentId = getIntent().getStringExtra("rentID");
        if (rentId != null) {
            // find the rent entry
            for(Bill bill : lease.documents) {
                // Bills are matched by their notes field against the "rentID" extra, which is why
                // payment.notes later serves as the server ID of the payment.
                if (bill.notes.equals(rentId)) {
                    payment = bill;
                    break;
                }
            }
        }

        TextView leaseLabel = findViewById(R.id.txtLabelSetting1);
        leaseLabel.setText(lease.describeOccupants());

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView titleLabel = findViewById(R.id.toolbar_title);
        if (payment != null) {
            deleteButton.setVisibility(View.VISIBLE);
            titleLabel.setText("Edit Payment");
        } else {
            titleLabel.setText("Log Payment");
        }

        // build list of payment scheduled
        periodLabels = new ArrayList();
        // Monthly leases show one month per period, for example a single month and year; other
        // frequencies show a range from the scheduled date to the next due date that
        // RecurrenceUtils computes for this lease.
        for (Transaction rl : lease.payments)
        {
            String dateRange = "";
            if (lease.frequency.equals("Monthly")) {
                dateRange = AppUtils.getDateFormats().monthYear.format(rl.date);
            } else {
                dateRange = AppUtils.getDateFormats().longDate.format(rl.date)
                            + " - "
                            + AppUtils.getDateFormats().longDate.format(RecurrenceUtils.getNextDueDate(rl.date, lease));
            }
            periodLabels.add(dateRange);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, periodLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);

        ArrayList types = new ArrayList();
        for (LabelOption l : LandlordApp.dataStore.paymentCategories) {
            types.add(l.name);
        }

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        // set date fields
        paymentDate = Calendar.getInstance();
        // Only year, month and day are copied from the picker; the time of day stays whatever
        // paymentDate already held.
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                paymentDate.set(Calendar.YEAR, year);
                paymentDate.set(Calendar.MONTH, monthOfYear);
                paymentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateText();
            }
        };

        dateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddPaymentActivity.this, dateListener, paymentDate.get(Calendar.YEAR), paymentDate.get(Calendar.MONTH),
                        paymentDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // disable other switches when one is switched on
        completeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    skippedSwitch.setChecked(false);
                }
            }
        });

        skippedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    completeSwitch.setChecked(false);
                }
            }
        });


        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only "Rent" uses a schedule period and late fees, so other types hide the
                // period, amount and fee sections; the fee section reappears for Rent only if
                // setupLateFees built rows.
                if (parent.getItemAtPosition(position).toString().equals("Rent")) {
                    periodLayout.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.VISIBLE);
                    periodSpinner.setVisibility(View.VISIBLE);
                    periodLabel.setVisibility(View.VISIBLE);
                    if (hasLateFees) {
                        lateFeesLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    periodLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    periodLabel.setVisibility(View.GONE);
                    periodSpinner.setVisibility(View.GONE);
                    lateFeesLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        amountInput.setFilters(AppUtils.getAmountInputFilters());

        if (payment != null) {
            // Adds the stored method to the same list given to typeAdapter so that getPosition can
            // find it even when the current category list no longer contains it.
            if (!types.contains(payment.method)) {
                types.add(payment.method);
            }

            typeSpinner.setSelection(typeAdapter.getPosition(payment.method));
            amountInput.setText(AppUtils.formatAmountRaw(payment.amount, false));

            if (payment.description != null) {
                notesInput.setText(payment.description);
            }

            completeSwitch.setChecked(payment.paid);
            skippedSwitch.setChecked(payment.cancelled);
            // Rebuilds the label string exactly as the period list built it, from paidDate, so
            // getPosition can match the stored payment to its period entry.
            if (payment.method.equals("Rent")) {
                if (lease.frequency.equals("Monthly")) {
                    periodSpinner.setSelection(adapter.getPosition(AppUtils.getDateFormats().monthYear.format(payment.paidDate)));
                } else {
                    periodSpinner.setSelection(adapter.getPosition(AppUtils.getDateFormats().longDate.format(payment.paidDate) + " - " + AppUtils.getDateFormats().longDate.format(RecurrenceUtils.getNextDueDate(payment.paidDate, lease))));
                }
            }

            paymentDate.setTime(payment.date);
            paymentInfoLayout.setVisibility(View.VISIBLE);
            // The type is locked when editing, so an edited payment cannot switch between rent and
            // non-rent.
            typeSpinner.setEnabled(false);
        } else {
            typeSpinner.setSelection(typeAdapter.getPosition("Rent"));
            paymentDate.setTime(new Date());
            // Prefills the amount from the first scheduled payment as a default; an empty schedule
            // leaves the field blank.
            if (lease.payments.size() > 0) {
                Transaction first = lease.payments.get(0);
                amountInput.setText(AppUtils.formatAmountRaw(first.amount, false));
            }
            completeSwitch.setChecked(true);
        }

        // Late fees are offered only when logging a new payment; for edits lateFees and
        // lateFeeSwitches stay null, and sendPaymentRequest reads them only for new Rent payments.
        if (payment == null) {
            setupLateFees();
        }
        // Runs after paymentDate has been set from the edited payment or today, so the field shows
        // the right starting date.
        updateDateText();
    }

    /**
     * Builds the form body from the current inputs and sends either a PUT for an existing payment
     * or a POST for a new one. On success it updates the tenancy's documents and calls
     * finishWithResult; errors go to ApiUtils helpers under the "addEditPaymentNetworkRequest"
     * name that onResult uses to retry.
     */
    private void sendPaymentRequest() {
        lastRequest = "addEditPaymentNetworkRequest";
        progressDialog.setTitleText("Logging Payment...");
        progressDialog.show();

        String amountPaid = amountInput.getText().toString();
        // fix amount format
        amountPaid = amountPaid.replace(AppUtils.getDecimalSeparator(), ".");

        String paymentScheduleID = "";
        String status = "";

        // Non-rent payments send an empty schedule ID and status. For rent the status is "1" when
        // complete is on, "3" when skipped is on, and "2" when neither is.
        if (typeSpinner.getSelectedItem().toString().equals("Rent")) {
            // Relies on periodLabels and lease.payments sharing order, so the selected spinner
            // position picks the matching schedule entry's reference.
            paymentScheduleID = lease.payments.get(periodSpinner.getSelectedItemPosition()).reference;
            status = "2";
            if (completeSwitch.isChecked()) {
                status = "1";
            } else if (skippedSwitch.isChecked()) {
                status = "3";
            }
        }

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("LeaseId", property.reference)
                .add("PaymentScheduleID", paymentScheduleID)
                .add("Amount", amountPaid)
                .add("PaymentType", typeSpinner.getSelectedItem().toString())
                .add("PaymentDate", dateInput.getText().toString())
                .add("PaymentStatus", status)
                .add("Notes", notesInput.getText().toString())
                .add("SendReceipt", sendReceiptSwitch.isChecked() ? "true" : "false");

        if (payment == null && typeSpinner.getSelectedItem().toString().equalsIgnoreCase("Rent")) {
            // i walks every fee row while k counts only checked ones, so submitted keys stay
            // contiguous: with three fees and the second switched off, LateFees[0] is the first
            // fee and LateFeses[1] is the third.
            Iterator<Switch> it = lateFeeSwitches.iterator();
            int i = 0;
            int k = 0;
            while(it.hasNext()) {
                Switch s = it.next();
                if (s.isChecked()) {
                    Unit fee = (Unit) lateFees.get(i);
                    formBuilder.add("LateFees[" + k + "]", fee.description);
                    k++;
                }
                i++;
            }
        }

        Request request = null;
        if (payment != null) {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Payment/" + payment.notes)
                    .put(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.readString("access_token"))
                    .build();
        } else {
            // MakeOverpayments is sent only on creation, which matches shouldOfferOverflow never
            // offering overflow when editing.
            formBuilder.add("MakeOverpayments", makeOverpayments ? "true" : "false");

            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/PaymentV2/")
                    .post(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.readString("access_token"))
                    .build();
        }

        // Callbacks run on an OkHttp thread, so everything that touches views is deferred to
        // runOnUiThread, here or in finishWithResult.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, AddPaymentActivity.this, progressDialog, true, "addEditPaymentNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddPaymentActivity.this, progressDialog, true, "addEditPaymentNetworkRequest");
                    } else {
                        // The inner try covers JSON parsing and model updates and reports an
                        // unexpected error; the outer catch covers failures such as reading the
                        // body and reports a timeout.
                        final String responseData = response.body().string();

                        try {
                            if (payment == null) {
                                AnalyticsLogger.logEvent("income_logged", null);
                                if (!AppUtils.isTestAccount(AddPaymentActivity.this)) {
                                    EventTracker.getInstance(getApplicationContext()).track("income_logged");
                                }

                                // A new payment's reply is a JSON array; each element becomes a
                                // Bill linked to this lease and appended to lease.documents before
                                // parsing fills it in.
                                JSONArray results = new JSONArray(responseData);
                                for (int i = 0; i < results.length(); i++) {
                                    JSONObject docData = results.getJSONObject(i);

                                    Bill newPayment = new Bill();
                                    newPayment.tenancy = lease;
                                    lease.documents.add(newPayment);
                                    AccountJsonParser.parsePayment(docData, newPayment);
                                }
                            } else {
                                // An edit's reply is a single object parsed into the existing
                                // Bill, so the caller sees updated fields without a new document
                                // being added.
                                JSONObject data = new JSONObject(responseData);
                                AccountJsonParser.parsePayment(data, payment);
                            }

                            finishWithResult();

                        } catch (Exception e) {
                            ApiUtils.showUnexpectedError(AddPaymentActivity.this, AddPaymentActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddPaymentActivity.this, AddPaymentActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Finishes with RESULT_OK and the property's external ID. When a receipt was requested but no
     * occupant has a non-empty email, it first shows a notice that the payment was saved without a
     * receipt and finishes when that is confirmed.
     */
    private void finishWithResult() {
        if (!sendReceiptSwitch.isChecked()) {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra("propertyID", property.externalId);
                    setResult(RESULT_OK, data);
                    progressDialog.dismiss();
                    finish();
                    return;
                }
            });
        } else {
            boolean hasEmail = false;
            // Any single occupant with a non-empty email is enough for the receipt path to finish
            // straight away.
            for(Invitation i : lease.occupants) {
                if (i.person.email != null && i.person.email.length() > 0)
                {
                    hasEmail = true;
                }
            }

            if (hasEmail) {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        Intent data = new Intent();
                        data.putExtra("propertyID", property.externalId);
                        setResult(RESULT_OK, data);
                        progressDialog.dismiss();
                        finish();
                        return;
                    }
                });
            } else {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        final Dialog alert = new SweetAlertDialog(AddPaymentActivity.this, SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText("Log Payment")
                                .setContentText("You have no linked tenants that have an email address. The payment has been saved but no receipt email has been sent.")
                                .setConfirmText("Okay")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent data = new Intent();
                                        data.putExtra("propertyID", property.externalId);
                                        setResult(RESULT_OK, data);
                                        finish();
                                        return;
                                    }
                                });

                        alert.show();

                        // The buttons are looked up only after show(), once the dialog's views
                        // exist, and then given the platform default button background.
                        Button OkButton = (Button) alert.findViewById(R.id.confirm_button);
                        Button CancelButton = (Button) alert.findViewById(R.id.cancel_button);

                        OkButton.setBackground(ContextCompat.getDrawable(AddPaymentActivity.this.getApplicationContext(), android.R.drawable.btn_default));
                        CancelButton.setBackground(ContextCompat.getDrawable(AddPaymentActivity.this.getApplicationContext(), android.R.drawable.btn_default));
                    }
                });
            }
        }
    }

    /**
     * Offers to spread extra money forward only for new, recurring payments whose amount exceeds
     * the selected period's amount and which have a later period. For example, 1200 against a
     * period of 1000 at position 1 of three periods gives a difference of 200 and 1 < 2, so it
     * returns true; at position 2 it returns false.
     */
    private boolean shouldOfferOverflow() {
        if (payment != null) {
            return false;
        }

        if (lease.frequency.equalsIgnoreCase("One-Time")) {
            // never do overflow for one time items
            return false;
        }

        // periodLabels has one entry per lease.payments entry, so its size is the number of
        // schedule periods.
        int periods = periodLabels.size();
        if (periods == 0) {
            return false;
        }

        BigDecimal expected = AppUtils.parseAmount(amountInput.getText().toString());
        Transaction period = lease.payments.get(periodSpinner.getSelectedItemPosition());
        BigDecimal diff = expected.subtract(period.amount);
        if (diff.compareTo(BigDecimal.ZERO) > 0)
        {
            // only when there is a later period to carry the extra amount into
            if (periodSpinner.getSelectedItemPosition() < (periods - 1)) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Deletes the edited payment on the server; only reachable through the delete button, which is
     * shown only when payment is non-null.
     */
    private void deletePaymentRequest()
    {
        lastRequest = "deletePaymentNetworkRequest";
        progressDialog.setTitleText("Deleting Payment...");
        progressDialog.show();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Payment/" + payment.notes)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.readString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, AddPaymentActivity.this, progressDialog, true, "deletePaymentNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddPaymentActivity.this, progressDialog, true, "deletePaymentNetworkRequest");
                    } else {
                        // The body is not read on success, so the response is closed here before
                        // the local copy is removed from lease.documents on the UI thread.
                        response.close();
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                lease.documents.remove(payment);
                                Intent data = new Intent();
                                data.putExtra("propertyID", property.externalId);
                                setResult(RESULT_OK, data);
                                finish();
                                return;
                            }
                        });
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddPaymentActivity.this, AddPaymentActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Builds one row of text and switch for each late-fee level the lease has already reached,
     * with every switch on by default. A negative createdAt is negated into a day count, and
     * levels are walked in sorted order until one needs more days; a createdAt of zero or more
     * builds no rows.
     */
    private void setupLateFees()
    {
        lateFeeSwitches = new ArrayList<Switch>();
        lateFees = new ArrayList<Unit>();

        // The select-all switch sets every fee switch to its own state; it is registered before
        // any rows exist but iterates the list at the moment it is toggled.
        selectAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Iterator<Switch> it = lateFeeSwitches.iterator();
                while(it.hasNext()) {
                    Switch s = it.next();
                    s.setChecked(isChecked);
                }
            }
        });

        if (lease.createdAt < 0) {
            // make sure our units are sorted levels in ascending
            Collections.sort(lease.members);

            if (lease.members.size() == 0)
            {
                return;
            }

            // For example createdAt -10 gives 10 days; with level numbers 1, 5 and 15 rows are
            // built for 1 and 5, and the loop stops at 15.
            long daysPassed = lease.createdAt * -1;
            Iterator<Unit> it = lease.members.iterator();
            while (it.hasNext()) {
                Unit level = it.next();
                if (daysPassed >= Long.parseLong(level.number)) {
                    hasLateFees = true;

                    // build late fee UI elements
                    LinearLayout ll = new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ll.setPadding(0, AppUtils.dpToPx(getResources(), 3), 0, AppUtils.dpToPx(getResources(), 3));
                    ll.setLayoutParams(lp3);

                    TextView title = new TextView(this);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp4.setMargins(AppUtils.dpToPx(getResources(), 5), 0, 0, 0);

                    title.setLayoutParams(lp4);
                    // The level's number is used both as the day threshold and in the label, with
                    // the singular wording used only for exactly "1".
                    if (level.number.equalsIgnoreCase("1")) {
                        title.setText("Overdue by 1 day - " + AppUtils.formatCurrency(level.rent, false));
                    } else {
                        title.setText("Overdue by " + level.number + " days - " + AppUtils.formatCurrency(level.rent, false));
                    }

                    ll.addView(title);

                    Switch toggle = new Switch(this);
                    toggle.setChecked(true);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.weight=1.0f;
                    toggle.setLayoutParams(param);
                    ll.addView(toggle);

                    lateFeesLayout.addView(ll);
                    lateFeesLayout.setVisibility(View.VISIBLE);

                    // Adding the Unit and its Switch together keeps the two lists index-aligned
                    // for sendPaymentRequest.
                    lateFees.add(level);
                    lateFeeSwitches.add(toggle);
                } else {
                    // stop building, the other levels don't need to be checked
                    return;
                }
            }
        }
    }

    private void updateDateText() {
        dateInput.setText(AppUtils.getDateFormats().longDate.format(paymentDate.getTime()));
    }

    /**
     * Returns true only when no message was set. A missing field shows an error dialog; for Rent,
     * a partial or overflow situation opens a dialog and also returns false, leaving the save to
     * that dialog's buttons, which call savePayment with warningAcknowledged set.
     */
    private boolean validateInput() {
        makeOverpayments = false;
        String message = "";

        if (dateInput.getText().toString().length() == 0)
            message = "Please enter date paid to continue";
        else if (amountInput.getText().toString().length() == 0)
            message = "Please enter amount paid to continue";
        else if (typeSpinner.getSelectedItem().toString().equals("Rent")) {
            if (periodSpinner.getSelectedItem() == null) {
                message = "Please select payment period to continue";
            }
        }

        if (message.length() > 0) {
            new AlertDialog.Builder(AddPaymentActivity.this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(message)
                    .setPositiveButton("Okay", null)
                    .show();
        } else {
            // make sure for rent type it makes sense
            if (typeSpinner.getSelectedItem().toString().equals("Rent")) {
                // The partial-payment check comes first; it needs a negative difference and the
                // overflow check a positive one, so at most one of these dialogs can apply.
                if (isPartialPaymentWarningNeeded()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    message = "The Amount does not cover the remaining rent due for this period but the \"Mark Payment Complete\" switch has been set. \n\nThis means Landlord Studio will not be expecting any further payments for this period. If this is a partial payment, you should toggle the Mark Payment Complete switch to off. \n\nDo you want to save anyway?";
                    builder.setMessage(message);
                    // add a button
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            warningAcknowledged = true;
                            savePayment();
                        }
                    });
                    // Stores warnPartialPayment as false in the "MyPreferences" file, so
                    // isPartialPaymentWarningNeeded stops warning on later saves as well.
                    builder.setNegativeButton("Yes, don't warn me again", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            warningAcknowledged = true;
                            SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("MyPreferences", 0);
                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putBoolean("warnPartialPayment", false);
                            editor.commit();
                            savePayment();
                        }
                    });
                    // Leaves warningAcknowledged false, so nothing is sent and the form stays open
                    // for changes.
                    builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });
                    builder.show();
                } else if (shouldOfferOverflow()) {
                    message = "The Amount entered is more than the amount due for this period.\n\nWould you like us to automatically add the extra amount to the next payment periods?";
                    SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setTitleText("Overflow Payment?")
                            .setCustomImage(R.drawable.question)
                            .setContentText(message)
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    warningAcknowledged = true;
                                    makeOverpayments = true;
                                    savePayment();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // "No" still saves, just without overflow, since warningAcknowledged is
                        // set and makeOverpayments is false.
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            warningAcknowledged = true;
                            makeOverpayments = false;
                            savePayment();
                        }
                    });
                    dialog.show();

                    Button OkButton = (Button) dialog.findViewById(R.id.confirm_button);
                    Button CancelButton = (Button) dialog.findViewById(R.id.cancel_button);
                    OkButton.setBackground(ContextCompat.getDrawable(AddPaymentActivity.this.getApplicationContext(),android.R.drawable.btn_default));
                    CancelButton.setBackground(ContextCompat.getDrawable(AddPaymentActivity.this.getApplicationContext(),android.R.drawable.btn_default));
                }
            }
        }

        if (message.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Warns only when complete is on, the stored preference still allows warnings, and the amount
     * is below the selected period's amount. For example, 800 against 1000 gives a difference of
     * -200, so it returns true.
     */
    private boolean isPartialPaymentWarningNeeded() {
        if (!completeSwitch.isChecked()) {
            return false;
        }

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPreferences", 0);
        boolean warnPartial = prefs.getBoolean("warnPartialPayment", true);
        if (warnPartial) {
            Transaction period = lease.payments.get(periodSpinner.getSelectedItemPosition());
            BigDecimal expected = AppUtils.parseAmount(amountInput.getText().toString());
            BigDecimal diff = expected.subtract(period.amount);
            if (diff.compareTo(BigDecimal.ZERO) < 0)
            {
                return true;
            }
        }
        return false;
    }

    public void addPaymentBtnDeleteClick(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        String message = "Are you sure you want to delete this payment? This cannot be undone.";
        builder.setTitle("Warning")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deletePaymentRequest();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void addPaymentBtnPaymentPeriodCompleteClick(View v)
    {
        new SweetAlertDialog(this)
                .setTitleText("Log Payment")
                .setContentText("Set this to record a payment cycle that has been completed. This payment period will no longer be marked as due.")
                .show();
    }

    public void addPaymentBtnPaymentPeriodSkippedClick(View v)
    {
        new SweetAlertDialog(this)
                .setTitleText("Log Payment")
                .setContentText("Set this to record a payment cycle that will not be completed. This payment period will no longer be marked as due.")
                .show();
    }

    public void addPaymentBtnPaymentSendReceiptClick(View v)
    {
        new SweetAlertDialog(this)
                .setTitleText("Log Payment")
                .setContentText("Set this to send your tenant a receipt for this payment.")
                .show();
    }

    /**
     * The toolbar save action; warningAcknowledged is normally false here, so savePayment
     * validates first.
     */
    public void addPaymentBtnSaveClick(View v) {
        savePayment();

    }

    public void addPaymentCloseClick(View v) {
        finish();
    }

    /**
     * Shared entry point for the save action and the warning dialogs: an acknowledged warning
     * bypasses validateInput once, and the flag is cleared before sending so the next save
     * validates again.
     */
    public void savePayment()
    {
        if (warningAcknowledged || validateInput()) {
            warningAcknowledged = false;
            sendPaymentRequest();
        }
    }

    /**
     * Repeats the request named by lastRequest when the result is "Retry"; any other result is
     * ignored.
     */
    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")) {
            if (lastRequest.equalsIgnoreCase("deletePaymentNetworkRequest")) {
                deletePaymentRequest();
            } else if (lastRequest.equalsIgnoreCase("addEditPaymentNetworkRequest")) {
                sendPaymentRequest();
            }
        }
    }
}
