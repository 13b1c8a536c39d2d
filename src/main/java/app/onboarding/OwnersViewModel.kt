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
     * owners exposes only what observeOwners() emits.
     */
    private val ownersFlow = ownersRepository.observeOwners()

    val owners get() = ownersFlow

    fun loadOwners() {
        viewModelScope.launch(dispatcher) {
            // Both the fetched values and any error are discarded here.
            ownersRepository.fetchOwners().catch { }.collect {  }
        }
    }
}
