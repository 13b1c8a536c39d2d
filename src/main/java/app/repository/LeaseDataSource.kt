/*
 * Exposes leases keyed by an Int as a nullable map, beside a fetch call and a create call.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.LeaseCreatedResponse
import com.valsaria.landlordstudio.data.model.lease.CreateLease
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import kotlinx.coroutines.flow.Flow

/** Leases by property, and lease creation (LeaseRepository). */
interface LeaseDataSource {
    fun getLeases(): Flow<Map<Int, List<LeaseResponseDto>>?>
    suspend fun fetchLeasesGroupedByProperty(): Flow<Boolean>
    /**
     * Returns a nullable created response rather than a Boolean.
     */
    suspend fun createLease(lease: CreateLease): Flow<LeaseCreatedResponse?>
}
