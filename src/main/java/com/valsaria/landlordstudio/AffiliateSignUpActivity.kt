/*
 * Lets the user join the affiliate program. One button sends an authenticated PUT; on success the
 * returned affiliate data is parsed into the shared session and the earnings screen replaces this
 * one. The call is queued through the Firebase Performance OkHttp wrapper, and its callbacks
 * arrive off the main thread, so success UI work is posted back with runOnUiThread. Failures go to
 * ApiUtils helpers along with the progress dialog. A Retry can come back through onResult, which
 * reruns the request when pendingRequest matches. onCreate also builds the promotional sentence
 * and bolds fixed character ranges that differ by country.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.StringCallback
import com.valsaria.landlordstudio.ApiUtils.handleErrorResponse
import com.valsaria.landlordstudio.ApiUtils.showNetworkError
import com.valsaria.landlordstudio.ApiUtils.showUnexpectedError
import app.landlord.ui.AccountJsonParser as AppSession
import android.content.Intent
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.StyleSpan
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import model.Affiliate

import storage.PreferenceStore as PrefsStore

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class AffiliateSignUpActivity : BaseActivity(), StringCallback {
    /**
     * Created once in onCreate and reused for every attempt. Because it is non-cancelable, the
     * user cannot dismiss it. The success path dismisses it here, and the failure paths pass it to
     * the ApiUtils helpers.
     */
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * This stays empty until the first request, so a Retry arriving before any request matches
     * nothing and is ignored.
     */
    private var pendingRequest: String = ""

    /**
     * send request to become an affiliate
     */
    private fun sendSignUpRequest() {
        // Recorded so that a Retry from the network error dialog reaches onResult and
        // reruns this request.
        pendingRequest = "affiliateSignUpNetworkRequest"
        progressDialog.setTitleText("Generating Your Unique Code...")
        progressDialog.show()

        // No fields are added. The empty form body exists only because OkHttp's put requires a
        // request body.
        val formBody = FormBody.Builder()

        val request = Request.Builder()
                .url("${applicationInfo.apiBaseUrl()}/api/AffiliateProgram/Affiliate")
                .put(formBody.build())
                .header("Authorization", "BEARER ${PrefsStore.getString("access_token")}")
                .build()

        val call = LandlordApp.httpClient.newCall(request)

        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                showNetworkError(null, this@AffiliateSignUpActivity, progressDialog, true, pendingRequest)
            }

            /**
             * get response from request here
             */
            override fun onResponse(call: Call, response: Response) {
                // Non-2xx responses go to handleErrorResponse, with this activity passed as its
                // StringCallback and the progress dialog handed over.
                if (!response.isSuccessful) {
                    handleErrorResponse(this@AffiliateSignUpActivity, response, this@AffiliateSignUpActivity, progressDialog)
                } else {
                    try {
                        // Any exception while reading or parsing the body falls into the catch
                        // below and ends in showUnexpectedError.
                        val responseString = response.body?.string()

                        val json = JSONObject(responseString)

                        // A fresh Affiliate replaces any earlier one before parsing, so fields the
                        // JSON lacks keep Affiliate's defaults rather than stale values.
                        AppSession.instance().affiliate = Affiliate()
                        AppSession.parseAffiliate(json, AppSession.instance().affiliate)

                        runOnUiThread {
                            progressDialog.dismiss()
                            // finish runs before startActivity, so Back from the earnings screen
                            // does not return here.
                            finish()
                            startActivity(Intent(this@AffiliateSignUpActivity, AffiliateEarningsActivity::class.java))
                        }
                    }
                    catch (ex: Exception) {
                        showUnexpectedError(this@AffiliateSignUpActivity, this@AffiliateSignUpActivity, progressDialog)
                    }
                }
            }
        })
    }

    fun closeActivity() {
        finish()
    }

    fun openTermsPage() {
        val intent = Intent().setClassName(this, "com.valsaria.landlordstudio.WebviewActivity")
        intent.putExtra("title", "Affiliate Terms")
        intent.putExtra("url", "https://www.tenancydesk.example/referral-terms")
        startActivity(intent)
    }

    override fun onResult(actionRequired: String) {
        // Only "Retry", in any letter case, is acted on; any other action string is ignored.
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            if (pendingRequest.equals("affiliateSignUpNetworkRequest", ignoreCase = true)) {
                sendSignUpRequest()
            }
        }
    }

    fun retryRequest() {
        sendSignUpRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_affiliate_sign_up)

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)

        val imgAffiliateSignUpBack = findViewById<ImageView>(R.id.imgAffiliateSignUpBack)!!
        val txtAffiliateSignUpTermsAndConditions = findViewById<TextView>(R.id.txtAffiliateTermsAndConditions)!!
        val btnStartEarning = findViewById<Button>(R.id.btnStartEarning)!!
        val txtAffiliateSignUpAmount = findViewById<TextView>(R.id.txtAffiliateSignUpAmount)!!

        imgAffiliateSignUpBack.setOnClickListener { closeActivity() }
        txtAffiliateSignUpTermsAndConditions.setOnClickListener { openTermsPage() }
        // The first tap uses retryRequest too, so the initial request and every repeat follow the
        // same path.
        btnStartEarning.setOnClickListener { retryRequest() }

        // This comparison ignores case, unlike the exact match in the earnings screen.
        if (AppSession.instance().country.equals("United Kingdom", ignoreCase = true)) {
            val builder = SpannableString("Refer your friends and get USD $10 cash for every unit they subscribe with.")
            val bss = StyleSpan(BOLD)
            val bss1 = StyleSpan(BOLD)
            // The offsets count characters of the literal, and the end index is exclusive. Here
            // 27..34 is "USD $10" and 44..49 is "every". Changing the sentence means recounting
            // both ranges.
            builder.setSpan(bss, 27, 34, SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(bss1, 44, 49, SPAN_INCLUSIVE_INCLUSIVE)

            txtAffiliateSignUpAmount.text = builder
        } else {
            val builder = SpannableString("Refer your friends and get $10 cash for every unit they subscribe with.")
            val bss = StyleSpan(BOLD)
            val bss1 = StyleSpan(BOLD)
            // In the shorter sentence, 27..30 covers "$10" and 40..45 covers "every".
            builder.setSpan(bss, 27, 30, SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(bss1, 40, 45, SPAN_INCLUSIVE_INCLUSIVE)

            txtAffiliateSignUpAmount.text = builder
        }
    }
}
