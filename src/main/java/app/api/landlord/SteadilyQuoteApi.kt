/*
 * Retrofit calls for an insurance quote: a GET estimate located by property id or by address
 * fields, and a POST that submits quote details and returns only a status.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.InsuranceQuoteRequest
import com.valsaria.landlordstudio.data.model.SteadilyQuoteEstimate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SteadilyQuoteApi {
    /**
     * Every parameter defaults to null and null values are omitted, so callers pass just the
     * fields they have.
     */
    @GET("{url}/SteadilyQuote/estimate")
    suspend fun fetchSteadilyQuoteEstimate(
        @Path("url", encoded = true) url: String,
        @Query("PropertyId") propertyId: Int? = null,
        @Query("StreetAddress") streetAddress: String? = null,
        @Query("City") city: String? = null,
        @Query("State") state: String? = null,
        @Query("ZipCode") zipCode: String? = null
    ): Response<SteadilyQuoteEstimate>

    @POST("{url}/SteadilyQuote/info")
    suspend fun postSteadilyQuoteInfo(
        @Path("url", encoded = true) url: String,
        @Body request: InsuranceQuoteRequest
    ): Response<Void>
}
