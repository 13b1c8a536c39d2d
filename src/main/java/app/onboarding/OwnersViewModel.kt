/*
 * Exposes the repository's owners flow and triggers a load on dispatcher.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.OwnersRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class OwnersViewModel constructor(
    val ownersRepository: OwnersRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * owners exposes only what the repository's owners flow holds.
     */
    private val ownersFlow = ownersRepository.owners

    val owners get() = ownersFlow

    fun loadOwners() {
        viewModelScope.launch(dispatcher) {
            // The load's emitted values are discarded and errors are dropped by the empty catch;
            // owners reads the repository's owners property directly.
            ownersRepository.loadOwners().catch { }.collect {  }
        }
    }
}
