/*
 * Exposes repository supplier data and triggers background refreshes that callers see only through
 * that data.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SuppliersRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SuppliersViewModel(
    private val repository: SuppliersRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    /**
     * Fetched once at construction, so every getSuppliers call returns this same object.
     */
    private val suppliers = repository.getSuppliers()

    fun loadSuppliers() {
        // Runs on the injected dispatcher and is cancelled when the ViewModel is cleared.
        viewModelScope.launch(dispatcher) {
            // Errors and emitted values are ignored; the repository updates its own state.
            repository.refresh()
                .catch { }
                .collect { }
        }
    }

    fun getSuppliers() = suppliers
}
