/*
 * Loads a customer's beneficial owners from the portal API and models each one as a Parcelable
 * value that can pass between Android components. fetchOwners shows the supplied progress dialog,
 * sends an authenticated GET, and hands the reply to OwnersCallback off the UI thread. That
 * callback parses the JSON array with parseOwner and delivers the list to the listener on the UI
 * thread. A network failure, a non-success status or a parse exception instead goes through
 * showLoadError, which dismisses the progress dialog and shows an alert, and the listener is not
 * called. writeToParcel and BeneficialOwnerCreator must keep the same field order.
 */
package app.model

import android.app.Activity
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import storage.PreferenceStore as SessionStore
import app.landlord.ui.LandlordApp as AppState
import java.io.IOException

class BeneficialOwner : Parcelable {
    /**
     * Stores every argument as given; no field is checked or trimmed here.
     */
    constructor(ownerID: String, firstName: String, lastName: String, addressLine1: String, addressLine2: String, city: String, state: String, postalCode: String, country: String, verificationStatus: VerificationStatus) {
        this.ownerId = ownerID
        this.firstName = firstName
        this.lastName = lastName
        this.addressLine1 = addressLine1
        this.addressLine2 = addressLine2
        this.city = city
        this.state = state
        this.postalCode = postalCode
        this.country = country
        this.verificationStatus = verificationStatus
    }

    val ownerId: String
    val firstName: String
    val lastName: String
    val addressLine1: String
    val addressLine2: String
    val city: String
    val state: String
    val postalCode: String
    val country: String
    val verificationStatus: VerificationStatus

    /**
     * Each value repeats its constant's name, and parceling relies on the name.
     */
    enum class VerificationStatus(val value: String) {
        NotStarted("NotStarted"),
        Retry("Retry"),
        Verified("Verified"),
        DocumentationRequired("DocumentationRequired"),
        DocumentationUnderReview("DocumentationUnderReview"),
        BusinessCertificationRequired("BusinessCertificationRequired"),
        Unknown("Unknown");

        companion object VerificationStatusParser {
            /**
             * Matches the exact, case-sensitive constant name, so "verified" or "Pending" becomes
             * Unknown instead of letting valueOf's exception escape.
             */
            fun parse(string: String): VerificationStatus {
                try {
                    return BeneficialOwner.VerificationStatus.valueOf(string)
                } catch (ex: Exception) {
                    return BeneficialOwner.VerificationStatus.Unknown
                }
            }
        }
    }

    companion object BeneficialOwnerLoader {
        interface OwnersLoadedListener {
            fun onLoaded(beneficialOwners: ArrayList<BeneficialOwner>)
        }

        /**
         * Returns as soon as the call is queued, and the result arrives later through completion.
         * The dialog is shown on the calling thread before the request goes out.
         */
        fun fetchOwners(progressDialog: SweetAlertDialog, activity: Activity, completion: OwnersLoadedListener) {

            progressDialog.setTitleText("Loading...")
            progressDialog.show()

            // The token is read from the session store on each call, so a token stored between
            // calls is used.
            val request = Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(activity.applicationInfo) + "/api/AchPayment/Customer/BeneficialOwners")
                    .get()
                    .header("Authorization", "BEARER " + SessionStore.readString("access_token"))
                    .build()

            // enqueue runs the call asynchronously, and the wrapper adds performance tracing
            // around it.
            FirebasePerfOkHttpClient.enqueue(AppState.httpClient.newCall(request), OwnersCallback(progressDialog, activity, completion))
        }

        /**
         * OkHttp invokes these callbacks on a background thread, which is why every UI change is
         * posted with runOnUiThread.
         */
        private class OwnersCallback constructor(private val progressDialog: SweetAlertDialog, private val activity: Activity, private val completion: OwnersLoadedListener) : Callback {

            private fun deliver(completion: OwnersLoadedListener, beneficialOwners: ArrayList<BeneficialOwner>){
                completion.onLoaded(beneficialOwners)
            }

            override fun onFailure(call: Call, e: IOException) {
                showLoadError(progressDialog, activity)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    // A non-success status is handled like a network failure. The response is
                    // closed because its body is never read.
                    if (!response.isSuccessful) {
                        response.close()
                        showLoadError(progressDialog, activity)
                    } else {
                        // The dialog is dismissed before parsing starts; if parsing then throws,
                        // showLoadError dismisses it again and shows the alert.
                        activity.runOnUiThread { progressDialog.dismiss() }

                        // For 3 elements the range is 0..2. For an empty array it is 0..-1, which
                        // runs nothing, so the listener gets an empty list.
                        val beneficialOwners = ArrayList<BeneficialOwner>()
                        // string() reads and closes the body. A payload that is not a JSON array
                        // throws here and lands in the catch below.
                        val jsonbody = response.body!!.string()
                        val jsonArray = JSONArray(jsonbody)
                        (0..(jsonArray.length() - 1)).forEach {index ->
                            val jsonObject = jsonArray.getJSONObject(index)
                            // One element missing a required key fails the whole load, not just
                            // that owner.
                            val beneficialOwner = parseOwner(jsonObject)
                            beneficialOwners.add(beneficialOwner)
                        }

                        // Delivered on the UI thread so the listener can touch views directly.
                        activity.runOnUiThread { deliver(completion, beneficialOwners) }
                    }
                } catch (e: Exception) {
                    showLoadError(progressDialog, activity)
                }
            }
        }

        /**
         * getString throws for a missing key, including any key inside the nested Address object.
         * An unrecognised VerificationStatus maps to Unknown instead of throwing.
         */
        fun parseOwner(jsonObject: JSONObject): BeneficialOwner {
            val addressData = jsonObject.getJSONObject("Address")
            val status = VerificationStatus.parse(jsonObject.getString("VerificationStatus"))
            return BeneficialOwner(
                    jsonObject.getString("Id"),
                    jsonObject.getString("FirstName"),
                    jsonObject.getString("LastName"),
                    addressData.getString("AddressLine1"),
                    addressData.getString("AddressLine2"),
                    addressData.getString("City"),
                    addressData.getString("State"),
                    addressData.getString("PostalCode"),
                    addressData.getString("Country"),
                    status)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BeneficialOwner> = BeneficialOwnerCreator()
        class BeneficialOwnerCreator : Parcelable.Creator<BeneficialOwner> {
        // Reads the strings in exactly the order writeToParcel writes them, and restores the
        // status from its constant name.
        override fun createFromParcel(source: Parcel): BeneficialOwner {
            return BeneficialOwner(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    VerificationStatus.valueOf(source.readString()!!))
        }

        override fun newArray(size: Int): Array<BeneficialOwner?> {
            return arrayOfNulls(size)
        }
        }

        /**
         * Safe to call from any thread, since all dialog work is posted to the UI thread.
         */
        fun showLoadError(progressDialog: SweetAlertDialog, activity: Activity) {
            activity.runOnUiThread {
                progressDialog.dismiss()

                AlertDialog.Builder(activity)
                        .setTitle("Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Failed to retrieve Beneficial Owners, please try again later")
                        .setPositiveButton("Okay") { dialog, which -> dismissAlert(dialog, which)}
                        .show()
            }
        }

        // The button only closes the alert.
        private fun dismissAlert(dialog: DialogInterface, whichButton: Int){

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel; swapping two writes would silently swap those
     * fields on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.ownerId)
        out.writeString(this.firstName)
        out.writeString(this.lastName)
        out.writeString(this.addressLine1)
        out.writeString(this.addressLine2)
        out.writeString(this.city)
        out.writeString(this.state)
        out.writeString(this.postalCode)
        out.writeString(this.country)
        out.writeString(this.verificationStatus.name)
    }
}
