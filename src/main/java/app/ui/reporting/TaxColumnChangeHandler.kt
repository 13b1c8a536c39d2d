/*
 * Copies the captured request with its tax flag set from the dropdown selection and passes the
 * copy to the change callback.
 */
package app.ui.reporting

import com.valsaria.landlordstudio.data.model.reports.generate.GenerateReportRequest
import com.valsaria.landlordstudio.data.model.reports.generate.IncludeTaxColumn

internal class TaxColumnChangeHandler(
    private val changeInputs: (GenerateReportRequest) -> Unit,
    private val userInputs: GenerateReportRequest,
) : ((IncludeTaxColumn?) -> Unit) {
    override fun invoke(selectedItem: IncludeTaxColumn?) {
        changeInputs(
            userInputs.copy(
                includeTaxColumn = when (selectedItem) {
                    // Null stays null, Combine gives false and Split gives true, matching how the
                    // input picks the item it shows.
                    null -> null
                    IncludeTaxColumn.Combine -> false
                    IncludeTaxColumn.Split -> true
                },
            ),
        )
    }
}
