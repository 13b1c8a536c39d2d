/*
 * Collects a cancellation reason and a free-text comment, then posts both as a form to the
 * subscription cancel endpoint and closes the screen when the server accepts. onCreate builds the
 * reason chips, and their listener keeps `reason` in step with reasonKeys. The cancel button runs
 * validateForm and then sendCancelRequest. sendCancelRequest records pendingRequest before
 * enqueueing, so a later onRetryNeeded("Retry") can resend the same request. Failures and error
 * responses are handed to ApiUtils together with this activity and the shared progress dialog.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import com.valsaria.landlordstudio.ApiUtils as ResponseUtils
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import storage.PreferenceStore as PrefsStore

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

class CancelSubscriptionActivity : BaseActivity(), RetryListener {

    /**
     * Holds an entry from reasonKeys, never a display label, and is sent as the "Reason" form
     * field.
     */
    var reason = ""
    /**
     * Set by sendCancelRequest; onRetryNeeded resends only while it equals
     * "cancelSubscriptionNetworkRequest".
     */
    private var pendingRequest = ""
    /**
     * Parallel to reasonKeys: the chip at index i shows reasonLabels[i] and stores reasonKeys[i],
     * so both arrays must keep the same order and length.
     */
    private val reasonLabels=arrayOf("Missing Features", "Too Expensive", "Not Using it Enough", "Sold My Rentals", "Bugs or Support Problems", "Other")
    val reasonKeys=arrayOf("MissingFeatures", "TooExpensive", "NotUsingEnough", "SoldMyRentals", "BugsOrSupportProblems", "Other")
    /**
     * Created in onCreate and used by sendCancelRequest and its callbacks, so no request may be
     * sent before onCreate has run.
     */
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * Resends with whatever reason and comment text the screen holds at retry time; any other
     * action string, or any other pending request name, is ignored.
     */
    override fun onRetryNeeded(actionRequired:String) {
        if (actionRequired.equals("Retry", ignoreCase = true)){
            when {
                pendingRequest.equals("cancelSubscriptionNetworkRequest", ignoreCase = true) -> {
                    sendCancelRequest()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The slide-in from the right edge is set before setContentView so it applies to this
        // activity's entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val slide = Slide()
            slide.slideEdge = Gravity.RIGHT
            window.enterTransition = slide
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_subscription)
       progressDialog= SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)
        addReasonChips()
        val subscriptionExpiryDate: String?=intent.getStringExtra("subscriptionExpiryDate")
        val ss1 = SpannableString("Your subscription will end on $subscriptionExpiryDate")
        val bss = StyleSpan(Typeface.BOLD) // Span to make text bold
        // The extra is required, because `!!` throws when it is absent. The prefix "Your
        // subscription will end on " is 30 characters, so a value of length n is bolded from index
        // 30 to 30+n, which is the end of the text.
        val indexOfExpiryDate=ss1.indexOf(subscriptionExpiryDate!!, 0, false)
        ss1.setSpan(bss, indexOfExpiryDate, ss1.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.txtExpiryDate).text = ss1

        findViewById<ImageView>(R.id.imgBack).setOnClickListener { view->
            btnBackClick(view)
        }

        findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener { view-> btnCancelSubscriptionClick(view) }
    }

    fun btnBackClick(view: View){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition()
        } else {
            finish()
        }
    }

    fun btnCancelSubscriptionClick(view: View){
        if (validateForm()){
            sendCancelRequest()
        }
    }

    fun addReasonChips(){
        val chipGroup=findViewById<ChipGroup>(R.id.cancelReasonChipGroup)

        for ((index, text) in reasonLabels.withIndex()) {
            val chip = Chip(chipGroup.context)
            chip.isClickable=true
            chip.isCheckable=true
            chip.text=reasonLabels[index]
            // The chip id is the array index, 0 to 5, which the listener uses to look up
            // reasonKeys.
            chip.id = index
            chipGroup.addView(chip)
            // This runs on both check and uncheck; reason holds the key of the last checked chip
            // and is cleared when that chip is unchecked.
            chip.setOnCheckedChangeListener { _, isChecked ->
                reason = if (isChecked) reasonKeys[chip.id] else if (reason == reasonKeys[chip.id]) "" else reason
            }
        }
    }

    /**
     * Checks the reason first and then the comment, showing a dialog and returning false at the
     * first failure. Returns true only when both are set. A comment made only of spaces passes,
     * because isEmpty tests for zero length.
     */
    fun validateForm(): Boolean{
        val builder: AlertDialog.Builder= AlertDialog.Builder(this)
        var dialog: AlertDialog
        var textVerb="canceling"

        if (LocaleSettings.getInstance().country == "United States"){
            textVerb="canceling"
        }

        // Empty while no chip is checked.
        if (reason.isEmpty()){
            builder.setMessage("Please select a reason for $textVerb your subscription").setPositiveButton("Okay") { _, _->
            }
            dialog= builder.create()
            dialog.setTitle("Reason Required")
            dialog.show()
            return false
        }

        if (findViewById<EditText>(R.id.txtExtraReason).text.isEmpty()){
            builder.setMessage("Please enter some comments on why you are $textVerb your subscription").setPositiveButton("Okay") { _, _->
            }
            dialog= builder.create()
            dialog.setTitle("Extra Comments")
            dialog.show()
            return false
        }
        return true
    }

    fun sendCancelRequest() {
        var textVerb="Cancelling"
        // Recorded before the call so that a failure reported through onRetryNeeded can replay
        // this request.
        pendingRequest = "cancelSubscriptionNetworkRequest"

        // Only the US country setting switches the title to the single-l spelling.
        if (LocaleSettings.getInstance().country.equals("United States", ignoreCase = true)){
            textVerb="Canceling"
        }

        progressDialog.titleText = "$textVerb Subscription..."
        progressDialog.show()
        val formBuilder = FormBody.Builder()
        formBuilder.add("Reason", reason)
        formBuilder.add("ExtraComments", findViewById<EditText>(R.id.txtExtraReason).text.toString())
        val body = formBuilder.build()
        val builder: Request.Builder = Request.Builder().apply {
            // The access token is read from preferences each time a request is sent, not cached.
            url(ApiUtils.getBaseUrl(applicationInfo) + "/api/SubscriptionV2/Cancel")
            post(body)
            header("Authorization", "BEARER " + PrefsStore.getString("access_token"))
        }
        val request: Request = builder.build()

        // The call is asynchronous and the callbacks run off the main thread, which is why
        // finishing is posted with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                ApiUtils.handleNetworkFailure(null, this@CancelSubscriptionActivity, progressDialog, true, pendingRequest)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any non-2xx status goes to handleErrorResponse, and the screen stays open.
                if (!response.isSuccessful){
                    ResponseUtils.handleErrorResponse(this@CancelSubscriptionActivity, response, this@CancelSubscriptionActivity, progressDialog)
                }
                else{
                    // The success body is never read, so the response is closed here to release
                    // its connection.
                    response.close()
                    runOnUiThread{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAfterTransition()
                        } else {
                            finish()
                        }
                    }
                }
            }
        })
    }
}
