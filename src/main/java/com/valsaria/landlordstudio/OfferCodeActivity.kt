package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.StringCallback
import app.landlord.ui.AccountJsonParser as AppSession
import com.valsaria.landlordstudio.ApiUtils as NetworkUtils
import com.valsaria.landlordstudio.ApiUtils as ResponseUtils
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import storage.PreferenceStore as PrefsStore
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class OfferCodeActivity : BaseActivity(), StringCallback {
    // Progress dialog shown while a network call is being made
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Names the request in flight so a "Retry" action re-runs only that call. It stays empty until
     * the first submit, so an early retry does nothing.
     */
    private var currentRequest: String = ""

    private fun submitOfferCode() {
        // This is set before the call starts so a retry raised by its failure matches
        // onResult.
        currentRequest = "offerCodeNetworkRequest"
        progressDialog.setTitleText("Validating your Offer Code...")
        progressDialog.show()

        // Build the request to apply the offer code to the users account
        val requestBody = FormBody.Builder()
        // The field is read again on every call. A retry sends the text as it is now, without
        // running validateOfferCode again, and the text is sent untrimmed.
        requestBody.add("offerCode", findViewById<TextInputEditText>(R.id.txtOfferCode)!!.text.toString())
        val request: Request = Request.Builder()
            .url(NetworkUtils.getEnvironmentBaseUrl(applicationInfo) + "/api/offercode/apply")
            .post(requestBody.build())
            .header("Authorization", "BEARER " + PrefsStore.get("access_token"))
            .build()

        // Now we'll make the API call to apply the offer code
        val offerCodeCall: Call = LandlordApp.httpClient.newCall(request)
        // OkHttp runs these callbacks on a background thread, not the UI thread. That is why the
        // success dialog is posted with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(offerCodeCall, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failure has occurred, notify the user
                NetworkUtils.showNetworkFailureDialog(
                    null,
                    this@OfferCodeActivity,
                    progressDialog,
                    true,
                    "offerCodeNetworkRequest"
                )
            }

            override fun onResponse(call: Call, theResponse: Response) {
                try {
                    if (!theResponse.isSuccessful) {
                        ResponseUtils.handleErrorResponse(
                            this@OfferCodeActivity,
                            theResponse,
                            this@OfferCodeActivity,
                            progressDialog
                        )
                    } else {
                        try {
                            // A body that isn't a JSON object makes the next line throw, which
                            // lands in the parse-error branch rather than the request-error
                            // branch.
                            val jsonData: String? = theResponse.body?.string()
                            val jsonObject = JSONObject(jsonData)

                            // Store the offer tariff details in the current session
                            setOfferTariff(jsonObject)
                            // Dialogs must be created on the UI thread, and this callback isn't on
                            // it.
                            runOnUiThread {
                                progressDialog.dismiss()
                                showAwesomeDialog(this@OfferCodeActivity)
                            }
                        } catch (err: Exception) {
                            // A failure has occurred, notify the user
                            NetworkUtils.showResponseParseError(
                                this@OfferCodeActivity,
                                this@OfferCodeActivity,
                                progressDialog
                            )
                        }
                    }
                } catch (err: Exception) {
                    // A failure has occurred, notify the user
                    NetworkUtils.showRequestError(
                        this@OfferCodeActivity,
                        this@OfferCodeActivity,
                        progressDialog
                    )
                }
            }
        })
    }

    private fun setOfferTariff(theJson: JSONObject) {
        // getLong throws if a key is missing or not numeric. If TariffId is stored and ExpiresIn
        // then fails, the session keeps the new tariffId. When offerTariff is null, both
        // assignments are silently skipped.
        AppSession.getInstance().offerTariff?.tariffId = theJson.getLong("TariffId")
        AppSession.getInstance().offerTariff?.expiresIn = theJson.getLong("ExpiresIn")
    }

    /**
     * The caller only gets RESULT_OK after the user confirms this dialog. Leaving any other way
     * gives the default RESULT_CANCELED.
     */
    private fun showAwesomeDialog(activity: OfferCodeActivity) {
        val sweetAlertDialog =
            SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Awesome!")
                .setContentText("That offer has now been applied to your account.")
                .setConfirmText("Okay")
                .setConfirmClickListener { // Redirect back to the previous screen
                    val returnIntent = Intent()
                    activity.setResult(RESULT_OK, returnIntent)
                    activity.finish()
                }
        sweetAlertDialog.show()
    }

    private fun validateOfferCode(): Boolean {
        var errorMsg = ""
        val offerCodeIf = findViewById<EditText>(R.id.txtOfferCode)!!
        // The keyboard is hidden first so it doesn't cover the validation dialog.
        offerCodeIf.hideKeyboard()

        // Check if the offer code has been filled out
        if (offerCodeIf.text.isNullOrBlank()) {
            errorMsg += "Please enter your offer code to continue."
        }

        // Display any validation errors if the error message variable is not empty
        if (errorMsg.isNotEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("Validation Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(errorMsg)
                .setPositiveButton("Okay", null).show()
        }

        // Return true if no error message was set
        return errorMsg.isEmpty()
    }

    override fun onResult(actionRequired: String) {
        // Any action other than "Retry" is ignored.
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            // Make sure that we only retry the current request
            if (currentRequest.equals("offerCodeNetworkRequest", ignoreCase = true)) {
                submitOfferCode()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_code)
        val offerCodeTextField: EditText = findViewById<EditText>(R.id.txtOfferCode)!!
        offerCodeTextField.setOnEditorActionListener(TextView.OnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            var result = false
            // The keyboard's Go key takes the same validate-then-submit path as the Redeem button.
            // Returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_GO) {
                btnRedeemClick(offerCodeTextField)
                result = true
            }
            result
        })

        // Click listener for the back button
        findViewById<View>(R.id.imgOfferCodeBack)!!.setOnClickListener { offerCodeBackClick(it) }

        // Redeem offer code button click listener
        findViewById<View>(R.id.btnRedeem)!!.setOnClickListener { btnRedeemClick(it) }

        // Progress dialog shown while the offer code is validated
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        // This keeps the user from dismissing the progress dialog while a call is pending.
        progressDialog.setCancelable(false)
    }

    fun btnRedeemClick(v: View) {
        // First lets double check that the offer code is valid
        val isValidName = validateOfferCode()
        if (isValidName) {
            submitOfferCode()
        }
    }

    fun View.hideKeyboard() {
        val inputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard unconditionally for this view's window.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    fun offerCodeBackClick(v: View) {
        // Without setResult the caller receives RESULT_CANCELED.
        finish()
    }
}
