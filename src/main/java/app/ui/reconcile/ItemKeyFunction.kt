/*
 * Maps a reconciliation line item to its uniqueId as a lazy-list key, ignoring the index, through
 * one shared instance, UNIQUE_ID_KEY.
 */
package app.ui.reconcile

import com.valsaria.landlordstudio.data.model.ReconciliationLineItem

class ItemKeyFunction private constructor(): (Int, ReconciliationLineItem) -> Any {
    override fun invoke(index: Int, item: ReconciliationLineItem) = uniqueIdKey(index, item)

    fun uniqueIdKey(index: Int, item: ReconciliationLineItem) = item.uniqueId

    companion object {
        val UNIQUE_ID_KEY: ItemKeyFunction = ItemKeyFunction()
    }
}
