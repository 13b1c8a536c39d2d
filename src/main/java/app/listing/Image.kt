package app.listing

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Data class to hold information about an image to be uploaded or deleted.
 *
 * @param imageId Id of the image
 * @param image The image
 * @param failedUpload Whether the image upload has failed
 * @param isLoading Whether the image is loading
 * @param deleted Whether the image has been marked for deletion
 * @param mimeType File format of the image
 */
data class Image(
    val imageId: String?,
    val image: ImageBitmap?,
    var failedUpload: Boolean = false,
    var isLoading: Boolean,
    val deleted: Boolean = false,
    val mimeType: String? = null,
)
