/*
 * Keeps the latest tenant client list in a state flow and refreshes it from the client API each
 * time the flow from fetchClients is collected, and observers of clientsFlow see null until a
 * fetch succeeds.
 */
package app.repository

import android.content.Context
import app.api.landlord.ClientApi
import ui.network.errors.NetworkErrors
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.client.Client as ClientDto
import com.valsaria.landlordstudio.data.model.client.ClientType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class ClientRepository(
    private val applicationContext: Context,
    private val clientApi: ClientApi,
) : ClientDataSource {
    /**
     * Null means not yet loaded, which observers can tell apart from an empty list.
     */
    private val clientFlow: MutableStateFlow<List<ClientDto>?> = MutableStateFlow(null)

    override fun clientsFlow(): StateFlow<List<ClientDto>?> =
        clientFlow

    override suspend fun fetchClients(): Flow<Boolean> = flow {
        val appName = AppInfoHelper.getAppName(applicationContext.applicationInfo)
        val response = clientApi.getClients(appName, ClientType.Tenant)

        // On failure the converted error is thrown, so the cached list keeps its old value and
        // true is not emitted.
        if (!response.isSuccessful)
            throw NetworkErrors.instance.fromRetrofitResponse(response)

        val clients = response.body()?.data.orEmpty()

        clientFlow.emit(clients)

        emit(true)
    }
}
