/*
 * Lets a landlord attach a bank account to the lease of the property passed in the "propertyID"
 * extra, then finishes with RESULT_OK. On start it loads the existing ACH accounts and renders one
 * row per account. Tapping a row PUTs that account to the lease, the link button runs the
 * bank-link SDK and POSTs its public token, and the manual button opens ACHManualAddActivity. All
 * three paths end the same way: a tenancy with no invite status has its tenants invited before
 * setup completes, and otherwise the screen finishes at once. One progress dialog is shared by
 * every request, and it must be created in onCreate before any of them runs.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.TransitionManager
import app.binding.AchConnectBankBinding
import app.landlord.ui.AchAccountView
import app.landlord.ui.AnalyticsLogger
import app.landlord.ui.LandlordApp
import app.landlord.ui.requestLinkToken
import app.model.PaymentAccount
import app.model.Tenancy
import storage.PreferenceStore
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.pelleza.link.Plaid
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.result.LinkResultHandler
import com.pelleza.link.result.LinkSuccessMetadata
import io.intercom.android.sdk.Intercom
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class ACHConnectBankActivity : AppCompatActivity() {

    lateinit var bnd : AchConnectBankBinding
    /**
     * Null until the first successful account load, and replaced with a new list on each load.
     */
    private var achAccounts: ArrayList<PaymentAccount>? = null
    private lateinit var plaidMetaData: LinkSuccessMetadata
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Rows built by the last renderAccounts call, kept so that linkAccount can update every row's
     * selection.
     */
    private var rowListeners: ArrayList<AchAccountView>? = null
    /**
     * Tenancy of the property found in onCreate. It stays null when the extra is missing or
     * matches no property, and then inviteTenants sends nothing.
     */
    private var rental: Tenancy? = null
    private var plaidPublicToken = ""
    private var propertyId = ""

    /**
     * True only when the tenancy has an invite status whose achAccountID equals this account's, so
     * no row is preselected without a tenancy.
     */
    private fun isSelectedAccount(achAccount: PaymentAccount): Boolean {
        if(rental?.inviteStatus == null)
            return false
        else
            return achAccount.achAccountID == rental?.inviteStatus?.achAccountID
    }

    /**
     * Attaches an already known account to the lease with a PUT of its id, then follows the same
     * success path as linkBank.
     */
    private fun linkAccount(achAccount: PaymentAccount) {
        progressDialog.setTitleText("Linking your account...")
        progressDialog.show()

        val formBuilder = FormBody.Builder()
        formBuilder.add("PaymentAccountId", achAccount.achAccountID.toString())

        val request = Request.Builder()
            .url("${ApiUtils.getPortalBaseUrl(this.applicationInfo)}/api/LeaseV2/${rental?.leaseId}/PaymentAccount")
            .put(formBuilder.build())
            .header("Authorization", "BEARER ${PreferenceStore.getString("access_token")}")
            .build()

        // The second callback reloads the account list rather than repeating the PUT; the third
        // does nothing.
        ApiUtils.enqueueRequest(request, this, progressDialog, {

            runOnUiThread {
                val messageToast = Toast.makeText(this, "Great! Account Linked", Toast.LENGTH_LONG)
                messageToast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                messageToast.show()

                // Every rendered row is told which account is now linked, so the selection shown
                // matches the one just saved.
                rowListeners?.forEach { it.updateSelection(achAccount) }

                // After 1000 ms on the main looper the dialog is dismissed. A tenancy without
                // invite status then goes on to inviteTenants, and any other finishes with
                // RESULT_OK.
                Handler(Looper.getMainLooper()).postDelayed({
                    progressDialog.dismiss()

                    if (rental?.inviteStatus == null)
                        inviteTenants()
                    else {
                        runOnUiThread {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }, 1000)
            }
        }, {
            loadAccounts()
        }, {

        })
    }

    /**
     * Rebuilds the account rows inside ACHConnectBankEmptyView, which serves as the row container,
     * and the delayed transition animates the change.
     */
    private fun renderAccounts() {
        TransitionManager.beginDelayedTransition(bnd.rootContainer)

        rowListeners = ArrayList()
        val emptyView = bnd.ACHConnectBankEmptyView
        emptyView.visibility = View.VISIBLE

        achAccounts?.let { achAccounts ->
            if(achAccounts.size > 0) {

                // Old children are cleared only when there are accounts to show, so a reload
                // replaces the rows instead of adding a second copy of them.
                emptyView.removeAllViewsInLayout()

                achAccounts.forEach { achAccount ->
                    val achAccountView = AchAccountView(this)
                    achAccountView.bind(achAccount, isSelectedAccount(achAccount))

                    achAccountView.bnd.selectButton.setOnClickListener {
                        linkAccount(achAccount)
                    }

                    // rowListeners was given a new list at the start of this method, so the
                    // non-null assertion holds.
                    rowListeners!!.add(achAccountView)
                    emptyView.addView(achAccountView)
                }
            }
        }
    }

    /**
     * Reading the lazy value creates the handler on first use, and later calls return the same
     * instance.
     */
    private fun getLinkResultHandler() = linkResultHandlerLazy.value

    /**
     * Shows a confirmation toast and finishes with RESULT_OK. runOnUiThread runs its block at once
     * when already on the UI thread, so the nested call adds no delay.
     */
    private fun showSetupComplete() {
        runOnUiThread {

            val messageToast = Toast.makeText(this, "Great! You are all set up.", Toast.LENGTH_LONG)
            messageToast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
            messageToast.show()

            runOnUiThread {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Fetches the user's ACH accounts, replaces achAccounts with the parsed list and re-renders.
     * It is called from onCreate and from the second callback of linkAccount.
     */
    fun loadAccounts() {
        progressDialog.setTitleText("Loading Accounts...")
        progressDialog.show()

        val request = Request.Builder()
            .url("${ApiUtils.getPortalBaseUrl(this.applicationInfo)}/api/AchPayment/Accounts")
            .get()
            .header("Authorization", "BEARER ${PreferenceStore.getString("access_token")}")
            .build()

        ApiUtils.enqueueRequest(request, this, progressDialog, {  message ->
            runOnUiThread {
                progressDialog.dismiss()
                // The body must be a JSON array of objects, because the cast below throws on any
                // other element. An empty array leaves an empty list, and no rows are added.
                val json = JSONArray(message)

                achAccounts = ArrayList()
                (0 until json.length())
                    .map { json.get(it) as JSONObject }
                    .mapTo(achAccounts!!) { PaymentAccount.parseAccount(it) }

                renderAccounts()
            }
        }, {
            // The second callback sends the same GET again by calling loadAccounts.
            loadAccounts()
        }, {})
    }

    /**
     * The 32 used here must match the request code checked in onActivityResult, or the manual-add
     * result is never handled.
     */
    fun openManualAdd() {
        val intent = Intent(this, ACHManualAddActivity::class.java)
        intent.putExtra("propertyID", propertyId)

        // request code of the manual add screen
        startActivityForResult(intent, 32)
    }

    /**
     * Runs after the manual-add screen returns RESULT_OK and follows the same invite-or-finish
     * rule as the other linking paths.
     */
    fun onAddResultOk() {
        if(rental?.inviteStatus == null)
            inviteTenants()
        else {
            runOnUiThread {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Built lazily on first access through getLinkResultHandler. On success it stores the metadata
     * and public token, which linkBank needs, logs with an empty status and request id, and then
     * calls linkBank. On exit it logs the status, session id and request id, each an empty string
     * when absent, and shows an error dialog only when the exit carries an error.
     */
    private val linkResultHandlerLazy = lazy {
        LinkResultHandler(
            onSuccess = {
                plaidMetaData = it.metadata
                plaidPublicToken = it.publicToken

                logConnectEvent("", plaidMetaData.linkSessionId, "")

                linkBank()
            },
            onExit = { linkExit ->

                val plaidStatus = linkExit.metadata.status?.jsonValue ?: ""
                val linkSession = linkExit.metadata.linkSessionId ?: ""
                val linkRequest = linkExit.metadata.requestId ?: ""
                logConnectEvent(plaidStatus, linkSession, linkRequest)

                linkExit.error?.let {
                    // The dialog shows the SDK's error code, and its Okay button only closes it.
                    val builder = AlertDialog.Builder(this)

                    builder.setMessage("There was an error connecting with your bank, please contact us at help@support.example" +
                            "\n\nError Code: ${it.errorCode}")
                        .setPositiveButton("Okay") { dialogInterface, i ->

                        }

                    val dialog = builder.create()
                    dialog.setTitle("Error")
                    dialog.show()
                }
            }
        )
    }

    /**
     * Sends a "Connect Bank" event through the Intercom client, with the three values as
     * properties; empty strings are sent unchanged.
     */
    fun logConnectEvent(plaidStatus: String, linkSession: String, linkRequest: String) {
        val properties = mapOf(
            "plaid_status" to plaidStatus,
            "link_session" to linkSession,
            "link_request" to linkRequest
        )
        Intercom.client().logEvent("Connect Bank", properties)
    }

    /**
     * Request code 32 is the manual-add screen, and only its RESULT_OK is acted on. Every other
     * code is offered to the link handler, and a result it declines is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            32 -> if (resultCode == RESULT_OK)
                onAddResultOk()
            else ->
                if (!getLinkResultHandler().onActivityResult(requestCode, resultCode, data)) {
                    Log.i(MainActivity::class.java.simpleName, "Not handled")
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bnd = AchConnectBankBinding.inflate(layoutInflater)
        setContentView(bnd.root)

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)

        // This local shadows the field. The field is set only when the data store holds a property
        // with this externalId.
        val propertyId = intent.getStringExtra("propertyID")

        if(propertyId != null) {
            val property = LandlordApp.dataStore.propertyList.firstOrNull { it.externalId == propertyId }

            if(property != null) {
                rental = property.tenancy
                this.propertyId = propertyId
            }
        }

        bnd.apply {
            linkBankButton.setOnClickListener {
                startPlaidLink()
            }
            addManualButton.setOnClickListener {
                openManualAdd()
            }
            closeButton.setOnClickListener {
                finish()
            }
        }

        // Runs after the dialog is created, because loadAccounts shows it.
        loadAccounts()
    }

    /**
     * Registers the bank chosen in the link SDK by POSTing its public token and the first
     * account's details to the lease. plaidMetaData must already be set by the success callback,
     * or the lateinit read throws.
     */
    fun linkBank() {
        progressDialog.setTitleText("Linking your bank...")
        progressDialog.show()

        val institutionName = plaidMetaData.institution?.name ?: ""
        // Only the first account in the metadata is sent, and first() throws when the list is
        // empty.
        val selectedAccount = plaidMetaData.accounts.first()

        val formBuilder = FormBody.Builder()
        formBuilder.add("PlaidPublicToken", plaidPublicToken)
        formBuilder.add("BankName", institutionName)
        formBuilder.add("PlaidAccountId", selectedAccount.id)
        formBuilder.add("AccountMask", selectedAccount.mask ?: "")
        formBuilder.add("AccountName", selectedAccount.name ?: "")
        // The subtype's JSON value is lowercased with the device's default locale.
        formBuilder.add("AccountType", selectedAccount.subtype.json.lowercase(Locale.getDefault()))

        val request = Request.Builder()
            .url("${ApiUtils.getPortalBaseUrl(this.applicationInfo)}/api/LeaseV2/${rental?.leaseId}/PaymentAccount")
            .post(formBuilder.build())
            .header("Authorization", "BEARER ${PreferenceStore.getString("access_token")}")
            .build()

        ApiUtils.enqueueRequest(request, this, progressDialog, {

            // The analytics event is logged before the switch to the UI thread, once for each
            // successful POST.
            AnalyticsLogger.logEvent("add_bank", null)

            runOnUiThread {
                val messageToast = Toast.makeText(this, "Great! Account Linked", Toast.LENGTH_LONG)
                messageToast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                messageToast.show()

                Handler(Looper.getMainLooper()).postDelayed({
                    progressDialog.dismiss()

                    if (rental?.inviteStatus == null)
                        inviteTenants()
                    else {
                        runOnUiThread {
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }, 1000)
            }
        }, {
            // The second callback repeats the POST with the same token by calling linkBank again.
            linkBank()
        }, {

        })
    }

    /**
     * Requests a link token and then opens the link SDK with it. Results whose request code is not
     * 32 are passed to the lazy result handler in onActivityResult.
     */
    fun startPlaidLink() {
        requestLinkToken(this, true, progressDialog) { token ->
            val linkConfiguration = linkTokenConfiguration {
                this.token = token
                // Only errors from the SDK are logged.
                logLevel = LinkLogLevel.ERROR
            }
            val linkAccountResultLauncher = Plaid.create(application, linkConfiguration)
            linkAccountResultLauncher.open(this)
        }
    }

    /**
     * Posts the lease id to create tenant invitations, then shows setup complete. Without a
     * tenancy nothing is sent, and the screen stays open.
     */
    fun inviteTenants() {
        rental?.let { rental ->
            progressDialog.setTitleText("Inviting your tenants...")
            progressDialog.show()

            val formBuilder = FormBody.Builder()
            formBuilder.add("LeaseId", rental.leaseId)

            val request = Request.Builder()
                .url("${ApiUtils.getPortalBaseUrl(this.applicationInfo)}/api/TenantInvitations")
                .post(formBuilder.build())
                .header("Authorization", "BEARER ${PreferenceStore.getString("access_token")}")
                .build()

            ApiUtils.enqueueRequest(request, this, progressDialog, {
                progressDialog.dismiss()
                showSetupComplete()
            }, {
                // The second callback sends the invitation request again by calling inviteTenants.
                inviteTenants()
            }, {
            })
        }
    }
}
