/*
 * Reconciles one bank transaction, loaded from the local Room database by the id in the launching
 * intent, against an income payment on a chosen property and lease. The screen moves through
 * steps. Picking a property fetches it from the server and reveals the lease step. Picking a lease
 * fetches its active payment schedules and fills the period spinner. The reconcile button
 * validates, may ask what to do with a surplus, then posts the payment together with the
 * transaction details. Network callbacks arrive off the UI thread, so view and database updates
 * are posted with runOnUiThread, and the shared state is selectedProperty (whose tenancy field
 * carries the chosen lease) plus currentRequest, which names the call in flight so a retry can
 * repeat it.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.AppUtils
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import app.model.Tenancy as Lease
import app.model.Listing as Property
import app.model.LabelOption
import app.landlord.ui.RecurrenceUtils as PaymentDates
import app.landlord.ui.StringCallback as ActionRequiredListener
import ui.AppDialogBuilder as StyledDialogBuilder

import data.entities.BankTransaction

import android.transition.TransitionManager as LayoutTransitions

import storage.PreferenceStore as PrefsStore

import java.io.IOException
import java.math.BigDecimal
import java.util.Collections

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the action listener whose onResult repeats the property or schedule fetch when it
 * receives a Retry action.
 */
class ReconcileIncomeActivity : BaseActivity(), ActionRequiredListener {

    /**
     * The property being reconciled against. Its tenancy field holds the chosen lease and is set
     * to null whenever a property is picked or reloaded, so a null tenancy means no lease has been
     * chosen yet.
     */
    private var selectedProperty: Property? = null
    /**
     * Read from Room in onCreate, then marked reconciled and written back after the server accepts
     * the payment.
     */
    private lateinit var selectedTransaction: BankTransaction
    /**
     * Cleared when the property fetch ends with a response or an exception; a network failure
     * leaves it unchanged.
     */
    private var propertyLoading = false
    /**
     * Names the last request started. It is passed to the error handler on each failure, and
     * onResult compares it case-insensitively to decide which fetch to repeat.
     */
    private var currentRequest: String? = null

    private lateinit var dateText: TextView
    private lateinit var transactionAmountText: TextView
    private lateinit var totalAmountInput: EditText
    private lateinit var paymentTypeSpinner: Spinner
    private lateinit var paymentPeriodSpinner: Spinner
    private lateinit var paymentCompleteSwitch: Switch
    private lateinit var notesInput: EditText
    /**
     * Set by either answer in the overflow dialog so that the next confirmAndSubmit skips
     * validation once instead of prompting again. confirmAndSubmit clears it before posting.
     */
    private var overflowDecided = false
    /**
     * Sent as MakeOverpayments. validateInput resets it to false, so true is sent only when a Yes
     * answer leads straight into submission.
     */
    private var makeOverpayments = false
    /**
     * One label per schedule, in tenancy.payments order. It is assigned only in
     * populatePaymentPeriods, which must have run before canOverpay reads its size.
     */
    private lateinit var paymentPeriodList: ArrayList<String>
    /**
     * A single progress dialog shared by all requests and retitled for each. The fetchProperty
     * success path checks whether it is still showing before changing the steps.
     */
    private lateinit var progressDialog: SweetAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reconcile_income)

        // Not cancelable, so the user cannot dismiss it while a request is pending. The property
        // callback's isShowing check depends on that.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)

        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener { goBack() }
        findViewById<RelativeLayout>(R.id.selectProperty)!!.setOnClickListener { showPropertyDialog() }
        findViewById<RelativeLayout>(R.id.selectLease)!!.setOnClickListener { showLeaseDialog() }
        findViewById<TextView>(R.id.btnReconcile)!!.setOnClickListener { onReconcileClick() }

        dateText = findViewById(R.id.txtDate)!!
        transactionAmountText = findViewById(R.id.txtTransactionAmount)!!
        totalAmountInput = findViewById(R.id.txtTotalAmount)!!
        paymentTypeSpinner = findViewById(R.id.spinnerPaymentType)!!
        paymentPeriodSpinner = findViewById(R.id.spinnerPaymentPeriod)!!
        totalAmountInput.filters = AppUtils.amountInputFilters()
        paymentCompleteSwitch = findViewById(R.id.switchPaymentComplete)!!
        notesInput = findViewById(R.id.txtNotes)!!

        val paymentTypes = ArrayList<String>()
        val metadata = LandlordApp.dataStore
        // Fills the payment type choices with the name of each configured payment category. The
        // cast assumes the store holds an ArrayList of LabelOption.
        for (paymentType in metadata.paymentCategories as ArrayList<LabelOption>) {
            paymentTypes.add(paymentType.name)
        }

        val paymentTypeAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            paymentTypes
        )
        paymentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        paymentTypeSpinner.setAdapter(paymentTypeAdapter)

        // Rent is preselected because it is the type that needs a period and can trigger the
        // overflow prompt. getPosition returns -1 when no category is named exactly Rent.
        val defaultTypePosition = paymentTypeAdapter.getPosition("Rent")
        paymentTypeSpinner.setSelection(defaultTypePosition)

        // The caller must supply bankTransactionID, since the !! below fails without it. The Room
        // lookup runs on the main thread before the screen is shown.
        val transactionId = getIntent().getStringExtra("bankTransactionID")
        val roomSingleton = RoomSingleton
        val appContext = getApplicationContext()
        val db = roomSingleton.getInstance(appContext)
        selectedTransaction = db.bankTransactionDao().getTransaction(transactionId!!)

        val linearStepTwo = findViewById<LinearLayout>(R.id.linearStepTwo)!!
        val linearStepThree = findViewById<LinearLayout>(R.id.linearStepThree)!!
        // The lease and payment steps stay hidden until a property, and then a lease, have been
        // loaded from the server.
        linearStepTwo.setVisibility(View.GONE)
        linearStepThree.setVisibility(View.GONE)

        populateViews()
    }

    fun populateViews() {
        updatePropertyText()
        val transaction: BankTransaction = selectedTransaction
        // BigDecimal.valueOf(amount, 2) reads the stored amount as an unscaled value with two
        // decimals, so 12345 shows as 123.45. The editable total is prefilled with the same figure
        // in raw form, which the user may change before submitting.
        transactionAmountText.setText(AppUtils.formatAmount(BigDecimal.valueOf(transaction.amount, 2), false))
        // This displayed text is also what submitPayment sends as PaymentDate, so its format
        // reaches the server.
        dateText.setText(AppUtils.getInstance().ddMMMyyyyDateFormat.format(transaction.date))
        totalAmountInput.setText(AppUtils.formatAmountRaw(BigDecimal.valueOf(transaction.amount, 2), false))
    }

    fun goBack() {
        closeScreen()
    }

    fun onReconcileClick() {
        confirmAndSubmit()
    }

    /**
     * Returns true only when nothing blocks submission. A missing choice shows an alert. A Rent
     * amount that exceeds the selected period's due amount, with later periods left, shows the
     * overflow prompt instead; its buttons resubmit through confirmAndSubmit.
     */
    private fun validateInput(): Boolean {
        makeOverpayments = false
        var validationMessage = ""

        // The checks run in step order, so only the first missing choice is reported.
        if (selectedProperty == null) {
            validationMessage = "Please select a property to continue"
        } else if (selectedProperty!!.tenancy == null) {
            validationMessage = "Please select a lease to continue"
        } else if (paymentTypeSpinner.getSelectedItem().toString() == "Rent"
            && paymentPeriodSpinner.getSelectedItem() == null) {
            validationMessage = "Please select payment period to continue"
        }

        if (validationMessage.length > 0) {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Validation Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(validationMessage)
                .setPositiveButton("Okay", null)
                .show()
        } else if (paymentTypeSpinner.getSelectedItem().toString() == "Rent"
            && canOverpay()) {
            // The overflow dialog submits the payment itself once answered
            validationMessage =
                "The Amount entered is more than the amount due for this period.\n\nWould you like us to automatically add the extra amount to the next payment periods?"
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Overflow Payment?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(validationMessage)
                .setPositiveButton("Yes") { dialog, which -> onOverflowYes(this, dialog, which) }
                .setNegativeButton("No") { dialog, which -> onOverflowNo(this, dialog, which) }
                .show()
        }

        return validationMessage.length == 0
    }

    /**
     * Shared entry point for the button and both overflow answers. After an answer,
     * overflowDecided skips revalidation once so the prompt does not reappear, and clearing the
     * flag makes the next tap validate afresh.
     */
    fun confirmAndSubmit() {
        if (overflowDecided || validateInput()) {
            overflowDecided = false
            submitPayment()
        }
    }

    /**
     * Yes sends MakeOverpayments as true, asking the server to carry the extra amount into later
     * periods as the prompt describes.
     */
    private fun onOverflowYes(activity: ReconcileIncomeActivity, dialog: DialogInterface, which: Int) {
        activity.overflowDecided = true
        activity.makeOverpayments = true
        activity.confirmAndSubmit()
    }

    /**
     * No still submits the payment, with MakeOverpayments false.
     */
    private fun onOverflowNo(activity: ReconcileIncomeActivity, dialog: DialogInterface, which: Int) {
        activity.overflowDecided = true
        activity.makeOverpayments = false
        activity.confirmAndSubmit()
    }

    /**
     * Builds a form from the current selections and the stored transaction and posts it to
     * PaymentV2. On success the screen closes with RESULT_OK after the local transaction is marked
     * reconciled.
     */
    private fun submitPayment() {
        currentRequest = "addPaymentNetworkRequest"
        progressDialog.setTitleText("Logging Payment...")
        progressDialog.show()

        val roomSingleton = RoomSingleton
        val appContext = getApplicationContext()
        val db = roomSingleton.getInstance(appContext)
        // The bank (and its provider) that holds the transaction's account.
        val bankAccount = db.PlaidBankDAO().getAll().first { bank -> db.PlaidBankAccountDAO().getAll(bank.id).any { it.id == selectedTransaction.accountId } }

        val roomSingleton2 = RoomSingleton
        val appContext2 = getApplicationContext()
        val db2 = roomSingleton2.getInstance(appContext2)
        val bankProvider = bankAccount

        val totalText = totalAmountInput.getText().toString()
        val amountValue = AppUtils.getDecimalSeperator()
        // Only the locale's decimal separator is replaced with a dot. For example, 1250,75 becomes
        // 1250.75 when the separator is a comma, and the rest of the typed text goes to the server
        // as is.
        val transactionAmount = totalText.replace(amountValue, ".", false)
        val paymentType = paymentTypeSpinner.getSelectedItem().toString()
        val isRent = paymentType == "Rent"
        var scheduleId = ""
        var paymentStatus: String? = ""

        // Only Rent carries a schedule reference and a status; every other type sends both as
        // empty strings.
        if (isRent) {
            val payment = selectedProperty!!
            val schedules = payment.tenancy.payments
            val periodIndex = paymentPeriodSpinner.getSelectedItemPosition()
            // The spinner position indexes tenancy.payments directly. This works because
            // populatePaymentPeriods adds exactly one label per schedule, in the same order.
            val paymentSchedule = schedules[periodIndex]
            scheduleId = paymentSchedule.reference
            // Status is 1 when the payment-complete switch is on, and 2 otherwise.
            paymentStatus = if (paymentCompleteSwitch.isChecked()) "1" else "2"
        }

        val formBuilder = FormBody.Builder()
        val payment2 = selectedProperty!!
        val lease = payment2.tenancy
        formBuilder.add("LeaseId", lease.leaseId)
        formBuilder.add("PaymentScheduleID", scheduleId!!)
        formBuilder.add("Amount", transactionAmount)
        formBuilder.add("PaymentType", paymentTypeSpinner.getSelectedItem().toString())
        formBuilder.add("PaymentDate", dateText.getText().toString())
        formBuilder.add("PaymentStatus", paymentStatus!!)
        formBuilder.add("Notes", notesInput.getText().toString())

        // SendReceipt is fixed at false on this screen.
        formBuilder.add("SendReceipt", "false")
        formBuilder.add("MakeOverpayments", if (makeOverpayments) "true" else "false")

        // The transaction's own fields travel under the ReconcilingBankTransaction prefix. Each !!
        // fails if the stored row lacks that field.
        formBuilder.add("ReconcilingBankTransaction.Id", selectedTransaction.id!!)
        formBuilder.add(
            "ReconcilingBankTransaction.Reference",
            selectedTransaction.reference!!
        )
        formBuilder.add(
            "ReconcilingBankTransaction.Description",
            selectedTransaction.description!!
        )
        formBuilder.add(
            "ReconcilingBankTransaction.AccountId",
            selectedTransaction.accountId!!
        )

        // toPlainString avoids exponent notation and keeps two decimals, so a stored 500 is sent
        // as 5.00.
        val amountString = BigDecimal.valueOf(selectedTransaction.amount, 2).toPlainString()
        formBuilder.add("ReconcilingBankTransaction.Amount", amountString!!)
        val formattedDate = AppUtils.getInstance().ddMMMyyyyDateFormat.format(selectedTransaction.date)
        formBuilder.add("ReconcilingBankTransaction.TransactionDate", formattedDate!!)
        formBuilder.add(
            "ReconcilingBankTransaction.Currency",
            selectedTransaction.currency!!
        )
        // The provider comes from the bank whose accounts include the transaction's accountId.
        formBuilder.add("ReconcilingBankTransaction.Provider", bankProvider.provider)

        val formRequestBuilder = Request.Builder()
        val baseUrl = ApiUtils.getBaseUrl(getApplicationInfo())
        val addFormUrl = "$baseUrl/api/PaymentV2/"
        formRequestBuilder.url(addFormUrl)
        formRequestBuilder.post(formBuilder.build())
        formRequestBuilder.header("Authorization", "BEARER " + PrefsStore.getString("access_token"))
        val httpClient = LandlordApp.httpClient
        val call = httpClient.newCall(formRequestBuilder.build())

        // The callbacks run on an OkHttp worker thread, so work touching views, the dialog or Room
        // is posted to the UI thread.
        FirebasePerfOkHttpClient.enqueue(
            call,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ApiUtils.handleError(null, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (!response.isSuccessful) {
                            ApiUtils.handleError(response, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                            return
                        }

                        // The body is read but not used. A null body throws and is reported as an
                        // unexpected error by the outer catch.
                        response.body!!.string()
                        try {
                            // The inner catch covers only posting the block. Code inside the block
                            // runs later on the UI thread, outside both try blocks.
                            runOnUiThread {
                                // -1 is Activity.RESULT_OK, which tells the caller the reconcile
                                // went through.
                                setResult(-1, Intent())
                                progressDialog.dismiss()
                                // The local row changes only after the server accepts the payment,
                                // so a failed post leaves the transaction unreconciled.
                                selectedTransaction.isReconciled = true
                                val roomSingleton2 =
                                    RoomSingleton
                                val appContext2 = this@ReconcileIncomeActivity.getApplicationContext()
                                val db3 = roomSingleton2.getInstance(appContext2)
                                db3.bankTransactionDao().update(selectedTransaction)
                                closeScreen()
                            }
                        } catch (ex: Exception) {
                            ApiUtils.showTimeoutError(this@ReconcileIncomeActivity, this@ReconcileIncomeActivity, progressDialog)
                        }
                    } catch (ex: Exception) {
                        ApiUtils.showUnexpectedError(this@ReconcileIncomeActivity, this@ReconcileIncomeActivity, progressDialog)
                    }
                }
            }
        )
    }

    /**
     * True only when the lease recurs, periods exist, the typed amount exceeds the selected
     * period's due amount, and a later period exists to take the surplus. For example, with three
     * periods and 1200 typed against 1000 due, the difference is 200. Index 0 or 1 returns true,
     * while index 2, the last period, returns false.
     */
    private fun canOverpay(): Boolean {
        // Relies on the property and its lease being set, which validateInput checks before
        // calling this.
        val property = selectedProperty!!
        val lease = property.tenancy
        // This check ignores case, unlike the Monthly check in populatePaymentPeriods.
        if (lease.frequency.equals("One-Time", ignoreCase = true)) {
            return false
        }
        if (paymentPeriodList.size == 0) {
            return false
        }

        val typedAmountText = totalAmountInput.getText().toString()
        val amount = AppUtils.parseAmount(typedAmountText)
        val payment = selectedProperty!!
        val schedules = payment.tenancy.payments
        val selectedPeriodIndex = paymentPeriodSpinner.getSelectedItemPosition()
        val schedule = schedules[selectedPeriodIndex]
        val difference = amount.subtract(schedule.amount)

        if (difference.compareTo(BigDecimal.ZERO) > 0) {
            val selectedIndex = paymentPeriodSpinner.getSelectedItemPosition()
            val totalPeriods = paymentPeriodList.size
            if (selectedIndex < totalPeriods - 1) {
                return true
            }
        }
        return false
    }

    /**
     * Rebuilds the period labels and spinner from tenancy.payments and selects the first period.
     */
    fun populatePaymentPeriods() {
        paymentPeriodList = ArrayList<String>()
        val propertyRef = selectedProperty!!
        val payment = propertyRef.tenancy
        val paymentSchedules = payment.payments

        for (schedule in paymentSchedules) {
            // Monthly leases get one month-and-year label per schedule. Any other frequency shows
            // the schedule date through the next due date that PaymentDates computes for this
            // tenancy.
            if (selectedProperty!!.tenancy.frequency == "Monthly") {
                paymentPeriodList.add(
                    AppUtils.getInstance().monthYearDateFormat
                        .format(schedule.date)
                )
            } else
                paymentPeriodList.add(
                    AppUtils.getInstance().ddMMMyyyyDateFormat
                        .format(schedule.date)
                            + " - "
                            + AppUtils.getInstance().ddMMMyyyyDateFormat
                        .format(
                            PaymentDates.getNextDueDate(
                                schedule.date,
                                selectedProperty!!.tenancy
                            )
                        )
                )
        }

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            paymentPeriodList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        paymentPeriodSpinner.setAdapter(adapter)
        paymentPeriodSpinner.setSelection(0)
    }

    /**
     * Needs a selected property, since the !! fails otherwise. A null tenancy blanks the text.
     */
    fun updateLeaseText() {
        val leaseText = findViewById<TextView>(R.id.txtLeasePeriod)!!
        val property = selectedProperty!!
        val selectedLease = property.tenancy
        if (selectedLease == null) {
            leaseText.setText("")
        } else {
            leaseText.setText(property.tenancy.describeOccupants())
        }
    }

    /**
     * Does nothing until a property is chosen. The leases offered are the property's photos list,
     * the same list fetchProperty checks to decide whether a lease exists. It is sorted in place,
     * and that sorted list is passed to the click handler so the tapped position maps to the right
     * lease.
     */
    fun showLeaseDialog() {
        val property = selectedProperty
        if (property == null) {
            return
        }

        val leases = property.photos
        Collections.sort(leases)
        val adapter = LeaseListAdapter(this, leases)
        val activity = this

        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("Select Lease")
            .setAdapter(adapter) { dialog, which -> onLeaseSelected(activity, leases, dialog, which) }
            .setNeutralButton("Cancel") { dialog, which -> ignoreLeaseDialogClick(dialog, which) }
            .show()
    }

    /**
     * Stores the chosen lease and copies its leaseId into the property's reference field, which
     * fetchPaymentSchedules puts into its query, then starts that fetch.
     */
    private fun onLeaseSelected(
        activity: ReconcileIncomeActivity,
        leases: ArrayList<Lease>,
        dialog: DialogInterface,
        which: Int
    ) {
        val property = activity.selectedProperty!!
        property.tenancy = leases[which]
        activity.selectedProperty!!.reference = property.tenancy.leaseId
        activity.fetchPaymentSchedules()
    }

    /**
     * Fetches the active schedules for the lease id held in selectedProperty.reference and hands
     * the JSON array to LocaleSettings.saveLeases for the chosen tenancy. Then, on the UI thread,
     * it refreshes the lease text and periods and reveals both later steps with an animated
     * transition.
     */
    private fun fetchPaymentSchedules() {
        currentRequest = "paymentSchedulesNetworkRequest"
        progressDialog.setTitleText("Loading Payment Schedules...")
        progressDialog.show()

        val httpClient = LandlordApp.httpClient
        val requestBuilder = Request.Builder()
        val baseUrl = ApiUtils.getBaseUrl(getApplicationInfo())
        val paymentSchedulesUrl =
            "$baseUrl/api/PaymentSchedule/GetActive?id=" + selectedProperty!!.reference
        requestBuilder.url(paymentSchedulesUrl)
        requestBuilder.get()
        requestBuilder.header("Authorization", "BEARER " + PrefsStore.getString("access_token"))
        val request = requestBuilder.build()

        val call = httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(
            call,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ApiUtils.handleError(null, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (!response.isSuccessful) {
                            ApiUtils.handleError(response, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                            return
                        }

                        // Parsing happens on the worker thread, so a malformed body is caught
                        // below and shown as an unexpected error.
                        val responseString = response.body!!.string()
                        val jsonArray = JSONArray(responseString)
                        LocaleSettings.saveLeases(
                            jsonArray,
                            selectedProperty!!.tenancy,
                            true
                        )

                        runOnUiThread {
                            progressDialog.dismiss()
                            updateLeaseText()
                            // Runs only after saveLeases has been given the response, and it reads
                            // the schedules from the same tenancy object.
                            populatePaymentPeriods()
                            val root = findViewById<ViewGroup>(R.id.linearLayoutMain)!!
                            LayoutTransitions.beginDelayedTransition(root)
                            val linearStepTwo = findViewById<LinearLayout>(R.id.linearStepTwo)!!
                            val linearStepThree = findViewById<LinearLayout>(R.id.linearStepThree)!!
                            linearStepTwo.setVisibility(View.VISIBLE)
                            linearStepThree.setVisibility(View.VISIBLE)
                        }
                    } catch (ex: Exception) {
                        ApiUtils.showUnexpectedError(this@ReconcileIncomeActivity, this@ReconcileIncomeActivity, progressDialog)
                    }
                }
            }
        )
    }

    private fun ignoreLeaseDialogClick(dialog: DialogInterface, which: Int) {
    }

    /**
     * Empties the period spinner by giving it a new empty adapter. The list here is a local
     * variable, so the paymentPeriodList field keeps its earlier labels until
     * populatePaymentPeriods replaces them.
     */
    fun clearPaymentPeriods() {
        val paymentPeriodList = ArrayList<String>()
        val adapter = ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_item,
            paymentPeriodList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        paymentPeriodSpinner.setAdapter(adapter)
        paymentPeriodSpinner.setSelection(0)
    }

    /**
     * Lists the properties returned by LocaleSettings. The click lambda reads propertyListDialog
     * only when an item is tapped. By then show() has returned and the variable is assigned, so
     * the handler can dismiss the dialog.
     */
    fun showPropertyDialog() {
        val properties: ArrayList<Property> = LocaleSettings.getProperties()
        val adapter = ItemListAdapter(
            this,
            properties, false
        )

        var propertyListDialog: AlertDialog? = null
        val dialogBuilder = StyledDialogBuilder(this)
        dialogBuilder.setContext(this)
        val activity = this
        propertyListDialog = dialogBuilder.setTitle("Select Property")
            .setAdapter(adapter) { dialog, which -> onPropertySelected(activity, properties, propertyListDialog, dialog, which) }
            .setNeutralButton("Cancel") { dialog, which -> ignorePropertyDialogClick(dialog, which) }
            .show()
    }

    /**
     * Switching property drops any chosen lease and empties the periods before the property is
     * fetched again, so the lease text and period spinner stop showing the previous choice while
     * it reloads.
     */
    private fun onPropertySelected(
        activity: ReconcileIncomeActivity,
        properties: ArrayList<Property>,
        propertyListDialog: AlertDialog?,
        dialog: DialogInterface,
        which: Int
    ) {
        val selectedProperty = properties[which]
        activity.selectedProperty = selectedProperty
        selectedProperty.tenancy = null
        activity.updateLeaseText()
        activity.clearPaymentPeriods()
        activity.fetchProperty()
        propertyListDialog?.dismiss()
    }

    private fun ignorePropertyDialogClick(dialog: DialogInterface, which: Int) {
    }

    /**
     * On a Retry action, repeats whichever fetch currentRequest names. The payment post and any
     * other action are not retried here.
     */
    override fun onResult(actionRequired: String) {
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            if (currentRequest.equals(
                    "getPropertyNetworkRequest",
                    ignoreCase = true
                )
            ) {
                fetchProperty()
            } else if (currentRequest.equals(
                    "paymentSchedulesNetworkRequest",
                    ignoreCase = true
                )
            ) {
                fetchPaymentSchedules()
            }
        }
    }

    /**
     * Fetches the property by externalId and saves it through LocaleSettings.saveProperty on the
     * UI thread. The steps change only while the progress dialog is still showing. If the photos
     * list has entries, the lease step is shown and the payment step hidden. If it is empty, the
     * property is deselected and an alert says it has no lease.
     */
    private fun fetchProperty() {
        currentRequest = "getPropertyNetworkRequest"
        progressDialog.setTitleText("Loading Data...")
        progressDialog.show()

        val httpClient = LandlordApp.httpClient
        val requestBuilder = Request.Builder()
        val baseUrl = ApiUtils.getBaseUrl(getApplicationInfo())
        val propertyRequestUrl =
            "$baseUrl/api/Property/" + selectedProperty!!.externalId
        requestBuilder.url(propertyRequestUrl)
        requestBuilder.get()
        requestBuilder.header("Authorization", "BEARER " + PrefsStore.getString("access_token"))
        val request = requestBuilder.build()

        val call = httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(
            call,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ApiUtils.handleError(null, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        if (!response.isSuccessful) {
                            propertyLoading = false
                            ApiUtils.handleError(response, this@ReconcileIncomeActivity, progressDialog, true, currentRequest)
                            return
                        }

                        propertyLoading = false
                        val responseString = response.body!!.string()
                        // The JSON is parsed on the worker thread, so a malformed body is caught
                        // below as an unexpected error before anything is saved.
                        val propertyJson = JSONObject(responseString)
                        runOnUiThread {
                            LocaleSettings.saveProperty(
                                propertyJson,
                                selectedProperty!!,
                                true,
                                false,
                                true,
                                true
                            )
                            // The lease is cleared again after saving, so a lease must be picked
                            // from the reloaded list.
                            selectedProperty!!.tenancy = null

                            // If the dialog is no longer showing, the property is still saved but
                            // the step views are left as they were.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss()
                                if (selectedProperty!!.photos.size > 0) {
                                    updatePropertyText()
                                    val root = findViewById<ViewGroup>(R.id.linearLayoutMain)!!
                                    LayoutTransitions.beginDelayedTransition(root)
                                    val stepTwoBox = findViewById<LinearLayout>(R.id.linearStepTwo)!!
                                    val stepThreeBox = findViewById<LinearLayout>(R.id.linearStepThree)!!
                                    stepTwoBox.setVisibility(View.VISIBLE)
                                    stepThreeBox.setVisibility(View.GONE)
                                } else {
                                    // Deselecting here means the lease dialog and validation treat
                                    // the screen as having no property.
                                    selectedProperty = null
                                    updatePropertyText()
                                    val root = findViewById<ViewGroup>(R.id.linearLayoutMain)!!
                                    LayoutTransitions.beginDelayedTransition(root)
                                    val stepTwoBox = findViewById<LinearLayout>(R.id.linearStepTwo)!!
                                    val stepThreeBox = findViewById<LinearLayout>(R.id.linearStepThree)!!
                                    stepTwoBox.setVisibility(View.GONE)
                                    stepThreeBox.setVisibility(View.GONE)
                                    val builder = androidx.appcompat.app.AlertDialog.Builder(this@ReconcileIncomeActivity)
                                    builder.setTitle("Validation Error")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setMessage("This property has no lease, please select another property to reconcile an income payment")
                                        .setPositiveButton("Okay", null)
                                        .show()
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        propertyLoading = false
                        ApiUtils.showUnexpectedError(this@ReconcileIncomeActivity, this@ReconcileIncomeActivity, progressDialog)
                    }
                }
            }
        )
    }

    /**
     * Shows a blank title when nothing is selected, which covers the first display and the
     * deselect after a property with no lease.
     */
    fun updatePropertyText() {
        val propertyText = findViewById<TextView>(R.id.txtProperty)!!
        val property = selectedProperty
        if (property == null) {
            propertyText.setText("")
        } else {
            propertyText.setText(AppUtils.getPropertyTitle(property))
        }
    }

    fun closeScreen() {
        // finishAfterTransition exists from API 21, so older devices simply finish without the
        // exit transition.
        if (Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition()
        } else {
            finish()
        }
    }
}
