/*
 * Sends create, update and delete requests for mileage records to the portal's Mileage API and
 * returns each outcome as a callback flow of Boolean. Create and update first build a form body
 * through createFormBody, which closes the flow with an error when a non-organisation record has
 * no listing external id. They then hand the request to sendRequest. Successful responses are
 * mirrored into in-memory lists: the account's attachments for organisation records, or the
 * listing's charges otherwise. Network failures emit false, while a non-successful HTTP status
 * closes the flow with an error built from the response.
 */
package app.repository

import android.app.Application
import app.helpers.truncateToDay
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.listing.OdometerReading
import app.model.Listing
import app.model.Rental
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Date
import storage.PreferenceStore as SessionStore
import ui.network.errors.NetworkErrors

class MileageRemoteDataSource(private val application: Application) : MileageDataSource {

    override suspend fun updateMileage(
        isOrganisation: Boolean,
        listing: Listing?,
        from: Date?,
        to: Date?,
        distance: String,
        odometerReading: OdometerReading?,
        fromLocation: String?,
        toLocation: String?,
        notes: String?,
        parking: String?,
        tolls: String?,
        purpose: String?,
        duration: Long?,
        id: String
    ) = callbackFlow {
        // Passing the producer scope lets createFormBody close this flow early when no PropertyId
        // can be supplied.
        val formBody = createFormBody(
            this,
            isOrganisation,
            listing,
            from,
            to,
            duration,
            distance,
            odometerReading,
            fromLocation,
            toLocation,
            purpose,
            notes,
            parking,
            tolls
        )
        // The PUT goes to the record's own path, so id selects which server-side entry is
        // replaced; the bearer token is read from the session store when the request is built.
        val request =
            Request.Builder()
                .url(
                    ApiUtils
                        .getPortalBaseUrl(application.applicationInfo) + "/api/Mileage/$id"
                )
                .put(
                    formBody
                )
                .addHeader("Authorization", "BEARER " + SessionStore.getValue("access_token"))
                .build()
        // This matches the check in createFormBody: without an organisation or a listing external
        // id the flow is already closed with an error, so nothing is sent.
        if (isOrganisation || listing?.externalId != null) {
            sendRequest(this, request, isOrganisation, listing, id)
        }
        // Keeps the flow active until the collector cancels or a callback closes it, because the
        // enqueued callbacks emit only after this point is reached.
        awaitClose {
            channel.close()
        }
    }

    override suspend fun createMileage(
        isOrganisation: Boolean,
        listing: Listing?,
        from: Date?,
        to: Date?,
        duration: Long?,
        distance: String,
        odometerReading: OdometerReading?,
        fromLocation: String?,
        toLocation: String?,
        purpose: String?,
        notes: String?,
        parking: String?,
        tolls: String?
    ) = callbackFlow {
        val formBody = createFormBody(
            this,
            isOrganisation,
            listing,
            from,
            to,
            duration,
            distance,
            odometerReading,
            fromLocation,
            toLocation,
            purpose,
            notes,
            parking,
            tolls
        )
        // Creation POSTs to the collection path and passes a null id to sendRequest, which makes
        // it add a new local record instead of looking one up.
        val request =
            Request.Builder()
                .url(
                    ApiUtils
                        .getPortalBaseUrl(application.applicationInfo) + "/api/Mileage/"
                )
                .post(
                    formBody
                )
                .addHeader("Authorization", "BEARER " + SessionStore.getValue("access_token"))
                .build()
        if (isOrganisation || listing?.externalId != null) {
            sendRequest(this, request, isOrganisation, listing, null)
        }
        awaitClose {
            channel.close()
        }
    }

    override suspend fun deleteMileage(
        mileage: Rental,
        isOrganisation: Boolean,
        listing: Listing?
    ) = callbackFlow {
        // The record's label serves as the server id and is sent as a query parameter rather than
        // in the path.
        val request =
            Request.Builder()
                .url(
                    ApiUtils
                        .getPortalBaseUrl(application.applicationInfo) + "/api/Mileage/?id=${mileage.label}"
                ).delete()
                .addHeader("Authorization", "BEARER " + SessionStore.getValue("access_token"))
                .build()
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network-level failures emit false and leave the flow open, unlike an HTTP error
                // status, which closes it.
                trySend(false)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        try {
                            if (isOrganisation) {
                                // Local removal happens only after the server confirms the delete;
                                // a null listing or null charges is skipped by the safe calls.
                                AccountJsonParser.getAccount().attachments.remove(mileage)
                            } else {
                                (listing?.charges as ArrayList<Rental>?)?.remove(mileage)
                            }
                            trySend(true)
                        } catch (e: Exception) {
                            trySend(false)
                        }
                    } else {
                        close(NetworkErrors.fromResponse(response))
                    }
                } catch (e: Exception) {
                    trySend(false)
                } finally {
                    // Closing in finally releases the response on every path, including the error
                    // branch.
                    response.close()
                }
            }

        })

        awaitClose {
            channel.close()
        }
    }

    /**
     * The trySend parameter is the producing flow itself, used only to close it when no PropertyId
     * is available.
     */
    private fun createFormBody(
        trySend: ProducerScope<Boolean>,
        isOrganisation: Boolean,
        listing: Listing?,
        from: Date?,
        to: Date?,
        duration: Long?,
        distance: String,
        odometerReading: OdometerReading?,
        fromLocation: String?,
        toLocation: String?,
        purpose: String?,
        notes: String?,
        parking: String?,
        tolls: String?
    ): FormBody {
        val formBody =
            FormBody.Builder().apply {
                if (isOrganisation) {
                    // An organisation without an organisationId sends no owner field at all, and
                    // the flow is not closed.
                    AccountJsonParser.getAccount().organisationId?.let {
                        add(
                            "OrganisationId",
                            it
                        )
                    }
                } else {
                    if (listing == null || listing.externalId == null || add("PropertyId", (listing.externalId)) == null) {
                        // This closes the flow with an error. The body is still built, but the
                        // caller does not send the request.
                        trySend.close(
                            Throwable("No PropertyId and orgId not selected")
                        )
                    }
                }

                if (from != null) {
                    val fromDate: String =
                        AppUtils.getFormatters().dateFormat.format(from.time)
                    add("StartDate", fromDate)
                }

                // The locale's decimal separator is swapped for a dot, so with a comma separator
                // "12,5" becomes "12.5".
                var decimal: String = AppUtils.getDecimalSeperator()
                var fixedDistance = distance.replace(
                    decimal,
                    "."
                )
                add("Distance", fixedDistance)
                // A same-day trip takes its end date from the start date plus the duration
                var result = to?.let {
                    // For example, from 09:00 and to 17:00 on the same day with a duration of
                    // 5400000 ms gives an EndDate of 10:30; if to falls on another day, EndDate is
                    // to itself.
                    if (from != null && from.truncateToDay() != null && it.truncateToDay() == from.truncateToDay(
                        )
                    ) {
                        if (duration != null) {
                            add(
                                "EndDate",
                                AppUtils.getFormatters().dateFormat.format((from.time + duration))
                            )
                        } else null
                    } else {
                        add("EndDate", AppUtils.getFormatters().dateFormat.format(it.time))
                    }
                }
                // result is null when to is absent or when a same-day trip has no duration; the
                // second case also fails the check below, so only a missing to with a known from
                // and duration falls back to from plus duration.
                if (result == null) {
                    if (duration != null && from != null) {
                        add(
                            "EndDate",
                            AppUtils.getFormatters().dateFormat.format((from.time + duration))
                        )
                    }
                }
                // Odometer values are sent as given, with no separator replacement.
                odometerReading?.start?.let {
                    add("StartOdometer", it)
                }
                odometerReading?.end?.let {
                    add("EndOdometer", it)
                }
                fromLocation?.let {
                    add("FromLocation", it)
                }
                toLocation?.let {
                    add("ToLocation", it)
                }
                purpose?.let {
                    add("Purpose", it)
                }
                notes?.let {
                    add("Notes", it)
                }
                parking?.let {
                    // Parking and tolls get the same separator replacement as distance and reuse
                    // the same variables.
                    decimal = AppUtils.getDecimalSeperator()
                    fixedDistance = it.replace(
                        decimal,
                        "."
                    )
                    add("Parking", fixedDistance)
                }
                tolls?.let {
                    decimal = AppUtils.getDecimalSeperator()
                    fixedDistance = it.replace(
                        decimal,
                        "."
                    )
                    add("Tolls", fixedDistance)
                }
            }.build()
        return formBody

    }

    private fun sendRequest(
        trySend: ProducerScope<Boolean>,
        request: Request,
        isOrganisation: Boolean,
        listing: Listing?,
        id: String?
    ) {

        // The Firebase Performance wrapper enqueues the call so it is monitored; OkHttp runs these
        // callbacks on its own thread, not the collector's.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                trySend.trySend(false)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        // The body is read fully before parsing, and a body that is not a JSON
                        // object makes the inner catch emit false.
                        val jsonData = response.body!!.string()
                        try {
                            val json = JSONObject(jsonData)
                            var mileage: Rental? = null
                            // With an id this is an update: the local record is matched by label,
                            // ignoring case. If none matches, a detached Rental is filled, so
                            // parsing still runs but no local list changes.
                            if (id != null) {
                                mileage = if (isOrganisation) {
                                    AccountJsonParser.getAccount().attachments.find {
                                        (it.label.equals(
                                            id,
                                            ignoreCase = true
                                        ))
                                    }
                                } else {
                                    (listing?.charges as ArrayList<Rental>?)?.find { it.label.equals(id, ignoreCase = true) }
                                }
                                if (mileage == null) {
                                    mileage = Rental()
                                }
                            } else {
                                // Without an id this is a create: a new Rental is linked to its
                                // owner and added to the local list before its fields are parsed.
                                mileage = Rental()
                                if (isOrganisation) {
                                    mileage.agreement = AccountJsonParser.getAccount()
                                    AccountJsonParser.getAccount().attachments.add(mileage)
                                } else {
                                    mileage.listing = listing
                                    (listing?.charges as ArrayList<Rental>?)?.add(mileage)
                                }
                            }
                            // The record is populated from the response JSON, not from the
                            // submitted form values.
                            mileage?.let { AccountJsonParser.parseMileage(json, it) }
                            trySend.trySend(true)
                        } catch (e: Exception) {
                            trySend.trySend(false)
                        }
                    } else {
                        // An HTTP error status ends the flow with an error derived from the
                        // response instead of emitting false.
                        trySend.close(NetworkErrors.fromResponse(response))
                    }
                } catch (e: Exception) {
                    trySend.trySend(false)
                }
            }
        })
    }
}
