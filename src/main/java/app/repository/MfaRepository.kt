package app.repository

import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Two-factor sign-in: submits the code; the login body arrives through [events]. */
interface MfaRepository {
    fun events(): SharedFlow<JsonObject>
    fun getState(): StateFlow<Boolean>
    fun submitMfa(token: MFAResponse, code: String): Flow<Boolean>
}
