/*
 * Receives a CurrencyValue, writes it under the question's key into a copy of the form data, and
 * hands the updated copy to the callback so the caller can store it.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

import ui.form.CurrencyValue

internal class SelectionCallbackAlt(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (CurrencyValue) -> Unit {
    fun handleSelection(it: CurrencyValue) {
        callback(data.copyWithId(question.key, it))
    }

    override fun invoke(it: CurrencyValue) {
        handleSelection(it)
    }
}
