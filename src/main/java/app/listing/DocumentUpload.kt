package app.listing

import androidx.compose.ui.graphics.ImageBitmap

/**
 * A picked document's image is handed to these: its JPEG bytes and its preview.
 */
data class DocumentUpload(
    val id: String,
    val withImageAsByteArray: suspend (ByteArray) -> Unit,
    val withImageAsBitmap: (ImageBitmap) -> Unit,
)
