/*
 * Labels an item by its identifiedByNoDuplicates value, falling back to an index label, e.g. index
 * 3 gives "FrozenTop.3".
 */
package app.labels

import com.valsaria.landlordstudio.data.model.Orderable

object FrozenTopLabelFormatter : (Int, Orderable) -> Any {

    fun formatLabel(index: Int, item: Orderable): Any {
        return item.identifiedByNoDuplicates ?: "FrozenTop.$index"
    }

    override fun invoke(index: Int, item: Orderable): Any {
        return formatLabel(index, item)
    }
}
