/*
 * Stores the chosen RadioOption's value, not the option itself, under the question's key in a copy
 * of the form data, then passes that copy to the callback.
 */
package app.ui.filterchip

import app.ui.form.RadioOption

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class ValueCallback(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (RadioOption) -> Unit {
    fun handleValue(it: RadioOption) {
        callback(data.copyWithId(question.key, it.value))
    }

    override fun invoke(it: RadioOption) {
        handleValue(it)
    }
}
