/*
 * Holds login UI state. The visible LoginActivityType is kept as Compose state starting at
 * REGISTER, and a pending MFA response is kept in a StateFlow that callers set and clear. Login
 * events come directly from the repository's events() and are handed out through getLoginState.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.repository.MfaRepository
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.ViewModel
import ui.login.LoginActivityType

class LoginViewModel(
    loginRepository: MfaRepository
) : ViewModel() {
    private val loginState = loginRepository.events()

    private val screenState: MutableState<LoginActivityType> = mutableStateOf(LoginActivityType.REGISTER)

    fun setCurrentScreen(screen: LoginActivityType) {
        screenState.value = screen
    }

    fun getCurrentScreen(): LoginActivityType {
        return screenState.value
    }

    fun getLoginState() = loginState
    private val mfaResponseState = MutableStateFlow<MFAResponse?>(null)

    fun setMfaResponse(mfaRequest: MFAResponse) {
        // Replaces the value outright, and StateFlow skips notifying collectors when the new
        // response equals the current one.
        mfaResponseState.update { mfaRequest }
    }

    fun clearMfaResponse() {
        mfaResponseState.update { null }
    }

    fun getMfaResponseFlow(): StateFlow<MFAResponse?> {
        return mfaResponseState
    }
}
