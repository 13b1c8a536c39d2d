/*
 * Writes a fixed list, captured at construction, as the question's answer: each call stores that
 * list under the question's key in a copy of the form data and passes the copy to the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class ListValueAction(
    private val callback: (FormData) -> Unit,
    private val formData: FormData,
    private val question: FormQuestion,
    private val list: List<*>,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        callback(
            formData.copyWithId(
                key = question.key,
                value = list,
            ),
        )
    }
}
