/*
 * Shows one property's payment history as a list, and lets the user email a receipt for a payment
 * or go on to add a payment. setProperty fetches the payments and rebuilds the tenancy's documents
 * list from the JSON reply. On the UI thread it then binds an adapter, sorts the list and chooses
 * between the list and the no payments view. Tapping a row stores it in selectedRent, fetches the
 * lease's schedules and then opens AddPaymentActivity. sendReceiptEmail PUTs the selected payment
 * back to the server. Every view lookup is skipped while view is null, so setProperty only has an
 * effect after the view exists.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.AppUtils
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import app.landlord.ui.AccountJsonParser as JsonParser
import app.landlord.ui.LandlordApp
import app.model.Listing as Property
import app.model.Bill as PaymentSchedule

import storage.PreferenceStore as PrefsStore

import java.util.Collections

import okhttp3.FormBody
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

class PaymentHistoryFragment : Fragment(), PaymentScheduleAdapter.PaymentListener {

    /**
     * Set only by setProperty with a non-null value. Each payments load replaces its tenancy's
     * documents list, and updateViews sorts that list in place.
     */
    private var property: Property? = null
    /**
     * Progress dialog shared by all three requests. It stays null until onViewCreated, and until
     * then every show and dismiss call on it is skipped.
     */
    private var loadingDialog: SweetAlertDialog? = null
    /**
     * Read by sendReceiptEmail and openAddPayment, so both act on whichever payment was set last,
     * whether by a row tap or by the adapter.
     */
    private var selectedRent: PaymentSchedule? = null
    /**
     * Rebuilt on each successful payments load. Before the first load it is null, so the refresh
     * in updateViews does nothing.
     */
    private var adapter: PaymentScheduleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_history, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made non-cancelable so it cannot be dismissed mid-request. openAddPayment and
        // showEmailQueuedDialog close it.
        loadingDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        loadingDialog?.setCancelable(false)
    }

    fun setProperty(newProperty: Property?) {
        // A null property leaves the old property and click listener in place. Only the views
        // are hidden; loading the payments shows them again.
        // Hide the no payments view and the list
        view?.findViewById<LinearLayout>(ViewIds.noPaymentsView)?.visibility = View.GONE
        view?.findViewById<ListView>(ViewIds.listView)?.visibility = View.GONE

        if (newProperty != null) {
            property = newProperty
            // Select the clicked payment on the list view which displays the payments
            view?.findViewById<ListView>(ViewIds.listView)?.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
                    onPaymentSelected(this@PaymentHistoryFragment, parent, itemView, position, id)
                }
            }

            view?.findViewById<ListView>(ViewIds.listView)?.let(AppUtils::setListViewHeight)

            // Load the payments for the property
            loadPayments()
        }
    }

    override fun setSelectedPayment(payment: PaymentSchedule?) {selectedRent = payment}

    /**
     * Sends the request only when some occupant of the selected payment's tenancy has an email.
     * Otherwise it shows an alert and makes no request.
     */
    override fun sendReceiptEmail() {
        if (hasTenantEmail()) {
            loadingDialog?.setTitleText("Sending Email...")
            loadingDialog?.show()

            // Both fields stay empty unless the method is Rent.
            var paymentScheduleID: String? = ""
            var status = ""

            if (selectedRent?.method == "Rent") {
                paymentScheduleID = selectedRent?.reference
                // A paid payment gives 1, even if it is also cancelled. A cancelled payment gives
                // 3, and any other payment gives 2.
                status = if (selectedRent?.paid == true) "1" else if(selectedRent?.cancelled == true) "3" else "2"
            }

            val requestBody = FormBody.Builder()
                .add("LeaseId", selectedRent?.tenancy?.leaseId.toString())
                .add("PaymentScheduleID", paymentScheduleID.toString())
                .add("Amount", selectedRent?.amount.toString())
                .add("PaymentType", selectedRent?.method.toString())
                .add("PaymentDate", AppUtils.getInstance().ddMMMyyyyDateFormat.format(selectedRent?.date))
                .add("PaymentStatus", status)
                .add("Notes", selectedRent?.description.toString())
                .add("SendReceipt", "true")
                .build()

            // PUT to /api/Payment/ followed by the selected payment's notes value. The stored
            // access token is sent as a bearer token.
            val httpPost = Request.Builder()
                .url(ApiUtils.getBaseUrl(activity?.applicationInfo) + "/api/Payment/" + selectedRent?.notes)
                .put(requestBody)
                .header("Authorization", "BEARER " + PrefsStore.get("access_token"))
                .build()

            // The first handler parses the reply into selectedRent, the second reruns this method
            // and the third does nothing.
            ApiUtils.executeRequest(httpPost, activity, loadingDialog,
                { this.handleEmailResponse(this@PaymentHistoryFragment, it) },
                { this.retrySendEmail(this@PaymentHistoryFragment) },
                { this.ignoreSendError()})
        } else {
            AlertDialog.Builder(activity)
                .setTitle("Payment History")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("You have no linked tenants that have an email address. Please add a tenant with an email address.")
                .setPositiveButton("Okay", null).show()
        }
    }

    /**
     * Runs after each payments load and after a receipt reply, so new or changed entries are
     * sorted before they are shown.
     */
    private fun updateViews() {
        // If there is no lease or its payments list is empty then hide the list and show the no payments view
        if (property?.tenancy == null || property!!.tenancy!!.documents == null || property!!.tenancy!!.documents!!.size == 0) {
            view?.findViewById<LinearLayout>(ViewIds.noPaymentsView)?.visibility = View.VISIBLE
            view?.findViewById<ListView>(ViewIds.listView)?.visibility = View.GONE
        } else {
            // Sort the schedules
            Collections.sort(property!!.tenancy!!.documents)

            // Hide the no payments view and show the list of payment schedules
            view?.findViewById<LinearLayout>(ViewIds.noPaymentsView)?.visibility = View.GONE
            view?.findViewById<ListView>(ViewIds.listView)?.visibility = View.VISIBLE
        }

        adapter?.notifyDataSetChanged()
    }

    /**
     * Only position is used; parent, itemView and id are ignored.
     */
    private fun onPaymentSelected(
        fragment: PaymentHistoryFragment,
        parent: AdapterView<*>?,
        itemView: View?,
        position: Int,
        id: Long,
    ) {
            fragment.selectedRent = fragment.property?.tenancy?.documents?.get(position)
            fragment.loadPaymentSchedules()
    }

    /**
     * Returns true at the first occupant with a non-empty email. A null selectedRent, tenancy or
     * occupants list gives false, as does an occupant list where every email is null or empty.
     */
    private fun hasTenantEmail(): Boolean {
        if (selectedRent?.tenancy?.occupants != null) {
            for (tenant in selectedRent?.tenancy!!.occupants!!) {
                if (tenant.person.email?.isNotEmpty() == true) {
                    return true
                }
            }
        }

        return false
    }

    private fun loadPaymentSchedules() {
        loadingDialog?.setTitleText("Loading Payment Schedules...")
        loadingDialog?.show()

        val httpClient = LandlordApp.httpClient

        // Schedules are keyed by the lease id, while payments are keyed by the property's
        // reference.
        val httpGet = Request.Builder()
            .url(ApiUtils.getBaseUrl(context?.applicationInfo) + "/api/PaymentSchedule/GetAll?id=" + property?.tenancy?.leaseId)
            .get()
            .header("Authorization", "BEARER "+ PrefsStore.get("access_token"))
            .build()

        ApiUtils.executeRequest(httpGet, activity, loadingDialog,
            { this.handleSchedulesResponse(this@PaymentHistoryFragment, it) },
            { this.retryLoadSchedules(this@PaymentHistoryFragment) },
            { this.ignoreScheduleError()})
    }

    private fun openAddPayment(fragment: PaymentHistoryFragment) {
        val intent = Intent(fragment.activity, AddPaymentActivity::class.java)
        intent.putExtra("propertyID", fragment.property?.externalId)
        // This is the same notes value that forms the receipt URL.
        intent.putExtra("rentID", fragment.selectedRent?.notes)

        // Started through the activity with request code 3, so the result goes to the activity's
        // onActivityResult and not to this fragment.
        fragment.activity?.startActivityForResult(intent, 3)
        fragment.loadingDialog?.dismiss()
    }

    private fun loadPayments() {
        // A null or "0" reference makes no request. The view update then shows the no payments
        // view unless documents already holds entries.
        if (property?.reference != null && property?.reference != "0") {
            // Stays visible until bindPaymentList hides it after a successful parse.
            view?.findViewById<LinearLayout>(ViewIds.loadingView)?.visibility = View.VISIBLE

            val httpClient = LandlordApp.httpClient

            val httpGet = Request.Builder()
                .url(ApiUtils.getBaseUrl(context?.applicationInfo) + "/api/Payment/GetAll?id=" + property?.reference)
                .get()
                .header("Authorization", "BEARER "+ PrefsStore.get("access_token"))
                .build()

            ApiUtils.executeRequest(httpGet, activity, loadingDialog,
                { this.handlePaymentsResponse(this@PaymentHistoryFragment, it) },
                { this.retryLoadPayments(this@PaymentHistoryFragment) },
                { this.ignorePaymentsError()})
        } else {
            updateViews()
        }
    }

    private fun handlePaymentsResponse(fragment: PaymentHistoryFragment, str: String?) {
        // Clear the lease's payment schedules to remove any old schedules
        fragment.property?.tenancy?.documents = ArrayList()

        try {
            val jsonArray = JSONArray(str)
            val length = jsonArray.length()

            // Walks indexes 0 to length - 1. For three elements, i takes 0, 1 and 2, and the loop
            // breaks when index reaches 3. An empty array adds nothing, and an empty list is
            // bound.
            var i = 0
            if (length > 0) {
                while (true) {
                    val index = i + 1
                    val jsonObject = jsonArray.getJSONObject(i)
                    val payment = PaymentSchedule()
                    // Linked before parsing; hasTenantEmail later reads this tenancy's occupants.
                    payment.tenancy = fragment.property?.tenancy
                    JsonParser.parsePayment(jsonObject, payment)
                    fragment.property?.tenancy?.documents?.add(payment)

                    if (index >= length) {
                        break;
                    }

                    i = index
                }
            }

            // Views are touched only inside runOnUiThread, which runs the binding on the main
            // thread.
            fragment.activity?.runOnUiThread {
                bindPaymentList(fragment)
            }
        } catch (e: Exception) {
            ApiUtils.showError(activity, fragment.activity, fragment.loadingDialog)
        }
    }

    private fun bindPaymentList(fragment: PaymentHistoryFragment) {
        fragment.view?.findViewById<LinearLayout>(ViewIds.loadingView)?.visibility = View.GONE

        // Create an adapter to render a list of payment schedules
        fragment.adapter = PaymentScheduleAdapter(fragment.context, fragment, fragment.property?.tenancy?.documents)
        fragment.view?.findViewById<ListView>(ViewIds.listView)?.adapter = fragment.adapter

        fragment.view?.findViewById<ListView>(ViewIds.listView)?.let(AppUtils::setListViewHeight)

        fragment.updateViews()
    }

    private fun retryLoadSchedules(fragment: PaymentHistoryFragment) {
        fragment.loadPaymentSchedules()
    }

    private fun handleSchedulesResponse(fragment: PaymentHistoryFragment, str: String?) {
        try {
            val jsonArray = JSONArray(str)
            // AddPaymentActivity opens only if this parse succeeds.
            JsonParser.parseLeasePayments(jsonArray, fragment.property?.tenancy, true)

            fragment.activity?.runOnUiThread {
                openAddPayment(fragment)
            }
        } catch (e: Exception) {
            ApiUtils.showError(activity, fragment.activity, fragment.loadingDialog)
        }
    }

    private fun retryLoadPayments(fragment: PaymentHistoryFragment) {
        fragment.loadPayments()
    }

    /**
     * All three error handlers are empty, so taking that path changes no fragment state.
     */
    private fun ignorePaymentsError() {}

    private fun retrySendEmail(fragment: PaymentHistoryFragment) {
        fragment.sendReceiptEmail()
    }

    private fun handleEmailResponse(fragment: PaymentHistoryFragment, response: String?) {
        try {
            val jsonObject = JSONObject(response)
            // The server's reply overwrites the selected payment's fields before the list is
            // refreshed.
            JsonParser.parsePayment(jsonObject, fragment.selectedRent)

            fragment.activity?.runOnUiThread {
                showEmailQueuedDialog(fragment)
            }
        } catch (e: Exception) {
            ApiUtils.showError(activity, fragment.activity, loadingDialog)
        }
    }

    /**
     * Closes the progress dialog, re-sorts and refreshes the list with the updated payment, then
     * confirms that the email was queued.
     */
    private fun showEmailQueuedDialog(fragment: PaymentHistoryFragment) {
        fragment.loadingDialog?.dismiss()
        fragment.updateViews()

        AlertDialog.Builder(fragment.activity)
            .setTitle("Payment History")
            .setIcon(android.R.drawable.ic_dialog_info)
            .setMessage("This email is in our queue and will be sent very shortly.")
            .setPositiveButton("Okay", null).show()
    }

    private fun ignoreSendError() {}

    private fun ignoreScheduleError() {}
}
