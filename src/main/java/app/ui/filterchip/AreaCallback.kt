/*
 * Adapts an AreaValue listener into a form update: each area received is stored under the
 * question's key in a copy of the form data, and that copy goes to the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.listings.AreaValue

internal class AreaCallback(
    private val callback: (FormData) -> Unit,
    private val data: FormData,
    private val question: FormQuestion,
) : (AreaValue) -> Unit {
    fun handleArea(it: AreaValue) {
        callback(data.copyWithId(question.key, it))
    }

    /**
     * Only delegates, so calling the object or handleArea gives the same update.
     */
    override fun invoke(it: AreaValue) {
        handleArea(it)
    }
}
