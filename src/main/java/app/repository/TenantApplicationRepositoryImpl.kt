/*
 * Fetches tenant applications from the API and caches them in a state flow that callers can
 * observe. Each method returns a cold flow, so the app-key lookup and API call run only when it is
 * collected, and an unsuccessful response is thrown as an error built from that response. A full
 * fetch replaces the whole cache, a per-listing fetch swaps only that listing's entries, and
 * cancelling leaves the cache untouched.
 */
package app.repository

import android.content.Context
import app.api.landlord.TenantApplicationApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import ui.network.errors.NetworkErrors

class TenantApplicationRepositoryImpl(
    private val tenantApplicationsApi: TenantApplicationApi,
    val applicationContext: Context
) : TenantApplicationRepository {
    /**
     * Starts empty; only the two fetch methods write to it.
     */
    private val _applicationsFlow = MutableStateFlow<List<TenantApplication>>(emptyList())
    override val applicationsFlow: StateFlow<List<TenantApplication>>
        get() = _applicationsFlow

    override suspend fun fetchApplications(): Flow<List<TenantApplication>?> = flow {
        val appKey = AppInfoHelper.getAppKey(applicationContext.applicationInfo)
        val response = tenantApplicationsApi.fetchTenantApplications(appKey)
        if (response.isSuccessful) {
            // A null body or null data puts an empty list in the cache, but the collector still
            // receives null.
            response.body()?.data.also {
                _applicationsFlow.emit(it ?: emptyList())
                emit(it)
            }
        } else throw NetworkErrors.fromRetrofitResponse(response)
    }

    override suspend fun fetchApplicationsForListing(listingId: String): Flow<List<TenantApplication>?> =
        flow {
            val appKey = AppInfoHelper.getAppKey(applicationContext.applicationInfo)
            val response = tenantApplicationsApi.fetchTenantApplications(appKey, listingId)
            if (response.isSuccessful) {
                // Replace the cached applications of this property with the fetched ones, retrying on concurrent updates
                do {
                    val initValue = _applicationsFlow.value
                    val applicationsWithoutProperty = initValue.filter {
                        // Entries with a null application have a null listing id, so they are
                        // always kept.
                        it.application?.propertyListingId != listingId
                    }
                    // A null body clears this listing's entries from the cache.
                    val applicationsForProperty = response.body()?.data ?: emptyList()
                    val newValue = applicationsWithoutProperty + applicationsForProperty
                } while (!_applicationsFlow.compareAndSet(
                        expect = initValue,
                        update = newValue
                    )
                )
                // Emits the raw data, which may be null, unlike the cached value.
                emit(response.body()?.data)
            } else throw NetworkErrors.fromRetrofitResponse(response)
        }

    override suspend fun cancelApplication(id: Int): Flow<Boolean> = flow {
        val appKey = AppInfoHelper.getAppKey(applicationContext.applicationInfo)
        val response = tenantApplicationsApi.cancelTenantApplication(appKey, id.toString())
        if (response.isSuccessful) {
            // Only true is ever emitted, because failures are thrown instead.
            emit(true)
        } else throw NetworkErrors.fromRetrofitResponse(response)
    }
}
