/*
 * Holds the landlord's leases, grouped by property, in a shared state flow and creates new leases
 * through the lease API. getLeases only exposes the cached state, which stays null until a fetch
 * flow is collected. Both request flows throw a NetworkErrors value for unsuccessful responses, so
 * collectors must handle errors.
 */
package app.repository

import android.app.Application
import app.api.landlord.LeaseApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.LeaseCreatedResponse
import com.valsaria.landlordstudio.data.model.lease.CreateLease
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import ui.network.errors.NetworkErrors

class LeaseRepository(
    private val application: Application,
    private val leaseApi: LeaseApi,
) : LeaseDataSource
{
    // Null means not fetched yet, or that the last response had no body or data. The map is keyed
    // by propertyId.
    private val leasesFlow = MutableStateFlow<Map<Int, List<LeaseResponseDto>>?>(null)
    override fun getLeases(): Flow<Map<Int, List<LeaseResponseDto>>?> = leasesFlow

    override suspend fun fetchLeasesGroupedByProperty() =
        flow {
            val apiKey = AppInfoHelper.getApiKey(application.applicationInfo)
            val response = leaseApi.getAllLeases(url = apiKey)

            if (!response.isSuccessful) {
                throw NetworkErrors.fromRetrofitResponse(response)
            } else {
                // groupBy keeps the server order inside each group. For example, leases with
                // property ids 3, 7, 3 become {3: [first, third], 7: [second]}. A null body or
                // null data replaces any earlier map with null.
                val leases = response.body()?.data?.groupBy { it.propertyId }
                leasesFlow.emit(leases)
                emit(true)
            }
        }

    override suspend fun createLease(lease: CreateLease): Flow<LeaseCreatedResponse?> =
        flow {
            // Creating a lease uses the write key, while reads use the plain API key.
            val apiKey = AppInfoHelper.getWriteApiKey(application.applicationInfo)
            val response = leaseApi.createLease(
                url = apiKey,
                body = lease
            )

            if (!response.isSuccessful) throw NetworkErrors.fromRetrofitResponse(response)

            // A successful response can still carry a null body, so collectors may receive null.
            emit(response.body())
        }
}
