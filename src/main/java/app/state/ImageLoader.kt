package app.state

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AppUtils
import app.landlord.ui.MediaFileHelper
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream

/**
 * Image loading pipeline.
 *
 * Steps:
 *  1. Decode bitmap
 *  2. Update UI with preview bitmap (Compose rendering)
 *  3. Convert to JPEG bytes in the ViewModel scope
 *  4. Pass raw bytes out to the caller
 */
fun ViewModel.loadImage(
    context: Context,
    uri: Uri?,
    withImageAsByteArray: suspend (ByteArray) -> Unit,
    withImageAsBitmap: (ImageBitmap) -> Unit,
) {
    // This only guards the synchronous part. Failures inside the launched coroutine are not caught
    // here.
    try {
        // Prefer Uri or fall back to pendingImageUri
        val bitmap = uri?.let { AppUtils.decodeBitmap(context, it) }
            ?: AppUtils.decodeBitmap(context, MediaFileHelper.pendingImageUri)
            ?: throw NullPointerException()

        // Update Compose UI preview immediately
        withImageAsBitmap(bitmap.asImageBitmap())

        // JPEG conversion + raw-byte send in a coroutine
        viewModelScope.launch() {
            // This work is cancelled with viewModelScope once the ViewModel is cleared, so the
            // byte callback may then never run.
            val stream = ByteArrayOutputStream()
            // Quality is on the 0–100 scale. 90 trades a little fidelity for smaller bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)

            withImageAsByteArray(stream.toByteArray())
        }
    } catch (e: Exception) {
        // A failed decode from both sources lands here, and then no callback is called.
        Toast.makeText(context, "Failed to load", Toast.LENGTH_SHORT).show()
    }
}
