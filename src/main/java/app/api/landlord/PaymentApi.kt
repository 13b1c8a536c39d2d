/*
 * Declares the Retrofit endpoints for payments: paged and filtered listing, fetching one payment,
 * creating, updating and deleting it, sending its receipt, and listing tenant payments. Every call
 * except getPagedPayments puts the caller's url string verbatim, without escaping, in front of the
 * resource path, so that string must already carry the path prefix. Each method suspends until the
 * HTTP response arrives.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.payments.CreatePaymentRequest
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDtoApiResponse
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDtoIEnumerableApiResponseWithPaging
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDtoIEnumerableApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import java.time.LocalDate

interface PaymentApi {

    /**
     * The caller gives the full request address. A relative one is resolved against the Retrofit
     * base URL, and an absolute one replaces it.
     */
    @GET
    suspend fun getPagedPayments(
        @Url url: String,
    ): Response<PaymentResponseDtoIEnumerableApiResponseWithPaging>

    /**
     * Each list becomes repeated query parameters, so leaseIds [3, 7] gives LeaseIds=3&LeaseIds=7.
     * A null argument, the default for every filter but includeOrganisation, is left out of the
     * query.
     */
    @GET("{url}/Payments")
    suspend fun getPayments(
        @Path(value = "url", encoded = true) url: String,
        @Query("IncludeOrganisation") includeOrganisation: Boolean,
        @Query("LeaseIds") leaseIds: List<Int>? = null,
        @Query("Include") include: List<String>? = null,
        @Query("Limit") limit: Int? = null,
        @Query("Offset") offset: Int? = null,
    ): Response<PaymentResponseDtoIEnumerableApiResponseWithPaging>

    /**
     * A null include list adds no Include parameter. The integer paymentId needs no escaping.
     */
    @GET("{url}/Payments/{paymentId}")
    suspend fun getPayment(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "paymentId") paymentId: Int,
        @Query("Include") include: List<String>?,
    ): Response<PaymentResponseDtoApiResponse>

    @POST("{url}/Payments")
    suspend fun createPayment(
        @Path(value = "url", encoded = true) url: String,
        @Body body: CreatePaymentRequest,
    ): Response<Void>

    @DELETE("{url}/Payments/{paymentId}")
    suspend fun deletePayment(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "paymentId") paymentId: Int,
    ): Response<Void>

    /**
     * Parameters bind by annotation, not by position, so the body coming before paymentId does not
     * change the request.
     */
    @PUT("{url}/Payments/{paymentId}")
    suspend fun updatePayment(
        @Path(value = "url", encoded = true) url: String,
        @Body body: CreatePaymentRequest,
        @Path(value = "paymentId") paymentId: Int,
    ): Response<Void>

    /**
     * Unlike the other writes, this returns the payment wrapped in a response body, not Void.
     */
    @POST("{url}/Payments/{paymentId}/SendReceipt")
    suspend fun sendPaymentReceipt(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "paymentId") paymentId: Int,
    ): Response<PaymentResponseDtoApiResponse>

    /**
     * Both values are written into the query without escaping, and a null date or lease id drops
     * that parameter. Unless a converter says otherwise, Retrofit turns the LocalDate into a
     * string with toString(), which gives year-month-day form.
     */
    @GET("{url}/TenantPayments")
    suspend fun getTenantPayments(
        @Path(value = "url", encoded = true) url: String,
        @Query(
            value = "EndDate",
            encoded = true,
        ) endDate: LocalDate?,
        @Query(
            value = "LeaseId",
            encoded = true,
        ) leaseId: Int?,
    ): Response<TenantPaymentDtoIEnumerableApiResponse>
}
