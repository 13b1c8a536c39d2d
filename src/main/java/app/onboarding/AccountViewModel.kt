/*
 * Exposes the repository's account state and a loading flag. loadAccount launches in
 * viewModelScope, collects the repository's deleteAccount flow and copies each emitted Boolean
 * into the flag. On error it sets the flag back to false.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AccountRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class AccountViewModel(
    private val accountRepository: AccountRepository,
): ViewModel() {

    /**
     * Starts false, so observers see "not loading" before any call.
     */
    private val loadingState = MutableStateFlow(false)
    val getLoadingState: Flow<Boolean>
        get() = loadingState

    private val accounts = accountRepository.state
    val getAccounts = accounts

    fun loadAccount() {
        viewModelScope.launch {
            accountRepository.deleteAccount()
                .catch {
                    // TODO handle errors
                    loadingState.emit(false)
                }.collect {
                    loadingState.emit(it)
                }
        }
    }

}
