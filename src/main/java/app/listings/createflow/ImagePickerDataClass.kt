/*
 * Adapts an image list to the id-based FormData contract for the form's image picker. Only the
 * "images" id is read or written. Adds and deletes go to the callbacks rather than changing this
 * object, so the shown list changes only when a new instance is built.
 */
package app.listings.createflow

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.ImagesFormQuestion
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import androidx.compose.ui.graphics.ImageBitmap

data class ImagePickerDataClass(
    private val images: List<UrlImage>,
    private val addImage: (ImageBitmap) -> Unit,
    val deleteImage: (UrlImage) -> Unit
) : FormData<ImagePickerDataClass>() {

    override fun fetchFromId(id: String): Any? {
        return when (id) {
            "images" -> images
            else -> null
        }
    }

    override fun copyWithId(id: String, value: Any): ImagePickerDataClass {
        return when (id) {
            // A picked image is handed to addImage; this form data itself is returned unchanged
            "images" -> {
                // Any value that is not an ImageBitmap throws ClassCastException here.
                addImage(value as ImageBitmap)
                this
            }

            else -> {
                this
            }
        }
    }

    override val questions: List<ImagesFormQuestion>
        get() = listOf(
            ImagesFormQuestion(
                title = "Upload images",
                key = "images",
                default = null,
                deleteImage = { url -> images.find { it.url == url }?.let(deleteImage) }))
}
