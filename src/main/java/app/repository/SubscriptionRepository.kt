/*
 * Declares subscription calls of two kinds: suspend fetches and actions that return new flows, and
 * plain getters for flows that observers read. The outcomes of cancelling and of a plan change are
 * exposed as Boolean flows, apart from the calls themselves.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.billing.BillingDetails
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionReason
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The account's subscription, billing and plans (SubscriptionRepositoryImpl). */
interface SubscriptionRepository {
    fun getCancelResult(): StateFlow<Boolean>
    /**
     * Despite its name, this returns CurrentSubscription, the same type as
     * fetchCurrentSubscription, and not BillingDetails.
     */
    fun getBillingDetails(): Flow<CurrentSubscription?>
    /**
     * A reason must be given, while comment may be null.
     */
    suspend fun cancelSubscription(reason: CancelSubscriptionReason, comment: String?): Flow<Boolean>
    suspend fun fetchBillingDetails(): Flow<BillingDetails?>
    suspend fun fetchPurchasableProducts(): Flow<List<PurchasableProduct>?>
    fun getPlanChangeResult(): Flow<Boolean>
    fun getSubscriptionStatus(): Flow<Boolean>
    suspend fun fetchCurrentSubscription(): Flow<CurrentSubscription?>
    suspend fun reactivateSubscription(): Flow<Boolean>
}
