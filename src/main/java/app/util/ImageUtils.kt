/*
 * Provides bitmap helpers for fixing camera rotation and saving to the shared Pictures collection.
 * correctOrientation reads the EXIF tag from the source Uri and hands the matching angle to
 * rotateBitmap. saveToGallery writes the bitmap as a JPEG through MediaStore.
 */
package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.OutputStream
import java.util.UUID

/**
 * The input bitmap is recycled here, so callers must use only the returned bitmap afterwards.
 */
private fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
    val matrix = Matrix().apply { postRotate(angle.toFloat()) }
    val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    bitmap.recycle()  // Recycle the old bitmap
    return rotatedBitmap
}

/**
 * Only the 90, 180 and 270 rotation tags cause a rotation. For any other tag, this same bitmap is
 * returned untouched.
 */
fun Bitmap.correctOrientation(context: Context, selectedImage: Uri): Bitmap {
    var rotatedBitmap = this
    val inputStream = context.contentResolver.openInputStream(selectedImage)
    // A fresh stream is opened because EXIF data is read from the original file, not from the
    // decoded bitmap. The !! throws if the resolver returns no stream.
    val exif = ExifInterface(inputStream!!)
    when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            rotatedBitmap = rotateBitmap(rotatedBitmap, 90)
        }
        ExifInterface.ORIENTATION_ROTATE_180 -> {
            rotatedBitmap = rotateBitmap(rotatedBitmap, 180)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> {
            rotatedBitmap = rotateBitmap(rotatedBitmap, 270)
        }
    }
    inputStream.close()  // Close the stream when done
    return rotatedBitmap
}

fun Bitmap.saveToGallery(
    context: Context,
    newImageName: String
): Uri? {
    // The random UUID suffix keeps repeated saves under the same name from colliding.
    val displayName = "${newImageName}_${UUID.randomUUID()}.jpg"
    val imageUri = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // IS_PENDING set to 1 hides the entry from other apps while the bytes are still being
        // written.
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageUri)
    val stream: OutputStream? = uri?.let { resolver.openOutputStream(it) }
    if (uri != null) {
        stream?.use { fos ->
            compress(Bitmap.CompressFormat.JPEG, 70, fos)
        }
        // The values are cleared so that the update changes only IS_PENDING, back to 0, which
        // publishes the image.
        imageUri.clear()
        imageUri.put(MediaStore.MediaColumns.IS_PENDING, 0)
        resolver.update(uri, imageUri, null, null)
    }
    // Returns null when MediaStore refuses the insert.
    return uri
}
