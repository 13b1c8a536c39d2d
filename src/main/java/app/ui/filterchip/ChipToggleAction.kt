/*
 * Toggles one chip value of a multi-select question. The flag says whether the value is already
 * selected, and the list is the current selection. The new list goes back under the question's key
 * through the callback.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.MultiSelectChipFormQuestion

internal class ChipToggleAction(
    private val flag: Boolean,
    private val callback: (FormData) -> Unit,
    private val formData: FormData,
    private val question: MultiSelectChipFormQuestion,
    private val list: List<*>,
    private val value: String,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        // When flag is false the value is appended at the end, so [a] with value b becomes [a, b].
        if (flag) {
            // Remove the chip from selection
            callback(
                formData.copyWithId(
                    key = question.key,
                    value =
                        list.filter {
                            // Every entry equal to value is dropped, duplicates included, so
                            // removing a from [a, b, a] leaves [b].
                            value != (
                                it as String
                                )
                        },
                ),
            )
        } else {
            // Add the chip to selection
            callback(
                formData.copyWithId(
                    key = question.key,
                    value = list + listOf(value),
                ),
            )
        }
    }
}
