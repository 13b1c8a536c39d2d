/*
 * Receives a picked LocalDate, stores it under the question's key in a copy of the form data, and
 * hands that copy to the callback for the caller to keep.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

import java.time.LocalDate

internal class DateCallback(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (LocalDate) -> Unit {
    fun handleDate(it: LocalDate) {
        callback(data.copyWithId(question.key, it))
    }

    override fun invoke(it: LocalDate) {
        handleDate(it)
    }
}
