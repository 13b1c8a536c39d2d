/*
 * Exposes the current owner list as state and a call that reloads it.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.owners.OwnerDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface OwnersRepository {
    val owners: StateFlow<List<OwnerDto>>
    suspend fun loadOwners(): Flow<Boolean>
}
