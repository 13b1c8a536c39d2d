/*
 * Provides the screen for adding or editing one expense, either for a property or for the
 * organisation as a whole. The pre-tax, tax and total fields stay consistent through three text
 * watchers, and the updatingAmounts flag stops one recalculation from setting off another. A
 * receipt can come from the camera, the gallery or a file. Images are turned into JPEG bytes on a
 * worker thread and can then go through on-device text recognition to fill in the total and date.
 * Saving sends a multipart form to the expense API (POST for a new expense, PUT for an existing
 * one), parses the response back into the in-memory account model and finishes with RESULT_OK.
 * requestTag records the last network call so that a "Retry" answer to onResult can run it again.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AnalyticsLogger;
import app.landlord.ui.AppSettings;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.Receipt;
import app.landlord.ui.ReceiptParser;
import app.landlord.ui.StringCallback;

import tracking.EventTracker;

import app.model.Listing;
import app.model.Occupant;
import app.model.Person;
import app.model.Schedule;

import storage.PreferenceStore;

import files.FilePickResult;

import util.Streams;

import androidx.transition.TransitionManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract, so a concrete subclass is what gets launched. It implements StringCallback
 * because it is passed to the ApiUtils error helpers, and onResult reruns the request named by
 * requestTag when it receives "Retry".
 */
public abstract class AddExpenseActivity
        extends BaseListenerActivity
        implements StringCallback {

    /**
     * Set by the receipt options dialog to 2 (camera), 3 (gallery) or 5 (file).
     * onRequestPermissionsResult reads it to resume the chosen action once permission is granted,
     * and only acts on the values 1, 2 and 3.
     */
    private int pendingAction = 0;
    /**
     * Shows either the picked image, an icon for the file's MIME type, or the empty receipt
     * drawable. Tapping it opens the receipt options menu.
     */
    private ImageView receiptImage;
    /**
     * Null while adding. onCreate sets it when the expenseID extra matches an existing schedule,
     * and that choice decides POST versus PUT, whether delete is offered, and which receipt
     * options appear.
     */
    private Schedule expense;
    /**
     * Three states matter: null means no receipt was picked this session, "" means the receipt is
     * an image held in receiptBytes, and a non-empty value is the path of a temporary copy of a
     * picked non-image file.
     */
    private String receiptPath;
    /**
     * Filename sent with the PostedFile part. If it is still empty when a bytes-only image is
     * submitted, submitExpense derives it from the category name.
     */
    private String receiptFileName = "";
    /**
     * One progress dialog is shared by every network call and image step. It is package-private so
     * that ScanStartTask can dismiss it.
     */
    SweetAlertDialog progressDialog;

    private Button deleteButton;
    /**
     * The three amount fields hold text in the locale's decimal format. submitExpense swaps the
     * separator to '.' before sending.
     */
    private EditText dateField, endDateField, preTaxField, taxField, totalField, descriptionField, notesField, paymentDateField;
    private Spinner categorySpinner, frequencySpinner, supplierSpinner;
    private Switch paidSwitch;
    private Switch tenantPayableSwitch;
    private Switch capitalExpenseSwitch;
    private Listing property;
    /**
     * Chooses between the account's own expenses list and the selected property's bookings list,
     * and decides whether OrganisationId or PropertyId goes in the form.
     */
    private boolean isOrganisation;

    /**
     * The three calendars hold the dates the pickers open on. The matching text fields are always
     * formatted from them, and the text, not the calendar, is what gets submitted.
     */
    private Calendar expenseDate;
    private Calendar recurringEndDate;
    private Calendar paymentDate;
    /**
     * Re-entrancy guard. Calling setText on an amount field fires its TextWatcher, so each
     * recalculation sets this to true around its own writes, and every recalculation returns at
     * once while it is true. Without it, editing one field would bounce back and forth between the
     * three watchers.
     */
    private boolean updatingAmounts = false;
    private TextView recurringInfoText;
    private LinearLayout recurringInfoLayout;

    /**
     * Chooses what downloadFile does once the file is saved: true opens an email chooser, false
     * opens a viewer. It is reset to false after either.
     */
    private boolean sendByEmail;
    /**
     * Name of the last network operation started. onResult matches it to rerun that operation
     * after the user picks Retry.
     */
    private String requestTag;
    /**
     * True only once a new receipt has been picked this session. submitExpense attaches a file
     * only when this is set, so a document already stored on the server is not uploaded again.
     */
    private boolean hasReceipt;

    private boolean initializing;
    /**
     * Blocks double submission while a save is in flight. Every failure path resets it. On success
     * it stays true because the activity finishes.
     */
    private boolean saving;
    /**
     * Supplier id returned by AddSupplierActivity. populateSupplierSpinner selects that supplier
     * once the list has reloaded and then clears this field.
     */
    private String selectedSupplierId = "";

    /**
     * JPEG bytes (quality 100) of the picked or captured image. They are written on a worker
     * thread by the compress methods and BitmapCompressTask, and read when submitting or when
     * viewing an unsaved image.
     */
    byte[] receiptBytes;

    /**
     * Runs ML Kit Latin text recognition on the bitmap with rotation 0, parses the result into a
     * Receipt using the account's country, fills the total and derives pre-tax and tax from it,
     * then sets the date if one was found. The progress dialog stays up until either listener
     * dismisses it.
     */
    void recognizeReceipt(Bitmap bitmap) {
        progressDialog.setTitleText("Working our magic...");
        progressDialog.show();

        // Create an image object using the source information
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        // Initialize a TextRecognizer
        TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        // Start the text recognition process
        // Then, use the extracted text
        recognizer.process(image)
                .addOnSuccessListener(result -> {
                    //populate
                    Receipt receipt = ReceiptParser.parseReceipt(result, AccountJsonParser.getAccount().country);
                    // Holding the guard stops totalField's watcher from running
                    // recalculateTaxFromTotal before this branch has decided how to split the
                    // total.
                    updatingAmounts = true;
                    totalField.setText(AppUtils.formatAmountRaw(receipt.getTotal(), false));
                    // BigDecimal.equals also compares scale, so a zero rate held with a non-zero
                    // scale (for example 0.000) falls to the else branch.
                    // recalculateTaxFromTotal's compareTo check still handles that case, giving
                    // tax 0 and pre-tax equal to the total.
                    if (AppSettings.getTaxRate().equals(BigDecimal.ZERO)) {
                        preTaxField.setText(AppUtils.formatAmountRaw(receipt.getTotal(), false));
                        taxField.setText(AppUtils.formatAmountRaw(BigDecimal.ZERO, false));
                        updatingAmounts = false;
                    } else {
                        // The guard must be cleared first, because recalculateTaxFromTotal returns
                        // immediately while it is set.
                        updatingAmounts = false;
                        recalculateTaxFromTotal();
                    }

                    // Both the text and the calendar are updated so the date picker opens on the
                    // recognised date. Unlike onExpenseDateChanged, this path does not move the
                    // payment date or refresh the recurring text.
                    if (receipt.getDate() != null) {
                        dateField.setText(AppUtils.getFormats().dateFormat.format(receipt.getDate()));
                        expenseDate.setTime(receipt.getDate());
                    }
                    dismissProgress();
                })
                .addOnFailureListener(
                        e -> {
                            // A recognition failure is only logged to Crashlytics; the fields keep
                            // whatever the user had entered.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            dismissProgress();
                        });
    }

    /**
     * Builds the multipart form from the current field values, sends it, and on success merges the
     * server's parsed result into the in-memory account model before finishing. Callers validate
     * first: addExpenseBtnSaveClick runs validateInput, while onResult's retry path calls this
     * directly.
     */
    private void submitExpense() {
        // ignore repeated saves while a request is running
        if (saving)
            return;
        saving = true;

        // Recorded before the request so that a Retry from any error dialog routes back here.
        requestTag = "addEditExpenseNetworkRequest";
        progressDialog.setTitleText("Saving Expense...");
        progressDialog.show();

        String amount, taxAmount, totalAmount, isRecurring, frequency, description, endDate, notes, taxRate;

        String paymentDateStr;

        // The server gets '.' as the decimal point, so where the locale separator is ',' the text
        // "12,50" is sent as "12.50". The same is done for tax and total.
        amount = preTaxField.getText().toString().replace(AppUtils.getDecimalSeparator(), ".");
        taxAmount = taxField.getText().toString().replace(AppUtils.getDecimalSeparator(), ".");
        totalAmount = totalField.getText().toString().replace(AppUtils.getDecimalSeparator(), ".");
        description = descriptionField.getText().toString().length() > 0 ? descriptionField.getText().toString() : "";
        notes = notesField.getText().toString().length() > 0 ? notesField.getText().toString() : "";
        // Recurrence data is sent only when a frequency other than "None" is chosen. The end date
        // goes as the displayed text, and an empty end date is sent as "".
        if (!frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None")) {
            endDate = endDateField.getText().toString();
            // Maps each spinner label to the server's frequency code: Weekly 1, Every 2 weeks 2,
            // Every 4 weeks 4, Monthly 3, Every 2 months 10, Every 3 months 5, Every 6 months 6,
            // Every 12 months 7, Every 18 months 8, Every 24 months 9. The codes do not follow
            // label order, and any other label gives "".
            frequency = frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly") ? "1" :
                    frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 2 weeks") ? "2" :
                            frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 4 weeks") ? "4" :
                                    frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly") ? "3" :
                                            frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 2 months") ? "10" :
                                                    frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 3 months") ? "5" :
                                                            frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 6 months") ? "6" :
                                                                    frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 12 months") ? "7" :
                                                                            frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 18 months") ? "8" :
                                                                                    frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 24 months") ? "9" : "";

        } else {
            endDate = "";
            frequency = "";
        }
        isRecurring = frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None") ? "false" : "true";
        // setScale(3) without a rounding mode throws ArithmeticException if the rate has more than
        // three decimal places; a rate of 20 is sent as "20.000".
        taxRate = AppSettings.getTaxRate().setScale(3).toPlainString();
        // A payment date applies only to paid one-off expenses, matching the rule in
        // updatePaymentDateVisibility. Otherwise an empty string is sent.
        paymentDateStr = (paidSwitch.isChecked() && frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None")) ?
                paymentDateField.getText().toString() : "";

        MultipartBody.Builder formBuilder;
        formBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("DueDate", dateField.getText().toString())
                .addFormDataPart("IsRecurring", isRecurring)
                .addFormDataPart("PaymentFrequency", frequency)
                .addFormDataPart("EndDate", endDate)
                .addFormDataPart("PaymentDate", paymentDateStr)
                .addFormDataPart("Description", description)
                .addFormDataPart("Category", categorySpinner.getSelectedItem().toString())
                .addFormDataPart("IsPaid", paidSwitch.isChecked() ? "true" : "false")
                .addFormDataPart("IsTenantPayable", tenantPayableSwitch.isChecked() ? "true" : "false")
                .addFormDataPart("IsCapitalExpense", capitalExpenseSwitch.isChecked() ? "true" : "false")
                .addFormDataPart("PreTaxAmount", amount)
                .addFormDataPart("TaxAmount", taxAmount)
                .addFormDataPart("TaxRate", taxRate)
                .addFormDataPart("TotalAmount", totalAmount)
                .addFormDataPart("Notes", notes);

        // Exactly one owner id is sent: the account's organisationId for organisation expenses,
        // otherwise the property's externalId.
        if (isOrganisation) {
            formBuilder.addFormDataPart("OrganisationId", AccountJsonParser.getAccount().organisationId);
        } else {
            formBuilder.addFormDataPart("PropertyId", property.externalId);
        }

        // Spinner positions 0 (blank) and 1 ("+ Add Supplier") are not suppliers, so position p
        // maps to suppliers.get(p - 2); for example, position 3 sends the label of
        // suppliers.get(1) as SupplierId.
        if (supplierSpinner.getSelectedItemPosition() >= 2) {
            formBuilder.addFormDataPart("SupplierId", AccountJsonParser.getAccount().suppliers.get(supplierSpinner.getSelectedItemPosition() - 2).label);
        }

        if (hasReceipt && receiptPath != null) {
            // A non-empty path means a picked non-image file copied to a temp file, so it is
            // uploaded from disk with a MIME type derived from the path.
            if (receiptPath.length() != 0) {
                File file = new File(receiptPath);
                RequestBody receiptBody = RequestBody.create(MediaType.parse(MediaFileHelper.getMimeType(receiptPath)), file);
                formBuilder.addFormDataPart("PostedFile", receiptFileName, receiptBody);
            } else {
                // image picked as a bitmap, only its JPEG bytes exist so far
                if (receiptFileName.isEmpty()) {
                    // For a category "Repairs" the name starts as sanitizeFileName("Repairs.jpg");
                    // the suffix check adds ".jpg" back if sanitising changed the ending.
                    String safe = MediaFileHelper.sanitizeFileName(categorySpinner.getSelectedItem().toString() + ".jpg");
                    receiptFileName = safe.endsWith(".jpg") ? safe : safe + ".jpg";
                }
                // The bytes are those that the compress step stored in receiptBytes, always JPEG.
                RequestBody receiptBody = RequestBody.create(MediaType.parse("image/jpeg"), receiptBytes);
                formBuilder.addFormDataPart("PostedFile", receiptFileName, receiptBody);
            }
        }

        MultipartBody formBody = formBuilder.build();
        Request request;

        // An existing expense is updated with PUT to /api/Expense/{endType}, the same endType
        // value onCreate matched against the expenseID extra. A new one is created with POST to
        // /api/Expense/.
        if (expense != null) {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Expense/" +
                            expense.endType)
                    .put(formBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .header("Accept", "*/*")
                    .build();
        } else {
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Expense/")
                    .post(formBody)
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .header("Accept", "*/*")
                    .build();
        }

        // The performance wrapper enqueues the call asynchronously. Both callbacks run on an
        // OkHttp worker thread, so UI work goes through runOnUiThread or the ApiUtils helpers.
        FirebasePerfOkHttpClient.enqueue(
                LandlordApp.httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddExpenseActivity.this, progressDialog, true, "addEditExpenseNetworkRequest");
                        // Clearing the flag lets the user press Save again after a network
                        // failure.
                        saving = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                try {
                                    String responseData = response.body().string();

                                    // A create returns a JSON array, and each element becomes a
                                    // new Schedule. The schedule is added to the owning list and
                                    // linked back to its owner (agreement for the organisation,
                                    // listing for a property) before parseExpense fills its
                                    // fields.
                                    if (expense == null) {
                                        AnalyticsLogger.logEvent2("add_expense", null);
                                        if (!AppUtils.isTrackingDisabled(AddExpenseActivity.this)) {
                                            EventTracker eventTracker = EventTracker.getInstance(getApplicationContext());
                                            eventTracker.logEvent("add_expense");
                                        }

                                        JSONArray jArr = new JSONArray(responseData);
                                        for (int i = 0; i < jArr.length(); i++) {
                                            JSONObject obj = jArr.getJSONObject(i);
                                            Schedule schedule = new Schedule();

                                            if (isOrganisation) {
                                                AccountJsonParser.getAccount().expenses.add(schedule);
                                                schedule.agreement = AccountJsonParser.getAccount();
                                            } else {
                                                property.bookings.add(schedule);
                                                schedule.listing = property;
                                            }

                                            AccountJsonParser.parseExpense(obj, schedule);
                                        }
                                    } else {
                                        // An edit returns a single object, which is parsed into
                                        // the existing expense in place, so every holder of that
                                        // instance sees the new values.
                                        JSONObject responseObject = new JSONObject(responseData);
                                        AccountJsonParser.parseExpense(responseObject, expense);
                                    }

                                    finishWithResult();
                                } catch (Exception e) {
                                    saving = false;
                                    ApiUtils.showUnexpectedError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                                }
                            } else {
                                saving = false;
                                ApiUtils.showResponseError(response, AddExpenseActivity.this, progressDialog, true, "addEditExpenseNetworkRequest");
                            }

                        } catch (Exception e) {
                            saving = false;
                            ApiUtils.showTimeoutError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * Splits the entered total into pre-tax and tax. With total 100.00 at rate 20: 20/100 = 0.2, 1
     * + 0.2 = 1.2, 100/1.2 = 83.3333333333, which rounds up (CEILING) to 83.34, leaving tax =
     * 100.00 - 83.34 = 16.66. Because tax is computed as total minus pre-tax, the two always add
     * back to the total exactly.
     */
    private void recalculateTaxFromTotal() {
        if (updatingAmounts) {
            return;
        }
        BigDecimal taxRate = AppSettings.getTaxRate();
        // A missing rate counts as zero, which leads to the zero-rate branch below.
        if (taxRate == null) {
            taxRate = BigDecimal.ZERO;
        }

        // An empty total counts as zero instead of being parsed.
        BigDecimal total = totalField.getText().length() > 0 ? AppUtils.parseAmount(totalField.getText().toString()) : BigDecimal.ZERO;
        // A zero total clears both fields to 0, whatever the rate.
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            updatingAmounts = true;
            taxField.setText(AppUtils.formatAmountRaw(new BigDecimal(0), false));
            preTaxField.setText(AppUtils.formatAmountRaw(new BigDecimal(0), false));
            updatingAmounts = false;
            return;
        }
        // With no tax the whole total is pre-tax.
        if (taxRate.compareTo(BigDecimal.ZERO) == 0) {
            updatingAmounts = true;
            taxField.setText(AppUtils.formatAmountRaw(new BigDecimal(0), false));
            preTaxField.setText(AppUtils.formatAmountRaw(total, false));
            updatingAmounts = false;
            return;
        }
        // compute preTax, then taxAmount
        BigDecimal preTax = total.divide(taxRate.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP).add(BigDecimal.ONE), 10, RoundingMode.HALF_UP).setScale(2, RoundingMode.CEILING);
        // taxAmount = total - preTax
        BigDecimal taxAmount = total.subtract(preTax);
        // The guard stops taxField's and preTaxField's watchers from recomputing the total and
        // overwriting the value just entered.
        updatingAmounts = true;
        taxField.setText(AppUtils.formatAmountRaw(taxAmount, false));
        preTaxField.setText(AppUtils.formatAmountRaw(preTax, false));
        updatingAmounts = false;
    }

    /**
     * Tax = pre-tax × rate / 100; for example, 100.00 at 20% gives 20.0000000000. The value is not
     * rounded here, so formatAmountRaw decides what is shown. Working from pre-tax does not always
     * reproduce the tax that recalculateTaxFromTotal gave: 83.34 at 20% gives 16.668, not 16.66.
     */
    private void calculateTaxFromPreTax() {
        if (updatingAmounts) {
            return;
        }
        BigDecimal taxRate = AppSettings.getTaxRate();
        BigDecimal preTax = preTaxField.getText().toString().length() > 0 ? AppUtils.parseAmount(preTaxField.getText().toString()) : BigDecimal.ZERO;
        if (taxRate == null || taxRate.compareTo(BigDecimal.ZERO) == 0 || preTax.compareTo(BigDecimal.ZERO) == 0) {
            // A yen currency symbol gets "0" without decimals; every other currency gets "0.00".
            // These writes sit outside the updatingAmounts guard, so taxField's watcher runs
            // recalculateTotal straight away, and recalculateTaxAndTotal then runs it again.
            if (AppSettings.getCurrencySymbol().equalsIgnoreCase("¥")) {
                taxField.setText("0");
            }
            else {
                taxField.setText("0.00");
            }
            return;
        }
        // taxAmount = preTax * (rate/100)
        BigDecimal taxAmount = preTax.multiply(taxRate.divide(new BigDecimal("100"), 10, RoundingMode.HALF_UP));
        // Guarding the write stops taxField's watcher from firing, so recalculateTaxAndTotal's
        // explicit recalculateTotal call is what updates the total.
        updatingAmounts = true;
        taxField.setText(AppUtils.formatAmountRaw(taxAmount, false));
        updatingAmounts = false;
    }

    /**
     * Called by preTaxField's watcher. The order matters: the tax must be recomputed from the new
     * pre-tax before the total is summed from both.
     */
    private void recalculateTaxAndTotal() {
        calculateTaxFromPreTax();
        recalculateTotal();
    }

    /**
     * Total = pre-tax + tax, with an empty field counting as zero. For example, 83.34 + 16.668
     * gives 100.008, and formatAmountRaw decides how that is shown. The guard keeps totalField's
     * watcher from running recalculateTaxFromTotal, which would otherwise rewrite the pre-tax the
     * user just typed.
     */
    private void recalculateTotal() {
        if (updatingAmounts) {
            return;
        }
        BigDecimal tax = BigDecimal.ZERO;
        BigDecimal preTax = BigDecimal.ZERO;
        if (taxField.getText().length() > 0) {
            tax = AppUtils.parseAmount(taxField.getText().toString());
        }
        if (preTaxField.getText().length() > 0) {
            preTax = AppUtils.parseAmount(preTaxField.getText().toString());
        }
        BigDecimal total = preTax.add(tax);
        updatingAmounts = true;
        totalField.setText(AppUtils.formatAmountRaw(total, false));
        updatingAmounts = false;
    }

    /**
     * Can be called from the OkHttp thread because the work is posted to the UI thread. It sets
     * RESULT_OK with an empty intent, closes the progress dialog if it is showing, and finishes.
     */
    private void finishWithResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);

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
     * Deletes the expense's first document on the server, using its title as the id. On success
     * the local entry is removed and the thumbnail reset; RESULT_OK is set but the screen stays
     * open.
     */
    private void deleteDocument() {
        progressDialog.setTitleText("Deleting Document...");
        progressDialog.show();

        requestTag = "deleteDocumentNetworkRequest";
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/" + expense.payments.get(0).title)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        FirebasePerfOkHttpClient.enqueue(
                LandlordApp.httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddExpenseActivity.this, progressDialog, true, "deleteDocumentNetworkRequest");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent returnIntent = new Intent();
                                        setResult(Activity.RESULT_OK, returnIntent);
                                        // Removes index 0, the same entry whose title was used in
                                        // the URL.
                                        expense.payments.remove(0);
                                        hasReceipt = false;
                                        receiptImage.setImageResource(R.drawable.receipt_light_128);
                                        progressDialog.dismiss();
                                    }
                                });
                            } else {
                                ApiUtils.showResponseError(response, AddExpenseActivity.this, progressDialog, true, "deleteDocumentNetworkRequest");
                            }
                        } catch (Exception e) {
                            ApiUtils.showTimeoutError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * Sends DELETE /api/Expense/{endType}. On success the expense is removed from the in-memory
     * list it came from and the activity finishes.
     */
    private void deleteExpense() {
        requestTag = "deleteExpenseNetworkRequest";
        progressDialog.setTitleText("Deleting Expense...");
        progressDialog.show();

        String paused;
        // The isRecurring query value comes from expense.active: "true" when active, "false"
        // otherwise.
        if (expense.active) {
            paused = "true";
        } else {
            paused = "false";
        }

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) +
                        "/api/Expense/" + expense.endType + "?isRecurring=" + paused)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(
                LandlordApp.httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddExpenseActivity.this, progressDialog, true, "deleteExpenseNetworkRequest");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                if (isOrganisation) {
                                    AccountJsonParser.getAccount().expenses.remove(expense);
                                } else {
                                    property.bookings.remove(expense);
                                }
                                finishWithResult();
                            } else {
                                ApiUtils.showResponseError(response, AddExpenseActivity.this, progressDialog, true, "deleteExpenseNetworkRequest");
                            }
                        } catch (Exception e) {
                            ApiUtils.showTimeoutError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * Safe to call from ML Kit listeners or other non-UI callbacks, because the dismiss is posted
     * to the UI thread.
     */
    private void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the expense's first document as Base64 JSON, writes it into the app files folder
     * under the name held in its detail field, then either emails it or opens it in a viewer
     * depending on sendByEmail. The request is a POST with an empty form body to
     * Document/Download?id={title}.
     */
    private void downloadFile() {
        progressDialog.setTitleText("Retrieving Document...");
        progressDialog.show();

        requestTag = "downloadFileNetworkRequest";
        FormBody body = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Document/Download?id=" + expense.payments.get(0).title)
                .post(body)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        FirebasePerfOkHttpClient.enqueue(
                LandlordApp.httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseError(null, AddExpenseActivity.this, progressDialog, true, requestTag);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                String responseData = response.body().string();
                                // The folder is emptied first, so only the file just downloaded
                                // remains in it.
                                MediaFileHelper.clearAppFilesFolder(getApplicationContext());

                                JSONObject fileJason = new JSONObject(responseData);
                                String fileContents = fileJason.getString("FileContents");

                                String filePath = MediaFileHelper.getAppFilesDirectory(getApplicationContext()) + File.separator;
                                final File file = new File(filePath + expense.payments.get(0).detail);
                                // The server-supplied filename must resolve inside the files
                                // folder. A name such as "../x" resolves outside it and aborts the
                                // write with an IOException, which the outer catch reports.
                                if (!isWithinFolder(filePath, file)) {
                                    throw new IOException("Invalid document name");
                                }

                                FileOutputStream pdfFile = new FileOutputStream(file);
                                // FileContents is Base64 text; the decoded bytes are the file
                                // itself.
                                pdfFile.write(Base64.decodeBase64(fileContents.getBytes()));
                                pdfFile.flush();
                                pdfFile.close();

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        if (sendByEmail) {
                                            String[] TO = {AccountJsonParser.getAccount().email};
                                            String message = "Attached document - " + categorySpinner.getSelectedItem().toString() + ", " +
                                                    descriptionField.getText().toString();

                                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Landlord Studio Document");
                                            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
                                            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                                            emailIntent.setType("message/rfc822");

                                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                                        } else {
                                            try {
                                                // Viewing goes through the FileProvider authority
                                                // with a read grant, using the MIME type stored in
                                                // the document's description field. NO_HISTORY keeps
                                                // the viewer off the back stack.
                                                Uri fileUri = FileProvider.getUriForFile(AddExpenseActivity.this, getString(R.string.file_provider_authority),  file);
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setDataAndType(fileUri, expense.payments.get(0).description);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                                startActivity(intent);
                                            } catch (Exception e) {
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddExpenseActivity.this);
                                                builder.setTitle("Cannot open file")
                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                        .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                                                        .setPositiveButton("Okay", null)
                                                        .show();
                                            }
                                        }

                                        // Reset so the next View Receipt opens the viewer unless
                                        // Email is chosen again.
                                        sendByEmail = false;
                                    }
                                });
                            } else {
                                ApiUtils.showResponseError(response, AddExpenseActivity.this, progressDialog, true, requestTag);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            ApiUtils.showTimeoutError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. A trailing separator is
     * kept on the base so that "/files" does not match "/files2/x", and the length check rejects
     * the folder itself. Example: with folder "/a/files/" and file name "../b", the target is
     * "/a/b", which fails the prefix test.
     */
    private static boolean isWithinFolder(String folderPath, File file) throws IOException {
        String base = new File(folderPath).getCanonicalPath();
        if (folderPath.endsWith(File.separator) && !base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = file.getCanonicalPath();
        return target.startsWith(base) && target.length() > base.length();
    }

    /**
     * Reloads every supplier for LandlordApp.dataStore.organisationId, replaces the account's
     * supplier list with the result, and rebuilds the supplier spinner on the UI thread. It is
     * called from onCreate and after a supplier is added.
     */
    private void loadSuppliers() {
        requestTag = "getSuppliersNetworkRequest";
        progressDialog.setTitleText("Loading Suppliers...");
        progressDialog.show();

        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) +
                        "/api/SupplierProfile/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(
                LandlordApp.httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseErrorWithCallback(AddExpenseActivity.this, null, AddExpenseActivity.this, progressDialog, true, requestTag);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                String responseData = response.body().string();
                                JSONArray jArr = new JSONArray(responseData);
                                // The list is rebuilt from scratch, and each entry is added before
                                // parseContact fills it.
                                AccountJsonParser.getAccount().suppliers.clear();
                                for (int i = 0; i < jArr.length(); i++) {
                                    JSONObject obj = jArr.getJSONObject(i);
                                    Occupant supplier = new Occupant();
                                    supplier.person = new Person();
                                    AccountJsonParser.getAccount().suppliers.add(supplier);

                                    AccountJsonParser.parseContact(obj, supplier);
                                }

                                AddExpenseActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        populateSupplierSpinner();
                                    }
                                });

                                progressDialog.dismiss();
                            } else {
                                ApiUtils.showResponseErrorWithCallback(AddExpenseActivity.this, response, AddExpenseActivity.this, progressDialog, true, requestTag);
                            }
                        } catch (Exception e) {
                            ApiUtils.showTimeoutError(AddExpenseActivity.this, AddExpenseActivity.this, progressDialog);
                        }
                    }
                });
    }

    /**
     * Runs on the UI thread after compressForScan. It closes the loading dialog, then starts Smart
     * Scan on the unscaled bitmap when it applies.
     */
    private void onCompressedForScan(Bitmap scanBitmap) {
        progressDialog.dismiss();
        if (isSmartScanAvailable()) {
            showSmartScanInfo();
            recognizeReceipt(scanBitmap);
        }
    }

    /**
     * Runs on a worker thread for the file-picker image path. The scaled bitmap becomes the upload
     * bytes and scanBitmap is handed on for recognition.
     */
    private void compressForScan(final Bitmap bitmap, final Bitmap scanBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        receiptBytes = stream.toByteArray();
        runOnUiThread(() -> onCompressedForScan(scanBitmap));
    }

    /**
     * Gallery counterpart of onCompressedForScan, with the same steps.
     */
    private void onReceiptImageReady(Bitmap scanBitmap) {
        progressDialog.dismiss();
        if (isSmartScanAvailable()) {
            showSmartScanInfo();
            recognizeReceipt(scanBitmap);
        }
    }

    /**
     * Worker-thread step for the gallery path. It stores the JPEG bytes, then returns to the UI
     * thread.
     */
    private void compressReceiptImage(final Bitmap bitmap, final Bitmap scanBitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        receiptBytes = stream.toByteArray();
        runOnUiThread(() -> onReceiptImageReady(scanBitmap));
    }

    /**
     * Position 0 is a blank entry, position 1 is "+ Add Supplier", and suppliers start at position
     * 2 in account order. This matches the offset submitExpense subtracts.
     */
    private void populateSupplierSpinner() {
        ArrayList<String> options = new ArrayList<>();
        options.add("");
        options.add("+ Add Supplier");
        for (Occupant supplier : AccountJsonParser.getAccount().suppliers) {
            options.add(supplier.fullDescription());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        supplierSpinner.setAdapter(dataAdapter);

        supplierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "+ Add Supplier" opens AddSupplierActivity with request code 18 and
                // snaps back to the blank entry, so that entry is never submitted as a supplier.
                if (position == 1) {
                    Intent intent = new Intent(AddExpenseActivity.this, AddSupplierActivity.class);
                    startActivityForResult(intent, 18);
                    supplierSpinner.setSelection(0);
                    return;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A supplier just created takes priority. Its id is cleared after the search so a later
        // reload does not select it again.
        if (!selectedSupplierId.isEmpty()) {
            int pos = 2;
            for (Occupant supplier : AccountJsonParser.getAccount().suppliers) {
                if (supplier.label.equals(selectedSupplierId)) {
                    supplierSpinner.setSelection(pos);
                    break;
                }
                pos += 1;
            }
            selectedSupplierId = "";
        } else if (expense != null && supplierSpinner.getSelectedItemPosition() < 2) {
            if (expense.status != null && !expense.status.isEmpty()) {
                int pos = 2;
                for (Occupant supplier : AccountJsonParser.getAccount().suppliers) {
                    if (supplier.label.equals(expense.status)) {
                        supplierSpinner.setSelection(pos);
                        break;
                    }
                    pos += 1;
                }
            }
        }
    }

    /**
     * Returns TRUE if not editing, no total entered, and Smart Scan enabled in setting
     */
    boolean isSmartScanAvailable() {
        // Private preferences file; Smart Scan counts as enabled when the key has never been
        // written.
        final String PREFS_NAME = "MyPreferences";
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);

        return (expense == null &&
                totalField.getText().length() == 0 &&
                preferences.getBoolean("smartScan", true));
    }

    /**
     * The payment date is shown only for paid one-off expenses. When shown, it is refilled from
     * the paymentDate calendar; when hidden, its text is cleared, and validateInput and
     * submitExpense read that text. Animation is used only when the user toggles the switch.
     */
    private void updatePaymentDateVisibility(boolean animate) {
        ScrollView scroll = findViewById(R.id.add_expense_scroll_view);
        if (animate)
            TransitionManager.beginDelayedTransition(scroll);

        TextView label = findViewById(R.id.aeLblPaymentDate);
        if (paidSwitch.isChecked() && frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None")) {
            label.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            paymentDateField.setVisibility(View.VISIBLE);
            paymentDateField.setText(AppUtils.getFormats().dateFormat.format(paymentDate.getTime()));
        }
        else {
            label.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            paymentDateField.setText("");
            paymentDateField.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the Smart Scan tip at most once. The flag is saved before the dialog appears, so even
     * a dismissed tip is not shown again.
     */
    void showSmartScanInfo() {
        final String PREFS_NAME = "MyPreferences";
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(PREFS_NAME, 0);
        if (preferences.getBoolean("smart_scan_info_shown", false))
            return;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("smart_scan_info_shown", true);
        editor.apply();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Smart Scan")
                .setIcon(R.drawable.ic_lightbulb_outline_black_24dp)
                .setMessage("Smart Scan will automagically fill in the amount and date fields. You can turn this off in General Settings.")
                .setPositiveButton("Okay", null)
                .show();
    }

    /**
     * Only the year, month and day are copied into the payment date, and only for paid one-off
     * expenses, keeping the two dates equal until the user picks a payment date separately.
     */
    private void onExpenseDateChanged() {
        dateField.setText(AppUtils.getFormats().dateFormat.format(expenseDate.getTime()));
        // keep the payment date in step with the expense date for paid one-off expenses
        if (paidSwitch.isChecked() && frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None")) {
            paymentDate.set(Calendar.YEAR, expenseDate.get(Calendar.YEAR));
            paymentDate.set(Calendar.MONTH, expenseDate.get(Calendar.MONTH));
            paymentDate.set(Calendar.DAY_OF_MONTH, expenseDate.get(Calendar.DAY_OF_MONTH));
            paymentDateField.setText(AppUtils.getFormats().dateFormat.format(paymentDate.getTime()));
        }

        updateRecurringInfo();
    }

    private void onPaymentDateChanged() {
        paymentDateField.setText(AppUtils.getFormats().dateFormat.format(paymentDate.getTime()));
    }

    private void onEndDateChanged() {
        endDateField.setText(AppUtils.getFormats().dateFormat.format(recurringEndDate.getTime()));
        updateRecurringInfo();
    }

    /**
     * Builds the recurring summary from the frequency label, the date text and the optional end
     * date, giving for example "...will be on <date> and then every month until <end>." The labels
     * must match the ones submitExpense maps, compared without case.
     */
    private void updateRecurringInfo() {
        if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None")) {
            recurringInfoLayout.setVisibility(View.GONE);
            recurringInfoText.setText("");
            return;
        }

        recurringInfoLayout.setVisibility(View.VISIBLE);

        if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every week");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 2 weeks"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 2 weeks");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 4 weeks"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 4 weeks");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Monthly"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every month");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 2 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 2 months");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 3 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 3 months");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 6 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 6 months");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 12 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 12 months");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 18 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 18 months");
        else if (frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("Every 24 months"))
            recurringInfoText.setText("The next automatically recorded expense will be on " + dateField.getText().toString() + " and then every 24 months");

        if (endDateField.getText().length() > 0)
            recurringInfoText.setText(recurringInfoText.getText().toString() + " until " + endDateField.getText().toString() + ".");
        else
            recurringInfoText.setText(recurringInfoText.getText().toString() + ".");
    }

    /**
     * Checks run in order and only the first failing check produces a message, shown in a dialog.
     * For recurring expenses with an end date, the expense date must be strictly earlier than the
     * end date, so equal dates are rejected; a date that fails to parse lets validation pass. Only
     * the pre-tax text goes through isValidAmount.
     */
    private boolean validateInput() {
        String message = "";

        if (dateField.getText().toString().length() == 0)
            message = "Please enter expense date to continue";
        else if (preTaxField.getText().toString().length() == 0)
            message = "Please enter pre-tax expense amount to continue";
        else if (taxField.getText().toString().length() == 0)
            message = "Please enter tax amount to continue (enter 0 if no tax)";
        else if (!AppUtils.isValidAmount(preTaxField.getText().toString()))
            message = "Please enter a valid expense amount to continue";
        else if (!frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None") && endDateField.getText().toString().length() > 0) {
            try {
                Date expDate = AppUtils.getFormats().dateFormat.parse(dateField.getText().toString());
                Date endDate = AppUtils.getFormats().dateFormat.parse(endDateField.getText().toString());

                if (expDate.compareTo(endDate) >= 0)
                    message = "The Recurring End Date cannot be before the payment date";
            } catch (Exception e) {
            }
        } else if (paidSwitch.isChecked() && paymentDateField.getText().toString().length() == 0 && frequencySpinner.getSelectedItem().toString().equalsIgnoreCase("None"))
            message = "Please enter a payment date";

        if (message.length() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(message)
                    .setPositiveButton("Okay", null)
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Disables the switch and sets its highlight colour to the grey text colour.
     */
    void disableSwitch(Switch switchView) {
        switchView.setEnabled(false);
        switchView.setHighlightColor(getResources().getColor(R.color.landlordStudioGrayText));
    }

    void disableField(EditText field) {
        field.setEnabled(false);
        field.setTextColor(getResources().getColor(R.color.landlordStudioGrayText));
    }

    /**
     * Asks for confirmation before deleteExpense, because the delete cannot be undone.
     */
    public void addExpenseBtnDeleteClick(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Warning")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("Are you sure you want to delete this expense? This cannot be undone.")
                .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteExpense();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Only the text is cleared, so submitExpense sends an empty EndDate; the recurringEndDate
     * calendar keeps its last value for the picker.
     */
    public void addExpenseBtnRemoveEndDateClick(View v) {
        endDateField.setText("");
    }

    /**
     * Treats the whole total as pre-tax. The total is parsed and reformatted, copied to pre-tax,
     * and tax is set to zero in the locale format, for example "0,00". The guard stops the
     * watchers from recomputing while the three fields are written.
     */
    public void addExpenseBtnRemoveTaxClick(View v) {
        updatingAmounts = true;
        BigDecimal total = AppUtils.parseAmount(totalField.getText().toString());
        totalField.setText(AppUtils.formatAmountRaw(total, false));
        preTaxField.setText(totalField.getText().toString());
        taxField.setText("0" + AppUtils.getDecimalSeparator() + "00");
        updatingAmounts = false;
    }

    /**
     * The total is re-summed from pre-tax and tax first, so the value sent matches the other two
     * fields even if a watcher was skipped.
     */
    public void addExpenseBtnSaveClick(View v) {
        //recalcs before validation
        recalculateTotal();
        if (validateInput()) {
            submitExpense();
        }
    }

    public void addExpenseCloseClick(View v) {
        finish();
    }

    /**
     * When the loaded expense has paused set, the amounts, tax button, dates, category,
     * description and the paid and tenant-payable switches are disabled. Notes, supplier and the
     * capital-expense switch stay editable.
     */
    void lockPaidExpenseFields() {
        if (expense != null && expense.paused) {
            disableField(totalField);
            disableField(preTaxField);
            disableField(taxField);

            Button editTaxButton = findViewById(R.id.add_expense_edit_tax_btn);
            editTaxButton.setEnabled(false);


            disableField(dateField);
            disableField(paymentDateField);
            categorySpinner.setEnabled(false);
            disableField(descriptionField);

            disableSwitch(paidSwitch);

            disableSwitch(tenantPayableSwitch);
        }
    }

    @Override
    public void onResult(String result) {
        // Only "Retry" is acted on. It reruns the operation named by requestTag, and other tags
        // and results are ignored.
        if (result.equalsIgnoreCase("Retry")) {
            if (requestTag.equalsIgnoreCase("deleteExpenseNetworkRequest")) {
                deleteExpense();
            } else if (requestTag.equalsIgnoreCase("addEditExpenseNetworkRequest")) {
                submitExpense();
            } else if (requestTag.equalsIgnoreCase("downloadFileNetworkRequest")) {
                downloadFile();
            } else if (requestTag.equalsIgnoreCase("deleteDocumentNetworkRequest")) {
                deleteDocument();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Nothing runs for results other than RESULT_OK. Handled request codes are 5 (picked
        // file), 3 (gallery), 2 (camera) and 18 (new supplier).
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (AppUtils.isBlocked()) return;

        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // The receipt filename comes from the picked document's name, or from its file
                // path when there is no name, and is sanitised either way.
                FilePickResult result = FilePickResult.fromResult(this, imageReturnedIntent.getData());
                String name = result.getName();
                receiptFileName = MediaFileHelper.sanitizeFileName(name != null ? name : result.getFile().getPath());
                String mime = result.getType();
                if (mime != null) {
                    // PNG or JPEG picks are decoded, scaled to fit 1024 by 1024 for display and
                    // upload, and kept as bytes only (receiptPath ""); the unscaled decode is used
                    // for recognition.
                    if (mime.endsWith("png") || mime.endsWith("jpg") || mime.endsWith("jpeg")) {
                        try {
                            Bitmap rawBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageReturnedIntent.getData()));
                            Bitmap bitmap = AppUtils.scaleBitmap(rawBitmap, 1024, 1024);
                            receiptImage.setImageBitmap(bitmap);
                            receiptPath = "";
                            hasReceipt = true;
                            // JPEG encoding runs on a new thread to keep it off the UI thread; the
                            // receipt counts as attached before the bytes exist.
                            new Thread(() -> compressForScan(bitmap, rawBitmap)).start();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Any other type is copied to a temp file whose extension is taken
                            // from the MIME subtype, for example "application/pdf" gives ".pdf".
                            String extension = mime.substring(mime.indexOf("/") + 1);
                            File temp = File.createTempFile("stream2file", "." + extension);
                            temp.deleteOnExit();
                            // save the bytes of the selected file on a temporal file
                            Streams.copy(getContentResolver().openInputStream(imageReturnedIntent.getData()), new FileOutputStream(temp));
                            receiptPath = temp.getPath();
                            hasReceipt = true;
                            receiptImage.setImageResource(MediaFileHelper.iconForMimeType(mime));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 3) { // Gallery
                Uri selectedImageUri;
                selectedImageUri = imageReturnedIntent.getData();
                // The selected Uri is kept in the shared MediaFileHelper.pendingImageUri, which
                // the decode calls then read.
                MediaFileHelper.pendingImageUri = selectedImageUri;

                try {
                    progressDialog.setTitleText("Loading Image");
                    progressDialog.show();

                    Bitmap bitmap = AppUtils.decodeBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);
                    Bitmap rawBitmap = AppUtils.decodeBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);

                    receiptImage.setImageBitmap(bitmap);
                    receiptPath = "";
                    hasReceipt = true;
                    new Thread(() -> compressReceiptImage(bitmap, rawBitmap)).start();
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            } else if (requestCode == 2) { // Camera
                try {
                    // The camera image is read back from MediaFileHelper.pendingImageUri. The
                    // progress dialog is shown before the worker starts and ScanStartTask
                    // dismisses it.
                    getContentResolver().notifyChange(MediaFileHelper.pendingImageUri, null);
                    Bitmap bitmap = AppUtils.decodeBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);
                    Bitmap rawBitmap = AppUtils.decodeBitmapFromUri(getApplicationContext(), MediaFileHelper.pendingImageUri);

                    receiptImage.setImageBitmap(bitmap);
                    receiptPath = "";
                    hasReceipt = true;
                    progressDialog.setTitleText("Loading Image");
                    progressDialog.show();
                    new Thread(new BitmapCompressTask(this, bitmap, rawBitmap)).start();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    progressDialog.dismiss();
                    Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                }


            } else if (requestCode == 18) {
                // The new supplier's id is kept so that, once loadSuppliers refreshes the list,
                // the spinner can select that supplier.
                selectedSupplierId = imageReturnedIntent.getStringExtra("supplierID");
                loadSuppliers();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isBlocked())
            return;

        setContentView(R.layout.activity_add_expense);

        Toolbar toolbar = findViewById(R.id.addExpenseToolbar);
        setSupportActionBar(toolbar);

        initializing = true;
        // For property expenses the property is found by its externalId among the account's
        // properties; onCreate goes on to use it for the address label and the bookings list.
        isOrganisation = getIntent().getBooleanExtra("isOrganisationSelected", false);
        if (!isOrganisation) {
            String propertyID = getIntent().getStringExtra("propertyID");

            for (Listing entry : AccountJsonParser.getAccount().propertyList) {
                if (entry.externalId.equals(propertyID)) {
                    property = entry;
                    break;
                }
            }
        }

        try {
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Held for the whole setup, so text written into the amount fields below does not set off
        // the recalculation watchers.
        updatingAmounts = true;

        receiptImage = findViewById(R.id.aeImgReceipt);
        dateField = findViewById(R.id.aeTxtDate);
        endDateField = findViewById(R.id.aeTxtRecurringEnd);
        frequencySpinner = findViewById(R.id.aeSpnFrequency);
        preTaxField = findViewById(R.id.aeTxtPreTaxAmount);
        taxField = findViewById(R.id.aeTxtTax);
        totalField = findViewById(R.id.aeTxtTotal);
        categorySpinner = findViewById(R.id.aeSpnCategory);
        supplierSpinner = findViewById(R.id.aeSpnSupplier);
        descriptionField = findViewById(R.id.aeTxtDescription);
        notesField = findViewById(R.id.aeTxtNotes);
        paidSwitch = findViewById(R.id.swPaid);
        paymentDateField = findViewById(R.id.aeTxtPaymentDate);
        tenantPayableSwitch = findViewById(R.id.swTenantPaid);
        capitalExpenseSwitch = findViewById(R.id.swCapitalExpense);
        recurringInfoText = findViewById(R.id.aeLblRecurringInfo);
        deleteButton = findViewById(R.id.addExpenseBtnDelete);
        recurringInfoLayout = findViewById(R.id.aeRecurringLayout);

        // While a finger is on the notes field, the parent is told not to intercept touches, so
        // the multi-line field can scroll its own text inside the scroll view. Interception is
        // allowed again on ACTION_UP. Returning false leaves normal EditText handling in place.
        notesField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        TextView addExpenseBtnSave = findViewById(R.id.aeBtnSave);
        addExpenseBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addExpenseBtnSaveClick(v);
            }
        });

        findViewById(R.id.addExpenseClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExpenseCloseClick(view);
            }
        });

        receiptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHasDocumentOptions(v);
            }
        });

        findViewById(R.id.add_expense_edit_tax_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExpenseBtnRemoveTaxClick(view);
            }
        });

        findViewById(R.id.add_expense_end_date_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExpenseBtnRemoveEndDateClick(view);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addExpenseBtnDeleteClick(view);
            }
        });

        // Not cancellable, so the user cannot dismiss it while a request or image step is still
        // running.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Saving Expense...");
        progressDialog.setCancelable(false);

        // lbl texts
        TextView propertyAddress = findViewById(R.id.aeLblProperty);
        if (isOrganisation)
            propertyAddress.setText(AppUtils.getOrganisationLabel());
        else
            propertyAddress.setText(property.shortAddress());

        TextView lblPreTax = findViewById(R.id.aeLblPreTax);
        EditText txtTax = findViewById(R.id.aeTxtTax);
        // The tax label is chosen by country and shows the rate to three decimals; a rate of 20 in
        // the UK gives "VAT (20.000%)*".
        if (AccountJsonParser.getAccount().country.equalsIgnoreCase("United Kingdom")) {
            lblPreTax.setText("VAT (" + AppSettings.getTaxRate().setScale(3, RoundingMode.HALF_UP).toPlainString() + "%)*");
            txtTax.setHint("Enter VAT");
        }
        else if (AccountJsonParser.getAccount().country.equalsIgnoreCase("Australia") || AccountJsonParser.getAccount().country.equalsIgnoreCase("New Zealand")) {
            lblPreTax.setText("GST (" + AppSettings.getTaxRate().setScale(3, RoundingMode.HALF_UP).toPlainString() + "%)*");
            txtTax.setHint("Enter GST");
        }
        else {
            lblPreTax.setText("Tax (" + AppSettings.getTaxRate().setScale(3, RoundingMode.HALF_UP).toPlainString() + "%)*");
            txtTax.setHint("Enter Tax");
        }

        String expenseId = getIntent().getStringExtra("expenseID");
        // Edits are looked up in the same list the expense will later be removed from or parsed
        // into: the account's expenses or the property's bookings.
        ArrayList<Schedule> bookings = isOrganisation ? AccountJsonParser.getAccount().expenses : property.bookings;
        if (expenseId != null) {
            for (Schedule entry : bookings) {
                if (entry.endType.equals(expenseId)) {
                    expense = entry;
                    break;
                }
            }
        }

        if (expense != null) {
            TextView page_heading = findViewById(R.id.activityHeading);

            page_heading.setText("Edit Expense");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Each date calendar starts at the current time until an existing expense or a picker
        // overrides it.
        expenseDate = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener expenseDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                expenseDate.set(Calendar.YEAR, year);
                expenseDate.set(Calendar.MONTH, monthOfYear);
                expenseDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                onExpenseDateChanged();
            }
        };

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AddExpenseActivity.this, expenseDateListener,
                        expenseDate.get(Calendar.YEAR),
                        expenseDate.get(Calendar.MONTH),
                        expenseDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        paymentDate = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener move_out_date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                paymentDate.set(Calendar.YEAR, year);
                paymentDate.set(Calendar.MONTH, monthOfYear);
                paymentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                onPaymentDateChanged();
            }
        };

        paymentDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AddExpenseActivity.this, move_out_date,
                        paymentDate.get(Calendar.YEAR),
                        paymentDate.get(Calendar.MONTH),
                        paymentDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        recurringEndDate = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener end_date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                recurringEndDate.set(Calendar.YEAR, year);
                recurringEndDate.set(Calendar.MONTH, monthOfYear);
                recurringEndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                onEndDateChanged();
            }
        };

        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                new DatePickerDialog(AddExpenseActivity.this, end_date,
                        recurringEndDate.get(Calendar.YEAR),
                        recurringEndDate.get(Calendar.MONTH),
                        recurringEndDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // When an edited expense's category is no longer in the list, it is appended so the
        // spinner can still select it.
        ArrayList<String> options = AppSettings.getExpenseCategoryNames();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(dataAdapter);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs asynchronously. The expense has already been resolved above, so
        // populateSupplierSpinner can preselect its supplier when the response arrives.
        loadSuppliers();

        ArrayList<String> frequencyOptions = AppSettings.getRecurrenceOptions();
        ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, frequencyOptions);
        frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(frequencyAdapter);

        paidSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchState, boolean on) {
                updatePaymentDateVisibility(true);
            }
        });

        taxField.setFilters(AppUtils.getAmountFilters());
        preTaxField.setFilters(AppUtils.getAmountFilters());
        totalField.setFilters(AppUtils.getAmountFilters());

        // The three watchers form the calculation graph: pre-tax updates tax then total, tax
        // updates total, and total splits back into pre-tax and tax. Each recalculation returns at
        // once while updatingAmounts is set.
        preTaxField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculateTaxAndTotal();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        taxField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculateTotal();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        totalField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculateTaxFromTotal();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        if (expense != null) {
            deleteButton.setVisibility(View.VISIBLE);
            // For an existing expense the fields are read as follows: frequency fills the
            // description field, description fills notes, name is the category, reference is the
            // frequency label, amount is pre-tax and fee is tax.
            expenseDate.setTime(expense.date);
            dateField.setText(AppUtils.getFormats().dateFormat.format(expense.date));
            descriptionField.setText(expense.frequency);
            preTaxField.setText(AppUtils.formatAmountRaw(expense.amount, false));

            if (!options.contains(expense.name)) {
                options.add(expense.name);
                dataAdapter.notifyDataSetChanged();
            }
            categorySpinner.setSelection(dataAdapter.getPosition(expense.name));
            notesField.setText(expense.description);

            if (expense.alternateDate != null) {
                paymentDateField.setText(AppUtils.getFormats().dateFormat.format(expense.alternateDate));
                paymentDate.setTime(expense.alternateDate);
            }

            // The frequency cannot be changed when editing, and a recurring expense also keeps its
            // date fixed.
            frequencySpinner.setSelection(frequencyAdapter.getPosition(expense.reference));
            frequencySpinner.setEnabled(false);

            if (!expense.reference.equalsIgnoreCase("None")) {
                dateField.setEnabled(false);

                if (expense.endDate != null) {
                    recurringEndDate.setTime(expense.endDate);
                    endDateField.setText(AppUtils.getFormats().dateFormat.format(expense.endDate));
                }
            }

            taxField.setText(AppUtils.formatAmountRaw(expense.fee, false));
            // The paid switch mirrors useAlternateDate, tenant-payable mirrors reminder, and
            // capital-expense mirrors autoRenew.
            paidSwitch.setChecked(expense.useAlternateDate);
            tenantPayableSwitch.setChecked(expense.reminder);
            capitalExpenseSwitch.setChecked(expense.autoRenew);

            // The guard is lifted just long enough for recalculateTotal to sum the loaded pre-tax
            // and tax, then restored for the rest of setup.
            updatingAmounts = false;
            recalculateTotal();
            updatingAmounts = true;

            // A stored document is shown only as an icon for its MIME type; the file itself is
            // downloaded only when viewed.
            if (expense.payments.size() > 0) {
                receiptImage.setImageResource(MediaFileHelper.iconForMimeType(expense.payments.get(0).description));
            }

            lockPaidExpenseFields();
        } else {
            // A new expense defaults to today and to paid, so the payment date field starts
            // visible.
            dateField.setText(AppUtils.getFormats().dateFormat.format(new Date()));
            paidSwitch.setChecked(true);
        }

        updatePaymentDateVisibility(false);
        updateRecurringInfo();

        // Only from here on do user edits in the amount fields trigger recalculation.
        updatingAmounts = false;
        initializing = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. When the first permission is granted, the action in
        // pendingAction is resumed: 1 opens the document picker, 2 the camera, 3 the gallery.
        // Otherwise a permissions error is shown.
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == 1) {
                    MediaFileHelper.openDocumentPicker(this);
                } else if (pendingAction == 2) {
                    MediaFileHelper.startCameraCapture(this);
                } else if (pendingAction == 3) {
                    MediaFileHelper.pickImageFromGallery(this);
                }
            } else {
                MediaFileHelper.showPermissionsError(this);
            }
        }
    }

    public void showHasDocumentOptions(View v) {
        final CharSequence[] options;
        // Viewing, emailing and removing are offered only when editing an expense that has a
        // stored document or a new receipt. A paused expense allows viewing only, and a new
        // expense only gets the ways to add a receipt.
        if (expense != null && (expense.payments.size() > 0 || hasReceipt)) {
            if (expense.paused) {
                options = new CharSequence[]{"View Receipt", "Cancel"};
            } else {
                options = new CharSequence[]{"View Receipt", "Email", "Take Photo", "Choose from Gallery", "Choose File", "Remove Receipt", "Cancel"};
            }
        } else {
            options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Choose File", "Cancel"};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Receipt Options");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their label text, so these strings must stay identical to
                // the ones in the option arrays.
                if (options[item].equals("Take Photo")) {
                    pendingAction = 2;
                    MediaFileHelper.startCameraCapture(AddExpenseActivity.this);
                } else if (options[item].equals("Choose from Gallery")) {
                    pendingAction = 3;
                    MediaFileHelper.pickImageFromGallery(AddExpenseActivity.this);
                } else if (options[item].equals("Choose File")) {
                    pendingAction = 5;
                    MediaFileHelper.openFilePicker(AddExpenseActivity.this);
                } else if (options[item].equals("View Receipt")) {
                    sendByEmail = false;
                    // A receipt picked this session is opened from the device; otherwise the
                    // stored document is downloaded first, once storage permission is confirmed.
                    if (hasReceipt) {
                        if (receiptPath.length() == 0) {
                            // image hasn't been saved to a file yet, only its JPEG bytes are in memory
                            try {
                                // The in-memory JPEG bytes are written to a temp file in the cache
                                // directory, because the viewer needs a FileProvider Uri.
                                File tmpImage = File.createTempFile("tempImage", ".jpg", getCacheDir());
                                FileOutputStream fos = new FileOutputStream(tmpImage);
                                fos.write(AddExpenseActivity.this.receiptBytes);
                                fos.close();
                                Uri fileUri = FileProvider.getUriForFile(AddExpenseActivity.this, getString(R.string.file_provider_authority), tmpImage);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(fileUri, "image/jpeg");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } catch (Exception e) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddExpenseActivity.this);
                                builder.setTitle("Cannot open file")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                                        .setPositiveButton("Okay", null)
                                        .show();
                            }
                        } else {
                            // the chosen file has been copied to a temporary file
                            try {
                                Uri fileUri = FileProvider.getUriForFile(AddExpenseActivity.this, getString(R.string.file_provider_authority), new File(AddExpenseActivity.this.receiptPath));
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(fileUri, MediaFileHelper.getMimeType(AddExpenseActivity.this.receiptPath));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } catch (Exception e) {
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddExpenseActivity.this);
                                builder.setTitle("Cannot open file")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                                        .setPositiveButton("Okay", null)
                                        .show();
                            }
                        }
                    } else {
                        if (MediaFileHelper.checkStoragePermission(AddExpenseActivity.this)) {
                            downloadFile();
                        }
                    }
                } else if (options[item].equals("Email")) {
                    sendByEmail = true;
                    if (MediaFileHelper.checkStoragePermission(AddExpenseActivity.this)) {
                        downloadFile();
                    }
                } else if (options[item].equals("Remove Receipt")) {
                    // Without a stored document, removal only clears the flag and the thumbnail,
                    // so submitExpense stops attaching the picked file. A stored document is
                    // deleted on the server after confirmation.
                    if (expense == null || expense.payments.size() == 0) {
                        hasReceipt = false;
                        receiptImage.setImageResource(R.drawable.receipt_light_128);
                    } else {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddExpenseActivity.this);
                        builder.setTitle("Warning")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("Are you sure you want to delete this receipt image, this cannot be undone.")
                                .setPositiveButton("Yes, delete it", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteDocument();
                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                    }
                } else {
                    dialog.dismiss();

                }
            }
        });

        builder.show();
    }
}
