/*
 * Receives a category string, places it under the question's key in a copy of formData, and passes
 * that updated copy to the callback unchanged otherwise.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class CategoryCallbackAlt(
    private val callback: (FormData) -> Unit,
    private val formData: FormData,
    private val question: FormQuestion,
) : (String) -> Unit {
    override fun invoke(category: String) {
        callback(
            formData.copyWithId(
                key = question.key,
                category,
            ),
        )
    }
}
