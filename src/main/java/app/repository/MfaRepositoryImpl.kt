/*
 * Sends an MFA code to the login API and reports the outcome through a cold Flow plus two shared
 * streams. A run of submitMfa marks state true when collection starts, verifies the token and
 * code, and throws a network error on a non-success response. On success the response body, if
 * any, goes to events and the flow emits true. Nothing runs until the returned flow is collected.
 */
package app.repository

import android.content.Context
import app.api.landlord.LoginApi
import app.util.AppInfoHelper
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.faults.network.LegacyApiError
import com.valsaria.landlordstudio.data.model.ExtraErrorCode
import com.valsaria.landlordstudio.data.model.getLegacyStyleErrorResponse
import com.valsaria.landlordstudio.data.model.login.MFARequest
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class MfaRepositoryImpl(
    private val loginApi: LoginApi,
    private val applicationContext: Context,
) :
        MfaRepository {
    /**
     * No replay and no buffer: with no subscriber an emitted body is lost, and with subscribers
     * emit suspends until each has received it.
     */
    private val events = MutableSharedFlow<JsonObject>()
    /**
     * True from the start of a submission and after its success.
     */
    private val state = MutableStateFlow(false)
    override fun events(): SharedFlow<JsonObject> = events

    override fun getState(): StateFlow<Boolean> = state

    override fun submitMfa(token: MFAResponse, code: String): Flow<Boolean> = flow {
        val response = loginApi.verifyLogin(
            AppInfoHelper.getAppId(applicationContext.applicationInfo),
            MFARequest(
                TwoFactorToken = token.token,
                TwoFactorCode = code
            )
        )
        if (!response.isSuccessful) {
            // For status 400 the extra handler reads a legacy-style error body into a
            // LegacyApiError when one can be parsed.
            throw NetworkErrors.fromRetrofitResponse(
                response, ExtraErrorCode(
                    400
                ) { response -> response.getLegacyStyleErrorResponse()?.let { LegacyApiError(it) } }
            )
        }
        // A successful response with a null body sends no event but still emits true below.
        response.body()?.let { events.emit(it) }
        emit(true)
    }.onStart {
        state.emit(true)
    }.catch {
        // Failures reset state and go on to the caller (MfaViewModel shows them). Success leaves
        // state true.
        state.emit(false)
        throw it
    }
}
