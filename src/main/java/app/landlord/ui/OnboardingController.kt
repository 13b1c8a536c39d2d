/*
 * Coordinates the final onboarding save. Three saves (landlord, organisation and property) run in
 * parallel, and each sets its own flag on the UI thread. Once all three flags are true, the
 * controller clears the NeedsOnboarding preference and calls the completion. The organisation save
 * is a multipart PUT built from the cached account, with retries offered through ApiUtils. The
 * other two saves are supplied by the caller as functions that take a done callback.
 * NeedsOnboarding and BannerRemoved live in the MyPreferences shared preferences, reached through
 * the application context from AppContextHolder.
 */
package app.landlord.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import core.AppContextHolder
import app.model.Listing
import storage.PreferenceStore as SessionStore
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class OnboardingController {

    enum class PartyType(val value: Int) {
        None(-1),
        Landlord(2)
    }

    enum class SelectionState(val value: Int) {
        NoSelection(-1),
        None(0)
    }

    private var selectedProperty : Listing? = null

    private var selectedLandlord: Listing? = null

    private var pendingSave = false

    /**
     * This is one of the three flags checked by proceedIfReady. Unlike the other two it is public,
     * so outside code can read or set it.
     */
    var organisationSaved : Boolean = false

    private var propertySaved : Boolean = false

    private var landlordSaved : Boolean = false

    private var partyType = PartyType.None

    private var selection = SelectionState.NoSelection

    var contactName: String = ""

    var firstName: String = ""

    var lastName: String = ""

    var phoneNumber: String = ""

    var organisationName: String = ""

    var contactEmail: String = ""

    var propertyName: String = ""

    var addressLine: String = ""

    private var bannerRemoved: Boolean = false

    init {
        val context = AppContextHolder.context()
        val sharedPref = context.getSharedPreferences(
            "MyPreferences", Context.MODE_PRIVATE)
        // The value is read once at construction and defaults to false when it was never stored.
        bannerRemoved = sharedPref.getBoolean("BannerRemoved", false)
    }

    // Helper method to check completion and proceed
    private fun proceedIfReady(completion: () -> Unit) {
        // Each save calls this when it finishes. If they finish in the order organisation,
        // landlord, property, the first two calls do nothing, and the third marks onboarding
        // complete and runs completion.
        if (organisationSaved && propertySaved && landlordSaved) {
            markOnboardingComplete()
            completion()
        }
    }

    private fun markOnboardingComplete() {
        val context = AppContextHolder.context()
        val sharedPref = context.getSharedPreferences(
            "MyPreferences", Context.MODE_PRIVATE)

        val editor = sharedPref.edit()
        // isOnboardingNeeded reads this value. apply updates the in-memory preferences at once and
        // writes them to disk asynchronously.
        editor.putBoolean("NeedsOnboarding", false)
         editor.apply()
    }

    /**
     * Sends orgName together with the cached account's address and contact fields as a multipart
     * form PUT to that account's organisation. The JSON reply is passed back to AccountJsonParser
     * before organisationSaved is set on the UI thread.
     */
    private fun submitOrganisation(activity: AppCompatActivity, progressDialog: SweetAlertDialog, orgName: String, completion: () -> Unit) {
        val paramsBuilder = MultipartBody.Builder()
        paramsBuilder.setType(MultipartBody.FORM)
        paramsBuilder.addFormDataPart("Name", orgName)

        // Null account fields are sent as empty strings, so every form part is always present.
        paramsBuilder.addFormDataPart("AddressLine1", AccountJsonParser.getAccount().addressLine1 ?: "")
        paramsBuilder.addFormDataPart("AddressLine2",AccountJsonParser.getAccount().addressLine2 ?: "")
        paramsBuilder.addFormDataPart("ZipOrPostCode",AccountJsonParser.getAccount().postcode ?: "")
        paramsBuilder.addFormDataPart("Suburb",AccountJsonParser.getAccount().suburb ?: "")
        paramsBuilder.addFormDataPart("City",AccountJsonParser.getAccount().city ?: "")
        paramsBuilder.addFormDataPart("StateOrProvince",AccountJsonParser.getAccount().stateProvince ?: "")
        paramsBuilder.addFormDataPart("County",AccountJsonParser.getAccount().county ?: "")
        paramsBuilder.addFormDataPart("Country",AccountJsonParser.getAccount().country ?: "")
        paramsBuilder.addFormDataPart("PhoneNumber1",AccountJsonParser.getAccount().phone1 ?: "")
        paramsBuilder.addFormDataPart("PhoneNumber2",AccountJsonParser.getAccount().phone2 ?: "")
        paramsBuilder.addFormDataPart("FaxNumber",AccountJsonParser.getAccount().fax ?: "")
        paramsBuilder.addFormDataPart("Website",AccountJsonParser.getAccount().website ?: "")

        val request: Request = Request.Builder()
            .url(ApiUtils.getURL(activity.applicationInfo) +
                    "/api/Organisation/" + AccountJsonParser.getAccount().organisationId)
            .put(paramsBuilder.build())
            .header("Authorization", "BEARER " + SessionStore.getString("access_token"))
            .header("Accept", "*/*")
            .build()

        val call = LandlordApp.httpClient.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // On a network failure, ApiUtils gets a retry block that calls submitOrganisation
                // again with the same arguments; the second block is empty.
                ApiUtils.showResponseErrorOrRetry(null, activity, progressDialog,  true, {
                    submitOrganisation(activity, progressDialog, orgName, completion)},  {})
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        ApiUtils.showResponseErrorOrRetry(response, activity, progressDialog,  true, {
                            submitOrganisation(activity, progressDialog, orgName, completion)}, {})
                        return
                    }
                    try {
                        // If the body is null, body!! throws, and the catch below shows an
                        // unexpected error instead of offering a retry.
                        val responseData = response.body!!.string()

                        try {
                            // The flag is set only after the reply parses as a JSON object. A
                            // non-JSON body goes to the unexpected-error path and leaves
                            // organisationSaved false, so completion does not run from this save.
                            val json = JSONObject(responseData)
                            AccountJsonParser.parseAccount(json, AccountJsonParser.getAccount())

                            activity.runOnUiThread {
                                organisationSaved = true
                                proceedIfReady(completion)
                            }
                        } catch (e: Exception) {
                            ApiUtils.showUnexpectedError(activity, activity, progressDialog)
                        }
                    } catch (e: Exception) {
                        ApiUtils.showUnexpectedError(activity, activity, progressDialog)
                    }
                } catch (e: Exception) {
                    // Catches anything thrown while handling a non-successful response and offers
                    // the same retry as a network failure.
                    ApiUtils.showResponseErrorOrRetry(null, activity, progressDialog, true, {
                        submitOrganisation(activity, progressDialog, orgName, completion)}, {})
                }
            }
        })
    }

    /**
     * Clears the selections and the contact and property text. firstName, lastName, phoneNumber,
     * organisationName and the three saved flags keep their values.
     */
    fun reset() {
        selectedProperty = null
        partyType = PartyType.None
        selection = SelectionState.NoSelection

        contactName = ""
        contactEmail = ""

        propertyName = ""
        addressLine = ""

        selectedProperty = null
        selectedLandlord = null

        // Only the in-memory copy is cleared; the BannerRemoved preference read in init stays as
        // stored.
        bannerRemoved = false

        pendingSave = false
    }

    /**
     * Starts all three saves without waiting for any of them, so completion depends only on
     * whichever finishes last. saveLandlord and saveProperty must call the block they receive once
     * their save succeeds; if either never calls it, completion never runs.
     */
    fun saveOnboarding(
        activity: AppCompatActivity,
        progressDialog: SweetAlertDialog,
        saveProperty: (() -> Unit) -> Unit,
        saveLandlord: (() -> Unit) -> Unit,
        orgName: String,
        completion: () -> Unit
    ) {
        // Save landlord
        // Each flag is set and read on the UI thread, as the organisation's is: the landlord and
        // property callbacks come from worker threads, where the three checks raced.
        saveLandlord {
            activity.runOnUiThread {
                landlordSaved = true
                proceedIfReady(completion)
            }
        }

        // Save organisation
        submitOrganisation(activity, progressDialog, orgName, completion)

        // Save property
        saveProperty {
            activity.runOnUiThread {
                propertySaved = true
                proceedIfReady(completion)
            }
        }
    }

    fun markOnboardingNeeded() {
        val context = AppContextHolder.context()
        val sharedPref = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // markOnboardingComplete later writes false to this same key.
        editor.putBoolean("NeedsOnboarding", true)
        editor.apply()
    }

    fun isOnboardingNeeded(): Boolean {
        val context = AppContextHolder.context()
        val sharedPref = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        // Defaults to false, so a device where neither mark method has ever run reports that no
        // onboarding is needed.
        return sharedPref.getBoolean("NeedsOnboarding", false)
    }
}
