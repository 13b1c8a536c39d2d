/*
 * Labels each tax column option with its name property for the dropdown.
 */
package app.ui.reporting

import com.valsaria.landlordstudio.data.model.reports.generate.IncludeTaxColumn

internal object IncludeTaxColumnLabel : ((IncludeTaxColumn) -> String) {
    override fun invoke(item: IncludeTaxColumn): String {
        return item.name
    }
}
