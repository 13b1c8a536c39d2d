package app.listing

import android.graphics.Bitmap

/**
 * Image data is produced only when these functions are called.
 */
data class DocumentUpload(
    val id: String,
    val withImageAsByteArray: (Int, Int) -> ByteArray?,
    val withImageAsBitmap: suspend () -> Bitmap?,
)
