package app.repository

import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Tenant applications of the landlord's listings; [TenantApplicationRepositoryImpl] serves them from the backend. */
interface TenantApplicationRepository {
    val applicationsFlow: StateFlow<List<TenantApplication>>
    suspend fun fetchApplications(): Flow<List<TenantApplication>?>
    suspend fun fetchApplicationsForListing(listingId: String): Flow<List<TenantApplication>?>
    suspend fun cancelApplication(id: Int): Flow<Boolean>
}
