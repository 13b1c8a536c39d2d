/*
 * Fetches an insurance quote estimate for an address and posts a request to save an estimate for a
 * property, both through SteadilyQuoteApi. The flow from fetchQuote reports no errors to its
 * collector: a timeout, an unsuccessful response or an exception from the inner flow each yield a
 * single null, and only timeouts are sent to Crashlytics. The flow from saveEstimate emits whether
 * the save call succeeded.
 */
package app.repository

import android.content.Context
import app.api.landlord.SteadilyQuoteApi
import app.landlord.ui.AppUtils.toStateCode as stateCode
import app.landlord.ui.AccountJsonParser as AppSession
import app.util.AppInfoHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.InsuranceQuoteRequest
import com.valsaria.landlordstudio.data.model.SteadilyQuoteEstimateData
import com.valsaria.landlordstudio.data.repository.RequestTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

class SteadilyQuoteRepository(
    private val quoteApi: SteadilyQuoteApi,
    private val applicationContext: Context
) : SteadilyQuoteDataSource {
    override suspend fun fetchQuote(address: Address): Flow<SteadilyQuoteEstimateData?> = flow {
        val appName = AppInfoHelper.getAppName(applicationContext.applicationInfo)

        // The inner flow lets catch turn exceptions thrown while fetching into null before the
        // values are re-emitted into the outer flow.
        flow {
            // Gives the call 5,000 ms, and past that the result is null rather than an exception.
            val response = withTimeoutOrNull(5_000) {
                quoteApi.fetchSteadilyQuoteEstimate(
                    url = appName,
                    streetAddress = address.addressLine1,
                    city = address.city,
                    state = stateCode(address.stateOrProvince),
                    zipCode = address.zipOrPostcode,
                )
            }

            /**
             * Failsafe in case the Steadily quote request times out:
             * report the timeout and just not provide a quote.
             */
            if (response == null) {
                with(FirebaseCrashlytics.getInstance()) {
                    // Tags the report with the organisation ID, or with placeholder text when the
                    // session has none.
                    setUserId(AppSession.current().organisationId ?: "no organisation ID found")
                    recordException(RequestTimeout("Steadily quote", timeout = 5_000))
                }
                emit(null)
                return@flow
            }

            if (!response.isSuccessful) return@flow emit(null)

            val steadilyQuote = response.body()

            emit(steadilyQuote?.data)
        }
            .catch { emit(null) }
            .collect { emit(it) }
    }

    override suspend fun saveEstimate(propertyId: Int): Flow<Boolean> = flow {
        val appName = AppInfoHelper.getAppName(applicationContext.applicationInfo)
        val response =
            quoteApi.postSteadilyQuoteInfo(appName, InsuranceQuoteRequest(propertyId))

        // Only the status is reported, and the response body is not read.
        emit(response.isSuccessful)
    }
}
