/*
 * Retrofit calls covering plan pricing, billing details and the current subscription, plus PATCH
 * calls that renew or cancel it. Reads return typed bodies, while renew and cancel return
 * Response<Void>, so their success is judged from the status code alone.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.billing.BillingDetailsResponse
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionRequest
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscriptionResponse
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProductResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface SubscriptionApi {
    /**
     * Reads the Pricing/Subscription path, not the Subscription path used by the calls below.
     */
    @GET("{url}/Pricing/Subscription")
    suspend fun fetchPurchasableProduct(
        @Path("url", encoded = true) url: String
    ): Response<PurchasableProductResponse>

    @GET("{url}/Billing")
    suspend fun fetchBillingDetails(
        @Path("url", encoded = true) url: String
    ): Response<BillingDetailsResponse>

    @GET("{url}/Subscription")
    suspend fun fetchCurrentSubscription(
        @Path("url", encoded = true) url: String
    ): Response<CurrentSubscriptionResponse>

    @PATCH("{url}/Subscription/renew")
    suspend fun renewSubscription(
        @Path("url", encoded = true) url: String
    ): Response<Void>

    /**
     * Unlike renew, cancelling sends a request body along with the url segment.
     */
    @PATCH("{url}/Subscription/cancel")
    suspend fun cancelSubscription(
        @Path("url", encoded = true) url: String,
        @Body body: CancelSubscriptionRequest
    ): Response<Void>
}
