/*
 * Lets the user link a bank account through the Plaid Link flow and then shows the linked
 * accounts. A tap on the connect button checks the privacy checkbox, fetches a link token and
 * opens the flow. Its result comes back through onActivityResult into linkResultHandler. On
 * success, submitBankLink posts the public token, institution name and selected accounts to the
 * BankLink endpoint. After that, fetchLinkedAccounts reads the accounts from the same path, saves
 * them and hands over to BankAccountsActivity. Both requests share progressDialog and requestName,
 * which onResult uses to decide whether a retry resends the bank link.
 */
package com.valsaria.landlordstudio

import com.valsaria.landlordstudio.ApiUtils as ResponseUtils
import com.valsaria.landlordstudio.ApiUtils
import android.content.Intent
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import cn.refactor.library.SmoothCheckBox
import com.google.android.material.button.MaterialButton
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.pelleza.link.Plaid
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.result.LinkResultHandler
import com.pelleza.link.result.LinkSuccessMetadata
import app.landlord.ui.LandlordApp
import app.landlord.ui.StringCallback
import app.landlord.ui.requestLinkToken
import storage.PreferenceStore
import io.intercom.android.sdk.Intercom
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException

class ConnectBankActivity : BaseActivity(), StringCallback {
    /**
     * Assigned only in the success handler, which then calls submitBankLink, so every read of it
     * in submitBankLink follows an assignment.
     */
    private lateinit var plaidMetaData: LinkSuccessMetadata
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Set just before each request and passed to showNetworkError; onResult compares it ignoring
     * case, so only a failed bank-link POST is retried there, not a failed account fetch.
     */
    var requestName: String = ""
    private var publicToken: String = ""
    /**
     * Built lazily on first use in onActivityResult. A success logs an event with only the session
     * id, then submits the link. An exit logs status, session and request id, using empty strings
     * for missing values, and shows an error dialog only when the exit carries an error; a plain
     * cancel is just logged.
     */
    private val linkResultHandler by lazy {
        LinkResultHandler(
            onSuccess = { success ->
                plaidMetaData = success.metadata
                publicToken = success.publicToken
                logConnectEvent("", plaidMetaData.linkSessionId ?: "", "")
                submitBankLink()
            },
            onExit = { exit ->
                val status = exit.metadata.status?.jsonValue ?: ""
                val session = exit.metadata.linkSessionId ?: ""
                val link = exit.metadata.requestId ?: ""
                logConnectEvent(status, session, link)
                if (exit.error != null) {
                    val errorDialogBuilder = AlertDialog.Builder(this@ConnectBankActivity)
                    // The dialog's button has an empty handler, so tapping it only closes the
                    // dialog.
                    errorDialogBuilder.setMessage(
                        "There was an error connecting with your bank, please contact us at help@support.example\n\nError Code: " +
                            exit.error?.errorCode,
                    ).setPositiveButton(
                        "Okay",
                    ) { _, _ ->
                    }
                    val errorDialog = errorDialogBuilder.create()
                    errorDialog.setTitle("Error")
                    errorDialog.show()
                }
            }
        )
    }

    /**
     * Called back by the shared error handling; the retry is case-insensitive, so "retry" and
     * "RETRY" both resend the link when requestName matches.
     */
    override fun onResult(actionRequired: String) {
        if (actionRequired.equals("Retry", true)) {
            if (requestName.equals("connectBankNetworkRequest", true)) {
                submitBankLink()
            }
        }
    }

    fun close() {
        finish()
    }

    fun openPlaidLink() {
        // Stops here without a network call when the checkbox is unchecked; isPrivacyAccepted has
        // already shown the prompt.
        if (!isPrivacyAccepted()) return
        // The token block builds an error-level logging configuration and opens the flow with this
        // activity as host.
        requestLinkToken(this, false, progressDialog) { token ->
            val configuration =
                linkTokenConfiguration {
                    setToken(token)
                    setLogLevel(LinkLogLevel.ERROR)
                }

            Plaid.create(application, configuration).open(this)
        }
    }

    fun submitBankLink() {
        requestName = "connectBankNetworkRequest"
        progressDialog.titleText = "Linking your bank..."
        progressDialog.show()
        // A missing institution name is sent as an empty string.
        val bankName = plaidMetaData.institution?.name ?: ""
        val formBody =
            FormBody.Builder().apply {
                add("token", publicToken)
                add("bankName", bankName)
                add("provider", "Plaid")
                // Accounts are numbered in list order; two accounts give fields
                // selectedAccounts[0][id] through selectedAccounts[1][type], and an empty list
                // sends only token, bankName and provider.
                var index = 0
                for (account in plaidMetaData.accounts) {
                    add("selectedAccounts[$index][id]", account.id)
                    add("selectedAccounts[$index][mask]", account.mask ?: "")
                    add("selectedAccounts[$index][name]", account.name ?: "")
                    // The subtype's JSON string gets its first letter upper-cased, so "checking"
                    // becomes "Checking".
                    add("selectedAccounts[$index][type]", account.subtype.json.capitalize() ?: "")
                    index++
                }
            }
        val requestBuilder = ApiUtils.getBaseUrl(applicationInfo)
        val request =
            Request.Builder()
                .url("$requestBuilder/api/PaymentReconciliation/BankLink")
                .post(formBody.build())
                .header("Authorization", "BEARER ${PreferenceStore.get("access_token")}")
                .build()
        val networkResponse = LandlordApp.httpClient.newCall(request)
        // OkHttp runs these callbacks off the main thread, which is why dialog and navigation work
        // below goes through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(networkResponse, object : Callback {
            override fun onFailure(
                call: Call,
                e: IOException,
            ) {
                ApiUtils.showNetworkError(null, this@ConnectBankActivity, progressDialog, true, requestName)
            }

            override fun onResponse(
                call: Call,
                response: Response,
            ) {
                // Non-2xx replies go to handleErrorResponse with this activity as the
                // StringCallback, which is how a "Retry" can reach onResult.
                if (!response.isSuccessful) {
                    ResponseUtils.handleErrorResponse(this@ConnectBankActivity, response, this@ConnectBankActivity, progressDialog)
                } else {
                    // Only the status matters for the POST, so the body is closed without being
                    // read.
                    response.close()
                    try {
                        AnalyticsHelper.logEvent("add_bank", null)
                        runOnUiThread {
                            progressDialog.dismiss()
                            // Dismissing first lets fetchLinkedAccounts show the same dialog again
                            // with its own title.
                            fetchLinkedAccounts()
                        }
                    } catch (e: Exception) {
                        ApiUtils.showGenericError(this@ConnectBankActivity, this@ConnectBankActivity, progressDialog)
                    }
                }
            }
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that the handler does not claim return false and are only logged.
        val isHandled = linkResultHandler.onActivityResult(requestCode, resultCode, data)
        if (!isHandled) {
            Log.i(MainActivity::class.java.simpleName, "Not handled")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_bank)
        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener {
            close()
        }
        findViewById<MaterialButton>(R.id.btnConnectBank)!!.setOnClickListener {
            openPlaidLink()
        }
        // Created here and made non-cancelable, so the user cannot dismiss it while a request is
        // running; every method that shows it relies on onCreate having run.
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    /**
     * Uses the same path as the POST, but with GET, to read back the accounts now linked.
     */
    fun fetchLinkedAccounts() {
        requestName = "getLinkedBankAccountsNetworkRequest"
        progressDialog.titleText = "Loading Accounts..."
        progressDialog.show()
        val requestBuilder = ApiUtils.getBaseUrl(applicationInfo)
        val request =
            Request
                .Builder()
                .url("$requestBuilder/api/PaymentReconciliation/BankLink")
                .get()
                .header("Authorization", "BEARER ${PreferenceStore.get("access_token")}")
                .build()
        val networkResponse = LandlordApp.httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(networkResponse, object : Callback {
            override fun onFailure(
                call: Call,
                e: IOException,
            ) {
                ApiUtils.showNetworkError(null, this@ConnectBankActivity, progressDialog, true, requestName)
            }

            override fun onResponse(
                call: Call,
                response: Response,
            ) {
                if (!response.isSuccessful) {
                    ResponseUtils.handleErrorResponse(this@ConnectBankActivity, response, this@ConnectBankActivity, progressDialog)
                } else {
                    try {
                        // A null body or text that is not a JSON array throws here and falls
                        // through to the generic error.
                        val responseBody = response.body?.string()
                        val bankAccounts = JSONArray(responseBody)
                        runOnUiThread {
                            progressDialog.dismiss()
                            LocaleSettings.saveBankAccounts(bankAccounts, applicationContext)
                            val openBankAccounts = Intent(this@ConnectBankActivity, BankAccountsActivity::class.java)
                            // The new activity starts in a new task placed over the home screen.
                            openBankAccounts.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
                            startActivity(openBankAccounts)
                            // Finishing here means Back from the accounts screen does not return
                            // to this screen.
                            finish()
                        }
                    } catch (e: Exception) {
                        ApiUtils.showGenericError(this@ConnectBankActivity, this@ConnectBankActivity, progressDialog)
                    }
                }
            }
        })
    }

    /**
     * All three keys are always sent; callers pass empty strings where a value is missing.
     */
    fun logConnectEvent(
        plaidStatus: String,
        linkSession: String,
        linkRequest: String,
    ) {
        val eventMetaData =
            mutableMapOf<String, String>().apply {
                put(
                    "plaid_status",
                    plaidStatus,
                )
                put(
                    "link_session",
                    linkSession,
                )
                put(
                    "link_request",
                    linkRequest,
                )
            }
        Intercom.client().logEvent("Connect Bank", eventMetaData)
    }

    fun isPrivacyAccepted(): Boolean {
        val privacyCheck = findViewById<SmoothCheckBox>(R.id.checkPrivacy)!!
        // The agreement dialog's button has no action, so the user must tick the box and tap
        // connect again.
        if (!privacyCheck.isChecked) {
            val alertDialogBuilder = AlertDialog.Builder(this@ConnectBankActivity)
            alertDialogBuilder.setMessage("Please read and accept our Terms & Conditions and Privacy Policy to continue")
                .setPositiveButton(
                    "Okay",
                ) { dialog, _ ->
                }
            val alert11 = alertDialogBuilder.create()
            alert11.show()
            return false
        }
        return true
    }
}
