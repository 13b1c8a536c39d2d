package app.repository

import com.valsaria.landlordstudio.data.model.client.Client as ClientDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The organisation's clients (tenants and contacts) from the API (ClientRepository). */
interface ClientDataSource {
    fun clientsFlow(): StateFlow<List<ClientDto>?>
    suspend fun fetchClients(): Flow<Boolean>
}
