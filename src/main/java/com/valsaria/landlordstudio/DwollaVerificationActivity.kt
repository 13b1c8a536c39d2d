/*
 * Collects a landlord's identity details for payment-provider verification, either as a person or
 * as a business with a controller, and sends them to the portal's AchPayment/Customer endpoint.
 * onCreate fills the spinners, prefills address fields from the stored account and sets the SSN
 * field for the stored verification status. On submit, validateForm checks the fields in a fixed
 * order, and buildRequestBody turns them into JSON shaped by isBusiness. The body is sent with
 * POST when the stored status is Retry, or with PUT otherwise. handleVerificationStatus stores the
 * returned status, then either asks for the full SSN or closes the screen with RESULT_OK.
 */
package com.valsaria.landlordstudio

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.FormLayoutBinding
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp as AppState
import app.landlord.ui.AppUtils
import app.model.Listing
import app.model.Tenancy
import app.model.VerificationStatusHolder
import storage.PreferenceStore as SessionStore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.util.Calendar
import okhttp3.Request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class DwollaVerificationActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; every other method reads views through it, so none of them may run
     * before onCreate.
     */
    lateinit var binding: FormLayoutBinding
    /**
     * Shared by both submit paths and by handleVerificationStatus, which dismisses it before
     * finishing the activity.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Set only when the launching intent carries a propertyID that matches a cached listing; when
     * it is non-null, a Verified result closes the screen with no message.
     */
    private var tenancy: Tenancy? = null
    /**
     * Changed only by showBusinessFields and hideBusinessFields; it selects the payload shape in
     * buildRequestBody and adds the business checks in validateForm.
     */
    private var isBusiness = false

    /**
     * Seeds the date picker's first selection; Calendar months are zero-based, so month 0 with day
     * 1 is 1 January 1985 until the user picks a date.
     */
    private val dateOfBirth = Calendar.getInstance().apply {
        set(Calendar.YEAR, 1985)
        set(Calendar.MONTH, 0)
        set(Calendar.DAY_OF_MONTH, 1)
    }

    /**
     * Called from the cardLayout click with the opposite of the current visibility; the arrow
     * image animates a half turn to 180 when expanded and back to 0 when collapsed.
     */
    private fun setBusinessSectionExpanded(expanded: Boolean) {
        if (expanded) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.avatarImage.animate().rotation(180f).start()
        } else {
            binding.contentLayout.visibility = View.GONE
            binding.avatarImage.animate().rotation(0f).start()
        }
    }

    /**
     * Works the same way for the personal section: buttonRow is the content and thumbnailImage is
     * its arrow.
     */
    private fun setPersonalSectionExpanded(expanded: Boolean) {
        if (expanded) {
            binding.buttonRow.visibility = View.VISIBLE
            binding.thumbnailImage.animate().rotation(180f).start()
        } else {
            binding.buttonRow.visibility = View.GONE
            binding.thumbnailImage.animate().rotation(0f).start()
        }
    }

    /**
     * Sets rotations at once, without animation, so the arrows match visibility that was changed
     * directly rather than through the toggle methods.
     */
    private fun updateExpandArrows() {
        if (binding.contentLayout.visibility == View.VISIBLE)
            binding.avatarImage.rotation = 180f else binding.avatarImage.rotation = 0f
        if (binding.buttonRow.visibility == View.VISIBLE)
            binding.thumbnailImage.rotation = 180f else binding.thumbnailImage.rotation = 0f
    }

    fun buildRequestBody(): RequestBody {
        val payload = if (isBusiness) {
            val address = Address(
                addressLine1 = binding.phoneInput.text.toString(),
                addressLine2 = binding.addressInput.text.toString(),
                city = binding.cityInput.text.toString(),
                state = AppUtils.stateAbbrevForStateName(binding.countrySpinner.selectedItem.toString()),
                postalCode = binding.dateInput.text.toString()
            )
            // The controller's address comes from the same personal address views that the
            // personal branch uses as its only address.
            val controllerAddress = Address(
                addressLine1 = binding.nameInput.text.toString(),
                addressLine2 = binding.emailInput.text.toString(),
                city = binding.timeInput.text.toString(),
                state = AppUtils.stateAbbrevForStateName(binding.typeSpinner.selectedItem.toString()),
                postalCode = binding.referenceInput.text.toString()
            )
            // The date of birth is sent as the formatted text in commentInput, not the Calendar
            // value. The SSN is sent as typed: 4 digits, or 9 in Retry mode.
            val controller = Controller(
                firstName = binding.descriptionInput.text.toString(),
                lastName = binding.quantityInput.text.toString(),
                jobTitle = binding.priceInput.text.toString(),
                dateOfBirth = binding.commentInput.text.toString(),
                socialSecurityNumber = binding.noteInput.text.toString(),
                address = controllerAddress
            )
            // stateSpinner is filled with AppUtils.getBusinessTypes in onCreate, so its selection
            // is the business type; the EIN comes from titleInput.
            val businessCustomer = BusinessCustomer(
                businessType = binding.stateSpinner.selectedItem.toString(),
                businessName = binding.zipInput.text.toString(),
                ein = binding.titleInput.text.toString(),
                controller = controller
            )
            // The top-level first and last names repeat the controller's values, because both read
            // descriptionInput and quantityInput.
            val params = BusinessParams(
                firstName = binding.descriptionInput.text.toString(),
                lastName = binding.quantityInput.text.toString(),
                phoneNumber = binding.weightInput.text.toString(),
                address = address,
                businessCustomerDetails = businessCustomer
            )
            Gson().toJson(params)
        } else {
            val address = Address(
                addressLine1 = binding.nameInput.text.toString(),
                addressLine2 = binding.emailInput.text.toString(),
                city = binding.timeInput.text.toString(),
                state = AppUtils.stateAbbrevForStateName(binding.typeSpinner.selectedItem.toString()),
                postalCode = binding.referenceInput.text.toString()
            )
            val verifiedCustomer = Customer(
                dateOfBirth = binding.commentInput.text.toString(),
                socialSecurityNumber = binding.noteInput.text.toString()
            )
            // Unlike the business payload, the personal payload carries an Email taken from the
            // stored account rather than from the form.
            val params = Params(
                firstName = binding.descriptionInput.text.toString(),
                lastName = binding.quantityInput.text.toString(),
                phoneNumber = binding.weightInput.text.toString(),
                email = AccountJsonParser.getAccount().email.toString(),
                address = address,
                verifiedPersonalCustomerDetails = verifiedCustomer
            )
            Gson().toJson(params)
        }
        // The same JSON body with a UTF-8 media type serves both the POST and the PUT request.
        return payload.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /**
     * The regex is anchored at both ends, so the whole string must be nine digits. The first three
     * cannot be 000 or 666 or start with 9, the middle two cannot be 00, and the last four cannot
     * be 0000. For example, 123456789 passes but 000123456 and 123009999 fail.
     */
    fun isValidSsn(ssn: String): Boolean {
        val pattern = "^(?!(000|666|9))\\d{3}(?!00)\\d{2}(?!0000)\\d{4}$"
        val regex = Regex(pattern)
        return regex.find(ssn) != null
    }

    fun prefillFromSession() {
        // Fills the personal and business address fields from the saved account values.
        AccountJsonParser.getAccount().addressLine1?.let {
            binding.nameInput.text = SpannableStringBuilder(it)
            binding.phoneInput.text = SpannableStringBuilder(it)
        }
        AccountJsonParser.getAccount().addressLine2?.let {
            binding.emailInput.text = SpannableStringBuilder(it)
            binding.addressInput.text = SpannableStringBuilder(it)
        }
        AccountJsonParser.getAccount().city?.let {
            binding.timeInput.text = SpannableStringBuilder(it)
            binding.cityInput.text = SpannableStringBuilder(it)
        }
        AccountJsonParser.getAccount().stateProvince?.let {
            // indexOf returns -1 when the saved stateProvince is not in the list, and the guard
            // then leaves both state spinners at their default.
            val idx = AppUtils.getStates().indexOf(it)
            // also runs after typeSpinner is set, so the business spinner gets the same index;
            // this is valid because both adapters are built from AppUtils.getStates.
            if (idx >= 0) binding.typeSpinner.setSelection(idx).also {
                binding.countrySpinner.setSelection(
                    idx
                )
            }
        }
        AccountJsonParser.getAccount().postcode?.let {
            binding.referenceInput.text = SpannableStringBuilder(it)
            binding.dateInput.text = SpannableStringBuilder(it)
        }
    }

    // Clears the SSN input and sets it up based on the account's
    // verification status: users on Retry must enter the full SSN (9 digits);
    // otherwise only the last 4 digits are required.
    fun configureSsnField() {
        // Clearing stops digits typed under the previous length limit from carrying over when the
        // mode changes.
        binding.noteInput.text = SpannableStringBuilder("")
        if (AccountJsonParser.getAccount().verification.status ==
            VerificationStatusHolder.OwnerStatus.Retry
        ) {
            binding.summaryLabel.text = "Your full SSN*"
            // LengthFilter only caps typing; validateForm still checks the exact length. For
            // example, 1234 typed in Retry mode is rejected with "Please enter your full SSN".
            binding.noteInput.filters = arrayOf(InputFilter.LengthFilter(9))
        } else {
            binding.summaryLabel.text = "Last 4 Digits of your SSN*"
            binding.noteInput.filters = arrayOf(InputFilter.LengthFilter(4))
        }
    }

    /**
     * validateForm shows its own error dialog and returns false, so nothing is sent. Otherwise a
     * Retry status picks the POST path, and any other status picks the PUT path to the same URL.
     */
    fun submitIfValid() {
        if (!validateForm()) return
        if (AccountJsonParser.getAccount().verification.status ==
            VerificationStatusHolder.OwnerStatus.Retry
        ) {
            submitVerificationUpdate()
        } else {
            submitVerification()
        }
    }

    // Stores the verification result and shows a status-specific dialog.
    // When the user came from a property and is verified, the screen returns
    // RESULT_OK and closes without a dialog.
    fun handleVerificationStatus(status: String) {
        // The status is written to the in-memory account and also saved as its raw string, so
        // configureSsnField, validateForm and submitIfValid see the new value at once.
        val parsedStatus = VerificationStatusHolder.OwnerStatus.parser.parse(status)
        AccountJsonParser.getAccount().verification.status = parsedStatus
        AppUtils.saveString("Dwolla_Verification_Status", status)

        if (parsedStatus == VerificationStatusHolder.OwnerStatus.Verified) {
            // Verification succeeded.
            if (tenancy != null) {
                // The caller gets RESULT_OK with an empty Intent, so it learns only that the flow
                // ended, not which status came back.
                runOnUiThread {
                    setResult(RESULT_OK, Intent())
                    progressDialog.dismiss()
                    finish()
                }
            } else {
                AlertDialog.Builder(this)
                    .setMessage(
                        "Your account has been successfully verified.\n\nPlease go to your property and complete set up by selecting a bank account for your rent payments to go to"
                    )
                    .setPositiveButton("Okay") { _, _ ->
                        runOnUiThread {
                            setResult(RESULT_OK, Intent())
                            progressDialog.dismiss()
                            finish()
                        }
                    }
                    .show()
            }
        } else if (parsedStatus == VerificationStatusHolder.OwnerStatus.Retry) {
            // Verification error. Allow user to re-enter the full SSN.
            AlertDialog.Builder(this)
                .setMessage(
                    "We have not been able to verify your identity with the information provided.\n\nPlease check your details and enter your full SSN"
                )
                .setPositiveButton("Okay", null)
                .show()
            // The account status is already Retry at this point, so the field switches to the
            // 9-digit label and filter and is cleared; the next submit takes the POST path.
            configureSsnField()
        } else if (parsedStatus == VerificationStatusHolder.OwnerStatus.DocumentationRequired) {
            // Additional documentation is required; return to the prior screen.
            AlertDialog.Builder(this)
                .setMessage(
                    "We have not been able to verify your identity with the information provided.\n\nTo continue you will need to provide additional identification documents"
                )
                .setPositiveButton("Okay") { _, _ ->
                    runOnUiThread {
                        setResult(RESULT_OK, Intent())
                        progressDialog.dismiss()
                        finish()
                    }
                }
                .show()
        } else if (parsedStatus == VerificationStatusHolder.OwnerStatus.BusinessCertificationRequired) {
            // This status closes the screen at once with RESULT_OK and shows no message.
            runOnUiThread {
                setResult(RESULT_OK, Intent())
                progressDialog.dismiss()
                finish()
            }
        } else {
            // Every status not matched above, including values the parser does not recognise, ends
            // here, and the screen closes after the user confirms.
            AlertDialog.Builder(this)
                .setMessage("We have not been able to automatically verify your identity, please contact us at help@company.example")
                .setPositiveButton("Okay") { _, _ ->
                    runOnUiThread {
                        setResult(RESULT_OK, Intent())
                        progressDialog.dismiss()
                        finish()
                    }
                }
                .show()
        }
    }

    private fun updateDateOfBirthText() {
        val date = dateOfBirth
        // The text uses AppUtils' shared date format, and this text is what validateForm checks
        // and what buildRequestBody sends.
        binding.commentInput.text = SpannableStringBuilder(
            AppUtils.getFormats().dateFormat.format(date.time)
        )
        if (binding.commentInput.text.toString().isEmpty()) {
            dateOfBirth.set(Calendar.YEAR, dateOfBirth[Calendar.YEAR] + 1)
            dateOfBirth.set(Calendar.MONTH, dateOfBirth[Calendar.MONTH])
            dateOfBirth.set(Calendar.DAY_OF_MONTH, dateOfBirth[Calendar.DAY_OF_MONTH])
        }
    }

    // Submits the verification details for customers on Retry and shows the
    // resulting status.
    fun submitVerificationUpdate() {
        // The dialog is shown before the request is built and is also passed to enqueueRequest.
        progressDialog.titleText = "Verifying your details..."
        progressDialog.show()

        // The body is rebuilt from the views on each call, so a resubmission sends whatever the
        // fields hold at that moment.
        val payload = buildRequestBody()
        // The bearer token is read from the session store each time the request is built.
        val req = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(applicationInfo) + "/api/AchPayment/Customer")
            .post(payload)
            .addHeader(
                "Authorization",
                "BEARER ${SessionStore.getValue("access_token")}"
            )
            .build()

        // The success lambda gets the response body and expects a JSON object with a string
        // VerificationStatus; org.json throws if the field is missing.
        ApiUtils.enqueueRequest(req, this, progressDialog, { body ->
            // Success: parse verification status and show the matching dialog.
            val status = JSONObject(body).getString("VerificationStatus")
            // handleVerificationStatus builds dialogs and calls finish, so it is posted to the UI
            // thread.
            runOnUiThread {
                handleVerificationStatus(status)
                progressDialog.dismiss()
            }
        }, {
            // Resubmit the request.
            submitVerificationUpdate()
        }, {
        })
    }

    /**
     * Reports only the first failing field: the business checks run first, and the applicant
     * checks run only if they all pass. SSN rules depend on the stored status: Retry needs 9
     * characters that also pass isValidSsn, and any other status needs exactly 4. The phone number
     * must match Patterns.PHONE, and the legal checkbox is checked last.
     */
    fun validateForm(): Boolean {
        // An empty string means no error so far; each failing check sets its message and skips the
        // remaining checks in the chain.
        var error = ""
        // The EIN is checked only for being non-blank and 9 characters long, so a value such as
        // 12-345678 would pass the length check.
        if (isBusiness) {
            // Business verification requires business info + EIN.
            if (binding.zipInput.text.toString().isBlank()) error =
                "Please enter business name"
            else if (binding.stateSpinner.selectedItem.toString().isBlank()) error =
                "Please select business type"
            else if (binding.phoneInput.text.toString().isBlank()) error =
                "Please enter your business address"
            else if (binding.cityInput.text.toString().isBlank()) error =
                "Please enter your business' city"
            else if (binding.countrySpinner.selectedItem.toString().isBlank()) error =
                "Please select your business' state"
            else if (binding.dateInput.text.toString().isBlank()) error =
                "Please enter your business' zip code"
            else if (binding.titleInput.text.toString().isBlank()) error =
                "Please enter your EIN number"
            else if (binding.titleInput.text.toString().length != 9) error =
                "EIN number must be 9 digits"
        }

        // The job title is required only in business mode. For example, in personal mode with a
        // non-Retry status and SSN 12345, the length check fails with "Please enter the last 4
        // digits of your SSN".
        if (error.isEmpty()) {
            // Controller (applicant) details validation.
            if (binding.descriptionInput.text.toString().isBlank()) error =
                "Please enter your first name"
            else if (binding.quantityInput.text.toString().isBlank()) error =
                "Please enter your last name"
            else if (isBusiness && binding.priceInput.text.toString().isBlank()) error =
                "Please enter your job title"
            else if (binding.commentInput.text.toString().isBlank()) error =
                "Please enter your date of birth"
            else if (binding.noteInput.text.toString().isBlank()) error =
                "Please enter your SSN"
            // If a retry is required the full 9 digit SSN is expected.
            else if (AccountJsonParser.getAccount().verification.status ==
                VerificationStatusHolder.OwnerStatus.Retry && binding.noteInput.text.length != 9
            ) error = "Please enter your full SSN"
            else if (AccountJsonParser.getAccount().verification.status ==
                VerificationStatusHolder.OwnerStatus.Retry &&
                !isValidSsn(binding.noteInput.text.toString())
            ) error = "Please enter a valid SSN"
            else if (AccountJsonParser.getAccount().verification.status !=
                VerificationStatusHolder.OwnerStatus.Retry && binding.noteInput.text.length != 4
            ) error = "Please enter the last 4 digits of your SSN"
            else if (binding.nameInput.text.toString().isBlank()) error =
                "Please enter your address"
            else if (binding.timeInput.text.toString().isBlank()) error =
                "Please enter your city"
            else if (binding.typeSpinner.selectedItem.toString().isBlank()) error =
                "Please select your state"
            else if (binding.referenceInput.text.toString().isBlank()) error =
                "Please enter your zip code"
            else if (binding.weightInput.text.toString().isBlank() ||
                !Patterns.PHONE.matcher(binding.weightInput.text.toString()).matches()
            ) error = "Please enter a valid phone number"
            else if (!binding.agreeCheckBox.isChecked) error =
                "You must accept all legal policies in order to use our services. Simply tap on the checkbox to do so."
        }

        // The single message is shown with a plain dismiss button, and the form stays as it was.
        if (error.isNotEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(error)
                .setPositiveButton("Okay", null)
                .show()
            return false
        }
        return true
    }

    /**
     * The order matters: the spinner adapters must exist before prefillFromSession selects indexes
     * in them, and configureSsnField runs last because it reads the stored status.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.form_layout)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header back button closes the screen.
        binding.headerImage.setOnClickListener { finish() }

        // Made non-cancelable so the user cannot dismiss it while a request is running; its title
        // stays empty until a submit sets it.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.titleText = ""
        progressDialog.setCancelable(false)

        // The right-hand option (Business) selects business mode; any other checked id falls back to personal mode.
        binding.segmentedGroup.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            if (checkedId == binding.optionTwoRadio.id) showBusinessFields() else hideBusinessFields()
        }

        // When a property ID is supplied we cache the tenancy to finish the flow
        // once verification completes.
        intent.getStringExtra("propertyID")?.let { propertyID ->
            AppState.dataStore.propertyList.firstOrNull { listing: Listing ->
                listing.externalId == propertyID
            }?.let { listing -> tenancy = listing.tenancy }
        }

        // The picker opens on the current dateOfBirth; a chosen date overwrites it and the text is
        // rendered again.
        binding.commentInput.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                { _: DatePicker?, year: Int, month: Int, day: Int ->
                    dateOfBirth.set(Calendar.YEAR, year)
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                    // unchanged.
                    dateOfBirth.set(Calendar.MONTH, month)
                    dateOfBirth.set(Calendar.DAY_OF_MONTH, day)
                    updateDateOfBirthText()
                },
                dateOfBirth[Calendar.YEAR],
                dateOfBirth[Calendar.MONTH],
                dateOfBirth[Calendar.DATE]
            )
            dialog.show()
        }

        // stateSpinner holds business types, countrySpinner holds the business state and
        // typeSpinner holds the personal state, which matches how buildRequestBody and
        // validateForm read them.
        var adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            AppUtils.getBusinessTypes()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.stateSpinner.adapter = adapter

        val businessStateAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            AppUtils.getStates()
        )
        businessStateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.countrySpinner.adapter = businessStateAdapter

        val stateAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            AppUtils.getStates()
        )
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.typeSpinner.adapter = stateAdapter

        // Each header passes the negation of its section's current visibility, so a tap toggles
        // that section.
        binding.cardLayout.setOnClickListener { setBusinessSectionExpanded(binding.contentLayout.visibility != View.VISIBLE) }
        binding.footerLayout.setOnClickListener { setPersonalSectionExpanded(binding.buttonRow.visibility != View.VISIBLE) }

        // nextButton and resetButton open the app's terms and privacy pages; saveButton and
        // cancelButton open the payment provider's.
        binding.nextButton.setOnClickListener { openLandlordTerms() }
        binding.resetButton.setOnClickListener { openLandlordPrivacy() }
        binding.saveButton.setOnClickListener { openDwollaTerms() }
        binding.cancelButton.setOnClickListener { openDwollaPrivacy() }
        binding.submitButton.setOnClickListener { onSubmitClicked() }

        // The screen starts in personal mode; updateExpandArrows then syncs the arrows, because
        // hideBusinessFields does not do so itself.
        hideBusinessFields()
        updateExpandArrows()

        // Runs after the adapters are attached, so the state index it finds can be selected.
        prefillFromSession()
        // A stored Retry status opens the screen already asking for the full 9-digit SSN.
        configureSsnField()
    }

    // Opens Dwolla's privacy policy
    fun openDwollaPrivacy() {
        val url = "https://www.dwolla.com/legal/privacy/"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // resolveActivity returns null when no app can open the URL; the tap then does nothing
        // instead of starting an activity that cannot be found.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    // Opens Dwolla's terms of use
    fun openDwollaTerms() {
        val url = "https://www.dwolla.com/legal/tos/"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Uses the same guard: the page opens only if some app can handle the view intent.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    // Opens the app's privacy policy
    fun openLandlordPrivacy() {
        val url = "https://www.company.example/privacy"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Uses the same guard: the page opens only if some app can handle the view intent.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    // Opens the app's terms of use
    fun openLandlordTerms() {
        val url = "https://www.company.example/terms"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Uses the same guard: the page opens only if some app can handle the view intent.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Business mode shows both sections expanded with their header toggles visible, then syncs the
     * arrows to the new visibility.
     */
    private fun showBusinessFields() {
        isBusiness = true

        binding.contentLayout.visibility = View.VISIBLE
        binding.cardLayout.visibility = View.VISIBLE
        binding.buttonRow.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.VISIBLE
        updateExpandArrows()
        binding.formContainer.visibility = View.VISIBLE
    }

    /**
     * Personal mode keeps buttonRow visible while hiding footerLayout, its toggle, so the personal
     * fields are always shown and cannot be collapsed.
     */
    private fun hideBusinessFields() {
        isBusiness = false

        binding.contentLayout.visibility = View.GONE
        binding.cardLayout.visibility = View.GONE
        binding.buttonRow.visibility = View.VISIBLE
        binding.footerLayout.visibility = View.GONE
        binding.formContainer.visibility = View.GONE
    }

    // Handles submit button clicks.
    fun onSubmitClicked() {
        submitIfValid()
    }

    // Submits the verification details via PUT and shows the resulting status.
    fun submitVerification() {
        // Used when the stored status is not Retry; it differs from submitVerificationUpdate only
        // in sending the body with PUT.
        progressDialog.titleText = "Verifying your details..."
        progressDialog.show()

        val payload = buildRequestBody()
        val req = Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(applicationInfo) + "/api/AchPayment/Customer")
            .put(payload)
            .addHeader(
                "Authorization",
                "BEARER ${SessionStore.getValue("access_token")}"
            )
            .build()
        // The success path is the same as in submitVerificationUpdate, and the second callback
        // resubmits through this same method.
        ApiUtils.enqueueRequest(req, this, progressDialog, { body ->
            // Success: parse verification status and show the matching dialog.
            val status = JSONObject(body).getString("VerificationStatus")
            runOnUiThread {
                handleVerificationStatus(status)
                progressDialog.dismiss()
            }
        }, {
            // Resubmit the request.
            submitVerification()
        }, {
        })
    }

    /**
     * This address shape is shared by the top-level payloads and by the business controller.
     */
    data class Address(
        @SerializedName("AddressLine1") val addressLine1: String,
        @SerializedName("AddressLine2") val addressLine2: String,
        @SerializedName("City") val city: String,
        @SerializedName("State") val state: String,
        @SerializedName("PostalCode") val postalCode: String,
    )

    /**
     * Describes the person who controls the business; it carries its own date of birth, SSN and
     * address.
     */
    data class Controller(
        @SerializedName("FirstName") val firstName: String,
        @SerializedName("LastName") val lastName: String,
        @SerializedName("JobTitle") val jobTitle: String,
        @SerializedName("DateOfBirth") val dateOfBirth: String,
        @SerializedName("SocialSecurityNumber") val socialSecurityNumber: String,
        @SerializedName("Address") val address: Address,
    )

    /**
     * Nested under BusinessCustomerDetails in the business payload.
     */
    data class BusinessCustomer(
        @SerializedName("BusinessType") val businessType: String,
        @SerializedName("BusinessName") val businessName: String,
        @SerializedName("Ein") val ein: String,
        @SerializedName("Controller") val controller: Controller,
    )

    /**
     * The business top-level payload has no Email field, unlike Params.
     */
    data class BusinessParams(
        @SerializedName("FirstName") val firstName: String,
        @SerializedName("LastName") val lastName: String,
        @SerializedName("PhoneNumber") val phoneNumber: String,
        @SerializedName("Address") val address: Address,
        @SerializedName("BusinessCustomerDetails") val businessCustomerDetails: BusinessCustomer,
    )

    /**
     * Holds only the date of birth and SSN for the personal payload.
     */
    data class Customer(
        @SerializedName("DateOfBirth") val dateOfBirth: String,
        @SerializedName("SocialSecurityNumber") val socialSecurityNumber: String,
    )

    /**
     * The personal top-level payload; its VerifiedPersonalCustomerDetails holds the date of birth
     * and SSN.
     */
    data class Params(
        @SerializedName("FirstName") val firstName: String,
        @SerializedName("LastName") val lastName: String,
        @SerializedName("PhoneNumber") val phoneNumber: String,
        @SerializedName("Email") val email: String,
        @SerializedName("Address") val address: Address,
        @SerializedName("VerifiedPersonalCustomerDetails") val verifiedPersonalCustomerDetails: Customer,
    )
}
