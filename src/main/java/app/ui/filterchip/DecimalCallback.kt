/*
 * Adapts a DecimalValue listener into a form update: each decimal received replaces the question's
 * entry, keyed by question.key, in a copy of the form data, which is then passed to the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.listings.DecimalValue

internal class DecimalCallback(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (DecimalValue) -> Unit {
    fun handleDecimal(it: DecimalValue) {
        callback(data.copyWithId(question.key, it))
    }

    override fun invoke(it: DecimalValue) {
        handleDecimal(it)
    }
}
