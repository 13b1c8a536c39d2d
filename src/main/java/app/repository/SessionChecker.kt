/*
 * Deletes the account through AccountApi as a cold flow and shows whether a deletion is running in
 * a shared boolean state flow. Collecting the returned flow sets that state true on start and
 * false once collection ends.
 */
package app.repository

import android.content.Context
import app.api.landlord.AccountApi
import app.util.AppInfoHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import retrofit2.Response
import ui.network.errors.NetworkErrors

internal class SessionChecker(
    private val accountApi: AccountApi,
    applicationContext: Context
) : AccountRepository {
    private val context = applicationContext
    private val appKey = AppInfoHelper.getIntegerValue(applicationContext.applicationInfo)

    /**
     * True while a deleteAccount flow is collected; reset on completion, error or cancellation.
     */
    private val stateFlow = MutableStateFlow(false)

    override suspend fun deleteAccount(): Flow<Boolean> {
        return flow {
            // The request runs only when the returned flow is collected, and each new collection
            // sends another request.
            val response: Response<Void> = accountApi.deleteAccount(appKey)
            if (response.isSuccessful) {
                emit(true);
            } else {
                // A failed response is thrown rather than emitted, so this flow never emits false.
                // Collectors see the error instead.
                throw NetworkErrors.fromRetrofitResponse(response)
            }
        }
            .onStart { stateFlow.emit(true) }
            .onCompletion { stateFlow.emit(false) }
    }

    /**
     * Typed as Flow, so callers can read the running state but cannot emit into it.
     */
    override val state: Flow<Boolean>
        get() = stateFlow
}
