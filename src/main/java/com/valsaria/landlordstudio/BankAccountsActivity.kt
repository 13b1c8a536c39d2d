/*
 * Shows the user's linked banks and their accounts from the local Room database, and links or
 * unlinks banks with the server. Connecting asks requestLinkToken for a token and opens the Plaid
 * link flow. On success, the public token and the chosen accounts are posted to the BankLink
 * endpoint; the linked accounts are then fetched, saved locally and the list is redrawn. Removing
 * a bank sends a DELETE for selectedBank, deletes that bank locally, and then either redraws the
 * list or moves to ConnectBankActivity when no banks remain. Each network method stores its name
 * in currentRequest before sending, so a "Retry" in onResult can run the same call again, and all
 * three share one progress dialog.
 */
package com.valsaria.landlordstudio

import com.valsaria.landlordstudio.ApiUtils as ResponseUtils
import com.valsaria.landlordstudio.ApiUtils
import app.landlord.ui.AppUtils
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import app.landlord.ui.LandlordApp
import app.landlord.ui.StringCallback
import app.landlord.ui.requestLinkToken
import com.google.android.material.button.MaterialButton
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.pelleza.link.Plaid
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.result.LinkResultHandler
import com.pelleza.link.result.LinkSuccessMetadata

import data.entities.PlaidBank

import ui.transition.LayoutTransitions

import storage.PreferenceStore as PrefsStore

import io.intercom.android.sdk.Intercom

import java.io.IOException
import java.util.ArrayList

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray

class BankAccountsActivity : BaseActivity(), StringCallback {

    /**
     * Created in onCreate, before any network call can run. Every request shows it, and the
     * success, error and retry paths dismiss or hide it.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Set only by a bank header's remove icon, just before the confirmation dialog. removeBankLink
     * and its retry read it, so a retry deletes the same bank again.
     */
    private lateinit var selectedBank: PlaidBank
    /**
     * Holds one of three request names, which onResult compares without regard to case. An empty
     * value, or any other value, makes a retry do nothing.
     */
    var currentRequest = ""
    private var publicToken = ""
    /**
     * Filled in by the link success callback before linkBankAccount runs. A "Retry" of the connect
     * request posts the same token and accounts again.
     */
    private lateinit var plaidMetaData: LinkSuccessMetadata
    /**
     * Built lazily, so the handler exists once onActivityResult first uses it. On success it
     * stores the metadata and token, logs the event with an empty status and request id, and then
     * posts the link. On exit it logs whatever status, session and request ids are present, using
     * empty strings when they are null. An error dialog appears only when the exit carries an
     * error.
     */
    private val linkResultHandlerLazy = lazy {
        LinkResultHandler(onSuccess = { linkSuccess ->
            plaidMetaData = linkSuccess.metadata
            publicToken = linkSuccess.publicToken

            logConnectBankEvent("", plaidMetaData.linkSessionId, "")
            linkBankAccount()

        }, onExit = { linkExit ->
            val plaidStatus = linkExit.metadata.status?.jsonValue ?: ""
            val linkSession = linkExit.metadata.linkSessionId ?: ""
            val linkRequest = linkExit.metadata.requestId ?: ""
            logConnectBankEvent(plaidStatus, linkSession, linkRequest)

            linkExit.error?.let {
                val message =
                        "There was an error connecting with your bank, please contact us at help@support.example\n\nError Code: ${it.errorCode}"
                AlertDialog.Builder(this@BankAccountsActivity).setMessage(message).setPositiveButton("Okay") { _, _ ->  }.create()
                        .apply {
                            setTitle("Error")
                            show()
                        }
            }

        })
    }

    private val linkResultHandler by linkResultHandlerLazy

    fun populateBankList() {

        // Animates the removal and re-adding of the rows below, inside the scroll view.
        LayoutTransitions.beginDelayed(findViewById<ViewGroup>(R.id.scrollView)!!)

        val bankItems: ArrayList<Any> = arrayListOf()


        val layoutPlaceHolder = findViewById<LinearLayout>(R.id.bankPlaceholder)!!
        // Clears the old rows first, so each call rebuilds the whole list rather than adding
        // duplicate rows.
        layoutPlaceHolder.removeAllViewsInLayout()

        val bankAccounts = RoomSingleton.getInstance(applicationContext).PlaidBankDAO().getAll()

        // For each stored bank, a header with a remove action is added, followed by one row for
        // each account stored under that bank's id. A bank with no accounts shows only its header.
        for (bank in bankAccounts) {
            val headerWidget = BankHeaderWidget(this)
            headerWidget.bind(bank)
            headerWidget.findViewById<ImageView>(ViewIds.imgRemoveBank)!!.setOnClickListener {
                selectedBank = bank
                showRemoveConfirmation()
            }
            layoutPlaceHolder.addView(headerWidget)

            val accounts = RoomSingleton.getInstance(applicationContext).PlaidBankAccountDAO().getAll(bank.id)

            for (bankAccount in accounts) {
                val btnWidget = BankAccountRowWidget(this)
                btnWidget.bind(bankAccount)
                btnWidget.layoutBankRow.setOnClickListener {
                    val intent = Intent(this@BankAccountsActivity, BankTransactionsActivity::class.java)
                    // The account id is narrowed to Int for the transactions screen. Its result
                    // comes back through onActivityResult with request code 5.
                    intent.putExtra("accountID", bankAccount.id.toInt())
                    startActivityForResult(intent, 5, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
                }
                layoutPlaceHolder.addView(btnWidget)
            }
        }
    }

    /**
     * Sends a "Connect Bank" event to Intercom with the three values under fixed keys. Callers
     * pass empty strings for values they don't have.
     */
    fun logConnectBankEvent(plaidStatus: String, linkSession: String, linkRequest: String) {

            val params = mapOf("plaid_status" to plaidStatus,
                    "link_session" to linkSession, "link_request" to linkRequest)

        Intercom.client().logEvent("Connect Bank", params)

    }

    /**
     * Called back when the user acts on a network or error dialog. Only "Retry" does anything: it
     * reruns whichever request currentRequest names.
     */
    override fun onResult(actionRequired: String) {
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            if (currentRequest.equals("deleteBankNetworkRequest", ignoreCase = true)) {
                removeBankLink()
            } else if (currentRequest.equals("connectBankNetworkRequest", ignoreCase = true)) {
                linkBankAccount()
            } else if (currentRequest.equals("getLinkedBankAccountsNetworkRequest", ignoreCase = true)) {
                loadLinkedBankAccounts()
            }
        }
    }

    fun closeScreen() {
        finish()
    }

    /**
     * Choosing "Yes" starts removeBankLink for the bank stored in selectedBank; "No" only closes
     * the dialog.
     */
    fun showRemoveConfirmation() {
        AlertDialog.Builder(this).setMessage("Are you sure you want to remove your bank details?").setPositiveButton("Yes") { _, _ -> removeBankLink() }
                .setNegativeButton("No") { _, _ -> }.create().apply {
                    setTitle("Remove Bank Link")
                    show()
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is offered to the link handler first. When the handler reports that it did
        // not consume the result, the result is only logged.
        if (!linkResultHandler.onActivityResult(requestCode, resultCode, data)) {
            Log.i(MainActivity::class.java.simpleName, "Not handled")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_accounts)

        findViewById<ImageView>(R.id.imgBack)!!.setOnClickListener {
            closeScreen()
        }

        findViewById<MaterialButton>(R.id.btnConnectBank)!!.setOnClickListener {
            startPlaidLink()
        }

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        // Not cancelable, so the user can't dismiss the dialog while a request is still running.
        progressDialog.setCancelable(false)

        //Set Network Thread Policy
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        // The first draw uses only what is already stored locally; no request is made here.
        populateBankList()
    }

    /**
     * Asks for a link token, showing the shared progress dialog. Only when a token comes back is a
     * Plaid link session created with it and opened from this activity; its outcome returns
     * through onActivityResult.
     */
    fun startPlaidLink() {

        if (!canStartLink()) return

        requestLinkToken(this, false, progressDialog) {

            val linkTokenConfiguration = linkTokenConfiguration {
                token = it
                logLevel = LinkLogLevel.ERROR
            }

            Plaid.create(application, linkTokenConfiguration).open(this@BankAccountsActivity)
        }
    }

    fun linkBankAccount() {

        currentRequest = "connectBankNetworkRequest"
        progressDialog.setTitleText("Linking your bank...")
        progressDialog.show()

        // A missing institution name is sent as an empty bankName.
        val bankName = plaidMetaData.institution?.name ?: ""


        val body = FormBody.Builder()
                .add("token", publicToken).add("bankName", bankName).add("provider", "Plaid")

        // Each selected account adds four form fields under a running index. For two accounts,
        // that gives selectedAccounts[0][id], [0][mask], [0][name], [0][type], and then the same
        // four fields with index 1. A null mask or name is sent as an empty string. The type is
        // the subtype's json value with its first character in upper case.
        var x = 0
        for (account in plaidMetaData.accounts) {
            body.add("selectedAccounts[$x][id]", account.id)
            body.add("selectedAccounts[$x][mask]", account.mask ?: "")
            body.add("selectedAccounts[$x][name]", account.name ?: "")
            body.add("selectedAccounts[$x][type]", account.subtype.json.capitalize())

            x += 1
        }


        val url = "${ApiUtils.getBaseUrl(applicationInfo)}/api/PaymentReconciliation/BankLink"
        val request = Request.Builder().url(url).post(body.build()).header("Authorization", "BEARER ${PrefsStore.get("access_token")}").build()

        val call = LandlordApp.httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            // OkHttp callbacks run on a background thread. The error helper receives
            // currentRequest so that a retry can repeat this call.
            override fun onFailure(call: Call, e: IOException) {
                ApiUtils.showNetworkError(null, this@BankAccountsActivity, progressDialog, true, currentRequest)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    ResponseUtils.handleErrorResponse(this@BankAccountsActivity, response, this@BankAccountsActivity, progressDialog)
                    return
                }

                // The success body is not read, so the response is closed right away.
                response.close()
                try {

                    AnalyticsHelper.logEvent("add_bank", null)

                    if (!AppUtils.shouldSkipAppEvents(this@BankAccountsActivity)) {
                        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent("add_bank")
                    }

                    // Dialogs and views may only be touched on the main thread. Fetching the
                    // linked accounts afterwards puts the new bank into local storage and onto the
                    // screen.
                    runOnUiThread {
                        progressDialog.dismiss()
                        loadLinkedBankAccounts()
                    }
                } catch (e: Exception) {
                    ApiUtils.showUnexpectedError(this@BankAccountsActivity, this@BankAccountsActivity, progressDialog)
                }
            }
        })
    }

    fun removeBankLink() {

        currentRequest = "deleteBankNetworkRequest"
        progressDialog.setTitleText("Removing Bank Link...")
        progressDialog.show()

        // The bank id is appended as the last path segment; for example, id 7 gives
        // ".../BankLink/7".
        var url = "${ApiUtils.getBaseUrl(applicationInfo)}/api/PaymentReconciliation/BankLink"
        url = "$url/" + selectedBank.id

        val request = Request.Builder().url(url).delete().header("Authorization", "BEARER ${PrefsStore.get("access_token")}").build()

        val call = LandlordApp.httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ApiUtils.showNetworkError(null, this@BankAccountsActivity, progressDialog, true, currentRequest)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    ResponseUtils.handleErrorResponse(this@BankAccountsActivity, response, this@BankAccountsActivity, progressDialog)
                    return
                }
                response.close()
                // The local row is deleted only after the server confirms. Remaining banks are
                // redrawn. When none remain, ConnectBankActivity opens in a new task and this
                // screen finishes.
                runOnUiThread {
                    progressDialog.hide()

                    RoomSingleton.getInstance(applicationContext).PlaidBankDAO().delete(
                            selectedBank.id)

                    if (RoomSingleton.getInstance(applicationContext).PlaidBankDAO()
                                    .getAll().isNotEmpty()) {
                        populateBankList()
                    } else {
                        val intent = Intent(this@BankAccountsActivity, ConnectBankActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_TASK_ON_HOME or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        finish()
                    }
                }
            }


        })
    }

    /**
     * A GET on the same BankLink endpoint returns a JSON array of the linked accounts.
     */
    fun loadLinkedBankAccounts() {
        currentRequest = "getLinkedBankAccountsNetworkRequest"
        progressDialog.setTitleText("Loading Accounts...")
        progressDialog.show()
        val url = "${ApiUtils.getBaseUrl(applicationInfo)}/api/PaymentReconciliation/BankLink"
        val expRequest = Request.Builder().url(url).get().header("Authorization", "BEARER ${PrefsStore.get("access_token")}").build()
        val call = LandlordApp.httpClient.newCall(expRequest)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ApiUtils.showNetworkError(null, this@BankAccountsActivity, progressDialog, true, currentRequest)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    ResponseUtils.handleErrorResponse(this@BankAccountsActivity, response, this@BankAccountsActivity, progressDialog)
                    return
                }
                try {
                    // Parsing runs on the background thread. A null or non-array body throws and
                    // ends in the unexpected-error dialog instead of a redraw.
                    val accounts = JSONArray(response.body?.string())
                    runOnUiThread {
                        progressDialog.dismiss()
                        // The response body can be read only once, so it is parsed into a JSON
                        // array above and saved here before the list is redrawn.
                        LocaleSettings.saveBankAccounts(accounts, applicationContext)
                        populateBankList()
                    }
                } catch (e: Exception) {
                    ApiUtils.showUnexpectedError(this@BankAccountsActivity, this@BankAccountsActivity, progressDialog)
                }
            }
        })
    }

    /**
     * startPlaidLink checks this before asking for a token. As written it returns true, so the
     * flow always goes ahead.
     */
    fun canStartLink(): Boolean {
        return true

    }

}
