/*
 * Lets the user turn one stored bank transaction into a paid expense and post it to the server,
 * reconciling the two. onCreate binds the views and loads the transaction named by the intent
 * extra. It defaults the owner to the first property or, when there are none, to the organisation,
 * and populateViews then fills the form from the transaction. Three text watchers keep pre-tax
 * amount, tax and total consistent, using the updatingFields flag so a programmatic write does not
 * set off another recalculation. On a successful POST the local transaction row is deleted and the
 * screen closes with RESULT_OK.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.AppUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import app.landlord.ui.AppSettings as ExpenseSettings
import app.landlord.ui.StringCallback as ActionRequiredListener
import app.model.Listing as Property
import android.widget.ArrayAdapter as ExpenseCategoryAdapter
import data.entities.BankTransaction
import ui.AppDialogBuilder as StyledAlertBuilder
import storage.PreferenceStore as PrefsStore
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

/**
 * Also acts as the listener for action strings, which is how a "Retry" choice reaches back into
 * this screen.
 */
class ReconcileExpenseActivity : BaseActivity(), ActionRequiredListener {

    private lateinit var selectedTransaction: BankTransaction
    private lateinit var txtDate: TextView
    private lateinit var txtDescription: EditText
    private lateinit var txtAmount: EditText
    private lateinit var txtTax: EditText
    private lateinit var txtTotalAmount: EditText

    private lateinit var spinnerCategories: Spinner

    private lateinit var progressDialog: SweetAlertDialog
    private var selectedProperty: Property? = null
    /**
     * Tri-state: true files the expense against the organisation, while false or null files it
     * against selectedProperty; submitExpense and updatePropertyLabel both read it this way.
     */
    private var organisationSelected: Boolean? = null

    // Prevents the text watchers from reacting to programmatic field updates
    private var updatingFields = false

    /**
     * Set before a request is enqueued and cleared in every callback outcome, so repeated taps
     * while saving send only one request.
     */
    private var requestInFlight: Boolean = false
    /**
     * Names the last request started; onResult resends only when it matches the expense request,
     * and it is passed to the error handler.
     */
    private var pendingRequest: String? = null


    /**
     * Both strings are matched ignoring case; any other action is ignored.
     */
    override fun onResult(actionRequired: String) {
        if (actionRequired.equals("Retry", true)) {
            if (pendingRequest.equals("addExpenseNetworkRequest", true)) {
                submitExpense()
            }
        }
    }


    /**
     * Builds a form-encoded POST from the form fields plus the bank transaction's details and
     * sends it asynchronously through OkHttp, wrapped by Firebase Performance. Returns at once if
     * an earlier call has not finished.
     */
    private fun submitExpense() {

        if (requestInFlight) {
            return
        }

        requestInFlight = true
        pendingRequest = "addExpenseNetworkRequest"

        progressDialog!!.setTitleText("Saving Expense...")
        progressDialog.show()

        // The bank (and its provider) that holds the transaction's account.
        val db = RoomSingleton.getInstance(applicationContext)
        // Takes the first stored bank whose account list contains the transaction's account; first
        // throws NoSuchElementException when no bank owns it, so the accounts must already be in
        // the local database.
        val provider = db.PlaidBankDAO().getAll().first { bank -> db.PlaidBankAccountDAO().getAll(bank.id).any { it.id == selectedTransaction.accountId } }

        val builder = FormBody.Builder()

        val taxRate = ExpenseSettings.getTaxRate()

        // Amounts are sent with a dot decimal point whatever the locale, e.g. "12,50" becomes
        // "12.50" when the separator is a comma.
        val amount: String = txtAmount.text.toString().replace(AppUtils.getDecimalSeperator(), ".", false)
        val taxAmount: String = txtTax.text.toString().replace(AppUtils.getDecimalSeperator(), ".", false)
        val totalAmount: String = txtTotalAmount.text.toString().replace(AppUtils.getDecimalSeperator(), ".", false)
        val category = spinnerCategories.selectedItem.toString()
        val description = txtDescription.text.toString()
        val paymentDate = txtDate.text.toString()

        // Due date and payment date are both the date shown in the form, and the expense is sent
        // as a single, already-paid, non-recurring item not payable by the tenant.
        builder.add("DueDate", txtDate.text.toString())
        builder.add("IsRecurring", "false")
        builder.add("PaymentFrequency", "")
        builder.add("EndDate", "")
        builder.add("PaymentDate", paymentDate)

        builder.add("Description", description)
        builder.add("Category", category)
        builder.add("IsPaid", "true")
        builder.add("IsTenantPayable", "false")
        builder.add("PreTaxAmount", amount)
        builder.add("TaxAmount", taxAmount)
        // setScale with no rounding mode only pads, e.g. a rate of 7.5 is sent as "7.500"; a rate
        // with more than three decimals throws ArithmeticException here.
        builder.add("TaxRate", taxRate.setScale(3).toPlainString())
        builder.add("TotalAmount", totalAmount)
        builder.add("Notes", "")

        // One owner is sent: the session organisation id, or the external id of the selected
        // property, which must be non-null when organisationSelected is false or null.
        if (organisationSelected == true) {
            builder.add("OrganisationId", LocaleSettings.getSession().organisationId.toString())
        } else {
            builder.add("PropertyId", selectedProperty!!.externalId)
        }
        builder.add("ReconcilingBankTransaction.Id", selectedTransaction.id)
        builder.add("ReconcilingBankTransaction.Reference", selectedTransaction.reference)
        builder.add("ReconcilingBankTransaction.Description", selectedTransaction.description)
        builder.add("ReconcilingBankTransaction.AccountId", selectedTransaction.accountId)
        // The stored amount is a long in minor units with two implied decimals, e.g. -1234 is sent
        // as "-12.34".
        builder.add("ReconcilingBankTransaction.Amount", BigDecimal.valueOf(selectedTransaction.amount, 2).toPlainString())

        val formattedDate = AppUtils.getInstance().ddMMMyyyyDateFormat.format(selectedTransaction.date)
        builder.add("ReconcilingBankTransaction.TransactionDate", formattedDate)

        builder.add("ReconcilingBankTransaction.Currency", selectedTransaction.currency)
        builder.add("ReconcilingBankTransaction.Provider", provider.provider)

        val requestBuilder = Request.Builder()
        val url = ApiUtils.getBaseUrl(applicationInfo) + "/api/Expense/"
        requestBuilder.url(url)
        requestBuilder.post(builder.build())

        val accessToken = PrefsStore.getString("access_token")
        // The bearer token is read from preferences on each call.
        requestBuilder.header("Authorization", "BEARER " + accessToken)
        val request = requestBuilder.build()
        val call = LandlordApp.httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {

                // Runs on OkHttp's callback thread; the error helper gets the pending request name
                // along with the dialog.
                ApiUtils.handleError(null, this@ReconcileExpenseActivity, progressDialog, true, pendingRequest)

                requestInFlight = false
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {

                try {
                    if (response.isSuccessful) {

                        requestInFlight = false
                        // The body is not read on success, so the response is closed at once.
                        response.close()

                        runOnUiThread {

                            setResult(Activity.RESULT_OK, Intent())
                            progressDialog.dismiss()

                            // The flag is set on the in-memory object just before its row is
                            // removed from the local table, so the transaction no longer appears
                            // among the stored ones.
                            selectedTransaction.isReconciled = true

                            RoomSingleton.getInstance(applicationContext).bankTransactionDao().delete(selectedTransaction)

                            finishScreen()
                        }

                    } else {
                        requestInFlight = false

                        // Non-2xx responses go to the shared error handler together with the
                        // response.
                        ApiUtils.handleError(response, this@ReconcileExpenseActivity, progressDialog, true, pendingRequest)
                    }
                } catch (ex: Exception) {

                    requestInFlight = false

                    // Catches what is thrown while handling the response here; the runOnUiThread
                    // block runs later and is outside this try.
                    ApiUtils.handleException(this@ReconcileExpenseActivity, this@ReconcileExpenseActivity, progressDialog)
                }
            }
        })
    }

    // Splits the entered total into pre-tax amount and tax using the configured tax rate
    private fun recalcAmountFromTotal() {
        // Skipped while another recalculation or populateViews is writing the fields; a missing
        // tax rate counts as zero.
        if (updatingFields) return

        val taxRate = ExpenseSettings.getTaxRate() ?: BigDecimal.ZERO
        val total = if (txtTotalAmount.text.length > 0) {
            AppUtils.parseAmount(txtTotalAmount.text.toString())
        } else {
            BigDecimal.ZERO
        }
        // An empty or zero total resets both parts to zero; compareTo is used because equals would
        // treat 0 and 0.00 as different.
        if (total.compareTo(BigDecimal.ZERO) == 0) {
            updatingFields = true
            txtTax.setText(AppUtils.formatAmountRaw(BigDecimal(0), false))
            txtAmount.setText(AppUtils.formatAmountRaw(BigDecimal(0), false))
            updatingFields = false
            return
        }

        // With no tax the whole total becomes the pre-tax amount.
        if (taxRate.compareTo(BigDecimal.ZERO) == 0) {
            updatingFields = true
            txtTax.setText(AppUtils.formatAmountRaw(BigDecimal(0), false))
            txtAmount.setText(AppUtils.formatAmountRaw(total, false))
            updatingFields = false
            return

        }

        // Pre-tax amount is total / (1 + rate/100), rounded up to cents, and tax is the remainder,
        // so the two add back to the total before formatting. E.g. total 10.00 at rate 20: divisor
        // 1.2, 10 / 1.2 = 8.3333333333, rounded up to 8.34, tax 1.66.
        val scale = BigDecimal(100)
        val divisor = BigDecimal.ONE.add(taxRate.divide(scale, 10, RoundingMode.HALF_UP))

        val amountWithoutTax = total.divide(divisor, 10, RoundingMode.HALF_UP)
                .setScale(2, RoundingMode.CEILING)

        val taxAmount = total.subtract(amountWithoutTax)

        // Both writes are flagged so the amount and tax watchers do not rebuild the total from
        // these values.
        updatingFields = true
        txtTax.setText(AppUtils.formatAmountRaw(taxAmount, false))
        txtAmount.setText(AppUtils.formatAmountRaw(amountWithoutTax, false))
        updatingFields = false
    }

    /**
     * Tax is amount × rate / 100, e.g. 100.00 at rate 10 gives 10.0000000000 before formatting.
     * Called through recalcFromAmount, which then recomputes the total.
     */
    private fun recalcTaxFromAmount() {
        if (updatingFields) return

        val taxRate = ExpenseSettings.getTaxRate()
        val expenseAmount = if (txtAmount.text.toString().length > 0) {
            AppUtils.parseAmount(txtAmount.text.toString())
        } else {
            BigDecimal.ZERO
        }

        // With no rate, a zero rate or a zero amount, tax is reset: "0" when the currency symbol
        // equals the one in the literal, "0.00" otherwise. These writes are not flagged, so the
        // tax watcher also recomputes the total.
        if (taxRate == null || taxRate.compareTo(BigDecimal.ZERO) == 0 || expenseAmount.compareTo(BigDecimal.ZERO) == 0) {
            if (ExpenseSettings.getCurrencySymbol().equals("\u00a5", true)) {
                txtTax.setText("0")
            } else {
                txtTax.setText("0.00")
            }
            return
        }

        val taxAmount = expenseAmount.multiply(taxRate.divide(BigDecimal("100"), 10, RoundingMode.HALF_UP))

        // Flagged so the tax watcher does not fire; recalcFromAmount updates the total itself.
        updatingFields = true
        txtTax.setText(AppUtils.formatAmountRaw(taxAmount, false))
        updatingFields = false

    }

    /**
     * Order matters: the total is summed from the tax field, so tax must be written first.
     */
    private fun recalcFromAmount() {
        recalcTaxFromAmount()
        recalcTotalFromParts()
    }

    /**
     * The total is the plain sum of the two fields, e.g. 100.00 + 10.00 gives 110.00; the write is
     * flagged so the total watcher does not split it again.
     */
    private fun recalcTotalFromParts() {
        if (updatingFields) return

        val taxAmount = if (txtTax.text.length > 0) {
            AppUtils.parseAmount(txtTax.text.toString())
        } else {
            BigDecimal.ZERO
        }
        val amount = if (txtAmount.text.length > 0) {
            AppUtils.parseAmount(txtAmount.text.toString())
        } else {
            BigDecimal.ZERO
        }
        val expenseTotal = amount.add(taxAmount)


        updatingFields = true
        txtTotalAmount.setText(AppUtils.formatAmountRaw(expenseTotal, false))
        updatingFields = false
    }

    /**
     * Fills the form from the transaction with the watchers muted, then clears the flag and runs
     * one split so pre-tax amount and tax are derived from the total.
     */
    fun populateViews() {

        updatingFields = true

        updatePropertyLabel()
        val txtBankTransaction: TextView = findViewById<TextView>(R.id.txtMerchantName)!!
        val txtrAmount: TextView = findViewById<TextView>(R.id.txtTransactionAmount)!!
        val lblTax: TextView = findViewById<TextView>(R.id.lblTax)!!
        val chipCategory: Chip = findViewById<Chip>(R.id.chipCategory)!!


        // The tax label depends on the session country, compared ignoring case: VAT for the United
        // Kingdom, GST for Australia and New Zealand, otherwise Tax.
        if (LocaleSettings.getSession().country.equals("United Kingdom", true)) {
            lblTax.setText("VAT")
        } else if (LocaleSettings.getSession().country.equals("Australia", true)
                || LocaleSettings.getSession().country.equals("New Zealand", true)) {
            lblTax.setText("GST")
        } else {
            lblTax.setText("Tax")
        }

        txtBankTransaction.setText("")
        // The transaction amount is negated for display and for the expense total, e.g. a stored
        // -1234 shows as 12.34.
        val signedAmount: BigDecimal = BigDecimal.valueOf(selectedTransaction.amount, 2).multiply(BigDecimal(-1))
        txtrAmount.setText(AppUtils.formatSignedAmount(signedAmount, false))
        chipCategory.setText(selectedTransaction.category)

        val displayFormat = AppUtils.getInstance().ddMMMyyyyDateFormat
        txtDate.setText(displayFormat.format(selectedTransaction.date))

        val totalAmount: BigDecimal = BigDecimal.valueOf(selectedTransaction.amount, 2).multiply(BigDecimal(-1))
        txtTotalAmount.setText(AppUtils.formatAmountRaw(totalAmount, false))
        txtDescription.setText(selectedTransaction.description)

        // Categories come from settings; the text of the spinner's selected item is what
        // submitExpense sends.
        val categories = ExpenseSettings.getCategoryNames()

        val adapter = ExpenseCategoryAdapter(
                this, android.R.layout.simple_spinner_item, categories)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        spinnerCategories.adapter = adapter
        spinnerCategories.onItemSelectedListener = CategorySelectionListener()

        updatingFields = false

        recalcAmountFromTotal()
    }

    /**
     * Shows the property title, else the organisation label; if neither is set the text is left as
     * it was.
     */
    fun updatePropertyLabel() {
        val text = findViewById<TextView>(R.id.txtProperty)!!
        if (selectedProperty != null) {
            text.text = AppUtils.getPropertyTitle(selectedProperty!!)
        } else if (organisationSelected == true) {
            text.setText(AppUtils.getOrganisationName() + " Expenses and Items")
        }
    }

    /**
     * Only the pre-tax amount and tax fields are checked: both must be non-empty and the amount
     * must pass isValidAmount. The first failure is shown in an alert and the method returns
     * false.
     */
    fun validateInput(): Boolean {
        var getError = ""


        if (txtAmount.text.toString().length == 0) {
            getError = "Please enter pre-tax expense amount to continue"
        } else if (txtTax.text.toString().length == 0) {
            getError = "Please enter tax amount to continue (enter 0 if no tax)"
        } else if (!AppUtils.isValidAmount(txtAmount.text.toString())) {
            getError = "Please enter a valid expense amount to continue"
        }

        if (getError.isNotEmpty()) {

            val dialog = AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(getError)
                    .setPositiveButton("Okay", null)
                    .show()

            return false
        } else {
            return true
        }
    }

    /**
     * Views must be bound before the watchers are added and before populateViews runs. The
     * transaction is read from the local database by the id in the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_reconcile)

        // One non-cancelable progress dialog is reused for every save and handed to the error
        // helpers.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog!!.setTitleText("Saving Expense...")
        progressDialog.setCancelable(false)

        val imgBack = findViewById<ImageView>(R.id.imgBack)!!
        imgBack.setOnClickListener { goBack() }

        val selectProperty = findViewById<RelativeLayout>(R.id.selectProperty)!!
        selectProperty.setOnClickListener { showPropertyPicker() }

        val btnReconcile = findViewById<TextView>(R.id.btnReconcile)!!
        btnReconcile.setOnClickListener { onReconcileRequested() }

        txtTotalAmount = findViewById(R.id.txtTotalAmount)!!
        txtAmount = findViewById(R.id.txtAmount)!!
        txtTax = findViewById(R.id.txtTax)!!
        txtDate = findViewById(R.id.txtDate)!!
        spinnerCategories = findViewById(R.id.spinnerCategories)!!
        txtDescription = findViewById(R.id.txtDescription)!!


        // All three amount fields share the same input filters.
        txtTax.setFilters(AppUtils.getAmountFilters())
        txtAmount.setFilters(AppUtils.getAmountFilters())
        txtTotalAmount.setFilters(AppUtils.getAmountFilters())

        // Editing the pre-tax amount recomputes tax and then the total.
        txtAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                recalcFromAmount()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }
        })

        // Editing tax recomputes only the total.
        txtTax.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                recalcTotalFromParts()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }
        })

        // Editing the total splits it back into pre-tax amount and tax.
        txtTotalAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                recalcAmountFromTotal()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }
        })

        val intent = getIntent()
        val bankTransactionID = intent.getStringExtra("bankTransactionID")
        // The !! makes a missing extra fail here, before any view is filled.
        this.selectedTransaction = RoomSingleton.getInstance(applicationContext).bankTransactionDao().getTransaction(bankTransactionID!!)

        val properties = LocaleSettings.getProperties<Property>()

        // Defaults to the first property; with none, the expense goes to the organisation.
        if (properties.size > 0) {
            this.selectedProperty = properties[0]
        } else {
            organisationSelected = true
        }

        populateViews()

    }

    fun goBack() {
        finishScreen()
    }

    /**
     * Sends only after validation passes.
     */
    fun onReconcileRequested() {
        if (validateInput()) {
            submitExpense()
        }

    }

    /**
     * Lists the properties in a dialog; any tapped position past the last property selects the
     * organisation instead.
     */
    fun showPropertyPicker() {

        val properties = LocaleSettings.getProperties<Property>()

        val adapter = ItemListAdapter(this, properties, true)
        val builder = StyledAlertBuilder(this)

        builder.setContext(this)

        // Declared before assignment so the item-click lambda can dismiss the dialog it belongs
        // to.
        var propertyListDialog: AlertDialog? = null
        propertyListDialog = builder.setTitle("Select Property")
                .setAdapter(adapter, { dialog, which ->
                    if (which > properties.size - 1) {
                        organisationSelected = true
                        selectedProperty = null
                    } else {
                        organisationSelected = false
                        selectedProperty = properties[which]
                    }

                    updatePropertyLabel()
                    propertyListDialog?.dismiss()
                })
                .setNeutralButton("Cancel") { dialog, which -> }
                .show()

    }

    /**
     * Uses finishAfterTransition from Lollipop on so exit transitions can play, and plain finish
     * below that.
     */
    fun finishScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    /**
     * Both handlers are empty; the category is read from selectedItem when saving.
     */
    class CategorySelectionListener : AdapterView.OnItemSelectedListener {

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        }

    }
}
