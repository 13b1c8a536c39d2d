/*
 * Clears a list answer: on each call it stores an empty list under the question's key in a copy of
 * the form data and passes that copy to the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class EmptyListAction(
    private val callback: (FormData) -> Unit,
    private val formData: FormData,
    private val question: FormQuestion,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        callback(
            formData.copyWithId(
                key = question.key,
                value = emptyList<Any?>(),
            ),
        )
    }
}
