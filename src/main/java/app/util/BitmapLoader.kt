/*
 * Loads an image from a content Uri as a downsampled, EXIF-rotated bitmap in two decode passes.
 * Both passes share one Options object: the first fills in size and MIME type, and the second uses
 * the sample size that AppUtils.calculateInSampleSize picks for the 1024 by 1024 limits.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.landlord.ui.AppUtils

private const val MAX_WIDTH = 1024
private const val MAX_HEIGHT = 1024

fun Uri.loadSampledBitmap(context: Context): Pair<Bitmap, String?>? {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    // Decode bitmap with inJustDecodeBounds = true to check dimensions
    var inputStream = context.contentResolver.openInputStream(this)
    BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close()

    // Calculate inSampleSize
    options.inSampleSize = AppUtils.calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT)

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false
    // The first stream has already been read, so the Uri is opened again for the pixel decode.
    inputStream = context.contentResolver.openInputStream(this)
    val bitmap = BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close()

    // Returns null if the decode fails. The MIME type comes from the bounds pass and may itself be
    // null.
    return bitmap?.let { it.correctOrientation(context, this) }?.let { Pair(it, options.outMimeType) }
}
