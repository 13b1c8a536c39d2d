/*
 * Turns each text change into a form update: the new string replaces the question's entry, keyed
 * by question.key, in a copy of the form data passed to the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class TextValueCallback(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(
            data.copyWithId(
                key = question.key,
                value = it,
            ),
        )
    }
}
