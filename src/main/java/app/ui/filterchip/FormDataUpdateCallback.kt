package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion

import o0.F0_2

internal class FormDataUpdateCallback(
    private val callback: (FormData) -> Unit,
    private val formData: FormData,
    private val question: FormQuestion,
) : (F0_2) -> Unit {
    /**
     * Keys the received value by this question's key, so it only targets that question's entry,
     * then hands the result to callback.
     */
    fun applyUpdate(it: F0_2) {
        callback(formData.copyWithId(
            key = question.key,
            it,
        ))
    }

    override fun invoke(it: F0_2) {
        applyUpdate(it)
    }
}
