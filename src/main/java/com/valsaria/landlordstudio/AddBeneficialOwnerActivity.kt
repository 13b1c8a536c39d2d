/*
 * Collects a beneficial owner's name, address, state, date of birth and SSN, checks them on the
 * device, and sends them as JSON to the portal's beneficial owners endpoint for identity
 * verification. When launched with an "owner" extra, it pre-fills the editable fields and starts
 * from that owner's verification status. Each submit either POSTs a new owner or PUTs to an
 * existing id, chosen from that status and any id returned earlier. Both requests share one
 * progress dialog and the same body builder. Each response's status goes through
 * showVerificationResult, which either finishes with RESULT_OK or, on Retry, keeps the screen open
 * for corrections.
 */
package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import android.app.DatePickerDialog
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityAddBeneficialOwnerBinding
import app.landlord.ui.AppUtils
import app.model.BeneficialOwner
import storage.PreferenceStore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Calendar

class AddBeneficialOwnerActivity : AppCompatActivity() {
    lateinit var binding: ActivityAddBeneficialOwnerBinding
    /**
     * Shared by both requests and made non-cancelable, so the user cannot submit again while a
     * request is in flight.
     */
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * The date the picker opens on until the user picks one; Calendar months are zero-based, so 0
     * here is January.
     */
    private val dateOfBirth: Calendar = Calendar.getInstance().apply { set(1985, 0, 1) }
    private var beneficialOwner: BeneficialOwner? = null
    // Id the server gave a new owner, so a submit after Retry updates that owner instead of adding another.
    private var newOwnerId: String? = null
    /**
     * Starts as NotStarted for a new owner, is copied from the owner when editing, and is replaced
     * by every server result, so it decides between POST and PUT.
     */
    private var verificationStatus = BeneficialOwner.VerificationStatus.NotStarted

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBeneficialOwnerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).apply {
            setTitleText("")
            setCancelable(false)
        }

        // The spinner shows full state names; buildRequestBody later converts the selected name to
        // an abbreviation.
        ArrayAdapter(this, android.R.layout.simple_spinner_item, AppUtils.stateNames()).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.state.adapter = this
        }

        binding.dateOfBirth.setOnClickListener(::showDatePicker)


        // Check if we are editing an existing beneficial owner
        if (intent.hasExtra("owner")) {
            binding.title.text = "Edit Beneficial Owner"
            // The !! on the next line throws if this extra cannot be read back as a
            // BeneficialOwner.
            beneficialOwner = intent.getParcelableExtra("owner")
            verificationStatus = beneficialOwner!!.verificationStatus
            // Pre-populate fields except for sensitive data
            populateFields()
        }

        binding.submitButton.setOnClickListener(::onSubmitClicked)
    }

    private fun showDatePicker(view: View) {
        // Stores the picked date in dateOfBirth, so reopening the picker starts from the last
        // choice, and then refreshes the visible text.
        val onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            dateOfBirth.set(Calendar.YEAR, year)
            dateOfBirth.set(Calendar.MONTH, monthOfYear)
            dateOfBirth.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateOfBirthField()
        }

        DatePickerDialog(
            this,
            onDateSetListener,
            dateOfBirth.get(Calendar.YEAR),
            dateOfBirth.get(Calendar.MONTH),
            dateOfBirth.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun updateDateOfBirthField() {
        val sdf = AppUtils.formats().dateFormat
        // The field shows the app's date format, and that same text is what buildRequestBody sends
        // as DateOfBirth.
        binding.dateOfBirth.text = sdf.format(dateOfBirth.time)
        if (binding.dateOfBirth.text.toString().isEmpty()) {
            dateOfBirth.set(Calendar.YEAR, dateOfBirth.get(Calendar.YEAR) + 1)
            dateOfBirth.set(Calendar.MONTH, dateOfBirth.get(Calendar.MONTH))
            dateOfBirth.set(Calendar.DAY_OF_MONTH, dateOfBirth.get(Calendar.DAY_OF_MONTH))
        }
    }

    private fun onSubmitClicked(view: View) {
        if (!validateInputs()) {
            return
        }
        // With no owner id yet, or a status of NotStarted, the owner is POSTed as new.
        // Otherwise it PUTs to the owner's id. showVerificationResult overwrites this
        // status, so a Retry result changes which branch the next submit takes.
        if ((beneficialOwner == null && newOwnerId == null) || verificationStatus == BeneficialOwner.VerificationStatus.NotStarted) {
            submitNewOwner()
        } else {
            reverifyOwner()
        }
    }

    private fun submitNewOwner() {
        progressDialog.setTitleText("Verifying details...")
        progressDialog.show()

        val activity = this
        val portalBaseUrl = ApiUtils.getPortalBaseUrl(activity.applicationInfo)
        // The body is built from the form at the moment of sending, so edits made after a Retry go
        // out on the next attempt.
        val request = Request.Builder()
            .url("$portalBaseUrl/api/AchPayment/Customer/BeneficialOwners")
            .post(buildRequestBody())
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .build()

        ApiUtils.enqueueRequest(
            request,
            this,
            progressDialog,
            { response ->
                val responseObject = JSONObject(response)
                // optString with a null fallback leaves newOwnerId null when the response has no
                // Id, so a later submit takes the POST path again.
                newOwnerId = responseObject.optString("Id", null)
                // getString throws if VerificationStatus is missing from the response.
                val verificationStatus = BeneficialOwner.VerificationStatus.parse(
                    responseObject.getString("VerificationStatus"))
                runOnUiThread { showVerificationResult(verificationStatus); progressDialog.dismiss() } },
            { submitNewOwner() },
            { })
    }

    private fun reverifyOwner() {
        progressDialog.setTitleText("Verifying details...")
        progressDialog.show()

        val activity = this
        val portalBaseUrl = ApiUtils.getPortalBaseUrl(activity.applicationInfo)
        val request = Request.Builder()
            .url("$portalBaseUrl/api/AchPayment/Customer/BeneficialOwners/${beneficialOwner?.ownerId ?: newOwnerId}")
            .put(buildRequestBody())
            .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
            .build()

        ApiUtils.enqueueRequest(
            request,
            this,
            progressDialog,
            { response ->
                val responseObject = JSONObject(response)
                val verificationStatus = BeneficialOwner.VerificationStatus.parse(
                    responseObject.getString("VerificationStatus"))
                runOnUiThread { showVerificationResult(verificationStatus); progressDialog.dismiss() } },
            { reverifyOwner() },
            { })
    }

    /**
     * Stores the result first, so onSubmitClicked routes the next submit by the latest server
     * status.
     */
    private fun showVerificationResult(result: BeneficialOwner.VerificationStatus) {
        this.verificationStatus = result
        when (result) {
            BeneficialOwner.VerificationStatus.Verified -> {
                runOnUiThread {
                    val toast = Toast.makeText(this, "Verified!", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    // The toast shows for about a second before the activity returns RESULT_OK and
                    // closes.
                    Handler().postDelayed({
                        // close this activity
                        runOnUiThread {
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                    }, 1000)
                }
            }
            // Leaves the activity open, so the user can correct the fields and submit again.
            BeneficialOwner.VerificationStatus.Retry -> {
                AlertDialog.Builder(this)
                    .setMessage("We have not been able to verify this beneficial owner's identity with the information provided.\n\nPlease check the details")
                    .setPositiveButton("Okay", null)
                    .show()
            }
            else -> {
                // Any other status also ends the activity with RESULT_OK, whether the user taps
                // Okay or dismisses the dialog.
                AlertDialog.Builder(this)
                    .setMessage("We have not been able to automatically verify this beneficial owner's identity, please contact us at help@support.example")
                    .setPositiveButton("Okay") { _, _ ->
                        // close this activity
                        runOnUiThread {
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                    }
                    .setOnDismissListener { _ ->
                        // close this activity
                        runOnUiThread {
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                    }
                    .show()
            }
        }
    }

    private fun buildRequestBody(): RequestBody {
        // Gson uses the @SerializedName keys, so the body looks like
        // {"FirstName":…,"LastName":…,"Address":{"AddressLine1":…,…},"DateOfBirth":…,"SocialSecurityNumber":…}.
        val header = Params(
            binding.firstName.text.toString(),
            binding.lastName.text.toString(),
            Address(
                binding.addressLine1.text.toString(),
                binding.addressLine2.text.toString(),
                binding.city.text.toString(),
                AppUtils.stateAbbrevForStateName(binding.state.selectedItem.toString()),
                binding.postalCode.text.toString()
            ),
            binding.dateOfBirth.text.toString(),
            binding.socialSecurityNumber.text.toString())
        val dataAsJsonString = Gson().toJson(header)
        return dataAsJsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * Nested inside Params as the Address object; its private fields exist only so Gson can
     * serialize them.
     */
    data class Address(
        @SerializedName("AddressLine1") private val AddressLine1: String,
        @SerializedName("AddressLine2") private val AddressLine2: String,
        @SerializedName("City") private val City: String,
        @SerializedName("State") private val State: String,
        @SerializedName("PostalCode") private val PostalCode: String,
    )

    /**
     * The top-level JSON payload for both the POST and the PUT.
     */
    data class Params(
        @SerializedName("FirstName") private val FirstName: String,
        @SerializedName("LastName") private val LastName: String,
        @SerializedName("Address") private val Address: Address,
        @SerializedName("DateOfBirth") private val DateOfBirth: String,
        @SerializedName("SocialSecurityNumber") private val SocialSecurityNumber: String,
    )

    fun validateInputs(): Boolean {
        /**
         * The checks run in order and only the first failure is reported. For example, with an
         * empty last name and a bad SSN, only the last-name message appears.
         */
        val errorMessage = when {
            binding.firstName.text.toString().isBlank() -> "Please enter your first name"
            binding.lastName.text.toString().isBlank()  -> "Please enter your last name"
            binding.dateOfBirth.text.toString().isBlank()  -> "Please enter your date of birth"
            binding.socialSecurityNumber.text.toString().isBlank()  -> "Please enter your SSN"
            // The SSN must be exactly nine characters, so a dashed entry like 123-45-6789 (11
            // characters) gets this message instead of reaching the pattern check.
            binding.socialSecurityNumber.text.length != 9  -> "Please enter your full SSN"
            !isValidSsn(binding.socialSecurityNumber.text.toString()) -> "Please enter a valid SSN"
            binding.addressLine1.text.toString().isBlank()  -> "Please enter your address"
            binding.city.text.toString().isBlank()  -> "Please enter your city"
            // Blank only if the spinner's selected name is blank; the adapter otherwise always has
            // some state selected.
            binding.state.selectedItem.toString().isBlank()  -> "Please select your state"
            binding.postalCode.text.toString().isBlank()  -> "Please enter your zip code"
            else -> ""
        };
        if (errorMessage.isNotEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton("Okay", null)
                .show()
            return false
        }
        return true
    }

    private fun isValidSsn(ssn: String): Boolean {
        // The lookaheads reject a first group of 000 or 666, any number starting with 9, a middle
        // group of 00, and a last group of 0000. For example, 666123456 and 123004567 both fail,
        // while 123456789 passes.
        val pattern =  Regex("^(?!(000|666|9))\\d{3}(?!00)\\d{2}(?!0000)\\d{4}\$")
        return pattern.find(ssn) != null
    }

    private fun populateFields() {
        // Does nothing when no owner was passed in, which is the add flow.
        beneficialOwner?.let { owner ->
            binding.firstName.text = owner.firstName
            binding.lastName.text = owner.lastName
            binding.addressLine1.text = owner.addressLine1
            binding.addressLine2.text = owner.addressLine2
            binding.city.text = owner.city
            // The index from stateList is applied to a spinner filled from stateNames, so the two
            // lists must line up. An unknown state leaves the spinner at its default.
            val stateIndex = AppUtils.stateList().indexOf(owner.state)
            if (stateIndex >= 0) {
                binding.state.setSelection(stateIndex)
            }
            binding.postalCode.text = owner.postalCode

            // Date of birth and SSN are left empty with only hints, so validateInputs makes the
            // user re-enter both before any edit can be submitted.
            binding.dateOfBirth.hint = "Re-enter DOB"
            binding.socialSecurityNumber.hint = "Re-enter SSN"
        }
    }
}
