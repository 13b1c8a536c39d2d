/*
 * Holds the property list and two loading flags as state flows, and exposes cold flows that
 * register, fetch or create properties. The fetch flows raise their loading flag when collection
 * starts and lower it when collection completes. Detail fetching wraps an OkHttp callback in a
 * callbackFlow and writes the parsed data into the Listing it is given. Each collection of a
 * returned flow repeats its work.
 */
package app.repository

import android.content.Context
import app.api.landlord.PropertyApi
import app.util.AppInfoHelper
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.model.Listing
import ui.network.errors.NetworkErrors
import storage.PreferenceStore as SessionStore
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.data.faults.network.NetworkException
import com.valsaria.landlordstudio.data.faults.network.NetworkUnknownError
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.CreateProperty
import com.valsaria.landlordstudio.data.model.CreateValuation
import com.valsaria.landlordstudio.data.model.ExtraErrorCode
import com.valsaria.landlordstudio.data.model.ParentProperty
import com.valsaria.landlordstudio.data.model.PropertyUnit
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.repository.PropertyLimitReachedException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class PropertyRepositoryImpl(
    private val propertiesApi: PropertyApi,
    private val applicationContext: Context,
) : PropertiesRepository {

    /**
     * Starts empty and changes only when a fetchProperties flow gets a successful response.
     */
    private val propertiesState: MutableStateFlow<List<Property>> =
        MutableStateFlow(emptyList())

    /**
     * The counter increment and list add run on each collection; the flow emits the Boolean result
     * of adding the new Listing.
     */
    override fun registerProperty(parentProperty: ParentProperty) = flow {
        // isMultiUnit is nullable, so null counts as not multi-unit.
        if (parentProperty.isMultiUnit == true)
            LandlordApp.localStore.multiUnitCount += 1L

        emit(AccountJsonParser.getAccount().propertyList.add(Listing(parentProperty)))
    }

    override suspend fun fetchProperties() = flow {
        val response = propertiesApi.getProperties(AppInfoHelper.baseUrl(applicationContext.applicationInfo))
        // Throws before the state is touched, so propertiesState keeps its previous list on
        // failure.
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)
        // A missing body or missing data clears the state to an empty list, while the flow still
        // emits the nullable body.
        propertiesState.emit(response.body()?.data ?: emptyList())
        emit(response.body())
    }.onStart { listLoading.emit(true) }.onCompletion { listLoading.emit(false) }


    /**
     * The flows above read these fields only inside lambdas that run on collection, after
     * construction has finished.
     */
    private val listLoading : MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val detailLoading : MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun getDetailLoadingState(): StateFlow<Boolean> = detailLoading
    override fun getListIsLoadingState(): StateFlow<Boolean> = listLoading
    override fun getPropertiesState() : StateFlow<List<Property>> = propertiesState


    // Emits true once the detail has been parsed into the listing, false if the request fails.
    override suspend fun fetchPropertyDetail(
        listing: Listing
    ) = callbackFlow<Boolean> {

        val request = Request.Builder()
            .url(ApiUtils.portalBaseUrl(applicationContext.applicationInfo) + "/api/Property/${listing.externalId}")
            .get()
            .header("Authorization", "BEARER ${SessionStore.get("access_token")}")
            .build()

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A transport failure emits false and completes normally, whereas HTTP and parse
                // errors end the flow with an exception.
                trySendBlocking(false)
                close()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {

                        // Fills the passed listing in place, so callers read the result from that
                        // listing rather than from the flow.
                        AccountJsonParser.parseProperty(
                            JSONObject(response.body!!.string()), listing, false, false, true, true
                        )
                        // Clears any tenancy that parsing may have set.
                        listing.tenancy = null
                        trySendBlocking(true)
                        close()
                    } else
                        close(NetworkErrors.fromResponse(response))
                } catch (e: Exception) {
                    // Any error while reading or parsing the body, including a null body, ends the
                    // flow with an unknown network error.
                    close(NetworkUnknownError(e.message ?: e.toString()))
                }

            }
        })

        // Keeps the flow open until one of the callbacks closes it.
        awaitClose { channel.close() }
    }.onStart { detailLoading.emit(true) }.onCompletion { detailLoading.emit(false) }


    override suspend fun addProperty(
        address: Address,
        bedrooms: Double?,
        bathrooms: Double?,
        area: Double?,
        units: List<String>?,
        valuationAmount: Double?,
    ) = flow {

        // Valuation and units are wrapped only when given, so null inputs stay null in the
        // request.
        val response = propertiesApi.createProperty(
            AppInfoHelper.baseUrl(applicationContext.applicationInfo),
            createProperty = CreateProperty(
                address,
                bedrooms,
                bathrooms,
                area,
                valuationAmount?.let { CreateValuation(it) },
                units?.map { PropertyUnit(it) }
            )
        )
        // A 402 status maps to PropertyLimitReachedException through LimitReachedMapper instead of
        // a generic network error.
        if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(
            response,
            ExtraErrorCode(402, LimitReachedMapper)
        )
        emit(response.body()?.data)
    }


}

/**
 * Ignores the response and returns a new PropertyLimitReachedException on each call.
 */
private object LimitReachedMapper : (retrofit2.Response<*>) -> NetworkException {
    override fun invoke(
        it: retrofit2.Response<*>
    ): NetworkException = PropertyLimitReachedException()
}
