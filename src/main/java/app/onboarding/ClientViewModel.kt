/*
 * Exposes the repository's client flow as clients. fetchClients runs the repository's fetch flow
 * on the injected dispatcher.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ClientDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ClientViewModel(
    val clientRepository: ClientDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val clients = clientRepository.clientsFlow()

    fun fetchClients() {
        viewModelScope.launch(dispatcher) {
            // Collecting makes the fetch flow run; emitted values are ignored and catch swallows
            // errors.
            clientRepository.fetchClients().catch { }.collect { }
        }
    }
}
