/*
 * Collects a screening application made of tenant name and email, a property, landlord contact
 * details and who pays, checks it field by field and posts it as JSON. onCreate wires the spinners
 * and buttons and prefills fields from intent extras and the stored account. Picking a property
 * fills the property fields and reruns updatePayerButtons, which either locks the payer choice to
 * Landlord or clears it. The delete button runs validationError, then submitApplication. A
 * checkoutLocation in the response opens PLA_ScreeningWebView with request code 41; without one
 * the activity finishes with RESULT_OK.
 */
package com.valsaria.landlordstudio

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.binding.PropertyFormBinding
import app.format.LocaleTerms
import app.landlord.ui.AccountJsonParser
import ui.AppDialogBuilder
import app.landlord.ui.AppUtils
import app.landlord.ui.optStringOrNull
import app.model.Listing
import storage.PreferenceStore
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class PLA_MelneTraConfirmActivity : AppCompatActivity() {
    /**
     * Starts as None. validationError blocks submission while it is None, and buildRequestBody
     * sends landlordPays "true" only for Landlord.
     */
    private var payerChoice: PayerChoice = PayerChoice.None

    private var propertyDialog: AlertDialog? = null

    lateinit var binding: PropertyFormBinding

    lateinit var classificationDataAdapter: ArrayAdapter<*>
    lateinit var stateDataAdapter: ArrayAdapter<*>

    /**
     * Holds only the listings whose multiUnit flag is false. It backs the picker dialog, so the
     * index the dialog reports maps straight into this list.
     */
    private var properties: ArrayList<Listing>? = null
    private var selectedProperty: Listing? = null
    /**
     * Read from the intent at the end of onCreate; it goes into the request body only when the
     * extra was present.
     */
    private var propertyListingApplicationId: String? = null

    private lateinit var progressDialog: SweetAlertDialog

    enum class PayerChoice {
        None,
        Renter,
        Landlord
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PropertyFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Shown while the request is in flight and handed to ApiUtils.enqueueRequest; it cannot be
        // cancelled, so it stays up until something dismisses it.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setTitleText("")
        progressDialog.setCancelable(false)

        binding.headerText.movementMethod = LinkMovementMethod.getInstance()

        binding.actionsLayout.setOnClickListener { showPropertyPicker() }

        properties = ArrayList()

        // Multi-unit listings are left out of the picker.
        val propertyList = AccountJsonParser.getPropertyList()
        for (property in propertyList) {
            if (!property.multiUnit) {
                properties!!.add(property)
            }
        }

        // One adapter over AppUtils.getStateNames() backs both categorySpinner (organization
        // state) and typeSpinner (property state), so both use the same positions.
        stateDataAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, AppUtils.getStateNames()
        )
        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.categorySpinner.setAdapter(stateDataAdapter)

        val statusesList =
            listOf("Conventional", "Subsidized")
        classificationDataAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item, statusesList
        )
        classificationDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.statusSpinner.setAdapter(classificationDataAdapter)

        // confirmButton marks the renter as payer and cancelButton marks the landlord.
        binding.confirmButton.setOnClickListener {
            setPayerRenter() }
        binding.cancelButton.setOnClickListener {
            setPayerLandlord() }

        val firstName = getIntent().getStringExtra("firstName")
        val lastName = getIntent().getStringExtra("lastName")
        val emailAddress = getIntent().getStringExtra("emailAddress")

        if (firstName != null) {
            binding.unitInput.setText(firstName)
        }
        if (lastName != null) {
            binding.amountInput.setText(lastName)
        }
        if (emailAddress != null) {
            binding.dateInput.setText(emailAddress)
        }

        // Every property-state change reruns updatePayerButtons. That resets a manual payer choice
        // to None, or forces it to Landlord when the state is locked, so the user may have to
        // choose again.
        binding.typeSpinner.setAdapter(stateDataAdapter)
        binding.typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updatePayerButtons()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                updatePayerButtons()
            }
        }

        // Searches the account's full propertyList, not the filtered properties list. A multi-unit
        // listing passed by ID can therefore be preselected here even though the picker never
        // offers it.
        val propertyID = getIntent().getStringExtra("propertyID")
        if (propertyID != null) {
            val account = AccountJsonParser.getAccount()
            val accountProperties = account.propertyList
            for (property in accountProperties) {
                if (property.externalId == propertyID) {
                    selectProperty(property)
                    showSelectedProperty()
                    updatePayerButtons()
                    break
                }
            }
        }

        // The landlord fields start with the account's email, phone, address, city and postcode,
        // so the user only edits what differs.
        binding.phoneInput.setText(AccountJsonParser.getAccount().email)
        binding.countryInput.setText(AccountJsonParser.getAccount().phone1)

        binding.referenceInput.setText(AccountJsonParser.getAccount().addressLine1)
        binding.zipInput.setText(AccountJsonParser.getAccount().city)

        // indexOf returns -1 when the account's state is not in the list, and then the spinner
        // keeps its default position.
        val varIndexOf = AppUtils.getStateNames().indexOf(AccountJsonParser.getAccount().stateProvince)
        if (varIndexOf >= 0) {
            binding.categorySpinner.setSelection(varIndexOf)
        }

        binding.notesInput.setText(AccountJsonParser.getAccount().postcode)

        // Finishes with RESULT_OK without sending anything.
        binding.saveButton.setOnClickListener {
            setResult(RESULT_OK, Intent())
            finish()
        }

        binding.deleteButton.setOnClickListener {
            if (validateForm()) {
                submitApplication()
            }
        }

        propertyListingApplicationId = getIntent().getStringExtra("propertyListingApplicationId")
    }

    // Where the selected state leaves no choice, the landlord pays and the payer buttons are locked.
    private fun updatePayerButtons() {
        // The decision rests only on the property-state spinner's text, so it is recomputed
        // whenever that spinner or the selected property changes.
        val stateTerm = binding.typeSpinner.selectedItem.toString()
        val isNotNewYork = LocaleTerms.isNotNewYork(stateTerm)
        if (!isNotNewYork) {
            binding.confirmButton.setEnabled(false)
            binding.cancelButton.setEnabled(false)
            binding.confirmButton.setBackgroundResource(R.drawable.rounded_rect_solid_shape_blue)
            val selectedColor: Int = getResources().getColor(R.color.white)
            binding.confirmButton.setTextColor(selectedColor)
            // Forcing Landlord lets the payer check in validationError pass even though both
            // buttons are disabled.
            payerChoice = PayerChoice.Landlord
            styleChoiceButton(binding.cancelButton, true)
        } else {
            binding.confirmButton.setEnabled(true)
            binding.cancelButton.setEnabled(true)
            val unselectedColor: Int = getResources().getColor(R.color.appHighlightColor)
            binding.confirmButton.setTextColor(unselectedColor)
            // Unlocked states clear any earlier choice, so the user must press one of the two
            // buttons again.
            payerChoice = PayerChoice.None
            styleChoiceButton(binding.confirmButton, false)
            styleChoiceButton(binding.cancelButton, false)
        }
    }

    private fun setPayerLandlord() {
        payerChoice = PayerChoice.Landlord
        styleChoiceButton(binding.confirmButton, false)
        styleChoiceButton(binding.cancelButton, true)
    }

    private fun setPayerRenter() {
        payerChoice = PayerChoice.Renter
        styleChoiceButton(binding.confirmButton, true)
        styleChoiceButton(binding.cancelButton, false)
    }

    /**
     * An orange background marks the chosen payer and a white one the other.
     */
    private fun styleChoiceButton(button: Button, isSelected: Boolean) {
        if (isSelected) {
            button.setBackgroundResource(R.drawable.rounded_rect_solid_shape_orange)
        } else {
            button.setBackgroundResource(R.drawable.rounded_rect_solid_shape_white)
        }
    }

    private fun submitApplication() {
        progressDialog.setTitleText("Sending...")
        progressDialog.show()

        val url = ApiUtils.getApiBaseUrl(applicationInfo) + "/MelneTraApplications"
        val JSON = "application/json; charset=utf-8".toMediaType()
        val requestJsonBody = buildRequestBody()

        val body = requestJsonBody.toString().toRequestBody(JSON)
        val varRequest = Request.Builder()
            .url(url)
            .post(body)
            .addHeader("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .build()

        // The first callback handles a response body. The second calls submitApplication again,
        // which rebuilds the body from the form as it stands then. The third returns without doing
        // anything.
        ApiUtils.enqueueRequest(varRequest, this, progressDialog,
            { varResponseMessage: String? ->
                if (varResponseMessage != null) {
                    try {
                        // checkoutLocation may be absent, giving null. JSON errors are only
                        // printed.
                        val dataObject = JSONObject(varResponseMessage).getJSONObject("data")
                        val checkoutLocation =
                            dataObject.optStringOrNull("checkoutLocation")
                        val promiseDataObj = promiseDataObj@{
                            progressDialog.dismiss()
                            openCheckoutOrFinish(checkoutLocation)
                        }
                        // Dismissing the dialog and starting an activity are UI work, so they are
                        // posted to the main thread.
                        runOnUiThread(promiseDataObj)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, { submitApplication() }, label@{
                return@label
            })
    }

    private fun buildRequestBody(): JSONObject {
        val varApplicants = JSONObject()
        varApplicants.put("firstName", binding.unitInput.getText().toString())
        varApplicants.put("lastName", binding.amountInput.getText().toString())
        varApplicants.put("email", binding.dateInput.getText().toString())

        val applicantList = JSONArray()
        applicantList.put(varApplicants)

        // Converts the shown state name with AppUtils.toStateCode; a blank spinner item yields an
        // empty code.
        val stateCode =
            if (!binding.typeSpinner.selectedItem.toString().isBlank()
            ) AppUtils.toStateCode(binding.typeSpinner.selectedItem.toString()) else ""

        val zipState =
            if (!binding.categorySpinner.selectedItem.toString().isBlank()
            ) AppUtils.toStateCode(binding.categorySpinner.selectedItem.toString()) else ""

        val property = JSONObject()
        // org.json drops a key put with null, but validation already requires a selected property.
        property.put("propertyId", selectedProperty?.externalId)
        property.put("unitName", binding.cityInput.text)
        property.put("streetAddress", binding.nameInput.text)
        property.put("city", binding.addressInput.text)
        property.put("state", stateCode)
        property.put("zip", binding.stateInput.text)
        property.put("classification", binding.statusSpinner.selectedItem.toString())

        val companyDetails = JSONObject()
        companyDetails.put("email", binding.phoneInput.getText().toString())
        companyDetails.put("firstName", binding.emailInput.getText().toString())
        companyDetails.put("lastName", binding.priceInput.getText().toString())
        companyDetails.put("addressLine1", binding.referenceInput.getText().toString())
        companyDetails.put("addressLine2", "")
        companyDetails.put("city", binding.zipInput.getText().toString())
        companyDetails.put("state", zipState)
        companyDetails.put("zip", binding.notesInput.getText().toString())
        companyDetails.put("phone", binding.countryInput.getText().toString())

        val paymentOptions = JSONObject()
        // The flag is sent as a string, not a JSON boolean.
        paymentOptions.put("landlordPays", if (payerChoice == PayerChoice.Landlord) "true" else "false")
        paymentOptions.put("onPaymentCompletedRedirectUrl", "https://www.rental-app.example/")
        paymentOptions.put("onPaymentAbortedRedirectUrl", "https://www.rental-app.example/")

        return JSONObject().apply {
            // The application ID key appears only when the intent supplied one.
            propertyListingApplicationId?.let { put("propertyListingApplicationId", it) }
            put("applicants", applicantList)
            put("property", property)
            put("landlord", companyDetails)
            put("paymentOptions", paymentOptions)
        }
    }

    private fun showPropertyPicker() {
        // Built over the filtered properties list, so the row index i used below indexes that same
        // list.
        val propertyAdapter = ItemListAdapter(this, properties, false)
        propertyDialog = AppDialogBuilder(this)
            .setContext(this)
            .setTitle("Select Property")
            .setAdapter(propertyAdapter) { dialogInterface: DialogInterface?, i: Int ->
                selectProperty(properties?.get(i))
                showSelectedProperty()
                updatePayerButtons()
                propertyDialog?.dismiss()
            }
            .setNeutralButton("Cancel", null).show()
    }

    private fun selectProperty(property: Listing?) {
        selectedProperty = property
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 41 is the request code used in openCheckoutOrFinish. resultCode is ignored, so any
        // return from the web view finishes with RESULT_OK.
        if (
            requestCode == 41
        ) {
            setResult(RESULT_OK, Intent())

            finish()
        }
    }

    private fun openCheckoutOrFinish(checkoutLocation: String?) {
        // A missing or blank location means no checkout step, and the activity closes at once.
        if (
            checkoutLocation == null || checkoutLocation.isBlank()
        ) {
            setResult(RESULT_OK, Intent())
            finish()
            return
        }

        // The checkout address travels to the web view as the "checkoutLocation" extra.
        val intent = Intent(this, PLA_ScreeningWebView::class.java)
        intent.putExtra("checkoutLocation", checkoutLocation)
        startActivityForResult(intent, 41)

    }

    private fun showSelectedProperty() {
        if (selectedProperty != null) {
            binding.footerText.text = selectedProperty!!.shortAddress()
            val unselectedColor: Int = getResources().getColor(R.color.appHighlightColor)
            binding.footerText.setTextColor(unselectedColor)

            // The details section shows only for listings that have a parent.
            if (selectedProperty?.parent == null) {
                binding.detailsLayout.setVisibility(View.GONE)
            } else {
                binding.detailsLayout.setVisibility(View.VISIBLE)
            }

            // Null listing fields become empty text rather than being left unchanged.
            binding.cityInput.setText(
                if (selectedProperty!!.areaUnit != null) selectedProperty!!.areaUnit else ""
            )
            binding.nameInput.setText(
                if (selectedProperty!!.addressLine1 != null) selectedProperty!!.addressLine1 else ""
            )
            binding.addressInput.setText(
                if (selectedProperty!!.city != null) selectedProperty!!.city else ""
            )
            binding.stateInput.setText(
                if (selectedProperty!!.postcode != null) selectedProperty!!.postcode else ""
            )
            // An unknown state makes indexOf return -1, and coerceAtLeast(0) turns that into the
            // first entry. For example, null gives -1, which becomes 0.
            binding.typeSpinner.setSelection(
                AppUtils.getStateNames().indexOf(selectedProperty?.stateProvince).coerceAtLeast(0)
            )
            updatePayerButtons()
        }
    }

    private fun validateForm(): Boolean {
        val validationMessage = validationError()
        // An empty message means every check passed.
        if (validationMessage.length > 0) {
            AlertDialog.Builder(this)
                .setTitle("")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(validationMessage)
                .setPositiveButton("Okay", null).show()

            return false
        }

        return true
    }

    private fun validationError(): String {
        // Checks run in a fixed order: tenant, property, property fields, landlord, organization,
        // payer, checkbox. Only the first failure is reported.
        if (binding.unitInput.getText().isBlank()) {
            return "Please enter tenant first name"
        }

        if (binding.amountInput.getText().isBlank()) {
            return "Please enter tenant last name"
        }

        if (binding.dateInput.getText().isBlank()) {
            return "Please enter tenant email address"
        } else if (!AppUtils.isValidEmail(binding.dateInput.getText().toString())) {
            return "Please enter a valid tenant email address"
        }

        if (selectedProperty == null) {
            return "Please select property"
        }

        // These length limits are checked only after a property has been selected, because the
        // property check above returns first.
        if (binding.cityInput.getText() != null) {
            if (binding.cityInput.getText().length > 50) {
                return "Property unit name must be 50 characters or less"
            }
        }

        if (binding.nameInput.getText() != null) {
            if (binding.nameInput.getText().length > 100) {
                return "Property address must be 100 characters or less"
            }
        }

        if (binding.nameInput.getText() != null) {
            // Needs at least one letter or digit anywhere: "12 Elm" passes and "#-" fails.
            val regex = Regex("^.*[a-zA-Z0-9].*$")

            if (regex.matches(binding.nameInput.getText())) {

            } else {
                return "Property address must be contain at least one alphanumeric character"
            }
        }

        if (binding.addressInput.getText() != null) {
            if (binding.addressInput.getText().length > 50) {
                return "Property city must be 50 characters or less"
            }
        }

        if (binding.addressInput.getText() != null) {
            // The group must repeat at least three times, each time consuming a letter, so three
            // letters anywhere are needed: "Rye" passes and "NY 1" fails.
            val regex = Regex("^(.*[a-zA-Z].*){3,}$")

            if (regex.matches(binding.addressInput.getText())) {

            } else {
                return "Property city must contain at least three letters"
            }
        }

        if (binding.stateInput.getText() != null) {
            if (binding.stateInput.getText().length > 100) {
                return "Property zip code must not be empty"
            }
        }

        if (binding.emailInput.getText().isBlank()) {
            return "Please enter landlord first name"
        } else  {
            // Every non-space character must be a letter, apostrophe, hyphen or dot, and there
            // must be at least two: "Jo" passes, while "J" and "J0e" fail.
            val regex = Regex("^(\\s*[a-zA-Z'\\-\\.]\\s*){2,}$")

            if (!regex.matches(binding.emailInput.getText())) {
                return "Landlord first name must not contain numeric characters"
            }
        }

        if (binding.priceInput.getText().isBlank()) {
            return "Please enter landlord last name"
        } else  {
            val regex = Regex("^(\\s*[a-zA-Z'\\-\\.]\\s*){2,}$")

            if (!regex.matches(binding.priceInput.getText())) {
                return "Landlord last name must not contain numeric characters"
            }
        }

        // Length counts every character, not only digits, so "555-123-4567" (12 characters)
        // passes.
        if (binding.countryInput.getText().isBlank()) {
            return "Please enter landlord phone number"
        } else if (binding.countryInput.getText().length < 10) {
            return "Landlord phone number must be at least 10 digits"
        } else if (binding.countryInput.getText().length > 15) {
            return "Landlord phone number must be less than 16 digits"
        }

        if (binding.phoneInput.getText().isBlank()) {
            return "Please enter landlord email address"
        } else if (!AppUtils.isValidEmail(binding.phoneInput.getText().toString())) {
            return "Please enter a valid landlord email address"
        }

        if (binding.referenceInput.getText().isBlank()) {
            return "Please enter organization address"
        }

        if (binding.referenceInput.getText() != null) {
            // Requires a digit and a letter in either order: "12 Main" passes and "Main St" fails.
            val regex = Regex("^.*((\\d.*[a-zA-Z])|([a-zA-Z].*\\d)).*$")

            if (!regex.matches(binding.referenceInput.getText())) {
                return "Organization address must contain at least one letter and at least one number"
            }
        }

        if (binding.zipInput.getText().isBlank()) {
            return "Please enter organization city"
        }

        if (binding.zipInput.getText() != null) {
            val regex = Regex("^(.*[a-zA-Z].*){3,}$")

            if (!regex.matches(binding.zipInput.getText())) {
                return "Organization city must contain at least three letters"
            }
        }

        // Position 0 of the state list counts as no organization state chosen.
        if (binding.categorySpinner.getSelectedItemPosition() == 0) {
            return "Please select organization state"
        }

        if (binding.notesInput.getText().isBlank()) {
            return "Please enter organization zip code"
        } else if (binding.notesInput.getText().length != 5) {
            return "Organization zip code must be 5 digits"
        }

        // Still None when the state is unlocked and neither payer button has been pressed since
        // the last state change.
        if (payerChoice == PayerChoice.None) {
            return "Please select who is paying"
        }

        // The terms checkbox is the last gate before the form is accepted.
        if (!binding.completedCheckbox.isChecked()) {
            return "You must accept the FCRA and RentPrep’s T&Cs to continue"
        }

        return ""
    }
}
