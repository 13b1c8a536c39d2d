package app.listings.createflow

import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.ImagesFormQuestion
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import o0.F0_2

data class ImagePickerDataClass(
    private val images: List<UrlImage>,
    private val addImage: (F0_2) -> Unit,
    val deleteImage: (UrlImage) -> Unit
) : FormData() {

    /**
     * Only the "images" id is readable; any other id yields null.
     */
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
                // Any value that is not an F0_2 throws ClassCastException here.
                addImage(value as F0_2)
                this
            }

            else -> {
                this
            }
        }
    }

    /**
     * The question's value is null; removal goes through deleteImage rather than copyWithId.
     */
    override fun getQuestions(): List<ImagesFormQuestion> {
        return listOf(
            ImagesFormQuestion(
                label = "Upload images",
                id = "images",
                value = null,
                deleteImage = { deleteImage(it) }))
    }
}
