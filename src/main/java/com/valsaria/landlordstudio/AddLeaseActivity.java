/*
 * Collects a rental agreement's details on one form and sends them to the portal API. The form
 * starts from the property's current tenancy when the isEditMode extra is set, and from today's
 * date otherwise. onCreate binds views, fills the spinners and wires listeners, and each change to
 * frequency, payment day, dates or rent re-runs updateRentSummary, updateProRataSection and
 * updateProRataCalculation. Saving runs validateAndSave, then validateForm, then an optional
 * past-payments prompt, then saveLease, whose callback parses the reply into a Tenancy and returns
 * a result intent. Lease and late fee deletion use DELETE requests, and pendingRequest names the
 * last request so onResult can repeat it on "Retry".
 */
package com.valsaria.landlordstudio;

import app.format.LocaleTerms;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AnalyticsLogger;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.GetStartedSheet;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.LateFeeView;
import app.landlord.ui.StringCallback;

import app.model.Bill;
import app.model.Installment;
import app.model.Listing;
import app.model.Tenancy;
import app.model.Unit;


import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import tracking.EventTracker;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.TransitionManager;

import com.google.android.material.chip.Chip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Base activity for the add or edit lease form. A concrete subclass supplies online payment and
 * deposit state through the abstract getters, applies the rent payment switch, shows or hides its
 * own payment options and prepares its dependencies before anything else runs. The activity is
 * also the StringCallback whose onResult replays the pending network request when it receives
 * "Retry".
 */
public abstract class AddLeaseActivity extends BaseListenerActivity implements StringCallback {
    /**
     * Set the first time the switch-off warning is shown. In edit mode only the first switch-off
     * of online rent payments asks for confirmation, and any later switch-off goes straight to
     * applyRentPaymentToggle.
     */
    private boolean turnOffWarningShown;
    /**
     * Deposit and fee answers owned by the subclass. validateForm reads them only while online
     * payment is on. A null from getAchFeeTenantPayable or getDepositTenantPayable counts as
     * unanswered. When the deposit is collected online, the amount must be non-null and at least 5
     * and the due date must be non-null before saveLease sends them.
     */
    public abstract BigDecimal getDepositAmount();
    public abstract String getDepositScheme();
    public abstract String getDepositDueDate();
    public abstract Boolean getAchFeeTenantPayable();
    public abstract Boolean getDepositTenantPayable();
    /**
     * Read from the intent extra in onCreate and false by default. When true, property.tenancy is
     * treated as the lease being edited, and it is read without a null check by the prefill, the
     * locking code, saveLease and deleteLease.
     */
    public boolean isEditMode;
    /**
     * Whether the subclass has online rent collection switched on. It picks the reminder layout in
     * setPaymentSectionVisibility, adds the fee and deposit checks in validateForm and decides
     * IsRentPaymentEnabled in saveLease.
     */
    public abstract boolean isOnlinePaymentEnabled();
    public abstract void applyRentPaymentToggle(Boolean isPaymentEnabled);

    /**
     * Property the lease belongs to, found in LandlordApp.dataStore.propertyList by the propertyID
     * extra. Its tenancy is the lease being edited, and its photos list holds all of its leases.
     * That list feeds the overlap check and is updated after a save or delete.
     */
    public Listing property;
    /**
     * Backing calendars for the two date pickers. They only seed the pickers; validation and
     * saving parse the text fields, so a calendar can hold a date that no field shows.
     */
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Name of the last network request started: addEditLeaseNetworkRequest,
     * deleteLeaseNetworkRequest or deleteLateFeeNetworkRequest. Each request method sets it before
     * enqueueing, so onResult knows which request to repeat.
     */
    private String pendingRequest;

    /**
     * Single progress dialog shared by save, lease delete and late fee delete. Each request sets
     * its own title before showing it.
     */
    private SweetAlertDialog progressDialog;

    private EditText startDateInput;
    private EditText endDateInput;
    private EditText rentAmountInput;
    public EditText securityDepositInput;
    private EditText depositSchemeInput;
    private EditText depositReferenceInput;
    private EditText notesInput;
    private EditText paymentReferenceInput;
    private TextView emailAlertsText;
    /**
     * Spinner labels double as data: saveLease, updateRentSummary and the listeners compare the
     * selected label text directly, so changing a label means changing every comparison that uses
     * it.
     */
    private Spinner referenceTypeSpinner, frequencySpinner, furnishingSpinner;
    private Spinner leaseExpiryReminderSpinner,rentReminderSpinner,overdueReminderSpinner;
    /**
     * Public adapters for the three reminder spinners. Each list holds "Off" first and then day
     * counts as strings, and getPosition on them maps a stored value back to a spinner position.
     */
    public ArrayAdapter leaseExpiryAdapter, rentReminderAdapter, overdueReminderAdapter;
    private Spinner dayOfMonthSpinner;
    private ArrayAdapter dayOfMonthAdapter;

    /**
     * The pro-rata section is shown only for Monthly, and its options row is hidden once an edited
     * lease has a rent payment.
     */
    private LinearLayout proRataSection, proRataOptions;
    private LinearLayout firstPaymentLayout;
    private RadioButton fullPeriodRadio, proRataRadio;
    private TextView rentSummaryText;
    private LinearLayout dayOfMonthLayout;
    /**
     * True only while onCreate runs, so the reference type listener skips generating a reference
     * and toggling fields during setup.
     */
    private boolean isInitializing;

    private LinearLayout lateFeeContainer;
    private LinearLayout addLateFeeButton;
    private ScrollView scrollView;

    private LinearLayout lateFeeSection;

    /**
     * Late fee rows in on-screen order, typed as a raw list of LateFeeView. It mirrors
     * lateFeeContainer's children, so addLateFeeRow and removeLateFeeRow always change both
     * together.
     */
    private ArrayList lateFeeRows;
    /**
     * Row whose delete icon was tapped last. deleteLateFee and its retry take the fee id from this
     * row and remove the row once the server confirms.
     */
    private LateFeeView selectedLateFee;

    /**
     * Set when a late fee delete gets a response. onBackPressed then returns RESULT_OK so the
     * caller can refresh even though the lease itself was not saved.
     */
    private boolean hasChanges;

    private EditText proRataAmountInput;
    private TextView proRataText;

    /**
     * Answer to the past-payments prompt. pastPaymentsDecided stops the prompt from returning once
     * the user has chosen. logPastPayments is sent as LogPastPayments and stays false for edits
     * and for start dates within the last two months.
     */
    private boolean pastPaymentsDecided;
    private boolean logPastPayments;
    private RelativeLayout helpLinkLayout;

    /**
     * Builds the screen in a fixed order: views and adapters first, then the edit prefill or
     * new-lease defaults, then the reference type listener, then the section refresh and collapse.
     * The frequency listener is attached before its adapter is set, so every selection event,
     * including the prefill's, refreshes the summary and the pro-rata section.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass prepares its dependencies before the restart check. When
        // AppUtils.needsRestart is true, the method returns before setContentView, so no view
        // field is bound.
        initDependencies();
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);
        if (AppUtils.needsRestart()) return;

        isInitializing = true;
        setContentView(R.layout.activity_add_lease);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scrollView = findViewById(R.id.scrollView);

        startDateInput = findViewById(R.id.start_date);
        endDateInput = findViewById(R.id.end_date);
        rentAmountInput = findViewById(R.id.rent_amount);
        securityDepositInput = findViewById(R.id.security_deposit);

        depositSchemeInput = findViewById(R.id.deposit_scheme);
        depositReferenceInput = findViewById(R.id.deposit_reference);
        notesInput = findViewById(R.id.notes);
        paymentReferenceInput = findViewById(R.id.payment_reference);

        referenceTypeSpinner = findViewById(R.id.reference_type_spinner);
        frequencySpinner = findViewById(R.id.payment_frequency);
        furnishingSpinner = findViewById(R.id.furnishing);
        dayOfMonthSpinner = findViewById(R.id.dayOfMonthSpinner);

        proRataSection = findViewById(R.id.proRataSection);
        proRataOptions = findViewById(R.id.proRataOptions);

        firstPaymentLayout = findViewById(R.id.first_payment_layout);

        rentSummaryText = findViewById(R.id.rent_summary_text);
        dayOfMonthLayout = findViewById(R.id.dayOfMonthLayout);

        lateFeeContainer = findViewById(R.id.lateFeeContainer);
        lateFeeSection = findViewById(R.id.copy_late_fee);
        addLateFeeButton = findViewById(R.id.addLateFeeButton);
        proRataAmountInput = findViewById(R.id.proRataAmount);
        proRataText = findViewById(R.id.proRataText);
        helpLinkLayout = findViewById(R.id.helpLinkLayout);

        // The dialog cannot be cancelled by the user. Its title is reset before each show, because
        // one instance serves saving, deleting and late fee removal.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Saving " + LocaleTerms.getAgreementWord() + "...");
        progressDialog.setCancelable(false);

        emailAlertsText = findViewById(R.id.emailAlertsText);
        // The alert text and titles use LocaleTerms wording for the agreement, so the same screen
        // reads correctly in each locale's terms.
        emailAlertsText.setText("Email me number of days before " + LocaleTerms.getAgreementWord() + " expiry");

        lateFeeRows = new ArrayList();

        // Opens an in-app web view on the online rent reminders help article with request code 23.
        helpLinkLayout.setOnClickListener(view -> {
            Intent intent = new Intent(AddLeaseActivity.this, WebviewActivity.class);
            intent.putExtra("title", "Help Documents");
            intent.putExtra("url", "https://help.example/en/articles/5443762-online-rent-collection-reminders");
            startActivityForResult(intent, 23);
        });

        // Listener for the edit-mode end date chip. Unlike the main end date field, choosing a
        // date here writes the end date and immediately runs validateAndSave, so picking a date
        // also saves the lease.
        final DatePickerDialog.OnDateSetListener endDateListener = (view, year, monthOfYear, dayOfMonth) -> {

            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateEndDateText();
            validateAndSave();
        };

        // The chip that picks an end date and saves at once appears only in edit mode.
        Chip btnEndDate = findViewById(R.id.btnEndDate);
        if(isEditMode) {
            btnEndDate.setVisibility(View.VISIBLE);
        } else {
            btnEndDate.setVisibility(View.GONE);
        }
        btnEndDate.setOnClickListener(view -> {
            DatePickerDialog dialog = new DatePickerDialog(AddLeaseActivity.this, endDateListener, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });

        // Linear search of the loaded properties by externalId, stopping at the first match. If
        // the extra is missing or nothing matches, property stays null.
        String propertyId = this.getIntent().getStringExtra("propertyID");
        if(propertyId != null) {
            Iterator iterator = LandlordApp.dataStore.propertyList.iterator();
            while (iterator.hasNext()) {
                Listing l = (Listing) iterator.next();
                if(l.externalId.equals(propertyId)) {
                    property = l;
                    break;
                }
            }
        }

        View paymentOnView = findViewById(R.id.paymentOn);
        // The payment-on view is shown only when the account can collect payments for this
        // property.
        if(AccountJsonParser.getAccount().canCollectPayments(property)) {
            paymentOnView.setVisibility(View.VISIBLE);
        } else {
            paymentOnView.setVisibility(View.GONE);
        }

        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        if(isEditMode) {
            // Edit mode keeps the soft keyboard hidden when the screen opens, because the form
            // arrives already filled.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            toolbarTitle.setText("Edit " + LocaleTerms.getAgreementTitle());
        } else {
            toolbarTitle.setText("Add " + LocaleTerms.getAgreementTitle());
        }

        // Closing finishes without setting a result. Saving goes through the same validateAndSave
        // used by the end date chip.
        ImageView closeImage = findViewById(R.id.closeImage);
        closeImage.setOnClickListener(v -> addLeaseCloseClick(v));

        TextView saveButton = findViewById(R.id.toolbarAddButton);
        saveButton.setOnClickListener(v -> addLeaseBtnSaveClick(v));

        ImageButton removeEndDateBtn = findViewById(R.id.removeEndDateBtn);
        removeEndDateBtn.setOnClickListener(v -> addLeaseBtnRemoveEndDateClick(v));

        RelativeLayout emailAlertsBox = findViewById(R.id.emailAlertsTitleLayout);
        emailAlertsBox.setOnClickListener(v -> btnEmailAlertsExpand(v));

        RelativeLayout optionalFields = findViewById(R.id.optionalFieldsTitleLayout);
        optionalFields.setOnClickListener(v -> btnOptionalFieldsExpand(v));

        RelativeLayout lateFee = findViewById(R.id.lateFeeTitleLayout);
        lateFee.setOnClickListener(v -> btnLateFeeExpand(v));

        // This is the same view as the lateFeeSection field, since both use copy_late_fee. Showing
        // or hiding the section therefore shows or hides the copy button.
        LinearLayout btnCopyLateFee = findViewById(R.id.copy_late_fee);
        btnCopyLateFee.setOnClickListener(v -> btnCopyLateFeeClick(v));
        LinearLayout addLateFee = findViewById(R.id.addLateFeeButton);
        addLateFee.setOnClickListener(v -> btnAddLateFeeClick(v));

        // The delete button is made visible further down, only in edit mode.
        Button deleteButton = findViewById(R.id.addLeaseBtnDelete);
        deleteButton.setOnClickListener(v -> addLeaseBtnDeleteClick(v));

        fullPeriodRadio = findViewById(R.id.full_period);
        proRataRadio = findViewById(R.id.pro_rata);

        // Either radio changing re-runs updateFirstPaymentLayout. That method hides the first
        // payment box for a full period and recalculates pro-rata otherwise.
        fullPeriodRadio.setOnCheckedChangeListener((buttonView, isChecked) -> updateFirstPaymentLayout());
        proRataRadio.setOnCheckedChangeListener((buttonView, isChecked) -> updateFirstPaymentLayout());

        proRataSection = findViewById(R.id.proRataSection);
        proRataOptions = findViewById(R.id.proRataOptions);
        // Both pro-rata views start hidden, and updateProRataSection shows them when Monthly is
        // selected.
        proRataSection.setVisibility(View.GONE);
        proRataOptions.setVisibility(View.GONE);

        // Setup Payment Frequency dropdown
        List<String> frequencies = new ArrayList<>(Arrays.asList("One-Time (Airbnb)",
                "Weekly", "Bi-Weekly (Fortnightly)", "Monthly (Calendar Month)",
                "4 Weeks", "2 Months", "Quarterly", "4 Months", "5 Months", "Bi-Annually (6 months)", "Annually", "18 Months", "24 Months"));
        // Only the Monthly (Calendar Month) label shows the day-of-month picker. Every selection
        // also refreshes the summary text and the pro-rata section, so a frequency change is
        // reflected immediately.
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly (Calendar Month)")) {
                    dayOfMonthLayout.setVisibility(View.VISIBLE);
                } else {
                    dayOfMonthLayout.setVisibility(View.GONE);
                }
                updateRentSummary();
                updateProRataSection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Setting the adapter gives the spinner its first item as the selection until the prefill
        // or defaults choose another.
        ArrayAdapter frequencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, frequencies);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);

        List<String> furnishingList = new ArrayList<>(Arrays.asList(
                "Unfurnished", "Part Furnished", "Furnished"
        ));
        furnishingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter furnishingAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, furnishingList);
        furnishingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        furnishingSpinner.setAdapter(furnishingAdapter);

        List<String> referenceTypeList = new ArrayList<>(Arrays.asList(
                "Single Payment Reference", "Generate Per Payment"
        ));
        // These two labels are what updateReferenceFields, autoGenerateReference and saveLease
        // compare against, and what the edit prefill looks up from tenancy.tenantFirstName.
        ArrayAdapter referenceTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, referenceTypeList);
        referenceTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        referenceTypeSpinner.setAdapter(referenceTypeAdapter);

        List<String> dayOfMonths = new ArrayList<>(Arrays.asList(
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
        ));
        // Changing the payment day moves the first monthly due date, so the summary and the
        // pro-rata amount are recomputed.
        dayOfMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateRentSummary();
                updateProRataCalculation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Entries are two-digit strings from "01" to "31". Day values must be padded the same way,
        // or getPosition returns -1.
        dayOfMonthAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dayOfMonths);
        dayOfMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dayOfMonthSpinner.setAdapter(dayOfMonthAdapter);

        // Date Picker Setup
        startDate = Calendar.getInstance();

        // Typing in the rent field recomputes pro-rata as the text changes.
        // updateProRataCalculation ignores text that AppUtils.isValidAmount rejects.
        rentAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateProRataCalculation();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Start date picks go through updateStartDate. It rewrites the field, presets the end
        // picker while no end date is entered, and resyncs the payment day.
        final DatePickerDialog.OnDateSetListener startDateListener = (view, year, monthOfYear, dayOfMonth) -> {

            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, monthOfYear);
            startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateStartDate();
        };

        // The picker opens on the start calendar's current date. lockFieldsAfterFirstPayment later
        // replaces this listener with a warning dialog.
        startDateInput.setOnClickListener(v -> new DatePickerDialog(AddLeaseActivity.this, startDateListener, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH)).show());

        // The end picker calendar starts at today. updateStartDate moves it to one year after the
        // start while the end field is empty.
        endDate = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener endMainEndDateListener = (view, year, monthOfYear, dayOfMonth) -> {

            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            updateEndDateText();
        };

        // Picking here only fills the field and refreshes the summary. Nothing is saved until the
        // toolbar save button or the edit chip is used.
        endDateInput.setOnClickListener(v -> new DatePickerDialog(AddLeaseActivity.this, endMainEndDateListener, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH)).show());

        // Both amount fields share AppUtils' amount filters; the pro-rata amount field gets none
        // here.
        rentAmountInput.setFilters(AppUtils.getAmountInputFilters());
        securityDepositInput.setFilters(AppUtils.getAmountInputFilters());

        // Lease expiry reminder choices are "Off" followed by "0" to "180", 182 entries in all.
        // The rent and overdue lists below run from "0" to "60". saveLease sends the selected text
        // as the day count, or false and 0 for Off.
        List<String> leaseExpTimes = new ArrayList<>(Collections.singletonList("Off"));
        for (int i = 0; i <= 180; i++) {
            leaseExpTimes.add("" + i);
        }
        leaseExpiryReminderSpinner = findViewById(R.id.leaseExpiryReminderSpinner);
        leaseExpiryAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, leaseExpTimes);
        leaseExpiryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leaseExpiryReminderSpinner.setAdapter(leaseExpiryAdapter);

        List<String> rentPaymentTimes = new ArrayList<>(Collections.singletonList("Off"));
        for (int i = 0; i <= 60; i++) {
            rentPaymentTimes.add("" + i);
        }
        rentReminderSpinner = findViewById(R.id.rentReminderSpinner);
        rentReminderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, rentPaymentTimes);
        rentReminderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rentReminderSpinner.setAdapter(rentReminderAdapter);

        List<String> overduePaymentTimes = new ArrayList<>(Collections.singletonList("Off"));
        for (int i = 0; i <= 60; i++) {
            overduePaymentTimes.add("" + i);
        }
        overdueReminderSpinner = findViewById(R.id.overdueReminderSpinner);
        overdueReminderAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, overduePaymentTimes);
        overdueReminderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        overdueReminderSpinner.setAdapter(overdueReminderAdapter);

        // If Editing, Load Data
        if (isEditMode) {
            // An active tenancy opens with pro-rata selected and its amount taken from
            // tenancy.weeklyRent through AppUtils.formatAmountRaw.
            if (property.tenancy.active) {
                fullPeriodRadio.setChecked(false);
                proRataRadio.setChecked(true);
                proRataAmountInput.setText(AppUtils.formatAmountRaw(property.tenancy.weeklyRent, false));
            }
            // The start calendar and field take the stored start date. The end field is filled
            // only when an end date is stored, so an open-ended lease keeps an empty end field.
            startDate.setTime(property.tenancy.startDate);

            Button deleteButton1 = findViewById(R.id.addLeaseBtnDelete);
            deleteButton1.setVisibility(View.VISIBLE);

            // Dates are shown with AppUtils' shared dateFormat. updateDayOfMonthSelection and the
            // summary later take the first two characters of this text as the day.
            startDateInput.setText(AppUtils.getInstance().dateFormat.format(property.tenancy.startDate));

            if (property.tenancy.endDate != null) {
                endDateInput.setText(AppUtils.getInstance().dateFormat.format(property.tenancy.endDate));
            }

            // The rent amount comes from the first entry of tenancy.invites, cast to Installment,
            // so an edited lease needs at least one entry there.
            rentAmountInput.setText(AppUtils.formatAmountRaw(((Installment) property.tenancy.invites.get(0)).amount, false));

            // frequency is compared against the spinner labels here. "Monthly" and "One-Time" are
            // stored without the suffixes shown in the spinner, and any other value must match a
            // spinner label exactly.
            if (property.tenancy.frequency.equalsIgnoreCase("Monthly")) {
                frequencySpinner.setSelection(frequencyAdapter.getPosition("Monthly (Calendar Month)"));

                // Extract the day of the month
                String tempDay = property.tenancy.category;

                // If day_of_month is below 10, then add the prefix 0.
                // (E.g. 1, 2, 3, 4) ,to match the dayOfMonthList ('eg.01', '02')
                if (tempDay.length() == 1) {
                    // Adding the int 0 to a String concatenates, so "7" becomes "07" and matches
                    // the padded day list.
                    tempDay = 0 + tempDay;
                }

                // Select previously selected value from dropdown
                dayOfMonthSpinner.setSelection(dayOfMonthAdapter.getPosition(tempDay));
            } else if (property.tenancy.frequency.equalsIgnoreCase("One-Time")) {
                frequencySpinner.setSelection(frequencyAdapter.getPosition("One-Time (Airbnb)"));
                dayOfMonthLayout.setVisibility(View.GONE);
            } else {
                frequencySpinner.setSelection(frequencyAdapter.getPosition(property.tenancy.frequency));
                dayOfMonthLayout.setVisibility(View.GONE);
            }

            // Reference type, payment reference, deposit, furnishing, deposit scheme, scheme
            // reference and notes are copied from the tenancy fields tenantFirstName,
            // tenantLastName, arrears, note, label, code and currency, in that order.
            referenceTypeSpinner.setSelection(referenceTypeAdapter.getPosition(property.tenancy.tenantFirstName), false);
            paymentReferenceInput.setText(property.tenancy.tenantLastName);
            securityDepositInput.setText(AppUtils.formatAmountRaw(property.tenancy.arrears, false));
            furnishingSpinner.setSelection(furnishingAdapter.getPosition(property.tenancy.note));

            depositSchemeInput.setText(property.tenancy.label);
            depositReferenceInput.setText(property.tenancy.code);
            notesInput.setText(property.tenancy.currency);

            // A lease with no stored late fees still gets one blank row. Stored fees are sorted in
            // place before rows are built, so rows follow Unit's natural ordering.
            if (property.tenancy.members.size() == 0) {
                addLateFeeRow(null);
            } else {
                Collections.sort(property.tenancy.members);
                for (Unit fee : (ArrayList<Unit>) property.tenancy.members) {
                    addLateFeeRow(fee);
                }
            }

            // Each reminder spinner takes its stored value only when its matching tenancy flag
            // (rentPaid, depositHeld or ended) is true. Otherwise it stays on its first entry,
            // "Off".
            if (property.tenancy.rentPaid) {
                leaseExpiryReminderSpinner.setSelection(leaseExpiryAdapter.getPosition(property.tenancy.leaseType), false);
            }

            if (property.tenancy.depositHeld) rentReminderSpinner.setSelection(leaseExpiryAdapter.getPosition(property.tenancy.status), false);
            if (property.tenancy.ended) overdueReminderSpinner.setSelection(leaseExpiryAdapter.getPosition(property.tenancy.notes), false);
        } else {
            // New leases default to a single payment reference and Monthly, except that accounts
            // in Australia or New Zealand default to Weekly.
            referenceTypeSpinner.setSelection(referenceTypeAdapter.getPosition("Single Payment Reference"));
            frequencySpinner.setSelection(frequencyAdapter.getPosition("Monthly (Calendar Month)"));
            if (AccountJsonParser.getAccount().country.equalsIgnoreCase("Australia") || AccountJsonParser.getAccount().country.equalsIgnoreCase("New Zealand")) {
                frequencySpinner.setSelection(frequencyAdapter.getPosition("Weekly"));
            }
            startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            startDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
            startDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
            // Today's date fills the start field, and the end picker is preset to a year later.
            // The end field itself stays empty, so a new lease is open-ended until an end date is
            // chosen.
            updateStartDate();

            this.setTitle("Add " + LocaleTerms.getAgreementTitle());
            // A new lease starts with one blank late fee row.
            addLateFeeRow(null);
        }

        // Attached after the prefill. Later changes to the reference type generate a reference
        // when the field is empty and show or hide the reference field.
        referenceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isInitializing) {
                    autoGenerateReference();
                    updateReferenceFields();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Edit mode keeps the stored reference and locks the fields tied to a logged rent payment.
        // A new lease gets a generated reference straight away.
        if (isEditMode) {
            updateReferenceFields();
            lockFieldsAfterFirstPayment();
        } else {
            autoGenerateReference();
        }

        // Runs once after prefill so the pro-rata section matches whichever frequency ended up
        // selected.
        updateProRataSection();

        // All three expandable sections start collapsed. Their expand handlers open them again and
        // rotate the arrow icons.
        setPaymentSectionVisibility(View.GONE);
        setOptionalFieldsVisibility(View.GONE);
        setLateFeeSectionVisibility(View.GONE);

        isInitializing = false;
    }

    /**
     * Shows the online payment information sheet. Accepting turns rent payment on through the
     * subclass; dismissing changes nothing.
     */
    public void showAchLearnMore() {
        GetStartedSheet bottomSheet = new GetStartedSheet();
        bottomSheet.setGetStartedBlock(this::onAchLearnMoreAccepted);
        bottomSheet.setDismissBlock(AddLeaseActivity::onAchLearnMoreCancelled);
        bottomSheet.show(getSupportFragmentManager(), "showACHLearnMore");
    }

    /**
     * Both sheet callbacks return null where the sheet expects a kotlin.Unit result.
     */
    private kotlin.Unit onAchLearnMoreAccepted() {
        applyRentPaymentToggle(true);
        return null;
    }

    private static kotlin.Unit onAchLearnMoreCancelled() {
        return null;
    }

    /**
     * Deleting needs the word typed into the dialog's text box. Confirm calls deleteLease
     * directly, but its button stays disabled and grey until the text equals "delete" in any
     * letter case, so "DELETE" and "Delete" both enable it.
     */
    public void addLeaseBtnDeleteClick(View view) {
        String message = "Are you sure you want to delete this " + LocaleTerms.getAgreementWord() + "? "
                + "If you want to end the " + LocaleTerms.getAgreementWord() + ", use the button at the top of the screen.\n\n"
                + "All associated tenants and payments will be removed.\n\n"
                + "This cannot be undone.\n\n"
                + "Type 'DELETE' to confirm";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddLeaseActivity.this);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle("Warning");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Confirm", (dialogInterface, which) -> deleteLease());
        alertDialog.setNegativeButton("Cancel", (dialogInterface, which) -> {
            // Do nothing
        });

        // The confirmation text box sits in a vertical layout with 20dp side margins so it lines
        // up with the dialog message.
        LinearLayout lytMain = new LinearLayout(this);
        lytMain.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(AppUtils.dpToPx(getResources(), 20), 0, AppUtils.dpToPx(getResources(), 20), 0);

        EditText confirm = new EditText(AddLeaseActivity.this);

        lytMain.addView(confirm, contentParams);

        alertDialog.setView(lytMain);

        AlertDialog dialog = alertDialog.create();
        dialog.show();

        // Buttons are fetched only after show, because an AlertDialog creates its buttons when it
        // is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorMediumGray));

        confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so deleting a letter disables Confirm again.
                if(s.toString().equalsIgnoreCase("delete")) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorMediumGray));
                }
            }
        });
    }

    /**
     * Clearing the text makes the lease open-ended. The endDate calendar keeps its value, but
     * validation and saving read only the text.
     */
    public void addLeaseBtnRemoveEndDateClick(View view) {
        endDateInput.setText("");
    }

    public void addLeaseBtnSaveClick(View view) {
        validateAndSave();
    }

    public void addLeaseCloseClick(View view) {
        finish();
    }

    /**
     * Called when the rent payment switch changes. Only the first switch-off in edit mode asks for
     * confirmation: confirming applies the change and cancelling switches payment back on. Every
     * other change applies at once.
     */
    public void onRentPaymentToggled(Boolean isPaymentEnabled) {
        boolean showWarning = !isPaymentEnabled && isEditMode && !turnOffWarningShown;
        if (showWarning) {
            turnOffWarningShown = true;
            new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("Are you sure you want to turn this off? All future payments including scheduled will be cancelled")
                .setPositiveButton("Turn Off", (dialog, which) -> {
                    onTurnOffConfirmed(isPaymentEnabled, dialog, which);
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    onTurnOffCancelled(dialog, which);
                })
                .show();
        } else {
            if (isPaymentEnabled) {
                // Switching online payment on resets the rent and overdue reminder spinners to
                // Off. setPaymentSectionVisibility hides those spinners while online payment is
                // on.
                rentReminderSpinner.setSelection(rentReminderAdapter.getPosition("Off"));
                overdueReminderSpinner.setSelection(overdueReminderAdapter.getPosition("Off"));
            }

            // The reminder section is laid out again only when it is already expanded, judged by
            // emailAlertsText being visible, so a collapsed section stays collapsed.
            if (emailAlertsText.getVisibility() == View.VISIBLE) {
                setPaymentSectionVisibility(View.VISIBLE);
            }

            applyRentPaymentToggle(isPaymentEnabled);
        }
    }

    /**
     * A confirmed switch-off re-lays the open section and passes false on to the subclass.
     */
    private void onTurnOffConfirmed(Boolean isPaymentEnabled, DialogInterface dialog, int which) {
        if (emailAlertsText.getVisibility() == View.VISIBLE) {
            setPaymentSectionVisibility(View.VISIBLE);
        }
        applyRentPaymentToggle(isPaymentEnabled);
    }

    /**
     * Cancelling the warning restores the switch by applying true through the subclass.
     */
    private void onTurnOffCancelled(DialogInterface dialog, int which) {
        applyRentPaymentToggle(true);
    }

    /**
     * Subclass hook called from setOptionalFieldsVisibility with the same value, so its payment
     * options expand and collapse with the optional fields.
     */
    public abstract void setPaymentOptionsVisibility(int visibility);

    /**
     * Shows or hides the reminder section. The views are looked up on each call, and these locals
     * shadow the fields of the same name.
     */
    private void setPaymentSectionVisibility(int visibility) {
        TextView emailAlertsText = findViewById(R.id.emailAlertsText);
        Spinner leaseExpiryReminderSpinner = findViewById(R.id.leaseExpiryReminderSpinner);
        View leaseExpiryReminderLayout = findViewById(R.id.leaseExpiryReminderLayout);
        TextView emailAlertsTitle = findViewById(R.id.emailAlertsTitle);
        Spinner rentReminderSpinner = findViewById(R.id.rentReminderSpinner);
        View rentReminderLayout = findViewById(R.id.rentReminderLayout);
        TextView rentReminderText = findViewById(R.id.rentReminderText);
        Spinner overdueReminderSpinner = findViewById(R.id.overdueReminderSpinner);
        View overdueReminderLayout = findViewById(R.id.overdueReminderLayout);
        LinearLayout paymentOn = findViewById(R.id.paymentOnLayout);
        LinearLayout paymentOff = findViewById(R.id.paymentOff);
        TextView achOtherInfoText = findViewById(R.id.achOtherInfoText);
        TextView achDepositInfoText = findViewById(R.id.achDepositInfoText);
        RelativeLayout helpLinkLayout = findViewById(R.id.helpLinkLayout);

        // The payment on and off layouts, the expiry reminder and the rent and overdue layouts all
        // follow the requested visibility. Only the rent and overdue spinners are swapped below.
        paymentOn.setVisibility(visibility);
        paymentOff.setVisibility(visibility);
        emailAlertsText.setVisibility(visibility);

        leaseExpiryReminderSpinner.setVisibility(visibility);
        leaseExpiryReminderLayout.setVisibility(visibility);

        rentReminderSpinner.setVisibility(visibility);
        rentReminderLayout.setVisibility(visibility);

        rentReminderText.setVisibility(visibility);
        overdueReminderSpinner.setVisibility(visibility);
        overdueReminderLayout.setVisibility(visibility);

        // When shown with online payment on, the payment info texts and help link replace the rent
        // and overdue spinners. With payment off, the spinners return and the info is hidden.
        // Hiding the section hides the info too.
        if (visibility == View.VISIBLE) {
            if (isOnlinePaymentEnabled()) {
                achOtherInfoText.setVisibility(View.VISIBLE);
                achDepositInfoText.setVisibility(View.VISIBLE);
                helpLinkLayout.setVisibility(View.VISIBLE);

                rentReminderSpinner.setVisibility(View.GONE);
                overdueReminderSpinner.setVisibility(View.GONE);
            } else {
                achOtherInfoText.setVisibility(View.GONE);
                achDepositInfoText.setVisibility(View.GONE);
                helpLinkLayout.setVisibility(View.GONE);

                rentReminderSpinner.setVisibility(View.VISIBLE);
                overdueReminderSpinner.setVisibility(View.VISIBLE);
            }
        } else {
            achOtherInfoText.setVisibility(View.GONE);
            achDepositInfoText.setVisibility(View.GONE);
            helpLinkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a blank row. The user fills in day and amount, and validateLateFees checks them on
     * save.
     */
    public void btnAddLateFeeClick(View view) {
        addLateFeeRow(null);
    }

    /**
     * Copies the last late fee row onto the following days. The last row must have both a day and
     * an amount; otherwise an info dialog explains and nothing is copied.
     */
    public void btnCopyLateFeeClick(View view) {
        final LateFeeView selected = (LateFeeView)lateFeeRows.get(lateFeeRows.size()-1);
        if (selected.dayField.getText().length() == 0) {
            new AlertDialog.Builder(this).setTitle("Late Fee").setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("The last Late Fee does not have a day value set.\n\nThis must be set before you can copy it.")
                    .setPositiveButton("Okay", null).show();
            return;
        } else if (selected.amountField.getText().length() == 0) {
            new AlertDialog.Builder(this).setTitle("Late Fee").setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("The last Late Fee does not have an amount value set.\n\nThis must be set before you can copy it.")
                    .setPositiveButton("Okay", null).show();
            return;
        }
        // The amount text is normalised through parseAmount and toAmountText, so the dialog and
        // the copied rows use the same value.
        selected.amountField.setText(AppUtils.toAmountText(AppUtils.parseAmount(selected.amountField.getText().toString())));
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View sendPopupView = layoutInflaterAndroid.inflate(R.layout.dialog_copy_late_fee, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(sendPopupView);
        TextView copyLateFeeText = sendPopupView.findViewById(R.id.copyLateFeeText);
        copyLateFeeText.setText("Enter the number of days after day " + selected.dayField.getText().toString() + " that you want to copy the late fee with amount of "
                + AppUtils.formatCurrency(AppUtils.parseAmount(selected.amountField.getText().toString()), false) + " for.");
        final EditText copyDaysInput = sendPopupView.findViewById(R.id.copyDaysInput);

        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty day count only shows an error. The copy dialog has already closed, so
                // the user starts again from the copy button.
                if (copyDaysInput.getText().toString().length() == 0) {
                    new AlertDialog.Builder(AddLeaseActivity.this).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_info).setMessage("You must enter number of days to continue")
                            .setPositiveButton("Okay", null).show();
                } else {
                    // Any parse failure ends the copy without a message.
                    try {
                        // Add one late fee per following day, each with the same amount
                        int noOfDays = Integer.parseInt(copyDaysInput.getText().toString());

                        // One row per following day. For a row with day 5 and amount 10, entering
                        // 3 adds rows for days 6, 7 and 8 at 10 each.
                        for (int i = 1; i <= noOfDays; i++) {
                            Unit lateFee = new Unit();
                            lateFee.number = "" + (Integer.parseInt(selected.dayField.getText().toString()) + i);
                            lateFee.rent = AppUtils.parseAmount(selected.amountField.getText().toString());

                            addLateFeeRow(lateFee);
                        }
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Section state is read from emailAlertsText's visibility. The arrow rotates to 180 when
     * opening and back to 0 when closing. beginDelayedTransition is called before the change so it
     * animates inside the scroll view.
     */
    public void btnEmailAlertsExpand(View view) {

        ImageView emailAlertsIcon = findViewById(R.id.emailAlertsExpandIcon);

        TransitionManager.beginDelayedTransition(scrollView);

        if (emailAlertsText.getVisibility() == View.GONE) {
            emailAlertsIcon.animate().rotation(180).start();
            setPaymentSectionVisibility(View.VISIBLE);
        } else {
            emailAlertsIcon.animate().rotation(0).start();
            setPaymentSectionVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern as the reminders, keyed on lateFeeInfoLayout's visibility.
     */
    public void btnLateFeeExpand(View view) {
        RelativeLayout lateFeeInfoLayout = findViewById(R.id.lateFeeInfoLayout);
        ImageView lateFeeIcon = findViewById(R.id.lateFeeExpandIcon);

        TransitionManager.beginDelayedTransition(scrollView);

        if (lateFeeInfoLayout.getVisibility() == View.GONE) {
            lateFeeIcon.animate().rotation(180).start();
            setLateFeeSectionVisibility(View.VISIBLE);
        } else {
            lateFeeIcon.animate().rotation(0).start();
            setLateFeeSectionVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern, keyed on notesLabel's visibility.
     */
    public void btnOptionalFieldsExpand(View view) {
        TextView notesLabel = findViewById(R.id.notesLabel);
        ImageView optionalFieldsIcon = findViewById(R.id.optionalFieldsExpandIcon);

        TransitionManager.beginDelayedTransition(scrollView);

        if (notesLabel.getVisibility() == View.GONE) {
            optionalFieldsIcon.animate().rotation(180).start();
            setOptionalFieldsVisibility(View.VISIBLE);
        } else {
            optionalFieldsIcon.animate().rotation(0).start();
            setOptionalFieldsVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views again instead of using the fields. copy_late_fee is the copy button, so
     * it is shown with the section as well.
     */
    private void setLateFeeSectionVisibility(int visibility) {
        RelativeLayout lateFeeInfoLayout = findViewById(R.id.lateFeeInfoLayout);
        LinearLayout lateFeeContainer = findViewById(R.id.lateFeeContainer);
        LinearLayout lateFeeSection = findViewById(R.id.copy_late_fee);
        LinearLayout addLateFeeButton = findViewById(R.id.addLateFeeButton);

        lateFeeInfoLayout.setVisibility(visibility);
        lateFeeContainer.setVisibility(visibility);
        lateFeeSection.setVisibility(visibility);
        addLateFeeButton.setVisibility(visibility);
    }

    /**
     * Optional fields expand together with the subclass payment options. The deposit scheme and
     * its reference appear only for accounts in the United Kingdom, New Zealand or Australia, and
     * stay hidden elsewhere even when the section is open.
     */
    private void setOptionalFieldsVisibility(int visibility) {
        TextView furnishingLabel = findViewById(R.id.furnishingLabel);
        Spinner furnishingSpinner = findViewById(R.id.furnishing);
        View furnishingDivider = findViewById(R.id.furnishingDivider);

        TextView referenceTitle = findViewById(R.id.referenceTitle);
        Spinner referenceTypeSpinner = findViewById(R.id.reference_type_spinner);
        View referenceTypeDivider = findViewById(R.id.referenceTypeDivider);

        TextView paymentReferenceTitle = findViewById(R.id.paymentReferenceTitle);
        EditText paymentReferenceInput = findViewById(R.id.payment_reference);

        TextView depositSchemeLabel = findViewById(R.id.depositSchemeTitle);
        EditText depositSchemeInput = findViewById(R.id.deposit_scheme);
        TextView depositReferenceLabel = findViewById(R.id.depositReferenceLabel);
        EditText depositReferenceInput = findViewById(R.id.deposit_reference);

        TextView notesLabel = findViewById(R.id.notesLabel);
        EditText notesInput = findViewById(R.id.notes);

        setPaymentOptionsVisibility(visibility);

        furnishingLabel.setVisibility(visibility);
        furnishingSpinner.setVisibility(visibility);
        furnishingDivider.setVisibility(visibility);

        referenceTitle.setVisibility(visibility);
        referenceTypeSpinner.setVisibility(visibility);
        referenceTypeDivider.setVisibility(visibility);

        paymentReferenceTitle.setVisibility(visibility);
        paymentReferenceInput.setVisibility(visibility);

        notesLabel.setVisibility(visibility);
        notesInput.setVisibility(visibility);

        if (AccountJsonParser.getAccount().country.equalsIgnoreCase("United Kingdom")
                || AccountJsonParser.getAccount().country.equalsIgnoreCase("New Zealand")
                || AccountJsonParser.getAccount().country.equalsIgnoreCase("Australia")) {
            depositSchemeLabel.setVisibility(visibility);
            depositSchemeInput.setVisibility(visibility);

            depositReferenceLabel.setVisibility(visibility);
            depositReferenceInput.setVisibility(visibility);
        } else {
            depositSchemeLabel.setVisibility(View.GONE);
            depositSchemeInput.setVisibility(View.GONE);

            depositReferenceLabel.setVisibility(View.GONE);
            depositReferenceInput.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the first payment box's space in the layout when a full period is chosen.
     * Choosing pro-rata shows the box and recalculates the amount.
     */
    private void updateFirstPaymentLayout() {
        if (fullPeriodRadio.isChecked()) {
            firstPaymentLayout.setVisibility(View.INVISIBLE);
        } else {
            firstPaymentLayout.setVisibility(View.VISIBLE);
            updateProRataCalculation();
        }
    }

    /**
     * Fills in an 8-character reference only for the single reference type and only when the field
     * is empty, so a stored or typed reference is kept.
     */
    private void autoGenerateReference() {
        if (referenceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Single Payment Reference") &&
                paymentReferenceInput.getText().toString().length() == 0) {
            paymentReferenceInput.setText(generateReference());
        }
    }

    /**
     * Once a rent payment has been logged, the first payment type, pro-rata amount,
     * start date, rent amount, frequency and payment day are locked
     */
    private void lockFieldsAfterFirstPayment() {
        // The radios and pro-rata amount are disabled and greyed. The start date and rent amount
        // are made non-focusable but stay clickable, so a tap explains the lock instead of
        // editing.
        if (isEditMode && hasRentPayment(property.tenancy)) {
            // Rent Type - First Payment
            proRataRadio.setEnabled(false);
            fullPeriodRadio.setEnabled(false);
            fullPeriodRadio.setBackgroundColor(Color.parseColor("#f3f3f3"));

            // The checked radio keeps dark text and the other is greyed, so the locked choice
            // stays readable.
            if (proRataRadio.isChecked()) {
                proRataRadio.setTextColor(Color.parseColor("#0f3459"));
                fullPeriodRadio.setTextColor(Color.parseColor("#d1d1d1"));
            }

            if (fullPeriodRadio.isChecked()) {
                fullPeriodRadio.setTextColor(Color.parseColor("#0f3459"));
                proRataRadio.setTextColor(Color.parseColor("#d1d1d1"));
            }

            proRataRadio.setBackgroundColor(Color.parseColor("#f3f3f3"));

            proRataAmountInput.setEnabled(false);
            proRataAmountInput.setFocusable(false);
            proRataAmountInput.setTextColor(Color.parseColor("#d1d1d1"));
            proRataAmountInput.setClickable(true);

            startDateInput.setFocusable(false);
            startDateInput.setTextColor(Color.parseColor("#d1d1d1"));
            startDateInput.setClickable(true);
            // Replaces the date picker listener set in onCreate, so the start date can no longer
            // be changed from this screen.
            startDateInput.setOnClickListener(view -> {
                new AlertDialog.Builder(AddLeaseActivity.this)
                        .setTitle("Warning")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("The commencement date should usually not need to change." +
                                "\n\nIf you have a new tenant or the " + LocaleTerms.getAgreementWord() + " has expired, you can add a new " + LocaleTerms.getAgreementWord() + " by tapping the " +
                                "Add " + LocaleTerms.getAgreementTitle() +" button on the property dashboard.")
                        .setPositiveButton("Okay", null)
                        .show();
            });

            rentAmountInput.setFocusable(false);
            rentAmountInput.setTextColor(Color.parseColor("#d1d1d1"));
            rentAmountInput.setClickable(true);
            rentAmountInput.setOnClickListener(view -> {
                // One-time leases are told to delete the logged payments before changing rent;
                // recurring leases are pointed to scheduled rent changes.
                if (frequencySpinner.getSelectedItem().toString().equals("One-Time (Airbnb)")) {
                    new AlertDialog.Builder(AddLeaseActivity.this).setTitle("First Payment Logged").setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("As the first rent payment has been collected, you cannot change the rent amount.\n\nIf you need to increase or decrease the rent, please delete the rent payment(s) that have been logged against this " + LocaleTerms.getAgreementWord() +", and then edit your rent amount")
                            .setPositiveButton("Okay", null).show();
                } else {
                    new AlertDialog.Builder(AddLeaseActivity.this).setTitle("First Payment Logged").setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("As the first rent payment has been collected, you cannot change the rent amount.\n\nIf you need to increase or decrease the rent, do so via the \"Schedule Rent Changes\" button on the property dashboard.")
                            .setPositiveButton("Okay", null).show();
                }
            });

            // Frequency and payment day spinners are disabled outright. Their values are still
            // read and sent by saveLease.
            dayOfMonthSpinner.setEnabled(false);
            frequencySpinner.setEnabled(false);

            // The summary becomes the lock notice. updateRentSummary skips its calculations and
            // its hint once a rent payment exists, so this text stays in place.
            if (property.tenancy.frequency.equalsIgnoreCase("Monthly")) {
                rentSummaryText.setText("As the first payment has been recorded, the rent frequency, amount, payment day and pro-rata cannot be changed");
            } else {
                rentSummaryText.setText("As the first payment has been recorded, the rent frequency and amount cannot be changed");
            }
        }
    }

    /**
     * True if any Bill in tenancy.documents has method "Rent" in any letter case; a null tenancy
     * counts as no payment. This result locks fields, hides the pro-rata options and stops summary
     * and pro-rata updates.
     */
    private boolean hasRentPayment(Tenancy tenancy) {
        if (tenancy == null) {
            return false;
        }

        for (Bill invoice : tenancy.documents) {
            if (invoice.method.equalsIgnoreCase("Rent")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Eight characters drawn from 26 capital letters and 10 digits. nextFloat lies in [0, 1), so
     * nextFloat times 36 truncates to an index from 0 to 35; for example, 0.5 gives index 18, the
     * letter S.
     */
    private String generateReference() {
        String CHAR_SET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder sb = new StringBuilder();
        Random random = new Random();

        do {
            sb.append(CHAR_SET.charAt((int) (random.nextFloat() * CHAR_SET.length())));
        } while (sb.length() < 8);

        return sb.toString();
    }

    /**
     * Writes the start date. While the end field is empty, it also moves the end picker calendar
     * to the same day one year later, then syncs the payment day and summary.
     */
    private void updateStartDate() {
        startDateInput.setText(AppUtils.getInstance().dateFormat.format(startDate.getTime()));

        if (endDateInput.getText().toString().length() == 0) {
            // Calendar is lenient by default, so a start on 29 February puts the end calendar on 1
            // March when the following year is not a leap year.
            endDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + 1);
            endDate.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
            endDate.set(Calendar.DAY_OF_MONTH, startDate.get(Calendar.DAY_OF_MONTH));
        }

        updateDayOfMonthSelection();
        updateRentSummary();
    }

    private void updateEndDateText() {
        endDateInput.setText(AppUtils.getInstance().dateFormat.format(endDate.getTime()));
        updateRentSummary();
    }

    /**
     * For Monthly only, the first two characters of the formatted start date become the payment
     * day, which relies on dateFormat starting with a two-digit day. Text beginning "07" selects
     * day 07. Other frequencies leave the day picker alone.
     */
    private void updateDayOfMonthSelection() {
        if (frequencySpinner.getSelectedItem().toString().equals("Monthly (Calendar Month)")) {
            dayOfMonthSpinner.setSelection(dayOfMonthAdapter.getPosition(startDateInput.getText().toString().substring(0, 2)));
        }
        updateRentSummary();
    }

    /**
     * updateFirstPaymentLayout runs first for any frequency. The pro-rata section is then shown
     * only for Monthly, with its options hidden when an edited lease already has a rent payment.
     */
    private void updateProRataSection() {
        updateFirstPaymentLayout();

        if (frequencySpinner.getSelectedItem().toString().equals("Monthly (Calendar Month)")) {
            proRataSection.setVisibility(View.VISIBLE);
            if (isEditMode && hasRentPayment(property.tenancy)) {
                proRataOptions.setVisibility(View.GONE);
            } else {
                proRataOptions.setVisibility(View.VISIBLE);
            }
        } else {
            proRataSection.setVisibility(View.GONE);
            proRataOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the due-date summary from the selected frequency label and the start text. The end
     * date is marked required only for one-time leases. Nothing is computed when the start is
     * empty or an edited lease already has a rent payment, and parse errors are swallowed, leaving
     * the previous text.
     */
    private void updateRentSummary() {
        TextView endDateInput = findViewById(R.id.end_date);
        TextView endDateLabel = findViewById(R.id.endDateLabel);

        if (frequencySpinner.getSelectedItem().toString().equals("One-Time (Airbnb)")) {
            endDateInput.setHint("Enter End Date*");
            endDateLabel.setText("End Date*");
        } else {
            endDateInput.setHint("Enter End Date");
            endDateLabel.setText("End Date");
        }

        try {
            if (startDateInput.getText().toString().length() > 0 && (!isEditMode || !hasRentPayment(property.tenancy))) {
                if (frequencySpinner.getSelectedItem().toString().equals("One-Time (Airbnb)")) {
                    if (endDateInput.getText().toString().length() > 0) {
                        // The day count comes from AppUtils.daysBetween. Below 1 the duration is
                        // left out, and exactly 1 uses the singular.
                        long days = AppUtils.daysBetween(AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString()), AppUtils.getInstance().dateFormat.parse(endDateInput.getText().toString()));

                        if (days < 1) {
                            rentSummaryText.setText("There will be one payment due on " + startDateInput.getText());
                        } else if (days == 1) {
                            rentSummaryText.setText("There will be one payment due on " + startDateInput.getText() + " for 1 day");
                        } else {
                            rentSummaryText.setText("There will be one payment due on " + startDateInput.getText() + " for " + days + " days");
                        }
                    } else {
                        rentSummaryText.setText("There will be one payment due on " + startDateInput.getText());
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("Weekly")) {
                    // Weekday-based summaries name the day of the week with dayNameFormat.
                    // Bi-Weekly adds "second" and 4 Weeks adds "fourth".
                    String day = AppUtils.getInstance().dayNameFormat.format(AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString()));
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every " + day);
                } else if (frequencySpinner.getSelectedItem().toString().equals("Bi-Weekly (Fortnightly)")) {
                    String day = AppUtils.getInstance().dayNameFormat.format(AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString()));
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every second " + day);
                } else if (frequencySpinner.getSelectedItem().toString().equals("4 Weeks")) {
                    String day = AppUtils.getInstance().dayNameFormat.format(AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString()));
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every fourth " + day);
                } else if (frequencySpinner.getSelectedItem().toString().equals("Monthly (Calendar Month)")) {
                    // Monthly uses AppUtils.nextPaymentDate with the chosen day, so the first due
                    // date can differ from the start date. Its first two characters pick the
                    // ordinal: 01, 02, 03, 21, 22 and 23 get st, nd or rd, and 31 reads as the
                    // last day.
                    Date newDate = AppUtils.nextPaymentDate(dayOfMonthSpinner.getSelectedItem().toString(), AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString()));
                    String date = AppUtils.getInstance().dateFormat.format(newDate);
                    String day = date.substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the last day of every month");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 1st day of every month");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 2nd day of every month");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 3rd day of every month");
                    } else if (day.equalsIgnoreCase("21")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 21st day of every month");
                    } else if (day.equalsIgnoreCase("22")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 22nd day of every month");
                    } else if (day.equalsIgnoreCase("23")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 23rd day of every month");
                    } else if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the 31st day of every month");
                    } else {
                        // Other days drop a leading zero and take th, so "04" gives 4th and "11"
                        // gives 11th.
                        if (day.startsWith("0")) {
                            day = day.substring(1);
                        }
                        rentSummaryText.setText("The first rent payment will be due on " + date + " and then the " + day + "th day of every month");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("Quarterly")) {
                    // Multi-month frequencies use the start date's own day text. Only 01, 02 and
                    // 03 get st, nd or rd, and 31 reads as the last day; any other day text is
                    // used as it stands with th.
                    String day = startDateInput.getText().toString().substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the last day of the month every quarter");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 1st day of the month every quarter");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 2nd day of the month every quarter");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 3rd day of the month every quarter");
                    } else {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the " + day + "th day of the month every quarter");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("2 Months")) {
                    // The 2, 4, 5 and 6 month branches repeat the Quarterly wording with their own
                    // period in the sentence.
                    String day = startDateInput.getText().toString().substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the last day of the month every 2 months");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 1st day of the month every 2 months");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 2nd day of the month every 2 months");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 3rd day of the month every 2 months");
                    } else {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the " + day + "th day of the month every 2 months");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("4 Months")) {
                    String day = startDateInput.getText().toString().substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the last day of the month every 4 months");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 1st day of the month every 4 months");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 2nd day of the month every 4 months");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 3rd day of the month every 4 months");
                    } else {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the " + day + "th day of the month every 4 months");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("5 Months")) {
                    String day = startDateInput.getText().toString().substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the last day of the month every 5 months");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 1st day of the month every 5 months");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 2nd day of the month every 5 months");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 3rd day of the month every 5 months");
                    } else {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the " + day + "th day of the month every 5 months");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("Bi-Annually (6 months)")) {
                    String day = startDateInput.getText().toString().substring(0, 2);

                    if (day.equalsIgnoreCase("31")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the last day of the month every 6 months");
                    } else if (day.equalsIgnoreCase("01")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 1st day of the month every 6 months");
                    } else if (day.equalsIgnoreCase("02")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 2nd day of the month every 6 months");
                    } else if (day.equalsIgnoreCase("03")) {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the 3rd day of the month every 6 months");
                    } else {
                        rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then the " + day + "th day of the month every 6 months");
                    }
                } else if (frequencySpinner.getSelectedItem().toString().equals("Annually")) {
                    // Annual, 18-month and 24-month frequencies repeat on the same calendar date
                    // as the start.
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every year on the same date");
                } else if (frequencySpinner.getSelectedItem().toString().equals("18 Months")) {
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every 18 months on the same date");
                } else if (frequencySpinner.getSelectedItem().toString().equals("24 Months")) {
                    rentSummaryText.setText("The first rent payment will be due on " + startDateInput.getText() + " and then every 24 months on the same date");
                }
            } else {
                // Reached with no start date, or for an edited lease that is already paid. The
                // hint is set only when no rent payment exists, so the lock notice from
                // lockFieldsAfterFirstPayment is kept.
                if (!hasRentPayment(property.tenancy)) {
                    rentSummaryText.setText("If the End Date is known, we recommend this to be set");
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The single reference type shows the reference field. Generate Per Payment hides it, and
     * saveLease then sends no PaymentReference.
     */
    private void updateReferenceFields() {
        TextView paymentReferenceLabel = findViewById(R.id.paymentReferenceTitle);
        EditText paymentReferenceInput = findViewById(R.id.payment_reference);
        if (referenceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Single Payment Reference")) {
            paymentReferenceLabel.setVisibility(View.VISIBLE);
            paymentReferenceInput.setVisibility(View.VISIBLE);
        } else {
            // Generate Per Payment
            paymentReferenceLabel.setVisibility(View.GONE);
            paymentReferenceInput.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the account's hasRenewableLease to whether any lease in property.photos is renewable.
     * It runs after a save has added or updated the lease there.
     */
    private void updateSharedLeaseFlag() {
        boolean sharedLease = false;
        for (Tenancy lease : property.photos) {
            if (lease.renewable) {
                sharedLease = true;
                break;
            }
        }

        if (sharedLease) {
            AccountJsonParser.getAccount().hasRenewableLease = true;
        } else {
            AccountJsonParser.getAccount().hasRenewableLease = false;
        }
    }

    /**
     * Returns true when the form may be saved; otherwise it shows the first failing message and
     * returns false. The checks run in order: online payment answers, online deposit, start date,
     * rent amount, deposit and pro-rata amounts, end date for one-time leases, late fees, and
     * finally the dates against the start and every other lease.
     */
    private boolean validateForm() {
        try {
            String message = "";
            // Late fees are validated up front, but their message is used only when every earlier
            // check passes.
            String lateFeeMessage = validateLateFees();

            // With a null answer, the fee payer question is reported before the deposit question.
            if (isOnlinePaymentEnabled() && (getAchFeeTenantPayable() == null || getDepositTenantPayable() == null)) {
                if (getAchFeeTenantPayable() == null) {
                    message = "Please select who should pay for online payment processing fees";
                } else {
                    message = "Please select if you would like to collect your deposit online";
                }
            } else if (isOnlinePaymentEnabled() && getDepositTenantPayable() && (getDepositAmount() == null || getDepositAmount().compareTo(new BigDecimal(5)) < 0 || getDepositDueDate() == null)) {
                // A deposit collected online needs an amount of at least 5 and a due date, so 4.99
                // fails and 5.00 passes.
                if (getDepositAmount() == null) {
                    message = "Please enter a deposit amount";
                } else if (getDepositAmount().compareTo(new BigDecimal(5)) < 0) {
                    message = String.format(Locale.getDefault(), "Please enter a deposit amount that is greater than %d", 5);
                } else if (getDepositDueDate() == null) {
                    message = "Please select a deposit due date";
                }
            } else if (startDateInput.getText().toString().length() == 0) {
                message = "Please enter commencement date to continue";
            } else if (rentAmountInput.getText().toString().length() == 0) {
                message = "Please enter rent amount to continue";
            } else if (!AppUtils.isValidAmount(rentAmountInput.getText().toString())) {
                message = "Please enter a valid rent amount";
            } else if (securityDepositInput.getText().toString().length() > 0 && !AppUtils.isValidAmount(securityDepositInput.getText().toString())) {
                message = "Please enter a valid security deposit amount";
            } else if (frequencySpinner.getSelectedItem().toString().equals("Monthly (Calendar Month)") && proRataRadio.isChecked() && !AppUtils.isValidAmount(proRataAmountInput.getText().toString())) {
                message = "Please enter a valid pro-rata amount to continue";
            } else if (frequencySpinner.getSelectedItem().toString().equals("One-Time (Airbnb)") &&
                    endDateInput.getText().toString().length() == 0) {
                message = "Please enter end date to continue";
            } else if (lateFeeMessage.length() > 0) {
                message = lateFeeMessage;
            } else {
                // Existing Lease Validation
                Date startDate = AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString());
                Date endDate = null;

                // Date checks run only when the end field has text. An end on the same calendar
                // day as the start fails, compared by year and day of year, and so does an end
                // before the start.
                if(endDateInput.getText().length() > 0) {
                    endDate = AppUtils.getInstance().dateFormat.parse(endDateInput.getText().toString());

                    Calendar startCal = Calendar.getInstance();
                    Calendar endCal = Calendar.getInstance();

                    startCal.setTime(startDate);
                    endCal.setTime(endDate);

                    if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
                            startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR)) {
                        message = "Your " + LocaleTerms.getAgreementWord() + " end date cannot be the same as your " + LocaleTerms.getAgreementWord() + " start date";
                    } else if (startDate.after(endDate)) {
                        message = "Your " + LocaleTerms.getAgreementWord() + " end date cannot be earlier than the start date";
                    }
                }

                if (message.length() == 0) {
                    // Each other lease of the property is compared, skipping the lease being
                    // edited by reference in edit mode. The first overlap found sets the message
                    // and stops the loop.
                    if(property.photos != null) {
                        for(Tenancy tenancy : property.photos) {
                            if(isEditMode && tenancy == property.tenancy) continue;

                            Date tenancyStartDate = tenancy.startDate;
                            Date tenancyEndDate = tenancy.endDate;

                            if(tenancyEndDate != null) {
                                // The new start may not fall from an existing lease's start up to
                                // but not including its end. For an existing lease running from
                                // day 10 to day 20, a start on day 20 passes and a start on day 19
                                // fails.
                                if (startDate.compareTo(tenancyStartDate) >= 0 &&
                                        startDate.compareTo(tenancyEndDate) < 0) {
                                    message = "Your " + LocaleTerms.getAgreementWord() + " start date overlaps an existing lease, please check your start date and try again";
                                    break;
                                }

                                // An open-ended new lease passes only when it starts on or after
                                // the existing lease's end; the empty branch is that pass case.
                                // For an existing lease ending on day 20, an open lease may start
                                // on day 20 but not on day 15.
                                if(endDate == null) {
                                    if (startDate.compareTo(tenancyStartDate) >= 0 &&
                                            startDate.compareTo(tenancyEndDate) >= 0) {

                                    } else {
                                        message = "As this " + LocaleTerms.getAgreementWord() + " has no end date, it will overlap an existing " + LocaleTerms.getAgreementWord() + ", please check your end date and try again.";
                                        break;
                                    }
                                } else {
                                    // The new end date may equal an existing start date but may
                                    // not fall after it while still being on or before the
                                    // existing end, nor while the new lease starts before it.
                                    if (endDate.compareTo(tenancyStartDate) > 0 &&
                                            (endDate.compareTo(tenancyEndDate) <= 0 || startDate.compareTo(tenancyStartDate) < 0)) {
                                        message = "Your " + LocaleTerms.getAgreementWord() + " end date overlaps an existing " + LocaleTerms.getAgreementWord() + ", please check your start date and try again";
                                        break;
                                    }
                                }
                            } else {
                                // Against an existing lease without an end, the new lease needs an
                                // end date, must end on or before the existing start and must
                                // start before it. For an existing lease from day 10, a new lease
                                // from day 1 to day 10 passes, and one ending on day 11 fails.
                                if(endDate == null) {
                                    message = "As this " + LocaleTerms.getAgreementWord() + " has no end date, it will overlap an existing " + LocaleTerms.getAgreementWord() + ", please check your end date and try again.";
                                    break;
                                } else {
                                    if (endDate.compareTo(tenancyStartDate) > 0) {
                                        message = "This " + LocaleTerms.getAgreementWord() + " will overlap an existing " + LocaleTerms.getAgreementWord() + " without an end date, please check your dates and try again.";
                                        break;
                                    } else if (startDate.compareTo(tenancyStartDate) >= 0) {
                                        message = "This " + LocaleTerms.getAgreementWord() + " will overlap an existing " + LocaleTerms.getAgreementWord() + " without an end date, please check your dates and try again.";
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (message.length() > 0) {
                new AlertDialog.Builder(AddLeaseActivity.this).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_alert).setMessage(message)
                        .setPositiveButton("Okay", null).show();

                return false;
            }

            return true;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return true;
        }
    }

    /**
     * Validates, then for a new lease starting more than two months ago asks once whether past
     * payments should be logged. Either answer records the choice and calls this method again,
     * which now skips the prompt and saves. Edits and recent start dates save straight away, and a
     * start date that fails to parse skips the prompt.
     */
    private void validateAndSave() {
        if (validateForm()) {
            boolean requirePastPaymentsPrompt = false;

            // Show Past Payment Confirmation Box
            try {
                Date sdate = AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString());

                Calendar cal = Calendar.getInstance();
                // The cutoff is the current moment minus two months, so on the 20th of a month any
                // start before the 20th two months earlier triggers the prompt.
                cal.add(Calendar.MONTH, -2);

                if (!isEditMode && sdate.compareTo(cal.getTime()) < 0) {
                    if (!pastPaymentsDecided) {
                        requirePastPaymentsPrompt = true;
                    }
                }
            } catch (Exception ignored) {}

            if (requirePastPaymentsPrompt) {
                new AlertDialog.Builder(this)
                        .setTitle("Save " + LocaleTerms.getAgreementWord())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("Would you like Keyhaven to log all previous payments and bring this tenancy up to date?")
                        .setPositiveButton("Yes", (dialog, which) -> {
                            pastPaymentsDecided = true;
                            logPastPayments = true;
                            validateAndSave();
                        })
                        .setNegativeButton("No", (dialog, which) -> {
                            pastPaymentsDecided = true;
                            logPastPayments = false;
                            validateAndSave();
                        })
                        .show();
            } else {
                saveLease();
            }
        }
    }

    /**
     * Returns the first problem found: a row's own validate message, or a day used twice. Days 5,
     * 7 and 5 fail at the third row. Rows with an empty day skip the duplicate check, and an empty
     * result means every row passed.
     */
    private String validateLateFees() {
        String lastValidationMsg = "";
        List<Integer> existingFees = new ArrayList();

        for (LateFeeView feeView : (ArrayList<LateFeeView>)lateFeeRows) {
            String validationMsg = feeView.validate();

            if (validationMsg.length() > 0) {
                lastValidationMsg = validationMsg;
                break;
            }

            if (feeView.dayField.getText().toString().length() == 0) continue;

            int day = Integer.parseInt(feeView.dayField.getText().toString());

            if (existingFees.contains(day)) {
                lastValidationMsg = "You already have a late fee set up for day " + day + ", please remove the duplicate day and try again.";
                break;
            }

            existingFees.add(day);
        }

        return lastValidationMsg;
    }

    /**
     * Posted to the UI thread because it is called from the OkHttp callback. It sets RESULT_OK,
     * dismisses the progress dialog and finishes.
     */
    private void finishWithTenantSelection() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();

                boolean openTenantSelection = true;
                if (isEditMode) {
                    // A new lease always asks the caller to open tenant selection. An edited lease
                    // asks only when it is renewable and either has no occupants or has no
                    // inviteStatus.
                    openTenantSelection = property.tenancy.renewable && (property.tenancy.occupants.isEmpty() || property.tenancy.inviteStatus == null);
                }

                intent.putExtra("shouldOpenSelectTenants", openTenantSelection);
                intent.putExtra("leaseId", property.reference);

                setResult(RESULT_OK, intent);
                progressDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Same UI-thread finish, but tenant selection is always off; it is used after a lease has been
     * deleted.
     */
    private void finishWithoutTenantSelection() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();

                intent.putExtra("shouldOpenSelectTenants", false);

                setResult(RESULT_OK, intent);
                progressDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Builds the form body from the current inputs and sends it. pendingRequest is set first, so a
     * Retry runs this again with whatever the form then holds.
     */
    private void saveLease() {
        pendingRequest = "addEditLeaseNetworkRequest";
        progressDialog.setTitleText("Saving " + LocaleTerms.getAgreementTitle()+"...");
        progressDialog.show();

        // Furnishing and frequency default to codes 1 and 3, meaning Unfurnished and Monthly.
        // Other labels map to the codes below: Quarterly sends 5, One-Time sends 10 and 2 Months
        // sends 11.
        String furnishingValue = "1";
        String paymentFrequency = "3";

        if (furnishingSpinner.getSelectedItem().toString().equalsIgnoreCase("Furnished")) {
            furnishingValue = "3";
        } else if (furnishingSpinner.getSelectedItem().toString().equalsIgnoreCase("Part Furnished")) {
            furnishingValue = "2";
        }

        if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
            paymentFrequency = "1";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Bi-Weekly (Fortnightly)")) {
            paymentFrequency = "2";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly (Calendar Month)")) {
            // Default
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("4 Weeks")) {
            paymentFrequency = "4";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Quarterly")) {
            paymentFrequency = "5";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Bi-Annually (6 months)")) {
            paymentFrequency = "6";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Annually")) {
            paymentFrequency = "7";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("18 Months")) {
            paymentFrequency = "8";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("24 Months")) {
            paymentFrequency = "9";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("One-Time (Airbnb)")) {
            paymentFrequency = "10";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("2 Months")) {
            paymentFrequency = "11";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("4 Months")) {
            paymentFrequency = "12";
        } else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("5 Months")) {
            paymentFrequency = "13";
        }

        // Amounts swap the locale decimal separator for a dot, so with a comma separator "950,50"
        // is sent as "950.50". DayOfMonth is "0" while the day picker layout is hidden.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("PropertyId", property.externalId)
                .add("StartDate", startDateInput.getText().toString())
                .add("EndDate", endDateInput.getText().toString())
                .add("PaymentFrequency", paymentFrequency)
                .add("RentAmount", rentAmountInput.getText().toString().replace(AppUtils.getDecimalSeparator(), "."))
                .add("DepositAmount", getDepositScheme())
                .add("DepositScheme", depositSchemeInput.getText().toString())
                .add("DepositSchemeReference", depositReferenceInput.getText().toString())
                .add("Furnishing", furnishingValue)
                .add("DayOfMonth", dayOfMonthLayout.getVisibility() == View.GONE ? "0" : dayOfMonthSpinner.getSelectedItem().toString())
                .add("Notes", notesInput.getText().toString())
                .add("LogPastPayments", logPastPayments ? "true" : "false");

        // Pro-rata fields are sent only when the section is visible and pro-rata is selected.
        // Otherwise the flag is false and no amount is sent, even if one was typed.
        if (proRataSection.getVisibility() == View.VISIBLE && proRataRadio.isChecked()) {
            bodyBuilder.add("FirstPaymentIsProRata", "true");

            bodyBuilder.add("FirstPaymentProRataAmount", proRataAmountInput.getText().toString().replace(AppUtils.getDecimalSeparator(), "."));
        } else {
            bodyBuilder.add("FirstPaymentIsProRata", "false");
        }

        // Only the single reference type sends the reference text; type 2 leaves the reference to
        // be generated per payment.
        if (referenceTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Single Payment Reference")) {
            bodyBuilder.add("PaymentReferenceType", "1");
            bodyBuilder.add("PaymentReference", paymentReferenceInput.getText().toString());
        } else {
            // Generate Per Payment
            bodyBuilder.add("PaymentReferenceType", "2");
        }

        // Each reminder sends a flag and a day count: Off gives false and 0, and "14" gives true
        // and 14.
        if (leaseExpiryReminderSpinner.getSelectedItem().toString().equalsIgnoreCase("Off")) {
            bodyBuilder.add("LeaseExpiryReminder", "false");
            bodyBuilder.add("LeaseExpiryReminderDays", "0");
        } else {
            bodyBuilder.add("LeaseExpiryReminder", "true");
            bodyBuilder.add("LeaseExpiryReminderDays", leaseExpiryReminderSpinner.getSelectedItem().toString());
        }

        if (rentReminderSpinner.getSelectedItem().toString().equalsIgnoreCase("Off")) {
            bodyBuilder.add("TenantRentReminder", "false");
            bodyBuilder.add("TenantRentReminderDays", "0");
        } else {
            bodyBuilder.add("TenantRentReminder", "true");
            bodyBuilder.add("TenantRentReminderDays", rentReminderSpinner.getSelectedItem().toString());
        }

        if (overdueReminderSpinner.getSelectedItem().toString().equalsIgnoreCase("Off")) {
            bodyBuilder.add("TenantOverdueReminder", "false");
            bodyBuilder.add("TenantOverdueReminderDays", "0");
        } else {
            bodyBuilder.add("TenantOverdueReminder", "true");
            bodyBuilder.add("TenantOverdueReminderDays", overdueReminderSpinner.getSelectedItem().toString());
        }

        // Online payment adds the fee and deposit answers, which validateForm has already checked
        // are non-null. depositDueDate is sent only when the deposit is collected online.
        if (isOnlinePaymentEnabled()) {
            bodyBuilder.add("IsRentPaymentEnabled", "true");
            if (getAchFeeTenantPayable()) {
                bodyBuilder.add("isAchFeeTenantPayable", "true");
            } else {
                bodyBuilder.add("isAchFeeTenantPayable", "false");
            }

            if (getDepositTenantPayable()) {
                bodyBuilder.add("isDepositTenantPayable", "true");
                bodyBuilder.add("depositDueDate", getDepositDueDate());
            } else {
                bodyBuilder.add("isDepositTenantPayable", "false");
            }

            // The add_ach event always goes to AnalyticsLogger, and to EventTracker only when
            // tracking is not disabled.
            AnalyticsLogger.logEvent("add_ach", null);
            if (!AppUtils.isTrackingDisabled(this)) EventTracker.getInstance(getApplicationContext()).track("add_ach");
        } else {
            bodyBuilder.add("IsRentPaymentEnabled", "false");
        }

        // Only rows with both a day and an amount are sent, and the index counts sent rows. Rows
        // with day 5, an empty day and day 9 become LateFees[0] and LateFees[1].
        int lateFeeCount = 0;
        for (LateFeeView feeView : (ArrayList<LateFeeView>)lateFeeRows) {
            if (feeView.dayField.getText().toString().length() > 0 && feeView.amountField.getText().toString().length() > 0) {
                bodyBuilder.add("LateFees[" + lateFeeCount + "][Day]", feeView.dayField.getText().toString());
                bodyBuilder.add("LateFees[" + lateFeeCount + "][Amount]", feeView.amountField.getText().toString().replace(AppUtils.getDecimalSeparator(), "."));

                // Set Late Fee Id for existing Late Fees
                if (feeView.lateFee != null && feeView.lateFee.description != null) {
                    bodyBuilder.add("LateFees[" + lateFeeCount + "][Id]", feeView.lateFee.description);
                }

                lateFeeCount++;
            }
        }

        FormBody requestBody = bodyBuilder.build();

        Request request;
        // Edit mode addresses the existing lease with tenancy.leaseId as the path segment. A new
        // lease posts to the collection path.
        if (isEditMode) {
            request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Lease/" + property.tenancy.leaseId).put(requestBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Lease/").post(requestBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        }

        // The callback runs on an OkHttp thread. Failures and non-success codes go to
        // ApiUtils.showResponseError with pendingRequest. A body that fails JSON parsing or lease
        // parsing gives the unexpected error, and any other exception gives the timeout error.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, AddLeaseActivity.this, progressDialog, true, pendingRequest);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddLeaseActivity.this, progressDialog, true, pendingRequest);
                    } else {
                        String deleteJsonData = response.body().string();
                        try {
                            JSONObject jsonRootObject = new JSONObject(deleteJsonData);
                            Tenancy tempTenancy;

                            // A new lease gets a fresh Tenancy linked to the property and added to
                            // property.photos before parsing. An edit parses into the existing
                            // tenancy in place, and either way the result becomes
                            // property.tenancy.
                            if (!isEditMode) {
                                tempTenancy = new Tenancy();
                                tempTenancy.listing = property;
                                property.photos.add(tempTenancy);

                                AnalyticsLogger.logEvent("add_lease", null);
                                if (!AppUtils.isTrackingDisabled(AddLeaseActivity.this)) EventTracker.getInstance(getApplicationContext()).track("add_lease");
                            } else {
                                tempTenancy = property.tenancy;
                            }

                            AccountJsonParser.parseLease(jsonRootObject, tempTenancy);

                            property.tenancy = tempTenancy;
                            // property.reference takes the saved lease's leaseId value, which
                            // finishWithTenantSelection returns as "leaseId".
                            property.reference = tempTenancy.leaseId;

                            // Runs after the tenancy is in property.photos, so the new or edited
                            // lease counts toward the renewable flag.
                            updateSharedLeaseFlag();

                            finishWithTenantSelection();
                        } catch (Exception ex) {
                            ApiUtils.showUnexpectedError(AddLeaseActivity.this, AddLeaseActivity.this, progressDialog);
                        }
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddLeaseActivity.this, AddLeaseActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Adds a row to both the list and the container, fills it from a stored fee when one is given,
     * and shows the copy button.
     */
    private void addLateFeeRow(Unit lateFee) {
        final LateFeeView row = new LateFeeView(this);
        lateFeeRows.add(row);
        lateFeeContainer.addView(row);

        if (lateFee != null) {
            row.setLateFee(lateFee);
        }

        row.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row becomes the shared selection. A fee with a server id in
                // description is deleted through the API; an unsaved row is only removed locally.
                selectedLateFee = row;
                if (selectedLateFee.lateFee != null && selectedLateFee.lateFee.description != null) {
                    deleteLateFee();
                } else {
                    removeLateFeeRow(row);
                }
            }
        });

        lateFeeSection.setVisibility(View.VISIBLE);
    }

    /**
     * Removing the last row hides the copy button.
     */
    private void removeLateFeeRow(LateFeeView view) {
        lateFeeContainer.removeView(view);
        lateFeeRows.remove(view);

        if (lateFeeRows.size() == 0) {
            lateFeeSection.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the lease with id property.tenancy.leaseId. On success the tenancy is removed from
     * property.photos on the OkHttp thread, and the screen then finishes on the UI thread without
     * tenant selection.
     */
    private void deleteLease() {
        pendingRequest = "deleteLeaseNetworkRequest";
        progressDialog.setTitleText("Deleting " + LocaleTerms.getAgreementTitle()+"...");
        progressDialog.show();

        Request request = new Request.Builder().url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Lease/" + property.tenancy.leaseId)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, AddLeaseActivity.this, progressDialog, true, "deleteLeaseNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddLeaseActivity.this, progressDialog, true, "deleteLeaseNetworkRequest");
                    } else {
                        // The body is not read, so the response is closed here to release the
                        // connection.
                        response.close();
                        property.photos.remove(property.tenancy);
                        finishWithoutTenantSelection();
                    }
                } catch (Exception ex) {
                    ApiUtils.showTimeoutError(AddLeaseActivity.this, AddLeaseActivity.this, progressDialog);
                }
            }
        });
    }
    
    /**
     * Receives the user's choice from an error dialog. On "Retry", the request named by
     * pendingRequest runs again; any other string is ignored.
     */
    @Override
    public void onResult(String data) {
        if (data.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditLeaseNetworkRequest")) {
                saveLease();
            } else if (pendingRequest.equalsIgnoreCase("deleteLeaseNetworkRequest")) {
                deleteLease();
            } else if (pendingRequest.equalsIgnoreCase("deleteLateFeeNetworkRequest")) {
                deleteLateFee();
            }
        }
    }

    /**
     * Deletes the selected row's fee by the id in its description. On success, the UI thread
     * removes the fee from tenancy.members, removes the row and dismisses the progress dialog.
     */
    private void deleteLateFee() {
        pendingRequest = "deleteLateFeeNetworkRequest";
        progressDialog.setTitleText("Removing Late Fee...");
        progressDialog.show();

        String lateFeeId = selectedLateFee.lateFee.description;

        String portalBaseURL = ApiUtils.getPortalBaseUrl(getApplicationInfo());
        String url = portalBaseURL + "/api/LateFee/" + lateFeeId;

        Request request = new Request.Builder().url(url).delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                ApiUtils.showResponseError(null, AddLeaseActivity.this, progressDialog, true, pendingRequest);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // hasChanges is set as soon as any response arrives, before the status is
                    // checked.
                    hasChanges = true;
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseError(response, AddLeaseActivity.this, progressDialog, true, pendingRequest);
                    } else {
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                property.tenancy.members.remove(selectedLateFee.lateFee);
                                removeLateFeeRow(selectedLateFee);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } catch (Exception ex) {
                    ApiUtils.showTimeoutError(AddLeaseActivity.this, AddLeaseActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * After a late fee deletion, RESULT_OK with an empty intent is set before the normal back
     * handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    /**
     * Runs only when the pro-rata section is visible, pro-rata is selected, a start date exists
     * and the rent is valid; otherwise the label resets. With rent 1000 in a 30-day month the
     * daily rate is 33.33, and 16 days to the first regular payment give 533.28.
     */
    private void updateProRataCalculation() {
        if (proRataSection.getVisibility() == View.VISIBLE && !fullPeriodRadio.isChecked() &&
                startDateInput.getText().length() != 0 && AppUtils.isValidAmount(rentAmountInput.getText().toString())) {
            try {
                Date startDate = AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString());
                BigDecimal monthlyRentAmount = new BigDecimal(rentAmountInput.getText().toString().replace(AppUtils.getDecimalSeparator(), "."));

                // Monthly rate/Total days in the month
                long totalDaysInMonth = getDaysInMonth(startDate);
                // Dividing to 10 places and then rounding to 2 avoids BigDecimal's exception on
                // non-terminating quotients such as 1000 / 30.
                BigDecimal dailyRate = monthlyRentAmount.divide(new BigDecimal(totalDaysInMonth), 10, RoundingMode.HALF_UP)
                        .setScale(2, RoundingMode.HALF_UP);

                // The number of days from the start date to the first regular payment date
                long numDaysToProRata = AppUtils.daysBetween(startDate, AppUtils.nextPaymentDate(dayOfMonthSpinner.getSelectedItem().toString(), AppUtils.getInstance().dateFormat.parse(startDateInput.getText().toString())));

                // The total multiplies the already rounded daily rate, so it can differ by a few
                // cents from rent times days divided by month length.
                BigDecimal total = new BigDecimal(numDaysToProRata).multiply(dailyRate);

                if (numDaysToProRata == 1) {
                    proRataText.setText(numDaysToProRata + " day needs to be prorated at " + AppUtils.formatCurrency(dailyRate, false) + "  per day (" +
                            AppUtils.formatCurrency(total, false) + " total)");
                } else {
                    proRataText.setText(numDaysToProRata + " days needs to be prorated at " + AppUtils.formatCurrency(dailyRate, false) + " per day (" +
                            AppUtils.formatCurrency(total, false) + " total)");
                }

                // The computed total overwrites the pro-rata field, except for an edited lease
                // that already has a rent payment, whose stored amount is kept.
                if (!isEditMode || (isEditMode && !hasRentPayment(property.tenancy))) {
                    proRataAmountInput.setText(AppUtils.formatAmountRaw(total, false));
                }
            } catch (Exception ex) {
            }
        } else {
            proRataText.setText("Pro-Rata Calculation");
        }
    }

    /**
     * Length of the date's month from getActualMaximum, so February gives 28 or 29 depending on
     * the year.
     */
    private int getDaysInMonth(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Subclass setup run first in onCreate, before the restart check and before any view exists.
     */
    public abstract void initDependencies();
}
