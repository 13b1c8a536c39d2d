/*
 * Holds a full item list and exposes a growing prefix of it as `visibleItems`, starting at 15
 * entries, with `endReached` marking when the prefix covers everything. Every mutator edits
 * `allItems` and then rebuilds the prefix through `refreshVisible`. `loadNext` widens the page.
 * After `startRefresh` has been called once, each later mutation shows the whole list again.
 */
package ui.filter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel

open class PagedItemsViewModel<T : Any> : ViewModel() {
    private var allItems = mutableStateListOf<T>()
    var visibleItems = mutableStateListOf<T>()
        private set
    /**
     * This can exceed `allItems.size` after removals. `refreshVisible` clamps the prefix, and the
     * next `loadNext` pulls the count back to the size.
     */
    var visibleCount by mutableStateOf(15)
        private set
    var endReached by mutableStateOf(false)
        private set
    /**
     * This is set only by `startRefresh` and never reset, so from then on each mutation widens the
     * page to the full list.
     */
    private var started = false

    open fun setItems(items: List<T>) {
        allItems.clear()
        allItems.addAll(items)
        if (started) startRefresh() else refreshVisible()
    }

    open fun addItem(item: T, append: Boolean = true) {
        if (append) allItems.add(item) else allItems.add(0, item)
        if (started) startRefresh() else refreshVisible()
    }

    open fun replaceAt(index: Int, item: T) {
        allItems[index] = item
        if (started) startRefresh() else refreshVisible()
    }

    fun clear() {
        allItems.clear()
        if (started) startRefresh() else refreshVisible()
    }

    fun removeAt(index: Int) {
        allItems.removeAt(index)
        if (started) startRefresh() else refreshVisible()
    }

    fun startRefresh() {
        visibleCount = allItems.size
        started = true
        refreshVisible()
    }

    fun loadNext(count: Int = 10) {
        // For example, with 40 items and 15 visible, successive default calls give 25, then 35,
        // then 40 (capped), and `endReached` becomes true.
        visibleCount = minOf(visibleCount + count, allItems.size)
        refreshVisible()
    }

    private fun refreshVisible() {
        visibleItems.clear()
        visibleItems.addAll(allItems.subList(0, minOf(visibleCount, allItems.size)).toMutableStateList())
        endReached = visibleCount >= allItems.size
    }

}
