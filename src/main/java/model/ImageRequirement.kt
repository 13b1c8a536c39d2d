package model

import androidx.compose.ui.graphics.ImageBitmap

/**
 * One photo an ID type needs: the picked image (null until picked), its title, which is also the
 * id of the document upload that receives it, and what the photo must show.
 */
data class ImageRequirement(
    val image: ImageBitmap?,
    val title: String,
    val description: String,
)
