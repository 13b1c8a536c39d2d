/*
 * Fetches owners from the API for this app's label and publishes them as state. loadOwners returns
 * a cold flow: the request runs only when collected, reporting true on success and false on
 * failure.
 */
package app.repository

import android.content.Context
import app.api.landlord.OwnerApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.owners.OwnerDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class OwnersRepositoryImpl(
    private val ownersApi: OwnerApi, applicationContext: Context
) : OwnersRepository {
    private val _owners = MutableStateFlow<List<OwnerDto>>(emptyList())
    private val loading = MutableStateFlow(false)
    val appLabel = AppInfoHelper.label(applicationContext.applicationInfo)

    override val owners: StateFlow<List<OwnerDto>>
        get() = _owners

    override suspend fun loadOwners(): Flow<Boolean> = flow {
        val response = ownersApi.getOwners(appLabel)
        if (!response.isSuccessful) {
            throw NetworkErrors.fromRetrofitResponse(response)
        }
        // A missing body or data keeps the previous list yet still reports success.
        response.body()?.data?.also { _owners.emit(it) }
        emit(true)
    }.onStart {
        loading.emit(true)
    }.catch {
        loading.emit(false)
        emit(false)
    }

}
