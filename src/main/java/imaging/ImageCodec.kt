package imaging

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** Converts between the Android bitmaps the repositories send and fetch and the images the UI shows. */
object ImageCodec {
    fun encode(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
    fun decode(image: ImageBitmap): Bitmap = image.asAndroidBitmap()
}
