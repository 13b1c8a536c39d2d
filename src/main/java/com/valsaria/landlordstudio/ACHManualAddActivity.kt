/*
 * Collects a bank name, an account type and routing and account numbers, checks them on the
 * device, and posts them as a form to the portal's PaymentAccount endpoint for the lease of the
 * property named in the intent. onCreate finds that lease in the shared property list and wires up
 * the inputs. Submit runs validateInput and then linkBank, which sends the request through
 * ApiUtils.enqueueRequest with success, retry and failure callbacks. On success a toast appears,
 * the shared progress dialog closes a second later, and the activity finishes with RESULT_OK.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.binding.AchManualAddBinding
import app.landlord.ui.AnalyticsLogger
import app.landlord.ui.DecimalInputFilter
import app.landlord.ui.LandlordApp
import app.model.Tenancy
import storage.PreferenceStore
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.FormBody
import okhttp3.Request

class ACHManualAddActivity : AppCompatActivity() {

  private lateinit var bnd: AchManualAddBinding
  /**
   * A single non-cancelable dialog is reused by every linkBank call, including retries, so the
   * user cannot dismiss it while a request is running.
   */
  private lateinit var progressDialog: SweetAlertDialog

  /**
   * This stays null when the intent has no "propertyID" extra or when no property in the data
   * store has a matching externalId.
   */
  private var lease: Tenancy? = null

  /**
   * The list feeds the spinner and also acts as the whitelist that validateInput checks the
   * selected item against.
   */
  private val accountTypes = arrayListOf("Checking", "Savings")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    bnd = AchManualAddBinding.inflate(layoutInflater)
    setContentView(bnd.root)

    progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
    progressDialog.setCancelable(false)

    val externalId = intent.getStringExtra("propertyID")
    externalId?.let { id ->
      LandlordApp.dataStore.propertyList.find { it.externalId == id }?.also {
        lease = it.tenancy
      }
    }

    val accountTypeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypes)
    accountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    bnd.accountTypeSpinner.adapter = accountTypeAdapter

    // Input filters limit what can be typed, but validateInput still checks the lengths itself
    // before anything is sent.
    bnd.routingNumberInput.filters = arrayOf(DecimalInputFilter(9, 0))
    bnd.accountNumberInput.filters = arrayOf(DecimalInputFilter(17, 0))
    bnd.confirmAccountNumberInput.filters = arrayOf(DecimalInputFilter(17, 0))

    bnd.cancelButton.setOnClickListener(::onCancelClicked)
    bnd.submitButton.setOnClickListener(::onSubmitClicked)
  }

  private fun onCancelClicked(view: View) {
    finish()
  }

  private fun onSubmitClicked(view: View) {
    if (validateInput()) {
      linkBank()
    }
  }

  /**
   * The fields are read again on each call, so a retry sends whatever the inputs hold at that
   * moment.
   */
  fun linkBank() {
    progressDialog.setTitleText("Linking your bank...")
    progressDialog.show()

    val bankName = bnd.bankNameInput.text.trim().toString()
    val accountName = bnd.accountTypeSpinner.selectedItem.toString()
    val accountType = bnd.accountTypeSpinner.selectedItem.toString()
    val routingNumber = bnd.routingNumberInput.text.trim().toString()
    val accountNumber = bnd.accountNumberInput.text.trim().toString()

    val formBuilder = FormBody.Builder()
    formBuilder.add("BankName", bankName)
    formBuilder.add("AccountName", accountName)
    formBuilder.add("AccountType", accountType)
    formBuilder.add("RoutingNumber", routingNumber)
    formBuilder.add("AccountNumber", accountNumber)
    val body = formBuilder.build()

    val reqBuilder = Request.Builder()
    val baseUrl = ApiUtils.getPortalBaseUrl(applicationInfo)

    val request = reqBuilder.url("$baseUrl/api/LeaseV2/${lease?.leaseId}/PaymentAccount")
        .post(body)
        .header("Authorization", "BEARER ${PreferenceStore.getString("access_token")}")
        .build()

    // Callbacks: success, retry, failure
    ApiUtils.enqueueRequest(request, this, progressDialog, ::onAccountLinked, ::retryLinking, ::doNothing)
  }

  /**
   * A retry repeats the whole of linkBank: it shows the dialog again, rebuilds the form and sends
   * a new request.
   */
  private fun retryLinking() {
    linkBank()
  }

  private fun doNothing() {

  }

  private fun onAccountLinked(message: String) {
    AnalyticsLogger.logEvent("add_bank", null)
    // runOnUiThread moves the toast onto the main thread, whichever thread ApiUtils uses for the
    // callback.
    runOnUiThread { showLinkedToast() }
  }

  private fun showLinkedToast() {
    val toast = Toast.makeText(this, "Great! Account Linked", Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
    // The 1000 ms delay keeps the toast visible before the dialog is dismissed and the activity
    // closes.
    Handler().postDelayed({ dismissProgress() }, 1000)
  }

  private fun dismissProgress() {
    progressDialog.dismiss()
    runOnUiThread(::finishWithResult)
  }

  private fun finishWithResult() {
    val intent = Intent()
    // The result Intent carries no extras, so the caller learns only that linking succeeded.
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  fun validateInput(): Boolean {
    val bankName = bnd.bankNameInput.text.trim().toString()
    val accountType = bnd.accountTypeSpinner.selectedItem.toString()
    val routingNumber = bnd.routingNumberInput.text.trim().toString()
    val accountNumber = bnd.accountNumberInput.text.trim().toString()
    val confirmAccountNumber = bnd.confirmAccountNumberInput.text.trim().toString()

    // Checks run in order and the first failure wins; an empty string means everything passed. For
    // example, routing "12345678" (8 digits) gives "Routing number must be 9 digits", and account
    // "123" fails the 4 to 17 range.
    val error = if (bankName.isBlank()) {
      "Please enter the bank name"
    } else if (accountType.isBlank()) {
      "Please select your account type"
    } else if (!accountTypes.contains(accountType)) {
      "Invalid account type"
    } else if (routingNumber.isBlank()) {
      "Please enter your routing number"
    } else if (routingNumber.length != 9) {
      "Routing number must be 9 digits"
    } else if (accountNumber.isBlank()) {
      "Please enter your account number"
    } else if (accountNumber.length < 4 || accountNumber.length > 17) {
      "Account number must be between 4 and 17 digits"
    } else if (confirmAccountNumber.isBlank()) {
      "Please enter your account number a second time"
    } else if (accountNumber != confirmAccountNumber) {
      "Both account numbers must match"
    } else {
      ""
    }

    // An error shows a modal alert and returns false, so onSubmitClicked never reaches linkBank.
    if (error.isNotEmpty()) {
      AlertDialog.Builder(this)
          .setTitle("Validation Error")
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setMessage(error)
          .setPositiveButton("Okay", null)
          .show()

      return false
    }

    return true
  }
}
