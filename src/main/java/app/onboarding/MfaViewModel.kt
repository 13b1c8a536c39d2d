/*
 * Drives the MFA code step: it holds the typed code, passes submission to the repository and turns
 * failures into one-time events. `state` comes straight from the repository. `submitMfa` runs on
 * the injected dispatcher, which is IO by default, and collects the repository flow only for its
 * side effects. An unauthenticated failure emits on `unauthorizedEvents`, a legacy API error emits
 * on `apiErrorEvents`, and every handled failure also emits a user message on `messages`.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaria.landlordstudio.data.faults.network.LegacyApiError
import com.valsaria.landlordstudio.data.faults.network.NetworkUnauthenticatedException
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import app.repository.MfaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MfaViewModel(
    private val loginRepository: MfaRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val state = loginRepository.getState()

    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing is collecting
     * is dropped, and `emit` waits until current collectors take it.
     */
    private val mutableUnauthorizedEvents = MutableSharedFlow<Boolean>()
    val unauthorizedEvents: SharedFlow<Boolean>
        get() = mutableUnauthorizedEvents

    private val mutableApiErrorEvents = MutableSharedFlow<Boolean>()
    val apiErrorEvents: SharedFlow<Boolean>
        get() = mutableApiErrorEvents

    private val messageEvents = MutableSharedFlow<String>()

    val messages = messageEvents.asSharedFlow()

    private val mutableCodeInput = MutableStateFlow("")
    val codeInput: StateFlow<String>
        get() = mutableCodeInput

    fun submitMfa(token: MFAResponse, code: String) {
        viewModelScope.launch(dispatcher) {
            // The emitted values are ignored; collect only runs the submission. Exception types
            // other than the two handled ones end the flow with a generic message.
            loginRepository.submitMfa(token, code)
                .catch { e ->
                    when (e) {
                        is NetworkUnauthenticatedException -> {
                            mutableUnauthorizedEvents.emit(true)
                            messageEvents.emit("Code expired, please try again.")
                        }

                        is LegacyApiError -> {
                            mutableApiErrorEvents.emit(true)
                            // `Description` may be null, and then the generic text is shown
                            // instead.
                            messageEvents.emit(
                                e.legacyApiErrorResponse.Description
                                    ?: "Something went wrong. Please try again"
                            )
                        }

                        else -> messageEvents.emit("Something went wrong. Please try again")
                    }
                }
                .collect()
        }
    }

    fun setCodeInput(input: String) {
        // The lambda ignores the old value, so this simply replaces the stored code.
        mutableCodeInput.update { input }
    }

}
