package files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * What the system file picker returned: the display name and MIME type the content resolver gives
 * for the picked Uri (null when it has none), and the Uri's path as a file.
 */
class FilePickResult(val name: String?, val mimeType: String?, val file: File) {

    /** The MIME type under the name the expense form reads. */
    fun getType(): String? = mimeType

    companion object {
        @JvmStatic
        fun from(context: Context, uri: Uri): FilePickResult {
            val resolver = context.contentResolver
            val name = runCatching {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getString(0) else null
                }
            }.getOrNull()
            return FilePickResult(name, resolver.getType(uri), File(uri.path ?: ""))
        }

        @JvmStatic
        fun fromResult(context: Context, uri: Uri): FilePickResult = from(context, uri)
    }
}
