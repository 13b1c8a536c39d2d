/*
 * Forwards each UrlImage it receives to the question's deleteImage. The question must really be an
 * ImagesFormQuestion, because the cast throws ClassCastException otherwise.
 */
package app.ui.filterchip

import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.ImagesFormQuestion
import com.valsaria.landlordstudio.data.model.listings.UrlImage

internal class ImageDeleteCallback(
    private val question: FormQuestion,
) : (UrlImage) -> Unit {
    fun deleteImage(it: UrlImage) {
        (question as ImagesFormQuestion).deleteImage(it)
    }

    override fun invoke(it: UrlImage) {
        deleteImage(it)
    }
}
