package ui.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel genérico para listas paginadas.
 */

open class PagedListViewModel<T : Any> : ViewModel() {

    // Estados internos manejados con StateFlow
    private val itemsState = MutableStateFlow(emptyList<T>())
    private val pageSize = MutableStateFlow(15)

    // Estado de carga expuesto como flujo observable
    val loading = MutableStateFlow(false)

    // Cantidad de elementos visibles según estado de carga y paginado
    private val visibleCount = combine(
        itemsState,
        loading,
        pageSize
    ) { items, isLoading, size ->
        when {
            // While loading, every item counts as visible. Otherwise the count is capped at
            // pageSize, e.g. 40 items with a page size of 15 gives 15.
            isLoading -> items.size
            else -> minOf(size, items.size)
        }
    }

    // Lista visible progresiva basada en visibleCount
    val visibleItems = itemsState.combine(
        visibleCount
    ) { items, count ->
        if (count >= items.size) items else if (count == 0) emptyList() else items.subList(0, count)
    }

    // Flag de fin de lista
    private var reachedEnd: Flow<Boolean> = combine(
        visibleCount,
        itemsState
    ) { count, items ->
        count >= items.size
    }

    open fun submitItems(items: List<T>) {
        // The list is set directly, so itemsState already holds it when this returns.
        itemsState.value = items
    }

    fun startLoading() {
        viewModelScope.launch(Dispatchers.IO) {
            loading.emit(true)
        }
    }

    open fun addItem(item: T, append: Boolean = true) {
        // update retries the lambda if another writer changes the list in between, so concurrent
        // additions are not lost.
        itemsState.update { current ->
            if (append) {
                current + item
            } else {
                // A new list is built instead of mutating current, so StateFlow sees a different
                // value and emits it.
                current.toMutableList().apply { add(0, item) }.toList()
            }
        }
    }

}
