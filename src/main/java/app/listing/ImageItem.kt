package app.listing

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Data class to hold information about an image to be uploaded or deleted.
 *
 * @param imageId Id of the image
 * @param image The image
 * @param failedUpload Whether the image upload has failed
 * @param isLoading Whether the image is loading
 * @param isDeleted Whether the image has been marked for deletion
 * @param contentType File format of the image
 */
data class ImageItem(
    val imageId: String? = null,
    val image: ImageBitmap? = null,
    var failedUpload: Boolean = false,
    var isLoading: Boolean = false,
    val isDeleted: Boolean = false,
    val contentType: String? = null,
)
