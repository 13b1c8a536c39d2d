/*
 * Returns a FileProvider content URI for tempFile.jpg in the app files directory, so every call
 * points callers at that same path.
 */
package app.format

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.landlord.ui.MediaFileHelper
import com.valsaria.landlordstudio.R
import java.io.File

fun getTempFileUri(context: Context): Uri {
    val file = File("${MediaFileHelper.getAppFilesDirectory(context)}/tempFile.jpg")
    // The string resource holds the FileProvider authority
    return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)!!
}
